package com.almevan.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.StartActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Not a test: the README's start command. Starts the app from its launcher, follows it through the
 * splash and the onboarding pages to Home, and writes a PNG of each screen it shows into the folder
 * named by -Dscreens.dir (target/screens by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val dir = File(System.getProperty("screens.dir") ?: "target/screens").apply { mkdirs() }
    private var count = 0

    private fun shot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root: View = activity.window.decorView
        val width = 1080
        val height = 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir, "%02d-%s.png".format(++count, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }

    private fun follow(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        return activity
    }

    @Test
    fun run() {
        // Home pings this machine and measures its speed on a file served here.
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(256 * 1024)))
            .throttleBody(64 * 1024, 20, TimeUnit.MILLISECONDS))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        Prefs.putString("SpeedFileUrl", server.url("/photo.jpg").toString())
        Prefs.putString("PingHost", "127.0.0.1")
        TestHost.connect(ConnectivityManager.TYPE_WIFI, "Home Wi-Fi")
        // Android starts the manifest's providers with the process; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shot(start, "splash")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_MILLIS))
        var next = shadowOf(app).nextStartedActivity
        val onboarding = follow(next)
        val button = (onboarding as com.almevan.android.activities.OnBoardingActivity).binding.tvNext
        for (page in 1..4) {
            shot(onboarding, "onboarding-$page")
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        next = shadowOf(app).nextStartedActivity
        val home = follow(next) as HomeActivity
        TestHost.waitUntil { home.binding.wifiPingVal.text.isNotEmpty() && home.binding.wifiSpeedVal.text.isNotEmpty() }
        shot(home, "home")
        server.shutdown()
    }
}
