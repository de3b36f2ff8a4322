package com.nortero.admobmanager

import androidx.lifecycle.LifecycleOwner

/**
 * Handles the App Open ad loading flow, including remote configuration checks
 * and lifecycle-safe callback wrapping.
 *
 * It fetches the latest remote config, validates whether App Open ads should be
 * shown, and then loads the ad via [AppOpenAdImpl] using lifecycle-aware callbacks
 * created by [AppOpenAdLoadedListener], [AppOpenAdFailedListener], and
 * [AppOpenAdDeniedListener].
 */
internal class AppOpenAdRequest(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val provider: CompanionAdsProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val onAdLoaded: (() -> Unit)?,
    private val onAdFailed: ((String) -> Unit)?
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val adConfigurationModel = configurationManager.adConfigurationModel
            .fetchAdConfigFromRemote(configurationManager.name())
        // Only an adType of exactly "app_open" continues; any other type returns without calling a
        // callback or logging.
        if (adConfigurationModel.adType == "app_open") {
            if (adConfigurationModel.isAdShow) {
                // A cached instance for this name is reused, so repeated requests share one
                // AppOpenAdImpl; a new one is created only when none exists.
                var appOpenAdImpl = provider.appOpenAdList[configurationManager.name()]
                if (appOpenAdImpl == null) {
                    appOpenAdImpl = AppOpenAdImpl(provider.application)
                }
                provider.appOpenAdList[configurationManager.name()] = appOpenAdImpl
                appOpenAdImpl.loadAppOpenAd(
                    configurationManager,
                    listenerX(lifecycleOwner, AppOpenAdLoadedListener(onAdLoaded)),
                    listenerX(lifecycleOwner, AppOpenAdFailedListener(onAdFailed)),
                    listenerX(lifecycleOwner, AppOpenAdDeniedListener(onAdRequestDenied))
                )
            } else {
                // Called directly, not through listenerX like the denial listener passed to
                // loadAppOpenAd.
                onAdRequestDenied?.invoke()
                printIt("${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied")
            }
        }
    }
}
