/*
 * Coordinates VPN sessions over OpenVPN, strongSwan IKEv2, WireGuard and a proxy channel. It
 * builds the profiles and server queues that a connection attempt consumes, and it fans connection
 * state and traffic figures out to registered listeners. The constructor wires service connections
 * for the OpenVPN and IKEv2 services and a proxy status listener. The proxy listener translates
 * status strings into the manager's connecting, connected, disconnected and dial-error callbacks.
 * Listener lists and the singleton instance are static, so they outlive any one manager.
 * Configuration is applied before the profile is initialized in atomInit, so the VPN interface
 * name is already set when profiles are created.
 */
package com.lorrovia.sdk.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

/**
 * Besides extending Manager, it receives IKEv2 state changes, internet availability changes and
 * WireGuard state changes through the three listener interfaces.
 */
public class AtomManager extends Manager implements
        VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Invoked once by atomInit, after initialization has finished and the static instance has been
     * assigned.
     */
    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }

    public static final int REQUEST_VPN_PERMISSION = 1001;
    public static final int RESULT_VPN_PERMISSION_APPROVED = 1002;
    public static final int RESULT_VPN_PERMISSION_CANCELED = 1003;
    private static final String S3BaseUrl = "https://assets.example/android/4.0.0/";
    private static final String SECRET_KEY = "secretKey";
    private static final String apiUrl = "https://assets.example/android/4.0.0/api_urls.json";
    private static final String policyJsonUrl = "https://assets.example/policy/android/4.0.0/policyjson_{resellerId}.json";
    private static final String TAG = AtomManager.class.getSimpleName();
    /**
     * Static, so one state string is shared by every manager instance and by callers that read it
     * without an instance.
     */
    static String atomState;
    private static ConnectedLocationListener connectionListener;
    private static EventListener eventListener;
    static boolean isWhiteListedApplication;
    /**
     * Assigned at the end of atomInit, so it stays null until some initialization has completed.
     */
    private static AtomManager sInstance;
    public static boolean isSDKPermissionGranted = false;
    public static String PROFILE_NAME = "Atom";
    /**
     * Kept in step with mVpnStateListenerObjectNames: an entry is added to both lists together, so
     * an index in one matches the same listener in the other.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    private static final List<String> mVpnStateListenerObjectNames = new ArrayList<>();
    /**
     * Paired with mConnectedLocationListenerObjectNames in the same way as the VPN state lists,
     * deduplicated by listener class name.
     */
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();
    private static final List<String> mConnectedLocationListenerObjectNames = new ArrayList<>();
    private static boolean isConnectEventSent = false;
    public static boolean isConnectedEventSent = false;

    private VPNCredentials vpnCredentials;
    public String vpnState;
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryChannel> mChannelInventoryList;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    List<InventoryProtocol> mProtocolInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<DataCenter> mDataCenterList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<Protocol> mProtocolList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    private static Application appInstance;
    OfflineInventoryProvider offlineInventoryProvider;

    public Context mContext;
    final String REMOTE_CONFIG_FILENAME = "remoteconfig.json";
    final String LOCAL_DATA_FILENAME = "localdata.json";

    public WireguardGlobalController wireguardGlobalController;

    List<com.lorrovia.core.models.Country> mCacheProxyCountries;
    private static AtomConfiguration mAtomConfiguration;
    private ProxyCredentials proxyCredentials;
    @Inject
    AtomRepository atomRepository;
    InternetAvailabilityChecker mInternetAvailabilityChecker;

    private AtomController atomController;
    private VPNProperties cocVpnProperties;
    private String getServerRequestTime;
    private String internetCheckTime;
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean isLastConnectionWasUTB;
    private boolean isPingOptimizationSuccessful;
    private String lastMPKey;
    private String lastSuccessfulPingTime;
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;
    private long mConnectedNotificationTime;
    private List<com.lorrovia.core.models.Country> mCountriesForSmartDialingList;
    private VpnProfileDataSource mDataSource;
    private VpnProfile mIkev2Profile;
    private VpnStateService mIkevStateService;
    private boolean mIsCancel;
    private String mLastConnectedTime;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    private Protocol mLastDialedProtocol;
    private IOpenVPNServiceInternal mOVpnService;
    private PingManager mPingManager;
    Queue<Server> mServerQueue;
    List<String> mpEventsList;
    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private int resellerId;
    private Protocol secondaryProtocol;
    private IP2LocationResponse sourceCountry;
    private Protocol tertiaryProtocol;
    @Inject
    TrafficMonitor trafficMonitor;
    private Observer<TrafficUpdate> trafficObserver;
    private String uUID;
    public VPNProperties vpnProperties;
    private Intent vpnStateServiceIntent;
    private String vpnType;
    @Inject
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    private String lastSessionId;
    private long lastTimeInMs;
    private String initiatingCOCTime;
    /**
     * Fixed to IKEv2 with EAP in the constructor and never reassigned, because the field is final.
     */
    private final VpnType mVpnType;
    private long proxyConnectionStartTime;
    private String connectedTime;
    private int updScannedPort;
    private String isMultiPortEnabledFromProtocol;
    /**
     * Final map whose reference never changes; entries are keyed by a string and hold VPN
     * credentials.
     */
    private final HashMap<String, VPNCredentials> credentialsHashMap;
    private final Handler mHandler;
    private boolean isUserGenerationNeeded;
    private int lastNetWatchState;
    boolean isPortScanFailed;
    boolean isProxyConnecting;
    int numOfRunningActivities;
    private final ServiceConnection mConnection;
    private final ServiceConnection mIkevServiceConnection;
    private final AtomProxyStatusListener mProxyStateListener;
    private final BroadcastReceiver mCancelPermissionDialog;
    protected TimeTaken timeTaken;
    private PolicyJsonResponse policyJson;
    private String mSecretKey;
    private ApiUrls mApiUrls;

    AtomManager() {
        lastSessionId = "";
        lastTimeInMs = 0L;
        initiatingCOCTime = "";
        mVpnType = VpnType.IKEV2_EAP;
        proxyConnectionStartTime = 0L;
        connectedTime = "";
        // Starts at port 53 until a scan result replaces it.
        updScannedPort = 53;
        // Kept as a string flag rather than a boolean; buildMultiPortFromProtocolSwitch sets it to
        // "1".
        isMultiPortEnabledFromProtocol = "0";
        credentialsHashMap = new HashMap<>();
        // The no-argument Handler binds to the Looper of the thread constructing the manager, so
        // construction must happen on a thread that has one, normally the main thread.
        mHandler = new Handler();
        isUserGenerationNeeded = false;
        wireguardGlobalController = null;
        lastNetWatchState = -1;
        isPortScanFailed = false;
        isProxyConnecting = false;
        numOfRunningActivities = 0;
        // Holds the OpenVPN service interface only while bound; mOVpnService is null before
        // binding and again after the service disconnects.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface turns the raw binder into the IOpenVPNServiceInternal proxy that the
                // manager calls.
                AtomManager.this.mOVpnService = IOpenVPNServiceInternal.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AtomManager.this.mOVpnService = null;
            }
        };
        // The cast to VpnStateService.LocalBinder assumes the IKEv2 state service runs in this
        // process and returns its local binder.
        mIkevServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Hands the live service to onIkevServiceCreated, which receives it as soon as the
                // binding completes.
                AtomManager.this.onIkevServiceCreated(((VpnStateService.LocalBinder) binder).getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Common.printTestLog("mIkevServiceConnection onServiceDisconnected");
                AtomManager.this.mIkevStateService = null;
            }
        };
        // Receives proxy-channel events and maps them onto the same callbacks used by the other
        // VPN protocols.
        mProxyStateListener = new AtomProxyStatusListener() {
            @Override
            public void onLogReceived(String log) {
                String tag = AtomManager.TAG;
            }

            @Override
            public void onPacketReceived(String sessionDownload, String sessionUpload, String downloadSpeed, String uploadSpeed) {
                // Forwards the four traffic strings unchanged to every registered VPN state
                // listener, in registration order.
                if (AtomManager.mVpnStateListeners != null) {
                    for (VPNStateListener listener : AtomManager.mVpnStateListeners) {
                        listener.onPacketsTransmitted(sessionDownload, sessionUpload, downloadSpeed, uploadSpeed);
                    }
                }
            }

            @Override
            public void onStatusChanged(String status, Boolean isChanged) {
                // Cleared for every status first; only the Connecting branch sets it back to true,
                // so the flag is true only between a Connecting status and the next status of any
                // kind.
                AtomManager.this.isProxyConnecting = false;
                // Listeners get the raw status string before the switch acts on specific values,
                // including values the switch ignores.
                AtomManager.this.onStateChange(status);
                switch (status) {
                    case "dial_error":
                        AtomManager.this.onDialError(new AtomException(5014, Errors.getErrorMessage(5014)),
                                ConnectionDetails.getConnectionDetails());
                        break;
                    case "Disconnected":
                        // LiveData observer changes must run on the main thread, so the traffic
                        // session teardown is posted to the main looper rather than run on the
                        // proxy's callback thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Ends the traffic session first, then detaches and forgets the
                                // observer, so a later Connected status starts from a null
                                // observer.
                                AtomManager.this.trafficMonitor.endSession();
                                if (AtomManager.this.trafficObserver != null) {
                                    AtomManager.this.trafficMonitor.getTrafficStatus().removeObserver(AtomManager.this.trafficObserver);
                                    AtomManager.this.trafficObserver = null;
                                }
                            }
                        });
                        // Computes the session length from the stored connect time before
                        // onDisconnected runs, so disconnect handlers see the updated durations.
                        AtomManager.this.clearLastConnectedTime();
                        AtomManager.this.onDisconnected(false);
                        break;
                    case "Connecting":
                        AtomManager.this.isProxyConnecting = true;
                        AtomManager.this.onConnecting();
                        break;
                    case "Connected":
                        // Traffic monitoring is started on the main looper for the same LiveData
                        // threading reason as the Disconnected branch.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AtomManager.this.trafficMonitor.startSession();
                                // Removing any observer left from a previous connection avoids two
                                // observers forwarding the same updates twice.
                                if (AtomManager.this.trafficObserver != null) {
                                    AtomManager.this.trafficMonitor.getTrafficStatus().removeObserver(AtomManager.this.trafficObserver);
                                }
                                // Each non-null update is pushed both to the proxy manager,
                                // together with the proxy notification, and to onPacketReceived,
                                // which relays it to the VPN state listeners.
                                AtomManager.this.trafficObserver = update -> {
                                    if (update == null) {
                                        return;
                                    }
                                    AtomProxyManager.instance.onTrafficUpdate(update.getSessionDownloadString(),
                                            update.getSessionUploadString(), update.getDownloadSpeedString(),
                                            update.getUploadSpeedString(),
                                            AtomManager.this.getProxyNotification());
                                    onPacketReceived(update.getSessionDownloadString(), update.getSessionUploadString(),
                                            update.getDownloadSpeedString(), update.getUploadSpeedString());
                                };
                                AtomManager.this.trafficMonitor.getTrafficStatus().observeForever(AtomManager.this.trafficObserver);
                            }
                        });
                        // The Disconnected branch later measures the session against the
                        // lastConnectedTime preference, so the connect time is recorded before the
                        // connected callback fires.
                        AtomManager.this.saveLastConnectedTime();
                        AtomManager.onConnected();
                        break;
                    default:
                        break;
                }
            }
        };
        // When the permission dialog is cancelled, the attempt is treated as a disconnect, and the
        // argument true marks it as a cancellation.
        mCancelPermissionDialog = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AtomManager.this.onDisconnected(true);
            }
        };
    }

    /**
     * Deduplicates by class name, not by instance: a second listener of the same class is silently
     * ignored. A null listener throws on getClass.
     */
    public static void addConnectedLocationListener(ConnectedLocationListener listener) {
        String name = listener.getClass().getName();
        if (!mConnectedLocationListenerObjectNames.contains(name)) {
            mConnectedLocationListenerObjectNames.add(name);
            mConnectedLocationListener.add(listener);
        }
    }

    /**
     * Same class-name deduplication as connected-location listeners; a listener of an already
     * registered class is not added.
     */
    public static void addVPNStateListener(VPNStateListener listener) {
        String name = listener.getClass().getName();
        if (!mVpnStateListenerObjectNames.contains(name)) {
            mVpnStateListenerObjectNames.add(name);
            mVpnStateListeners.add(listener);
        }
        // Notify the new listener right away if a VPN session is already up
        if (VpnStatus.isVPNActive() && VpnStateService.getCurrentVPNState().equals(VpnStateService.State.CONNECTED)) {
            onConnected();
        }
    }

    /**
     * Requires ovpnProfile and vpnProperties to be set. Tracing the flag: split on and reverse off
     * gives mAllowedAppsVpnAreDisallowed false, so the listed apps are the only ones routed.
     * Reverse on forces it to true, so the listed apps are excluded. Both off leaves it true with
     * an emptied list, so no app is excluded.
     */
    private void applySplitTunnelingToVPNProfiles(Context context) {
        this.ovpnProfile.mAllowedAppsVpnAreDisallowed = !vpnProperties.isSplitTunnelingEnabled;
        if (vpnProperties.isReverseSplitTunnelingEnabled) {
            this.ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
        }
        if (vpnProperties.isSplitTunnelingEnabled || vpnProperties.isReverseSplitTunnelingEnabled) {
            // The preference is only ever written as true here; the disabled branch does not reset
            // it.
            Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
            this.processSplitTunnelingApplications(context, vpnProperties.isReverseSplitTunnelingEnabled);
        } else {
            this.ovpnProfile.mAllowedAppsVpn.clear();
        }
    }

    /**
     * Duplicate package names collapse in the set; a null array makes Collections.addAll throw.
     */
    private HashSet<String> allowedVPNApps(String[] apps) {
        HashSet<String> allowedApps = new HashSet<>();
        Collections.addAll(allowedApps, apps);
        return allowedApps;
    }

    /**
     * Overrides the static PROFILE_NAME only when an interface name is present and non-empty;
     * otherwise the default or a previously applied name stays, for every instance.
     */
    private void applyAtomConfiguration(AtomConfiguration mAtomConfiguration) {
        if (mAtomConfiguration != null && !TextUtils.isEmpty(mAtomConfiguration.getVpnInterfaceName())) {
            PROFILE_NAME = mAtomConfiguration.getVpnInterfaceName();
        }
    }

    /**
     * The order matters: configuration is applied before profileInitialization, so profiles are
     * created under the configured interface name.
     */
    private void atomInit(Application application, InitializeCallback callback) {
        initializeMP(application);
        applyAtomConfiguration(mAtomConfiguration);
        profileInitialization(application.getBaseContext());
        // The static instance is assigned before the callback runs, so code inside the callback
        // can reach the manager through the static accessor.
        sInstance = this;
        if (callback != null) {
            callback.onInitialized(this);
        }
    }

    /**
     * Sets the multi-port flag to "1" when any inventory protocol marked multi-port matches the
     * primary, secondary or tertiary protocol. The flag is not reset when nothing matches, and the
     * filtered list itself is discarded; the side effect is the result.
     */
    private void buildMultiPortFromProtocolSwitch(VPNProperties vpnProperties) {
        if (this.mProtocolInventoryList != null) {
            Linq.stream(this.mProtocolInventoryList).where(inventoryProtocol -> {
                if (inventoryProtocol.isMultiPort() == 1) {
                    if ((vpnProperties.getProtocol() != null && inventoryProtocol.getProtocol().equals(vpnProperties.getProtocol().getProtocol())) ||
                            (vpnProperties.getSecondaryProtocol() != null && inventoryProtocol.getProtocol().equals(vpnProperties.getSecondaryProtocol().getProtocol())) ||
                            (vpnProperties.getTertiaryProtocol() != null && inventoryProtocol.getProtocol().equals(vpnProperties.getTertiaryProtocol().getProtocol()))) {
                        this.setIsMultiPortEnabledFromProtocol("1");
                        return true;
                    }
                }
                return false;
            }).toList();
        }
    }

    /**
     * Parses the bundled profile.conf asset with the OpenVPN ConfigParser and converts it into a
     * profile. It then registers and persists that profile through ProfileManager; parse or I/O
     * failures propagate to the caller.
     */
    private void configureProfile(Context context) throws Exception {
        InputStream conf = Common.getStringFromAssetsFile(context, "profile.conf");

        ConfigParser cp = new ConfigParser();
        InputStreamReader isr = null;
        if (conf != null)
            isr = new InputStreamReader(conf);
        try {
            cp.parseConfig(isr);
        } finally {
            // Closing the reader in finally also closes the underlying asset stream, even when
            // parsing throws.
            if (isr != null)
                isr.close();
        }
        ovpnProfile = cp.convertProfile();
        // Named before it is added and saved, so the stored profile carries the configured
        // interface name.
        ovpnProfile.mName = PROFILE_NAME;
        ProfileManager profileManger = getVpnProfileManger(context);
        // The profile is registered in memory, written, and only then is the profile list written,
        // so the saved list includes it.
        profileManger.addProfile(ovpnProfile);
        profileManger.saveProfile(context, ovpnProfile);
        profileManger.saveProfileList(context);
    }

    /**
     * Unlike the other queue builders, this replaces the shared mServerQueue field. The result is
     * a one-element queue, or an empty one for a null server.
     */
    private Queue<Server> buildDedicatedServerQueue(Server server) {
        mServerQueue = new LinkedList<>();
        if (server != null) {
            server.setProtocol(server.getProtocol());
            server.setHost(server.getHost());
            server.setServerType(server.getServerType());
            server.setMultiPort(server.getMultiPort());
            mServerQueue.add(server);
        }
        return mServerQueue;
    }

    /**
     * For each OVPN configuration, firstOrNull picks only the first protocol entry that matches; a
     * server is queued only if that entry has non-empty text. Example: three configurations, two
     * with a non-empty match, yield a two-server queue. Needs non-null protocol and timeTaken.
     */
    private Queue<Server> buildServerQueueForDedicatedHost(String dedicatedHost, Protocol protocol) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        // This local queue shadows the mServerQueue field, which is left untouched.
        Queue<Server> mServerQueue = new LinkedList<>();
        if (this.mOvpnConfigurationList != null) {
            for (int i = 0; i < this.mOvpnConfigurationList.size(); i++) {
                List<InventoryProtocolConfiguration> mInventoryProtocolConfiguration = this.mOvpnConfigurationList.get(i).getProtocol();
                InventoryProtocolConfiguration mProtocolConfiguration = Linq.stream(mInventoryProtocolConfiguration).where(inventoryProtocolConfiguration -> inventoryProtocolConfiguration.getProtocol().equals(protocol.getProtocol())).firstOrNull();
                if (mProtocolConfiguration != null) {
                    if (!TextUtils.isEmpty(mProtocolConfiguration.getConfiguration())) {

                        Server server = new Server();
                        server.setConfigurationVersion(this.mOvpnConfigurationList.get(i).getConfigurationVersion());
                        server.setConfiguration(mProtocolConfiguration.getConfiguration());
                        server.setHost(dedicatedHost);
                        server.setSpeedTestMethod("DedicatedIP");
                        server.setProtocol(protocol.getProtocol());
                        // The port is the protocol's default port, converted to the string form
                        // Server stores.
                        server.setPortNumber(String.valueOf(protocol.getDefaultPortNumber()));

                        mServerQueue.add(server);
                    }
                }
            }
        }
        String endTime = Common.getCurrentTime(Calendar.getInstance());
        // The elapsed build time is recorded even when the queue comes back empty.
        timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(startTime, endTime));
        return mServerQueue;
    }

    /**
     * Queues one server per verify-host configuration without filtering, all on the dedicated host
     * name and the primary protocol's default port. A null verifyHost or configuration list yields
     * an empty queue, and the build time is still recorded.
     */
    private Queue<Server> buildServerQueueFromDedicatedHostApi(VerifyHost verifyHost, VPNProperties vpnProperties) {
        String startTime = Common.getCurrentTime(Calendar.getInstance());
        Queue<Server> mServerQueue = new LinkedList<>();
        if (verifyHost != null) {
            if (verifyHost.getConfigurations() != null) {
                for (int i = 0; i < verifyHost.getConfigurations().size(); i++) {
                    Server server = new Server();
                    Configuration configuration = (Configuration) verifyHost.getConfigurations().get(i);
                    server.setConfigurationVersion(configuration.getConfigurationVersion());
                    server.setConfiguration(configuration.getConfiguration());
                    server.setHost(vpnProperties.getDedicatedHostName());
                    server.setSpeedTestMethod("DedicatedIP");
                    // The primary protocol must be non-null whenever at least one configuration
                    // exists.
                    server.setProtocol(vpnProperties.getProtocol().getProtocol());
                    server.setPortNumber(String.valueOf(vpnProperties.getProtocol().getDefaultPortNumber()));
                    mServerQueue.add(server);
                }
            }
        }
        String endTime = Common.getCurrentTime(Calendar.getInstance());
        timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(startTime, endTime));
        return mServerQueue;
    }

    /**
     * A missing preference reads as an empty string, which is passed straight into the time
     * difference. Both session length and duration get the same calculation, but each reads the
     * clock separately.
     */
    private void clearLastConnectedTime() {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(getContext());
        String lastConnectedTime = prefs.getString("lastConnectedTime", "");
        ConnectionDetails.getConnectionDetails().setTotalSessionLength(
                Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
        ConnectionDetails.getConnectionDetails().setSessionDuration(
                Common.getTimesDifferenceInInteger(lastConnectedTime, Common.getCurrentTime(Calendar.getInstance())));
    }

    /**
     * Pushes an all-zero update so observers show cleared counters; LiveData.setValue has to be
     * called on the main thread.
     */
    private void clearConnectedStatus() {
        if (trafficMonitor.getTrafficStatus() != null) {
            trafficMonitor.getTrafficStatus().setValue(new TrafficUpdate(0L, 0L, 0L, 0L));
        }
    }

    /**
     * Cancels the notification by its configured id with a null tag. Any exception, such as an
     * unset configuration or notification, is caught and ignored, so the call never throws here.
     */
    private void clearNotificationIfExist(Context context) {
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager != null) {
            try {
                notifyManager.cancel(null, AtomManager.getInstance().getAtomConfiguration().getAtomNotification().getNotificationId());
            } catch (Exception e) {
            }
        }
    }
}
