package com.almevan.android.share

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.almevan.android.R
import com.almevan.android.activities.WifiScannerActivity
import com.almevan.android.share.ShareKit.app
import com.almevan.android.share.ShareKit.lastSuggestion
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WifiScannerTest {

    @Test
    fun wifiCodesAndShareLinksConnectOtherCodesGetAMessageAndBackCloses() {
        val home = ShareKit.startHome()
        home.binding.cvScanWifiQr.performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(WifiScannerActivity::class.java.name, open.component!!.className)
        fun scan(text: String): WifiScannerActivity {
            val scanner = Robolectric.buildActivity(WifiScannerActivity::class.java, open).setup().get()
            scanner.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
            ShareKit.idle()
            return scanner
        }

        assertTrue(scan("WIFI:S:Lab\\;5G;T:WPA;P:pa\\:ss\\\\word;;").isFinishing)
        assertEquals("Lab;5G" to "pa:ss\\word", lastSuggestion())
        scan(ShareKit.shareLink(home, "Cafe Corner", "s3cret?pass"))
        assertEquals("Cafe Corner" to "s3cret?pass", lastSuggestion())

        ShareKit.forgetSuggestions()
        scan("https://example.com/menu")
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(null, lastSuggestion())

        val scanner = Robolectric.buildActivity(WifiScannerActivity::class.java, open).setup().get()
        scanner.findViewById<View>(R.id.tv_settings)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        scanner.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(scanner.isFinishing)
    }
}
