/*
 * Holds ad settings with local defaults and lets Firebase Remote Config override them in place.
 * fetchAdConfigFromRemote reads a JSON string under the given key, parses it with Gson and copies
 * each non-null value onto this instance. It then clamps fullScreenAdLoadOnCount against
 * fullScreenAdCount and returns the same object, so a call can be chained after construction. The
 * layout resources and banner size are never changed by the remote fetch.
 */
package com.nortero.admobmanager

import com.google.android.gms.ads.AdSize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.almevan.android.R

data class AdConfigurationModel(
    var isAdShow: Boolean = true,
    var adId: Any = "",
    var adType: String = "",
    var isShowLoadingBeforeAd: Boolean = false,
    var beforeAdLoadingTimeInMs: Long = 1500,
    var isAdLoadAgain: Boolean = false,
    var fullScreenAdCount: Long = 0,
    var fullScreenAdLoadOnCount: Long = 0,
    var fullScreenAdSessionCount: Long = 0,
    var fullScreenAdLoadingLayout: Int = R.layout.ad_loading_view_inter_app_open_only,
    var nativeAdLayout: Int = R.layout.native_add_banner_view_title_desc_action,
    var bannerAdSize: AdSize? = null,
    var bannerAdLoadingLayout: Int = R.layout.banner_ad_loading_view_title_desc_only
) {
    fun fetchAdConfigFromRemote(remoteConfigKey: String): AdConfigurationModel {
        val gson = Gson()
        val remoteString = FirebaseRemoteConfig.getInstance().getString(remoteConfigKey)
        try {
            // Remote values override the current ones only where they are present
            val model = gson.fromJson(remoteString, RemoteConfigurationModel::class.java)
            adId = model.adId ?: adId
            isAdShow = model.isAdShow ?: isAdShow
            adType = model.adType ?: adType
            isShowLoadingBeforeAd = model.isShowLoadingBeforeAd ?: isShowLoadingBeforeAd
            beforeAdLoadingTimeInMs = model.beforeAdLoadingTimeInMs ?: beforeAdLoadingTimeInMs
            isAdLoadAgain = model.isAdLoadAgain ?: isAdLoadAgain
            fullScreenAdCount = model.fullScreenAdCount ?: fullScreenAdCount
            // Runs after fullScreenAdCount is assigned, so the clamp compares against the remote
            // count rather than the old one.
            fullScreenAdLoadOnCount =
                updateFullscreenAdLoadOnCount(model.fullScreenAdLoadOnCount)
            fullScreenAdSessionCount = model.fullScreenAdSessionCount ?: fullScreenAdSessionCount
        } catch (exception: Exception) {
            exception.message?.let {
                it.printIt()
            }
            // When parsing fails, no remote value is applied, but the current
            // fullScreenAdLoadOnCount is still clamped.
            fullScreenAdLoadOnCount = updateFullscreenAdLoadOnCount()
        }

        return this
    }

    private fun updateFullscreenAdLoadOnCount(remoteFullScreenAdLoadOnCount: Long? = null): Long {
        val count = remoteFullScreenAdLoadOnCount ?: fullScreenAdLoadOnCount
        // A value of -1 or one above fullScreenAdCount falls back to one below the count: with
        // fullScreenAdCount 3, -1 or 5 gives 2, while 1 stays 1.
        return if (count == -1L || count > fullScreenAdCount) fullScreenAdCount - 1 else count
    }
}
