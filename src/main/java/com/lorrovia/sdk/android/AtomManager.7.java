/*
 * Bridges the VPN engines and the app: IKEv2, WireGuard and connectivity callbacks become calls on
 * the registered VPNStateListener and ConnectedLocationListener objects, plus named analytics
 * events routed through the static eventListener and then MPAnalyticsManager. Static state
 * (sInstance, the listener lists and the connect/connected flags) lets the static callbacks reach
 * the live instance and decide which analytics events may go out. The order matters: the connect
 * event arms isConnectEventSent, which later allows unable-to-connect and cancelled events, and
 * the connected or cancelled events clear it again. After a connection, delayed main-thread tasks
 * check internet reachability, fetch the connected location and run a speed test. The instance
 * also lazily fills inventory caches from the API and ping-ranks data centers.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.StatusListener;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends Manager
        implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Context used for every saved-preference read and write here, such as session_id, start_time,
     * end_time and disconnect_event_sent.
     */
    public Context mContext;
    /**
     * Last VPN state text set by the state callbacks; its casing varies by path ("CONNECTED",
     * "Disconnected", "DISCONNECTED").
     */
    public String vpnState;
    /**
     * Static copy of the last state passed to onStateChange, sent with the cancelled and
     * cancel-failed analytics events.
     */
    static String atomState;

    /**
     * Instance read by the static callbacks; every use except the cancelled branch checks it for
     * null first.
     */
    private static AtomManager sInstance;

    /**
     * Static lists iterated by each state callback, so most notifications and analytics events
     * fire once per registered listener, and not at all when a list is empty.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();

    /**
     * True between a connect analytics event and the next connected or cancelled event; only while
     * it is true are unable-to-connect and cancelled events tracked.
     */
    private static boolean isConnectEventSent = false;
    /**
     * Makes sure end_time is saved only once per connection; it is cleared again after the
     * connected event is tracked.
     */
    public static boolean isConnectedEventSent = false;
    /**
     * Set by onConnecting and cleared by onDisconnected; the connected analytics event is sent
     * only when a connecting phase came first.
     */
    private boolean isConnectingCalled;
    /**
     * When true, onWireGuardDisconnected skips the onDisconnected notification and its analytics.
     */
    private boolean mIsCancel;

    /**
     * Receives the named analytics events raised by the state callbacks below.
     */
    private static EventListener eventListener;
    /**
     * Protocol cache filled by populateProtocols; null means not loaded yet.
     */
    List<Protocol> mProtocolList;

    @Inject
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    @Inject
    TrafficMonitor trafficMonitor;

    /**
     * Passed to the internet reachability check after connecting.
     */
    private ApiUrls mApiUrls;

    /**
     * Inventory caches: a null list is fetched by populateInventoryFromAPI, while a loaded list is
     * kept until replaced.
     */
    List<DataCenter> mDataCenterList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    /**
     * Connected timestamp formatted as "yyyy-MM-dd HH:mm:ss.SSS"; it is the start point for
     * session length on disconnect.
     */
    private String connectedTime;
    /**
     * Set only when a data-center ping round returns a result map.
     */
    private String lastSuccessfulPingTime;
    /**
     * Receives the optimization duration measured by pingAllDataCenters and is passed along with
     * each analytics event.
     */
    protected TimeTaken timeTaken;
    private boolean isPingOptimizationSuccessful;

    //region Events
    /**
     * @param event     The event name from EventListener.java
     * @param exception Any exception from the server call or permission failure
     * @param details   Details of the connection
     */
    private static void onAnalyticsEventListened(@EventListener.AtomAnalyticsEvent String event, AtomException exception, ConnectionDetails details, TimeTaken timeTaken, VPNProperties vpnProperties) {
        // Dispatches on the event name; a name with no matching case does nothing, and each
        // JSONException from tracking is swallowed, so a later saveConnectionDetails still runs.
        switch (event) {
            case "AnalyticsConnectEvent":
                try {
                    // Timing fields are zeroed at connect so values from an earlier attempt cannot
                    // leak into this one.
                    ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0.0);
                    ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0.0);
                    // Arms the flag that later allows unable-to-connect and cancelled tracking,
                    // and resets the once-only end_time guard.
                    isConnectEventSent = true;
                    isConnectedEventSent = false;
                    MPAnalyticsManager.trackVpnConnectEvent(details, timeTaken, vpnProperties);
                } catch (JSONException e) {
                }

                ConnectionDetails.saveConnectionDetails();
                break;
            case "AnalyticsConnectedEvent":
                // The connected branch needs the instance's context for saved data; without it
                // nothing is tracked or saved.
                if (sInstance != null) {
                    try {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                        // Record the end time once while a session id is present
                        if (!TextUtils.isEmpty(Common.getSaveData(sInstance.mContext, "session_id")) && !isConnectedEventSent) {
                            Common.saveData(sInstance.mContext, "end_time", Common.getCurrentTime(Calendar.getInstance()));
                            isConnectedEventSent = true;
                        }
                        // Total connect time is end_time minus start_time read back from saved
                        // data, while server time runs from
                        // StatusListener.mConnectToServerStartTime to the connected time.
                        String startTime = Common.getSaveData(sInstance.mContext, "start_time");
                        String endTime = Common.getSaveData(sInstance.mContext, "end_time");

                        // Without a connected time, both durations are reported as 0.0 rather than
                        // computed from missing values.
                        if (sInstance.getConnectedTime(sInstance.mContext) != null) {
                            sInstance.connectedTime = dateFormat.format(sInstance.getConnectedTime(sInstance.mContext));
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(Common.getTimesDifferenceInDouble(StatusListener.mConnectToServerStartTime, sInstance.connectedTime));
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(Common.getTimesDifferenceInDouble(startTime, endTime));

                        } else {
                            ConnectionDetails.getConnectionDetails().setTimeTakenToConnectServer(0.0);
                            ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect(0.0);
                        }
                        MPAnalyticsManager.trackVpnConnectedEvent(details, timeTaken, vpnProperties);
                        // Clearing both flags means a later failure is not reported as
                        // unable-to-connect until a new connect event arms them again.
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    } catch (JSONException e) {

                    }

                    ConnectionDetails.saveConnectionDetails();
                }

                break;
            case "AnalyticsDisconnectedEvent":
                try {
                    if (sInstance != null) {
                        // Session length and session duration get the same value: the difference
                        // from connectedTime to now.
                        ConnectionDetails.getConnectionDetails().setTotalSessionLength(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));
                        ConnectionDetails.getConnectionDetails().setSessionDuration(Common.getTimesDifferenceInInteger(sInstance.connectedTime, Common.getCurrentTime(Calendar.getInstance())));
                        // The saved flag suppresses a second disconnected event; onDisconnected
                        // sets it to true after sending.
                        if (!Common.getSavedBoolean(sInstance.mContext, "disconnect_event_sent")) {
                            MPAnalyticsManager.trackVpnDisconnectedEvent(details, timeTaken, vpnProperties);
                        }
                    }
                    // Saved even when sInstance is null, unlike the tracking call above.
                    ConnectionDetails.saveConnectionDetails();
                } catch (JSONException e) {

                }
                break;
            case "AnalyticsUnableToConnectEvent":
                // A null exception skips both tracking and saving.
                if (exception != null) {
                    try {
                        // skip validation errors and the excluded error codes
                        if (!(exception instanceof AtomValidationException)
                                && exception.getCode() != 5039 && exception.getCode() != 5034) {
                            // Failures are counted only for attempts that had a connect event, so
                            // a failure before any connect event is dropped.
                            if (isConnectEventSent) {
                                MPAnalyticsManager.trackVpnUnableToConnectEvent(exception, details, timeTaken, vpnProperties);
                            }
                        }

                    } catch (JSONException e) {

                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsUnableToBrowseEvent":
                if (exception != null) {
                    try {

                        // skip validation errors and the excluded error codes
                        if (!(exception instanceof AtomValidationException)
                                && exception.getCode() != 5039 && exception.getCode() != 5034) {
                            // Unlike unable-to-connect, this event is not gated on
                            // isConnectEventSent.
                            MPAnalyticsManager.trackVpnUnableToBrowseEvent(exception, details, timeTaken, vpnProperties);
                        }
                    } catch (JSONException e) {

                    }

                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsVPNConnectedSpeed":
                try {
                    MPAnalyticsManager.trackVpnConnectedSpeedEvent(details, timeTaken, vpnProperties);
                } catch (JSONException e) {

                }
                break;
            case "AnalyticsVPNAttemptFailed":
                if (exception != null) {
                    try {
                        // skip validation errors and the excluded error code
                        if (!(exception instanceof AtomValidationException) && exception.getCode() != 5039) {
                            MPAnalyticsManager.trackVpnAttemptFailedEvent(exception, details, timeTaken, vpnProperties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ConnectionDetails.saveConnectionDetails();
                }
                break;
            case "AnalyticsRecommendedLocationEvent":
                try {
                    MPAnalyticsManager.trackRecommendedLocationEvent(details);
                } catch (JSONException e) {

                }
                break;
            case "AnalyticsCancelledEvent":
                try {
                    // A cancel is tracked only if a connect event was sent; the elapsed time runs
                    // from the saved start_time to now.
                    if (isConnectEventSent) {
                        String startTime = Common.getSaveData(sInstance.mContext, "start_time");
                        ConnectionDetails.getConnectionDetails().setTimeElapsedSinceConnect(Common.getTimesDifferenceInDouble(startTime, Common.getCurrentTime(Calendar.getInstance())));
                        // atomState carries the state the VPN was in when the cancel happened.
                        MPAnalyticsManager.trackVPNConnectionCancelledEvent(details, atomState, timeTaken, vpnProperties);
                        isConnectEventSent = false;
                        isConnectedEventSent = false;
                    }
                } catch (JSONException e) {

                }

                ConnectionDetails.saveConnectionDetails();
                break;

            case "AnalyticsCancelFailedEvent":
                try {
                    // Tracked without any flag check and without saving connection details.
                    MPAnalyticsManager.trackVpnCancelFailedEvent(details, atomState,timeTaken, vpnProperties);
                } catch (JSONException e) {

                }

                break;
        }
    }
    //endregion

    //region VPN State Callbacks
    private static void onConnected() {
        // notify user
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            try {
                // vpnState is overwritten only if it was already set; the IKEv2 disable step runs
                // only on API 22 and above.
                if (sInstance != null && sInstance.vpnState != null) {
                    sInstance.vpnState = "CONNECTED";
                    if (AtomManager.getInstance() != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                AtomManager.getInstance().disableIks();
                            }
                            // The redial counter is reset so the next connection starts its redial
                            // count from zero.
                            AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                        }catch (Exception e){

                        }
                    }
                }
                // Connected analytics need a preceding onConnecting, so a connected callback with
                // no connecting phase sends no event.
                if (sInstance != null && sInstance.isConnectingCalled) {
                    eventListener.onAnalyticsEvent("AnalyticsConnectedEvent", null, ConnectionDetails.getConnectionDetails());
                }
            }catch (Exception e){

            }
            // The last-connected flag is set before listeners are notified, so their handlers
            // already see it; both onConnected overloads are called.
            ConnectionDetails.getConnectionDetails().setLastStateConnected(true);
            vpnStateListener.onConnected(ConnectionDetails.getConnectionDetails());
            vpnStateListener.onConnected();

            // Records the slug of the protocol just used, when one is set.
            if (ConnectionDetails.getConnectionDetails().getProtocol() != null)
                ConnectionDetails.getConnectionDetails().setLastDialedProtocolSlug(ConnectionDetails.getConnectionDetails().getProtocol().getProtocol());

            if (getInstance() != null) {
                // Check internet access through the tunnel after each delay
                int[] checkAfterDelays = {5000, 15000};
                for (int attempt = 0; attempt < checkAfterDelays.length; attempt++) {
                    // A final copy of the index lets the lambda report which check failed.
                    final int finalAttempt = attempt;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> Common.internetConnectivityAvailable(getAppInstance().getApplicationContext(), 4000, getInstance().mApiUrls, getInstance().getVPNProperties(), connectedLocationAvailable -> {
                        if (!connectedLocationAvailable) {
                            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(true);
                            // The attempt is stored one-based: a failure on the 5000 ms check
                            // records 1, a failure on the 15000 ms check records 2.
                            ConnectionDetails.getConnectionDetails().setInternetCheckingAttempt(finalAttempt + 1);
                            AtomException exception = new AtomException(5097, Errors.getErrorMessage(5097));
                            // Unable-to-browse is reported only if the VPN is still CONNECTED when
                            // the result arrives, so a disconnect in between silences it.
                            if (sInstance != null && sInstance.getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                eventListener.onAnalyticsEvent("AnalyticsUnableToBrowseEvent", exception, ConnectionDetails.getConnectionDetails());
                                vpnStateListener.onUnableToAccessInternet(exception, ConnectionDetails.getConnectionDetails());
                            }
                        } else {
                            // A passing check clears the unable-to-browse flag that an earlier
                            // failed check may have set.
                            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(false);
                        }
                    }), checkAfterDelays[finalAttempt]);
                }

            }

            // Gets connected location after 3 seconds
            if (getInstance() != null) {
                // Each location listener gets its own lookup, 3000 ms after connecting.
                for (ConnectedLocationListener connectedLocationListener : mConnectedLocationListener) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The instance is fetched again when the task runs, since it may
                                // have changed during the delay.
                                AtomManager atomManagerInstance = AtomManager.getInstance();
                                if (atomManagerInstance != null) {
                                    atomManagerInstance.getConnectedLocation(new Callback<com.lorrovia.core.models.Location>() {
                                        @Override
                                        public void onNetworkError(AtomException serviceException) {
                                            // Network and API errors are both reported as code
                                            // 5110, and only while still connected.
                                            if (getInstance() != null && getInstance().getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                                connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                            }

                                        }

                                        @Override
                                        public void onError(AtomException apiError) {
                                            if (getInstance() != null && getInstance().getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {

                                                connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                            }


                                        }

                                        @Override
                                        public void onSuccess(com.lorrovia.core.models.Location connectedLocation) {
                                            if (atomManagerInstance != null && atomManagerInstance.getCurrentVpnStatus(sInstance.getContext()).equalsIgnoreCase("CONNECTED")) {
                                                if (connectedLocation != null) {
                                                    // The location is copied into an
                                                    // IP2LocationResponse: the IP, the city name if
                                                    // present, and the country name, ISO code and
                                                    // coordinates turned into strings.
                                                    IP2LocationResponse ip2LocationResponse = new IP2LocationResponse();
                                                    ip2LocationResponse.setIp(connectedLocation.getIp());
                                                    if (connectedLocation.getCity() != null) {
                                                        ip2LocationResponse.setCity(connectedLocation.getCity().getName());
                                                    }
                                                    if (connectedLocation.getCountry() != null) {
                                                        ip2LocationResponse.setCountry(connectedLocation.getCountry().getName());
                                                        ip2LocationResponse.setIso2(connectedLocation.getCountry().getIsoCode());
                                                        ip2LocationResponse.setLatitude("" + connectedLocation.getCountry().getLatitude());
                                                        ip2LocationResponse.setLongitude("" + connectedLocation.getCountry().getLongitude());
                                                    }
                                                    ConnectionDetails.getConnectionDetails().setLocationAPISuccess(true);
                                                    ConnectionDetails.getConnectionDetails().setIp2LocationResponse(ip2LocationResponse);
                                                    // Success is signalled with an AtomException of code
                                                    // 0 and an empty message rather than a null error.
                                                    connectedLocationListener.onConnectedLocation(connectedLocation, new AtomException(0, ""));
                                                } else {
                                                    connectedLocationListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                                }
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 3000);
                }
            }

        }

        //Taking speed right after connected using iperf test
        if (sInstance != null) {
            // Runs once per connected callback, outside the listener loop, so it runs even when no
            // listeners are registered.
            new IperfTest(sInstance).performIperfTest();
        }


    }

    private void onDialError(AtomException exception, ConnectionDetails details) {
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            // An API error sends AnalyticsApiErrorEvent, and other non-validation errors send
            // unable-to-connect; validation errors send no analytics, but listeners are still
            // told.
            vpnState = "Disconnected";

            if (exception.getApiError()) {
                eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", exception, ConnectionDetails.getConnectionDetails());
            } else if (!(exception instanceof AtomValidationException))
                eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", exception, ConnectionDetails.getConnectionDetails());

            vpnStateListener.onDialError(exception, details);
        }
    }

    private void onDisconnected(boolean isCancelled) {
        // notify user
        Common.printTestLog("AtomManager.onDisconnected isCancelled: "+isCancelled+" - vpnStateListener: "+mVpnStateListeners.size());
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            vpnState = "DISCONNECTED";

            // A cancel is tracked as cancelled; otherwise a disconnected event is sent and the
            // saved flag is set, so repeated disconnects send it only once.
            if (isCancelled) {
                eventListener.onAnalyticsEvent("AnalyticsCancelledEvent", null, ConnectionDetails.getConnectionDetails());
            } else if (!Common.getSavedBoolean(mContext, "disconnect_event_sent")) {
                Common.printTestLog("Sending Disconnect Event, AtomManager.onDisconnected");
                eventListener.onAnalyticsEvent("AnalyticsDisconnectedEvent", null, ConnectionDetails.getConnectionDetails());
                Common.saveBoolean(mContext, "disconnect_event_sent", true);
            }

            // The cancel flag is stored on the shared details before the delayed listener calls
            // read them.
            ConnectionDetails.getConnectionDetails().setCancelled(isCancelled);

            // Listeners are told 200 ms later on the main thread; the details object is read when
            // the task runs, not when it is posted.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                vpnStateListener.onDisconnected(ConnectionDetails.getConnectionDetails());
                vpnStateListener.onDisconnected(isCancelled);
            }, 200);

            if (sInstance != null) {
                sInstance.isConnectingCalled = false;
            }

        }
        // Only an uncancelled disconnect that came from a connection-over-connection switch
        // re-enables IKEv2 and then runs the follow-up, in that order.
        if (!isCancelled) {

            if (ConnectionDetails.getConnectionDetails() != null) {
                if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected) {
                    enableIks();
                    disconnectedOnConnectionOverConnection();
                }
            }
        }

    }

    private void onConnecting() {
        // notify user
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            // Marks that a connecting phase happened, which onConnected needs before it sends the
            // connected analytics event.
            isConnectingCalled = true;
            vpnStateListener.onConnecting();
        }
    }

    private void onRedialing(AtomException exception, ConnectionDetails details) {
        // notify user
        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            // Each redial is tracked as a failed attempt; onAnalyticsEventListened drops
            // validation errors and code 5039.
            eventListener.onAnalyticsEvent("AnalyticsVPNAttemptFailed", exception, ConnectionDetails.getConnectionDetails());
            vpnStateListener.onRedialing(exception, details);
        }
    }


    private void onStateChange(String state) {
        // vpnState is updated even with no listeners, but atomState and the Reconnecting flag
        // change only inside the loop, so they stay as they were when no listener is registered.
        vpnState = state;

        for (VPNStateListener vpnStateListener : mVpnStateListeners) {
            if (state.equalsIgnoreCase("Reconnecting")) {
                // The state is compared ignoring case, so "RECONNECTING" also sets the saved flag.
                Common.saveBoolean(mContext, "isReconnectingCalled", true);
            }
            atomState = state;
            vpnStateListener.onStateChange(state);

        }
        ConnectionDetails.saveConnectionDetails();
    }

    private void onWireGuardDisconnected() {
        Common.printTestLog("AtomManager.onWireguardDisconnected called");
        // The stored connected time is cleared before the state change, so listeners reacting to
        // "Disconnected" no longer see it.
        clearLastConnectedTime();
        onStateChange("Disconnected");

        wireGuardVPNConfiguration.updateNotification("DISCONNECTED");

        // A cancelled WireGuard session skips the disconnect notification and analytics here.
        if (!mIsCancel) {
            onDisconnected(mIsCancel);
        }
        // Session end, status clearing and the notification reset are posted to the main thread,
        // and the notification shows 0 with no extra data.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                trafficMonitor.endSession();
                clearConnectedStatus();

                NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnected", 0, null);
            }
        });
    }
    //endregion

    //region Common Methods
    // Reads the virtual IP installed by the IKEv2 client from its charon log
    private String parsedIpFromLogIKev() {
        try {
            // Reads charon.log from the app's files directory; an empty or unreadable log gives an
            // empty string.
            String logContent = Common.getStringFromFile(getAppInstance().getFilesDir().getAbsolutePath() + File.separator + "charon.log");
            if (!TextUtils.isEmpty(logContent)) {
                // Only the text after the first marker, up to any second marker, is searched.
                String[] logParts = logContent.split("installing new virtual IP");
                if (logParts.length > 1) {
                    Matcher matcher = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)").matcher(logParts[1]);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                }
                // When the log has no marker or no address after it, the device address from
                // Common.getIPAddress(true) is used instead.
                return Common.getIPAddress(true);
            }
        } catch (Exception e) {

        }
        return "";
    }
    //endregion

    //region Calls

    // Ping all inventory data centers and keep the results
    private void pingAllDataCenters() {
        // Does nothing until the inventory data-center list is loaded.
        if (mInventoryDataCenterList != null) {
            // Start time for measuring how long optimization took; both callbacks record the
            // elapsed time, on success or error.
            String optimizationTime = Common.getCurrentTime(Calendar.getInstance());
            PingManager pingManager = new PingManager();
            pingManager.doPingOnAllDataCenters(getDataCentersHashMap(mInventoryDataCenterList), new PingContract.AllDataCentersPing() {
                @Override
                public void onSuccess(HashMap<Integer, InventoryDataCenter> inventoryDataCentersHashMap) {
                    timeTaken.setTimeTakenToOptimize(Common.getTimesDifferenceInDouble(optimizationTime, Common.getCurrentTime(Calendar.getInstance())));
                    if (inventoryDataCentersHashMap != null) {
                        // The list is replaced by the map's values, so its order follows the
                        // HashMap's iteration order, not the old list.
                        mInventoryDataCenterList = new ArrayList<>();
                        mInventoryDataCenterList.addAll(inventoryDataCentersHashMap.values());
                        // The success flag and ping time change only when a map comes back; an
                        // error leaves them as they were.
                        isPingOptimizationSuccessful = true;
                        lastSuccessfulPingTime = Common.getCurrentTime(Calendar.getInstance());
                    }
                }

                @Override
                public void onPingError(String message) {
                    timeTaken.setTimeTakenToOptimize(Common.getTimesDifferenceInDouble(optimizationTime, Common.getCurrentTime(Calendar.getInstance())));
                }
            });
        }
    }

    private void populateProtocols() {
        getProtocols(new CollectionCallback<Protocol>() {
            @Override
            public void onSuccess(List<Protocol> protocols) {


                // Failures leave mProtocolList unchanged, so while it is null the next
                // populateInventoryFromAPI requests it again.
                mProtocolList = protocols;

            }

            @Override
            public void onError(AtomException exception) {

            }

            @Override
            public void onNetworkError(AtomException exception) {

            }
        });
    }

    /**
     * Fetches only the caches that are still null, so repeated calls reload nothing already loaded
     * and retry lists whose earlier fetch failed.
     */
    private void populateInventoryFromAPI() {
        if (mProtocolList == null)
            populateProtocols();

        if (mDataCenterList == null)
            populateDataCenters();

        if (mCountryList == null)
            populateCountries();

        if (mOvpnConfigurationList == null)
            populateConfigurations();

        if (mCityList == null)
            populateCities();

        if (mChannelList == null) {
            populateChannels();
        }

        if (mSmartConnectInventoryList == null) {
            populateSmartConnect();
        }
        if (mAcknowledgementServerInventoryList == null) {
            populateAcknowledgmentServers();
        }
    }

    private void populateConfigurations() {
        getAllConfigurations(new CollectionCallback<InventoryOvpnConfiguration>() {
            @Override
            public void onNetworkError(AtomException serviceException) {


            }

            @Override
            public void onError(AtomException atomException) {

            }

            @Override
            public void onSuccess(List<InventoryOvpnConfiguration> configurations) {
                // Errors are ignored, so a failed fetch leaves the list null and a later
                // populateInventoryFromAPI call requests it again.
                mOvpnConfigurationList = configurations;
            }

        });
    }
    //endregion
}
