package com.almevan.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.almevan.android.activities.HomeActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** What the screens' tests share: the network state the app reads, bounded waits, Home's cards. */
object TestHost {

    val app: MyWifiApplication get() = RuntimeEnvironment.getApplication() as MyWifiApplication

    fun networkInfo(type: Int, connected: Boolean): NetworkInfo = ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        type, 0, true, if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    )

    /** Only `type` (TYPE_WIFI or TYPE_MOBILE) is connected; null: nothing is. */
    fun connect(type: Int?, ssid: String = "HomeNet") {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        for (t in intArrayOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) {
            connectivity.setNetworkInfo(t, networkInfo(t, t == type))
        }
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID(ssid)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
    }

    /** Runs the main looper until the condition holds, for at most `seconds`. */
    fun waitUntil(seconds: Int = 15, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Starts Home with every address it may reach pointed at a closed port of this machine, taps
     * the card and returns the intent Home sends to open `screen`.
     */
    fun openFromHome(screen: Class<*>, card: (HomeActivity) -> View): Intent {
        for (key in listOf("SpeedFileUrl", "OurAppsUrl", "PurchaseStatusBaseUrl", "AccountApiBaseUrl")) {
            if (Prefs.getString(key, null) == null) Prefs.putString(key, "http://127.0.0.1:1/")
        }
        Prefs.putString("PingHost", "127.0.0.1")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        card(home).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == screen.name }
    }
}
