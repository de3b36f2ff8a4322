package com.almevan.android.networks

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.R
import com.almevan.android.activities.AvailableNetworksActivity
import com.almevan.android.activities.SavedNetworksActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.model.bo.Network
import com.almevan.android.model.database.DBHandler
import com.almevan.android.utils.connectToWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SavedNetworksTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val db = DBHandler.getInstance()

    @Before
    fun wifiOn() {
        wifi.setWifiEnabled(true)
    }

    private fun save(ssid: String, password: String) = db.saveNetwork(Network(ssid, password, "", 0), true, "")

    /** Started as Home starts it: an Intent to the activity. */
    private fun open() = Robolectric.buildActivity(
        SavedNetworksActivity::class.java, Intent(app, SavedNetworksActivity::class.java)
    ).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(activity: SavedNetworksActivity): List<View> {
        val list = activity.requireViewById<RecyclerView>(R.id.rv_saved_networks)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun ssidView(row: View) = row.requireViewById<TextView>(R.id.saved_network_txt_ssid)

    /** Taps the row's arrow and returns the edit dialog it opens. */
    private fun edit(activity: SavedNetworksActivity) = rows(activity).single()
        .requireViewById<ImageView>(R.id.saved_iv_arrow_icon).performClick()
        .let { ShadowDialog.getLatestDialog() }

    private fun noData(activity: SavedNetworksActivity) = activity.requireViewById<View>(R.id.cl_noDataView).visibility

    @Test
    fun addRegistersThroughAvailableNetworksAndTheSavedListConnectsEditsMarksTrustedAndDeletes() {
        val screen = Robolectric.buildActivity(SavedNetworksActivity::class.java, Intent(app, SavedNetworksActivity::class.java)).setup()
        val empty = screen.get()
        assertEquals(View.VISIBLE, noData(empty))
        empty.requireViewById<View>(R.id.rlt_add_new).performClick()
        val toAvailable = shadowOf(app).nextStartedActivity
        assertEquals(AvailableNetworksActivity::class.java.name, toAvailable.component!!.className)
        val available = Robolectric.buildActivity(AvailableNetworksActivity::class.java, toAvailable).setup().get()
        available.requireViewById<View>(R.id.rlt_manually_register).performClick()
        val register = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.register_new_wifi),
            register.requireViewById<TextView>(R.id.txt_register_heading).text.toString())
        register.requireViewById<EditText>(R.id.et_network_ssid).setText("Home")
        register.requireViewById<EditText>(R.id.et_network_pass).setText("home-pass-1")
        register.requireViewById<Button>(R.id.btn_save_network).performClick()
        assertEquals(listOf("Home" to 1), wifi.networkSuggestions.map { it.ssid to it.priority })

        // Back on the same screen, the network is listed.
        val activity = screen.pause().stop().restart().start().resume().get()
        assertEquals(listOf("Home"), rows(activity).map { ssidView(it).text.toString() })
        assertEquals(View.GONE, noData(activity))

        ssidView(rows(activity).single()).performClick()
        idle()
        assertEquals(app.getString(R.string.connecting_to_wifi), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Home" to 2), wifi.networkSuggestions.map { it.ssid to it.priority })

        var dialog = edit(activity)
        assertEquals(app.getString(R.string.edit_wifi_credentials),
            dialog.requireViewById<TextView>(R.id.txt_register_heading).text.toString())
        dialog.requireViewById<EditText>(R.id.et_network_pass).setText("home-pass-2")
        dialog.requireViewById<Button>(R.id.btn_save_network).performClick()
        idle()
        assertEquals("home-pass-2", db.getNetworkBySSID("Home").password)
        val shown = ssidView(rows(activity).single()).getTag(R.id.saved_network_txt_ssid) as Network
        assertEquals("home-pass-2", shown.password)

        val reliable = { rows(activity).single().requireViewById<View>(R.id.iv_reliable).visibility }
        assertEquals(View.GONE, reliable())
        dialog = edit(activity)
        dialog.requireViewById<ImageView>(R.id.chkbox_trusted).performClick()
        dialog.requireViewById<Button>(R.id.btn_save_network).performClick()
        idle()
        assertEquals(app.getString(R.string.trusted), db.getNetworkBySSID("Home").trusted)
        assertEquals(View.VISIBLE, reliable())

        edit(activity).requireViewById<View>(R.id.rlt_delete).performClick()
        idle()
        assertTrue(db.allSavednetworks.isEmpty())
        assertTrue(rows(activity).isEmpty())
        assertEquals(View.VISIBLE, noData(activity))
    }

    @Test
    fun anEmptyPasswordIsNotSavedAndDeleteRemovesTheNetworkTheDialogOpenedWith() {
        save("Home", "home-pass-1")
        val activity = open()
        val dialog = edit(activity)
        dialog.requireViewById<EditText>(R.id.et_network_pass).setText("")
        dialog.requireViewById<Button>(R.id.btn_save_network).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals("home-pass-1", db.getNetworkBySSID("Home").password)

        dialog.requireViewById<EditText>(R.id.et_network_ssid).setText("Typed over")
        dialog.requireViewById<View>(R.id.rlt_delete).performClick()
        idle()
        assertTrue(db.allSavednetworks.isEmpty())
        assertEquals(View.VISIBLE, noData(activity))
    }

    @Test
    fun aSavedNonAsciiPasswordBreaksOnlyItsOwnConnectWhichShowsTheErrorAndConnectsEnd() {
        save("Old", "Straße-123")
        save("Home", "home-pass-1")
        val activity = open()

        ssidView(rows(activity).first { ssidView(it).text == "Home" }).performClick()
        idle()
        assertEquals(app.getString(R.string.connecting_to_wifi), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Home"), wifi.networkSuggestions.map { it.ssid })

        ssidView(rows(activity).first { ssidView(it).text == "Old" }).performClick()
        idle()
        assertEquals("passphrase not ASCII encodable", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Home"), wifi.networkSuggestions.map { it.ssid })

        var ended = false
        app.connectToWifi("Home", "home-pass-1") { ended = true }
        assertTrue(ended)
    }
}
