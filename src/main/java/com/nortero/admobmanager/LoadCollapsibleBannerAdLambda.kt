/*
 * Runs one collapsible banner request for a placement when invoked with Unit. It fetches the
 * placement's config and stops unless the type is collapsible_banner. If the config disallows
 * showing, it reports a denial. Otherwise it clears the container, may show a loading shimmer, and
 * starts a load on a loader reused from the provider's per-name cache. Each user callback is
 * wrapped in its own lambda class and passed through listenerX with the lifecycle owner before it
 * reaches the loader.
 */
package com.nortero.admobmanager

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

internal class LoadCollapsibleBannerAdLambda(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val bannerAdContainer: FrameLayout?,
    private val lifecycleOwner: LifecycleOwner,
    private val provider: CompanionAdsProvider,
    private val onAdLoaded: (() -> Unit)?,
    private val onAdFailed: ((String) -> Unit)?,
    private val onAdClicked: (() -> Unit)?,
    private val onAdImpression: (() -> Unit)?,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        val adConfig =
            configurationManager.adConfigurationModel.fetchAdConfigFromRemote(configurationManager.name())
        // A config of any other type returns here without calling onAdRequestDenied.
        if (adConfig.adType != "collapsible_banner") return
        if (!adConfig.isAdShow) {
            onAdRequestDenied?.invoke()
            "${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied".printIt()
        } else {
            clearAdContainer(bannerAdContainer, lifecycleOwner)
            // The shimmer is shown only when adCheckShow returns false, the container is non-null
            // and isShowLoadingBeforeAd is set.
            if (!adCheckShow(
                    provider.application,
                    adConfig
                ) && bannerAdContainer != null && adConfig.isShowLoadingBeforeAd
            ) {
                showAdLoadingShimmerView(
                    provider.application,
                    bannerAdContainer,
                    adConfig.bannerAdLoadingLayout
                )
            }
            // Reuse the cached loader for this placement, or create a new one.
            val ref = Ref.ObjectRef<CollapsibleBannerAdImpl?>().apply {
                element = provider.collapsibleBannerAdImplList[configurationManager.name()]
                if (element == null) {
                    element = CollapsibleBannerAdImpl(provider.application)
                }
            }
            // A bannerAdSize from the config is used first. Otherwise an adaptive size is computed
            // from the container width, which becomes 0 when the container is null.
            ref.element?.loadCollapsibleBannerAd(
                configurationManager,
                adConfig.bannerAdSize ?: getAdaptiveAdSize(provider.application, bannerAdContainer?.width ?: 0),
                listenerX(
                    lifecycleOwner,
                    LoadCollapsibleBannerAdLoadedLambda(
                        ref,
                        bannerAdContainer,
                        onAdLoaded,
                    )
                ),
                listenerX(
                    lifecycleOwner,
                    LoadCollapsibleBannerAdFailedLambda(onAdFailed)
                ),
                listenerX(
                    lifecycleOwner,
                    LoadCollapsibleBannerAdClickedLambda(onAdClicked)
                ),
                listenerX(
                    lifecycleOwner,
                    LoadCollapsibleBannerAdImpressionLambda(onAdImpression)
                ),
                listenerX(
                    lifecycleOwner,
                    LoadCollapsibleBannerAdDeniedLambda(onAdRequestDenied)
                )
            )
            // The loader is cached under the placement name after the load has started, so the
            // next invoke for that name reuses this instance.
            provider.collapsibleBannerAdImplList[configurationManager.name()] = ref.element
        }
    }
}
