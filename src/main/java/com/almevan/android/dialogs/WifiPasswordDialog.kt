package com.almevan.android.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.Window
import android.widget.Toast
import com.almevan.android.R
import com.almevan.android.databinding.DialogWifiPasswordBinding
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler

/**
 * Asks for the password of the connected Wi-Fi when none is stored. The QR action hands the typed
 * password to onDone; the link action shares the network as RegisterAndConnectWifiDialog does.
 */
class WifiPasswordDialog(
    private val context: Context,
    private val ssid: String,
    private val wifiPass: String,
    private val onDone: (String) -> Unit,
) : Dialog(context) {

    lateinit var binding: DialogWifiPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWifiPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Constants.isHotspotPasswordVisible = false
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.etWifiSsid.setText(ssid)
        binding.etWifiPassword.setText(wifiPass)
        onClickListeners()
    }

    private fun onClickListeners() {
        binding.wifiPasswordVisibility.setOnClickListener {
            binding.wifiPasswordVisibility.requestFocus()
            if (!Constants.isHotspotPasswordVisible) {
                binding.wifiPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.icon_password_visible))
                binding.etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
                Constants.isHotspotPasswordVisible = true
            } else {
                binding.wifiPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.visibility_off))
                binding.etWifiPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
                Constants.isHotspotPasswordVisible = false
            }
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.rltShareWifiLink.setOnClickListener {
            val ssid = binding.etWifiSsid.text.toString().trim()
            val ps = binding.etWifiPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()) {
                DBHandler.getInstance().saveNetworkOnShare(ssid, ps)
                try {
                    val base64 = Base64.encodeToString("$ssid|||$ps".toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                    val link = "https://share-network.example/$base64"
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_link_wifi_msg) + link)
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(context, R.string.wifi_credentials_message, Toast.LENGTH_SHORT).show()
            }
        }

        binding.rltShareWifiQr.setOnClickListener {
            val ssid = binding.etWifiSsid.text.toString().trim()
            val ps = binding.etWifiPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()) {
                dismiss()
                onDone(ps)
            } else {
                Toast.makeText(context, R.string.wifi_credentials_message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
