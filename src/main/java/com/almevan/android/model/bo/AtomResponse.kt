package com.almevan.android.model.bo

/**
 * An answer of the account API: its body holds the access token (auth/v1/accessToken) or the
 * VPN user name (vam/v1/generate).
 */
data class AtomResponse(
    var body: Body = Body(),
) {
    data class Body(
        var accessToken: String? = null,
        var vpnUsername: String? = null,
    )
}
