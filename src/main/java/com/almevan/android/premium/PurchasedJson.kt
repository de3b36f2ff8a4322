/*
 * Holds one purchase record read from JSON by Gson, with each property bound to the JSON key of
 * the same name; a key missing from the JSON leaves its property null.
 */
package com.almevan.android.premium

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var with a null default, so Kotlin also generates a no-argument constructor.
 */
data class PurchasedJson(
    @SerializedName("orderId")
    var orderId: String? = null,
    @SerializedName("packageName")
    var packageName: String? = null,
    @SerializedName("productId")
    var productId: String? = null,
    @SerializedName("purchaseTime")
    var purchaseTime: Long? = null,
    @SerializedName("purchaseState")
    var purchaseState: Int? = null,
    @SerializedName("purchaseToken")
    var purchaseToken: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("autoRenewing")
    var autoRenewing: Boolean? = null,
    @SerializedName("acknowledged")
    var acknowledged: Boolean? = null,
)
