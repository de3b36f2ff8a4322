package com.almevan.android.devices

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.almevan.android.TestHost.app
import com.almevan.android.TestHost.connect
import com.almevan.android.TestHost.networkInfo
import com.almevan.android.TestHost.openFromHome
import com.almevan.android.TestHost.waitUntil
import com.almevan.android.activities.ConnectedDevicesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectedDevicesTest {

    private val fine = Manifest.permission.ACCESS_FINE_LOCATION

    @Before
    fun setUp() {
        // The scan covers the /24 of this address: loopback only.
        System.setProperty("networktools.localAddress", "127.0.0.1")
        shadowOf(app).grantPermissions(fine)
        gps(true)
    }

    private fun gps(on: Boolean) {
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(on)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    }

    private fun connectivityChange(connected: Boolean) = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, networkInfo(ConnectivityManager.TYPE_WIFI, connected))

    private fun start(intent: Intent = Intent(app, ConnectedDevicesActivity::class.java)) =
        Robolectric.buildActivity(ConnectedDevicesActivity::class.java, intent).setup().get()

    /** The addresses the list shows, row by row. */
    private fun addresses(screen: ConnectedDevicesActivity): List<String> {
        val adapter = screen.connectedDeviceAdapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(screen.binding.rvConnectedDevices, 0)
            adapter.bindViewHolder(holder, i)
            holder.binding.txtDeviceIp.text.toString()
        }
    }

    private fun scanned(screen: ConnectedDevicesActivity): List<String> {
        assertTrue(waitUntil { screen.binding.pbDevices.visibility == View.GONE })
        return addresses(screen)
    }

    @Test
    fun listsTheDevicesOfTheLocalNetworkOnceEachAndClearsThemOnDisconnect() {
        connect(ConnectivityManager.TYPE_WIFI)
        // As on a device, the last connectivity broadcast is sticky and reaches the screen's receiver.
        @Suppress("DEPRECATION") app.sendStickyBroadcast(connectivityChange(true))
        val screen = start(openFromHome(ConnectedDevicesActivity::class.java) { it.binding.cvConnectedDevices })

        val found = scanned(screen)
        assertTrue(found.toString(), "127.0.0.1" in found && found.all { it.startsWith("127.0.0.") })
        assertEquals(found.size, found.toSet().size)

        connect(null)
        app.sendBroadcast(connectivityChange(false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), addresses(screen))
    }

    @Test
    fun offlineOrOnMobileDataTheSpinnerStopsOnAnEmptyList() {
        for (type in listOf(null, ConnectivityManager.TYPE_MOBILE)) {
            connect(type)
            val screen = start()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, screen.binding.pbDevices.visibility)
            assertEquals(emptyList<String>(), addresses(screen))
        }
    }

    @Test
    fun scansOnceTheLocationPermissionIsGrantedOrLocationIsTurnedOn() {
        connect(ConnectivityManager.TYPE_WIFI)
        shadowOf(app).denyPermissions(fine)
        val asked = start()
        assertEquals(1, shadowOf(asked).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(fine)
        asked.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue("127.0.0.1" in scanned(asked))

        gps(false)
        shadowOf(app).denyPermissions(fine)
        val gpsOff = start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, shadowOf(gpsOff).lastIntentSenderRequest.requestCode)
        shadowOf(app).grantPermissions(fine)
        shadowOf(gpsOff).callOnActivityResult(100, Activity.RESULT_OK, null)
        assertTrue("127.0.0.1" in scanned(gpsOff))
    }
}
