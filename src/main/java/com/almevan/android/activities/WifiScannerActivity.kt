package com.almevan.android.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.almevan.android.R
import com.almevan.android.databinding.ActivityWifiScannerBinding
import com.almevan.android.utils.WifiMainConnector
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Scans one QR code with the camera: a Wi-Fi code ("WIFI:S:..;P:..;") or one of the app's share
 * links connects to the network it names, anything else gets a message. tvSettings opens the app's
 * settings, where the camera permission can be granted.
 */
class WifiScannerActivity : BaseActivity(), BarcodeCallback {

    private lateinit var binding: ActivityWifiScannerBinding
    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        barcodeView = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)!!
        barcodeView.decodeSingle(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 5)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    private fun hasCameraPermission() =
        ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun barcodeResult(result: BarcodeResult) {
        val network = networkOf(result.text)
        if (network == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
        } else {
            WifiMainConnector.connect(
                this, "", network.first, network.second, isHotspot = false, hotDiscName = "",
                hotDiscPass = "", hotSpotSecurityType = "NONE", wifiSecurityType = "NONE"
            ).subscribe({
                Toast.makeText(this, "Connecting to Wifi...", Toast.LENGTH_SHORT).show()
            }, { t ->
                Toast.makeText(this, t.message.toString(), Toast.LENGTH_SHORT).show()
            })
        }
        finish()
    }

    /** SSID and password of a "WIFI:" text or of a share link ("https://host/" + Base64 of "ssid|||password"). */
    private fun networkOf(text: String): Pair<String, String>? {
        if (text.startsWith("WIFI:")) {
            // Fields are "K:value;", with '\' escaping ';', ',', ':', '"' and '\' in values.
            val fields = Regex("([A-Z]+):((?:\\\\.|[^;\\\\])*);").findAll(text.removePrefix("WIFI:"))
                .associate { it.groupValues[1] to it.groupValues[2].replace(Regex("\\\\(.)"), "$1") }
            return fields["S"]?.let { it to (fields["P"] ?: "") }
        }
        return try {
            val decoded = String(Base64.decode(text.replaceFirst("^\\w+://[^/]*/".toRegex(), ""), Base64.DEFAULT), Charsets.UTF_8)
            val parts = decoded.split("|||")
            if (parts.size >= 2) parts[0].trim() to parts[1].trim() else null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
