/*
 * Shows the current connection and runs a network speed and latency test, keeping a history of
 * past results. When the view is created, the fragment loads saved results from DBHandler into a
 * RecyclerView, fills in the connection header and registers a connectivity receiver that
 * refreshes that header. Pressing the start button checks for a connected mobile or Wi‑Fi network,
 * then starts a ping in a background coroutine and an InternetSpeedBuilder test. Their callbacks
 * post text updates to the UI thread through mActivity. When total progress reaches 98, the shown
 * device name and speeds are saved once and the history list is reloaded.
 */
package com.almevan.android.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.internet_speed_testing.InternetSpeedBuilder
import com.example.internet_speed_testing.ProgressionModel
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.databinding.LayoutSpeedTestFragmentBinding
import com.almevan.android.model.bo.UsedNetwork
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler
import com.almevan.android.ui.adapters.UsedNetworkAdapter

import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SpeedTestFragment : Fragment() {
    var mTimeOut = 12
    var position = 0
    var lastPosition = 0
    var mConnectionType = 2
    /**
     * Created anew on each start press in the click handler, replacing any earlier instance.
     */
    var builder: InternetSpeedBuilder? = null
    /**
     * Keeps a run from saving its result more than once. The click handler clears it, and
     * onTotalProgress sets it when progress first reaches 98.
     */
    var isDisplayed = false
    /**
     * Snapshot taken by initializeUsedNetworkItems and passed to the adapter when it is built.
     * Later refreshes set the adapter's list directly, not this field.
     */
    var usedNetworks: List<UsedNetwork>? = null
    var usedNetworkAdapter: UsedNetworkAdapter? = null
    var mActivity: Activity? = null
    /**
     * Filled by fetchGatewayIp with the dotted gateway address and read by doPing as the ping
     * target.
     */
    var ip: String? = null
    /**
     * Assigned in onAttach, so every method that uses it must run after attach.
     */
    lateinit var mContext: Context
    /**
     * Assigned in onCreateView. Background callbacks write to it only inside runOnUiThread blocks.
     */
    lateinit var binding: LayoutSpeedTestFragmentBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for system services and the database after attach. mActivity stays null unless the
        // host is HomeActivity, and every UI update from background callbacks is skipped in that
        // case.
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
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root itself.
        binding = LayoutSpeedTestFragmentBinding.bind(
            inflater.inflate(
                R.layout.layout_speed_test_fragment,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("onViewCreated", "onViewCreated: SpeedTest Fragment")
        // setUpAdapter has to come first, because the check below reads usedNetworkAdapter, which
        // setUpAdapter creates.
        setUpAdapter()
        setWifiValues()
        // If the first load gave the adapter an empty list, the database is queried again, and the
        // empty-history label follows the new result.
        if (usedNetworkAdapter != null && usedNetworkAdapter!!.usedNetworks?.isEmpty() == true) {
            val usedNetworks = DBHandler.getInstance().allUsednetworks
            if (usedNetworks?.isNotEmpty()!!) {
                binding.lblNoSpeedHistory.visibility = View.GONE
            } else {
                binding.lblNoSpeedHistory.visibility = View.VISIBLE
            }
            if (usedNetworkAdapter != null) {
                usedNetworkAdapter!!.usedNetworks = usedNetworks
            }
        }
        onClickListeners()
        // Subscribes to connectivity broadcasts so the header follows network changes. onDestroy
        // unregisters the same receiver.
        registerReceiver()
    }


    /**
     * Refreshes the connection header on each connectivity broadcast, but only while fine location
     * is granted. This way a broadcast never drives setWifiValues into its permission request.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    setWifiValues()
                }
            }
        }
    }

    /**
     * Without fine location it asks for the permission and leaves the header unchanged. With a
     * connected mobile or Wi‑Fi network it shows the connected section: Wi‑Fi gets the wifi icon
     * and the SSID, anything else gets the hotspot icon and the mobile label. With neither
     * connected, the no-connection section is shown instead.
     */
    private fun setWifiValues() {
        if (ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                Constants.LOCATION
            )
        } else {

            val cm =
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE
                )!!.state == NetworkInfo.State.CONNECTED) || (cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
                ) != null && cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
                )!!.state == NetworkInfo.State.CONNECTED))
            ) {
                if (wifi != null && wifi.isConnected) {
                    binding.deviceName.visibility = View.VISIBLE
                    binding.ivIconWifi.visibility = View.VISIBLE
                    binding.ivIconHotspot.visibility = View.GONE
                    val wifiManager = mContext.applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    // The regex strips one leading and one trailing double quote, so a reported
                    // "Office" in quotes becomes Office. An unquoted SSID passes through
                    // unchanged.
                    binding.deviceName.text =
                        wifiInfo.ssid.replace("^\"|\"\$".toRegex(), "")
                } else {
                    binding.ivIconWifi.visibility = View.GONE
                    binding.ivIconHotspot.visibility = View.VISIBLE
                    binding.deviceName.setText(R.string.mobile_network)
                }
                binding.wifiConnectedSection.visibility = View.VISIBLE
                binding.rltNoWifiDetailsSection.visibility = View.GONE
            } else {
                binding.wifiConnectedSection.visibility = View.GONE
                binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchGatewayIp() {
        val wifiManager = mContext.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // DhcpInfo.gateway is an int-packed IPv4 address, which Formatter.formatIpAddress turns
        // into dotted text.
        val dhcpInfo = wifiManager.dhcpInfo
        ip = Formatter.formatIpAddress(dhcpInfo.gateway)
    }

    private fun doPing() {
        // Sends 100 pings to ip, each with a 10 second timeout. Only the final statistics are
        // shown: the average round-trip time with one decimal and an MS suffix.
        Ping.onAddress(ip).setTimeOutMillis(10000).setTimes(100).doPing(object : Ping.PingListener {
            override fun onResult(pingResult: PingResult) {
            }

            override fun onFinished(pingStats: PingStats) {
                if (mActivity != null) {
                    mActivity!!.runOnUiThread {
                        binding.txtPingValue.text = String.format(
                            Locale.getDefault(),
                            "%.1f",
                            pingStats.averageTimeTaken
                        ) + " MS"
                    }
                }
            }

            override fun onError(e: Exception) {
            }
        })
    }

    /**
     * Reloads the usedNetworks field from the database and shows the empty-history label when the
     * result is null or empty.
     */
    private fun initializeUsedNetworkItems() {
        usedNetworks = DBHandler.getInstance().allUsednetworks
        if (usedNetworks != null && usedNetworks!!.isNotEmpty()) {
            binding.lblNoSpeedHistory.visibility = View.GONE
        } else {
            binding.lblNoSpeedHistory.visibility = View.VISIBLE
        }
    }

    /**
     * Divides by 1024 at each step and picks the largest unit whose quotient is above 1, formatted
     * with one decimal in the default locale. For 2,500,000 the quotients are about 2441.4, 2.38
     * and 0.0023, so the result is 2.4 MB/s. Values of 1024 or less come back as the bare number
     * with no unit.
     */
    fun formatFileSize(size: Double): String {
        val b = size / 1024
        val k = size / 1024 / 1024
        val m = size / 1024 / 1024 / 1024
        val g = size / 1024 / 1024 / 1024 / 1024
        return if (g > 1) String.format(Locale.getDefault(), "%.1f", g) + " TB/s"
        else if (m > 1) String.format(Locale.getDefault(), "%.1f", m) + " GB/s"
        else if (k > 1) String.format(Locale.getDefault(), "%.1f", k) + " MB/s"
        else if (b > 1) String.format(Locale.getDefault(), "%.1f", b) + " KB/s"
        else String.format(Locale.getDefault(), "%.1f", size)
    }

    /**
     * Maps a rate in Mbps to a gauge position by scaling each range separately, and returns 0 for
     * any rate above 100. For example, 20 Mbps takes the third branch, giving 90 + round(30) =
     * 120, and 0.5 Mbps takes the first, giving 15.
     */
    fun getPositionByRate(rate: Float): Int {
        return if (rate <= 1) {
            // 0-1 Mbps maps to 0-30
            Math.round(rate * 30)
        } else if (rate <= 10) {
            // 1-10 Mbps maps to 30-90
            30 + Math.round(rate * 6)
        } else if (rate <= 30) {
            // 10-30 Mbps maps to 90-150
            90 + Math.round((rate - 10) * 3)
        } else if (rate <= 50) {
            // 30-50 Mbps maps to 150-180
            (150 + Math.round((rate - 30) * 1.5)).toInt()
        } else if (rate <= 100) {
            // 50-100 Mbps maps to 180-240
            (180 + Math.round((rate - 50) * 1.2)).toInt()
        } else {
            0
        }
    }


    /**
     * Must run after binding is set. Each call adds one more divider decoration to the
     * RecyclerView.
     */
    private fun setUpAdapter() {
        initializeUsedNetworkItems()
        binding.rvUsedNetworks.addItemDecoration(
            DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvUsedNetworks.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL, false
        )
        // The adapter receives the list that initializeUsedNetworkItems loaded just above.
        usedNetworkAdapter = UsedNetworkAdapter(usedNetworks, mContext)
        binding.rvUsedNetworks.adapter = usedNetworkAdapter
    }


    private fun onClickListeners() {
        // With a connected mobile or Wi‑Fi network, the start button is swapped for the progress
        // animation, and both the ping and the speed test start. Otherwise a toast asks the user
        // to turn on the internet and the no-connection section is shown.
        binding.startBtn.setOnClickListener { view ->
            isDisplayed = false
            val connec = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE
                )?.state == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
                )?.state == NetworkInfo.State.CONNECTED
            ) {
                binding.startBtn.visibility = View.GONE
                binding.speedGif.visibility = View.VISIBLE
                binding.llCurrentValues.visibility = View.VISIBLE
                Log.e("WifiConnected", "Yes")
                binding.wifiConnectedSection.visibility = View.VISIBLE
                binding.rltNoWifiDetailsSection.visibility = View.GONE
                setWifiValues()
                // The ping runs in its own IO coroutine, so the speed test below starts without
                // waiting for it.
                startPing("www.google.com")
                val cm =
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.activeNetworkInfo
                // The link bandwidth estimates in kbps are only logged and do not feed any
                // displayed value.
                val nc: NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)
                if (nc != null) {
                    Log.e(
                        "TAG speedtest Download & Uplaod",
                        "${nc.linkDownstreamBandwidthKbps} and ${nc.linkUpstreamBandwidthKbps}"
                    )
                }
                mActivity?.let {
                    // The speed test only starts when the host is HomeActivity. Otherwise the
                    // button is hidden and the test never runs.
                    builder = InternetSpeedBuilder(it)
                    builder!!.setOnEventInternetSpeedListener(object :
                        InternetSpeedBuilder.OnEventInternetSpeedListener {
                        @SuppressLint("SetTextI18n")
                        override fun onDownloadProgress(
                            count: Int,
                            progressModel: ProgressionModel
                        ) {
                            // Integer division by 1,000,000 happens before the gauge mapping, so
                            // 2,500,000 gives 2, and getPositionByRate(2) gives 30 + 12 = 42. The
                            // label itself uses the undivided value through formatFileSize.
                            val aBigDecimal = progressModel.downloadSpeed
                            val bigDecimal = (aBigDecimal.toLong() / 1000000).toFloat()
                            position = getPositionByRate(bigDecimal)
                            if (mActivity != null) {
                                mActivity!!.runOnUiThread {
                                    binding.txtDownloadValue.text =
                                        formatFileSize(aBigDecimal.toDouble())
                                }
                            }
                            lastPosition = position
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onUploadProgress(
                            count: Int,
                            progressModel: ProgressionModel
                        ) {
                            // The upload speed is parsed from its string form into a BigDecimal,
                            // then handled the same way as the download value.
                            val bigDecimal = BigDecimal("" + progressModel.uploadSpeed)

                            val bigDecimal1 = (bigDecimal.toLong() / 1000000).toFloat()

                            position = getPositionByRate(bigDecimal1)
                            if (mActivity != null) {
                                mActivity!!.runOnUiThread {
                                    binding.txtUploadValue.text =
                                        formatFileSize(bigDecimal.toDouble())
                                }
                            }
                            lastPosition = position
                        }

                        override fun onTotalProgress(
                            count: Int,
                            progressModel: ProgressionModel
                        ) {
                            Log.e(
                                "inTotalProgress",
                                progressModel.progressTotal.toString()
                            )
                            lastPosition = position
                            // The threshold check together with isDisplayed makes the save happen
                            // once per run, even if several progress events pass 98. The saved
                            // values are the texts on screen at that moment: the header's device
                            // name and the last formatted download and upload labels.
                            if (progressModel.progressTotal >= 98 && !isDisplayed) {
                                isDisplayed = true
                                DBHandler.getInstance().saveUsedNetwork(
                                    binding.deviceName.text.toString(),
                                    binding.txtDownloadValue.text.toString(),
                                    binding.txtUploadValue.text.toString()
                                )
                                // The full history is reloaded after the save and handed to the
                                // adapter, and notifyDataSetChanged makes the list redraw. The
                                // start button returns and the animation hides only in the
                                // non-empty branch.
                                val usednetworks =
                                    DBHandler.getInstance().allUsednetworks
                                if (usednetworks?.isNotEmpty()!!) {
                                    if (mActivity != null) {
                                        mActivity!!.runOnUiThread {
                                            binding.lblNoSpeedHistory.visibility =
                                                View.GONE
                                            if (usedNetworkAdapter != null) {
                                                usedNetworkAdapter!!.usedNetworks =
                                                    usednetworks
                                            }
                                            if (usedNetworkAdapter != null) {
                                                usedNetworkAdapter!!.notifyDataSetChanged()
                                            }
                                            binding.speedGif.visibility = View.GONE
                                            binding.startBtn.visibility = View.VISIBLE
                                        }
                                    }
                                } else {
                                    if (mActivity != null) {
                                        mActivity!!.runOnUiThread {
                                            binding.lblNoSpeedHistory.visibility =
                                                View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    })

                    builder?.apply {
                        // Starts the test against the fixed test file. Progress then arrives
                        // through the listener set above.
                        start(
                            "http://bouygues.testdebit.info/5M/5M.jpg",
                            1
                        )
                    }
                }
            } else {
                Log.e("WifiConnected", "No")
                Toast.makeText(
                    mContext,
                    R.string.turn_on_internet_message,
                    Toast.LENGTH_SHORT
                ).show()
                binding.wifiConnectedSection.visibility = View.GONE
                binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
            }
        }
    }



    private fun startPing(url: String): Job {
        // Builds the app's own ping utility for url inside a new IO-dispatcher scope. Only the
        // average round-trip time is shown, posted to the UI thread with one decimal and an MS
        // suffix.
        return CoroutineScope(Dispatchers.IO).launch {
            val ping = com.almevan.android.utils.Ping.Builder(url)
                .setListener(object : com.almevan.android.utils.Ping.PingListener {
                    override fun onStarted() {
                    }

                    override fun onAvgRtt(avgRtt: Double) {
                        if (mActivity != null) {
                            mActivity!!.runOnUiThread {
                                binding.txtPingValue.text = String.format(
                                    Locale.getDefault(),
                                    "%.1f",
                                    avgRtt
                                ) + " MS"
                            }
                        }
                    }

                    override fun onInstantRtt(instantRtt: Double) {
                    }

                    override fun onFinished(jitter: Int) {
                    }

                    override fun onError(error: String) {
                    }
                })
                .build()
            ping.start()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // On API 34 and above the receiver is registered with the RECEIVER_EXPORTED flag. Below
        // that, the overload without flags is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            mContext.registerReceiver(
                broadcastReceiver, filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            mContext.registerReceiver(
                broadcastReceiver, filter
            )
        }
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onViewCreated. Both calls go through mContext, so
        // the same receiver instance is removed from the context it was added to.
        mContext.unregisterReceiver(broadcastReceiver)
    }

}
