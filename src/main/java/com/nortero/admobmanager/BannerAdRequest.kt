package com.nortero.admobmanager

import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

/**
 * Processes a Banner ad request by handling remote configuration, UI, and ad loading.
 *
 * It performs:
 * - Fetching ad configuration from remote if available.
 * - Validating ad type (`banner`) and visibility.
 * - Showing a shimmer placeholder if `isShowLoadingBeforeAd` is enabled.
 * - Loading the Banner ad using [BannerAdsImpl] with lifecycle-aware callbacks:
 *   - [BannerAdLoadedListener] for load success.
 *   - [BannerAdFailedListener] for load failure.
 *   - [BannerAdClickedListener] for clicks.
 *   - [BannerAdImpressionListener] for impressions.
 *   - [BannerAdDeniedListener] for denied requests.
 *
 * @param configurationManager Configuration manager holding the ad config model.
 * @param onAdRequestDenied Callback executed if the ad request is denied.
 * @param bannerAdContainer Container where the Banner ad will be displayed.
 * @param lifecycleOwner Lifecycle owner for safe callback invocation.
 * @param provider Provider holding shared ad instances and application context.
 * @param onAdLoaded Callback executed when the ad loads successfully.
 * @param onAdFailed Callback executed when the ad fails to load.
 * @param onAdClicked Callback executed when the ad is clicked.
 * @param onAdImpression Callback executed when an ad impression is recorded.
 */
internal class BannerAdRequest(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val bannerAdContainer: FrameLayout?,
    private val lifecycleOwner: LifecycleOwner,
    private val provider: CompanionAdsProvider,
    private val onAdLoaded: (() -> Unit)?,
    private val onAdFailed: ((String) -> Unit)?,
    private val onAdClicked: (() -> Unit)?,
    private val onAdImpression: (() -> Unit)?
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        //fetch remote ad config for check if ad is remotely set or not.
        val adConfigurationModel = configurationManager.adConfigurationModel.fetchAdConfigFromRemote(
            configurationManager.name()
        )
        // Only an adType of exactly "banner" continues; other types return silently, without any
        // callback or log.
        if (adConfigurationModel.adType == "banner") {
            if (adConfigurationModel.isAdShow) {
                // The container is cleared before any shimmer or new banner is added, so an
                // earlier ad or placeholder is removed first.
                clearAdContainer(bannerAdContainer, lifecycleOwner)
                // The shimmer is added only when adCheckShow returns false, the container is
                // non-null, and isShowLoadingBeforeAd is set.
                if (!adCheckShow(provider.application, adConfigurationModel)) {
                    if (bannerAdContainer != null && adConfigurationModel.isShowLoadingBeforeAd) {
                        showAdLoadingShimmerView(
                            provider.application,
                            bannerAdContainer,
                            adConfigurationModel.bannerAdLoadingLayout
                        )
                    }
                }
                // Held in a Ref so BannerAdLoadedListener reads the same holder and sees the
                // instance assigned below.
                val bannerAdsLoader: Ref.ObjectRef<BannerAdsImpl> = Ref.ObjectRef()
                bannerAdsLoader.element = provider.bannerAdList[configurationManager.name()]
                if (bannerAdsLoader.element == null) {
                    bannerAdsLoader.element =
                        BannerAdsImpl(provider.application)
                }
                // A configured size wins; otherwise an adaptive size uses the container width, or
                // 0 when there is no container.
                var bannerSize = adConfigurationModel.bannerAdSize
                if (bannerSize == null) {
                    bannerSize = getAdaptiveAdSize(
                        provider.application, bannerAdContainer?.width ?: 0
                    )
                }
                bannerAdsLoader.element?.loadBannerAdX(
                    configurationManager,
                    bannerSize,
                    listenerX(lifecycleOwner, BannerAdLoadedListener(bannerAdsLoader, bannerAdContainer, onAdLoaded)),
                    listenerX(lifecycleOwner, BannerAdFailedListener(onAdFailed)),
                    listenerX(lifecycleOwner, BannerAdClickedListener(onAdClicked)),
                    listenerX(lifecycleOwner, BannerAdImpressionListener(onAdImpression)),
                    listenerX(lifecycleOwner, BannerAdDeniedListener(onAdRequestDenied))
                )
                // Cached after the load call, so the next request with this name reuses the same
                // BannerAdsImpl.
                provider.bannerAdList[configurationManager.name()] = bannerAdsLoader.element

            } else {
                // Called directly, not through listenerX like the denial listener handed to
                // loadBannerAdX.
                onAdRequestDenied?.invoke()
                printIt("${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied")
            }
        }
    }
}
