/*
 * Reports an interstitial load to the optional callback and ignores the ad, which may be null.
 */
package com.nortero.admobmanager

import com.google.android.gms.ads.interstitial.InterstitialAd

internal class LoadInterAdLoadedLambda(
    private val onAdLoaded: (() -> Unit)?,
) : Function1<InterstitialAd?, Unit> {
    override fun invoke(ad: InterstitialAd?) {
        onAdLoaded?.invoke()
    }
}
