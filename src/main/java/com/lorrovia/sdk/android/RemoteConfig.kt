/*
 * Holds tunable settings that Gson or Moshi fill in from a JSON payload, with each field bound to
 * a key of the same name. Values stay at the initialisers below until a payload overrides them.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class RemoteConfig {

    @SerializedName("isOptimizationOnNetworkChangeEnable")
    @Json(name = "isOptimizationOnNetworkChangeEnable")
    var isOptimizationOnNetworkChangeEnable: Int = 0
        /**
         * Only deserialisation or code inside this class can change this flag. Callers elsewhere
         * can only read it, and it defaults to 0.
         */
        private set

    @SerializedName("optimizationTimeIntervalInSeconds")
    @Json(name = "optimizationTimeIntervalInSeconds")
    val optimizationTimeIntervalInSeconds: Int = 15 * 60 // in seconds

    @SerializedName("timeOutIntervalForUTB")
    @Json(name = "timeOutIntervalForUTB")
    val timeOutIntervalForUTB: Int = 20

    @SerializedName("timeOutIntervalForAPI")
    @Json(name = "timeOutIntervalForAPI")
    val timeOutIntervalForAPI: Int = 10

    /**
     * This and the WireGuard timeout below use seconds by name, giving a 15 s default here and 30
     * s there.
     */
    @SerializedName("timeoutForOpenVPNInSeconds")
    @Json(name = "timeoutForOpenVPNInSeconds")
    val timeoutForOpenVPNInSeconds = 15

    @SerializedName("timeoutForWireGuardInSeconds")
    @Json(name = "timeoutForWireGuardInSeconds")
    val timeoutForWireGuardInSeconds = 30


    @SerializedName("defaultPortForObfuscatedTCP")
    @Json(name = "defaultPortForObfuscatedTCP")
    val defaultPortForObfuscatedTCP = 1200

    @SerializedName("defaultPortForObfuscatedUDP")
    @Json(name = "defaultPortForObfuscatedUDP")
    val defaultPortForObfuscatedUDP = 1210
}
