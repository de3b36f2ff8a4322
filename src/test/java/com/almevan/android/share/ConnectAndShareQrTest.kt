package com.almevan.android.share

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.almevan.android.R
import com.almevan.android.activities.AvailableNetworksActivity
import com.almevan.android.activities.HomeActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConnectAndShareQrTest {

    @Before
    fun freeUserWhoHasNotWatchedAnAd() {
        Constants.hasWatchedAd = false
    }

    /** FileProvider keeps the storage folders it first read in a static map, and each test has its own. */
    @Before
    fun fileProviderReadsThisTestsFolders() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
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
    private lateinit var home: HomeActivity

    private fun openQrAskingForThePassword(): DisplayQRDialog {
        home = ShareKit.startHome("Cafe Corner")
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun qrCardAsksForThePasswordAndAFreeUserSavesPrintsAndSharesAfterWatchingAnAd() = saveAndThenPrintShareAndSaveReadableQrs()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    fun theSavedPrintedAndSharedQrsReadAtXxhdpiToo() = saveAndThenPrintShareAndSaveReadableQrs()

    /** Save through the ad, then print, share and save the Wi-Fi QR and the secure-sharing link QR: each picture reads back. */
    private fun saveAndThenPrintShareAndSaveReadableQrs() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var qr = openQrAskingForThePassword()
        val wifi = "WIFI:S:Cafe Corner;T:WPA;P:s3cret?pass;;"
        assertEquals("${app.getString(R.string.wifi)} Cafe Corner", qr.findViewById<TextView>(R.id.txt_network_name)!!.text.toString())
        assertEquals(wifi, qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!))
        // Another phone scans it from the screen: the dialog's window over dimmed Home.
        assertEquals(wifi, qrText(ShareKit.drawnOver(home, qr)))

        qr.findViewById<View>(R.id.btn_save)!!.performClick()
        latestDialog<UpgradeDialog>().findViewById<View>(R.id.btn_ad)!!.performClick()
        idle()
        assertEquals(wifi, savedQrText())

        qr = openQrAskingForThePassword()
        assertEquals(listOf(wifi, wifi, wifi), printedSharedAndSavedQrTexts(qr))

        qr.findViewById<View>(R.id.chkbox_secure_sharing)!!.performClick()
        val link = qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!)
        assertEquals("Cafe Corner|||s3cret?pass", String(Base64.decode(link.removePrefix("https://qrshare.example/"), Base64.DEFAULT)))
        assertEquals(listOf(link, link, link), printedSharedAndSavedQrTexts(qr))
    }

    /** The QR text of the one picture in Pictures/MyWifi, which is then removed. */
    private fun savedQrText(): String {
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyWifi").listFiles()!!.single()
        assertTrue(saved.name.endsWith(".png"))
        val png = saved.readBytes().also { saved.delete() }
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
        return qrText(png)
    }

    private fun printedSharedAndSavedQrTexts(qr: DisplayQRDialog): List<String> {
        qr.findViewById<View>(R.id.btn_print)!!.performClick()
        val print = shadowOf(app).nextStartedActivity
        assertEquals(PrintActivity::class.java.name, print.component!!.className)
        val printed = qrText(PrintActivity.printBitmap!!)
        Robolectric.buildActivity(PrintActivity::class.java, print).setup()
        // PrintHelper hands the bitmap to PrintManager.print, which logs that this host has no print service.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").any { it.msg.contains("print") })

        qr.findViewById<View>(R.id.btn_share_qr)!!.performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(Uri.parse("content://com.almevan.android.fileProvider/cache/mywifi.jpg"), shared)

        qr.findViewById<View>(R.id.btn_save)!!.performClick()
        return listOf(printed, qrText(File(app.cacheDir, shared.lastPathSegment!!).readBytes()), savedQrText())
    }

    @Test
    fun upgradeInsteadOfTheAdOpensThePurchaseScreen() {
        openQrAskingForThePassword().findViewById<View>(R.id.btn_share_qr)!!.performClick()
        latestDialog<UpgradeDialog>().findViewById<View>(R.id.btn_upgrade)!!.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
