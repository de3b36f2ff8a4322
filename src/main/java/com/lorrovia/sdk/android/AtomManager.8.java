/*
 * Opens and reconnects VPN sessions for several engines: an OpenVPN profile, a strongSwan IKEv2
 * profile and a proxy. proceedConnection looks at a VPNProperties object and picks one dialing
 * path: smart connect, one or more dedicated hosts, smart dialing, optimization, WireGuard or the
 * default. It records each choice on the object returned by
 * ConnectionDetails.getConnectionDetails(). Server queues and data-center lists come from
 * offlineInventoryProvider and PingManager, and mIsCancel is checked before a queue is dialed.
 * profileInitialization must run before processSplitTunnelingApplications, because it sets
 * ovpnProfile. Static lists hold state listeners for all instances, and removal is matched by
 * class name.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import javax.inject.Inject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Type given to the IKEv2 profile that profileInitialization creates when none is stored.
     */
    private final VpnType mVpnType;
    /**
     * Used both to look up the OpenVPN profile and to name a new IKEv2 profile; it is static and
     * non-final, so a change affects every instance.
     */
    public static String PROFILE_NAME = "Atom";
    @Inject
    AtomRepository atomRepository;

    /**
     * Static, so every AtomManager instance and every static register or remove call shares these
     * lists.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    /**
     * Holds listener class names; removeVPNStateListener removes a listener only when its class
     * name is found here.
     */
    private static final List<String> mVpnStateListenerObjectNames = new ArrayList<>();

    private String mSecretKey;
    /**
     * Checked just before dialVpnUsingServers, launchVPN and the IKEv2 relaunch; when true, a
     * queue may still be built but nothing is dialed.
     */
    private boolean mIsCancel;
    private ApiUrls mApiUrls;
    List<InventoryCity> mCityInventoryList;
    /**
     * Replaced with a fresh LinkedList by the smart connect, smart dialing and optimization
     * branches, then filled by offlineInventoryProvider before it is dialed.
     */
    Queue<Server> mServerQueue;

    public Context mContext;
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();
    private static final List<String> mConnectedLocationListenerObjectNames = new ArrayList<>();

    private VPNCredentials vpnCredentials;
    private ProxyCredentials proxyCredentials;
    public VPNProperties vpnProperties;
    /**
     * reconnectProxy copies this into vpnProperties and dials again with it; when it is null, a
     * proxy reconnect with credentials does nothing.
     */
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;

    private VpnProfileDataSource mDataSource;
    private VpnProfile mIkev2Profile;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    /**
     * Set to "STRONG_SWAN" or "OPEN_VPN" by reconnectVPN to match the path it takes.
     */
    private String vpnType;
    /**
     * Created lazily, only in the optimization branch, the first time data centers need sorting.
     */
    private PingManager mPingManager;
    OfflineInventoryProvider offlineInventoryProvider;
    List<InventoryCountry> mCountryInventoryList;

    /**
     * Updated only by the smart connect and single dedicated host branches.
     */
    private Protocol mLastDialedProtocol;
    protected TimeTaken timeTaken;

    /**
     * Branches are tried in a fixed order, and only the first match runs: smart connect, a single
     * dedicatedHostName, a non-empty dedicatedHosts list, useSmartDialing, optimization (only when
     * mPSK is empty), a WireGuard protocol, and then the default. Any exception is rethrown
     * unchanged to the caller.
     */
    private void proceedConnection(Context context, String userName, VPNProperties vpnProperties, MultipleDedicatedDNSRequest
            multipleDedicatedDNSRequest) throws Exception {
        boolean isDc = false;
        try {
            ConnectionDetails.getConnectionDetails().setUsername(userName);
            ConnectionDetails.getConnectionDetails().setConnectionType(vpnProperties.connectionType);
            if (vpnProperties.isSmartConnectEnabled()) {

                // Fails fast with 5096 before ConnectionDetails or the queue is touched when the
                // protocol and tags do not support smart connect.
                if (!isSmartConnectAvailableOnProtocolAndTags(vpnProperties.getProtocol(), vpnProperties.getSmartConnectTags()))
                    throw new AtomException(5096, Errors.getErrorMessage(5096));

                ConnectionDetails.getConnectionDetails().setConnectionMethod("SmartConnect");
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
                mLastDialedProtocol = vpnProperties.getProtocol();
                offlineInventoryProvider.buildProtocolSwitch(vpnProperties);

                // In every branch that uses it, this runs after buildProtocolSwitch has been
                // applied to the same vpnProperties.
                buildMultiPortFromProtocolSwitch(vpnProperties);
                mServerQueue = new LinkedList<>();
                // Building the queue is timed, and the difference between the two timestamps is
                // stored in timeTaken.
                String timeBeforeBuildingServerQueue = Common.getCurrentTime(Calendar.getInstance());

                offlineInventoryProvider.populateServersFromLocalSmartConnect(vpnProperties.getSmartConnectTags(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);

                timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(timeBeforeBuildingServerQueue, Common.getCurrentTime(Calendar.getInstance())));

                // An empty smart-connect queue ends the call quietly, with no fallback to
                // getBestServers and no error, unlike the smart dialing branch.
                if (mServerQueue != null && !mServerQueue.isEmpty()) {
                    if (!mIsCancel)
                        dialVpnUsingServers(mContext, mServerQueue);
                }
                // Stops the dedicated, smart dialing and other branches from also running for a
                // smart-connect request.
                return;
            }


            // A single dedicatedHostName wins over the dedicatedHosts list when both are set.
            if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
                ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
                ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);
                mLastDialedProtocol = vpnProperties.getProtocol();
                ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.dedicatedHostName);

                connectDedicatedHost(context, vpnProperties);
                // An IPv4 literal is stored as the server IP at once; a host name is resolved in
                // the background, and the IP is recorded only when the lookup returns a non-empty
                // string, so it can still be unset while the connection proceeds.
                if (Common.validateIPv4Address(vpnProperties.dedicatedHostName))
                    ConnectionDetails.getConnectionDetails().setServerIP(vpnProperties.dedicatedHostName);
                else {
                    // Resolve the host name in the background to record the server IP
                    new GetIPTaskAsyncTask(ConnectionDetails.getConnectionDetails().getServerAddress(), (String ip) -> {
                        if (!TextUtils.isEmpty(ip))
                            ConnectionDetails.getConnectionDetails().setServerIP(ip);
                    }).execute();
                }
            } else if (vpnProperties.dedicatedHosts != null && !vpnProperties.dedicatedHosts.isEmpty()) {
                ConnectionDetails.getConnectionDetails().setConnectionMethod("Manual");
                // Protocol may be absent for a list of dedicated hosts, so protocol fields are set
                // only when one is given; mLastDialedProtocol is left unchanged on this path.
                if (vpnProperties.getProtocol() != null) {
                    ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
                    ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                }
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(null);

                connectMultipleDedicatedHost(context, vpnProperties, multipleDedicatedDNSRequest);

            } else if (vpnProperties.useSmartDialing) {
                ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
                setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
                ConnectionDetails.getConnectionDetails().setSmartDialingEnabled(true);
                offlineInventoryProvider.buildProtocolSwitch(vpnProperties);


                buildMultiPortFromProtocolSwitch(vpnProperties);
                mServerQueue = new LinkedList<>();

                String timeBeforeBuildingServerQueue = Common.getCurrentTime(Calendar.getInstance());
                offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties.getCountry(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);

                timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(timeBeforeBuildingServerQueue, Common.getCurrentTime(Calendar.getInstance())));

                if (mServerQueue != null && !mServerQueue.isEmpty()) {
                    if (!mIsCancel)
                        dialVpnUsingServers(mContext, mServerQueue);
                } else {
                    getBestServers();
                }

            } else if (vpnProperties.isUseOptimization() && TextUtils.isEmpty(vpnProperties.mPSK)) {
                ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
                setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
                ConnectionDetails.getConnectionDetails().setOptimizationEnabled(true);

                offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
                buildMultiPortFromProtocolSwitch(vpnProperties);
                mServerQueue = new LinkedList<>();

                // Stays null unless the local-inventory fallback below finds a matching city or
                // country.
                List<InventoryDataCenter> listDc = null;
                // City takes precedence; when a city is set but has no data centers, the country's
                // data centers are not checked here.
                if (vpnProperties.getCity() != null) {
                    if (vpnProperties.getCity().getDataCenters() != null) {
                        isDc = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCity().getDataCenters());
                        if (isDc) {
                            if (mPingManager == null) {
                                mPingManager = new PingManager();
                            }
                            // The sorted list goes into vpnProperties.sDataCenters, where
                            // getBestServers can read it.
                            vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCity().getDataCenters());
                        }
                    }

                } else if (vpnProperties.getCountry() != null && vpnProperties.getCountry().getDataCenters() != null) {
                    isDc = offlineInventoryProvider.isValidDataCenters(vpnProperties.getCountry().getDataCenters());
                    if (isDc) {
                        if (mPingManager == null) {
                            mPingManager = new PingManager();
                        }
                        vpnProperties.sDataCenters = mPingManager.getSortedDataCenters(vpnProperties.getCountry().getDataCenters());
                    }
                }

                // Fall back to the local inventory when the selection carries no valid data centers
                if (!isDc) {
                    if (vpnProperties.getCity() != null) {
                        // A city is matched by id, while a country below is matched by name,
                        // ignoring case.
                        InventoryCity inventoryCity = Linq.stream(mCityInventoryList).where(inventoryCity1 -> inventoryCity1.getId() == vpnProperties.getCity().getId()).firstOrNull();
                        if (inventoryCity != null)
                            listDc = offlineInventoryProvider.getDataCentersByCityId(inventoryCity.getId());

                    } else if (vpnProperties.getCountry() != null) {
                        InventoryCountry inventoryCountry = Linq.stream(mCountryInventoryList).where(inventoryCountry1 -> inventoryCountry1.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry())).firstOrNull();
                        if (inventoryCountry != null)
                            listDc = offlineInventoryProvider.getDataCentersByCountrySlug(inventoryCountry.getCountry());
                    }
                }


                // Data centers found in the inventory overwrite sDataCenters; when neither source
                // matched, sDataCenters keeps whatever value it already had.
                if (listDc != null) {
                    if (mPingManager == null) {
                        mPingManager = new PingManager();
                    }
                    vpnProperties.sDataCenters = mPingManager.getSortedDataCentersFromInventory(listDc);
                }

                getBestServers();

            } else if (vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard")) {
                getBestServersForWireGuard();
            } else {
                // Default path: no local queue is built, and servers come from getBestServers
                // after the protocol switch and multiport setup.
                offlineInventoryProvider.buildProtocolSwitch(vpnProperties);


                buildMultiPortFromProtocolSwitch(vpnProperties);
                getBestServers();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The two ConnectionDetails flags are set as opposites, so one mode is recorded at a time.
     * Requires a non-null vpnProperties.applicationPackages and the ovpnProfile loaded by
     * profileInitialization.
     */
    private void processSplitTunnelingApplications(final Context context, boolean isReverseTunnel) {
        String[] appsAllow;

        if (isReverseTunnel) {
            ConnectionDetails.getConnectionDetails().setReverseSplitTunnelingEnabled(true);
            ConnectionDetails.getConnectionDetails().setSplitTunnelingEnabled(false);
            appsAllow = new String[vpnProperties.applicationPackages.length];
            System.arraycopy(vpnProperties.applicationPackages, 0,
                    appsAllow, 0, vpnProperties.applicationPackages.length);
        } else {
            ConnectionDetails.getConnectionDetails().setReverseSplitTunnelingEnabled(false);
            ConnectionDetails.getConnectionDetails().setSplitTunnelingEnabled(true);
            // The app's own package is always routed through the tunnel as well
            appsAllow = new String[vpnProperties.applicationPackages.length + 1];
            System.arraycopy(vpnProperties.applicationPackages, 0,
                    appsAllow, 0, vpnProperties.applicationPackages.length);
            appsAllow[appsAllow.length - 1] = context.getPackageName();
        }
        ovpnProfile.mAllowedAppsVpn = allowedVPNApps(appsAllow);
    }


    /**
     * Loads or creates both profiles under PROFILE_NAME. A failure to open the data source or to
     * insert the profile is ignored, so the method returns normally even when storage is
     * unavailable.
     */
    private void profileInitialization(Context context) {
        mContext = context;
        ovpnProfile = getVpnProfileManger(context).getProfileByName(PROFILE_NAME);

        mDataSource = new VpnProfileDataSource(context);
        try {
            mDataSource.open();
        } catch (SQLException ignored) {
        }
        // The IKEv2 profile is always looked up by the fixed id 1.
        mIkev2Profile = mDataSource.getVpnProfile(1L);

        // ovpnProfile itself is not reassigned in this method after isProfileWriteSuccess runs.
        if (ovpnProfile == null)
            isProfileWriteSuccess(context);

        if (mIkev2Profile == null) {
            mIkev2Profile = new VpnProfile();
            // A new random UUID is created only when no stored profile exists; a reused profile
            // keeps its UUID.
            mIkev2Profile.setUUID(UUID.randomUUID());
            mIkev2Profile.setName(PROFILE_NAME);
            mIkev2Profile.setVpnType(mVpnType);
            mIkev2Profile.setCertificateAlias(null);
            mIkev2Profile.setRemoteId("ike-remote.example");
            // The gateway is empty, and MTU and port are null at creation.
            mIkev2Profile.setGateway("");
            mIkev2Profile.setMTU(null);
            mIkev2Profile.setPort(null);
            try {
                mDataSource.insertProfile(mIkev2Profile);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Resets the session counters and starts the LaunchIkevVpn activity; FLAG_ACTIVITY_NEW_TASK is
     * needed when startActivity is called from a context that is not an Activity. Failures are
     * swallowed.
     */
    private void reconnectIkevVPN(Context context) {
        try {
            if (!mIsCancel) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
                Intent intent = new Intent(context, LaunchIkevVpn.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * A dialing error clears the reconnecting state and is reported through onDialError.
     */
    private void reconnectOVPN(Context context) {
        try {
            // Any exception from startDialing that is not an AtomException is wrapped as 5016, so
            // listeners always receive an AtomException.
            startDialing(context);
        } catch (Exception e) {
            ConnectionDetails.getConnectionDetails().setReconnecting(false);
            onDialError(e instanceof AtomException ? (AtomException) e
                    : new AtomException(5016, Errors.getErrorMessage(5016), e), ConnectionDetails.getConnectionDetails());
        }
    }

    /**
     * Without proxy credentials, the attempt is reported as a manual disconnect with error 6004.
     * With credentials, it redials using the last successful properties, unless the proxy is
     * already connected, which gives a 6005 validation error.
     */
    private void reconnectProxy(Context context) {
        if (proxyCredentials == null) {
            ConnectionDetails.getConnectionDetails().setCancelled(false);
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
            // Fills in the disconnection method only when none is recorded, so an earlier cause is
            // kept.
            if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
            int errorCode = ErrorCodes.INSTANCE.get_6004();
            String message = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
            AtomException hostSettingException = new AtomException(errorCode, message);
            onDialError(hostSettingException, ConnectionDetails.getConnectionDetails());
        } else {
            if (lastSuccessfulVpnPropertiesForProxy != null) {
                if (AtomProxyManager.instance.isConnected()) {
                    int errorCode = ErrorCodes.INSTANCE.get_6005();
                    String errorMsg = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
                    AtomException exception = new AtomValidationException(errorCode, errorMsg, new IllegalStateException(errorMsg));
                    onDialError(exception, ConnectionDetails.getConnectionDetails());
                    return;
                }
                vpnProperties = lastSuccessfulVpnPropertiesForProxy;
                connectVPN(context, vpnProperties);
            }
        }
    }

    /**
     * enableIks runs before the session counters are reset and the start time is stamped into
     * StatusListener. Any VPN type other than STRONG_SWAN takes the OpenVPN path, and exceptions
     * are swallowed.
     */
    private void reconnectVPN(Context context) {
        try {
            enableIks();
            ConnectionDetails.getConnectionDetails().setReconnecting(true);
            ConnectionDetails.getConnectionDetails().setSessionDuration(0);
            ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);

            StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
            if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN")) {
                vpnType = "STRONG_SWAN";
                reconnectIkevVPN(context);
            } else {
                vpnType = "OPEN_VPN";
                reconnectOVPN(context);
            }

        } catch (Exception ignore) {
        }
    }

    private void reconnectVPNFromLastConnectedProfile(Context context) {
        try {
            enableIks();
            // The last profile is looked up by the VPN interface name from atomConfig.
            de.blinkt.openvpn.VpnProfile lastConnectedProfile = ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName());
            // A profile without a server name is treated like a missing one and leads to error
            // 5062.
            if (lastConnectedProfile != null && lastConnectedProfile.mServerName != null) {
                ConnectionDetails.getConnectionDetails().setReconnecting(true);
                ConnectionDetails.getConnectionDetails().setSessionDuration(0);
                ConnectionDetails.getConnectionDetails().setTotalSessionLength(0);
                setConnectionDetailsFromProfile(lastConnectedProfile);
                if (!mIsCancel)
                    launchVPN(lastConnectedProfile, context);
            } else {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                AtomException hostSettingException = new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException());
                onDialError(hostSettingException, connectionDetails);

                if (atomRepository != null) {
                    // The 5062 error is also posted to the server when a repository is present;
                    // this step needs mApiUrls to be set.
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(5062), 5062);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent when atomRepository is null, and the callback gets onError with 5014. A
     * null VerifyHost on success is dropped without calling the callback.
     */
    private void remoteValidationForDedicatedIp(final Callback<VerifyHost> callback) {
        if (atomRepository != null) {

            HashMap<String, String> params = new HashMap<>();
            // Needs vpnCredentials and vpnProperties to be set before the call.
            params.put("sUsername", vpnCredentials.getUsername());
            params.put("sHost", vpnProperties.dedicatedHostName);
            if (vpnProperties.getProtocol() != null) {
                // The protocol slug is sent only when a protocol is selected, so the request can
                // go without it.
                params.put("sProtocolSlug", vpnProperties.getProtocol().getProtocol());
            }
            params.put("sDeviceType", "android");

            atomRepository.validateDedicatedIp(mApiUrls.getInventoryValidateDedicatedIp(), mApiUrls.getAuthAccessToken(), mSecretKey, params, new Callback<VerifyHost>() {
                @Override
                public void onSuccess(VerifyHost verifyHost) {
                    if (verifyHost != null) {
                        callback.onSuccess(verifyHost);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    // Network failures stay separate from other errors by going to onNetworkError.
                    callback.onNetworkError(exception);
                }
            });
        } else {
            callback.onError(new AtomException(5014, Errors.getErrorMessage(5014)));
        }
    }

    /**
     * When atomRepository is null, nothing is sent and the callback is never called. A null body
     * skips the callback and reports 5014 through onDialError instead.
     */
    private void remoteValidationForMultipleDedicatedDNS(MultipleDedicatedDNSRequest multipleDedicatedDNSRequest, CollectionCallback<MultipleDedicatedDNS>
            callback) {

        if (atomRepository != null) {
            atomRepository.validateMultipleDedicatedDNS(mApiUrls.getInventory_validatedMultipleDedicatedIP(), mApiUrls.getAuthAccessToken(), mSecretKey,
                    multipleDedicatedDNSRequest, new Callback<MultipleDedicatedDNSBody>() {

                        @Override
                        public void onSuccess(MultipleDedicatedDNSBody body) {
                            if (body != null) {
                                callback.onSuccess(body.getHosts());
                            } else {
                                AtomManager.this.onDialError(new AtomException(5014, Errors.getErrorMessage(5014)),
                                        ConnectionDetails.getConnectionDetails());
                            }
                        }

                        @Override
                        public void onError(AtomException exception) {
                            callback.onError(exception);
                        }

                        @Override
                        public void onNetworkError(AtomException exception) {
                            // Network errors are passed on as onError, so the caller cannot tell
                            // them apart from server errors.
                            callback.onError(exception);
                        }
                    });
        }
    }


    @Deprecated
    public static void registerConnectionListener(Context context, VPNStateListener vpnStateListener) {
        if (!mVpnStateListeners.contains(vpnStateListener))
            mVpnStateListeners.add(vpnStateListener);

    }

    /**
     * Each clear runs in its own try block, so a failure in VpnStatus still lets the local list be
     * cleared. mVpnStateListenerObjectNames is left as it is.
     */
    public static synchronized void removeAllVPNStateListener() {
        try {
            VpnStatus.removeStateListeners();
        } catch (Exception ignore) {
        }
        try {
            mVpnStateListeners.clear();
        } catch (Exception ignore) {
        }
    }

    public static void removeVPNStateListener(VPNStateListener vpnStateListener) {

        // Matching is by class name: one occurrence of the name is removed, along with the given
        // instance by equals. A listener whose class name is absent stays registered.
        String listenerName = vpnStateListener.getClass().getName();
        if (mVpnStateListenerObjectNames.contains(listenerName)) {
            mVpnStateListenerObjectNames.remove(listenerName);
            mVpnStateListeners.remove(vpnStateListener);
        }

    }

    public static void removeConnectedLocationListener(ConnectedLocationListener connectedLocationListener) {

        // Same name-gated removal as for state listeners, applied to the connected-location lists.
        String listenerName = connectedLocationListener.getClass().getName();
        if (mConnectedLocationListenerObjectNames.contains(listenerName)) {
            mConnectedLocationListenerObjectNames.remove(listenerName);
            mConnectedLocationListener.remove(connectedLocationListener);
        }

    }

}
