package com.almevan.android.utils.adsmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.checkIsPremium

/**
 * Shows the app-open ad when the app comes back to the foreground, over the screen the user
 * returns to. Nothing is shown to a premium user.
 */
class AppOpenManager(private val app: MyWifiApplication) : DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private var appOpenAd: InterAdPair? = null
    private var currentActivity: Activity? = null
    private var isShowingAd = false

    init {
        app.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        fetchAd()
    }

    private fun fetchAd() {
        loadInterstitialAd(app, ADUnitPlacements.APP_OPEN_AD, false) { appOpenAd = it }
    }

    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity ?: return
        val ad = appOpenAd
        if (isShowingAd || checkIsPremium() || ad == null || !ad.isLoaded) return
        isShowingAd = true
        ad.interAM?.fullScreenContentCallback = object : com.google.android.gms.ads.FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                appOpenAd = null
                fetchAd()
            }
        }
        ad.showAd(activity, false)
    }

    fun onDestroy() {
        app.unregisterActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
