package com.lorrovia.sdk.android;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.SmartConnectTag;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardGlobalController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.wireguard.android.backend.Tunnel;
import de.blinkt.openvpn.core.StatusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kotlin.Result;

import org.json.JSONException;
import org.strongswan.android.logic.VpnStateService;

@SuppressWarnings("CanBeFinal")
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener,WireguardStateChangeListener {

    private static Application appInstance;

    @Inject
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;

    @Nullable
    private static AtomManager sInstance;

    @Nullable
    private ApiUrls mApiUrls;
    @Nullable
    private static final List<VPNStateListener> mVpnStateListeners;
    public String vpnState;
    public VPNProperties vpnProperties;
    private String uUID;
    public Context mContext;

    private PolicyJsonResponse policyJson;
    private IP2LocationResponse sourceCountry;
    /**
     * Together with `isIKEVDisconnectAndStopRetryCalled`, a true value stops `stateChanged` from
     * reporting the IKEv2 connecting state again.
     */
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    /**
     * When true, an IKEv2 DISABLED state is only logged and `onDisconnected` is not called.
     */
    private boolean mIsCancel;
    private PingManager mPingManager;
    private VpnStateService mIkevStateService;

    private  VPNCredentials vpnCredentials;
    protected TimeTaken timeTaken;
    private ProxyCredentials proxyCredentials;

    /**
     * Compared with the current time in `onInternetConnectivityChanged` to decide whether enough
     * time has passed to ping the data centers again.
     */
    private String lastSuccessfulPingTime;
    /**
     * While false, every successful data-center fetch in `populateDataCenters` starts a fresh ping
     * of all data centers.
     */
    private boolean isPingOptimizationSuccessful;
    /**
     * Passed unchanged to each CONNECTED notification update as its connected-since time.
     */
    private long mConnectedNotificationTime;
    private @Nullable String isMultiPortEnabledFromProtocol;
    private @Nullable Protocol tertiaryProtocol;
    private @Nullable Protocol secondaryProtocol;
    OfflineInventoryProvider offlineInventoryProvider;
    private String mLastConnectedTime;

    List<InventoryDataCenter> mInventoryDataCenterList;
    List<Protocol> mProtocolList;
    List<InventorySmartConnect> mSmartConnectInventoryList;

    private int resellerId;

    /**
     * Network-change pinging runs only when this equals exactly 1.
     */
    int numOfRunningActivities;

    @Inject
    TrafficMonitor trafficMonitor;

    @Nullable
    private Observer<TrafficUpdate> mTrafficObserver;

    static {
        sInstance = null;
        mVpnStateListeners = new ArrayList<>();
    }

    /**
     * Lazily loads `policy.json` the first time, when a provider exists. Without a source location
     * it answers false. With a policy, a city match is checked before a country match. Without
     * one, it falls back to the first country of the inventory's default policy. Example: source
     * city "X" matches a policy city whose tag contains "TAG_OVPN_OBF", so the method returns true
     * without looking at the country.
     */
    public boolean isObfuscatedServerRequired() {
        if(offlineInventoryProvider != null && policyJson == null){
            policyJson = offlineInventoryProvider.getPolicyJsonFromLocal("policy.json");
        }
        if (sourceCountry == null)
            return false;

        if (policyJson != null) {
            // An untagged or unmatched city does not decide the answer; control falls through to
            // the country check.
            if (sourceCountry.getCity() != null) {
                City city = Linq.stream(policyJson.getCity()).where(it -> it.getName() != null && it.getName().equals(sourceCountry.getCity())).firstOrNull();
                boolean isCityOBF = city != null && city.getTag() != null && city.getTag().contains("TAG_OVPN_OBF");
                if (isCityOBF)
                    return isCityOBF;
            }

            // The guard tests the country name, but the match is made on the ISO-2 code.
            if (sourceCountry.getCountry() != null) {
                String isoCode = sourceCountry.getIso2();
                Country country = Linq.stream(policyJson.getCountry()).where(it -> it.getIsoCode() != null && it.getIsoCode().equals(isoCode)).firstOrNull();
                boolean isCountryOBF = country != null && country.getTag() != null && country.getTag().contains("TAG_OVPN_OBF");
                if (isCountryOBF)
                    return isCountryOBF;
            }

        } else {
            // Only the first country in the default policy is consulted; an empty list or a
            // missing body gives false.
            InventoryResponse inventoryResponse = offlineInventoryProvider.getLocalFileData();
            if (inventoryResponse != null && inventoryResponse.getBody() != null && inventoryResponse.getBody().getDefaultPolicy() != null &&
                    inventoryResponse.getBody().getDefaultPolicy().getCountry() != null && !inventoryResponse.getBody().getDefaultPolicy().getCountry().isEmpty()) {
                Country country = inventoryResponse.getBody().getDefaultPolicy().getCountry().get(0);
                boolean isCountryOBF = country.getTag() != null && country.getTag().contains("TAG_OVPN_OBF");
                return isCountryOBF;
            }
        }
        return false;
    }

    /**
     * `VpnService.prepare` returns null once the user has granted VPN permission, which is the
     * only case that yields true. Any exception leaves the answer false.
     */
    public boolean isVPNServicePrepared(Context context) {
        boolean prepared = false;
        try
        {
            Intent intent;
            intent =	VpnService.prepare(context);
            if (intent == null) {
                prepared = true;
            }
        } catch (Exception e) {

        }
        return prepared;
    }

    /**
     * Errors 5036 come from argument validation. `checkProtocolSupport` runs outside the try
     * block, so its exceptions reach the caller unchanged. Inside the try block, an empty
     * smart-connect inventory or any failure becomes error 5096. Returns false when no instance
     * exists.
     */
    public boolean isSmartConnectAvailableOnProtocolAndTags(Protocol protocol, List<SmartConnectTag> tags) throws AtomException {
        Preconditions.Conditions.checkNotNull(protocol, "protocol", 5036);
        Preconditions.Conditions.checkValidProtocol(protocol, "protocol", 5036);
        if (sInstance != null) {
            Preconditions.Conditions.checkProtocolSupport(mProtocolList, protocol);
            try {
                if (offlineInventoryProvider == null)
                    offlineInventoryProvider = new OfflineInventoryProvider(sInstance);
                if (mSmartConnectInventoryList == null || mSmartConnectInventoryList.isEmpty())
                    throw new AtomException(5096, Errors.getErrorMessage(5096));
                return offlineInventoryProvider.isSmartConnectServerExist(protocol, tags);
            } catch (Exception e) {
                throw new AtomException(5096, Errors.getErrorMessage(5096));
            }
        }
        return false;
    }

    /**
     * Called when the IKEv2 tunnel is stopped from the notification. It marks the state
     * Disconnected, ends the traffic session and records the disconnect as manual and
     * notification-driven.
     */
    public void onIkevDisconnected() {
        if (AtomManager.getInstance() != null) {
            AtomManager.getInstance().vpnState = "Disconnected";
            trafficMonitor.endSession();
            clearConnectedStatus();
            clearLastConnectedTime();
        }
        try {
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
            // With listeners present, `onDisconnected` reports the event. With none, the flags are
            // written to preferences and the analytics event is sent directly.
            if (mVpnStateListeners != null && !mVpnStateListeners.isEmpty()) {
                onDisconnected(false);
            } else {
                try {
                    // `disconnect_event_sent` is saved as true before tracking and reset to false
                    // if tracking throws `JSONException`, or if any step above throws.
                    Common.saveBoolean(getContext(), "notification_disconnect", true);
                    Common.saveBoolean(getContext(), "disconnect_event_sent", true);
                    Common.printTestLog("AtomManager.onDisconnectFromNotification Disconnected Event sent");
                    MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());
                } catch (JSONException e) {
                    Common.saveBoolean(getContext(), "disconnect_event_sent", false);
                }
            }
        } catch (Exception e) {
            Common.saveBoolean(getContext(), "disconnect_event_sent", false);
        }
    }


    /* IKEV specific */
    private final ServiceConnection mIkevServiceConnection;


    /*
     *  Lifecycle Methods
     */
    public void onIkevServiceCreated(Service vpnService) {
        // Registers this object as the state listener so strongSwan state changes reach
        // `stateChanged`. It also handles binding to a tunnel that is already connected, by
        // calling `onConnected` at once.
        Common.printTestLog("mIkevServiceConnection onServiceConnected");
        mIkevStateService = (VpnStateService) vpnService;
        mIkevStateService.registerListener(AtomManager.this);
        // state ordinal 2 is the connected state
        if (mIkevStateService.getState().ordinal() == 2) {
            onConnected();
        }

    }

    /*
     *  Listener methods
     * */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Only regaining connectivity is acted on. If reading the remote config throws, the flag
        // stays false and `timeInterval` stays -1, which disables both branches of the later test.
        if (isConnected) {
            boolean isPingOptimizationEnabledFromRemoteConfig = false;
            double timeInterval = -1;
            try {
                if (offlineInventoryProvider.getRemoteConfig().isOptimizationOnNetworkChangeEnable()==1) {
                    isPingOptimizationEnabledFromRemoteConfig = true;
                    timeInterval = offlineInventoryProvider.getRemoteConfig().getOptimizationTimeIntervalInSeconds();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            String currentTime = Common.getCurrentTime(Calendar.getInstance());
            // Seconds since the last successful ping, used by the time-interval branch below.
            double timeDifferenceInSeconds = Common.getTimesDifferenceInDouble(lastSuccessfulPingTime, currentTime);


            // `timeInterval` is only set when the remote flag is 1, so both branches need that
            // flag. Example: interval 300 and last ping 400 seconds ago, so 400 >= 300 triggers
            // even when `vpnProperties` has optimization off.
            if ((vpnProperties != null && vpnProperties.isUseOptimization() && isPingOptimizationEnabledFromRemoteConfig) ||
                    ((timeInterval > 0) && (timeDifferenceInSeconds >= timeInterval))) {
                // Pings only while disconnected, with a context and exactly one running activity.
                if (getCurrentVpnStatus(appInstance).equalsIgnoreCase("DISCONNECTED")
                && mContext != null && numOfRunningActivities == 1) {
                    pingAllDataCenters();
                }

            }
        }

    }

    /**
     * Saves the connected time and reports the state before the notification and `onConnected`.
     * The traffic observer work is posted to the main looper, so it runs on the main thread
     * whichever thread reported the tunnel state.
     */
    public void onWireGuardConnected(){
        saveLastConnectedTime();
        onStateChange("Connected");
        wireGuardVPNConfiguration.updateNotification("CONNECTED");
        onConnected();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Observe traffic updates and update notifications
                trafficMonitor.startSession();
                // Drops the previous observer so a reconnect does not leave two observers updating
                // the notification and the listeners.
                if (mTrafficObserver != null) {
                    trafficMonitor.getTrafficStatus().removeObserver(mTrafficObserver);
                }
                mTrafficObserver = trafficUpdate -> {
                    if (trafficUpdate != null) {
                        // The notification is refreshed only while the status reads CONNECTED, but
                        // listeners receive packet figures on every non-null update.
                        if (getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                            NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "CONNECTED", mConnectedNotificationTime, trafficUpdate);
                        }
                        for (VPNStateListener listener : mVpnStateListeners) {
                            listener.onPacketsTransmitted(trafficUpdate.getSessionDownloadString(), trafficUpdate.getSessionUploadString(), trafficUpdate.getDownloadSpeedString(), trafficUpdate.getUploadSpeedString());
                        }
                    }
                };
                trafficMonitor.getTrafficStatus().observeForever(mTrafficObserver);
            }
        });
    }

    @Override
    public void onWireGuardStateChanged(Tunnel.State newState) {
        Common.printTestLog("AtomManager.onWireGuardStateChanged "+ newState.name());
        // UP and DOWN map directly. TOGGLE is resolved by querying the tunnel's actual state. Any
        // other state is ignored.
        switch (newState) {
            case UP: {
                onWireGuardConnected();
            }
            break;
            case DOWN: {
                onWireGuardDisconnected();
            }
            break;
            case TOGGLE: {
                if (WireguardGlobalController.getState(wireGuardVPNConfiguration.getTunnel()) == Tunnel.State.UP) {
                    onWireGuardConnected();
                } else {
                    onWireGuardDisconnected();
                }
            }
            break;
        }
    }

    /**
     * The `PingManager` is created on first use. An empty server address is reported through
     * `callback.onError` with code 5126 before any network work. Connectivity is then checked with
     * a 2000 timeout. A response without a body gives 5124, and no connectivity gives a network
     * error 5041.
     */
    public void pingDedicatedIPServer(DedicatedIPServerPing dedicatedIPServerPing, final Callback<DedicatedIPServerPing> callback) {
        if (mPingManager == null)
            mPingManager = new PingManager();
        try {
            Preconditions.Conditions.checkNotEmpty(dedicatedIPServerPing.getServerAddress(), "Server Address", 5126);
        } catch (AtomValidationException e) {
            callback.onError(e);
            return;
        }
        Common.internetConnectivityAvailable(getAppInstance().getApplicationContext(), 2000, mApiUrls, AtomManager.getInstance().getVPNProperties(), isConnectionAvailable -> {
            if (isConnectionAvailable) {
                mPingManager.doPingDedicatedServer(dedicatedIPServerPing, response -> {
                    if (response.getBody() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.getBody());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new AtomException(5124, Errors.getErrorMessage(5124)));
                        }
                    }

                });
            } else {
                callback.onNetworkError(new AtomException(5041, Errors.getErrorMessage(5041)));
            }
        });
    }

    /**
     * Requests the acknowledgement servers and ignores the outcome in every callback; any effect
     * comes from `getAcknowledgementServers` itself. The `populateChannels`, `populateCities`,
     * `populateCountries` and `populateSmartConnect` methods below follow the same pattern.
     */
    void populateAcknowledgmentServers() {
        getAcknowledgementServers(new CollectionCallback<InventoryAcknowledgementServer>() {
            @Override
            public void onSuccess(List<InventoryAcknowledgementServer> data) {
            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    void populateChannels() {
        getChannels(new CollectionCallback<Channel>() {
            @Override
            public void onSuccess(java.util.List<Channel> data) {

            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    void populateCities() {
        getCities(new CollectionCallback<com.lorrovia.core.models.City>() {
            @Override
            public void onSuccess(List<com.lorrovia.core.models.City> data) {

            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    void populateCountries() {
        getCountries(new CollectionCallback<com.lorrovia.core.models.Country>() {
            @Override
            public void onSuccess(java.util.List<com.lorrovia.core.models.Country> data) {

            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    /**
     * The only populate method that keeps its result. It stores the data centers and pings them
     * unless ping optimization has already succeeded.
     */
    void populateDataCenters() {
        getDataCenters(new CollectionCallback<InventoryDataCenter>() {
            @Override
            public void onSuccess(List<InventoryDataCenter> data) {
                mInventoryDataCenterList = data;
                if(!isPingOptimizationSuccessful) {
                    pingAllDataCenters();
                }
            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    void populateSmartConnect() {
        getSmartConnect(new CollectionCallback<InventorySmartConnect>() {
            @Override
            public void onSuccess(List<InventorySmartConnect> data) {

            }

            @Override
            public void onError(com.lorrovia.core.exceptions.AtomException error) {

            }

            @Override
            public void onNetworkError(com.lorrovia.core.exceptions.AtomException error) {

            }
        });
    }

    /**
     * A null dialing type, like any type other than PROXY, takes the plain `reconnect` path.
     */
    public void reconnect(Context context, DialingType dialingType) {
        if (dialingType != null && dialingType == DialingType.PROXY) {
            reconnectProxy(context);
        } else {
            reconnect(context);
        }
    }


    void setIsMultiPortEnabledFromProtocol(String isPorts) {
        isMultiPortEnabledFromProtocol = isPorts;
    }

    void setLocalSecondaryProtocol(@Nullable Protocol secondaryProtocol) {
        this.secondaryProtocol = secondaryProtocol;
    }

    void setLocalTertiaryProtocol(@Nullable Protocol tertiaryProtocol) {
        this.tertiaryProtocol = tertiaryProtocol;
    }


    /**
     * Rejects non-whitelisted resellers with proxy error 6006 before touching any stored
     * credentials.
     */
    public void setProxyCredentials(String proxyUserName, String proxyPassword, Callback<Void> callback){
        if(!isWhiteListedReseller(resellerId)) {
            int code = ErrorCodes.INSTANCE.get_6006();
            String mssg = ErrorCodes.INSTANCE.getErrorMessage(code);
            callback.onError(new AtomException(code, mssg));
            return;
        }
        // Logout happens only when both the user name and the password differ. Example: stored
        // "a"/"p" with new "a"/"q" keeps the session and just replaces the credentials.
        if(proxyCredentials != null && !proxyCredentials.getUserName().equals(proxyUserName) && !proxyCredentials.getPassword().equals(proxyPassword)){
            // logout user
            AtomProxyManager.instance.logout();
        }
        // The other three credential fields are empty strings; the stored value is replaced again
        // by the proxy manager's own credentials on success.
        proxyCredentials = new ProxyCredentials("", "", proxyUserName,"", proxyPassword);
        AtomProxyManager.instance.withCredentials(proxyCredentials, new ContinuationCallback<String>() {
            @Override
            public void resumeWith(Object result) {
                // On failure the credentials are cleared, but only an `AtomProxyException` is
                // passed to the callback. A String result means success, and the credentials are
                // re-read from the proxy manager.
                if(result instanceof Result.Failure){
                    // error
                    proxyCredentials = null;
                    Throwable exception = ((Result.Failure) result).exception;
                    if (exception instanceof AtomProxyException) {
                        AtomProxyException proxyException = (AtomProxyException) exception;
                        callback.onError(new AtomException(proxyException.getCode(), proxyException.getMessage()));
                    }
                } else if(result instanceof String){
                    proxyCredentials = AtomProxyManager.instance.getCredentials();
                    callback.onSuccess(null);

                }
            }

        });

    }

    void setResellerId(int resellerId) {
        this.resellerId = resellerId;
    }

    public void setTimeTakenToGetConnectionSpeedResponse(double timeTakenToGetConnectionSpeedResponse) {
        timeTaken.setTimeTakenToGetConnectionSpeedResponse(timeTakenToGetConnectionSpeedResponse);
    }

    /**
     * A UUID and explicit VPN credentials are mutually exclusive: each setter clears the other.
     * Both return this, so calls can be chained.
     */
    public AtomManager setUUID(String uuid) {
        this.uUID = uuid;
        this.vpnCredentials = null;
        return this;
    }

    public AtomManager setVPNCredentials(VPNCredentials vpnCredentials)  {
        // The multi-process flag is skipped when `Common.isJUnitTest` reports a JUnit run.
        if(!Common.isJUnitTest())
            Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", true);
        this.vpnCredentials = vpnCredentials;
        this.uUID = null;
        return this;
    }

    void setVpnProperties(VPNProperties vpnProperties) {
        this.vpnProperties = vpnProperties;
    }

    /**
     * The state parameter is ignored; both the state and the error are read from
     * `mIkevStateService`, so `onIkevServiceCreated` must have run first. The state switch and the
     * error switch both run on every call.
     */
    @Override
    public void stateChanged(VpnStateService.State state) {

        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        VpnStateService.State connectionState = mIkevStateService.getState();
        VpnStateService.ErrorState errors = mIkevStateService.getErrorState();
        Common.printTestLog("Atom Manager IKEV connectionState " + connectionState.name());
        Common.printTestLog("Atom Manager IKEV errors " + errors.name());
        // connection states by ordinal: 0 disabled, 1 connecting, 2 connected, 3 disconnecting
        switch (connectionState.ordinal()) {
            // Same observer swap as the WireGuard path, but run on the calling thread rather than
            // posted to the main looper.
            case 2:
                saveLastConnectedTime();
                onConnected();
                trafficMonitor.startSession();
                // Observe traffic updates and update notifications
                if (mTrafficObserver != null) {
                    trafficMonitor.getTrafficStatus().removeObserver(mTrafficObserver);
                }
                mTrafficObserver = new Observer<TrafficUpdate>() {
                    @Override
                    public void onChanged(TrafficUpdate trafficUpdate) {
                        if (trafficUpdate != null) {
                            if (getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "CONNECTED", mConnectedNotificationTime, trafficUpdate);
                            }
                            for (VPNStateListener listener : mVpnStateListeners) {
                                listener.onPacketsTransmitted(trafficUpdate.getSessionDownloadString(), trafficUpdate.getSessionUploadString(), trafficUpdate.getDownloadSpeedString(), trafficUpdate.getUploadSpeedString());
                            }
                        }
                    }
                };
                trafficMonitor.getTrafficStatus().observeForever(mTrafficObserver);
                break;
            case 1:
                if (!isConnectingCalled && !isIKEVDisconnectAndStopRetryCalled) {
                    onConnecting();
                    StatusListener.mLastConnectedTime = "";
                    onStateChange("Connecting");
                }
                break;
            // A manual disconnect that did not come from the notification is reported here, and
            // the auto-redial count is reset to 0. Disconnects from the notification are reported
            // by `onIkevDisconnected` instead.
            case 0:
                StatusListener.mLastConnectedTime = "";
                // Disconnected using Cancel
                if (mIsCancel) {
                    Common.printTestLog("IKEV DISABLED but Canceled true");
                } else {
                    // Disconnected manually, not from the notification
                    if((ConnectionDetails.getConnectionDetails().isDisconnectedManually()) && !(ConnectionDetails.getConnectionDetails().isDisconnectedFromNotification())){
                        Common.printTestLog("Ikev stateChanged DISABLED: onDisconnected called");
                        onDisconnected(mIsCancel);
                        AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                    }
                }
                break;
            // Uses a connected time of 0 and the last traffic value for the notification, since
            // the session has just ended.
            case 3:
                trafficMonitor.endSession();
                clearConnectedStatus();
                NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnected", 0L, trafficMonitor.getTrafficStatus().getValue());
                break;
        }

        // error states by ordinal, 0 is no error
        switch (errors.ordinal()) {
            case 1:
                StatusListener.mLastConnectedTime = "";

                tryRedialing(mContext, new AtomException(5038, Errors.getErrorMessage(5038), new AtomException(0, "AUTH_FAILED")), connectionDetails);
                break;
            case 2:
                StatusListener.mLastConnectedTime = "";

                tryRedialing(mContext, new AtomException(5065, Errors.getErrorMessage(5065), new AtomException(0, "PEER_AUTH_FAILED")), connectionDetails);
                break;
            case 3:
                StatusListener.mLastConnectedTime = "";

                tryRedialing(mContext, new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "LOOKUP_FAILED")), connectionDetails);
                break;
            case 4:
                StatusListener.mLastConnectedTime = "";

                tryRedialing(mContext, new AtomException(5064, Errors.getErrorMessage(5064), new AtomException(0, "UNREACHABLE")), connectionDetails);
                break;
            case 5:
                StatusListener.mLastConnectedTime ="";
                tryRedialing(mContext, new AtomException(5063, Errors.getErrorMessage(5063), new AtomException(0, "GENERIC_ERROR")), connectionDetails);

                break;

        }

    }

    /* unbind the IKEV service */
    public void unBindIKEVStateService(Context context) {
        // Unbinding happens only when a service connection exists.
        if (mIkevServiceConnection != null) {
            context.unbindService(mIkevServiceConnection);
        }
    }

}
