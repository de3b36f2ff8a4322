/*
 * Lists the SSIDs of nearby Wi-Fi networks in a RecyclerView and opens AddNetworkDialog for a
 * tapped row or for manual entry. onCreate creates the empty list and adapter, then asks for fine
 * location if it is missing; a grant recreates the activity. With the permission it starts a scan
 * and adds the current results at once. A receiver registered in onCreate and unregistered in
 * onDestroy adds later scan results to the same list, skipping SSIDs already in it. Unless the
 * user is premium, a native ad is filled from the application's cached ad or from a fresh load.
 */
package com.almevan.android.activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivityConnectedNetworksBinding
import com.almevan.android.dialogs.AddNetworkDialog
import com.almevan.android.model.bo.AvailableNetwork
import com.almevan.android.model.constants.Constants
import com.almevan.android.ui.adapters.AvailableNetworksAdapter
import com.almevan.android.utils.changeStatusBarClr
import com.almevan.android.utils.checkIsPremium
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd

/**
 * onClick handles clicks on views with the item-row root id, and initializeAvailableNetworks
 * passes this activity to the adapter twice.
 */
class AvailableNetworksActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityConnectedNetworksBinding

    /**
     * Set only in initializeAvailableNetworks once location permission is held; otherwise it stays
     * null and the receiver reads an empty result list.
     */
    var wifi: WifiManager? = null

    /**
     * Filled by both the first scan read and the receiver; each addition is followed by
     * notifyDataSetChanged on the adapter.
     */
    var availableNetworks: MutableList<AvailableNetwork>? = null
    var availableNetworksAdapter: AvailableNetworksAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectedNetworksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        changeStatusBarClr(
            isStatusTextColorsWhite = true
        )

        initializeAvailableNetworks()
        onClickListeners()
        showNativeAd()

        // From API 34 the call passes an export flag; older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            registerReceiver(
                wifiReciever,
                IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                RECEIVER_EXPORTED
            )
        else
            registerReceiver(
                wifiReciever,
                IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The location request made by initializeAvailableNetworks: once granted, the screen is
        // built again, now with the scan.
        if (requestCode == Constants.LOCATION_AVAILABLE_NETWORKS && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            recreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, which runs on every create, including one from
        // recreate.
        unregisterReceiver(wifiReciever)
    }

    private fun onClickListeners() {
        binding.ivBack.setOnClickListener {
            this@AvailableNetworksActivity.finish()
        }

        binding.rltManuallyRegister.setOnClickListener {
            val addNetworkDialog =
                AddNetworkDialog(this@AvailableNetworksActivity, "", "", true, "")
            addNetworkDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addNetworkDialog.setOnDismissListener {
                // Clears a flag shared through Constants when the dialog closes, so the next
                // dialog starts with it off.
                Constants.isDialogPasswordVisible = false
            }
            addNetworkDialog.show()
        }
    }

    private fun initializeAvailableNetworks() {

        // A fresh list on each create, so a recreate after the permission grant starts empty.
        availableNetworks = ArrayList()

        binding.rvAvailableNetworks.addItemDecoration(
            DividerItemDecoration(
                this@AvailableNetworksActivity,
                DividerItemDecoration.VERTICAL
            )
        )

        binding.rvAvailableNetworks.layoutManager =
            LinearLayoutManager(this@AvailableNetworksActivity, LinearLayoutManager.VERTICAL, false)

        availableNetworksAdapter = AvailableNetworksAdapter(
            availableNetworks as MutableList<AvailableNetwork>,
            this@AvailableNetworksActivity,
            this@AvailableNetworksActivity
        )
        binding.rvAvailableNetworks.adapter = availableNetworksAdapter

        if (ActivityCompat.checkSelfPermission(
                this@AvailableNetworksActivity, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
            // In this branch no scan starts until onRequestPermissionsResult gets the grant.
            ActivityCompat.requestPermissions(
                this@AvailableNetworksActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                Constants.LOCATION_AVAILABLE_NETWORKS
            )
        else {
            // Read from the application context rather than the activity context.
            wifi = this@AvailableNetworksActivity.applicationContext.getSystemService(
                Context.WIFI_SERVICE
            ) as WifiManager

            if (wifi?.isWifiEnabled == true) {

                // startScan only requests a scan; scanResults below returns the results already
                // held, and new ones arrive later through wifiReciever.
                wifi?.startScan()

                // Duplicates are removed by SSID. For example, results A, B, A add A, then B, and
                // skip the second A, leaving two rows.
                val scanResults: MutableList<ScanResult>? = wifi?.scanResults ?: ArrayList()

                // add each scanned SSID only once
                scanResults?.forEachIndexed { _, scanResult ->
                    var alreadyInList = false
                    // Linear search over the list for each result, so the cost grows with results
                    // times rows.
                    for (i in 0 until availableNetworks!!.size) {
                        if (availableNetworks!![i].availableSsid == scanResult.SSID) {
                            alreadyInList = true
                            break
                        }
                    }
                    if (!alreadyInList) {
                        availableNetworks?.add(AvailableNetwork(scanResult.SSID))
                        availableNetworksAdapter?.notifyDataSetChanged()
                    }
                }

                // Shows the no-data view when nothing was added, for example when scanResults is
                // empty.
                noNetworksAvailable(availableNetworksAdapter?.networkItems?.isEmpty() == true)

            } else {
                // Wi-Fi is off, so no scan is attempted and the no-data view is shown.
                noNetworksAvailable(true)
            }
            // Hidden only in the branch that has the permission; while the permission request is
            // pending, the progress bar stays visible.
            binding.pbAddNetworkSection.visibility = View.GONE
        }
    }

    /**
     * Gives outside code the same receiver instance that onCreate registers.
     */
    fun getWifiReciever(): BroadcastReceiver {
        return wifiReciever
    }

    private val wifiReciever: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {

            // Without location permission the broadcast is ignored, and both the list and the
            // progress bar are left as they are.
            if (ActivityCompat.checkSelfPermission(
                    this@AvailableNetworksActivity, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            )
                return
            else {
                // If wifi is still null, this yields an empty list and the screen switches to the
                // no-data view.
                val scanResults: MutableList<ScanResult>? = wifi?.scanResults ?: ArrayList()
                scanResults?.let {
                    // add each scanned SSID only once
                    for (i in scanResults.indices) {
                        var alreadyInList = false
                        for (j in availableNetworks!!.indices) {
                            if (availableNetworks!![j].availableSsid == scanResults[i].SSID) {
                                alreadyInList = true
                                break
                            }
                        }
                        // Same SSID dedup as in initializeAvailableNetworks, so rows already added
                        // by the first read are not repeated.
                        if (!alreadyInList) {
                            availableNetworks?.add(AvailableNetwork(scanResults[i].SSID))
                            availableNetworksAdapter?.notifyDataSetChanged()
                        }
                    }
                    noNetworksAvailable(availableNetworksAdapter?.networkItems?.isEmpty() == true)
                    binding.pbAddNetworkSection.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.rlt_available_network_item_root -> {
                    // The adapter is expected to tag each row with its AvailableNetwork. A row
                    // without a tag gives a null dialog, so nothing opens.
                    val addNetworkDialog = it.getTag(R.id.rlt_available_network_item_root)?.let { tag ->
                        AddNetworkDialog(
                            this@AvailableNetworksActivity,
                            (tag as AvailableNetwork).availableSsid, "",
                            true, ""
                        )
                    }
                    addNetworkDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    addNetworkDialog?.setOnDismissListener {
                        Constants.isDialogPasswordVisible = false
                    }
                    addNetworkDialog?.show()
                }
            }
        }
    }

    /**
     * Switches between the empty-state view and the list container; exactly one of them is visible
     * after each call.
     */
    private fun noNetworksAvailable(isNoData: Boolean) {
        if (isNoData) {
            binding.clNoDataView.visibility = View.VISIBLE
            binding.rltAvailableItems.visibility = View.GONE
        } else {
            binding.clNoDataView.visibility = View.GONE
            binding.rltAvailableItems.visibility = View.VISIBLE
        }
    }

    /**
     * Premium users get no ad. If the application holds a cached ad, it is shown now, and another
     * is loaded to replace the cache. If not, an ad is loaded and shown once it arrives.
     */
    private fun showNativeAd() {
        val activity = this
        val application = activity.application as MyWifiApplication
        var nativeAdPairObj: NativeAdPair?
        if (!checkIsPremium()) {
            nativeAdPairObj = application.nativeAdPair
            if (nativeAdPairObj != null) {
                // Uses the ad that was already cached, so it appears without waiting for a network
                // load.
                nativeAdPairObj.populate(
                    activity,
                    R.layout.ad_layout_result,
                    binding.connectedNetworksNativeAdView)
                // Refills the application cache for a later screen; this load does not change the
                // ad shown here.
                loadNativeAd(
                    app = application,
                    lifeCycleOwner = null,
                    layoutID = R.layout.ad_layout_result,
                    adUnitID = ADUnitPlacements.NATIVE_AD,
                    isReloaded = false, onFailed = {},
                    onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                    })
            } else {
                // No cached ad, so the view stays empty until onLoaded stores the new ad and
                // populates it. Failures are ignored and leave the view empty.
                loadNativeAd(
                    app = application,
                    lifeCycleOwner = null,
                    layoutID = R.layout.ad_layout_result,
                    adUnitID = ADUnitPlacements.NATIVE_AD,
                    isReloaded = false, onFailed = {},
                    onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                        nativeAdPairObj = application.nativeAdPair
                        if (nativeAdPairObj != null) {
                            nativeAdPairObj?.populate(
                                activity,
                                R.layout.ad_layout_result,
                                binding.connectedNetworksNativeAdView)
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the ad view is hidden once the user becomes premium even if
        // an ad was already populated.
        if (checkIsPremium()) binding.connectedNetworksNativeAdView.visibility = View.GONE
    }
}
