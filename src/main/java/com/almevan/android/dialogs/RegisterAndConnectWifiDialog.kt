/*
 * Shows a dialog pre-filled with the Wi-Fi name and password given by the caller. The user can
 * edit both, toggle password visibility, and then share them as a link, pass them to a QR callback
 * or pass them to a connect callback. onCreate inflates the layout, resets the shared visibility
 * flag, fills the fields and only then wires the listeners, so every listener works on a bound
 * view. Each action reads the current, trimmed field text rather than the constructor values, and
 * needs both values non-empty; otherwise it shows a toast. Only the link action writes to the
 * database, through saveNetworkOnShare.
 */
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
import com.almevan.android.databinding.DialogWifiConnectBinding
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler

class RegisterAndConnectWifiDialog(
    private val context: Context,
    private val ssid: String,
    private val wifiPass: String,
    private var onShareWifiQr: ((String, String) -> Unit)? = null,
    private var onConnectWifi: ((String, String) -> Unit)? = null,
) : Dialog(context) {

    /**
     * Assigned only in onCreate, so touching it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogWifiConnectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWifiConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Constants.isHotspotPasswordVisible = false
        // Clears the window's default background, so only what the inflated layout draws is
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initDialog()
        onClickListeners()
    }


    private fun initDialog() {
        binding.etWifiSsid.setText(ssid)
        binding.etWifiPassword.setText(wifiPass)
    }

    private fun onClickListeners() {

        binding.wifiPasswordVisibility.setOnClickListener {
            binding.wifiPasswordVisibility.requestFocus()
            // The visibility state lives in Constants and is the same flag RegisterHotSpotDialog
            // toggles. onCreate resets it, as the field starts hidden.
            if (!Constants.isHotspotPasswordVisible) {
                binding.wifiPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.icon_password_visible))
                // The plain text class with no password variation shows the characters.
                binding.etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT
                // Changing inputType can move the cursor, so it is put back after the last
                // character.
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
                Constants.isHotspotPasswordVisible = true
            } else {
                binding.wifiPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.visibility_off))
                // Adding the password variation to the text class masks the characters again.
                binding.etWifiPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
                Constants.isHotspotPasswordVisible = false
            }
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.txtShareLinkWifi.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, and "Home " is sent as "Home".
            val ssid = binding.etWifiSsid.text.toString().trim()
            val ps = binding.etWifiPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()) {
                val db = DBHandler.getInstance()
                // Stored before encoding, so the network is saved even if building or starting the
                // share fails later.
                db.saveNetworkOnShare(ssid, ps)
                // For ssid "Home" and password "abc" this gives "Home|||abc".
                val msg = "$ssid|||$ps"
                try {
                    val bytes = msg.toByteArray(charset("UTF-8"))
                    // NO_WRAP yields one line with no trailing newline, so the result can be
                    // appended straight to the link.
                    val base64: String = Base64.encodeToString(bytes, Base64.NO_WRAP)

                    // The link carries the base64-encoded "ssid|||password" pair
                    val link = "https://share-network.example/$base64"
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        context.getString(R.string.share_link_wifi_msg) + link
                    )
                    // An exception from encoding or from starting the chooser is caught and the
                    // click ends with no message.
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)))
                } catch (e: Exception) {
                }
            } else {
                Toast.makeText(
                    context,
                    R.string.wifi_credentials_message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }
        binding.rltConnectWifi.setOnClickListener {
            val ssid = binding.etWifiSsid.text.toString().trim()
            val ps = binding.etWifiPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()) {
                // With no callback supplied, a valid click does nothing.
                onConnectWifi?.invoke(ssid, ps)
            } else {
                Toast.makeText(
                    context,
                    R.string.wifi_credentials_message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        binding.rltShareWifiQr.setOnClickListener {
            val ssid = binding.etWifiSsid.text.toString().trim()
            val ps = binding.etWifiPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()) {
                // The QR itself is produced by whoever supplied the callback; if none was given,
                // nothing happens.
                onShareWifiQr?.invoke(ssid, ps)
            } else {
                Toast.makeText(
                    context,
                    R.string.wifi_credentials_message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

    }
}
