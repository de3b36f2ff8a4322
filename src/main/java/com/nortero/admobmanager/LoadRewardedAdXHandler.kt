/*
 * When invoked, fetches the remote ad configuration under the manager's name and, for the rewarded
 * type, starts a load through a RewardedAdImpl cached per name in provider.rewardedAdList. The
 * loaded, failed and denied callbacks reach loadRewardedAdX wrapped by lifecycleOwner.listenerX.
 * When display is switched off, the denial callback fires and the denial is logged instead.
 */
package com.nortero.admobmanager

import androidx.lifecycle.LifecycleOwner

internal class LoadRewardedAdXHandler(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val provider: CompanionAdsProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val onAdLoaded: () -> Unit,
    private val onAdFailed: (String) -> Unit
) : (Unit) -> Unit{
    override fun invoke(p1: Unit) {
        val model: AdConfigurationModel = configurationManager
            .adConfigurationModel
            .fetchAdConfigFromRemote(
                configurationManager.name()
            )
        // Any other ad type ends here, with no load and no callback.
        if (model.adType == REWARDED_AD) {
            if (model.isAdShow) {
                var rewardedAdImpl =
                    provider.rewardedAdList[configurationManager.name()]
                // A name with no cached impl gets a new instance built on the provider's
                // application.
                if (rewardedAdImpl == null) {
                    rewardedAdImpl = RewardedAdImpl(provider.application)
                }
                rewardedAdImpl.loadRewardedAdX(
                    configurationManager,
                    lifecycleOwner.listenerX(
                        LoadRewardedAdXLoadedListener(onAdLoaded),
                    ),
                    lifecycleOwner.listenerX(
                        LoadRewardedAdXFailedListener(onAdFailed)
                    ),
                    lifecycleOwner.listenerX(
                        LoadRewardedAdXDeniedListener(onAdRequestDenied),
                    ),
                )
                // Stored after the load call, so later calls under the same name reuse this
                // instance.
                provider.rewardedAdList[configurationManager.name()] = rewardedAdImpl
            } else {
                // Display disabled: notify denial and log it, skipping the load.
                onAdRequestDenied?.invoke()
                "${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied".printIt()
            }
        }
    }
}
