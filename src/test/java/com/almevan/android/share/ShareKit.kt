package com.almevan.android.share

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.dialogs.RegisterAndConnectWifiDialog
import com.almevan.android.utils.Prefs
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** What the share, hotspot and scan tests use: Home on a made-up network, links, QR decoding. */
object ShareKit {

    val app: MyWifiApplication get() = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun wifiInfo(): NetworkInfo = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
    )

    /** Home with location granted, on Wi-Fi `ssid` (none: no network); ping and speed stay on this machine. */
    fun startHome(ssid: String? = null, intent: Intent? = null): HomeActivity {
        Prefs.putString("SpeedFileUrl", "http://127.0.0.1:1/")
        Prefs.putString("PingHost", "127.0.0.1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        if (ssid != null) {
            shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo())
            val info = ShadowWifiInfo.newInstance()
            shadowOf(info).setSSID(ssid)
            shadowOf(wifi).setConnectionInfo(info)
        }
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get().also { idle() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> latestDialog(): T = ShadowDialog.getLatestDialog() as T

    /** SSID and password of the last network the app asked the system to join (ShadowWifiManager keeps the last list added). */
    fun lastSuggestion(): Pair<String, String>? = wifi.networkSuggestions.lastOrNull()?.let { it.ssid!! to it.passphrase!! }

    fun forgetSuggestions() {
        wifi.addNetworkSuggestions(emptyList())
    }

    /** The text of the chooser the app started last (the shared message). */
    fun sharedText(): String {
        val chooser = shadowOf(app).nextStartedActivity
        check(chooser.action == Intent.ACTION_CHOOSER)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** The link the Wi-Fi connect dialog shares for this network, as a messenger shows it. */
    fun shareLink(activity: Activity, ssid: String, password: String): String {
        val dialog = RegisterAndConnectWifiDialog(activity, ssid, password)
        dialog.show()
        dialog.binding.txtShareLinkWifi.performClick()
        dialog.dismiss()
        return sharedText().removePrefix(app.getString(R.string.share_link_wifi_msg)).trim()
    }

    /** The text of the QR code an ImageView shows (drawn light on transparent, so read inverted). */
    fun qrText(view: ImageView): String = qrText((view.drawable as BitmapDrawable).bitmap)

    /** The dialog's window, laid out within the screen: Robolectric does not lay out dialog windows. */
    fun windowOf(screen: View, dialog: Dialog): View = dialog.window!!.decorView.apply {
        if (width == 0) { // as wide as the screen allows
            measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    /** The screen as a user sees it with the dialog open: the activity, dimmed, and the dialog's window centred on it. */
    fun drawnOver(activity: Activity, dialog: Dialog): Bitmap {
        val screen = activity.window.decorView
        val window = windowOf(screen, dialog)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        canvas.drawColor((dialog.window!!.attributes.dimAmount * 255).toInt() shl 24)
        canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
        window.draw(canvas)
        return bitmap
    }

    /** The text of the QR code in a saved or shared picture. */
    fun qrText(picture: ByteArray): String = qrText(BitmapFactory.decodeByteArray(picture, 0, picture.size))

    /** The text of the QR code in a bitmap. */
    fun qrText(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val hints = mapOf(DecodeHintType.ALSO_INVERTED to true, DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))
        return MultiFormatReader().decode(image, hints).text
    }
}
