package com.almevan.android.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.almevan.android.TestHost
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.utils.Prefs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import android.content.pm.PackageManager
import android.location.LocationManager
import com.almevan.android.dialogs.WifiPasswordDialog
import com.nabinbhandari.android.permissions.PermissionsActivity
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeStatusTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val server = MockWebServer()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(256 * 1024)))
            .throttleBody(64 * 1024, 20, TimeUnit.MILLISECONDS))
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        Prefs.putString("SpeedFileUrl", server.url("/photo.jpg").toString())
        Prefs.putString("PingHost", "127.0.0.1")
    }

    @After
    fun tearDown() = server.shutdown()

    /** The connectivity broadcast of a change of network `type`, handled at once. */
    private fun connectivityChange(type: Int, connected: Boolean) {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
            TestHost.networkInfo(type, connected)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun followsTheConnectionAfterTheFirstRunGrantAndWhenItIsLost() {
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        shadowOf(app).denyPermissions(fine)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        TestHost.connect(ConnectivityManager.TYPE_WIFI)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val asked = Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(app).grantPermissions(fine)
        asked.onRequestPermissionsResult(6739, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_GRANTED))
        home.binding.cvQrCode.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WifiPasswordDialog)
        ShadowDialog.getLatestDialog().dismiss()

        TestHost.connect(null)
        connectivityChange(ConnectivityManager.TYPE_WIFI, false)
        assertEquals(View.VISIBLE, home.binding.rltNoWifiDetailsSection.visibility)
        home.binding.cvQrCode.performClick()
        assertEquals(app.getString(R.string.turn_on_internet_message), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        TestHost.connect(ConnectivityManager.TYPE_WIFI, "OtherNet")
        connectivityChange(ConnectivityManager.TYPE_WIFI, true)
        assertEquals(View.VISIBLE, home.binding.rltWifiDetailsFullSection.visibility)
        assertEquals("OtherNet", home.binding.conectedWifiName.text.toString())
    }

    @Test
    fun showsWifiNamePingAndSpeedMeasuredOnThisMachine() {
        TestHost.connect(ConnectivityManager.TYPE_WIFI)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestHost.waitUntil { home.binding.wifiPingVal.text.isNotEmpty() && home.binding.wifiSpeedVal.text.isNotEmpty() }

        assertEquals("HomeNet", home.binding.conectedWifiName.text.toString())
        assertTrue(home.binding.wifiPingVal.text.toString().toDouble() < 50)
        assertEquals(ContextCompat.getColor(app, R.color.green), home.binding.wifiPingVal.currentTextColor)
        assertTrue(home.binding.wifiSpeedVal.text.toString().toDouble() > 0)
        assertEquals("/photo.jpg", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        TestHost.connect(ConnectivityManager.TYPE_MOBILE)
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("Carrier One")
        connectivityChange(ConnectivityManager.TYPE_MOBILE, true)
        assertEquals("Carrier One", home.binding.conectedWifiName.text.toString())
        assertEquals(View.VISIBLE, home.binding.rltWifiDetailsFullSection.visibility)
    }

    @Test
    fun keepsThePingLabelWhenTheHostCannotBeReached() {
        TestHost.connect(ConnectivityManager.TYPE_MOBILE)
        Prefs.putString("PingHost", "[not-a-host")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        TestHost.waitUntil { home.binding.wifiSpeedVal.text.isNotEmpty() }

        assertEquals("", home.binding.wifiPingVal.text.toString())
    }
}
