/*
 * Connects and disconnects the VPN across several protocols and serves cached lists of channels,
 * countries and cities. connect runs its checks in a fixed order: proxy permission, network, a
 * pending connection-over-connection switch, the current status. It then either disconnects first,
 * rejects the call or dials. The protocol in use is kept as a string in vpnType, with null meaning
 * the proxy path, and disconnect and getConnectedIp branch on it. Disconnect reasons are written
 * to the shared ConnectionDetails singleton. List getters return a copy of the cache, fetch it, or
 * retry once after two seconds when the repository is not yet injected.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Location;
import com.lorrovia.netguard.IKSManager;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.wireguard.android.backend.Tunnel;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.StatusListener;
import de.blinkt.openvpn.core.VpnStatus;
import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import org.strongswan.android.logic.VpnStateService;

/**
 * Registered as a listener for strongSwan state, internet connectivity and WireGuard state
 * changes, so one instance observes all three sources.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Injected, so it is null until injection has run; disconnectWireGuard reads its tunnel state
     * before stopping it.
     */
    @Inject
    public
    WireGuardVPNConfiguration wireGuardVPNConfiguration;
    /**
     * Null until injection has run, which is why the list getters schedule a delayed retry instead
     * of fetching at once.
     */
    @Inject
    AtomRepository atomRepository;
    // Current VPN Properties
    public VPNProperties vpnProperties;
    /**
     * Set to "Disconnected" by every disconnect path that reaches a protocol.
     */
    public String vpnState;
    public Context mContext;
    private AtomController atomController;
    // Last connected time
    private String mLastConnectedTime;
    private VpnStateService mIkevStateService;
    private IOpenVPNServiceInternal mOVpnService;
    /**
     * One of "STRONG_SWAN", "OPEN_VPN" or "WIRE_GUARD"; null sends disconnect down the proxy path
     * and makes getConnectedIp return an empty string.
     */
    private String vpnType;

    /**
     * Static, so one lazily built configuration is shared by every instance of this class.
     */
    private static AtomConfiguration mAtomConfiguration;
    private ApiUrls mApiUrls;
    /**
     * Non-null while a connection-over-connection switch is pending; any connect call made in that
     * time is rejected with error 5129.
     */
    private VPNProperties cocVpnProperties;
    private String initiatingCOCTime;
    private String mSecretKey;
    /**
     * These lists stay null until loaded; null is what triggers a fetch, and callers receive
     * copies rather than the lists themselves.
     */
    List<Channel> mChannelList;
    List<Country> mCountryList;
    List<City> mCityList;
    /**
     * Derived from mCountryList; an empty list is treated like an absent one and is rebuilt on the
     * next request.
     */
    private List<Country> mCountriesForSmartDialingList;
    private boolean mIsCancel;
    /**
     * Static flag that decides whether proxy dialing is permitted at all; connect rejects PROXY
     * dialing with error 6006 while it is false.
     */
    static boolean isWhiteListedApplication;

    /**
     * Marks the VPN profile as not set, stored with the multi-process helper, and blanks the saved
     * WireGuard configuration.
     */
    public void clearVPNProfile() {
        Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", false);
        Common.saveData(mContext, "lastSavedWireGuardConfig", "");
    }

    public void connect(Context context, VPNProperties vpnProperties) {
        // Runs before anything else, so a rejected proxy request leaves the always-on service
        // running and the always-on flag untouched.
        if (vpnProperties.getDialingType() == DialingType.PROXY && !isWhiteListedApplication) {
            int errorCode = ErrorCodes.INSTANCE.get_6006();
            String message = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
            ConnectException e = new ConnectException(message);
            AtomValidationException atomValidationException = new AtomValidationException(errorCode, message, e);
            onDialError(atomValidationException, ConnectionDetails.getConnectionDetails());
            return;
        }
        // Stops the always-on service and clears its trigger flag before any dial or check below,
        // so the coming connection is not recorded as started by always-on.
        Intent stopVPNAPIIntent = new Intent(context, AtomAlwaysOnService.class);
        stopVPNAPIIntent.setAction("stopService");
        context.startService(stopVPNAPIIntent);
        ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);

        // VPN MANAGEMENT
        if (!Common.isConnected(context)) {
            ConnectException e = new ConnectException(Errors.getErrorMessage(5041));
            AtomValidationException atomException = new AtomValidationException(5041, Errors.getErrorMessage(5041), e);
            onDialError(atomException, ConnectionDetails.getConnectionDetails());
            return;
        }
        // Only one switch may be pending; a second connect while cocVpnProperties is set gets
        // 5129.
        if (cocVpnProperties != null) {
            Common.printTestLog("Connection over connection is already in progress");
            IllegalStateException e = new IllegalStateException(Errors.getErrorMessage(5129));
            AtomValidationException atomException = new AtomValidationException(5129, Errors.getErrorMessage(5129), e);
            onDialError(atomException, ConnectionDetails.getConnectionDetails());
            return;
        }
        // Records the new properties and start time, tags the disconnect as COCDisconnected, then
        // disconnects. Because cocVpnProperties is set before disconnect runs, overlapping connect
        // calls already hit the 5129 check.
        if (isVPNAlreadyConnected(context)) {

            this.cocVpnProperties = vpnProperties;
            this.cocVpnProperties.isConnectionOverConnection = true;
            initiatingCOCTime = Common.getCurrentTime(Calendar.getInstance());
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.COCDisconnected);
            disconnect(context);
        } else if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            IllegalStateException e = new IllegalStateException(Errors.getErrorMessage(5104));
            AtomValidationException atomException = new AtomValidationException(5104, Errors.getErrorMessage(5104), e);
            onDialError(atomException, ConnectionDetails.getConnectionDetails());
        } else {
            startConnect(vpnProperties, context);
        }
    }

    // API to decrypt data
    public String decrypt(String str) {
        try {
            return CryptoHelper.decrypt(str, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public void disableIks() {
        IKSManager.getInstance(getContext()).disableIks();
    }

    // Disconnect VPN
    public void disconnect(Context context) {
        String tag = "disconnect() called with: context = [" + context + "]";
        if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            // Clears the cancel flag both here and on the controller's shared status before
            // dispatching on the protocol.
            mIsCancel = false;
            if (null != atomController) {
                if (null != AtomController.mStatus) {
                    AtomController.mStatus.setIsCancel(false);
                }
            }
            try {
                // A null vpnType means the proxy is the active connection; this branch sets
                // vpnState itself and returns early.
                if (null == vpnType) {
                    if (!isWhiteListedApplication) {
                        int errorCode = ErrorCodes.INSTANCE.get_6006();
                        String message = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
                    }
                    // The cancelled flag is reset only when the proxy reports itself connected.
                    if (AtomProxyManager.instance.isConnected()) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                    }
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    // Manual is written only when no reason is set yet, so a COCDisconnected
                    // reason set by connect survives. For example, connect on a live tunnel leaves
                    // COCDisconnected in place here.
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    AtomProxyManager.instance.disconnect(context);
                    vpnState = "Disconnected";
                    return;
                }
                if (vpnType.equals("STRONG_SWAN")) {
                    // The strongSwan disconnect happens only when its state service is bound;
                    // otherwise no flags are written.
                    if (mIkevStateService != null) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                        ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                        ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                        mIkevStateService.disconnect();
                    }
                } else if (vpnType.equals("OPEN_VPN")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    mOVpnService.stopVPN(false);
                } else if (vpnType.equals("WIRE_GUARD")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    disconnectWireGuard(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                String errorMessage = e.getLocalizedMessage();
            }
            vpnState = "Disconnected";
        } else if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
        }
    }

    // Disconnect from wireguard
    public void disconnectWireGuard(boolean isFromNotification) {
        try {
            Common.printTestLog("AtomManager.disconnectWireguard called");
            if (wireGuardVPNConfiguration.getTunnel().getState() == Tunnel.State.UP) {
                this.vpnState = "Disconnected";
                ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(isFromNotification);
                if (null != wireGuardVPNConfiguration)
                    wireGuardVPNConfiguration.stopWireGuard();
            }
        } catch (Exception e) {

        }
    }

    // Enable IKS services
    public boolean enableIks() {
        // After a manual connection-over-connection disconnect the internet kill switch is not
        // enabled, so the server switch is not blocked by it.
        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == DisconnectionMethodType.COCDisconnected && ConnectionDetails.getConnectionDetails().isDisconnectedManually())
            return false;
        // Needs API 22 or newer, properties that request IKS, and a non-proxy dialing type;
        // otherwise the result is false.
        if (Build.VERSION.SDK_INT >= 22) {
            if (null != vpnProperties && vpnProperties.enableIKS && vpnProperties.getDialingType() != DialingType.PROXY) {
                return IKSManager.getInstance(getContext()).enableIks();
            }
        }
        return false;
    }

    // API to encrypt data
    public String encrypt(String str) {
        try {
            return CryptoHelper.encrypt(str, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Reads the secure setting "always_on_vpn_app". It returns "" below API 22 or on error, and
     * may return null when the setting is absent.
     */
    public String getAlwaysOnVPNApp() {
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                return Settings.Secure.getString(getAppInstance().getContentResolver(), "always_on_vpn_app");
            } catch (Exception e) {
                e.toString();
            }
        }
        return "";
    }

    /**
     * Built once from mSecretKey on the first call; a later change to mSecretKey does not affect
     * the cached static configuration.
     */
    public AtomConfiguration getAtomConfiguration() {
        if(mAtomConfiguration != null)
            return mAtomConfiguration;

        mAtomConfiguration = new AtomConfiguration.Builder(mSecretKey).build();
        return mAtomConfiguration;
    }

    // Get all available channels
    public void getChannels(final CollectionCallback<Channel> callback) {
        if (mChannelList == null) {
            if (atomRepository != null) {
                getRemoteChannels(callback);
            } else {
                try {
                    new Handler().postDelayed(() -> getRemoteChannels(callback), 2000);
                } catch (Exception e) {
                }
            }
        } else {
            // A copy is passed so callers cannot change the cached list.
            callback.onSuccess(new ArrayList<>(mChannelList));
        }
    }

    /**
     * Returns the live cached list, which may still be null.
     */
    List<Channel> getChannelsList() {
        return this.mChannelList;
    }

    // Get all available cities
    public void getCities(final CollectionCallback<City> callback) {
        if (mCityList == null) {
            if (atomRepository != null) {
                getRemoteCities(callback);
            } else {
                try {
                    new Handler().postDelayed(() -> getRemoteCities(callback), 2000);
                } catch (Exception e) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mCityList));
        }
    }

    List<City> getCitiesList() {
        return this.mCityList;
    }

    // Get connected IP Address
    public String getConnectedIp() {
        if (this.vpnType == null)
            return "";
        if (vpnType.equals("STRONG_SWAN")) {
            if (this.mIkevStateService != null && this.mIkevStateService.getState() == VpnStateService.State.CONNECTED) {
                return parsedIpFromLogIKev();
            }
        } else if (vpnType.equals("OPEN_VPN")) {
            String log = VpnStatus.getLastCleanLogMessage(mContext);
            if (log != null && !TextUtils.isEmpty(log)) {

                // The log is split on ':' and the second piece on ','; for a line shaped "A:B,C"
                // the result is "C". With no comma it falls back to the device address, and with
                // no colon it returns "".
                String[] tempArr1 = log.split(":");
                if (tempArr1 != null && tempArr1.length > 1) {
                    String[] tempArr2 = tempArr1[1].split(",");
                    if (tempArr2 != null && tempArr2.length > 1) {
                        return tempArr2[1];
                    } else
                        return Common.getIPAddress(true);
                }
            }
        }
        return "";
    }

    // Get connected server location
    public void getConnectedLocation(final Callback<Location> callback) {
        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {
            if (atomRepository != null) {
                atomRepository.getConnectedLocation(mApiUrls.getIpmanagement_getIPlocation(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<LocationResponse>() {

                    @Override
                    public void onError(AtomException error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onNetworkError(AtomException atomException) {
                        callback.onNetworkError(atomException);
                    }

                    @Override
                    public void onSuccess(LocationResponse locationResponse) {
                        // The callback is called only when a response arrived and the country list
                        // is loaded; otherwise the success path ends silently.
                        if (locationResponse != null && mCountryList != null) {
                            Location location = new Location();
                            if (locationResponse.getClientIP() != null)
                                location.setIp(locationResponse.getClientIP().getClientIP());
                            if (locationResponse.getCountry() != null) {
                                // Country is matched by name ignoring case and city by id against
                                // the cached lists; on no match that field of the Location stays
                                // unset.
                                Country country = Linq.stream(mCountryList).where(item -> item.getCountry().equalsIgnoreCase(locationResponse.getCountry().getCountry())).firstOrNull();
                                if (country != null)
                                    location.setCountry(country);
                            }
                            if (locationResponse.getCity() != null && mCityList != null) {
                                City city = Linq.stream(mCityList).where(item -> item.getId() == locationResponse.getCity().getId()).firstOrNull();
                                if (city != null)
                                    location.setCity(city);
                            }
                            if (locationResponse.getServer() != null)
                                location.setServer(locationResponse.getServer());
                            callback.onSuccess(location);
                        }
                    }
                });
            }
        } else {
            IllegalStateException e = new IllegalStateException(Errors.getErrorMessage(5102));
            AtomValidationException atomException = new AtomValidationException(5102, Errors.getErrorMessage(5102), e);
            callback.onError(atomException);
        }
    }

    // Returns VPN connected time
    public Date getConnectedTime(Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            mLastConnectedTime = StatusListener.mLastConnectedTime;
            if (TextUtils.isEmpty(mLastConnectedTime)) {
                SharedPreferences prefs = Preferences.getDefaultSharedPreferences(context);
                mLastConnectedTime = prefs.getString("lastConnectedTime", "");
            }

            if (!TextUtils.isEmpty(mLastConnectedTime)) {
                try {
                    return dateFormat.parse(mLastConnectedTime);

                } catch (ParseException e) {
                    // A parse failure returns null but keeps mLastConnectedTime, unlike the
                    // not-connected path below, which blanks it.
                    return null;
                }
            }
        }
        mLastConnectedTime = "";
        return null;
    }

    // Get connection details
    public ConnectionDetails getConnectionDetails() {
        if (atomConfig.isPersistVPNDetails()) {
            try {
                String data = Common.getSaveData(mContext, "ConnectionDetails");
                if (!TextUtils.isEmpty(data)) {
                    ConnectionDetails connectionDetailsTemp = (ConnectionDetails) Common.getObjectFromXStream(data);
                    if (null != connectionDetailsTemp) {
                        ConnectionDetails.setConnectionDetails(connectionDetailsTemp);
                    }
                }
            } catch (Exception e) {

            }
        }
        return ConnectionDetails.getConnectionDetails();
    }

    Context getContext() {
        return mContext;
    }

    // Get all available countries
    public void getCountries(final CollectionCallback<Country> callback) {
        if (mCountryList == null) {
            if (atomRepository != null) {
                getRemoteCountries(callback);
            } else {
                try {
                    new Handler().postDelayed(() -> getRemoteCountries(callback), 2000);
                } catch (Exception e) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mCountryList));
        }
    }

    // Get countries for smart dialing
    public void getCountriesForSmartDialing(CollectionCallback<Country> callback) {
        if (mCountriesForSmartDialingList != null && !mCountriesForSmartDialingList.isEmpty()) {
            callback.onSuccess(new ArrayList<>(mCountriesForSmartDialingList));
        } else {
            if (mCountryList == null) {
                if (atomRepository != null) {
                    getRemoteCountries(new CollectionCallback<Country>() {
                        @Override
                        public void onError(AtomException atomException) {
                            callback.onError(atomException);
                        }

                        @Override
                        public void onNetworkError(AtomException atomException) {
                            // Network errors are reported through onError, not onNetworkError, so
                            // callers see one error path.
                            callback.onError(atomException);
                        }

                        @Override
                        public void onSuccess(List<Country> collection) {

                            // Derived from the mCountryList field rather than from the collection
                            // argument; an empty or null result becomes error 5056.
                            mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);

                            if (mCountriesForSmartDialingList != null && !mCountriesForSmartDialingList.isEmpty()) {
                                ArrayList<Country> returnCountryList = new ArrayList<>(mCountriesForSmartDialingList);
                                callback.onSuccess(returnCountryList);
                            } else {
                                AtomException e = new AtomException(5056, Errors.getErrorMessage(5056));
                                callback.onError(e);
                            }

                        }
                    });
                } else {
                    try {
                        // The retry re-enters this method only if the repository has been injected
                        // by then; otherwise it does nothing and the callback is not called.
                        new Handler().postDelayed(() -> { if (atomRepository != null) getCountriesForSmartDialing(callback); }, 2000);
                    } catch (Exception e) {
                    }
                }
            } else {
                // With countries already cached only a null result fails with 5056, so an empty
                // list is passed to onSuccess here.
                mCountriesForSmartDialingList = getSmartCountriesListFromCountryWithDataCenter(mCountryList);

                if (mCountriesForSmartDialingList != null) {
                    ArrayList<Country> returnCountryList = new ArrayList<>(mCountriesForSmartDialingList);
                    callback.onSuccess(returnCountryList);
                } else {
                    AtomException e = new AtomException(5056, Errors.getErrorMessage(5056));
                    callback.onError(e);
                }
            }
        }
    }

    /**
     * Returns the live cached country list, which may still be null.
     */
    List<Country> getCountryList() {

        return this.mCountryList;
    }
}
