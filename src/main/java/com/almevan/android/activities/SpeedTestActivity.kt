/*
 * Runs an internet speed test on the current Wi-Fi or mobile connection, shows ping, download and
 * upload figures, and keeps a history list of past results read from DBHandler. onCreate builds
 * the history list, shows the connection name, wires the buttons, loads a native ad and registers
 * a connectivity receiver that refreshes the connection name; onDestroy undoes the test, ping and
 * receiver. A start click may first show an interstitial ad, and the test itself starts only after
 * the ad is dismissed or could not be shown. Speed callbacks format values into the labels, and
 * the final progress callback saves those label texts to the database once per run, guarded by
 * isDisplayed.
 */
package com.almevan.android.activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.internet_speed_testing.InternetSpeedBuilder
import com.example.internet_speed_testing.ProgressionModel
import com.google.android.gms.ads.FullScreenContentCallback
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivitySpeedTestBinding
import com.almevan.android.model.bo.UsedNetwork
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler
import com.almevan.android.ui.adapters.UsedNetworkAdapter
import com.almevan.android.utils.Ping
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.checkIsPremium
import java.math.BigDecimal
import java.util.Locale

/**
 * SpeedTestActivity is an activity that performs an internet speed test and displays the results.
 * It also manages the UI elements and interactions related to the speed test.
 */
class SpeedTestActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other method touches a view, so every method here relies on
     * onCreate having run first.
     */
    lateinit var binding: ActivitySpeedTestBinding
    var usedNetworkAdapter: UsedNetworkAdapter? = null
    /**
     * Result of the last DBHandler read made by initializeUsedNetworkItems; handed to the adapter
     * when it is created.
     */
    var usedNetworks: List<UsedNetwork>? = null
    /**
     * Created fresh for every test run; kept so onDestroy can cancel its download and upload
     * tasks.
     */
    var builder: InternetSpeedBuilder? = null
    /**
     * Guards onTotalProgress so a run is saved to history only once; it is reset to false at the
     * start of each run.
     */
    var isDisplayed = false
    /**
     * Gauge-style position computed from the latest speed by getPositionByRate.
     */
    var position = 0
    var lastPosition = 0
    var ping: Ping? = null
    /**
     * Acts on a connectivity change only while fine location is granted, since setWifiValues reads
     * the Wi-Fi SSID; without the permission the broadcast is ignored.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpAdapter()
        setWifiValues()
        // setUpAdapter has already loaded the history, so this second read only happens when the
        // adapter's list came out empty, and it updates the empty-history label to match.
        if (usedNetworkAdapter != null && usedNetworkAdapter?.usedNetworks?.isEmpty() == true) {
            val allUsednetworks = DBHandler.getInstance().allUsednetworks
            if (allUsednetworks.size > 0) {
                binding.lblNoSpeedHistory.visibility = View.GONE
            } else {
                binding.lblNoSpeedHistory.visibility = View.VISIBLE
            }
            usedNetworkAdapter?.usedNetworks = allUsednetworks
        }
        onClickListeners()
        showNativeAd()
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the life
        // of the activity.
        registerReceiver()
    }

    /**
     * The history must be read before the adapter is built, because the adapter is constructed
     * with usedNetworks.
     */
    private fun setUpAdapter() {
        initializeUsedNetworkItems()
        binding.rvUsedNetworks.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.rvUsedNetworks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        usedNetworkAdapter = UsedNetworkAdapter(usedNetworks, this)
        binding.rvUsedNetworks.adapter = usedNetworkAdapter
    }

    private fun initializeUsedNetworkItems() {
        val allUsednetworks = DBHandler.getInstance().allUsednetworks
        usedNetworks = allUsednetworks
        // A null or empty history shows the "no speed history" label; any saved entry hides it.
        if (allUsednetworks != null && allUsednetworks.isNotEmpty()) {
            binding.lblNoSpeedHistory.visibility = View.GONE
        } else {
            binding.lblNoSpeedHistory.visibility = View.VISIBLE
        }
    }

    /**
     * Without fine location it only asks for the permission, with request code Constants.LOCATION,
     * and leaves the views untouched. With it, the connection section is shown if either the
     * mobile or the Wi-Fi network reports CONNECTED, and the Wi-Fi network decides which icon and
     * name appear.
     */
    private fun setWifiValues() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.LOCATION)
        } else {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!!.state == NetworkInfo.State.CONNECTED)
                || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                        && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.state == NetworkInfo.State.CONNECTED)
            ) {
                // Wi-Fi takes priority: if it is connected, the SSID is shown even when mobile
                // data is also up; otherwise the mobile-network label is used.
                if (networkInfo != null && networkInfo.isConnected) {
                    binding.deviceName.visibility = View.VISIBLE
                    binding.ivIconWifi.visibility = View.VISIBLE
                    binding.ivIconHotspot.visibility = View.GONE
                    // is Wifi connected
                    val wifiMgr = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiMgr.connectionInfo
                    // WifiManager reports the SSID wrapped in double quotes, so the regex drops
                    // one leading and one trailing quote, turning "\"Home\"" into Home.
                    binding.deviceName.text = wifiInfo.ssid.replace("^\"|\"$".toRegex(), "")
                } else {
                    binding.ivIconWifi.visibility = View.GONE
                    binding.ivIconHotspot.visibility = View.VISIBLE
                    binding.deviceName.setText(R.string.mobile_network)
                    // is mobile network connected
                }
                binding.wifiConnectedSection.visibility = View.VISIBLE
                binding.rltNoWifiDetailsSection.visibility = View.GONE
            } else {
                binding.wifiConnectedSection.visibility = View.GONE
                binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
            }
        }
    }

    private fun onClickListeners() {
        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.startBtn.setOnClickListener{
            val myAppContext = applicationContext as MyWifiApplication
            val interAdPair = myAppContext.interWholeAppAdPair

            if (interAdPair != null) {
                val isManualSlideshow = false
                // If the ad is not loaded, or showAd returns false, the test starts at once; when
                // the ad does show, the test starts from onAdDismissedFullScreenContent instead,
                // so exactly one of the two paths runs it.
                if (!interAdPair.isLoaded || !interAdPair.showAd(this, isManualSlideshow))
                    initiateSpeedTestTask()

                // The callback is attached only when interAM is not null.
                interAdPair.interAM?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent()
                        // A shown interstitial is used up, so the reference is cleared and a new
                        // one is requested for the next click.
                        interAdPair.interAM = null
                        myAppContext.loadInterAds()
                    }

                    override fun onAdClicked() {
                        // Called when ad is clicked.
                        super.onAdClicked()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        initiateSpeedTestTask()
                    }
                }
            } else {
                // With no ad pair cached, a load is started for later clicks and the test runs
                // straight away.
                myAppContext.loadInterAds()
                initiateSpeedTestTask()
            }

        }
    }

    /**
     * Checks connectivity, switches the screen to its in-progress state, starts the ping, and then
     * starts a new InternetSpeedBuilder whose callbacks update the labels and finally save the
     * result.
     */
    private fun initiateSpeedTestTask() {
        isDisplayed = false

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // Mirrors the check in setWifiValues: the run aborts with a toast only when neither mobile
        // nor Wi-Fi reports CONNECTED.
        if ((mobileInfo == null || mobileInfo.state != NetworkInfo.State.CONNECTED)
            && (wifiInfo == null || wifiInfo.state != NetworkInfo.State.CONNECTED)
        ) {
            Log.e("WifiConnected", "No")
            Toast.makeText(this, R.string.turn_on_internet_message, Toast.LENGTH_SHORT).show()
            binding.wifiConnectedSection.visibility = View.GONE
            binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
            return
        }

        binding.startBtn.visibility = View.GONE
        binding.speedGif.visibility = View.VISIBLE
        binding.llCurrentValues.visibility = View.VISIBLE
        Log.e("WifiConnected", "Yes")
        binding.wifiConnectedSection.visibility = View.VISIBLE
        binding.rltNoWifiDetailsSection.visibility = View.GONE
        setWifiValues()
        startPing()
        // Get the system connectivity manager
        val cm =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetworkInfo
        // The link bandwidth estimates from NetworkCapabilities are only logged; the displayed
        // figures come from the speed test callbacks.
        val nc = cm.getNetworkCapabilities(cm.activeNetwork) // Get download and upload bandwidth in Kbps
        if (nc != null) {
            val downSpeed = nc.linkDownstreamBandwidthKbps
            val upSpeed = nc.linkUpstreamBandwidthKbps
            Log.e("TAG speedtest Download & Uplaod", downSpeed.toString() + " and " + upSpeed)
        }
        builder = InternetSpeedBuilder(this)
        builder!!.setOnEventInternetSpeedListener(object : InternetSpeedBuilder.OnEventInternetSpeedListener {
            override fun onDownloadProgress(i: Int, internetSpeedRootModel: ProgressionModel) {
                val downloadSpeed = internetSpeedRootModel.downloadSpeed
                // Integer division truncates before the float conversion, so rate is always a
                // whole number, e.g. 2,500,000 gives 2.
                val rate = (downloadSpeed.toLong() / 1000000).toFloat()
                position = getPositionByRate(rate)
                // The callback can run off the main thread, so label updates are posted to the UI
                // thread.
                this@SpeedTestActivity.runOnUiThread(Runnable {
                    binding.txtDownloadValue.text = formatFileSize(downloadSpeed.toDouble())
                })
                lastPosition = position
            }

            override fun onUploadProgress(i: Int, internetSpeedRootModel: ProgressionModel) {
                // The upload speed is turned into a BigDecimal via its string form, then truncated
                // to a Long the same way as the download figure.
                val uploadSpeed = BigDecimal("" + internetSpeedRootModel.uploadSpeed)
                val rate = (uploadSpeed.toLong() / 1000000).toFloat()
                position = getPositionByRate(rate)
                this@SpeedTestActivity.runOnUiThread(Runnable {
                    binding.txtUploadValue.text = formatFileSize(uploadSpeed.toDouble())
                })
                lastPosition = position
            }

            override fun onTotalProgress(i: Int, internetSpeedRootModel: ProgressionModel) {
                Log.e("inTotalProgress", internetSpeedRootModel.progressTotal.toString())
                lastPosition = position
                // Test finished or timed out: save the result and refresh the history
                if (!isDisplayed && (internetSpeedRootModel.progressTotal >= 98 || internetSpeedRootModel.exception == "Read timed out")) {
                    isDisplayed = true
                    DBHandler.getInstance().saveUsedNetwork(
                        binding.deviceName.text.toString(), binding.txtDownloadValue.text.toString(), binding.txtUploadValue.text.toString()
                    )
                    val allUsednetworks = DBHandler.getInstance().allUsednetworks
                    // The start button and animation are restored only in this branch; otherwise
                    // only the empty-history label is updated.
                    if (allUsednetworks.size > 0) {
                        this@SpeedTestActivity.runOnUiThread(Runnable {
                            binding.lblNoSpeedHistory.visibility = View.GONE
                            usedNetworkAdapter?.usedNetworks = allUsednetworks
                            usedNetworkAdapter?.notifyDataSetChanged()
                            binding.speedGif.visibility = View.GONE
                            binding.startBtn.visibility = View.VISIBLE
                        })
                    } else {
                        this@SpeedTestActivity.runOnUiThread(Runnable { binding.lblNoSpeedHistory.visibility = View.VISIBLE })
                    }
                }
            }
        })
        // The server list URL comes from Prefs under "SpeedTestUrl", with the speedtest.net static
        // server list as the default.
        builder!!.start(Prefs.getString("SpeedTestUrl", "https://www.speedtest.net/speedtest-servers-static.php")!!, 1)
    }

    private fun startPing() {
        // Only the average round-trip time is shown; instant RTT, errors and jitter are ignored.
        // Formatting uses the default locale, so the decimal separator may be a comma.
        ping = Ping.Builder("www.google.com").setListener(object : Ping.PingListener {
            override fun onStarted() {}
            override fun onInstantRtt(pingTime: Double) {}

            override fun onAvgRtt(pingTime: Double) {
                runOnUiThread { binding.txtPingValue.text = String.format(Locale.getDefault(), "%.1f", pingTime) + " MS" }
            }

            override fun onError(err_msg: String) {}
            override fun onFinished(jitter: Int) {}
        }).build()
        ping?.start()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // On API 34 and above the three-argument overload with RECEIVER_EXPORTED is used; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.registerReceiver(broadcastReceiver, filter, RECEIVER_EXPORTED)
        } else {
            this.registerReceiver(broadcastReceiver, filter)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a user who became premium while away loses the ad view on
        // return.
        if (checkIsPremium()) {
            binding.speedTestNativeAdView.visibility = View.GONE
        }
    }

    /**
     * Divides by 1024 up to four times and picks the largest unit whose value exceeds 1. For
     * example, 5,000,000 gives k about 4882.8 and m about 4.77, so the result is "4.8 MB/s".
     * Values of 1024 or less get no unit suffix.
     */
    fun formatFileSize(size: Double): String {
        val k = size / 1024.0
        val m = k / 1024.0
        val g = m / 1024.0
        val t = g / 1024.0
        return if (t > 1) {
            String.format(Locale.getDefault(), "%.1f", t) + " TB/s"
        } else if (g > 1) {
            String.format(Locale.getDefault(), "%.1f", g) + " GB/s"
        } else if (m > 1) {
            String.format(Locale.getDefault(), "%.1f", m) + " MB/s"
        } else if (k > 1) {
            String.format(Locale.getDefault(), "%.1f", k) + " KB/s"
        } else {
            String.format(Locale.getDefault(), "%.1f", size)
        }
    }

    /**
     * Maps a rate onto a piecewise scale: 0 to 1 maps to 0 to 30, up to 10 maps to 36 to 90, up to
     * 30 maps to 93 to 150, up to 50 maps to 152 to 180, and up to 100 maps to 181 to 240.
     * Anything above 100 returns 0. For example, rate 5 gives 30 + 30 = 60, and rate 40 gives 150
     * + 15 = 165.
     */
    fun getPositionByRate(rate: Float): Int {
        return if (rate <= 1) {
            Math.round(30 * rate)
        } else if (rate <= 10) {
            30 + Math.round(6 * rate)
        } else if (rate <= 30) {
            60 + 30 + Math.round(3 * (rate - 10))
        } else if (rate <= 50) {
            (30 + 60 + 60 + Math.round(1.5 * (rate - 30))).toInt()
        } else if (rate <= 100) {
            (30 + 60 + 60 + 30 + Math.round(1.2 * (rate - 50))).toInt()
        } else 0
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any running test and ping so their callbacks no longer touch this activity's views
        // after it is destroyed.
        builder?.cancelDownloadUploadTasks()
        ping?.stop()
        unregisterReceiver(broadcastReceiver)
    }

    private fun showNativeAd() {
        val activity = this
        val myAppContext = activity.application as MyWifiApplication
        // Premium users get no native ad. Otherwise a cached ad is shown at once and a fresh one
        // is loaded to replace the cache for the next screen; with no cached ad, the loaded ad is
        // cached and shown when it arrives.
        if (!checkIsPremium()) {
            val nativeAdPair = myAppContext.nativeAdPair
            if (nativeAdPair != null) {
                nativeAdPair.populate(
                    activity,
                    R.layout.view_ad_native_small,
                    binding.speedTestNativeAdView
                )
                loadNativeAd(
                    myAppContext,
                    null,
                    R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD,
                    false, {},
                    { nativeAd ->
                        myAppContext.nativeAdPair = NativeAdPair(nativeAd)
                    })
            } else {
                loadNativeAd(
                    myAppContext,
                    null,
                    R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD,
                    false, {},
                    { nativeAd ->
                        myAppContext.nativeAdPair = NativeAdPair(nativeAd)
                        myAppContext.nativeAdPair?.populate(
                            activity,
                            R.layout.view_ad_native_small,
                            binding.speedTestNativeAdView
                        )
                    })
            }
        }
    }

}
