/*
 * Keeps at most one ad instance per configuration name in each of six concurrent maps, one map per
 * ad format, and drives their load, show, destroy and analytics. A load first goes through
 * checkMobileAdsInit. It then asks the configuration's adRequestStrategyX whether a request is
 * allowed, and only when it is does it build an impl and store it under
 * configurationManager.name(). Show, destroy and reload look up that same name, so a show only
 * finds what an earlier allowed load stored. The full-screen entry points re-read adType from the
 * remote configuration on every call and route to the inter, rewarded or app-open map. The
 * analytics methods read trackers off the stored instances.
 */
package com.nortero.admobmanager

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.rewarded.RewardItem
import com.nortero.admobmanager.adsanalysis.AdAnalyticsTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * Every map below is keyed by configurationManager.name(), so two configurations with the same
 * name share one slot per format, and the later load replaces the earlier instance.
 */
open class CompanionAdsProvider {

    /**
     * Declared lateinit and never assigned in this class; reading it before a subclass sets it
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var application: Application

    /**
     * Each map is created on first access through lazy. ConcurrentHashMap rejects null values, and
     * only constructed instances are put here, so the nullable value type only shows up on
     * lookups: they return null for a name never loaded or already removed.
     */
    protected val interAdList by lazy {
        ConcurrentHashMap<String, InterAdImpl?>()
    }

    protected val nativeAdList by lazy {
        ConcurrentHashMap<String, NativeAdImpl?>()
    }

    protected val bannerAdList by lazy {
        ConcurrentHashMap<String, BannerAdsImpl?>()
    }

    protected val collapsibleBannerAdImplList by lazy {
        ConcurrentHashMap<String, CollapsibleBannerAdImpl?>()
    }

    protected val rewardedAdList by lazy {
        ConcurrentHashMap<String, RewardedAdImpl?>()
    }

    protected val appOpenAdList by lazy {
        ConcurrentHashMap<String, AppOpenAdImpl?>()
    }

    /**
     * Scratch list owned by getAllAdsAnalysis. Each call clears and refills this same instance and
     * returns it, so a list a caller kept from an earlier call changes on the next one.
     */
    private val adsAnalyticsTrackerList by lazy {
        arrayListOf<AdAnalyticsTracker>()
    }

    /**
     * Starts only the load that matches the configured adType under this name, like show,
     * destroy and reload. An unknown adType loads nothing.
     */
    protected fun loadFullScreenAdWithTypeCheck(
        lifecycleOwner: LifecycleOwner,
        configurationManager: ConfigurationManager,
        onAdLoaded: (() -> Unit)?,
        onAdFailed: ((errorMsg: String) -> Unit)?,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // adType is fetched from the remote configuration on each call and is not stored with the
        // instance. For example, a name whose adType is "inter" creates an InterAdImpl in
        // interAdList, and the matching show and destroy must see the same adType to find it.
        when (configurationManager.adConfigurationModel.fetchAdConfigFromRemote(
            configurationManager.name()
        ).adType) {
            "inter" -> lifecycleOwner.loadInterAdX(
                configurationManager,
                onAdLoaded,
                onAdFailed,
                onAdRequestDenied
            )
            "rewarded" -> lifecycleOwner.loadRewardedAdX(
                configurationManager,
                onAdLoaded,
                onAdFailed,
                onAdRequestDenied
            )
            "app_open" -> lifecycleOwner.loadAppOpenAdX(
                configurationManager,
                onAdLoaded,
                onAdFailed,
                onAdRequestDenied
            )
        }
    }

    protected fun showFullScreenAdWithTypeCheck(
        activity: AppCompatActivity,
        configurationManager: ConfigurationManager,
        onAdClose: (() -> Unit)?,
        onAdShow: (() -> Unit)?,
        onAdClicked: (() -> Unit)?,
        onAdImpression: (() -> Unit)?,
        onUserEarnedRewarded: ((RewardItem) -> Unit)? = null,
        funBlock: (() -> Unit)?
    ) {
        // Routing re-reads adType here. If it changes after load, say from "inter" to "rewarded",
        // the lookup in rewardedAdList finds no entry unless a rewarded ad was also loaded under
        // that name, and funBlock then runs at once. The app-open branch passes onAdShow before
        // onAdClose to match showAppOpenAdX's parameter order.
        when (configurationManager.adConfigurationModel.fetchAdConfigFromRemote(
            configurationManager.name()
        ).adType) {
            "inter" -> activity.showInterAdX(
                configurationManager,
                onAdClose,
                onAdShow,
                onAdClicked,
                onAdImpression,
                funBlock
            )
            "rewarded" -> activity.showRewardedAdX(
                configurationManager,
                onAdClose,
                onAdShow,
                onAdClicked,
                onAdImpression,
                onUserEarnedRewarded,
                funBlock
            )
            "app_open" -> activity.showAppOpenAdX(
                configurationManager,
                onAdShow,
                onAdClose,
                onAdImpression,
                onAdClicked,
                funBlock
            )
        }
    }

    /**
     * For "inter" and "rewarded" only the map entry is dropped; for "app_open" the instance also
     * gets onDestroy first.
     */
    protected fun destroyFullScreenAdWithType(
        configurationManager: ConfigurationManager
    ) {
        when (configurationManager.adConfigurationModel.fetchAdConfigFromRemote(
            configurationManager.name()
        ).adType) {
            "inter" -> destroyInterAdX(configurationManager)
            "rewarded" -> destroyRewardedAdX(configurationManager)
            "app_open" -> destroyAppOpenAdX(configurationManager)
        }
    }

    /**
     * The stored instance is reused through its reloadAd. Unlike the load path, this path consults
     * neither checkMobileAdsInit nor the eligibility check.
     */
    protected fun reloadFullScreenAdWithType(
        configurationManager: ConfigurationManager
    ) {
        // As with destroy, an unknown adType does nothing. For "app_open" this is a no-op.
        when (configurationManager.adConfigurationModel.fetchAdConfigFromRemote(
            configurationManager.name()
        ).adType) {
            "inter" -> reloadInterAdX(configurationManager)
            "rewarded" -> reloadRewardedAdX(configurationManager)
            "app_open" -> reloadAppOpenAdX(configurationManager)
        }
    }

    private fun LifecycleOwner.loadInterAdX(
        configurationManager: ConfigurationManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // The impl is built only inside the block handed to checkMobileAdsInit, so whether and
        // when that helper runs the block decides whether a load happens at all.
        checkMobileAdsInit(
            configurationManager, listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                // On denial nothing is stored, so an instance from an earlier allowed load under
                // the same name stays in the map and can still be shown.
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }
                // The put overwrites any earlier instance for this name without calling anything
                // on it. onAdLoaded and onAdFailed go to the impl, which decides when they fire.
                interAdList[configurationManager.name()] = InterAdImpl(
                    configurationManager = configurationManager,
                    onAdLoaded = onAdLoaded,
                    onAdFailed = onAdFailed
                )
            }
        )
    }

    private fun AppCompatActivity.showInterAdX(
        configurationManager: ConfigurationManager,
        onAdClose: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        val interImplAd = interAdList[configurationManager.name()]
        if (interImplAd != null) {
            // Listeners go to showAd by position as close, show, clicked, impression, then
            // funBlock; when funBlock fires on this path is up to showAd.
            interImplAd.showAd(
                this,
                listenerX {
                    onAdClose?.invoke()
                },
                listenerX {
                    onAdShow?.invoke()
                },
                listenerX {
                    onAdClicked?.invoke()
                },
                listenerX {
                    onAdImpression?.invoke()
                },
                listenerX {
                    funBlock?.invoke()
                }
            )
        } else {
            // With no stored instance the continuation still runs at once, so a caller waiting on
            // funBlock moves on even when the load never happened or was denied.
            funBlock?.invoke()
        }
    }

    /**
     * Only drops the map entry. Unlike the native, banner and app-open destroy paths, no method is
     * called on the instance.
     */
    private fun destroyInterAdX(configurationManager: ConfigurationManager) {
        interAdList.remove(configurationManager.name())
    }

    private fun reloadInterAdX(configurationManager: ConfigurationManager) {
        val adImplX = interAdList[configurationManager.name()] ?: return
        adImplX.reloadAd()
    }

    /**
     * Native ads are loaded through their own protected entry point, not through the adType
     * routing. The container given here is handed to the NativeAdImpl at construction.
     */
    protected fun loadNativeAdX(
        lifecycleOwner: LifecycleOwner,
        configurationManager: ConfigurationManager,
        nativeAdContainer: FrameLayout?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // Same gate as the full-screen loads: checkMobileAdsInit, then the eligibility check, with
        // onAdRequestDenied called and nothing stored on refusal.
        checkMobileAdsInit(
            configurationManager, lifecycleOwner.listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }
                nativeAdList[configurationManager.name()] = NativeAdImpl(
                    nativeAdContainer = nativeAdContainer,
                    configurationManager = configurationManager,
                    onAdLoaded = onAdLoaded,
                    onAdFailed = onAdFailed,
                    onAdClicked = onAdClicked,
                    onAdImpression = onAdImpression
                )
            }
        )
    }

    /**
     * A missing entry makes this a silent no-op; unlike the full-screen show paths there is no
     * fallback callback. The container passed here may differ from the one given at load.
     */
    protected fun showNativeAdX(
        configurationManager: ConfigurationManager,
        nativeAdContainer: FrameLayout?,
    ) {
        nativeAdList[configurationManager.name()]?.showNativeAd(nativeAdContainer)
    }

    /**
     * destroyNative runs on the instance before its entry is removed. For a name with no entry,
     * the remove simply finds nothing.
     */
    protected fun destroyNativeAdX(configurationManager: ConfigurationManager) {
        nativeAdList[configurationManager.name()]?.destroyNative()
        nativeAdList.remove(configurationManager.name())
    }

    /**
     * Mirrors loadNativeAdX, storing a BannerAdsImpl in bannerAdList under the configuration name.
     */
    protected fun loadBannerAdX(
        lifecycleOwner: LifecycleOwner,
        configurationManager: ConfigurationManager,
        bannerAdContainer: FrameLayout?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        checkMobileAdsInit(
            configurationManager, lifecycleOwner.listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }
                // Replaces any banner already stored under this name without calling destroyAd on
                // it.
                bannerAdList[configurationManager.name()] = BannerAdsImpl(
                    bannerAdContainer = bannerAdContainer,
                    configurationManager = configurationManager,
                    onAdLoaded = onAdLoaded,
                    onAdFailed = onAdFailed,
                    onAdClicked = onAdClicked,
                    onAdImpression = onAdImpression
                )
            }
        )
    }

    /**
     * No-op when no banner is stored for the name.
     */
    protected fun showBannerAdX(
        configurationManager: ConfigurationManager,
        bannerAdContainer: FrameLayout?
    ) {
        bannerAdList[configurationManager.name()]?.showBannerAd(bannerAdContainer)
    }

    /**
     * Same flow as loadBannerAdX but kept in a separate map, so a banner and a collapsible banner
     * under one name do not replace each other.
     */
    protected fun loadCollapsibleBannerAdX(
        lifecycleOwner: LifecycleOwner,
        configurationManager: ConfigurationManager,
        bannerAdContainer: FrameLayout?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        checkMobileAdsInit(
            configurationManager, lifecycleOwner.listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }

                collapsibleBannerAdImplList[configurationManager.name()] =
                    CollapsibleBannerAdImpl(
                        bannerAdContainer = bannerAdContainer,
                        configurationManager = configurationManager,
                        onAdLoaded = onAdLoaded,
                        onAdFailed = onAdFailed,
                        onAdClicked = onAdClicked,
                        onAdImpression = onAdImpression
                    )
            }
        )
    }

    /**
     * Looks only in collapsibleBannerAdImplList; a banner loaded through loadBannerAdX is not
     * found here.
     */
    protected fun showCollapsibleBannerAdX(
        configurationManager: ConfigurationManager,
        bannerAdContainer: FrameLayout?
    ) {
        collapsibleBannerAdImplList[configurationManager.name()]?.showCollapsibleBannerAd(
            bannerAdContainer
        )
    }

    /**
     * Calls destroyAd on the stored banner, then removes the entry. Collapsible banners live in
     * another map and need destroyCollapsibleBanner.
     */
    protected fun destroyBannerX(configurationManager: ConfigurationManager) {
        bannerAdList[configurationManager.name()]?.destroyAd()
        bannerAdList.remove(configurationManager.name())
    }

    /**
     * Same two steps as destroyBannerX, applied to collapsibleBannerAdImplList.
     */
    protected fun destroyCollapsibleBanner(configurationManager: ConfigurationManager) {
        collapsibleBannerAdImplList[configurationManager.name()]?.destroyAd()
        collapsibleBannerAdImplList.remove(configurationManager.name())
    }

    private fun LifecycleOwner.loadRewardedAdX(
        configurationManager: ConfigurationManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // Same eligibility gate as the inter path; when allowed, a RewardedAdImpl replaces any
        // earlier one stored under this name.
        checkMobileAdsInit(
            configurationManager, listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }
                rewardedAdList[configurationManager.name()] = RewardedAdImpl(
                    configurationManager = configurationManager,
                    onAdLoaded = onAdLoaded,
                    onAdFailed = onAdFailed
                )
            }
        )
    }

    private fun AppCompatActivity.showRewardedAdX(
        configurationManager: ConfigurationManager,
        onAdClose: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((RewardItem) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        val rewardedAd = rewardedAdList[configurationManager.name()]
        if (rewardedAd != null) {
            // Reward delivery has its own listener, placed between impression and funBlock; the
            // RewardItem it receives is passed unchanged to onUserEarnedRewarded.
            rewardedAd.showAd(
                this,
                listenerX {
                    onAdClose?.invoke()
                },
                listenerX {
                    onAdShow?.invoke()
                },
                listenerX {
                    onAdClicked?.invoke()
                },
                listenerX {
                    onAdImpression?.invoke()
                },
                listenerX {
                    onUserEarnedRewarded?.invoke(it)
                },
                listenerX {
                    funBlock?.invoke()
                }
            )
        } else {
            // Same fallback as the inter path: with no stored rewarded ad, funBlock runs at once
            // and onUserEarnedRewarded never fires.
            funBlock?.invoke()
        }
    }

    /**
     * Only removes the entry; no method is called on the RewardedAdImpl.
     */
    private fun destroyRewardedAdX(configurationManager: ConfigurationManager) {
        rewardedAdList.remove(configurationManager.name())
    }

    private fun reloadRewardedAdX(configurationManager: ConfigurationManager) {
        // Does nothing when no rewarded ad was loaded under this name.
        val adImplX = rewardedAdList[configurationManager.name()] ?: return
        adImplX.reloadAd()
    }

    private fun LifecycleOwner.loadAppOpenAdX(
        configurationManager: ConfigurationManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((errorMsg: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // Gated like the other loads; an AppOpenAdImpl is stored only after the eligibility check
        // allows it.
        checkMobileAdsInit(
            configurationManager, listenerX {
                val reqStatus =
                    configurationManager.adRequestStrategyX.isEligibleToShowAdWith()
                if (!reqStatus.isAllowed) {
                    onAdRequestDenied?.invoke()
                    return@listenerX
                }
                appOpenAdList[configurationManager.name()] = AppOpenAdImpl(
                    configurationManager = configurationManager,
                    onAdLoaded = onAdLoaded,
                    onAdFailed = onAdFailed
                )
            }
        )
    }

    private fun AppCompatActivity.showAppOpenAdX(
        configurationManager: ConfigurationManager,
        onAdShow: (() -> Unit)? = null,
        onAdClose: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        val appOpenAd = appOpenAdList[configurationManager.name()]
        if (appOpenAd != null) {
            // App-open listeners go in the order show, close, impression, clicked, then funBlock,
            // which differs from the inter and rewarded calls; keep the positions aligned when
            // editing.
            appOpenAd.showAd(
                this,
                listenerX {
                    onAdShow?.invoke()
                },
                listenerX {
                    onAdClose?.invoke()
                },
                listenerX {
                    onAdImpression?.invoke()
                },
                listenerX {
                    onAdClicked?.invoke()
                },
                listenerX {
                    funBlock?.invoke()
                }
            )
        } else {
            // With no stored app-open ad, funBlock runs immediately.
            funBlock?.invoke()
        }
    }

    // App open ads are not reloaded on demand.
    private fun reloadAppOpenAdX(configurationManager: ConfigurationManager) {
    }

    /**
     * Like destroyAllAppOpenAd, this calls onDestroy on the instance before removing it.
     */
    private fun destroyAppOpenAdX(configurationManager: ConfigurationManager) {
        appOpenAdList[configurationManager.name()]?.onDestroy()
        appOpenAdList.remove(configurationManager.name())
    }

    /**
     * Empties all six maps by delegating to each per-format method. The analytics tracker list is
     * not touched and still holds whatever the last getAllAdsAnalysis call put in it.
     */
    fun destroyAllAds() {
        destroyAllNativeAds()
        destroyAllBannerAds()
        destroyAllCollapsibleBannerAds()
        destroyAllInterAds()
        destroyAllRewardedAds()
        destroyAllAppOpenAd()
    }

    /**
     * Clears the map without calling any method on the rewarded instances, matching
     * destroyRewardedAdX.
     */
    fun destroyAllRewardedAds() {
        rewardedAdList.clear()
    }

    /**
     * Like destroyAllRewardedAds, this only clears the map.
     */
    fun destroyAllInterAds() {
        interAdList.clear()
    }

    /**
     * onDestroy runs on every stored app-open instance before the map is cleared. Native, banner
     * and collapsible banner use the same destroy-then-clear pattern, while inter and rewarded
     * only clear.
     */
    fun destroyAllAppOpenAd() {
        appOpenAdList.forEach { it.value?.onDestroy() }
        appOpenAdList.clear()
    }

    fun destroyAllBannerAds() {
        bannerAdList.forEach { it.value?.destroyAd() }
        bannerAdList.clear()
    }

    fun destroyAllCollapsibleBannerAds() {
        collapsibleBannerAdImplList.forEach { it.value?.destroyAd() }
        collapsibleBannerAdImplList.clear()
    }

    fun destroyAllNativeAds() {
        nativeAdList.forEach { it.value?.destroyNative() }
        nativeAdList.clear()
    }

    /**
     * Each per-format analysis call returns null when no instance is stored under the name, which
     * also holds after that name was destroyed.
     */
    fun bannerAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        bannerAdList[configurationManager.name()]?.adAnalyticsTracker

    fun collapsibleBannerAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        collapsibleBannerAdImplList[configurationManager.name()]?.adAnalyticsTracker

    fun nativeAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        nativeAdList[configurationManager.name()]?.adAnalyticsTracker

    fun interAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        interAdList[configurationManager.name()]?.adAnalyticsTracker

    fun rewardedAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        rewardedAdList[configurationManager.name()]?.adAnalyticsTracker

    fun appOpenAdAnalysis(configurationManager: ConfigurationManager): AdAnalyticsTracker? =
        appOpenAdList[configurationManager.name()]?.adAnalyticsTracker

    /**
     * Rebuilds the shared list in a fixed order: banners, collapsible banners, native, inter,
     * rewarded, app open. For example, two stored banners, one with a null tracker, plus one inter
     * ad give a list of two trackers.
     */
    fun getAllAdsAnalysis(): ArrayList<AdAnalyticsTracker> {
        adsAnalyticsTrackerList.clear()
        adsAnalyticsTrackerList.addAll(
            bannerAdList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )

        adsAnalyticsTrackerList.addAll(
            collapsibleBannerAdImplList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )

        adsAnalyticsTrackerList.addAll(
            nativeAdList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )

        adsAnalyticsTrackerList.addAll(
            interAdList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )

        adsAnalyticsTrackerList.addAll(
            rewardedAdList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )
        adsAnalyticsTrackerList.addAll(
            appOpenAdList.filter {
                it.value != null
            }.run {
                val listX = arrayListOf<AdAnalyticsTracker>()
                forEach {
                    it.value?.adAnalyticsTracker?.let { adAnalyticsTracker ->
                        listX.add(adAnalyticsTracker)
                    }
                }
                listX
            }
        )
        // The returned list is adsAnalyticsTrackerList itself, not a copy.
        return adsAnalyticsTrackerList
    }

    /**
     * Calls getAllAdsAnalysis first, so the shared list is rebuilt, then passes each tracker's
     * toString to printIt in the same format order.
     */
    fun printAdsAnalyticsTrackerReport() {
        getAllAdsAnalysis().forEach {
            it.toString().printIt()
        }
    }
}
