/*
 * Loads, caches and places an AdMob collapsible banner, using a configuration fetched for each
 * placement name. loadCollapsibleBannerAd stores the caller's LiveData callbacks and then denies
 * the request, reuses the cached AdView or requests a new one. The AdListener then sets isAdLoaded
 * and isAdImpression and posts results to those LiveData. showCollapsibleBannerAd moves the
 * current AdView into a container. A load call must come first, because show reads lateinit fields
 * and the lazy tracker that only loading sets.
 */
package com.nortero.admobmanager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.nortero.admobmanager.adsanalysis.AdAnalyticsTracker

class CollapsibleBannerAdImpl(private val context: Context) {
    private var TAG = "CollapsibleBannerAd"
    private lateinit var mConfigurationManager: ConfigurationManager
    private lateinit var adConfigurationModel: AdConfigurationModel
    var isAdLoaded = false
    var onAdLoaded: MutableLiveData<AdView?>? = null
    var onAdFailed: MutableLiveData<String?>? = null
    var onAdClicked: MutableLiveData<Unit?>? = null
    var onAdImpression: MutableLiveData<Unit?>? = null
    var onAdRequestDenied: MutableLiveData<Unit?>? = null
    var isAdImpression = false
    var adView: AdView? = null
    var adSize: AdSize? = null
    /**
     * Created on first use from the manager's name, so touching it before any load call throws;
     * the name seen at that first use is kept for all later loads.
     */
    val adAnalyticsTracker: AdAnalyticsTracker by lazy {
        AdAnalyticsTracker(mConfigurationManager.name)
    }

    fun loadCollapsibleBannerAd(
        configurationManager: ConfigurationManager,
        adSize: AdSize?,
        onAdLoaded: MutableLiveData<AdView?>? = null,
        onAdFailed: MutableLiveData<String?>? = null,
        onAdClicked: MutableLiveData<Unit?>? = null,
        onAdImpression: MutableLiveData<Unit?>? = null,
        onAdRequestDenied: MutableLiveData<Unit?>? = null
    ) {
        mConfigurationManager = configurationManager
        adConfigurationModel =
            mConfigurationManager.adConfigurationModel.fetchAdConfigFromRemote(mConfigurationManager.name)
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        this.onAdRequestDenied = onAdRequestDenied
        this.adSize = adSize
        // Denied when adCheckShow returns true or a request is still in flight. Otherwise, a
        // loaded ad with no impression yet is handed back as is and nothing is requested. A loaded
        // ad that was already seen is posted once more, and a fresh request follows.
        if (adCheckShow(context, adConfigurationModel) || isAdLoading()) {
            onAdRequestDenied?.value = Unit
            printIt("${configurationManager.name}_${configurationManager.adConfigurationModel.adType} Ad request denied", TAG)
            return
        } else {
            if (isAdLoaded) {
                if (!isAdImpression) {
                    onAdLoaded?.value = adView
                    return
                }

                onAdLoaded?.value = adView
            }
        }

        // Both flags are cleared before the request, so isAdLoaded stays false until this
        // request's onAdLoaded fires.
        isAdImpression = false
        isAdLoaded = false
        printIt("${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType} Ad loaded request", TAG)
        sendLogs(context, "${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_request")
        adAnalyticsTracker.trackAdRequest()
        // Held so the old banner is destroyed only in onAdLoaded, once its replacement is ready.
        val previousAdView = adView
        adView = AdView(context).apply {
            setAdSize(
                adSize ?: getAdaptiveAdSize(
                    context,
                    0
                )
            )
        }
        val bundle = Bundle()
        // AdMob network extra that asks for a collapsible banner anchored at the bottom.
        bundle.putString("collapsible", "bottom")
        val request: AdRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
        adView?.adUnitId = getAdId(context, adConfigurationModel.adId)
        adView?.loadAd(request)
        adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                isAdLoaded = true
                this@CollapsibleBannerAdImpl.onAdLoaded?.value = adView
                previousAdView?.destroy()
                printIt("${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType} Ad loaded", TAG)
                sendLogs(context, "${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_loaded")
                adAnalyticsTracker.trackAdLoaded()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // On failure, adView still refers to the new, unloaded view, and the previous view
                // is not destroyed.
                isAdLoaded = false
                this@CollapsibleBannerAdImpl.onAdFailed?.value = loadAdError.message
                printIt("${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_Ad failed ${loadAdError.message}", TAG)
                sendLogs(context, "${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_failed")
                adAnalyticsTracker.trackAdLoadFailed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                this@CollapsibleBannerAdImpl.onAdClicked?.value = Unit
                printIt("${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType} onAdClicked", TAG)
                sendLogs(context, "${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_clicked")
                adAnalyticsTracker.trackAdClicked()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                this@CollapsibleBannerAdImpl.onAdImpression?.value = Unit
                printIt("${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType} Ad Impression", TAG)
                sendLogs(context, "${mConfigurationManager.name}_${configurationManager.adConfigurationModel.adType}_impression")
                // Marks the ad as seen, so the next load call posts it and then fetches a fresh
                // one instead of just reusing it.
                isAdImpression = true
                adAnalyticsTracker.trackAdImpression()
            }
        }
    }


    /**
     * Returns false when no AdView has been created yet.
     */
    fun isAdLoading() = adView?.isLoading ?: false

    fun destroyAd() = adView?.destroy()

    /**
     * Show ad
     */
    fun showCollapsibleBannerAd(bannerAdContainer: FrameLayout?) {
        // Applies the same gate as loading, and reads adConfigurationModel, so a load call must
        // have run first.
        if (adCheckShow(context, adConfigurationModel) || isAdLoading())
            return
        if (adView == null)
            return
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerAdContainer?.removeAllViews()
        // An Android view can have only one parent, so it is detached from any earlier container
        // before being added here.
        if (adView?.parent != null) {
            (adView?.parent as? ViewGroup)?.removeView(adView)
        }
        bannerAdContainer?.addView(adView, lp)
        bannerAdContainer?.visibility = View.VISIBLE
        adAnalyticsTracker.trackAdShow()
    }
}
