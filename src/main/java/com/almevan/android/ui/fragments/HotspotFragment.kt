/*
 * Lets the user enter a hotspot name and password, prefilled from the hotspot stored by DBHandler,
 * and then share them as a link, show them in a DisplayQRDialog, or open the system tethering
 * screen. Each share or QR action first checks that both fields are non-empty and saves the pair
 * through DBHandler.saveHotspot. The QR action may first need a storage permission request, in
 * which case onRequestPermissionsResult repeats the save-and-show step. The password toggle keeps
 * its state in the shared Constants.isHotspotPasswordVisible flag, and the listener from
 * initializeListeners is handed to every dialog, so it is null there unless set first.
 */
package com.almevan.android.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.databinding.LayoutHotspotFragmentBinding
import com.almevan.android.dialogs.DisplayQRDialog
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler
import com.almevan.android.ui.interfaces.OnPostNavActionListener

class HotspotFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, and every getter and click handler reads it, so none of them may
     * run before the view exists.
     */
    lateinit var binding: LayoutHotspotFragmentBinding
    private lateinit var mContext: Context
    private var mActivity: Activity? = null

    /**
     * Passed unchanged into each DisplayQRDialog this fragment opens.
     */
    var listener: OnPostNavActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // mActivity stays null unless the host is HomeActivity, and that null is passed straight
        // to DisplayQRDialog.
        if (context is HomeActivity) {
            mActivity = context
        }
    }

    fun initializeListeners(pListener: OnPostNavActionListener) {
        this.listener = pListener
    }

    /**
     * Returns the raw text, untrimmed, while the QR dialog receives the trimmed value.
     */
    fun getEtHNetworkSSID(): String {
        return binding.etHotspotSsid.text.toString()
    }

    fun getEtHNetworkPassword(): String {
        return binding.etHotspotPassword.text.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding =
            LayoutHotspotFragmentBinding.bind(inflater.inflate(R.layout.layout_hotspot_fragment, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("onViewCreated", "onViewCreated: Hotspot Fragment")
        // Resetting here keeps the toggle in step with the field. Without it, a flag left true by
        // an earlier view would make the first tap take the hide branch.
        Constants.isHotspotPasswordVisible = false
        setOnClickListeners()
        // savedHotspot may be null, for example before anything was saved, and then both fields
        // keep their layout text.
        val hotspot = DBHandler.getInstance().savedHotspot
        hotspot?.let {
            binding.etHotspotSsid.setText(it.ssid)
            binding.etHotspotPassword.setText(it.password)
        }
    }

    private fun setOnClickListeners() {
        binding.ivShareHotspot.setOnClickListener(this)
        binding.rltShareLinkHotspot.setOnClickListener(this)
        binding.ivShakeHotspot.setOnClickListener(this)
        binding.ivQrHotspot.setOnClickListener(this)
        binding.hotspotPasswordVisibility.setOnClickListener(this)
        binding.closeDetailDialog.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Acts only when the first result is granted and the code is EXTERNAL_STORAGE_HOTSPOT, and a
     * denial leaves the screen unchanged. The store gets untrimmed text while the dialog gets
     * trimmed text, so " Home " is saved with its spaces but shown as "Home".
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == Constants.EXTERNAL_STORAGE_HOTSPOT) {
                DBHandler.getInstance().saveHotspot(
                    binding.etHotspotSsid.text.toString(),
                    binding.etHotspotPassword.text.toString()
                )
                DisplayQRDialog(
                    mActivity,
                    binding.etHotspotSsid.text.toString().trim(),
                    binding.etHotspotPassword.text.toString().trim(),
                    false,
                    listener
                ).apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlt_share_link_hotspot -> {
                // Unlike the QR path, this check does not trim, so a password made only of spaces
                // passes.
                if (binding.etHotspotPassword.text.toString().isNotEmpty() && binding.etHotspotSsid.text.toString()
                        .isNotEmpty()
                ) {
                    DBHandler.getInstance().saveHotspot(
                        binding.etHotspotSsid.text.toString(),
                        binding.etHotspotPassword.text.toString()
                    )
                    // The two values are joined with a triple-bar separator, for example SSID
                    // "Cafe" and password "pass1234" give "Cafe|||pass1234".
                    val shareBody =
                        binding.etHotspotSsid.text.toString() + "|||" + binding.etHotspotPassword.text.toString()
                    try {
                        // Base64.NO_WRAP keeps the output on one line, so no line break becomes
                        // part of the link text.
                        val urlParameter =
                            Base64.encodeToString(shareBody.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                        val shareUrl: String = "https://share.example/" + urlParameter
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.share_link_hotspot_msg) + shareUrl
                        )
                        // createChooser shows the app picker each time, titled with share_using,
                        // instead of reusing a default app.
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_using)))
                    } catch (e: Exception) {
                    }
                } else {
                    Toast.makeText(mContext, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.iv_share_hotspot -> {
                try {
                    // Targets the tethering screen of the system settings package by explicit
                    // component. If the device lacks it, the ActivityNotFoundException branch
                    // shows a toast.
                    val intent = Intent(Intent.ACTION_MAIN, null)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    val cn = ComponentName("com.android.settings", "com.android.settings.TetherSettings")
                    intent.component = cn
                    // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mContext, "Activity not found", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    Toast.makeText(mContext, "" + e.message, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            R.id.hotspot_password_visibility -> {
                // Moves focus to the icon before the field's input type changes.
                binding.hotspotPasswordVisibility.requestFocus()
                // The visibility flag lives in Constants, not in this fragment. onViewCreated
                // resets it, as the field starts hidden.
                if (!Constants.isHotspotPasswordVisible) {
                    binding.hotspotPasswordVisibility.setImageDrawable(mContext.getDrawable(R.drawable.icon_password_visible))
                    // Plain TYPE_CLASS_TEXT shows the characters; the hide branch adds the
                    // password variation to mask them again.
                    binding.etHotspotPassword.inputType = InputType.TYPE_CLASS_TEXT
                    // Puts the cursor back at the end of the text after the input type change.
                    binding.etHotspotPassword.setSelection(binding.etHotspotPassword.length())
                    Constants.isHotspotPasswordVisible = true
                } else {
                    binding.hotspotPasswordVisibility.setImageDrawable(mContext.getDrawable(R.drawable.visibility_off))
                    binding.etHotspotPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.etHotspotPassword.setSelection(binding.etHotspotPassword.length())
                    Constants.isHotspotPasswordVisible = false
                }
            }

            R.id.iv_qr_hotspot -> {
                // The password is checked before the SSID, both trimmed, and either one empty
                // gives the same toast.
                if (binding.etHotspotPassword.text.toString().trim().isNotEmpty()) {
                    if (binding.etHotspotSsid.text.toString().trim().isNotEmpty()) {
                        // Below Android 13, WRITE_EXTERNAL_STORAGE must be granted before the
                        // dialog opens. Otherwise the request goes out and onRequestPermissionsResult
                        // finishes the job.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissions(
                                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                Constants.EXTERNAL_STORAGE_HOTSPOT
                            )
                            return
                        }
                        // On the permission-request path this save and dialog are skipped here and
                        // done in onRequestPermissionsResult.
                        DBHandler.getInstance().saveHotspot(
                            binding.etHotspotSsid.text.toString(),
                            binding.etHotspotPassword.text.toString()
                        )
                        DisplayQRDialog(
                            mActivity,
                            binding.etHotspotSsid.text.toString().trim(),
                            binding.etHotspotPassword.text.toString().trim(),
                            false,
                            listener
                        ).apply {
                            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            show()
                        }
                    } else {
                        Toast.makeText(mContext, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(mContext, R.string.hotspot_credentials_message, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.close_detail_dialog -> {
                // Hides only the detail panel; the fragment and its fields stay on screen.
                binding.hotspotDetailDialogLayout.visibility = View.GONE
            }
        }
    }
}
