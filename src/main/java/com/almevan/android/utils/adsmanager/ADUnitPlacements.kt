package com.almevan.android.utils.adsmanager

/** Ad unit ids of the app's full-screen and native ads. */
object ADUnitPlacements {
    const val INTER_AD = "inter_ad"
    const val NATIVE_AD = "native_ad"
    const val APP_OPEN_AD = "app_open_ad"
}

/** Ad unit ids of the app's banners. */
object BannerPlacements {
    const val BANNER_AD = "banner_ad"
}
