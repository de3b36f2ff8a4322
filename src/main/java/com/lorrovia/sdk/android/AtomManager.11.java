/*
 * Drives one VPN or proxy connection attempt from validation to dialing, redialing and
 * cancellation, and reports the outcome to registered listeners. validate checks the requested
 * properties against the cached inventory lists. startConnect notifies listeners and optionally
 * checks internet reachability before connectVPN runs. Failures flow into tryRedialing, which
 * polls the next Server from mServerQueue, or into tryRedialingIfAPIFails, which rebuilds that
 * queue from an offline inventory file. Every asynchronous step (internet check, port scan, host
 * lookup) rechecks the shared mIsCancel flag, which cancel sets and startConnect clears.
 * ConnectionDetails and timeTaken collect per-attempt state and timings across these steps.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.logic.VpnStateService;

/**
 * Also receives strongSwan VPN state changes, internet connectivity changes and WireGuard state
 * changes as the listener for each.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Static, so every instance notifies the same listeners; startConnect calls onConnecting on
     * each one before any dialing starts.
     */
    private final static List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    /**
     * Used by cancel to report an AnalyticsCancelFailedEvent.
     */
    private static EventListener eventListener;
    /**
     * Gate for clearProxyProfile: when false, the proxy logout is never attempted.
     */
    static boolean isWhiteListedApplication;
    private final ServiceConnection mIkevServiceConnection;
    @Inject
    AtomRepository atomRepository;
    protected TimeTaken timeTaken;
    public Context mContext;
    public VPNProperties vpnProperties;
    /**
     * Servers still to try; tryRedialing polls one per redial, and tryRedialingIfAPIFails replaces
     * the queue with one built from offline data.
     */
    Queue<Server> mServerQueue;
    List<Protocol> mProtocolList;
    List<Channel> mChannelList;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    /**
     * Countries that validate accepts for PROXY dialing; clearProxyProfile sets it to null after a
     * successful logout.
     */
    List<com.lorrovia.core.models.Country> mCacheProxyCountries;
    OfflineInventoryProvider offlineInventoryProvider;
    /**
     * Looked up by protocol name to find the port settings for multi-port dialing and manual-port
     * validation.
     */
    List<InventoryProtocol> mProtocolInventoryList;
    /**
     * Ensures onScanFail acts only once per scan; reset to false just before each PortManager scan
     * starts.
     */
    boolean isPortScanFailed;
    boolean isProxyConnecting;
    /**
     * lastSessionId and lastTimeInMs let cancel suppress repeated cancel-failed analytics events.
     */
    private String lastSessionId;
    private long lastTimeInMs;
    private ProxyCredentials proxyCredentials;
    private String mSecretKey;
    private String uUID;
    private VPNCredentials vpnCredentials;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private boolean isLastConnectionWasUTB;
    private IOpenVPNServiceInternal mOVpnService;
    /**
     * Set by cancel and cleared by startConnect; pending callbacks check it so a cancelled attempt
     * stops dialing.
     */
    private boolean mIsCancel;
    /**
     * Created on the first bindIKEVStateService call and reused afterwards.
     */
    private Intent vpnStateServiceIntent;
    /**
     * Resolved from the primary protocol in startConnect; set to null for PROXY dialing.
     */
    private String vpnType;
    private boolean isUserGenerationNeeded;
    private String internetCheckTime;
    private ApiUrls mApiUrls;
    private AtomController atomController;
    /**
     * Start timestamp for connection-over-connection; startConnect measures from it to now.
     */
    private String initiatingCOCTime;

    /**
     * Resolves the inventory entry for the server's protocol, picks a port, and ends in
     * setupPropertiesToVpnProfile. A manual port path runs synchronously; a scan path finishes
     * later in a PortSearchInterface callback. Any failure here is reported as dial error 5040.
     */
    private void setupPropertiesToVpnProfileWithMultiPort(Context context, Server serverObject, de.blinkt.openvpn.VpnProfile vpnProfile, boolean isSmartPortScan, int availablePort) {
        // A null server returns silently, without any dial error.
        if (serverObject == null) return;
        setConnectionDetails(serverObject, vpnProperties);
        if (mProtocolInventoryList != null) {
            // The first inventory entry whose protocol equals the server's protocol wins.
            InventoryProtocol protocolInventory = Linq.stream(mProtocolInventoryList).where(
                    item -> item.getProtocol().equals(serverObject.getProtocol())
            ).firstOrNull();

            if (protocolInventory != null) {
                try {
                    // A manual port is used only without smart scanning; otherwise the port is scanned
                    if (!isSmartPortScan && availablePort != 0) {
                        try {
                            // Verify that the protocol supports the manually chosen port
                            InventoryProtocol inventoryProtocol = Linq.stream(mProtocolInventoryList).where(itemInventoryProtocol -> itemInventoryProtocol.getProtocol().equals(protocolInventory.getProtocol())).firstOrNull();

                            // Validates vpnProperties.manualPortNumber against the entry; any
                            // exception from this check or the setters below switches to the
                            // protocol's default port.
                            Preconditions.Conditions.checkMultiPortProtocolSupport(inventoryProtocol, vpnProperties.manualPortNumber);

                            // The dialed port and the server's port string are set to the same
                            // value, for example 1194 becomes "1194".
                            ConnectionDetails.getConnectionDetails().setDialedPort(availablePort);
                            serverObject.setPortNumber(String.valueOf(availablePort));
                        } catch (Exception e) {
                            // fall back to the default port of the protocol
                            ConnectionDetails.getConnectionDetails().setDialedPort(getDefaultPorNumber(protocolInventory));
                            serverObject.setPortNumber(String.valueOf(getDefaultPorNumber(protocolInventory)));
                        }
                        // Reached on both the valid-port and fallback paths, so a manual port
                        // request always proceeds to profile setup.
                        setupPropertiesToVpnProfile(context, serverObject);
                    } else if (!mIsCancel) {
                        isPortScanFailed = false;
                        // Start stamp for the scan; both callbacks convert the elapsed time into
                        // timeTakenToMultiPortScan.
                        String portScanStartTime = Common.getCurrentTime(Calendar.getInstance());
                        // PortManager reports through exactly one of the two callbacks below per
                        // result; construction errors fall to the outer catch.
                        new PortManager(context, serverObject.getAcknowledgementServer(),
                                serverObject.getHost(), protocolInventory, vpnProfile, new PortSearchInterface() {
                            @Override
                            public void onScanSuccess(int port) {
                                timeTaken.setTimeTakenToMultiPortScan(Common.getTimesDifferenceInDouble(portScanStartTime, Common.getCurrentTime(Calendar.getInstance())));
                                // The port is read from the last connection entry of vpnProfile;
                                // when that entry's port is empty, the server keeps its previous
                                // port.
                                if (!TextUtils.isEmpty(vpnProfile.mConnections[vpnProfile.mConnections.length - 1].mServerPort))
                                    serverObject.setPortNumber(vpnProfile.mConnections[vpnProfile.mConnections.length - 1].mServerPort);
                                // A cancel during the scan stops profile setup even though the
                                // scan succeeded.
                                if (!mIsCancel)
                                    setupPropertiesToVpnProfile(context, serverObject);
                            }

                            @Override
                            public void onScanFail() {
                                // Repeated failure callbacks from the same scan are ignored after
                                // the first, so the default port is dialed at most once.
                                if (!isPortScanFailed) {
                                    isPortScanFailed = true;
                                    timeTaken.setTimeTakenToMultiPortScan(Common.getTimesDifferenceInDouble(portScanStartTime, Common.getCurrentTime(Calendar.getInstance())));
                                    if (!mIsCancel && protocolInventory != null) {
                                        serverObject.setPortNumber(String.valueOf(getDefaultPorNumber(protocolInventory)));
                                        setupPropertiesToVpnProfile(context, serverObject);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception in this block becomes 5040 with an inner AtomException of code
                    // 0.
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    AtomException atomException = new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(0, "Exception while port scanning!"));
                    onDialError(atomException, connectionDetails);
                }
            } else {
                // Handle the case when protocol inventory is not available
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                // No inventory entry for the server's protocol: 5040 wraps 5036 and no dialing
                // happens.
                AtomException atomException = new AtomException(5040, Errors.getErrorMessage(5040), new AtomException(5036, Errors.getErrorMessage(5036)));
                onDialError(atomException, connectionDetails);
            }
        }
    }

    private void startConnect(VPNProperties vpnProperties, Context context) {
        if (vpnProperties != null && vpnProperties.isConnectionOverConnection) {
            // Elapsed seconds between initiatingCOCTime and now; plain connections record 0.0
            // instead.
            double totalTimeTakenToTriggerCOC = Common.getTimesDifferenceInDouble(initiatingCOCTime, Common.getCurrentTime(Calendar.getInstance()));
            timeTaken.setTimeTakenToInitiateCOC(totalTimeTakenToTriggerCOC);
            Common.printTestLog("Total time taken to Initiate COC: " + totalTimeTakenToTriggerCOC);
        } else {
            timeTaken.setTimeTakenToInitiateCOC(0.0);
        }
        onStateChange("Connecting");
        for (VPNStateListener listener : mVpnStateListeners) {
            listener.onConnecting(vpnProperties, getAtomConfiguration());
        }

        try {
            // Any exception while resolving the type, such as a missing protocol, falls back to
            // OPEN_VPN.
            vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
        } catch (Exception e) {
            vpnType = "OPEN_VPN";
        }
        // Proxy dialing overrides whatever type was resolved above and marks the proxy attempt as
        // in progress.
        if (vpnProperties.getDialingType() == DialingType.PROXY) {
            vpnType = null;
            isProxyConnecting = true;
        }
        // The attempt's start time is persisted, and the reconnecting flag is reset so this
        // attempt is treated as a fresh dial.
        Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));
        Common.saveBoolean(mContext, "isReconnectingCalled", false);
        isLastConnectionWasUTB = false;
        // Clearing the flag here lets a new attempt proceed after an earlier cancel.
        mIsCancel = false;
        internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
        if (vpnProperties.doCheckInternetConnectivity) {
            if (!mIsCancel) {
                // While reachability is checked, the reported state is the no-network string.
                onStateChange(mContext.getString(de.blinkt.openvpn.R.string.state_nonetwork));
                // The callback does nothing if cancel ran meanwhile; reachable leads to
                // connectVPN, unreachable to dial error 5041 wrapping a ConnectException.
                Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, vpnProperties, isReachable -> {
                    if (!mIsCancel) {
                        timeTaken.setTimeTakenToCheckInternet(Common.getTimesDifferenceInDouble(internetCheckTime, Common.getCurrentTime(Calendar.getInstance())));
                        if (isReachable) {
                            connectVPN(mContext, vpnProperties);
                        } else {
                            timeTaken.setTimeTakenToCheckInternet(Common.getTimesDifferenceInDouble(internetCheckTime, Common.getCurrentTime(Calendar.getInstance())));
                            onDialError(new AtomValidationException(5041, Errors.getErrorMessage(5041), new ConnectException(Errors.getErrorMessage(5041))),
                                    ConnectionDetails.getConnectionDetails());
                        }
                    }
                });
            }
        } else {
            // A skipped check is recorded as zero so the timing field is always set.
            timeTaken.setTimeTakenToCheckInternet(0.0);
            if (!mIsCancel)
                connectVPN(mContext, vpnProperties);
        }
    }

    /**
     * Hands the prepared ovpnProfile to LaunchVPN by its UUID; ovpnProfile must already be set, as
     * vpnProfileSetup does. FLAG_ACTIVITY_NEW_TASK is needed because context need not be an
     * Activity.
     */
    private void startDialing(Context context) {
        if (!mIsCancel) {
            Intent connectionIntent = new Intent(context, LaunchVPN.class);
            connectionIntent.setAction(Intent.ACTION_MAIN);
            connectionIntent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", ovpnProfile.getUUID().toString());
            connectionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(connectionIntent);
        }
    }

    /**
     * Null defaults do nothing; otherwise the current credentials are replaced and connectVPN
     * restarts with the given properties.
     */
    private void tryDialingUsingDefaultCredentials(VPNCredentials defaultCredentials, VPNProperties defaultProperties) {
        if (defaultCredentials != null) {
            isUserGenerationNeeded = true;
            this.vpnCredentials = defaultCredentials;
            this.connectVPN(mContext, defaultProperties);
        }
    }

    private void tryRedialing(Context context, AtomException exception, ConnectionDetails connectionDetails) {
        // A null exception or code 5039 ends the attempt at once, even with servers left in the
        // queue.
        if (exception == null || exception.getCode() == 5039) {
            disconnectAndStopRetry(mContext, exception, connectionDetails);
        } else if (mServerQueue != null && !mServerQueue.isEmpty()) {
            // The redialing notice and the OpenVPN service stop are skipped when the last connection
            // was UTB. The next server is still dialed.
            if (!connectionDetails.isLastConnectionWasUTB()) {
                // Only UDP and TCP connections stop the OpenVPN service before the next server is
                // tried.
                if (connectionDetails.getProtocol() != null && (connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("UDP") || connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("TCP"))) {
                    if (mOVpnService != null) {
                        try {
                            mOVpnService.stopVPN(false);
                            // Besides stopVPN, an explicit stopService action is sent so the
                            // service itself shuts down.
                            Intent intentService = new Intent();
                            intentService.setAction("stopService");
                            intentService.setClass(mContext, OpenVPNService.class);
                            mContext.startService(intentService);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                onRedialing(exception, connectionDetails);
            }

            // poll removes the head, so each redial consumes one server; an empty queue later ends
            // in disconnectAndStopRetry.
            Server serverObject = mServerQueue.poll();
            if (serverObject != null) {
                // The counter increments only below 6, so it caps at 6: 5 becomes 6, and 6 stays
                // 6.
                if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() < 6) {
                    ConnectionDetails.getConnectionDetails().setConnectionAttempts(ConnectionDetails.getConnectionDetails().getConnectionAttempts() + 1);
                }
                setConnectionDetails(serverObject, vpnProperties);

                // True only when the server's speed test method is LFO, compared
                // case-insensitively; an empty method gives false.
                ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(serverObject.getSpeedTestMethod()) && serverObject.getSpeedTestMethod().equalsIgnoreCase("LFO"));

                // WireGuard servers use the host string as the IP and parse the port string as an
                // int; Integer.parseInt throws on a non-numeric port.
                if (serverObject.getProtocol().equalsIgnoreCase("WireGuard")) {
                    ConnectionDetails.getConnectionDetails().setServerIP(serverObject.getHost());
                    ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(serverObject.getPortNumber()));
                    setServerOnVpnProfile(mContext, serverObject);
                } else if (Common.validateIPv4Address(serverObject.getHost())) {
                    ConnectionDetails.getConnectionDetails().setServerIP(serverObject.getHost());
                    setServerOnVpnProfile(context, serverObject);
                } else {
                    // Hostnames are resolved asynchronously; an empty result keeps the previous
                    // IP, but the server is still dialed.
                    GetIPTaskAsyncTask getIPTaskAsyncTask = new GetIPTaskAsyncTask(serverObject.getHost(), ip -> {
                        if (!TextUtils.isEmpty(ip)) {
                            ConnectionDetails.getConnectionDetails().setServerIP(ip);
                        }
                        setServerOnVpnProfile(context, serverObject);
                    });
                    // If the attempt was cancelled, the lookup never runs, so this server is never
                    // dialed.
                    if (!this.mIsCancel) {
                        getIPTaskAsyncTask.execute();
                    }
                }
            }
        } else {
            disconnectAndStopRetry(mContext, exception, connectionDetails);
        }
    }

    /**
     * Fallback for a failed API call: dials servers from the offline localdata.json file when
     * present, otherwise reports the error locally and posts it through atomRepository.
     */
    private void tryRedialingIfAPIFails(AtomException atomException) {
        if (vpnProperties.getProtocol() != null) {
            File offlineFile = new File(mContext.getFilesDir(), "localdata.json");
            if (offlineInventoryProvider.isLocalFileExistInApp(offlineFile)) {
                // A fresh empty queue replaces any remaining servers from the earlier attempt.
                mServerQueue = new LinkedList<>();
                // With a PSK set, nothing more happens here: no queue is dialed and no error is
                // reported.
                if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                    String startTimeServerSort = Common.getCurrentTime(Calendar.getInstance());
                    // The queue is filled only when failover is enabled; otherwise
                    // dialVpnUsingServers receives the empty queue.
                    if (vpnProperties.isUseFailoverEnabled) {
                        // Only the first of channel, city and country that is set is used to
                        // select servers.
                        if (vpnProperties.getChannel() != null) {
                            offlineInventoryProvider.populateServersFromLocalChannel(vpnProperties.getChannel(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        } else if (vpnProperties.getCity() != null) {
                            offlineInventoryProvider.populateServersFromLocalCity(vpnProperties.getCity(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        } else if (vpnProperties.getCountry() != null) {
                            offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties.getCountry(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                        }
                        timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(startTimeServerSort, Common.getCurrentTime(Calendar.getInstance())));
                    }
                    if (!mIsCancel)
                        dialVpnUsingServers(mContext, mServerQueue);
                }
            } else {
                // No offline file: the listeners get the dial error, and the error is also posted
                // when a repository was injected.
                onDialError(atomException, ConnectionDetails.getConnectionDetails());
                if (atomRepository != null)
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(),
                            mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials,
                            Errors.getErrorMessage(atomException.getCode()), atomException.getCode());
            }
        } else {
            // Without a primary protocol the offline path is skipped and the error is reported the
            // same way.
            onDialError(atomException, ConnectionDetails.getConnectionDetails());
            if (atomRepository != null)
                atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(),
                        mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials,
                        Errors.getErrorMessage(atomException.getCode()), atomException.getCode());
        }
    }

    /**
     * Throws AtomValidationException on the first failing check; several early returns skip the
     * inventory checks and the final save.
     */
    private void validate() throws AtomValidationException {

        Preconditions.Conditions.checkNotNull(vpnProperties, "vpnProperties", 5010);

        // Proxy dialing is checked only against the cached proxy countries; no credential or
        // protocol checks apply.
        if (vpnProperties.getDialingType() == DialingType.PROXY) {
            Preconditions.Conditions.checkCountrySupport(mCacheProxyCountries, vpnProperties.getCountry());
            return;
        }

        // Missing or invalid credentials are tolerated when uUID is set, except code 5006, which
        // is always rethrown.
        try {
            Preconditions.Conditions.checkNotNull(vpnCredentials, "vpnCredentials", 5008);
            vpnCredentials.validate();
        } catch (AtomValidationException e) {
            if (e.getCode() == 5006) {
                throw e;
            }
            Preconditions.Conditions.checkNotNull(uUID, "uUID", 5008);
        }

        // A PSK or a dedicated host name bypasses all inventory checks and saveVPNProperties.
        if (!TextUtils.isEmpty(vpnProperties.mPSK)) {
            return;
        }

        if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            return;
        }

        if (vpnProperties.dedicatedHosts != null) {
            // The 5137 protocol check runs only for MANUAL_WITH_DEDICATED_DNS with a protocol that
            // isAndroidDedicatedDNSSupportedProtocol rejects.
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS && vpnProperties.getProtocol() != null && !isAndroidDedicatedDNSSupportedProtocol(vpnProperties.getProtocol().getProtocol()))
                Preconditions.Conditions.checkValidDedicatedDNSProtocol(vpnProperties.getProtocol(), "protocol", 5137);
            return;
        }

        // The primary protocol is always checked; secondary and tertiary only when set.
        Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getProtocol());

        if (vpnProperties.getSecondaryProtocol() != null)
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getSecondaryProtocol());

        if (vpnProperties.getTertiaryProtocol() != null)
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, vpnProperties.getTertiaryProtocol());

        // Only the most specific location is checked, in the order channel, city, country.
        if (vpnProperties.getChannel() != null)
            Preconditions.Conditions.checkChannelSupport(mChannelList, vpnProperties.getChannel());
        else if (vpnProperties.getCity() != null)
            Preconditions.Conditions.checkCitySupport(mCityList, vpnProperties.getCity());
        else if (vpnProperties.getCountry() != null)
            Preconditions.Conditions.checkCountrySupport(mCountryList, vpnProperties.getCountry());

        if (vpnProperties.getServerFilters() != null) {
            // An empty filter list counts as no filter and is not validated.
            if (!vpnProperties.getServerFilters().isEmpty())
                Preconditions.Conditions.checkValidServerFilter(vpnProperties.serverFilters);
        }

        if (vpnProperties.enableIKS) {
            Preconditions.Conditions.checkEnableIKSValidity();
        }

        // Manual port validation applies only to UDP and TCP with multi-port on, automatic port
        // off and a port above 0.
        if (vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("UDP") || vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("TCP")) {
            if (vpnProperties.isMultiPortEnabled && !vpnProperties.isAutomaticPortEnabled && vpnProperties.manualPortNumber > 0) {
                InventoryProtocol pmProtocol = Linq.stream(mProtocolInventoryList).where(
                        item -> item.getProtocol().equals(vpnProperties.getProtocol().getProtocol())
                ).firstOrNull();
                Preconditions.Conditions.checkMultiPortProtocolSupport(pmProtocol, vpnProperties.manualPortNumber);
            }
        }
        // A failure to save the properties does not fail validation.
        try {
            saveVPNProperties(atomConfig);
        } catch (Exception ignore) {

        }
    }

    /**
     * A server carrying its own configuration gets its named profile removed and rebuilt by
     * configureProfile; otherwise the stored profile of that name becomes ovpnProfile.
     */
    private void vpnProfileSetup(Context context, String profileName, Server serverObject) {

        if (!TextUtils.isEmpty(serverObject.getConfiguration())) {
            de.blinkt.openvpn.VpnProfile profile = ProfileManager.getInstance(context).getProfileByName(profileName);
            if (profile != null) {
                ProfileManager.getInstance(context).removeProfile(context, profile);
            }
            configureProfile(context, profileName, serverObject);
        } else {
            ovpnProfile = getVpnProfileManger(context).getProfileByName(profileName);
        }
    }

    /**
     * Both branches bind the same way with BIND_AUTO_CREATE; the intent is only created on the
     * first call.
     */
    public void bindIKEVStateService(Context context) {
        if (vpnStateServiceIntent != null) {
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection,
                    Context.BIND_AUTO_CREATE);
        } else {
            vpnStateServiceIntent = new Intent(context, VpnStateService.class);
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Sets mIsCancel before anything else so pending callbacks stop. A CONNECTING attempt is torn
     * down and its time recorded; a CONNECTED one is left as is; any other state may raise a
     * cancel-failed analytics event.
     */
    public void cancel(Context context) {
        String currentSessionId = ConnectionDetails.getConnectionDetails().getSessionId();
        mIsCancel = true;

        if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            // Also marks the controller's status as cancelled when one is present.
            if (atomController != null && AtomController.mStatus != null) {
                AtomController.mStatus.setIsCancel(true);
            }
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.Cancelled);
            ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
            disconnectVPN(context);
            onDisconnected(true);
            // IKS is disabled only on Android 5.1 (API 22) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                disableIks();
            }
            lastTimeInMs = System.currentTimeMillis();
        } else if (!getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            long diff = System.currentTimeMillis() - lastTimeInMs;
            // Reported only for a new session and more than 800 ms after the last successful
            // cancel: a retry 500 ms later is silent, one 1000 ms later is reported.
            if (!currentSessionId.equals(lastSessionId) && diff > 800) {
                eventListener.onAnalyticsEvent("AnalyticsCancelFailedEvent", null, ConnectionDetails.getConnectionDetails());
            }
            lastSessionId = currentSessionId;

        }
    }

    /**
     * Asks OpenVPNService through the application context to clear its logout notification; any
     * exception is printed and swallowed.
     */
    public void clearLockDownNotification() {
        try {
            Intent intent2 = new Intent(mContext.getApplicationContext(), OpenVPNService.class);
            intent2.setAction("de.blinkt.openvpn.CLEAR_LOGOUT_NOTIFICATION");
            mContext.getApplicationContext().startService(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without logging out when the app is not whitelisted. After a successful
     * logout, the cached proxy countries and credentials are cleared, so later proxy validation
     * needs a refreshed country list.
     */
    public boolean clearProxyProfile() {
        if (!isWhiteListedApplication) {
            int errorCode = ErrorCodes.INSTANCE.get_6006();
            ErrorCodes.INSTANCE.getErrorMessage(errorCode);
            return false;
        }
        if (AtomProxyManager.instance.logout()) {
            mCacheProxyCountries = null;
            proxyCredentials = null;
            return true;
        }
        return false;
    }
}
