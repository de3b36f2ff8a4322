/*
 * Part of the SDK's central manager: it works out a single VPN status string by checking a proxy,
 * OpenVPN, strongSwan IKEv2 and WireGuard in turn, and serves cached inventory, protocol,
 * credential and last-dialed data to callers. Status detection caches the detected tunnel family
 * in vpnType, so later status calls reuse it until it is cleared, and falls back on the free-text
 * vpnState label to report connecting phases the tunnel libraries do not show. The asynchronous
 * lookups pass results and errors through Callback or CollectionCallback objects, turning empty or
 * filtered-out results into AtomException codes. Several of them do nothing when the repository or
 * a cached list is null, so their callback is then never invoked.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.netguard.IKSManager;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.wireguard.android.backend.Tunnel;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.strongswan.android.logic.VpnStateService;

/**
 * This is an entry point for the SDK. All the functions of the SDK are contained in this class Singleton Class
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Singleton reference; getVPNProperties pushes properties it loads from storage into it
     * through setVpnProperties.
     */
    private static AtomManager sInstance;
    public Context mContext;
    /**
     * Country inventory that getOptimizedCountries works from; while it is null that method
     * returns without calling its callback.
     */
    List<InventoryCountry> mCountryInventoryList;

    OfflineInventoryProvider offlineInventoryProvider;
    /**
     * Filled lazily by getOptimizedCountries from the first successful getDataCenters result, so
     * the data-center fetch happens only once.
     */
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<DataCenter> mDataCenterList;
    List<Protocol> mProtocolList;
    /**
     * Created on first use by getServerQueue, so callers of that getter never see null.
     */
    Queue<Server> mServerQueue;
    private int resellerId;
    private long proxyConnectionStartTime;
    /**
     * Only read by getCurrentVpnStatus for whitelisted applications, where it yields CONNECTING
     * while the proxy is not yet connected.
     */
    boolean isProxyConnecting;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    /**
     * Cached tunnel family: "OPEN_VPN", "STRONG_SWAN", "WIRE_GUARD" or null. getCurrentVpnStatus
     * only re-detects it while it is null, so a stale value persists until something clears it.
     */
    private String vpnType;
    private String mSecretKey;
    private String uUID;
    private ApiUrls mApiUrls;
    private String mLastDialedHost;
    private String mLastDialedHostMethod;
    private String mLastDialedHostServerType;
    private String mLastConnectedTime;
    private Protocol mLastDialedProtocol;

    private VpnStateService mIkevStateService;
    /**
     * When true, getCurrentVpnStatus ignores the IKEv2 service state and decides from the vpnState
     * label alone.
     */
    private boolean isIKEVDisconnectAndStopRetryCalled;

    @Inject
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;

    /**
     * Static flag; when true, proxy status from AtomProxyManager takes precedence over every
     * tunnel check in getCurrentVpnStatus.
     */
    static boolean isWhiteListedApplication = false;


    @Inject
    AtomRepository atomRepository;

    /**
     * Free-text progress label, compared case-insensitively against fixed lists so a connection
     * still being set up reports CONNECTING instead of DISCONNECTED.
     */
    public String vpnState;



    /**
     * Returns "CONNECTED", "CONNECTING" or "DISCONNECTED". For example, with no cached type, no
     * active OpenVPN, IKEv2 not connected, a WireGuard protocol in vpnProperties, no tunnel and
     * vpnState "Validating", the result is CONNECTING.
     */
    public String getCurrentVpnStatus(Context context) {
        // Detection order is OpenVPN active, then IKEv2 connected, then a WireGuard protocol in
        // vpnProperties; the WireGuard case needs only the configured protocol name, not a live
        // tunnel.
        if (vpnType == null) {
            if (VpnStatus.isVPNActive()) {
                vpnType = "OPEN_VPN";
            } else if (mIkevStateService != null && mIkevStateService.getState().equals(VpnStateService.State.CONNECTED)) {
                vpnType = "STRONG_SWAN";
            } else if (vpnProperties != null && vpnProperties.getProtocol() != null && vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard")) {
                vpnType = "WIRE_GUARD";
            } else {
                vpnType = null;
            }
        }
        // The proxy is checked before any tunnel. A connected proxy clears vpnType, so the next
        // call detects the tunnel family again.
        if (isWhiteListedApplication) {
            if (AtomProxyManager.instance.isConnected()) {
                vpnType = null;
                return "CONNECTED";
            } else if (isProxyConnecting) {
                return "CONNECTING";
            }
        }

        if (vpnType == null)
            return "DISCONNECTED";

        switch (vpnType) {
            case "OPEN_VPN":
                // OpenVPN status comes from its last clean log message. A message of the form
                // "X:rest", where X equals the localized connected string, counts as connected.
                String mLastStatus = VpnStatus.getLastCleanLogMessage(context);

                if (mLastStatus != null && !TextUtils.isEmpty(mLastStatus)) {
                    String[] parts = mLastStatus.split(":");
                    if (parts.length > 0 && parts[0] != null && parts[0].equalsIgnoreCase(context.getString(de.blinkt.openvpn.R.string.state_connected))) {
                        return "CONNECTED";
                    }
                }

                // Intermediate OpenVPN phases: auth, get-config, reconnecting and three literal
                // messages must match whole, while assign-ip and add-routes only need to appear
                // inside the message, which lets those messages carry extra text.
                if (mLastStatus != null &&
                        (mLastStatus.equalsIgnoreCase(context.getString(de.blinkt.openvpn.R.string.state_auth))
                                || mLastStatus.equalsIgnoreCase(context.getString(de.blinkt.openvpn.R.string.state_get_config))
                                || mLastStatus.contains(context.getString(de.blinkt.openvpn.R.string.state_assign_ip))
                                || mLastStatus.contains(context.getString(de.blinkt.openvpn.R.string.state_add_routes))
                                || mLastStatus.equalsIgnoreCase(context.getString(de.blinkt.openvpn.R.string.state_reconnecting))
                                || mLastStatus.equalsIgnoreCase("Server replied")
                                || mLastStatus.equalsIgnoreCase("Waiting for server reply")
                                || mLastStatus.equalsIgnoreCase("Waiting for usable network")
                        )) {
                    return "CONNECTING";
                }

                // When the log shows no known phase, the SDK's own vpnState label decides between
                // CONNECTING and DISCONNECTED.
                if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                        || vpnState.equalsIgnoreCase("Server replied")
                        || vpnState.equalsIgnoreCase("Reconnecting")
                        || vpnState.equalsIgnoreCase("Optimizing connection")
                        || vpnState.equalsIgnoreCase("Generating new user")
                        || vpnState.equalsIgnoreCase("Validating")
                        || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                        || vpnState.equalsIgnoreCase("Waiting for server reply")
                        || vpnState.equalsIgnoreCase("Waiting for usable network")
                        || vpnState.equalsIgnoreCase("CONNECTING"))) {
                    return "CONNECTING";
                } else {
                    return "DISCONNECTED";
                }
            case "STRONG_SWAN":
                // The bound IKEv2 service is trusted only when no disconnect-and-stop-retry call
                // has been made; otherwise its state is skipped.
                if (mIkevStateService != null && !isIKEVDisconnectAndStopRetryCalled) {
                    if (mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                        return "CONNECTED";
                    } else if (mIkevStateService.getState() == VpnStateService.State.CONNECTING) {
                        return "CONNECTING";
                    } else if (mIkevStateService.getState() == VpnStateService.State.DISCONNECTING || mIkevStateService.getState() == VpnStateService.State.DISABLED) {
                        if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                                || vpnState.equalsIgnoreCase("Server replied")
                                || vpnState.equalsIgnoreCase("Reconnecting")
                                || vpnState.equalsIgnoreCase("Optimizing connection")
                                || vpnState.equalsIgnoreCase("Generating new user")
                                || vpnState.equalsIgnoreCase("Validating")
                                || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                                || vpnState.equalsIgnoreCase("Waiting for server reply")
                                || vpnState.equalsIgnoreCase("Waiting for usable network")
                                || vpnState.equalsIgnoreCase("CONNECTING"))) {
                            return "CONNECTING";
                        } else {
                            return "DISCONNECTED";
                        }
                    }
                }
                // Reached when the service is missing, stop-retry was called, or the state matched
                // none of the above. Without a matching label, control falls through into the
                // WireGuard case and its tunnel check.
                if (vpnState != null && (vpnState.equalsIgnoreCase("Getting fastest server")
                        || vpnState.equalsIgnoreCase("Server replied")
                        || vpnState.equalsIgnoreCase("Reconnecting")
                        || vpnState.equalsIgnoreCase("Optimizing connection")
                        || vpnState.equalsIgnoreCase("Generating new user")
                        || vpnState.equalsIgnoreCase("Validating")
                        || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                        || vpnState.equalsIgnoreCase("Waiting for server reply")
                        || vpnState.equalsIgnoreCase("Waiting for usable network")
                        || vpnState.equalsIgnoreCase("CONNECTING"))) {
                    return "CONNECTING";
                }
                // falls through to the WireGuard tunnel check
            case "WIRE_GUARD": {
                // Starts as CONNECTED and is downgraded by the tunnel checks below.
                String state = "CONNECTED";
                if (wireGuardVPNConfiguration != null && wireGuardVPNConfiguration.getTunnel() != null) {
                    switch (wireGuardVPNConfiguration.getTunnel().getState()) {
                        case UP:
                            // The tunnel object and WireguardGlobalController must both report UP
                            // for CONNECTED; any disagreement counts as DISCONNECTED.
                            if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) != Tunnel.State.UP) {
                                state = "DISCONNECTED";
                            }
                            break;
                        case DOWN:
                            state = "DISCONNECTED";
                            break;
                        default:
                            state = "DISCONNECTED";
                    }

                } else {
                    state = "DISCONNECTED";
                }
                // The WireGuard list of connecting labels differs from the other cases: it adds
                // "Connecting" and the localized no-network string, and leaves out "Server
                // replied", "Reconnecting" and the waiting labels.
                if (state.equals("DISCONNECTED")) {
                    if (vpnState != null && (vpnState.equalsIgnoreCase("Connecting")
                            || vpnState.equalsIgnoreCase("Getting fastest server")
                            || vpnState.equalsIgnoreCase("Optimizing connection")
                            || vpnState.equalsIgnoreCase("Generating new user")
                            || vpnState.equalsIgnoreCase("Validating")
                            || vpnState.equalsIgnoreCase("Connecting dedicated hostname")
                            || vpnState.equalsIgnoreCase(context.getString(de.blinkt.openvpn.R.string.state_nonetwork))
                    )) {
                        state = "CONNECTING";
                    }
                }
                return state;
            }
            // Any other vpnType value is reported as disconnected.
            default:
                return "DISCONNECTED";
        }
    }


    /**
     * This method will return the saved list of DataCenter
     *
     * @return List<DataCenter>
     */
    List<DataCenter> getDataCenterList() {
        return mDataCenterList;
    }

    /**
     * Returns the last connected time
     *
     * @return Last connected time
     */
    @Deprecated
    public String getLastConnectedTime() {
        // Returns StatusListener's connected time only when the log message has a second colon
        // part that contains a comma. For example, "A:B,C" gives parts ["A","B,C"] and parts2
        // ["B","C"], so the time is returned; otherwise the cached value is reset to "".
        String mLastStatus = VpnStatus.getLastCleanLogMessage(mContext);
        if (mLastStatus != null && !TextUtils.isEmpty(mLastStatus)) {
            String[] parts = mLastStatus.split(":");
            if (parts.length > 1) {
                String[] parts2 = parts[1].split(",");
                if (parts2.length > 1) {
                    mLastConnectedTime = StatusListener.mLastConnectedTime;
                    return mLastConnectedTime;
                }

            }

        }
        return mLastConnectedTime = "";
    }



    @Override
    public Koin getKoin() {
        // The Koin instance is looked up from the global context on every call, so Koin must
        // already be started.
        return GlobalContext.get().getKoin();

    }

    /**
     * Method to get last connection details of user
     *
     * @param callback extends <code>Callback</code>
     * @see ConnectionDetails
     */
    public void getLastConnectionDetails(final Callback<ConnectionDetails> callback) {

        // Three paths: a uUID without credentials generates a VPN user first, existing credentials
        // are validated and then used, and neither gives error 5008. With a null repository,
        // nothing is sent and the callback is never invoked.
        if (this.uUID != null && this.vpnCredentials == null) {
            if (atomRepository != null) {
                atomRepository.generateUser(mApiUrls.getVam_generate(), mApiUrls.getAuthAccessToken(), mSecretKey, this.uUID, new Callback<VpnUserModel>() {
                    @Override
                    public void onError(AtomException exception) {
                        // Failures from user generation are rewrapped as code 5044, and the
                        // original exception is kept as the cause.
                        callback.onError(new AtomException(5044, Errors.getErrorMessage(5044), exception));
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        callback.onNetworkError(new AtomException(5044, Errors.getErrorMessage(5044), exception));
                    }

                    @Override
                    public void onSuccess(VpnUserModel vpnUserModel) {
                        // The generated credentials are stored before the detail request, so later
                        // calls take the validated-credentials path and skip generation.
                        setVPNCredentials(new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                        atomRepository.getLastConnectionDetail(mApiUrls.getCa_getLastConnectionDetails(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials.getUsername(), callback);
                    }
                });
            }
        } else {

            if (vpnCredentials != null) {
                try {
                    vpnCredentials.validate();
                    if (atomRepository != null) {
                        atomRepository.getLastConnectionDetail(mApiUrls.getCa_getLastConnectionDetails(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials.getUsername(), callback);
                    }
                } catch (AtomValidationException e) {
                    // Validation failures go to the caller unwrapped, keeping their own code.
                    callback.onError(e);
                }

            } else {
                callback.onError(new AtomException(5008, Errors.getErrorMessage(5008)));
            }
        }

    }



    /**
     * Function returns host of selected country
     *
     * @return hostname of connected server
     */
    @Deprecated
    public String getLastDialedHost() {
        return mLastDialedHost;
    }

    /**
     * Function returns connection method of selected country
     *
     * @return connection method of connected server
     */
    @Deprecated
    public String getLastDialedHostMethod() {
        return mLastDialedHostMethod;
    }

    /**
     * Function returns connected server type of selected country
     *
     * @return connected server type
     */
    @Deprecated
    public String getLastDialedHostServerType() {
        return mLastDialedHostServerType;
    }

    /**
     * Function returns last connected Protocol of selected country
     *
     * @return connection Protocol of connected server
     */
    @Deprecated
    public Protocol getLastDialedProtocol() {
        return mLastDialedProtocol;
    }

    /**
     * Method to get the list of countries optimized through a ping process.
     *
     * @param callback extends <code>CollectionCallback</code>
     * @see com.lorrovia.core.models.Country
     */
    public void getOptimizedCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        // Data centers are fetched only when the country inventory exists and no data-center list
        // is cached yet. If the fetch succeeds with null, the countries are returned from the
        // offline provider without pinging.
        if (mCountryInventoryList != null && mInventoryDataCenterList == null) {
            getDataCenters(new CollectionCallback<InventoryDataCenter>() {
                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }

                @Override
                public void onSuccess(List<InventoryDataCenter> dataCenters) {
                    mInventoryDataCenterList = dataCenters;
                    if (mInventoryDataCenterList != null)
                        doPingProcess(mCountryInventoryList, callback);
                    else {
                        // Offline countries are copied into a new list before being handed to the
                        // callback.
                        List<com.lorrovia.core.models.Country> countryList = new ArrayList<>(offlineInventoryProvider.getCountriesFromInventoryCountries(mCountryInventoryList));
                        callback.onSuccess(countryList);
                    }
                }
            });
        } else if (mCountryInventoryList != null) {
            // With data centers already cached, pinging starts at once. If the country inventory
            // is null, neither branch runs and the callback is never called.
            doPingProcess(mCountryInventoryList, callback);
        }
    }

    /**
     * Method to get list of physical countries.
     * Physical countries are <code>Country</code> objects by country ID.
     *
     * @param callback extends <code>CollectionCallback</code>
     * @see com.lorrovia.core.models.Country
     */
    public void getPhysicalCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }

            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                // A null or empty country list gives 5056. A list that has no non-virtual country
                // gives 5117.
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> physicalCountries = getPhysicalCountryList(countries);
                    if (physicalCountries == null || physicalCountries.isEmpty())
                        callback.onError(new AtomException(5117, Errors.getErrorMessage(5117)));
                    else {
                        callback.onSuccess(physicalCountries);
                    }
                } else
                    callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
            }
        });
    }

    List<com.lorrovia.core.models.Country> getPhysicalCountryList(List<com.lorrovia.core.models.Country> countryList) {
        // Keeps only non-virtual countries. An empty input gives an empty list, which the caller
        // turns into error 5117.
        return Linq.stream(countryList)
                .where(c -> !c.isVirtual())
                .toList();
    }

    List<Protocol> getProtocolList() {
        return mProtocolList;
    }

    /**
     * Serves the cached protocol list when present; otherwise it fetches remotely, directly or
     * through a single delayed retry when no repository is injected yet.
     */
    public void getProtocols(CollectionCallback<Protocol> callback) {
        if (mProtocolList == null) {
            if (atomRepository != null) {
                getRemoteProtocols(callback);
            } else {
                try {
                    // Without a repository, a single retry is posted 2000 ms later. The
                    // Handler uses the calling thread's Looper, or the main Looper when the thread
                    // has none, and any exception from creating or posting it is swallowed here,
                    // so the callback is never called in that case.
                    new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).postDelayed(() -> {
                        getRemoteProtocols(callback);
                    }, 2000);
                } catch (Exception e) {

                }
            }
        } else {
            // The cache is copied, so a caller changing the returned list cannot alter
            // mProtocolList.
            List<Protocol> protocols = new ArrayList<>(mProtocolList);
            callback.onSuccess(protocols);
        }
    }

    public long getProxyConnectionStartTime() {
        return proxyConnectionStartTime;
    }

    /**
     * This call will return the recommended country.
     *
     * @param callback extends <code>Callback</code>
     * @see com.lorrovia.core.models.Country
     */
    @Deprecated
    public void getRecommendedCountry(final Callback<com.lorrovia.core.models.Country> callback) {
        // All three location fields are null and only the country level is checked; only the
        // country of the resulting location reaches the caller.
        FilterLocation filterLocation = new FilterLocation(null, null, null);
        filterLocation.setCheckForCountryOnly(true);
        getRecommendedLocation(filterLocation, new Callback<com.lorrovia.core.models.Location>() {
            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }

            @Override
            public void onSuccess(com.lorrovia.core.models.Location location) {
                callback.onSuccess(location.getCountry());
            }
        });
    }

    /**
     * This call will return the recommended location.
     *
     * @param callback extends <code>Callback</code>
     * @see com.lorrovia.core.models.Location
     */
    public void getRecommendedLocation(final Callback<com.lorrovia.core.models.Location> callback) {
        // Calls the filtered overload with an all-null filter, so no location restriction applies.
        getRecommendedLocation(new FilterLocation(null, null, null), callback);
    }

    int getResellerId() {
        return resellerId;
    }

    /**
     * Lazily created and then shared, so every caller gets the same queue instance.
     */
    Queue<Server> getServerQueue() {
        if (mServerQueue == null) {
            mServerQueue = new LinkedList<>();
        }
        return mServerQueue;
    }

    public VPNProperties getVPNProperties() {
        // Stored properties are read only when nothing is held in memory and the configuration
        // enables persistence. They are deserialized from the data saved under the "VPNProperties"
        // key.
        if (vpnProperties == null && atomConfig.isPersistVPNDetails()) {
            vpnProperties = (VPNProperties) Common.getObjectFromXStream(Common.getSaveData(mContext, "VPNProperties"));
            // The loaded properties are also applied to the singleton, so any other reference to
            // the manager sees them.
            if (sInstance != null) {
                sInstance.setVpnProperties(vpnProperties);
            }
        }
        return vpnProperties;
    }

    public void getVPNServicePermission(Activity activity) {
        // Opens the VpnPermission activity with the REQUEST_VPN_PERMISSION request code; the
        // result comes back to that activity's onActivityResult.
        activity.startActivityForResult(new Intent(activity, VpnPermission.class), REQUEST_VPN_PERMISSION);
    }

    /**
     * Method to get list of virtual countries.
     * Virtual countries are <code>Country</code> objects by country ID.
     *
     * @param callback extends <code>CollectionCallback</code>
     * @see com.lorrovia.core.models.Country
     */
    public void getVirtualCountries(final CollectionCallback<com.lorrovia.core.models.Country> callback) {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onError(AtomException exception) {
                callback.onError(exception);
            }

            @Override
            public void onNetworkError(AtomException exception) {
                callback.onNetworkError(exception);
            }

            @Override
            public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                // Mirrors getPhysicalCountries: a null or empty list gives 5056, and a list with
                // no virtual country gives 5116.
                if (countries != null && !countries.isEmpty()) {
                    List<com.lorrovia.core.models.Country> physicalCountries = getVirtualCountryList(countries);
                    if (physicalCountries == null || physicalCountries.isEmpty())
                        callback.onError(new AtomException(5116, Errors.getErrorMessage(5116)));
                    else {
                        callback.onSuccess(physicalCountries);
                    }
                } else
                    callback.onError(new AtomException(5056, Errors.getErrorMessage(5056)));
            }
        });
    }

    List<com.lorrovia.core.models.Country> getVirtualCountryList(List<com.lorrovia.core.models.Country> countryList) {
        // Keeps only countries whose isVirtual returns true.
        return Linq.stream(countryList)
                .where(com.lorrovia.core.models.Country::isVirtual)
                .toList();
    }

    boolean isAndroidDedicatedDNSSupportedProtocol(String protocol) {
        // Under JUnit every protocol string, even an empty one, is accepted.
        if (Common.isJUnitTest()) {
            return true;
        }
        if (!TextUtils.isEmpty(protocol)) {
            // Unlike isAndroidSupportedProtocol, WireGuard is excluded here, so a WireGuard
            // connection fails this check.
            return protocol.equalsIgnoreCase("UDP") || protocol.equalsIgnoreCase("TCP") || protocol.equalsIgnoreCase("IKEV"); // Dedicated DNS is supported for UDP and TCP and IKEV
        }
        return false;
    }

    boolean isAndroidSupportedProtocol(String protocol) {
        // Under JUnit every protocol string is accepted; otherwise the match is case-insensitive
        // and empty or null input gives false.
        if (Common.isJUnitTest()) {
            return true;
        }
        if (!TextUtils.isEmpty(protocol)) {
            return protocol.equalsIgnoreCase("UDP") || protocol.equalsIgnoreCase("TCP") || protocol.equalsIgnoreCase("IKEV") || protocol.equalsIgnoreCase("WireGuard");
        }
        return false;
    }

    /**
     * Method to check if the IKS service is running
     *
     * @return true if the service is running, otherwise false
     */
    public boolean isIKSServiceRunning() {
        // Asks IKSManager for the manager's context whether IKS is enabled; the result reflects
        // IKSManager's state for that context.
        return IKSManager.getInstance(getContext()).isIKSEnabled();
    }

}
