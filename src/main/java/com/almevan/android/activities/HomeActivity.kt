/*
 * Runs the app's home screen. It shows whether the device is on Wi-Fi or mobile data, the
 * network's name, a ping time and a rough download speed, and it sends taps on to the feature
 * screens, the connect and hotspot dialogs and the QR dialogs. Connection changes arrive through a
 * system broadcast receiver and a local one, and both end in setWifiValues or connectToWiFi. Each
 * time a network is up, setWifiValues restarts the ping coroutine and the speed task. Most
 * navigation taps pass through a shared counter that shows an interstitial ad at a threshold
 * before the target screen opens. Fine location gates reading network details, and callbacks from
 * OnPostNavActionListener dialogs come back here for rating, feedback, upgrade and the share, save
 * or print step after an ad.
 */
package com.almevan.android.activities

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.firebase.messaging.FirebaseMessaging
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivityHomeBinding
import com.almevan.android.dialogs.DisplayQRDialog
import com.almevan.android.dialogs.RateUsEnjoyingDialog
import com.almevan.android.dialogs.RateUsFeedbackDialog
import com.almevan.android.dialogs.RateUsNotEnjoyingDialog
import com.almevan.android.dialogs.RegisterAndConnectWifiDialog
import com.almevan.android.dialogs.RegisterHotSpotDialog
import com.almevan.android.dialogs.UpgradeDialog
import com.almevan.android.dialogs.WifiPasswordDialog
import com.almevan.android.model.database.DBHandler
import com.almevan.android.premium.PurchaseActivity
import com.almevan.android.ui.interfaces.OnPostNavActionListener
import com.almevan.android.utils.Ping
import com.almevan.android.utils.Pinner
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.WifiMainConnector
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.AppOpenManager
import com.nortero.admobmanager.PrivacyConsentManager
import com.google.android.ump.FormError
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.changeStatusBarClr
import com.almevan.android.utils.checkIsPremium
import com.almevan.android.utils.createBitmapFromView
import com.almevan.android.utils.interAdCounter
import com.almevan.android.utils.saveImageToGallery
import com.almevan.android.utils.savePlainQrForUse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Holds state shared by lifecycle callbacks, broadcast receivers, click handlers and dialog
 * callbacks. onCreate inflates binding before it registers any receiver or listener, because every
 * one of them writes to binding.
 */
class HomeActivity : BaseActivity(), OnPostNavActionListener {
    /**
     * Latest speed measurement task. setWifiValues cancels it if it is still running and replaces
     * it on every connected refresh.
     */
    var speedTask: WifiSpeedTask? = null
    /**
     * Current ping coroutine. startPing cancels it before launching a new one, so only the newest
     * job is kept here.
     */
    var startPingTask: Job? = null
    /**
     * Set by setWifiValues and the connectivity receiver. The QR card opens the share dialog only
     * while this is true.
     */
    var isInternetConnected: Boolean = false
    /**
     * Taps counted toward the interstitial threshold interAdCounter. All gated buttons share this
     * one count, so taps on different cards add up together.
     */
    var interAdTapCount: Long = 0
    private var adsConsentDialog: PrivacyConsentManager? = null

    /**
     * Last SSID and password taken from a SenderLink extra or entered in the hotspot dialog.
     */
    var mEtHotspotSsid: String = ""
    var mEtHotspotPassword: String = ""
    /**
     * Holds the subscriptions from connectToWiFi. It is cleared in onDestroy, so their toasts stop
     * once the activity is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var binding: ActivityHomeBinding
    /**
     * View and button id saved by onUpgrade and read later by onAdWatched, which uses them to
     * finish the share, save or print action.
     */
    var mPrintAbleView: View? = null
    var mActionAbleID: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this
        activity.changeStatusBarClr(isLight = true)

        // The whole SenderLink parse sits in one try, so a malformed extra shows a toast instead
        // of stopping onCreate.
        try {
            // The activity can be opened with a link in the SenderLink extra. The link carries an
            // SSID and a password, and the app connects with them right away.
            intent.extras?.let { bundle ->
                val senderLink = bundle.getString("SenderLink")
                senderLink?.let {
                    // Everything after the link's host is taken as Base64 text, which may hold
                    // '/' itself. A decode or split failure lands in the catch below and is shown
                    // as a toast.
                    val urlWithoutHost = it.replaceFirst("^\\w+://[^/]*/".toRegex(), "")
                    val decodedBytes = Base64.decode(urlWithoutHost, Base64.DEFAULT)
                    val decodedString = String(decodedBytes, StandardCharsets.UTF_8)
                    // Example: decoded text "Home|||pass123" splits into ["Home", "pass123"]. Text
                    // "Home|||" leaves only ["Home"] once the trailing empty part is dropped, so
                    // it falls to the toast branch.
                    val splitData =
                        decodedString.split("\\|\\|\\|".toRegex()).dropLastWhile { part -> part.isEmpty() }
                            .toTypedArray()
                    // Parts after the second one are ignored, and both kept parts are trimmed of
                    // whitespace.
                    if (splitData.size >= 2) {
                        mEtHotspotSsid = splitData[0].trim()
                        mEtHotspotPassword = splitData[1].trim()
                        connectToWiFi(mEtHotspotSsid, mEtHotspotPassword)
                    } else {
                        Toast.makeText(
                            this@HomeActivity,
                            "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
            // The exception message is shown as it is. For example, Base64.decode throws
            // IllegalArgumentException on malformed input.
            Toast.makeText(this@HomeActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
        }

        // First fill of the network card. With both flags false, the name label is overwritten,
        // and the no-network section shows if nothing is connected.
        setWifiValues(false, false)
        onClickListeners()
        // Both receivers are registered here and unregistered in onDestroy, so they stay active
        // for the activity's whole lifetime, not only while it is visible.
        registerWifiConnectionReceiver()
        // Push messages (FCMService) arrive as "NetworkReceived" and connect like SenderLink.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceivedReceiver, IntentFilter("NetworkReceived"))
        // Fills the native ad slot now, or when an ad arrives, unless the user is premium.
        showNativeAd()

        val app = applicationContext as MyWifiApplication
        // Starts loading interstitials early, so one may be ready by the time the tap counter
        // reaches its threshold.
        app.loadInterAds()

        // Any app-open ad manager left on the application is torn down before a new one is made,
        // so only the new one stays attached. onDestroy tears this one down again.
        app.appOpenManager?.onDestroy()
        app.appOpenManager = null
        app.appOpenManager = AppOpenManager(app)
        adsConsentDialog = PrivacyConsentManager.getInstance(this)
        // Asks for ad privacy consent through the shared consent manager. Both outcomes are
        // ignored here, so the screen behaves the same either way.
        adsConsentDialog?.gatherConsent(activity, object : PrivacyConsentManager.OnConsentGatheringCompleteListener {
            override fun consentGatheringComplete(error: FormError?) {}
            override fun consentGatheringFailed(error: FormError?) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a purchase made in PurchaseActivity hides the upgrade
        // animation and the native ad slot as soon as the user comes back.
        if (checkIsPremium()) {
            binding.lottiePremium.visibility = View.GONE
            binding.homeNativeAdView.visibility = View.GONE
        }
    }

    /**
     * Reacts to system network changes registered in registerWifiConnectionReceiver. It updates
     * which icon is highlighted and which details section is visible, then refreshes the values
     * with fromBroadcastReciever set to true, so setWifiValues leaves that visibility alone.
     */
    private val wifiConnectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Without fine location the whole broadcast is skipped, including the setWifiValues
            // call that would otherwise start a permission request.
            if (ActivityCompat.checkSelfPermission(
                    this@HomeActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (action == WifiManager.NETWORK_STATE_CHANGED_ACTION || action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    // If the NetworkInfo extra is absent, both isConnected and isWifiConnected are
                    // false. The hotspot icon is then highlighted and the no-network section
                    // shows.
                    val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    val isConnected = networkInfo?.isConnected ?: false
                    val isWifiConnected =
                        networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
                    // Any connection that is not Wi-Fi, such as mobile data, highlights the
                    // hotspot button instead.
                    if (isWifiConnected) {
                        binding.ivConnectWifi.setBackgroundResource(R.drawable.ic_main_views)
                        binding.ivConnectHotspot.setBackgroundResource(0)
                    } else {
                        binding.ivConnectWifi.setBackgroundResource(0)
                        binding.ivConnectHotspot.setBackgroundResource(R.drawable.ic_main_views)
                    }

                    if (isConnected) {
                        isInternetConnected = true
                        binding.rltWifiDetailsFullSection.visibility = View.VISIBLE
                        binding.rltNoWifiDetailsSection.visibility = View.GONE
                    } else {
                        // isConnected is false on this branch, so this clears the flag.
                        isInternetConnected = isConnected
                        binding.rltWifiDetailsFullSection.visibility = View.GONE
                        binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
                    }

                    setWifiValues(false, true)
                }
            }
        }
    }

    /**
     * Connects using the SSID and Password extras of a local broadcast. A missing extra becomes an
     * empty string before the connect call.
     */
    private val networkReceivedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            connectToWiFi(intent.getStringExtra("SSID") ?: "", intent.getStringExtra("Password") ?: "")
        }
    }

    /**
     * Handles only request code 100, the code requestGPSActivation passes. On OK the details are
     * filled again; on cancel the card stays on the no-network section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the location settings resolution dialog
        if (requestCode == 100) {
            when (resultCode) {
                RESULT_OK -> {
                    binding.rltWifiDetailsFullSection.visibility = View.VISIBLE
                    binding.rltNoWifiDetailsSection.visibility = View.GONE
                    setWifiValues(false, false)
                }
                RESULT_CANCELED -> {
                    binding.rltWifiDetailsFullSection.visibility = View.GONE
                    binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Asks the location settings client whether high-accuracy location settings are met. If they
     * are not but can be fixed, it shows the system dialog, whose answer comes back to
     * onActivityResult with code 100. Every other failure is swallowed, which leaves the
     * no-network section on screen.
     */
    private fun requestGPSActivation() {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val task =
            LocationServices.getSettingsClient(this@HomeActivity).checkLocationSettings(builder.build())
        val activity = this
        task.addOnCompleteListener { task ->
            try {
                // getResult throws ApiException when the settings are not met. A successful check
                // needs no action here.
                task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                         // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            resolvable.startResolutionForResult(
                                activity,
                                100
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                        } catch (e: Exception) {
                        }

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * True only when the GPS provider is on. Network-based location alone counts as off here.
     */
    private fun checkGPSStatus(context: Context): Boolean {
        val manager = context.getSystemService(LOCATION_SERVICE) as LocationManager?
        return manager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Listens for both Wi-Fi state changes and general connectivity changes. API 34 and later gets
     * the explicit export flag; older versions use the two-argument overload.
     */
    private fun registerWifiConnectionReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(wifiConnectionReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(wifiConnectionReceiver, filter)
        }
    }

    /**
     * Wires every home button. Five cards (saved networks, device info, connected network, speed
     * test, connected devices) share one interstitial gate. Example with interAdCounter = 3 and
     * the count at 0: taps one to three raise the count to 3 and open the screen directly. The
     * fourth tap finds count == 3 and tries the ad.
     */
    private fun onClickListeners() {
        val activity = this
        binding.ivSettings.setOnClickListener {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }
        binding.lottiePremium.setOnClickListener {
            startActivity(Intent(activity, PurchaseActivity::class.java))
        }
        binding.cvScanWifiQr.setOnClickListener {
            startActivity(Intent(activity, WifiScannerActivity::class.java))
        }

        binding.clSavedNetworks.setOnClickListener {
            // At the threshold, a loaded ad is shown and the screen opens when it is dismissed; if
            // no ad shows, the screen opens at once. The count resets only when an ad is shown or
            // when no ad pair exists. While a pair exists but does not show, each later tap tries
            // again.
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    // showAd is tried only when isLoaded is true. If either is false, navigation
                    // happens now rather than on dismissal.
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(activity, false))) {
                        startSavedNetworksActivity()
                    }
                    // When the ad shows, the stored ad is cleared and the next one starts loading.
                    // Dismissing the ad opens the target screen.
                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startSavedNetworksActivity()
                            }
                        }
                } else {
                    // No ad pair at all: reset the count, start a load for the next time and
                    // navigate.
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startSavedNetworksActivity()
                }
            } else {
                // Below the threshold each tap adds one. Going past the threshold wraps the count
                // back to 0.
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startSavedNetworksActivity()
            }
        }
        // Same ad gate as the saved networks card, leading to device info.
        binding.cvDeviceInfo.setOnClickListener {
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(activity, false))) {
                        startDeviceInfoActivity()
                    }
                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startDeviceInfoActivity()
                            }
                        }
                } else {
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startDeviceInfoActivity()
                }
            } else {
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startDeviceInfoActivity()
            }
        }
        // The QR card needs a live connection. Without one it first asks for location permission,
        // and only once that is held does it tell the user to turn on internet.
        binding.cvQrCode.setOnClickListener {
            if (isInternetConnected) {
                openWifiQRShareDialog()
            } else if (!hasLocationPermission()) {
                Toast.makeText(
                    this@HomeActivity,
                    "Please allow Location permission",
                    Toast.LENGTH_SHORT
                ).show()
                requestLocationPermission()
            } else {
                Toast.makeText(this@HomeActivity, R.string.turn_on_internet_message, Toast.LENGTH_SHORT).show()
            }
        }
        // Same ad gate, leading to the available networks list.
        binding.cvConnectedNetwork.setOnClickListener {
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(activity, false))) {
                        startAvailableNetworksActivity()
                    }
                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startAvailableNetworksActivity()
                            }
                        }
                } else {
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startAvailableNetworksActivity()
                }
            } else {
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startAvailableNetworksActivity()
            }
        }
        // Same ad gate, leading to the speed test screen.
        binding.cvSpeedTest.setOnClickListener {
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(activity, false))) {
                        startSpeedTestActivity()
                    }
                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startSpeedTestActivity()
                            }
                        }
                } else {
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startSpeedTestActivity()
                }
            } else {
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startSpeedTestActivity()
            }
        }
        // Same ad gate, leading to the connected devices list.
        binding.cvConnectedDevices.setOnClickListener {
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(activity, false))) {
                        startConnectedDevicesActivity()
                    }
                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startConnectedDevicesActivity()
                            }
                        }
                } else {
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startConnectedDevicesActivity()
                }
            } else {
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startConnectedDevicesActivity()
            }
        }

        // Connecting needs fine location. Without it, the tap only shows a toast and starts the
        // permission request.
        binding.ivConnectWifi.setOnClickListener {
            if (hasLocationPermission()) {
                openWifiConnectDialog()
            } else {
                Toast.makeText(
                    this@HomeActivity,
                    "Please allow Location permission",
                    Toast.LENGTH_SHORT
                ).show()
                requestLocationPermission()
            }
        }
        // The hotspot dialog opens without a permission check.
        binding.ivConnectHotspot.setOnClickListener {
            openHotSpotDialog()
        }
    }

    /**
     * Saved networks, connected devices and available networks all require fine location. Without
     * it the screen is not opened, even after an ad has played; a toast and the permission request
     * come instead.
     */
    internal fun startSavedNetworksActivity() {
        if (hasLocationPermission()) {
            startActivity(Intent(this@HomeActivity, SavedNetworksActivity::class.java))
        } else {
            Toast.makeText(
                this@HomeActivity,
                "Please allow Location permission",
                Toast.LENGTH_SHORT
            ).show()
            requestLocationPermission()
        }
    }

    /**
     * Device info and the speed test open without a permission check.
     */
    internal fun startDeviceInfoActivity() {
        startActivity(Intent(this@HomeActivity, DeviceInfoActivity::class.java))
    }

    internal fun startSpeedTestActivity() {
        startActivity(Intent(this@HomeActivity, SpeedTestActivity::class.java))
    }

    internal fun startConnectedDevicesActivity() {
        if (hasLocationPermission()) {

            startActivity(
                Intent(
                    this@HomeActivity,
                    ConnectedDevicesActivity::class.java
                )
            )
        } else {
            Toast.makeText(
                this@HomeActivity,
                "Please allow Location permission",
                Toast.LENGTH_SHORT
            ).show()
            requestLocationPermission()
        }
    }

    internal fun startAvailableNetworksActivity() {
        if (hasLocationPermission()) {
            startActivity(
                Intent(
                    this@HomeActivity,
                    AvailableNetworksActivity::class.java
                )
            )
        } else {
            Toast.makeText(
                this@HomeActivity,
                "Please allow Location permission",
                Toast.LENGTH_SHORT
            ).show()
            requestLocationPermission()
        }
    }

    /**
     * Builds a share QR for the current network. The SSID comes from the on-screen name with
     * surrounding quotes removed and is used to look up a stored password. With both present the
     * QR shows at once; otherwise WifiPasswordDialog asks for the password, and its callback shows
     * the QR with what was entered.
     */
    private fun openWifiQRShareDialog() {
        val activity: Activity = this@HomeActivity
        val connectedWifiSsid =
            binding.conectedWifiName.text.toString().replace("^\"|\"$".toRegex(), "").trim()
        val password =
            DBHandler.getInstance().fetchPasswordConnectedNetwork(connectedWifiSsid)
        // An empty SSID also leads to the password dialog, not only a missing password.
        if (connectedWifiSsid.isNotEmpty() && password.isNotEmpty()) {
            val dialog = DisplayQRDialog(
                activity,
                binding.conectedWifiName.text.toString().trim(),
                password,
                true,
                this
            )
            // ColorDrawable(0) is fully transparent, so the window's default background does not
            // show behind the dialog layout.
            if (dialog.window != null) dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    0
                )
            )
            dialog.show()
        } else {
            WifiPasswordDialog(activity, connectedWifiSsid, password) {
                val displayQRDialog = DisplayQRDialog(
                    activity,
                    binding.conectedWifiName.text.toString().trim(),
                    it, true, this
                )
                if (displayQRDialog.window != null) displayQRDialog.window?.setBackgroundDrawable(
                    ColorDrawable(0)
                )
                displayQRDialog.show()
            }.show()
        }
    }

    /**
     * ShareQrDialog's choice: true shows the network's Wi-Fi QR, false also saves it as an image
     * through the QR dialog's own save, which sends a free user to the upgrade dialog first.
     */
    fun onSelectionChanged(ssid: String, password: String, showQr: Boolean) {
        val dialog = DisplayQRDialog(this@HomeActivity, ssid, password, true, this)
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        // The !! throws if the shown dialog has no view with the id btn_save.
        if (!showQr) dialog.findViewById<View>(R.id.btn_save)!!.performClick()
    }

    /**
     * With a stored password for the shown network, opens RegisterAndConnectWifiDialog. Its first
     * callback shows a QR for the entered values and its second connects with them. Without a
     * stored password it goes to the available networks list instead.
     */
    private fun openWifiConnectDialog() {
        val activity: Activity = this@HomeActivity
        val connectedWifiSsid =
            binding.conectedWifiName.text.toString().replace("^\"|\"$".toRegex(), "").trim()
        val password =
            DBHandler.getInstance().fetchPasswordConnectedNetwork(connectedWifiSsid)
        if (password.isNotEmpty()) {
            val modalBottomSheet =
                RegisterAndConnectWifiDialog(
                    activity,
                    connectedWifiSsid,
                    password,
                    { etWifiSsid, etWifiPassword ->
                        val displayQRDialog = DisplayQRDialog(
                            activity,
                            etWifiSsid,
                            etWifiPassword,
                            true,
                            this@HomeActivity
                        )
                        if (displayQRDialog.window != null) displayQRDialog.window?.setBackgroundDrawable(
                            ColorDrawable(0)
                        )
                        displayQRDialog.show()
                    }) { etHotspotSsid, etHotspotPassword ->
                connectToWiFi(etHotspotSsid, etHotspotPassword)
            }
            modalBottomSheet.show()
        } else {
            // Same interstitial gate as the home cards. Here the target is always the available
            // networks list.
            if (interAdTapCount == interAdCounter) {
                val myApp = applicationContext as MyWifiApplication
                val interWholeAppAdPair = myApp.interWholeAppAdPair
                if (interWholeAppAdPair != null) {
                    if (!(interWholeAppAdPair.isLoaded && interWholeAppAdPair.showAd(this, false))) {
                        startAvailableNetworksActivity()
                    }

                    interWholeAppAdPair.interAM?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                super.onAdShowedFullScreenContent()
                                interAdTapCount = 0
                                interWholeAppAdPair.interAM = null
                                myApp.loadInterAds()
                            }

                            override fun onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                startAvailableNetworksActivity()
                            }
                        }
                } else {
                    interAdTapCount = 0
                    myApp.loadInterAds()
                    startAvailableNetworksActivity()
                }
            } else {
                interAdTapCount++
                if (interAdTapCount > interAdCounter) {
                    interAdTapCount = 0
                }
                startAvailableNetworksActivity()
            }
        }
    }

    /**
     * Starts a connection through WifiMainConnector as a plain Wi-Fi network: the hotspot fields
     * are empty and both security types are passed as NONE. Success and failure show as toasts on
     * the main thread. The subscription is kept in compositeDisposable so onDestroy can dispose of
     * it.
     */
    private fun connectToWiFi(networkName: String, networkPassword: String) {
        val activity = this
        val disposable = WifiMainConnector.connect(
            activity,
            "",
            networkName,
            networkPassword,
            isHotspot = false,
            hotDiscName = "",
            hotDiscPass = "",
            hotSpotSecurityType = "NONE",
            wifiSecurityType = "NONE"
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(activity, "Connecting to Wifi...", Toast.LENGTH_SHORT)
                    .show()
            }, { t ->
                Toast.makeText(activity, t.message.toString(), Toast.LENGTH_SHORT)
                    .show()
            })
        disposable.addTo(compositeDisposable)
    }

    /**
     * Collects a hotspot name and password, keeps them in the two fields, stores them in the
     * database and shows their QR. The fourth DisplayQRDialog argument is false here, where the
     * Wi-Fi share paths pass true.
     */
    private fun openHotSpotDialog() {
        val modalBottomSheet =
            RegisterHotSpotDialog(this@HomeActivity) { etHotspotSsid, etHotspotPassword ->
                mEtHotspotSsid = etHotspotSsid
                mEtHotspotPassword = etHotspotPassword

                // The QR needs no storage permission (which Android 13 and later never grant).
                DBHandler.getInstance().saveHotspot(etHotspotSsid, etHotspotPassword)
                val displayQRDialog = DisplayQRDialog(
                    this@HomeActivity,
                    etHotspotSsid,
                    etHotspotPassword,
                    false,
                    this@HomeActivity
                )
                // Unlike the other dialogs here, the window is read with !!, so a null window
                // throws at this point.
                displayQRDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                displayQRDialog.show()
            }
        modalBottomSheet.show()
    }

    /**
     * Asks for fine location through the Permissions library, with rationale and settings dialogs.
     * On grant it checks GPS: if GPS is on it fills the network card; otherwise it shows the
     * no-network section and asks for the location settings to be enabled.
     */
    private fun requestLocationPermission() {
        val permissions = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val options = Permissions.Options().setRationaleDialogTitle("Permissions Denied")
            .setSettingsDialogTitle("Permissions Denied").setSettingsDialogMessage(
                "To use all features of the app, please allow Location Permission:\n" + "Go to your device's Settings.\n" + "Select \"Permissions.\"\n" + "Enable Location permissions.\n" + "This will allow the app to function properly."
            ).setSettingsText("Go to settings")
        // Ask for the permission
        Permissions.check(this@HomeActivity,
            permissions,
            "To use all features of the app, please allow Location Permission",
            options,
            object : PermissionHandler() {
                override fun onGranted() {
                    if (checkGPSStatus(this@HomeActivity)) {
                        binding.rltWifiDetailsFullSection.visibility = View.VISIBLE
                        binding.rltNoWifiDetailsSection.visibility = View.GONE
                        setWifiValues(false, false)
                    } else {
                        binding.rltWifiDetailsFullSection.visibility = View.GONE
                        binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
                        requestGPSActivation()
                    }
                }

                // A denial only shows a toast. The card is left as it was.
                override fun onDenied(
                    context: Context,
                    deniedPermissions: java.util.ArrayList<String>
                ) {
                    if (deniedPermissions.isNotEmpty()) {
                        Toast.makeText(
                            this@HomeActivity,
                            "Please allow Location permission",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Only fine location counts. Coarse location alone returns false.
     */
    private fun hasLocationPermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this@HomeActivity, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return true
    }

    /**
     * Refreshes the network card from the current state. customConnect keeps the displayed name
     * unchanged. When nothing is connected, either flag keeps the section visibility as it is; the
     * receiver has already set it before calling. Wi-Fi is checked before mobile data, so with
     * both up the Wi-Fi name is shown. Without fine location this only starts the permission
     * request, and a grant calls back into this method.
     */
    fun setWifiValues(customConnect: Boolean, fromBroadcastReciever: Boolean) {
        if (ActivityCompat.checkSelfPermission(
                this@HomeActivity, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermission()
        } else {
            val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val mWifi = connManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mWifi != null && mWifi.isConnected) {
                val wifiManager =
                    applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                val wifiInfo = wifiManager!!.connectionInfo
                binding.ivConnectWifi.setBackgroundResource(R.drawable.ic_main_views)
                binding.ivConnectHotspot.setBackgroundResource(0)
                isInternetConnected = true
                if (!customConnect) {
                    // The SSID comes wrapped in double quotes, and the regex strips one quote at
                    // each end. For example, "Home" with its quotes becomes Home.
                    binding.conectedWifiName.text =
                        wifiInfo?.ssid?.replace("^\"|\"$".toRegex(), "")
                }
                // Each connected refresh restarts both the ping and the speed measurement.
                startPing()
                if (speedTask != null) {
                    // A running task is cancelled before a new one starts. A finished task is
                    // simply replaced, since an AsyncTask can execute only once.
                    if (speedTask!!.status == AsyncTask.Status.RUNNING) {
                        speedTask!!.cancel(true)
                    }
                    speedTask = WifiSpeedTask()
                    speedTask!!.execute()
                } else {
                    speedTask = WifiSpeedTask()
                    speedTask!!.execute()
                }
            } else if (mobileNetInfo != null && mobileNetInfo.isConnected) {
                val telephonyManager =
                    applicationContext.getSystemService(TELEPHONY_SERVICE) as TelephonyManager?
                val carrierName = telephonyManager!!.networkOperatorName
                binding.ivConnectWifi.setBackgroundResource(0)
                binding.ivConnectHotspot.setBackgroundResource(R.drawable.ic_main_views)
                isInternetConnected = true
                if (!customConnect) {
                    binding.conectedWifiName.text =
                        carrierName?.replace("^\"|\"$".toRegex(), "")
                }
                startPing()
                if (speedTask != null) {
                    if (speedTask!!.status == AsyncTask.Status.RUNNING) {
                        speedTask!!.cancel(true)
                    }
                    speedTask = WifiSpeedTask()
                    speedTask!!.execute()
                } else {
                    speedTask = WifiSpeedTask()
                    speedTask!!.execute()
                }
            } else {
                if (!(customConnect || fromBroadcastReciever)) {
                    binding.rltWifiDetailsFullSection.visibility = View.GONE
                    binding.rltNoWifiDetailsSection.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs startDownloadManual off the main thread. The download itself is enqueued on OkHttp's
     * threads, so this task ends right after scheduling the request, and the reading happens in
     * the callback.
     */
    inner class WifiSpeedTask : AsyncTask<Void, Void, Void>() {
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void): Void? {
            startDownloadManual()
            return null
        }
    }


    /**
     * Measures download speed from the file at the SpeedFileUrl preference, or at a built-in
     * default URL. Timing starts when the response arrives, so connection setup is not counted.
     * Reading stops after 500 buffers of up to 4096 bytes each, about 2 MB at most. The result is
     * written to wifiSpeedVal on the UI thread.
     */
    fun startDownloadManual() {
        val client = OkHttpClient().newBuilder().build()
        val request = Request.Builder().url(Prefs.getString("SpeedFileUrl", "https://images.pexels.com/photos/1402787/pexels-photo-1402787.jpeg")!!)
            .build()
        client.newCall(request).enqueue(object : Callback {
            // A failed request leaves the previous speed on screen.
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                val startTime = System.currentTimeMillis()
                val input: InputStream? = response.body?.byteStream()
                val bufferedReader = BufferedInputStream(input)
                var bytesIn: Int
                val readBufferSize = 4096 // 4kb
                val readBuffer = ByteArray(readBufferSize)
                var totalBytesRead: Long = 0
                var iterationCount = 0
                val maxIterationCount = 500

                // read input stream until no more data or limit reached
                try {
                    // The read runs before the cap check. When the count is already 500, one more
                    // buffer is read but not added to the total.
                    while ((bufferedReader.read(readBuffer).also { bytesIn = it }) != -1 && iterationCount < maxIterationCount) {
                        totalBytesRead += bytesIn
                        iterationCount++
                    }
                } catch (e: IOException) {
                    input?.close()
                    bufferedReader.close()
                    throw e
                }

                // calculate the result
                val endTime = System.currentTimeMillis()
                // Example: 2,048,000 bytes in 1.6 s gives 2000 KB, then 2000 * 8 / 1024 = 15.625
                // megabits, so about 9.77 Mbps.
                val totalTime = (endTime - startTime) / 1000.0 // in seconds
                val totalKB = totalBytesRead / 1024.0 // in kilobytes
                val totalMegaBits = totalKB * 8 / 1024
                val avgSpeed = totalMegaBits / totalTime
                val df = DecimalFormat("##.#", DecimalFormatSymbols(Locale.US))
                runOnUiThread {
                    // 10 Mbps and above shows a whole number, for example 23.6 becomes 24. Below
                    // that it shows one decimal with a dot separator from Locale.US, for example
                    // 9.77 becomes 9.8.
                    if (avgSpeed >= 10) {
                        val roundedValue = Math.round(avgSpeed).toInt()
                        binding.wifiSpeedVal.text = roundedValue.toString()
                    } else {
                        binding.wifiSpeedVal.text = "" + df.format(avgSpeed)
                    }
                }
                // cleaning stuff
                if (input != null) {
                    input.close()
                }
                bufferedReader.close()
            }
        })
    }


    /**
     * Pings a fixed host on an IO coroutine and shows the result in wifiPingVal, coloured by
     * latency. The previous ping job is cancelled first, so repeated refreshes do not stack up.
     */
    private fun startPing() {
        startPingTask?.cancel()
        startPingTask = CoroutineScope(Dispatchers.IO).launch {
            val builder: Ping.Builder = Ping.Builder("www.google.com").setListener(object : Ping.PingListener {

                    // Only the final time is used. The per-reply and summary callbacks do nothing.
                    override fun onReturn(ping: Int) {
                    }

                    override fun onFinish(count: Int) {
                    }

                    override fun onFinish(pingArrayList: ArrayList<Float?>?, count: Int, pinner: Pinner?) {
                    }

                    // Text and colour are both posted with runOnUiThread, so the update works
                    // whatever thread Ping calls back on. Colour bands: under 50 is green, 50 to
                    // 200 inclusive is orange, above 200 is red; for example 120.0 is orange.
                    override fun onPingFinished(time: Float) {
                        runOnUiThread {
                            val df = DecimalFormat("##.#", DecimalFormatSymbols(Locale.US))
                            binding.wifiPingVal.text = "" + df.format(time)
                        }
                        if(time < 50){
                            runOnUiThread {
                                binding.wifiPingVal.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.green))
                            }
                        }else if(time in 50.0..200.0){
                            runOnUiThread {
                                binding.wifiPingVal.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.orange))
                            }
                        }else{
                            runOnUiThread {
                                binding.wifiPingVal.setTextColor(ContextCompat.getColor(this@HomeActivity, R.color.red))
                            }
                        }
                    }

                    // An error leaves the previous ping value on screen.
                    override fun onError(e: Exception) {
                    }
                })
            val ping: Ping = builder.build()
            ping.start()
        }
    }

    /**
     * Once a non-empty messaging token arrives and either location permission is held, asks
     * LocationManager for one fine-accuracy fix, delivered on the main looper. The listener does
     * nothing with the fix. Failures in the token listener are only logged, and failure, cancel
     * and complete events are ignored.
     */
    private fun sendLocationOnStartup() {
        val tokenTask = FirebaseMessaging.getInstance().token
        tokenTask.addOnSuccessListener { token ->
            try {
                if (!TextUtils.isEmpty(token)) {
                    Log.e("FCM Token", "Token received")
                    val locationManager =
                        getSystemService(LOCATION_SERVICE) as LocationManager
                    val criteria = Criteria()
                    criteria.accuracy = Criteria.ACCURACY_FINE
                    if (ActivityCompat.checkSelfPermission(
                            this@HomeActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                            this@HomeActivity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The inner catch keeps an exception from requestSingleUpdate here, so it
                        // only logs and does not reach the outer handlers.
                        try {
                            locationManager.requestSingleUpdate(
                                criteria, object : LocationListener {
                                    override fun onLocationChanged(location: Location) {
                                    }
                                }, Looper.getMainLooper()
                            )
                        } catch (e: Exception) {
                            Log.v(
                                "java.io.IOException",
                                "This is the java.io.IOException : " + e.message
                            )
                        }
                    }
                } else {
                    Log.w("FCM Token", "token should not be null...")
                }
            } catch (e: IOException) {
                Log.v("java.io.IOException", "This is the java.io.IOException : " + e.message)
            } catch (e: Exception) {
                Log.v("java.io.IOException", "This is the java.io.IOException : " + e.message)
            }
        }.addOnFailureListener { e -> }
            .addOnCanceledListener {}.addOnCompleteListener { task -> }
    }

    /**
     * Undoes what onCreate set up: both receivers, the connect subscriptions and the app-open
     * manager created there.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiConnectionReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceivedReceiver)
        compositeDisposable.clear()
        val myApp = applicationContext as MyWifiApplication
        myApp.appOpenManager?.onDestroy()
        myApp.appOpenManager = null
    }

    /**
     * Rating flow: each listener callback opens the next dialog with a transparent window
     * background.
     */
    override fun onNotEnjoying() {
        val dialog = RateUsNotEnjoyingDialog(this, this@HomeActivity)
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    override fun onEnjoying() {
        val dialog = RateUsEnjoyingDialog(this, this@HomeActivity)
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * Opens the store page through the market scheme. If no app handles it, the store's web page
     * opens instead. NO_HISTORY keeps the store page out of this task's back stack, and
     * NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
     */
    override fun onRateYes() {
        val goToMarket =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onFeedbackYes() {
        val dialog = RateUsFeedbackDialog(this, this@HomeActivity)
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * Builds a mailto URI with an encoded subject and body, so spaces and line breaks in the
     * message survive. ACTION_SENDTO with that URI limits the chooser to apps that handle mailto.
     */
    override fun onSubmitFeedback(message: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(
            "mailto:" + Uri.encode("support@app.example") + "?subject=" + Uri.encode(
                "Feedback for Netpal App Improvement"
            ) + "&body=" + Uri.encode(message)
        )
        startActivity(
            Intent.createChooser(
                emailIntent, getString(R.string.send_email_using)
            )
        )
    }

    /**
     * Same as onSubmitFeedback but with an empty body.
     */
    override fun onSendEmail() {
        //Below is the logic which will show items i.e. Gmail, Email, etc apps for sending a mail
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(
            "mailto:" + Uri.encode("support@app.example") + "?subject=" + Uri.encode(
                "Feedback for Netpal App Improvement"
            ) + "&body=" + Uri.encode("")
        )
        startActivity(
            Intent.createChooser(
                emailIntent, getString(R.string.send_email_using)
            )
        )
    }

    /**
     * Remembers which view to capture and which button started the action, then shows the upgrade
     * dialog. onAdWatched reads both later.
     */
    override fun onUpgrade(printAbleView: View, actionId: Int) {
        mPrintAbleView = printAbleView
        mActionAbleID = actionId
        val dialog = UpgradeDialog(this, this@HomeActivity)
        if (dialog.window != null) dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * Dispatches on the saved button id. Share saves a plain copy of the captured view and sends
     * it with read permission on its URI; save writes it to the gallery; print hands the bitmap to
     * PrintActivity. Any other id, or a null view, does nothing.
     */
    override fun onAdWatched() {
        if (mActionAbleID != null && mActionAbleID == R.id.btn_share_qr) {
            try {
                if (mPrintAbleView != null) {
                    val bitmap =
                        createBitmapFromView(mPrintAbleView!!)
                    val savedQrUri = savePlainQrForUse(bitmap)
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedQrUri)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.type = "image/*"
                    startActivity(shareIntent)
                }
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this@HomeActivity,
                    R.string.no_sharing_app_found_message,
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Log.e("TAG", "onPrintClicked: " + e.message)
            }
        } else if (mActionAbleID != null && mActionAbleID == R.id.btn_save) {
            try {
                if (mPrintAbleView != null) {
                    val bitmap =
                        createBitmapFromView(mPrintAbleView!!)
                    saveImageToGallery(bitmap)
                }
            } catch (e: Exception) {
                Log.e("TAG", "onPrintClicked: " + e.message)
            }
        } else if (mActionAbleID != null && mActionAbleID == R.id.btn_print) {
            try {
                if (mPrintAbleView != null) {
                    val bitmap =
                        createBitmapFromView(mPrintAbleView!!)

                    // The bitmap goes through a static field instead of the intent, so
                    // PrintActivity has to read it from there.
                    PrintActivity.printBitmap = bitmap
                    startActivity(Intent(this@HomeActivity, PrintActivity::class.java))
                }
            } catch (e: Exception) {
                Log.e("TAG", "onPrintClicked: " + e.message)
            }
        }
    }

    /**
     * Runs only for non-premium users. If the application already holds an ad, the slot is filled
     * at once and a replacement is loaded for the next screen. Otherwise an ad is loaded, and the
     * slot stays empty until it arrives.
     */
    private fun showNativeAd() {
        val application = application as MyWifiApplication
        if (!checkIsPremium()) {
            if (application.nativeAdPair != null) {
                application.nativeAdPair!!.populate(
                    this, R.layout.view_ad_native_small, binding.homeNativeAdView
                )
                loadNativeAd(
                    application, null, R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD, false, { },
                    { nativeAd ->
                        application.nativeAdPair = NativeAdPair(nativeAd)
                    }
                )
            } else {
                loadNativeAd(
                    application, null, R.layout.view_ad_native_small,
                    ADUnitPlacements.NATIVE_AD, false, { },
                    { nativeAd ->
                        application.nativeAdPair = NativeAdPair(nativeAd)
                        // Populated only once the load delivers an ad.
                        application.nativeAdPair?.populate(
                            this@HomeActivity, R.layout.view_ad_native_small, binding.homeNativeAdView
                        )
                    }
                )
            }
        }
    }
}
