/*
 * Shows a one-time snapshot of device details and, unless the user is premium, a small native ad
 * backed by an application-wide cached ad. onCreate inflates the binding, fills the text views
 * once through getDeviceInfo, then starts the ad path in showNativeAd. onResume hides the ad
 * container again if premium status holds by then. The cached ad lives on MyWifiApplication, so
 * this screen both uses it and refills it for later screens.
 */
package com.almevan.android.activities

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.View
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivityDeviceInfoBinding
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.checkIsPremium

class DeviceInfoActivity : BaseActivity() {

    /**
     * Set in onCreate before getDeviceInfo and showNativeAd read it; touching it earlier throws an
     * uninitialized-property exception.
     */
    lateinit var binding: ActivityDeviceInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getDeviceInfo()
        showNativeAd()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun getDeviceInfo() {
        val model = Build.MODEL
        binding.tvModel.text = model
        val osVersion = Build.VERSION.RELEASE
        binding.tvOsVersion.text = osVersion
        val buildBrand = Build.BRAND
        binding.tvBuildBrand.text = buildBrand
        val buildID = Build.ID
        binding.tvBuildID.text = buildID
        val hardware = Build.HARDWARE
        binding.tvHardware.text = hardware
        val displayMetrics = DisplayMetrics()
        // Fills the metrics from the default display, so the label reads in pixels, e.g. "1080 x
        // 2400".
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val displayResolution = "${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}"
        binding.tvdisplayResolution.text = displayResolution
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Converts bytes to megabytes with 1048576 = 1024 * 1024; integer division drops the
        // remainder, so 3221225472 bytes shows as 3072 MB. This is memory currently available, not
        // total RAM.
        val availableRam = memoryInfo.availMem / 1048576L
        binding.tvRAM.text = "$availableRam MB"
        // Free space is block size times available blocks on the volume holding the app's external
        // files directory; when that directory is null the label shows 0 MB.
        val internalStorage = getExternalFilesDir(null)?.let { externalFilesDir ->
            val statFs = StatFs(externalFilesDir.path)
            statFs.blockSizeLong * statFs.availableBlocksLong / 1048576L
        } ?: 0L
        binding.tvAStrg.text = "${internalStorage} MB"
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so that a user who turned premium while away loses the ad
        // without the screen being recreated.
        if (checkIsPremium())
            binding.deviceInfoNativeAdView.visibility = View.GONE
    }

    private fun showNativeAd() {
        val app = (application as MyWifiApplication)
        if (!(checkIsPremium())) {
            // With a cached ad, it is shown at once and a fresh one is requested only to replace
            // the cache for the next consumer, not to redraw this screen.
            if (app.nativeAdPair != null) {
                app.nativeAdPair?.populate(
                    activity = this,
                    layout = R.layout.view_ad_native_small,
                    nativeAdLayout = binding.deviceInfoNativeAdView,
                )
                loadNativeAd(
                    app,
                    null,
                    R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    {},
                    {
                        app.nativeAdPair = NativeAdPair(it)
                    }
                )
            } else {
                // Without a cache, the ad area stays empty until the load succeeds; the new ad is
                // then both cached and populated here.
                loadNativeAd(
                    app,
                    null,
                    R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    {},
                    {
                        app.nativeAdPair = NativeAdPair(it)
                        app.nativeAdPair?.populate(
                            activity = this,
                            layout = R.layout.view_ad_native_small,
                            nativeAdLayout = binding.deviceInfoNativeAdView,
                        )
                    }
                )
            }
        }
    }
}
