package com.almevan.android.utils.adsmanager

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.checkIsPremium
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

/** Loads an interstitial for [adUnit]; nothing is loaded for a premium user. */
fun loadInterstitialAd(context: Context, adUnit: String, isReloaded: Boolean, onLoaded: (InterAdPair) -> Unit) {
    if (checkIsPremium()) return
    InterstitialAd.load(context, adUnit, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            onLoaded(InterAdPair(interstitialAd))
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
        }
    })
}

/**
 * Loads a native ad for [adUnitID]. [onLoaded] gets the ad; [onFailed] runs when none loads or the
 * user is premium.
 */
fun loadNativeAd(
    app: MyWifiApplication,
    lifeCycleOwner: LifecycleOwner?,
    layoutID: Int,
    adUnitID: String,
    isReloaded: Boolean,
    onFailed: () -> Unit,
    onLoaded: (NativeAd) -> Unit
) {
    if (checkIsPremium()) {
        onFailed()
        return
    }
    AdLoader.Builder(app, adUnitID)
        .forNativeAd { nativeAd -> onLoaded(nativeAd) }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                onFailed()
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}

/** Shows a banner for [adUnit] in [bannerAd]. */
fun loadBannerAd(bannerAd: FrameLayout, adUnit: String, onLoad: () -> Unit) {
    val adView = AdView(bannerAd.context)
    adView.setAdSize(AdSize.BANNER)
    adView.adUnitId = adUnit
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            onLoad()
        }
    }
    bannerAd.removeAllViews()
    bannerAd.addView(adView)
    adView.loadAd(AdRequest.Builder().build())
}
