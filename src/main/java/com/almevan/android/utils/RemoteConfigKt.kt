/*
 * Reads the inter-ad counter from Firebase Remote Config as a Long on every access.
 */
@file:JvmName("RemoteConfigKt")

package com.almevan.android.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val interAdCounter: Long
    get() = FirebaseRemoteConfig.getInstance().getLong(RemoteConfig.INTER_AD_COUNTER)
