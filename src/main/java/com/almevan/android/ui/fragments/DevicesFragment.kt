/*
 * Shows which network the phone is on and lists the hosts found on the local subnet. Devices
 * appear in a RecyclerView adapter that starts empty and grows as a SubnetDevices scan reports
 * each host. onAttach stores the context, onCreateView and onViewCreated build the binding and
 * adapter, and onResume registers a connectivity receiver, checks GPS and calls setWifiValues;
 * onPause unregisters the receiver. The receiver and onActivityResult also switch between the
 * Wi-Fi and no-Wi-Fi sections and rerun setWifiValues, so the layout ends in whatever state the
 * last of these calls left.
 */
package com.almevan.android.ui.fragments

import android.app.Activity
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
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
import com.almevan.android.activities.HomeActivity
import com.almevan.android.databinding.LayoutDevicesFragmentBinding
import com.almevan.android.model.constants.Constants
import com.almevan.android.ui.adapters.ConnectedDeviceAdapter
import java.util.ArrayList
import kotlin.text.Regex

/**
 * Call order matters: mContext and mActivity come from onAttach, binding from onCreateView and the
 * adapter from onViewCreated, so each later callback relies on the earlier ones having run.
 */
class DevicesFragment : Fragment() {
    /**
     * Null until setUpAdapter runs in onViewCreated; every caller uses a safe call, so updates
     * made before then are dropped.
     */
    var connectedDeviceAdapter: ConnectedDeviceAdapter? = null
    lateinit var binding: LayoutDevicesFragmentBinding
    /**
     * Set only when the host is a HomeActivity; otherwise it stays null, and the UI-thread posts
     * and the GPS resolution dialog below are skipped without notice.
     */
    var mActivity: Activity? = null
    /**
     * Assigned in onAttach; reading it earlier throws because it is lateinit.
     */
    lateinit var mContext: Context
    /**
     * Set to true just before the first permission prompt and never cleared in this class.
     */
    private var locationPermissionRequested = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is HomeActivity) {
            mActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment manager adds the returned root
        // view to the container itself.
        binding = LayoutDevicesFragmentBinding.bind(inflater.inflate(R.layout.layout_devices_fragment, container, false))

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("onViewCreated", "onViewCreated: Device Fragment", )
        setUpAdapter()
    }

    /**
     * Builds a vertical list with dividers over a fresh empty list; items arrive later through
     * addItem from the scan, or the list is replaced through setDevices.
     */
    private fun setUpAdapter() {
        binding.rvConnectedDevices.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        val connectedDevicesList = ArrayList<Device>()
        binding.rvConnectedDevices.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        connectedDeviceAdapter = ConnectedDeviceAdapter(connectedDevicesList, requireContext())
        binding.rvConnectedDevices.adapter = connectedDeviceAdapter
    }

    /**
     * Asks Play services whether the current location settings satisfy a high-accuracy request.
     * Success needs no action; only RESOLUTION_REQUIRED leads to the system dialog, and other
     * failure codes are dropped.
     */
    private fun requestGPSActivation() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        val result = LocationServices.getSettingsClient(requireContext()).checkLocationSettings(builder.build())

        result.addOnCompleteListener { task ->
            try {
                val response = task.getResult(ApiException::class.java)
                // All location settings are satisfied.

            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // The dialog is started only when mActivity is set, and its result goes to
                        // the activity with request code 100; onActivityResult below reacts to
                        // code 1 alone.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable: ResolvableApiException = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult().
                            mActivity?.let { activity ->
                                resolvable.startResolutionForResult(activity, 100)
                            }

                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore the error.
                        }
                    }
                }
            }
        }
    }
    /**
     * Looks only at the GPS provider, so network-based location being on still yields false.
     */
    private fun checkGPSStatus(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    }
    /**
     * Updates the header and device list from current connectivity and starts a subnet scan when
     * Wi-Fi is up. fromBroadCastReceiver matters only when neither Wi-Fi nor mobile data is
     * connected, where true leaves the layout untouched.
     */
    private fun setWifiValues(fromBroadCastReceiver: Boolean) {
        val locationPermission =
            ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            // Nothing in the layout changes until a later call finds the permission granted.
            // The permission is asked for once per fragment instance.
            if (!locationPermissionRequested) {
                locationPermissionRequested = true
                requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    Constants.LOCATION
                )
            }
        } else{
            val connManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // Passes when either transport reports CONNECTED. For example, Wi-Fi and mobile both
            // up goes to the Wi-Fi branch below, and mobile alone goes to the mobile branch. The
            // null checks come first because getNetworkInfo returns null for a transport type the
            // device does not support.
            if ((connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE)!!.state == NetworkInfo.State.CONNECTED) ||
                (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI)!!.state == NetworkInfo.State.CONNECTED)) {
                // Mobile data or Wi-Fi connected

                if (wifi != null && wifi.isConnected) {
                    // The device is connected to Wi-Fi
                    val wifiManager = mContext.applicationContext.getSystemService(
                        Context.WIFI_SERVICE
                    ) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo

                    binding.ivIconWifi.visibility = (View.VISIBLE)
                    binding.ivIconHotspot.visibility = (View.GONE)
                    // The SSID is usually reported in double quotes; the regex drops one quote at
                    // each end, so "Office" in quotes becomes Office, while an unquoted name is
                    // left unchanged.
                    binding.deviceName.text = wifiInfo.ssid.replace(Regex("""^"|"$"""), "")
                    binding.txtConnectedDevices.setText(R.string.connected_devices)
                    binding.txtMsgOnHotspot.visibility = (View.GONE)
                    // The progress bar stays visible until onFinished or the catch below hides it.
                    binding.pbDevices.setVisibility(View.VISIBLE)
                    binding.wifiConnectedSection.setVisibility(View.VISIBLE)
                    binding.rltNoWifiDetailsSection.setVisibility(View.GONE)

                    // Attempt to find connected devices
                    try {
                        // Each device is added to the adapter in whatever thread the library calls
                        // back on; only the change notification is posted to the main thread.
                        SubnetDevices.fromLocalAddress()
                            .findDevices(object : SubnetDevices.OnSubnetDeviceFound {
                                override fun onDeviceFound(device: Device) {
                                    connectedDeviceAdapter?.addItem(device)

                                    // Notify adapter data set changed on the main thread
                                    mActivity?.runOnUiThread {
                                        connectedDeviceAdapter?.notifyDataSetChanged()
                                    }
                                }

                                // The collected list is not used, because every device was already
                                // added one by one in onDeviceFound.
                                override fun onFinished(devicesFound: java.util.ArrayList<Device>) {
                                    mActivity?.runOnUiThread {
                                        binding.pbDevices.visibility = View.GONE
                                    }
                                }
                            })
                    } catch (e: java.lang.Exception) {
                        // An exception while starting the scan only hides the progress bar; the
                        // Wi-Fi header set above stays as it is.
                        e.printStackTrace()
                        mActivity?.runOnUiThread {
                            binding.pbDevices.visibility = View.GONE
                        }
                    }
                } else {
                    // The device is connected to mobile data
                    binding.pbDevices.setVisibility(View.GONE)
                    binding.ivIconWifi.visibility = (View.GONE)
                    binding.ivIconHotspot.visibility = (View.VISIBLE)
                    binding.deviceName.setText(R.string.mobile_network)
                    binding.txtConnectedDevices.setText(R.string.no_device_connected)
                    binding.txtMsgOnHotspot.visibility = (View.VISIBLE)

                    // Emptying the list removes hosts left over from an earlier Wi-Fi scan.
                    connectedDeviceAdapter?.setDevices(ArrayList())
                    connectedDeviceAdapter?.notifyDataSetChanged()
                }
            } else {
                // No Wi-Fi or mobile connection, show the no Wi-Fi view
                if (!fromBroadCastReceiver) {
                    // Only onActivityResult passes false, so this branch draws the no-connection
                    // layout only after a dialog result; onResume and the receiver leave the
                    // sections as they set them.
                    connectedDeviceAdapter?.setDevices(ArrayList())
                    connectedDeviceAdapter?.notifyDataSetChanged()
                    binding.txtMsgOnHotspot.visibility = (View.GONE)
                    binding.wifiConnectedSection.visibility = (View.GONE)
                    binding.rltNoWifiDetailsSection.visibility = (View.VISIBLE)
                    binding.pbDevices.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Register the receiver
        registerReceiver()
        // This GPS-based toggle runs first, and setWifiValues then overrides it when Wi-Fi is
        // connected, because that branch makes the Wi-Fi section visible again.
        if (checkGPSStatus(mContext)) {
            binding.wifiConnectedSection.visibility = (View.VISIBLE)
            binding.rltNoWifiDetailsSection.visibility = (View.GONE)
        } else {
            binding.wifiConnectedSection.visibility = (View.GONE)
            binding.rltNoWifiDetailsSection.visibility = (View.VISIBLE)
            requestGPSActivation()
        }
        setWifiValues(true)
        Log.e("onResume: ", "After Connection", )
    }

    override fun onPause() {
        super.onPause()
        // Must pair with registerReceiver in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Acts only on CONNECTIVITY_ACTION and only while fine location is granted; without the grant
     * the broadcast is ignored, so the permission prompt comes only from setWifiValues.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            try {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (action == ConnectivityManager.CONNECTIVITY_ACTION){
                        val parcelableExtra = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                        // A missing network extra throws on the double-bang operator and, like
                        // requireContext failing after detach, is caught below, which skips the
                        // rest of the update.
                        if (parcelableExtra!!.isConnected) {
                            Log.e("WifiConnected", "Yes")
                            binding.wifiConnectedSection.visibility = (View.VISIBLE)
                            binding.rltNoWifiDetailsSection.visibility = (View.GONE)
                        } else {
                            Log.e("WifiConnected", "No")
                            connectedDeviceAdapter?.setDevices(ArrayList())
                            connectedDeviceAdapter?.notifyDataSetChanged()
                            binding.wifiConnectedSection.visibility = (View.GONE)
                            binding.rltNoWifiDetailsSection.visibility = (View.VISIBLE)
                        }

                        // Passing true keeps the no-connection branch in setWifiValues from
                        // redoing what the else branch above already did.
                        setWifiValues(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        // From SDK 34 the overload with an explicit export flag is used; earlier releases keep the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 34) {
            mContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            mContext.registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    /**
     * Only request code 1 is handled. RESULT_OK shows the Wi-Fi section and calls
     * setWifiValues(false), so if no connection is found the list is reset and the no-Wi-Fi view
     * is shown. RESULT_CANCELED only shows the no-Wi-Fi view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            1 -> when(resultCode) {
                Activity.RESULT_OK -> {
                    binding.wifiConnectedSection.visibility = (View.VISIBLE)
                    binding.rltNoWifiDetailsSection.visibility = (View.GONE)
                    setWifiValues(false)
                }
                Activity.RESULT_CANCELED -> {
                    binding.wifiConnectedSection.visibility = (View.GONE)
                    binding.rltNoWifiDetailsSection.visibility = (View.VISIBLE)
                }
            }
        }
    }
}
