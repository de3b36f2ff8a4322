/*
 * Sets up Firebase Remote Config with a one-second minimum fetch interval and a default inter-ad
 * counter of 2. It then fetches and activates remote values and reports the outcome through an
 * optional callback.
 */
package com.almevan.android.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfig {

    const val INTER_AD_COUNTER = "inter_ad_counter"
    fun createConfigSettings(onSuccess:((Boolean)->Unit)?=null){
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfig = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        firebaseRemoteConfig.apply {
            setConfigSettingsAsync(remoteConfig)
            setDefaultsAsync(
                mapOf(
                    INTER_AD_COUNTER to 2
                )
            )
            fetchAndActivate()
                .addOnCompleteListener { task->
                    if (task.isSuccessful){
                        onSuccess?.invoke(true)
                    }
                }
                .addOnFailureListener {
                    // A failed task makes the complete listener skip its callback, so only this
                    // listener reports false.
                    onSuccess?.invoke(false)
                }
        }
    }
}
