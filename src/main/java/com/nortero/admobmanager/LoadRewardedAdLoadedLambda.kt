/*
 * Reports a rewarded ad load to the optional callback. The ad itself is not used.
 */
package com.nortero.admobmanager

import com.google.android.gms.ads.rewarded.RewardedAd

internal class LoadRewardedAdLoadedLambda(
    private val onAdLoaded: (() -> Unit)?,
) : Function1<RewardedAd, Unit> {
    override fun invoke(it: RewardedAd) {
        onAdLoaded?.invoke()
    }
}
