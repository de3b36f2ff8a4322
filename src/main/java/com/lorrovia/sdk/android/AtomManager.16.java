/*
 * Builds and runs the SDK's single VPN manager: the private constructor links the Android app to
 * the OpenVPN service, the strongSwan state service, the WireGuard controller and the proxy
 * manager, then starts loading local and remote data. It also watches network changes through
 * NetWatch. When the network returns after a drop, it redials or calls disableIks; when the
 * network is lost while no VPN is up, it calls enableIks. Proxy status strings are turned into the
 * same connecting, connected, disconnected and dial error callbacks the other VPN types use, and
 * traffic figures go to every registered VPNStateListener. TimeTaken gathers how long each
 * connection stage took, and the analytics event listener reads it together with vpnProperties.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.netguard.IKSManager;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.silencedut.taskscheduler.TaskScheduler;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import ir.drax.netwatch.NetWatch;
import ir.drax.netwatch.cb.NetworkChangeReceiver_navigator;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

/**
 * Extends Manager and listens to three sources at once: strongSwan state changes, internet
 * availability and WireGuard state, so one instance receives the state of each VPN type.
 */
@SuppressWarnings("unused")
public class AtomManager extends Manager implements VpnStateService.VpnStateListener , InternetConnectivityListener, WireguardStateChangeListener {
    private static final String TAG = AtomManager.class.getSimpleName();
    /**
     * Static, so the configuration given to the most recent constructor call is the one shared by
     * every instance and handed to IKSManager.
     */
    private static AtomConfiguration mAtomConfiguration = null;
    private static Application appInstance;
    /**
     * Static and set only while null, so it is built once and later instances reuse the first
     * listener.
     */
    private static EventListener eventListener;
    /**
     * Shared by all instances; onPacketReceived walks this list in insertion order for each
     * traffic update.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    public WireguardGlobalController wireguardGlobalController = null;
    public Context mContext;
    OfflineInventoryProvider offlineInventoryProvider;
    List<Protocol> mProtocolList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    private int resellerId;
    final String LOCAL_DATA_FILENAME = "localdata.json";
    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    private VpnStateService mIkevStateService;
    private IOpenVPNServiceInternal mOVpnService;
    @Inject
    TrafficMonitor trafficMonitor;
    public VPNProperties vpnProperties;
    public String vpnState;
    private String vpnType;
    private String lastSessionId = "";
    private long lastTimeInMs = 0L;
    private String initiatingCOCTime = "";
    private final VpnType mVpnType = VpnType.IKEV2_EAP;
    private long proxyConnectionStartTime = 0L;
    private String connectedTime = "";
    /**
     * Starts at 53 until a port scan stores a different UDP port.
     */
    private int updScannedPort = 53;
    /**
     * A string flag, not a boolean, that starts as "0".
     */
    private String isMultiPortEnabledFromProtocol = "0";
    /**
     * Keyed by a string, so a second put with the same key replaces the stored credentials.
     */
    private final HashMap<String, VPNCredentials> credentialsHashMap = new HashMap<>();
    /**
     * Three values: -1 before NetWatch has reported anything, 0 after a disconnect and 1 after a
     * connect. The redial and enableIks checks depend on this order.
     */
    private int lastNetWatchState = -1;
    boolean isPortScanFailed = false;
    boolean isProxyConnecting = false;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts the activities
     * that are currently started.
     */
    int numOfRunningActivities = 0;
    /**
     * Stage durations are written here while a connection is being set up; the analytics listener
     * receives this same object with every event.
     */
    protected TimeTaken timeTaken = new TimeTaken();
    private PolicyJsonResponse policyJson;
    private String mSecretKey;
    private ApiUrls mApiUrls;

    /**
     * Keeps the binder for the OpenVPN service bound in the constructor; mOVpnService stays null
     * until the bind completes and goes back to null if the service process drops.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mOVpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mOVpnService = null;
        }
    };

    /**
     * The strongSwan service binder is cast to its LocalBinder so the service object itself can go
     * to onIkevServiceCreated; on disconnect the reference is cleared so state checks such as
     * getConnectedIp skip it.
     */
    private final ServiceConnection mIkevServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            onIkevServiceCreated(((VpnStateService.LocalBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
            mIkevStateService = null;
        }
    };

    /**
     * Receives the local "cancelPermission" broadcast registered in the constructor and reports a
     * disconnect with true, so closing the permission dialog ends the connection attempt.
     */
    private final BroadcastReceiver mCancelPermissionDialog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDisconnected(true);
        }
    };

    /**
     * Order matters here: the offline provider must exist before policyJson is read, the
     * configuration must be set before atomInit and initAtomController, and resellerId is only
     * checked after those two calls, since nothing earlier in the constructor sets it. Services,
     * NetWatch, WireGuard and the proxy listener are attached last.
     */
    private AtomManager(Application application, AtomConfiguration atomConfiguration, InitializeCallback initializeCallback) {
        appInstance = application;
        // Only onActivityStarted and onActivityStopped do anything; they keep
        // numOfRunningActivities up to date.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count that rises from 0 to 1 means the first activity just started.
                if (++numOfRunningActivities == 1) {
                    // application moved to foreground
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A count that falls back to 0 means no activity is started any more.
                if (--numOfRunningActivities == 0) {
                    // application moved to background
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        //initialize offline inventory provider and read local data
        offlineInventoryProvider = new OfflineInventoryProvider(this);
        // The local data file is parsed on a TaskScheduler background thread, so the constructor
        // does not wait for it and the inventory lists may still be empty right after
        // construction.
        TaskScheduler.execute(() -> {
            offlineInventoryProvider.processLocalFile(application,LOCAL_DATA_FILENAME);
        });

        //initialize internet availability checker singleton
        InternetAvailabilityChecker.init(application);
        // InternetAvailabilityChecker.init must run before getInstance, which returns the
        // singleton set up by that call.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();

        Common.setDeviceType(getDeviceType(application));

        if (eventListener == null) {
            // Every analytics event passes through this lambda, which forwards it together with
            // the current timeTaken and vpnProperties.
            eventListener = (type, name, value) -> {

                // For a connected event, user generation is posted 3000 ms later on mHandler,
                // giving the connection time to settle first.
                if(type.equalsIgnoreCase("AnalyticsConnectedEvent")){ //generate the user shortly after the connected event
                    mHandler.postDelayed(() -> {
                        generateUserFromUUID();
                    }, 3000);
                }

                onAnalyticsEventListened(type, name, value, timeTaken, vpnProperties);
            };
        }

        // Read at once on the calling thread, unlike the local data file, which is parsed in the
        // background.
        policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");

        mSecretKey = atomConfiguration.getSecretKey();
        mApiUrls = ApiUrls.getInstance(application.getApplicationContext());
        mAtomConfiguration = atomConfiguration;
        // Cached API URLs are passed along when ApiUrls has them, otherwise null is passed.
        if (mApiUrls == null)
            setAtomConfiguration(atomConfiguration, null);
        else
            setAtomConfiguration(atomConfiguration, mApiUrls);

        atomInit(application, initializeCallback);

        initAtomController(application, mSecretKey);

        // The three remote loaders run only when resellerId is positive after init; for example, a
        // resellerId of 0 skips them all.
        if (this.resellerId > 0){
            getLocalDataFromS3Url();
            getRemoteConfigFromS3();
            getPolicyJson(this.resellerId);
        }
        // Runs for every reseller, unlike the three loaders above.
        getApiUrlsFromS3Url(application);

        LocalBroadcastManager.getInstance(application.getBaseContext()).registerReceiver(mCancelPermissionDialog, new IntentFilter("cancelPermission"));

        getVPNProperties();

        getConnectionDetails();

        getSourceCountry();

        //bind open vpn service
        Intent startIntent = new Intent(application, OpenVPNService.class);
        // The start action is set before binding; BIND_AUTO_CREATE creates the service if it is
        // not already running, and the result arrives in mConnection.
        startIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        application.bindService(startIntent, mConnection, Context.BIND_AUTO_CREATE);

        // The trafficMonitor field is injected and starts in the "CONNECTED" mode.
        trafficMonitor.init("CONNECTED");

        // IKSManager receives the same static configuration that setAtomConfiguration used above.
        IKSManager.getInstance(getContext()).setAtomConfiguration(mAtomConfiguration);
        // The NetWatch builder runs on its own thread, so registering the network callback does
        // not block the constructor.
        Thread nwThread = new Thread() {
            @Override
            public void run() {
                NetWatch.builder(mContext).setLogsEnabled(false).setNotificationEnabled(false).setCallBack(new NetworkChangeReceiver_navigator() {
                    @Override
                    public void onConnected(int source) {
                        Common.printTestLog("Netwatch onConnected. Source: " + source);
                        Common.printTestLog("Last Netwatch State " + lastNetWatchState);
                        Common.printTestLog("LEVEL_NOTCONNECTED is Last State connected: " + ConnectionDetails.getConnectionDetails().isLastStateConnected());
                        Common.printTestLog("LEVEL_NOTCONNECTED isDisconnectManually: " + ConnectionDetails.getConnectionDetails().isDisconnectedManually());
                        Common.printTestLog("Current Status: " + getCurrentVpnStatus(getContext()));
                        Common.printTestLog("Current State: "+vpnState);
                        try {
                            // A redial needs all of these: NetWatch last reported a disconnect
                            // (state 0), the instance and its properties exist,
                            // autoRedialOnConnectionDrop is on, the last VPN state was connected
                            // and the user did not disconnect by hand. Any other case goes
                            // straight to disableIks.
                            if (lastNetWatchState == 0 && getInstance() != null && getInstance().getVPNProperties() != null && getInstance().getVPNProperties().autoRedialOnConnectionDrop &&
                                    ConnectionDetails.getConnectionDetails().isLastStateConnected() && !ConnectionDetails.getConnectionDetails().isDisconnectedManually()) {
                                // After 200 ms on the main thread, the cancelled flag is checked
                                // again. If the VPN came back by itself, disableIks is called
                                // instead of reconnecting.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ConnectionDetails.getConnectionDetails().isCancelled()) {
                                            if (isVPNAlreadyConnected(getContext())) {
                                                // disableIks and enableIks are only called on API
                                                // level 22 or higher.
                                                if (Build.VERSION.SDK_INT >= 22) {
                                                    disableIks();
                                                }
                                            } else {
                                                if (getInstance() != null) {
                                                    getInstance().reconnect(getContext());
                                                }
                                            }
                                        }
                                    }
                                }, 200);
                            } else {
                                if (Build.VERSION.SDK_INT >= 22) {
                                    disableIks();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set after the branch, so the redial check above still sees the state
                        // before this callback.
                        lastNetWatchState = 1;
                    }

                    @Override
                    public View onDisconnected() {
                        // The very first callback (state -1) is skipped, so a network that is
                        // already down at startup does not call enableIks. Later drops call it
                        // only when no VPN is connected.
                        if (lastNetWatchState != -1) {
                            if (!isVPNAlreadyConnected(getContext())) {
                                enableIks();
                            }
                        }
                        lastNetWatchState = 0;
                        // No view is returned, since NetWatch notifications are turned off in the
                        // builder.
                        return null;
                    }
                }).build();
            }
        };
        nwThread.start();

        wireguardGlobalController = new WireguardGlobalController(application);
        // The WireGuard controller is created and initialized last, after the other VPN services
        // are bound.
        wireguardGlobalController.initialize();

        // From here on, proxy status changes reach mProxyStateListener.
        AtomProxyManager.instance.addStatusChangeListener(mProxyStateListener);
    }

    /**
     * Holds one duration per connection stage as a double, filled by setters while a connection is
     * set up and read through the getters when analytics events are sent.
     */
    class TimeTaken{

        double timeTakenToCheckInternet;
        double timeTakenToValidateHost;
        double timeTakenToOptimize;
        double timeTakenToBuildServerQueue;
        double timeTakenToGetConnectionSpeedResponse;
        double timeTakenToInitiateCOC;
        double timeTakenToMultiPortScan;

        double getTimeTakenToBuildServerQueue() {
            return timeTakenToBuildServerQueue;
        }

        double getTimeTakenToCheckInternet() {
            return timeTakenToCheckInternet;
        }

        double getTimeTakenToGetConnectionSpeedResponse() {
            return timeTakenToGetConnectionSpeedResponse;
        }

        double getTimeTakenToInitiateCOC() {
            return timeTakenToInitiateCOC;
        }

        double getTimeTakenToMultiPortScan() {
            return timeTakenToMultiPortScan;
        }

        double getTimeTakenToOptimize() {
            return timeTakenToOptimize;
        }

        double getTimeTakenToValidateHost() {
            return timeTakenToValidateHost;
        }

        void setTimeTakenToBuildServerQueue(double timeTakenToBuildServerQueue) {
            this.timeTakenToBuildServerQueue = timeTakenToBuildServerQueue;
        }

        void setTimeTakenToCheckInternet(double timeTakenToCheckInternet) {
            this.timeTakenToCheckInternet = timeTakenToCheckInternet;
        }

        void setTimeTakenToGetConnectionSpeedResponse(double timeTakenToGetConnectionSpeedResponse) {
            this.timeTakenToGetConnectionSpeedResponse = timeTakenToGetConnectionSpeedResponse;
        }

        void setTimeTakenToInitiateCOC(double timeTakenToInitiateCOC) {
            this.timeTakenToInitiateCOC = timeTakenToInitiateCOC;
        }

        void setTimeTakenToMultiPortScan(double timeTakenToMultiPortScan) {
            this.timeTakenToMultiPortScan = timeTakenToMultiPortScan;
        }

        void setTimeTakenToOptimize(double timeTakenToOptimize) {
            this.timeTakenToOptimize = timeTakenToOptimize;
        }

        void setTimeTakenToValidateHost(double timeTakenToValidateHost) {
            this.timeTakenToValidateHost = timeTakenToValidateHost;
        }
    }
    /**
     * Returns true only for reseller 1: for example, 0 gives false, 1 gives true and 2 gives
     * false.
     */
    static boolean isWhiteListedReseller(int resellerId){
        return resellerId > 0 && (
                resellerId == 1
        );
    }

    /**
     * Turns the dedicated DNS entries into speed test servers in list order. The same entries are
     * also saved as host and protocol pairs in ConnectionDetails.processedDNSList, and the time
     * spent is stored in timeTaken.
     */
    private Queue<com.lorrovia.sdk.android.data.model.speedtest.Server> buildServerQueueFromDedicatedHostApi(List<MultipleDedicatedDNS> multipleDedicatedDNSList) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<com.lorrovia.sdk.android.data.model.speedtest.Server> vServerList = new LinkedList<>();
        List<MultipleDedicatedDNSRequest.DedicatedDNSRequest> serializableObjects = null;

        // A null list gives an empty queue, leaves processedDNSList unchanged and still records
        // the elapsed time.
        if(multipleDedicatedDNSList != null) {
            serializableObjects = new ArrayList<>();
            for (int i = 0; i < multipleDedicatedDNSList.size(); i++) {
                MultipleDedicatedDNSRequest.DedicatedDNSRequest dedicatedDNSRequest = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                com.lorrovia.sdk.android.data.model.speedtest.Server server = new com.lorrovia.sdk.android.data.model.speedtest.Server();

                // Only the first configuration entry is read, and it is copied only when both the
                // list and its configuration are non-null.
                if(multipleDedicatedDNSList.get(i).getConfigurations()!=null && multipleDedicatedDNSList.get(i).getConfigurations().get(0).getConfiguration()!=null) {
                    server.setConfiguration(multipleDedicatedDNSList.get(i).getConfigurations().get(0).getConfiguration());
                    server.setConfigurationVersion(multipleDedicatedDNSList.get(i).getConfigurations().get(0).getConfigurationVersion());
                }
                server.setHost(multipleDedicatedDNSList.get(i).getHost());
                // Each server built here is marked "DedicatedIP" as its speed test method.
                server.setSpeedTestMethod("DedicatedIP");
                server.setProtocol(multipleDedicatedDNSList.get(i).getProtocol());
                String dnsProtocol = multipleDedicatedDNSList.get(i).getProtocol();
                // The protocol name is matched case-insensitively against mProtocolList. Without
                // a match, the port and server type are left unset.
                Protocol protocol = mProtocolList == null ? null : Linq.stream(mProtocolList).where(item -> item.getName().equalsIgnoreCase(dnsProtocol)).firstOrNull();
                if (protocol != null) {
                    server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));
                    // A matched protocol whose protocol field equals "IKEV", in any letter case,
                    // also gets the server type "linux".
                    if (protocol.getProtocol().equalsIgnoreCase("IKEV")) {
                        server.setServerType("linux");
                    }
                }
                vServerList.add(server);

                // A parallel request object keeps only the host and protocol of each entry, for
                // the serialized list stored below.
                dedicatedDNSRequest.setHost(multipleDedicatedDNSList.get(i).getHost());
                dedicatedDNSRequest.setProtocol(multipleDedicatedDNSList.get(i).getProtocol());

                serializableObjects.add(dedicatedDNSRequest);
            }
            ConnectionDetails.getConnectionDetails().processedDNSList = Common.objectToString(serializableObjects);
        }
        String endTime = Common.getCurrentTime(Calendar.getInstance());
        // The elapsed time comes from two formatted timestamps, taken before and after the loop.
        timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(startTime,endTime));
        return vServerList;
    }

    /**
     * Gets connected ip address
     *
     * @return connected ip
     */
    public String getConnectedIp(Context context){
        String sourceIp = "";

        // With no VPN type set, the result is an empty string. WireGuard and any other type also
        // fall through to the empty string.
        if(this.vpnType == null){
            return "";
        }
        if (this.vpnType.equals(VPNType.STRONG_SWAN)) {
            // For strongSwan, the IP is taken from the log only while the bound state service
            // reports CONNECTED; otherwise the result stays empty.
            if (mIkevStateService != null && mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                sourceIp = parsedIpFromLogIKev();
            }
        } else if(this.vpnType.equals(VPNType.OPEN_VPN)) {
            if (VpnStatus.getLastCleanLogMessage(context) != null && !TextUtils.isEmpty(VpnStatus.getLastCleanLogMessage(context))) {
                // For OpenVPN, the last clean log message is split first on ':' and then on ','.
                // For example, "state:first,second" gives "second". A middle part with no comma
                // falls back to Common.getIPAddress(true), and a message with no ':' gives an
                // empty string.
                String[] stringArray = VpnStatus.getLastCleanLogMessage(context).split(":");
                if (stringArray.length > 1) {
                    String[] ipStringArray = stringArray[1].split(",");
                    sourceIp = ipStringArray.length > 1 ? ipStringArray[1] : Common.getIPAddress(true);
                }
            }
        }
        return sourceIp;
    }

    /**
     * Finds the city of the physical countries that lies closest to the given location
     */
    com.lorrovia.core.models.City getClosestCity(IP2LocationResponse ip2LocationResponse) {
        // Maps each city name to its distance in meters from the location given in the response,
        // as computed by Location.distanceTo.
        HashMap distanceMap = new HashMap<>();
        // An empty city name falls back to the country name, which only labels the Location; the
        // coordinates come from the response itself.
        String locationName = ip2LocationResponse.getCity().isEmpty() ? ip2LocationResponse.getCountry() : ip2LocationResponse.getCity();
        Location sourceLocation = new Location(locationName);
        // Latitude and longitude arrive as strings; a value that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        sourceLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        sourceLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));
        if (mCityList != null) {
            List<com.lorrovia.core.models.City> physicalCities = new ArrayList<>();
            // Only cities whose country appears in the physical country list are compared.
            for (com.lorrovia.core.models.Country country : getPhysicalCountryList(mCountryList)) {
                if (country != null && mCityList != null) {
                    List<com.lorrovia.core.models.City> countryCities = Linq.stream(mCityList).where(item -> item.getCountry() != null && item.getCountry().equals(country.getCountry())).toList();
                    if (countryCities != null && !countryCities.isEmpty()) {
                        physicalCities.addAll(countryCities);
                    }
                }
            }
            if (!physicalCities.isEmpty()) {
                for (com.lorrovia.core.models.City city : physicalCities) {
                    if (city != null) {
                        Location cityLocation = new Location(city.getName());
                        cityLocation.setLatitude(city.getLatitude());
                        cityLocation.setLongitude(city.getLongitude());
                        float distance = sourceLocation.distanceTo(cityLocation);
                        // Keyed by name, so two cities with the same name keep only the distance
                        // of the later one.
                        distanceMap.put(city.getName(), distance);
                    }
                }
                // The first entry of the map returned by Common.sortHasMapByValue is treated as
                // the closest city.
                Map.Entry closestEntry = (Map.Entry) Common.sortHasMapByValue(distanceMap).entrySet().iterator().next();
                // The winning name is looked up again in the full city list and the first match is
                // returned, which may be null.
                return Linq.stream(mCityList).where(item -> item.getName() != null && item.getName().equals(closestEntry.getKey())).firstOrNull();
            }
        }
        return null;
    }

    private final AtomProxyStatusListener mProxyStateListener = new AtomProxyStatusListener() {
        // Makes sure the traffic observer is added only once, even across many connect cycles of
        // the same listener.
        private boolean isTrafficObserverAdded = false;

        @Override
        public void onStatusChanged(String state, Boolean isServiceRestart) {
            // Reset on every status, so the flag is true only while the last status was
            // "Connecting".
            isProxyConnecting = false;
            // Every status string goes to onStateChange first, including ones that no case below
            // handles.
            onStateChange(state);
                switch (state) {
                    case "Connecting": {
                        isProxyConnecting = true;
                        onConnecting();
                        break;
                    }
                    case "Connected": {
                        // Starting the traffic session and adding the observer are posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                trafficMonitor.startSession();
                                if (!isTrafficObserverAdded) {
                                isTrafficObserverAdded = true;
                                trafficMonitor.getTrafficStatus().observeForever(trafficStats -> {
                                        if(trafficStats == null) return;
                                        // Each traffic update goes first to the proxy manager
                                        // together with the proxy notification, then to the VPN
                                        // state listeners through onPacketReceived.
                                        AtomProxyManager.instance.onTrafficUpdate(trafficStats.getSessionDownloadString(), trafficStats.getSessionUploadString(),trafficStats.getDownloadSpeedString(),trafficStats.getUploadSpeedString(),getProxyNotification());
                                        String sessionDownloadString = trafficStats.getSessionDownloadString();
                                        String sessionUploadString = trafficStats.getSessionUploadString();
                                        String downloadSpeedString = trafficStats.getDownloadSpeedString();
                                        String uploadSpeedString = trafficStats.getUploadSpeedString();
                                        onPacketReceived(sessionDownloadString, sessionUploadString,downloadSpeedString,uploadSpeedString);
                                });
                                }
                            }
                        });
                        // The connected time is saved before onConnected runs.
                        saveLastConnectedTime();
                        onConnected();
                        break;
                    }
                    case "Disconnected": {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Ending the traffic session is also posted to the main looper,
                                // matching the start above.
                                trafficMonitor.endSession();
                            }
                        });
                        clearLastConnectedTime();
                        // false is passed here, while the cancel permission receiver passes true.
                        onDisconnected(false);
                        break;
                    }
                    case "dial_error":
                        // A proxy dial error is reported as AtomException 5014, with the message
                        // from Errors and the current connection details.
                        onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails());
                        break;
                    default:
                        break;
                }
        }

        @Override
        public void onPacketReceived(String downloaded, String uploaded, String downloadSpeed, String uploadSpeed) {
            // The static listener list is read without a copy, so every registered listener gets
            // each update.
            if(mVpnStateListeners != null) {
                for (VPNStateListener vpnStateListener : mVpnStateListeners)
                    vpnStateListener.onPacketsTransmitted(downloaded, uploaded, downloadSpeed, uploadSpeed);
            }
        }

        @Override
        public void onLogReceived(String sourceFilePackage) {
        }
    };

    @FunctionalInterface
    public interface InitializeCallback{
        /**
         * Receives the AtomManager instance once initialization is done.
         */
        void onInitialized(AtomManager atomManager);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface VPNType {
        String OPEN_VPN = "OPEN_VPN";
        String STRONG_SWAN = "STRONG_SWAN";
        String WIRE_GUARD = "WIRE_GUARD";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VPNStatus {
        String CONNECTED = "CONNECTED";
        String CONNECTING = "CONNECTING";
        String DISCONNECTED = "DISCONNECTED";
    }

    /**
     * A Handler made with no arguments uses the looper of the thread that creates the instance.
     * Field initializers run before the constructor body, so the analytics lambda can already post
     * to it.
     */
    private final Handler mHandler = new Handler();
    private boolean isUserGenerationNeeded = false;
}
