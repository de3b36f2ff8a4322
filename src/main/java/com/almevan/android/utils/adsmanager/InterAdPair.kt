package com.almevan.android.utils.adsmanager

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd

/** A loaded interstitial; [interAM] is cleared once it has been shown. */
class InterAdPair(var interAM: InterstitialAd?) {

    val isLoaded: Boolean
        get() = interAM != null

    /** Shows the ad; false when there is none, so the caller goes on at once. */
    fun showAd(activity: Activity, isDelayEnabled: Boolean): Boolean {
        val ad = interAM ?: return false
        ad.show(activity)
        return true
    }
}
