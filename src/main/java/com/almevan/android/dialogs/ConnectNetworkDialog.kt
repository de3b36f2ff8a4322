/*
 * Collects a Wi-Fi network name and, unless the network is marked open, a password, then closes
 * itself and hands them to the caller's onConnectNetwork callback as (isOpen, name, password). The
 * isOpenConnection flag, flipped by the protection toggle, decides which fields are shown and
 * which inputs are required. Password visibility is tracked in the shared
 * Constants.isPasswordVisible, which onCreate resets for each new dialog. A private helper builds
 * a Base64 share link and offers it through the system share chooser.
 */
package com.almevan.android.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.almevan.android.R
import com.almevan.android.databinding.DialogConnectNetworkBinding
import com.almevan.android.model.constants.Constants
import com.almevan.android.utils.dismissKeyboard
import com.almevan.android.utils.displayKeyboard
import java.nio.charset.Charset

class ConnectNetworkDialog(
    private val context: Context, private var onConnectNetwork: ((Boolean, String, String) -> Unit)? = null
) : Dialog(context) {
    /**
     * False means a secured network needing a password; true means open, with the password field
     * hidden and cleared.
     */
    private var isOpenConnection = false
    lateinit var binding: DialogConnectNetworkBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogConnectNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The flag is global, so resetting it here makes the first tap of the visibility toggle
        // always take the show-password branch, whatever an earlier dialog left behind.
        Constants.isPasswordVisible = false
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        onClickListeners()
    }

    private fun onClickListeners() {

        binding.rltConnectWifiNetwork.setOnClickListener {
            val enteredWifiName = binding.etWifiSsid.text.toString()
            // strips spaces and control characters from both ends
            val wifiName = enteredWifiName.trim { it <= ' ' }

            val enteredPassword = binding.etWifiPassword.text.toString()
            val password = enteredPassword.trim { it <= ' ' }

            // Secured mode needs both fields non-empty after trimming; for example, a password of
            // only spaces trims to empty and shows the credentials toast instead of connecting.
            if (!isOpenConnection) {
                if (password.isNotEmpty() && (wifiName.isNotEmpty())) {
                    dismiss()
                    onConnectNetwork?.invoke(isOpenConnection, wifiName, password)
                } else {
                    Toast.makeText(context, R.string.wifi_credentials_message, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // Open mode checks only the name and always passes an empty password.
                if (wifiName.isNotEmpty()) {
                    dismiss()
                    onConnectNetwork?.invoke(isOpenConnection, wifiName, "")
                } else {
                    Toast.makeText(context, R.string.wifi_ssid_message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.close.setOnClickListener {
            dismiss()
        }


        binding.wifiPasswordVisibility.setOnClickListener {
            binding.wifiPasswordVisibility.requestFocus()
            val isPasswordVisible = Constants.isPasswordVisible
            var drawable: Drawable? = null
            if (!isPasswordVisible) {
                drawable = ContextCompat.getDrawable(context, R.drawable.icon_password_visible)
                binding.wifiPasswordVisibility.setImageDrawable(drawable)
                binding.etWifiPassword.inputType = InputType.TYPE_CLASS_TEXT
                // After the input type changes, the cursor is moved to the end of the existing
                // text; empty or null text gives position 0.
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text?.length ?: 0)
                Constants.isPasswordVisible = true
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.visibility_off)
                binding.wifiPasswordVisibility.setImageDrawable(drawable)
                binding.etWifiPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.etWifiPassword.setSelection(binding.etWifiPassword.text?.length ?: 0)
                Constants.isPasswordVisible = false
            }
        }
        // Each tap flips isOpenConnection and clears the password in both directions, so switching
        // modes never carries an old password into the callback.
        binding.ivEnableDisableProtection.setOnClickListener {
            if (!isOpenConnection) {
                isOpenConnection = true
                binding.etWifiPassword.visibility = View.GONE
                binding.wifiPasswordVisibility.visibility = View.GONE
                binding.etWifiPassword.setText("")
                binding.ivEnableDisableProtection.setImageResource(R.drawable.ic_selectall)
                displayKeyboard(context, binding.etWifiPassword)
            } else {
                isOpenConnection = false
                binding.etWifiPassword.visibility = View.VISIBLE
                binding.wifiPasswordVisibility.visibility = View.VISIBLE
                binding.etWifiPassword.setText("")
                binding.ivEnableDisableProtection.setImageResource(R.drawable.ic_unselectall)
                dismissKeyboard(context, binding.etWifiPassword)
            }
        }
    }

    private fun shareNetworkLink(data: String) {
        try {
            // The data is UTF-8 encoded, then Base64 with NO_WRAP so the result has no line breaks
            // and can be appended to the base link as one segment.
            val byte = data.toByteArray(Charset.forName("UTF-8"))
            val base64 =
                Base64.encodeToString(byte, Base64.NO_WRAP)
            var url = "https://sharednetwork.example/"
            url += base64
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "${context.getString(R.string.share_link_wifi_msg)}$url")
                context.startActivity(
                    Intent.createChooser(
                        this, context.getString(R.string.share_using)
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure while encoding or starting the chooser is only logged; the user sees
            // nothing.
            Log.e("TAG", "rltShareWifiLink: ${e.message}")
        }

    }
}
