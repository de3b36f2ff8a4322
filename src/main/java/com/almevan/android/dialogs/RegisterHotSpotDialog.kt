/*
 * Shows a dialog for hotspot credentials, pre-filled from the record DBHandler returns as
 * savedHotspot. The user can toggle password visibility, open the system tethering screen, share
 * the credentials as a link, or pass them to a QR callback. onCreate inflates the layout, resets
 * the visibility flag it shares with the Wi-Fi dialog, fills the fields and then wires the
 * listeners. The link and QR actions read the current, trimmed field text and need both values
 * non-empty; otherwise they show a toast. Only the link action stores anything, through
 * saveHotspot, before it builds the share intent.
 */
package com.almevan.android.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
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
import com.almevan.android.databinding.DialogHotspotBinding
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler

class RegisterHotSpotDialog(
    private val context: Context,
    private var onShareHotSpotQr: ((String, String) -> Unit)? = null,
)
    : Dialog(context) {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogHotspotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to precede setContentView, because window features cannot be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogHotspotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shared with RegisterAndConnectWifiDialog, so it is reset here to match the password
        // field, which starts masked.
        Constants.isHotspotPasswordVisible = false
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initDialog()
        onClickListeners()
    }


    private fun initDialog(){
        // With no saved record, both fields keep whatever the layout defines.
        val hotSpot = DBHandler.getInstance().savedHotspot
        if (hotSpot != null){
            binding.etHotspotSsid.setText(hotSpot.ssid)
            binding.etHotspotPassword.setText(hotSpot.password)
        }
    }

    private fun onClickListeners(){
        binding.hotspotPasswordVisibility.setOnClickListener {
            binding.hotspotPasswordVisibility.requestFocus()
            // Reads the flag shared with RegisterAndConnectWifiDialog. onCreate resets it, as the
            // field starts hidden.
            if (!Constants.isHotspotPasswordVisible){
                binding.hotspotPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.icon_password_visible))
                binding.etHotspotPassword.inputType = InputType.TYPE_CLASS_TEXT
                // Switching inputType can move the cursor, so it is placed after the last
                // character again.
                binding.etHotspotPassword.setSelection(binding.etHotspotPassword.text.length)
                Constants.isHotspotPasswordVisible = true
            }else{
                binding.hotspotPasswordVisibility.setImageDrawable(context.getDrawable(R.drawable.visibility_off))
                binding.etHotspotPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.etHotspotPassword.setSelection(binding.etHotspotPassword.text.length)
                Constants.isHotspotPasswordVisible = false
            }
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.ivShareHotspot.setOnClickListener {
            try {
                // The explicit component targets the Settings app's tethering activity, not an
                // activity that resolves by action.
                val tetherSettings = Intent(Intent.ACTION_MAIN, null)
                tetherSettings.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName("com.android.settings", "com.android.settings.TetherSettings")
                tetherSettings.component = cn
                // NEW_TASK lets the start succeed even when context is not an Activity.
                tetherSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(tetherSettings)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            } catch (e: java.lang.Exception) {
                Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }

        binding.rltShareLinkHotspot.setOnClickListener {
            val ssid = binding.etHotspotSsid.text.toString().trim()
            val ps = binding.etHotspotPassword.text.toString().trim()
            // Whitespace-only input counts as empty after trimming, so it gets the toast.
            if (ps.isNotEmpty() && ssid.isNotEmpty()){
                val db = DBHandler.getInstance()
                // Saved before encoding, so the hotspot is kept even if the share step fails.
                db.saveHotspot(ssid, ps)
                // For ssid "Cafe" and password "pw1" the payload is "Cafe|||pw1".
                val msg = "$ssid|||$ps"
                try {
                    val bytes = msg.toByteArray(charset("UTF-8"))
                    // NO_WRAP keeps the encoding on one line, so it can end the link directly.
                    val base64: String = Base64.encodeToString(bytes, Base64.NO_WRAP)

                    // The link carries the base64-encoded "ssid|||password" pair
                    val link = "https://share-network.example/$base64"
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // The prefix string and link are joined with no separator added here, so any
                    // spacing must come from the resource.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_link_hotspot_msg) + link)
                    // An exception from encoding or from starting the chooser is caught with no
                    // feedback to the user.
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)))
                } catch (e: Exception) {

                }
            }else{
                Toast.makeText(context, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT)
                    .show()
            }

        }

        binding.ivQrHotspot.setOnClickListener {
            val ssid = binding.etHotspotSsid.text.toString().trim()
            val ps = binding.etHotspotPassword.text.toString().trim()
            if (ps.isNotEmpty() && ssid.isNotEmpty()){
                // Does nothing when no callback was passed to the constructor.
                onShareHotSpotQr?.invoke(ssid, ps)
            }else{
                Toast.makeText(context, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT).show()
            }

        }
    }
}
