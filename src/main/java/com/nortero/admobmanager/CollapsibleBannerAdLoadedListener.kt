package com.nortero.admobmanager

import android.widget.FrameLayout

import com.google.android.gms.ads.AdView

import kotlin.jvm.internal.Ref

/**
 * Callback invoked when a Collapsible Banner ad is successfully loaded.
 *
 * This listener shows the collapsible banner within the provided
 * [bannerAdContainer], then forwards the event to the caller-provided
 * [onAdLoaded] lambda.
 *
 * @param collapsibleBannerAdsLoader Reference to the collapsible Banner ad instance holder.
 * @param bannerAdContainer Container where the collapsible Banner ad will be displayed.
 * @param onAdLoaded Optional callback to execute when the ad loads successfully.
 */
internal class CollapsibleBannerAdLoadedListener(
    private val collapsibleBannerAdsLoader: Ref.ObjectRef<CollapsibleBannerAdImpl>,
    private val bannerAdContainer: FrameLayout?,
    private val onAdLoaded: (() -> Unit)?
): (AdView?) -> Unit{
    /**
     * The AdView argument goes unused; the banner shown is whatever collapsibleBannerAdsLoader
     * holds at call time. If that is null nothing is shown, yet onAdLoaded still runs.
     */
    override fun invoke(it: AdView?) {
        collapsibleBannerAdsLoader.element?.showCollapsibleBannerAd(bannerAdContainer)
        onAdLoaded?.invoke()
    }
}
