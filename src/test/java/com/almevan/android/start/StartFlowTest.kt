package com.almevan.android.start

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.OnBoardingActivity
import com.almevan.android.activities.StartActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication

    private fun splashTarget(intent: Intent = Intent(app, StartActivity::class.java)): Intent {
        Robolectric.buildActivity(StartActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_MILLIS))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun firstRunGoesThroughOnboardingToHomeAndLaterRunsGoStraightHome() {
        val toOnboarding = splashTarget(Intent(app, StartActivity::class.java).putExtra("SenderLink", "https://share-network.example/abc"))
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        assertEquals("https://share-network.example/abc", toOnboarding.getStringExtra("SenderLink"))

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        assertTrue(Prefs.getBoolean("OnBoardingFinished", false))
        val next = onboarding.binding.tvNext
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(app.getString(R.string.get_started), next.text.toString())
        next.performClick()
        val toHome = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, toHome.component!!.className)
        assertEquals("https://share-network.example/abc", toHome.getStringExtra("SenderLink"))
        assertTrue(onboarding.isFinishing)

        assertEquals(HomeActivity::class.java.name, splashTarget().component!!.className)
    }
}
