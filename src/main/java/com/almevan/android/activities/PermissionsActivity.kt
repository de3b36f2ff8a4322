/*
 * Asks for location and storage permissions, then makes sure GPS is on before opening
 * HomeActivity. A grant-button tap runs the permission library's check. Once permissions are
 * granted, gotoDashboard either moves on or, when the GPS provider is off, asks Play services to
 * check the device settings for high-accuracy location, showing the system enable dialog when a
 * resolution is required. The dialog's result comes back through onActivityResult under
 * GPS_REQUEST_CODE. Acceptance re-enters gotoDashboard, which checks GPS again before leaving, and
 * any "SenderLink" extra this screen received is passed on to HomeActivity.
 */
package com.almevan.android.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.almevan.android.R

class PermissionsActivity : BaseActivity(), View.OnClickListener {
    var RC_SIGN_IN = 0
    var btnGrant: Button? = null
    var pbPermissions: ProgressBar? = null


    /**
     * This value is matched in onActivityResult to pick out the result of the GPS settings dialog
     * from other results.
     */
    private val GPS_REQUEST_CODE = 2001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_permissions)
        btnGrant = findViewById<Button>(R.id.btn_grant)
        btnGrant?.setOnClickListener(this)
        pbPermissions = findViewById<ProgressBar>(R.id.pb_permissions)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_grant) {
            // All three permissions go through the library in one check. Its onGranted callback is
            // the only path onward from a tap.
            val permissions = arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val options =
                Permissions.Options().setRationaleDialogTitle("Permissions Required")
                    .setSettingsDialogTitle("Permissions Required")
                    .setSettingsDialogMessage("To use all features of the app, please allow Location and Storage Permissions:\n" +
                            "Go to your device's Settings.\n" +
                            "Select \"Permissions.\"\n" +
                            "Enable Location and Storage permissions.\n" +
                            "This will allow the app to function properly.")
                    .setSettingsText("Go to settings")
            Permissions.check(
                this /*context*/,
                permissions,
                "To use all features of the app, please allow Location and Storage Permissions",
                options,
                object : PermissionHandler() {
                    override fun onGranted() {
                        gotoDashboard()
                    }

                    override fun onDenied(
                        context: Context?,
                        deniedPermissions: ArrayList<String?>?
                    ) {
                        // A denial shows a toast only when the denied list is non-empty. The user
                        // stays on this screen and can tap again.
                        if (!deniedPermissions.isNullOrEmpty()) {
                            Toast.makeText(
                                this@PermissionsActivity,
                                "Please allow all permissions",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        }
    }

    private fun gotoDashboard() {
        // GPS is checked before the button is disabled, so the button stays usable while the
        // settings dialog is open or after it has been declined.
        if (!checkGPSStatus(this)) {
            requestGPSActivation()
            return
        }

        btnGrant?.setEnabled(false)
        val homeIntent = Intent(this, HomeActivity::class.java)

        try {
            val senderLinkExtras = intent.extras
            if (senderLinkExtras != null) {
                // getString is tried first. If the extra was stored as some other type, it returns
                // null, and the fallback forwards the raw value's toString instead, so for example
                // a Uri extra arrives as its string form.
                val value = senderLinkExtras.getString("SenderLink")
                if (value != null) homeIntent.putExtra(
                    "SenderLink",
                    value
                ) else if (senderLinkExtras.get("SenderLink") != null) {
                    homeIntent.putExtra(
                        "SenderLink",
                        (senderLinkExtras[("SenderLink")]!!).toString()
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception while reading extras is only logged, and HomeActivity still opens,
            // just without the extra.
            Log.e("TAG", "senderLinkExtras")
        }

        startActivity(homeIntent)
        finish()
    }

    private fun checkGPSStatus(context: Context): Boolean {
        // Only the GPS provider counts here, so a device with only network location enabled is
        // treated as off.
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager?
        return locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun requestGPSActivation() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client = LocationServices.getSettingsClient(this)
        // This asks whether the current device settings satisfy the high-accuracy request built
        // above.
        val task = client.checkLocationSettings(builder.build())

        task.addOnCompleteListener { task1: Task<LocationSettingsResponse?> ->
            try {
                // getResult throws ApiException when the settings are not satisfied. Returning
                // normally means they already are, and gotoDashboard checks GPS again.
                task1.getResult(ApiException::class.java)
                // GPS is already enabled
                gotoDashboard()
            } catch (ex: ApiException) {
                // Only RESOLUTION_REQUIRED is acted on. Any other status code leaves the user on
                // this screen with no message.
                when (ex.statusCode) {
                    CommonStatusCodes.RESOLUTION_REQUIRED -> try {
                        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                        val resolvableApiException = ex as ResolvableApiException
                        resolvableApiException.startResolutionForResult(
                            this@PermissionsActivity,
                            GPS_REQUEST_CODE
                        )
                    } catch (e: IntentSender.SendIntentException) {
                    } catch (classCastException: ClassCastException) {
                    }
                }
            }
        }
    }

    /**
     * Only an accepted dialog continues the flow. Declining it leaves the user on this screen, and
     * tapping the grant button starts the check again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GPS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                gotoDashboard()
            }
            return
        }

        // Results with any other request code go to the superclass handling.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
