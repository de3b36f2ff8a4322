package com.almevan.android.premium

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.almevan.android.R
import com.almevan.android.activities.DeviceInfoActivity
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.StartActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.interAdCounter
import androidx.startup.InitializationProvider
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication

    @Test
    fun freeUserSeesTheBannerAndNativeAdAndEveryThirdGatedTapGoesThroughTheInterstitial() {
        Prefs.putBoolean("OnBoardingFinished", true)
        Prefs.putString("PingHost", "127.0.0.1")
        Prefs.putString("SpeedFileUrl", "http://127.0.0.1:9/")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_MILLIS))
        assertTrue(start.findViewById<FrameLayout>(R.id.splashBannerAdView)!!.getChildAt(0) is AdView)
        assertEquals(2L, interAdCounter)

        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad", home.binding.homeNativeAdView.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
        shadowOf(app).clearNextStartedActivities()

        repeat(2) {
            home.binding.cvDeviceInfo.performClick()
            assertEquals(listOf(DeviceInfoActivity::class.java.name), started())
        }
        val interstitial = app.interWholeAppAdPair!!
        assertTrue(interstitial.isLoaded)
        home.binding.cvDeviceInfo.performClick()
        assertEquals(listOf<String>(), started())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(interstitial.interAM)
        assertTrue(DeviceInfoActivity::class.java.name in started())
        assertEquals(0L, home.interAdTapCount)
    }

    @Test
    @Config(shadows = [RecordingInterstitial::class], instrumentedPackages = ["com.google.android.gms.ads.interstitial"])
    fun theAppOpenAdShowsWhenTheUserComesBackToTheApp() {
        RecordingInterstitial.shownOn.clear()
        // Android creates the manifest's providers (androidx.startup's process lifecycle) as the process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Prefs.putString("PingHost", "127.0.0.1")
        Prefs.putString("SpeedFileUrl", "http://127.0.0.1:9/")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Activity>(), RecordingInterstitial.shownOn)

        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Activity>(home.get()), RecordingInterstitial.shownOn)
    }

    /** Class names of the screens started since the last call. */
    private fun started(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
}

/** Records the screen each interstitial is shown over (the stand-in shows nothing to look at). */
@Implements(InterstitialAd::class)
class RecordingInterstitial {
    @Implementation
    fun show(activity: Activity) {
        shownOn += activity
    }

    companion object {
        val shownOn = mutableListOf<Activity>()
    }
}
