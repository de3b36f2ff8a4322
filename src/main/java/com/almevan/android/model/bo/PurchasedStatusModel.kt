package com.almevan.android.model.bo

/**
 * The purchase status sent to SavePurchasedStatus: the user's email, the app's id and the
 * purchase state.
 */
data class PurchasedStatusModel(
    var email: String,
    var appId: Int,
    var state: Int,
)
