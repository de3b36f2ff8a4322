/*
 * Lists the devices found on the local subnet and rescans whenever a connectivity broadcast
 * arrives. onCreate first builds the list adapter and registers the receiver. It then starts
 * setWifiValues, which gates every scan on fine-location permission and Wi-Fi state and feeds each
 * found device into the shared connectedDeviceAdapter. The permission result, the GPS settings
 * dialog result and each connectivity change all re-enter setWifiValues. The receiver registered
 * in onCreate is released in onDestroy, and a native ad fills its slot unless the user is premium.
 */
package com.almevan.android.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.stealthcopter.networktools.SubnetDevices
import com.stealthcopter.networktools.subnet.Device
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivityConnectedDevices2Binding
import com.almevan.android.model.constants.Constants
import com.almevan.android.ui.adapters.ConnectedDeviceAdapter
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.changeStatusBarClr
import com.almevan.android.utils.checkIsPremium

/**
 * Lint's missing-permission check is silenced for the whole class. The only runtime checks are the
 * ACCESS_FINE_LOCATION checks in setWifiValues and the receiver.
 */
@SuppressLint("MissingPermission")
class ConnectedDevicesActivity : BaseActivity() {
    /**
     * Set once in setUpAdapter and shared by the receiver and the scan callbacks. Every use goes
     * through ?., so a call made before setup does nothing instead of throwing.
     */
    var connectedDeviceAdapter: ConnectedDeviceAdapter? = null
    lateinit var binding: ActivityConnectedDevices2Binding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectedDevices2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarClr(true)
        // setUpAdapter runs before registerReceiver and setWifiValues, because both feed the
        // adapter and would silently drop devices while it is still null.
        setUpAdapter()
        registerReceiver()
        showNativeAd()

        // Only the GPS provider is checked. If GPS is off, the settings dialog is requested, but
        // the scan below starts anyway without waiting for the user's answer.
        if (!checkGPSStatus(this)) {
            requestGPSActivation()
        }
        // Passing true skips the list reset when disconnected, which costs nothing here because
        // the list starts empty.
        setWifiValues(true)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad view is hidden whenever premium holds at resume, even
        // though showNativeAd only runs from onCreate.
        if (checkIsPremium()) {
            binding.connectedDevicesNativeAdView.visibility = View.GONE
        }
    }

    /**
     * Asks the Play services settings client whether a high-accuracy location request can be
     * served. Only RESOLUTION_REQUIRED leads to the system dialog, launched with request code 100
     * and handled in onActivityResult. Any other status code is ignored.
     */
    private fun requestGPSActivation() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task = LocationServices.getSettingsClient(this)
            .checkLocationSettings(builder.build())

        task.addOnCompleteListener { task ->
            try {
                // getResult rethrows a failed check as ApiException, so the catch below sees the
                // status code.
                task.getResult(ApiException::class.java)
                // All location settings are satisfied.
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(this, 100)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                        }
                    }
                }
            }
        }
    }

    private fun checkGPSStatus(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * The adapter starts with an empty list; devices arrive later through addItem from the scan
     * callbacks.
     */
    private fun setUpAdapter() {
        binding.rvConnectedDevices.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )
        val devices = ArrayList<Device>()
        binding.rvConnectedDevices.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        connectedDeviceAdapter =
            ConnectedDeviceAdapter(devices, this@ConnectedDevicesActivity)
        binding.rvConnectedDevices.adapter = connectedDeviceAdapter
    }


    /**
     * The name matches Context.registerReceiver, but the calls inside pass arguments, so they
     * resolve to the framework overloads. From UPSIDE_DOWN_CAKE on, the overload with the export
     * flag is used.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    /**
     * The property initializer runs during construction, before onCreate, so the receiver is
     * non-null when registerReceiver hands it to the system.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // CONNECTIVITY_ACTION is sticky: the copy delivered at registration is skipped, since
            // onCreate scans already.
            if (isInitialStickyBroadcast) return
            try {
                // The receiver does nothing until fine location is granted and the action is the
                // connectivity change.
                if (ActivityCompat.checkSelfPermission(
                        this@ConnectedDevicesActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    action == "android.net.conn.CONNECTIVITY_CHANGE"
                ) {
                    // If the extra is absent, the !! below throws. The catch then swallows it
                    // after printing the trace, and setWifiValues is not reached for that
                    // broadcast.
                    val networkInfo =
                        intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                    // When connected, the current list is kept and a new scan appends to it. When
                    // disconnected, the list is emptied first, which is why setWifiValues is told
                    // it came from the receiver.
                    if (networkInfo!!.isConnected) {
                        Log.e("WifiConnected", "Yes")

                    } else {
                        Log.e("WifiConnected", "No")
                        connectedDeviceAdapter?.setDevices(ArrayList<Device>())
                        connectedDeviceAdapter?.notifyDataSetChanged()

                    }
                    setWifiValues(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * fromBroadCastReceiver only matters when neither network is connected: false resets the list
     * there, while true leaves the list as it is.
     */
    private fun setWifiValues(fromBroadCastReceiver: Boolean) {
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The result returns through onRequestPermissionsResult, which calls back here with
            // false once the permission is granted.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.LOCATION)
        } else {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork and wifi are both the TYPE_WIFI entry. Only activeNetwork decides
            // whether the subnet scan runs.
            val activeNetwork =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // This is true if either mobile or Wi-Fi is connected. A mobile-only connection still
            // falls through to the Wi-Fi check, which then empties the list and stops the spinner.
            val isConnected: Boolean =
                (mobile != null && mobile.state == NetworkInfo.State.CONNECTED
                        || wifi != null && wifi.state == NetworkInfo.State.CONNECTED)
            if (!isConnected) {
                // The list is reset only outside the receiver, because the receiver clears it
                // itself before calling. The progress bar stops either way.
                if (!fromBroadCastReceiver) {
                    connectedDeviceAdapter?.setDevices(ArrayList<Device>())
                    connectedDeviceAdapter?.notifyDataSetChanged()
                }
                binding.pbDevices.visibility = View.GONE

                return
            }
            if (activeNetwork == null || !activeNetwork.isConnected) {
                connectedDeviceAdapter?.setDevices(ArrayList<Device>())
                connectedDeviceAdapter?.notifyDataSetChanged()
                binding.pbDevices.visibility = View.GONE
            } else {
                val wifiManager =
                    applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                try {
                    // The callbacks wrap view updates in runOnUiThread, so notifyDataSetChanged
                    // and the progress bar change run on the main thread whichever thread the
                    // library calls from. addItem itself runs on the calling thread.
                    SubnetDevices.fromLocalAddress()
                        .findDevices(object : SubnetDevices.OnSubnetDeviceFound {
                            override fun onDeviceFound(device: Device) {
                                connectedDeviceAdapter?.addItem(device)
                                runOnUiThread {
                                    connectedDeviceAdapter?.notifyDataSetChanged()
                                }
                            }

                            // The devicesFound list is not used, since each device has already
                            // been added through onDeviceFound. Only the spinner is stopped.
                            override fun onFinished(devicesFound: ArrayList<Device>) {
                                runOnUiThread {
                                    binding.pbDevices.visibility = View.GONE
                                }
                            }
                        })
                } catch (e: Exception) {
                    // If starting the scan throws, the spinner is still hidden, so the screen does
                    // not keep loading forever.
                    e.printStackTrace()
                    runOnUiThread {
                        binding.pbDevices.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the GPS resolution (request code 100) is acted on, and only with RESULT_OK, which
        // re-runs the scan setup.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Called with false, so a disconnected state found here also resets the list.
                setWifiValues(false)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The location request made by setWifiValues: once granted, the scan starts.
        if (requestCode == Constants.LOCATION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denial or an empty result array starts nothing, and the progress bar keeps
            // whatever visibility it had.
            setWifiValues(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(broadcastReceiver)
    }
    /**
     * With an ad already cached on the application, it is shown at once and a fresh load only
     * replaces the cache. Without one, the loaded ad is cached and then shown in this screen's ad
     * view.
     */
    private fun showNativeAd() {
        val activity = this@ConnectedDevicesActivity
        val myWifiApplication = application as MyWifiApplication
        val isPremium = checkIsPremium()
        if (isPremium) return

        val nativeAdPair = myWifiApplication.nativeAdPair
        if (nativeAdPair != null) {
            nativeAdPair.populate(
                activity,
                R.layout.view_ad_native_small,
                binding.connectedDevicesNativeAdView
            )
            loadNativeAd(myWifiApplication,
                null,
                R.layout.view_ad_native_small,
                ADUnitPlacements.NATIVE_AD,
                false,
                {},
                {
                    // Only the cache changes here. The view keeps showing the ad populated just
                    // above.
                    myWifiApplication.nativeAdPair = NativeAdPair(it)
                })
        } else {
            loadNativeAd(myWifiApplication,
                null,
                R.layout.view_ad_native_small,
                ADUnitPlacements.NATIVE_AD,
                false,
                {},
                { nativeAd ->
                    myWifiApplication.nativeAdPair = NativeAdPair(nativeAd)
                    // Populates from the cache just set, so the view shows the same ad that was
                    // stored.
                    myWifiApplication.nativeAdPair?.populate(
                        activity,
                        R.layout.view_ad_native_small,
                        binding.connectedDevicesNativeAdView
                    )
                }
            )
        }
    }

}
