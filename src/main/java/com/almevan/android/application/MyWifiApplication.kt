/*
 * Sets up process-wide services when the app process starts, and exposes the running instance and
 * a locale manager through the companion object. Android calls attachBaseContext before onCreate,
 * so localeManager already exists when onCreate runs and whenever onConfigurationChanged reapplies
 * the locale. onCreate then publishes the instance, starts Sugar ORM and preferences, gives
 * WebView a separate directory in secondary processes, and initialises purchases. loadInterAds
 * fills interWholeAppAdPair asynchronously for later use.
 */
package com.almevan.android.application

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import com.orm.SugarApp
import com.orm.SugarContext
import com.almevan.android.premium.AppPurchase
import com.almevan.android.utils.LocaleManagerX
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.AppOpenManager
import com.almevan.android.utils.adsmanager.InterAdPair
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadInterstitialAd

class MyWifiApplication : SugarApp() {

    companion object {

        /**
         * Null until onCreate assigns it. The getter is synchronized, so reads lock on the
         * companion.
         */
        var instance: MyWifiApplication? = null
            @Synchronized
            @JvmStatic
            get() {
                return field
            }
            private set
        var localeManager: LocaleManagerX? = null
    }

    var appOpenManager: AppOpenManager? = null
    var nativeAdPair: NativeAdPair? = null
    var interWholeAppAdPair: InterAdPair? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        localeManager = LocaleManagerX(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after every configuration change, so the locale is set on the application again
        // each time.
        localeManager?.setLocale(this)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this

        // Sugar must be initialised before any of its database access; onTerminate releases it.
        SugarContext.init(this)
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        Prefs.putString("Session", "Session \${Date().time}")

        // From API 28, WebView data directories cannot be shared between processes. A process
        // whose name differs from the package name is a secondary one and gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }


        AppPurchase.init(this)


    }

    override fun onTerminate() {
        super.onTerminate()
        SugarContext.terminate()
    }


    fun loadInterAds() {
        // The callback replaces any earlier pair each time an ad loads.
        loadInterstitialAd(this, ADUnitPlacements.INTER_AD, false) {
            interWholeAppAdPair = it
        }

    }


}
