/*
 * Obtains VPN permission from the user, then starts the proxy connection or reports cancellation.
 * onStart calls VpnService.prepare once: a null intent means permission is already held, so the
 * result handler runs directly; otherwise the system consent screen opens. onActivityResult
 * connects or marks the service stopped, then finishes.
 */
package com.gartedex.proxy.core

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import com.gartedex.proxy.ProxyManager

class GrantPermissionsActivity : Activity() {
    /**
     * Set before prepare so a later onStart, such as after the consent screen closes, does not
     * open it again.
     */
    private var prepareRequested = false

    override fun onStart() {
        super.onStart()
        if (prepareRequested) return
        prepareRequested = true
        try {
            val intent = VpnService.prepare(this)
            if (intent == null) {
                onActivityResult(VPN_PREPARE, RESULT_OK, null)
            } else {
                startActivityForResult(intent, VPN_PREPARE)
            }
        } catch (e: Exception) {
            onActivityResult(VPN_PREPARE, RESULT_CANCELED, null)
        }
    }

    private val activity: Activity
        get() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VPN_PREPARE) {
            if (resultCode == RESULT_OK) {
                ProxyManager.initiateConnect(this)
            } else {
                LocalVpnService.IsRunning = false
                LocalVpnService.onStatusChanged("proxy_permission_canceled", false)
            }
            finish()
        }
    }
    companion object {
        private const val VPN_PREPARE: Int = 0
    }
}
