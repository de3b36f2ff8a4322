package com.nortero.admobmanager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

const val AD_ON_BACK_PRESS = "ad_on_back_press"
const val INTER_AD_COUNTER = "inter_ad_counter"
private const val FETCH_TIME_INTERVAL: Long = 3600

var configMap: Map<String, Any>? = null

/**
 * Returns true when configMap is still null (before initFirebaseRemoteConfig) or the key has no
 * registered default.
 */
fun checkDefaultConfigValue(key: String): Boolean {
    return configMap?.get(key) == null
}



const val IS_FORCE_UPDATE = "isForceUpdate" // STRING

fun isForceUpdate(): String {
    return FirebaseRemoteConfig.getInstance().getString(IS_FORCE_UPDATE)
}

/**
 * Reads the remote flag for the given ad key.
 * Either show or Dont
 * @param adRemoteConfigKey
 * @return true for show ads, false otherwise
 */
fun isRemoteShowAd(adRemoteConfigKey: String): Boolean {
    // A key with no default and no fetched value reads as false.
    return FirebaseRemoteConfig.getInstance().getBoolean(adRemoteConfigKey)
}

fun remoteCountShowAd(adRemoteConfigKey: String): Long {
    return FirebaseRemoteConfig.getInstance().getLong(adRemoteConfigKey)
}

/**
 * Sets the minimum fetch interval to 1 second, registers the default values and fetches the remote config.
 */
fun initFirebaseRemoteConfig(onComplete: ((Boolean) -> Unit)? = null) {

    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    firebaseRemoteConfig.setConfigSettingsAsync(
        FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1).build()
    )
    // These values apply until a fetch activates. Both counters start at 2.
    val defaultConfig = mapOf<String, Any>(
        INTER_AD_COUNTER to 2,
        AD_ON_BACK_PRESS to 2,
        IS_FORCE_UPDATE to "normal"
    )
    firebaseRemoteConfig.setDefaultsAsync(defaultConfig)
    // Set right away so checkDefaultConfigValue works before the fetch finishes.
    configMap = defaultConfig
    firebaseRemoteConfig.fetchAndActivate()
        .addOnCompleteListener {
            printIt("remote ${it.isSuccessful}")
            // False means the fetch or activate failed, and earlier values stay in effect.
            onComplete?.invoke(it.isSuccessful)
        }

}
