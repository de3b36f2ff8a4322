package com.almevan.android.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.almevan.android.R
import com.almevan.android.TestHost
import com.almevan.android.activities.StartActivity
import com.almevan.android.model.bo.Network
import com.almevan.android.model.database.DBHandler
import com.almevan.android.share.ShareKit.windowOf
import com.almevan.android.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A phone of 360 x 740 dp, whose status bar (24 dp) and navigation bar (48 dp) leave the app a window
 * of 360 x 668 dp (Robolectric draws no bars, so its screen is that window). From the launcher, each
 * way in is followed by touches at the centre of what the user sees, and every control on each screen
 * and dialog reached has a size, lies on the screen (after scrolling) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h668dp")
class ScreenWalkTest {

    private val app = TestHost.app

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun name(v: View) = runCatching { app.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

    /** The view a touch at (x, y) of the window goes to, as ViewGroup hands touches on. */
    private fun touched(view: View, x: Int, y: Int): View? {
        val bounds = Rect()
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        return if (view.isClickable || view.isLongClickable || view.isFocusableInTouchMode) view else null
    }

    /** Scrolls `control` into the window and checks that it shows there and takes the touch at its centre. */
    private fun reach(window: View, control: View, where: String): IntArray {
        val what = "$where: ${name(control)}"
        assertTrue("$what is 0 px", control.width > 0 && control.height > 0)
        control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
        idle()
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        if (at[0] < 0 || at[1] < 0 || at[0] + control.width > window.width || at[1] + control.height > window.height) {
            fail("$what lies off the screen at ${at[0]},${at[1]} ${control.width}x${control.height}")
        }
        val x = at[0] + control.width / 2
        val y = at[1] + control.height / 2
        val target = touched(window, x, y)
        if (target == null || generateSequence(target) { it.parent as? View }.none { it === control }) {
            fail("$what is not reached by a touch: ${target?.let { name(it) }} takes it")
        }
        return intArrayOf(x, y)
    }

    /** Taps `control`, once reached, as a finger does: down and up at its centre. */
    private fun tap(window: View, control: View, where: String) {
        val (x, y) = reach(window, control, where).toList()
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0))
        }
        idle()
    }

    private fun controls(window: View): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.isClickable) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window)
        return found
    }

    private fun checkControls(window: View, where: String) {
        for (control in controls(window)) reach(window, control, where)
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity.also { shadowOf(app).clearNextStartedActivities() }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { idle() }

    /**
     * The screen afresh, with its control `id` tapped and then, if given, the dialog's control at
     * index `inDialog`: the dialog that opens last is checked, and the screen started is returned.
     */
    private fun tapIn(intent: Intent, id: Int, inDialog: Int? = null, mustOpen: Boolean = false): Intent? {
        val screen = open(intent)
        val window = screen.window.decorView
        var where = screen.javaClass.simpleName
        var control = window.findViewById<View>(id)!!
        var dialog = shown { tap(window, control, where) }
        if (inDialog != null) {
            val dialogWindow = windowOf(window, dialog ?: return started())
            where += "+${name(control)}"
            control = controls(dialogWindow)[inDialog]
            dialog = shown { tap(dialogWindow, control, where) }
        }
        opened = dialog?.let { controls(windowOf(window, it)).size } ?: 0
        dialog?.let { checkControls(windowOf(window, it), "$where+${name(control)}") }
        return started().also { assertTrue("$where: ${name(control)} opens nothing", !mustOpen || dialog != null || it != null) }
    }

    /** How many controls the dialog that the last tapIn opened has. */
    private var opened = 0

    /** The dialog that `action` opens, if any. */
    private fun shown(action: () -> Unit): Dialog? {
        val before = ShadowDialog.getLatestDialog()
        action()
        return ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
    }

    /** Taps `id` in `intent`'s screen; if that opens a dialog, each of the dialog's controls is tapped in turn. */
    private fun tapThrough(intent: Intent, id: Int, mustOpen: Boolean = false): Intent? {
        val next = tapIn(intent, id, mustOpen = mustOpen)
        repeat(opened) { tapIn(intent, id, inDialog = it) }
        return next
    }

    @Test
    fun everyControlWithinReachOfTheStartIsSizedOnTheScreenAndTakesItsTouch() {
        for (key in listOf("SpeedFileUrl", "OurAppsUrl", "PurchaseStatusBaseUrl", "AccountApiBaseUrl", "SpeedTestUrl")) {
            Prefs.putString(key, "http://127.0.0.1:1/")
        }
        Prefs.putString("PingHost", "127.0.0.1")
        System.setProperty("networktools.localAddress", "127.0.0.1")
        TestHost.connect(ConnectivityManager.TYPE_WIFI, "Home Wi-Fi")
        // A saved and a nearby network, so that the lists show a row to tap.
        DBHandler.getInstance().saveNetwork(Network("Cafe Corner", "s3cret-pass", "", 0), true, "")
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.setWifiEnabled(true)
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "Cafe Corner" }))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_MILLIS))
        val onboarding = open(started()!!)
        checkControls(onboarding.window.decorView, "Onboarding")
        repeat(4) { tap(onboarding.window.decorView, onboarding.findViewById<View>(R.id.tv_Next)!!, "Onboarding") }
        val home = started()!!
        assertEquals("com.almevan.android.activities.HomeActivity", home.component!!.className)
        checkControls(open(home).window.decorView, "Home")
        for (id in intArrayOf(R.id.cl_SavedNetworks, R.id.cv_connectedDevices, R.id.cv_connectedNetwork, R.id.cv_deviceInfo,
                R.id.cv_qrCode, R.id.cv_scanWifiQr, R.id.cv_speedTest, R.id.ivConnectHotspot, R.id.ivConnectWifi,
                R.id.iv_settings, R.id.lottie_premium)) {
            val next = tapThrough(home, id, mustOpen = true) ?: continue
            if (next.component?.packageName != app.packageName) continue
            val screen = open(next)
            checkControls(screen.window.decorView, screen.javaClass.simpleName)
            for (inner in controls(screen.window.decorView)) if (inner.id ushr 24 == 0x7f) tapThrough(next, inner.id)
        }
    }
}
