/*
 * Runs one native ad request for a placement when invoked with Unit. After the type and isAdShow
 * checks, it takes the placement's NativeAdImpl from the provider's cache or makes a new one,
 * clears the container, may show a loading shimmer, and starts the load with callbacks wrapped for
 * listenerX. The same Ref box goes to the loaded and impression lambdas, which later read the
 * loader from it to show or reload the ad.
 */
package com.nortero.admobmanager

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

internal class LoadNativeAdLambda(
    private val configurationManager: ConfigurationManager,
    private val onAdRequestDenied: (() -> Unit)?,
    private val provider: CompanionAdsProvider,
    private val nativeAdContainer: FrameLayout?,
    private val lifecycleOwner: LifecycleOwner,
    private val onAdLoaded: (() -> Unit)?,
    private val onAdFailed: ((String) -> Unit)?,
    private val onAdClicked: (() -> Unit)?,
    private val onAdImpression: (() -> Unit)?,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        val adConfig =
            configurationManager.adConfigurationModel.fetchAdConfigFromRemote(configurationManager.name())
        // A config of any other type returns silently, with no denial reported.
        if (adConfig.adType != "native") return
        if (!adConfig.isAdShow) {
            onAdRequestDenied?.invoke()
            "${configurationManager.name()}_${configurationManager.adConfigurationModel.adType} Ad request denied".printIt()
        } else {
            // The cache lookup runs before the container is cleared. The box lets the later
            // callbacks reach the same loader.
            val ref = Ref.ObjectRef<NativeAdImpl?>().apply {
                element = provider.nativeAdList[configurationManager.name()]
            }
            clearAdContainer(nativeAdContainer, lifecycleOwner)
            // From here on ref.element is non-null, which the !! in the shimmer test relies on.
            if (ref.element == null) {
                ref.element = NativeAdImpl(provider.application)
            }
            // Skip the loading placeholder once the cached ad has already been shown.
            if (!adCheckShow(
                    provider.application,
                    adConfig
                ) && nativeAdContainer != null && adConfig.isShowLoadingBeforeAd && !ref.element!!.isAdImpression
            ) {
                showAdLoadingShimmerView(
                    provider.application,
                    nativeAdContainer,
                    adConfig.nativeAdLayout
                )
            }
            ref.element?.loadNativeAdX(
                configurationManager,
                listenerX(
                    lifecycleOwner,
                    LoadNativeAdLoadedLambda(
                        onAdLoaded,
                        ref,
                        nativeAdContainer
                    )
                ),
                listenerX(
                    lifecycleOwner,
                    LoadNativeAdFailedLambda(onAdFailed)
                ),
                listenerX(
                    lifecycleOwner,
                    LoadNativeAdClickedLambda(onAdClicked)
                ),
                listenerX(
                    lifecycleOwner,
                    LoadNativeAdImpressionLambda(
                        onAdImpression,
                        adConfig,
                        ref
                    )
                ),
                listenerX(
                    lifecycleOwner,
                    LoadNativeAdDeniedLambda(onAdRequestDenied)
                )
            )
            // Caching the loader under the name lets the next request reuse it, together with its
            // isAdImpression state.
            provider.nativeAdList[configurationManager.name()] = ref.element
        }
    }
}
