package com.almevan.android.networks

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.R
import com.almevan.android.activities.AvailableNetworksActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.model.database.DBHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AvailableNetworksTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun scan(vararg ssids: String) =
        shadowOf(wifi).setScanResults(ssids.map { ScanResult().apply { SSID = it } })

    /** Started as Home starts it: an Intent to the activity. */
    private fun start() = Robolectric.buildActivity(
        AvailableNetworksActivity::class.java, Intent(app, AvailableNetworksActivity::class.java)
    ).setup()

    private fun open() = start().get()

    private fun rows(activity: AvailableNetworksActivity): List<View> {
        val list = activity.requireViewById<RecyclerView>(R.id.rv_available_networks)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun ssidOf(row: View) = row.requireViewById<TextView>(R.id.txt_available_ssid).text.toString()

    @Test
    fun scanListsEachSsidOnceAndRegisteringOneConnectsAndStoresIt() {
        wifi.setWifiEnabled(true)
        scan("Home", "Cafe", "Home")
        val activity = open()

        assertEquals(listOf("Home", "Cafe"), rows(activity).map(::ssidOf))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.cl_noDataView).visibility)

        rows(activity).first { ssidOf(it) == "Cafe" }.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Cafe", dialog.requireViewById<EditText>(R.id.et_network_ssid).text.toString())
        dialog.requireViewById<EditText>(R.id.et_network_pass).setText("cafe-pass-1")
        dialog.requireViewById<Button>(R.id.btn_save_network).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("cafe-pass-1", DBHandler.getInstance().getNetworkBySSID("Cafe").password)
        assertEquals(listOf("Cafe"), wifi.networkSuggestions.map { it.ssid })
    }

    @Test
    fun wifiOffShowsTheEmptyViewUntilAScanBroadcastBringsNewSsids() {
        wifi.setWifiEnabled(false)
        val activity = open()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.cl_noDataView).visibility)
        assertTrue(rows(activity).isEmpty())

        scan("Office", "Office")
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        scan("Office", "Library")
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Office", "Library"), rows(activity).map(::ssidOf))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.cl_noDataView).visibility)
    }

    @Test
    fun withoutLocationPermissionItAsksForItAndIgnoresScans() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        wifi.setWifiEnabled(true)
        scan("Home")
        val screen = start()
        val activity = screen.get()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(2, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rows(activity).isEmpty())

        // The user grants it in the system dialog: the screen now lists the scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(2, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Home"), rows(screen.get()).map(::ssidOf))
    }
}
