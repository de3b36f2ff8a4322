package com.almevan.android.utils

import android.content.Context
import io.reactivex.Observable

/** Connects to a network (or to a hotspot) through [connectToWifi], reporting the outcome as an Rx stream. */
object WifiMainConnector {

    fun connect(
        context: Context,
        securityType: String,
        ssid: String,
        password: String,
        isHotspot: Boolean,
        hotDiscName: String,
        hotDiscPass: String,
        hotSpotSecurityType: String,
        wifiSecurityType: String
    ): Observable<Boolean> = Observable.create { emitter ->
        try {
            if (isHotspot) context.connectToWifi(hotDiscName, hotDiscPass) else context.connectToWifi(ssid, password)
            emitter.onNext(true)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
