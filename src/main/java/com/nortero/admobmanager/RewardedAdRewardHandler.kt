/*
 * Passes each earned RewardItem to the optional reward callback unchanged; with no callback, the
 * reward is dropped.
 */
package com.nortero.admobmanager

import com.google.android.gms.ads.rewarded.RewardItem

internal class RewardedAdRewardHandler(
    private val onUserEarnedRewarded: ((RewardItem) -> Unit)?,
) : (RewardItem) -> Unit{
    override fun invoke(p1: RewardItem) {
        onUserEarnedRewarded?.invoke(p1)
    }
}
