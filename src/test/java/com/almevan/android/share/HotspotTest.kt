package com.almevan.android.share

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.widget.ImageView
import android.widget.TextView
import com.almevan.android.R
import com.almevan.android.activities.ConnectWifi
import com.almevan.android.dialogs.DisplayQRDialog
import com.almevan.android.dialogs.RegisterHotSpotDialog
import com.almevan.android.share.ShareKit.app
import com.almevan.android.share.ShareKit.latestDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HotspotTest {

    @Test
    fun twoHotspotsRegisteredInTurnAreStoredSharedAsLinkAndShownAsQr() {
        val home = ShareKit.startHome()
        fun open(): RegisterHotSpotDialog {
            home.binding.ivConnectHotspot.performClick()
            return latestDialog()
        }

        var dialog = open()
        dialog.binding.ivQrHotspot.performClick()
        assertEquals("Enter the name and password of your hotspot.", ShadowToast.getTextOfLatestToast())
        dialog.binding.etHotspotSsid.setText("Pixel AP")
        dialog.binding.etHotspotPassword.setText("tether:one")
        dialog.binding.ivQrHotspot.performClick()
        val qr = latestDialog<DisplayQRDialog>()
        assertEquals("${app.getString(R.string.hotspot_colon)} Pixel AP", qr.findViewById<TextView>(R.id.txt_network_name)!!.text.toString())
        assertEquals("WIFI:S:Pixel AP;T:WPA;P:tether\\:one;;", ShareKit.qrText(qr.findViewById<ImageView>(R.id.iv_qr)!!))
        qr.dismiss()
        dialog.dismiss()

        dialog = open()
        assertEquals("Pixel AP", dialog.binding.etHotspotSsid.text.toString())
        assertEquals("tether:one", dialog.binding.etHotspotPassword.text.toString())
        dialog.binding.etHotspotSsid.setText("Travel Router")
        dialog.binding.etHotspotPassword.setText("second?pw")
        dialog.binding.rltShareLinkHotspot.performClick()
        val link = ShareKit.sharedText().removePrefix(app.getString(R.string.share_link_hotspot_msg)).trim()
        Robolectric.buildActivity(ConnectWifi::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        assertEquals("Travel Router" to "second?pw", ShareKit.lastSuggestion())
        dialog.dismiss()

        dialog = open()
        assertEquals("Travel Router", dialog.binding.etHotspotSsid.text.toString())
        assertEquals("second?pw", dialog.binding.etHotspotPassword.text.toString())

        // Each newly opened dialog starts with its password hidden, and one tap shows it.
        repeat(2) {
            dialog.binding.hotspotPasswordVisibility.performClick()
            assertEquals(InputType.TYPE_CLASS_TEXT, dialog.binding.etHotspotPassword.inputType)
            dialog.dismiss()
            dialog = open()
        }
    }
}
