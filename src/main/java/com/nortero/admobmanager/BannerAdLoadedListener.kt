package com.nortero.admobmanager

import android.widget.FrameLayout

import com.google.android.gms.ads.AdView

import kotlin.jvm.internal.Ref

/**
 * Callback invoked when a Banner ad is successfully loaded.
 *
 * This listener shows the banner within the provided [bannerAdContainer],
 * then forwards the event to the caller-provided [onAdLoaded] lambda.
 *
 * @param bannerAdsLoader Reference to the Banner ad instance holder.
 * @param bannerAdContainer Container where the Banner ad will be displayed.
 * @param onAdLoaded Optional callback to execute when the ad loads successfully.
 */
internal class BannerAdLoadedListener(
    private val bannerAdsLoader: Ref.ObjectRef<BannerAdsImpl>,
    private val bannerAdContainer: FrameLayout?,
    private val onAdLoaded: (() -> Unit)?
): (AdView?) -> Unit {
    /**
     * The AdView argument is ignored; the banner shown is whatever bannerAdsLoader holds when this
     * runs. If that is null nothing is shown, but onAdLoaded still fires.
     */
    override fun invoke(it: AdView?) {
        bannerAdsLoader.element?.showBannerAd(bannerAdContainer)
        onAdLoaded?.invoke()
    }
}
