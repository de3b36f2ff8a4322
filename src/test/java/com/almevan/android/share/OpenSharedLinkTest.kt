package com.almevan.android.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.widget.CheckBox
import android.widget.ImageView
import com.almevan.android.R
import com.almevan.android.activities.ConnectWifi
import com.almevan.android.dialogs.DisplayQRDialog
import com.almevan.android.dialogs.RegisterHotSpotDialog
import com.almevan.android.dialogs.WifiPasswordDialog
import com.almevan.android.activities.StartActivity
import com.almevan.android.services.FCMService
import com.almevan.android.share.ShareKit.app
import com.almevan.android.share.ShareKit.idle
import com.almevan.android.share.ShareKit.lastSuggestion
import com.almevan.android.utils.Prefs
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OpenSharedLinkTest {

    /** "Cafe Corner|||s3cret?pass" holds '/' in Base64; "HomeNet|||plainpass1" does not. */
    private val networks = listOf("Cafe Corner" to "s3cret?pass", "HomeNet" to "plainpass1")

    @Test
    fun aSharedLinkConnectsThroughTheDeepLinkAPushMessageAndTheLaunchExtra() {
        val home = ShareKit.startHome()
        for ((ssid, password) in networks) {
            val link = ShareKit.shareLink(home, ssid, password)
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(ConnectWifi::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
            ShareKit.forgetSuggestions()
            Robolectric.buildActivity(ConnectWifi::class.java, view).setup()
            assertEquals(ssid to password, lastSuggestion())

            ShareKit.forgetSuggestions()
            Robolectric.buildService(FCMService::class.java).create().get()
                .onMessageReceived(RemoteMessage(Bundle().apply { putString("SenderLink", link) }))
            idle()
            assertEquals(ssid to password, lastSuggestion())
        }

        Prefs.putBoolean("OnBoardingFinished", true)
        val (ssid, password) = networks[0]
        Robolectric.buildActivity(StartActivity::class.java, Intent(app, StartActivity::class.java)
            .putExtra("SenderLink", ShareKit.shareLink(home, ssid, password))).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartActivity.SPLASH_MILLIS))
        val toHome = generateSequence { shadowOf(app).nextStartedActivity }.last()
        ShareKit.forgetSuggestions()
        ShareKit.startHome(intent = toHome)
        assertEquals(ssid to password, lastSuggestion())
    }

    @Test
    fun aLongNetworksLinkFromEachDialogAndItsSecureQrOpenWithTheWholePassword() {
        // "ssid|||password" of 58 bytes or more: Base64 broken into lines would cut the link.
        val (ssid, password) = "Merlin AP Upstairs Loft" to "ferny-ridge-Z9-lantern-7-moss-44"
        val home = ShareKit.startHome()
        val texts = mutableListOf<String>()
        WifiPasswordDialog(home, ssid, password) {}.apply { show(); binding.rltShareWifiLink.performClick(); dismiss() }
        texts += ShareKit.sharedText()
        home.binding.ivConnectHotspot.performClick()
        ShareKit.latestDialog<RegisterHotSpotDialog>().apply {
            binding.etHotspotSsid.setText(ssid)
            binding.etHotspotPassword.setText(password)
            binding.rltShareLinkHotspot.performClick()
            dismiss()
        }
        texts += ShareKit.sharedText()
        val links = texts.map { it.substringAfter(": ") }.toMutableList()
        links += ShareKit.shareLink(home, ssid, password)
        val qr = DisplayQRDialog(home, ssid, password, true, home).apply { show() }
        qr.findViewById<CheckBox>(R.id.chkbox_secure_sharing)!!.isChecked = true
        links += ShareKit.qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!)

        for (link in links) {
            assertTrue(link, link.startsWith("https://"))
            assertFalse(link, link.contains("\n"))
            ShareKit.forgetSuggestions()
            Robolectric.buildActivity(ConnectWifi::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
            assertEquals(ssid to password, lastSuggestion())
        }
    }

    @Test
    fun aLinkWithoutAPasswordConnectsNowhere() {
        val link = "https://share-network.example/" + Base64.encodeToString("Lonely|||".toByteArray(), Base64.DEFAULT)
        ShareKit.startHome(intent = Intent().putExtra("SenderLink", link))
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        val connect = Robolectric.buildActivity(ConnectWifi::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue(connect.isFinishing)
        assertEquals(null, lastSuggestion())
    }
}
