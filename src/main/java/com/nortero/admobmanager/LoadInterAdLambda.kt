/*
 * Starts an interstitial load for a placement when invoked. It checks the fetched config's type
 * and isAdShow, then loads through a loader taken from or added to the provider's per-name cache,
 * with each callback wrapped for listenerX.
 */
package com.nortero.admobmanager

import androidx.lifecycle.LifecycleOwner

internal class LoadInterAdLambda(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val provider: CompanionAdsProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val onAdLoaded: (() -> Unit)?,
    private val onAdFailed: ((String) -> Unit)?,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        val adConfig =
            configurationManager.adConfigurationModel.fetchAdConfigFromRemote(configurationManager.name())
        // Any other ad type returns without reporting a denial.
        if (adConfig.adType != "inter") return
        if (!adConfig.isAdShow) {
            onAdRequestDenied?.invoke()
            "${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied".printIt()
            return
        }
        // A new InterAdImpl is made only when this name has none cached.
        val interAd =
            provider.interAdList[configurationManager.name()] ?: InterAdImpl(provider.application)
        interAd.loadInterAdX(
            configurationManager,
            listenerX(lifecycleOwner, LoadInterAdLoadedLambda(onAdLoaded)),
            listenerX(lifecycleOwner, LoadInterAdFailedLambda(onAdFailed)),
            listenerX(lifecycleOwner, LoadInterAdDeniedLambda(onAdRequestDenied))
        )
        provider.interAdList[configurationManager.name()] = interAd
    }
}
