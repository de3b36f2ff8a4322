package com.almevan.android.share

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.almevan.android.R
import com.almevan.android.activities.AvailableNetworksActivity
import com.almevan.android.activities.PrintActivity
import com.almevan.android.dialogs.DisplayQRDialog
import com.almevan.android.dialogs.RegisterAndConnectWifiDialog
import com.almevan.android.dialogs.UpgradeDialog
import com.almevan.android.dialogs.WifiPasswordDialog
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler
import com.almevan.android.premium.PurchaseActivity
import com.almevan.android.share.ShareKit.app
import com.almevan.android.share.ShareKit.idle
import com.almevan.android.share.ShareKit.latestDialog
import com.almevan.android.share.ShareKit.qrText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConnectAndShareQrTest {

    @Before
    fun freeUserWhoHasNotWatchedAnAd() {
        Constants.hasWatchedAd = false
    }

    @Test
    fun connectButtonWithAStoredPasswordConnectsAndSharesTheNetworkAsLinkAndQr() {
        DBHandler.getInstance().saveNetworkOnShare("HomeNet", "plainpass1")
        val home = ShareKit.startHome("HomeNet")

        home.binding.ivConnectWifi.performClick()
        val dialog = latestDialog<RegisterAndConnectWifiDialog>()
        assertEquals("plainpass1", dialog.binding.etWifiPassword.text.toString())
        dialog.binding.rltConnectWifi.performClick()
        idle()
        assertEquals("HomeNet" to "plainpass1", ShareKit.lastSuggestion())
        assertEquals("Connecting to Wifi...", ShadowToast.getTextOfLatestToast())

        dialog.binding.txtShareLinkWifi.performClick()
        assertTrue(ShareKit.sharedText().startsWith("Tap the link to connect to my Wi-Fi: https://share-network.example/"))

        dialog.binding.rltShareWifiQr.performClick()
        val qr = latestDialog<DisplayQRDialog>()
        assertEquals("WIFI:S:HomeNet;T:WPA;P:plainpass1;;", qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!))
    }

    @Test
    fun withoutAStoredPasswordTheConnectButtonOpensAvailableNetworks() {
        ShareKit.startHome("HomeNet").binding.ivConnectWifi.performClick()
        idle()
        assertEquals(AvailableNetworksActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Home's QR card on a network without a stored password: typed password, QR, then save, print, share. */
    private fun openQrAskingForThePassword(): DisplayQRDialog {
        val home = ShareKit.startHome("Cafe Corner")
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ShareKit.wifiInfo()))
        idle()
        home.binding.cvQrCode.performClick()
        val ask = latestDialog<WifiPasswordDialog>()
        ask.binding.rltShareWifiQr.performClick()
        assertEquals(app.getString(R.string.wifi_credentials_message), ShadowToast.getTextOfLatestToast())
        ask.binding.etWifiPassword.setText("s3cret?pass")
        ask.binding.rltShareWifiQr.performClick()
        return latestDialog()
    }

    @Test
    fun qrCardAsksForThePasswordAndAFreeUserSavesPrintsAndSharesAfterWatchingAnAd() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var qr = openQrAskingForThePassword()
        assertEquals("${app.getString(R.string.wifi)} Cafe Corner", qr.findViewById<TextView>(R.id.txt_network_name)!!.text.toString())
        assertEquals("WIFI:S:Cafe Corner;T:WPA;P:s3cret?pass;;", qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!))

        qr.findViewById<View>(R.id.btn_save)!!.performClick()
        latestDialog<UpgradeDialog>().findViewById<View>(R.id.btn_ad)!!.performClick()
        idle()
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyWifi").listFiles()!!.single()
        assertTrue(saved.name.endsWith(".png"))
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), saved.readBytes().copyOf(4))

        qr = openQrAskingForThePassword()
        qr.findViewById<View>(R.id.btn_print)!!.performClick()
        val print = shadowOf(app).nextStartedActivity
        assertEquals(PrintActivity::class.java.name, print.component!!.className)
        Robolectric.buildActivity(PrintActivity::class.java, print).setup()
        // PrintHelper hands the bitmap to PrintManager.print, which logs that this host has no print service.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").any { it.msg.contains("print") })

        qr.findViewById<View>(R.id.btn_share_qr)!!.performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(Uri.parse("content://com.almevan.android.fileProvider/external/mywifi.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun upgradeInsteadOfTheAdOpensThePurchaseScreen() {
        openQrAskingForThePassword().findViewById<View>(R.id.btn_share_qr)!!.performClick()
        latestDialog<UpgradeDialog>().findViewById<View>(R.id.btn_upgrade)!!.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
