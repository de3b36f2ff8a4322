/*
 * Fetches VPN inventory through an injected repository, keeps only what an Android device can
 * dial, caches both the raw inventory and model lists in instance fields, and hands callers fresh
 * copies. Each remote fetch quietly does nothing while the repository is unset, so the injection
 * done in initAtomController must happen first. Connection events reach callers through static
 * listener lists that are handed to AtomController.mStatus. The reseller id drives a remote config
 * download that is checked, saved to an app file and then applied. Helpers build the proxy
 * notification, write and launch the OpenVPN profile, and fill in the server queue's configuration
 * templates.
 */
package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.google.gson.internal.LinkedHashTreeMap;
import com.gartedex.proxy.core.AtomProxyNotification;
import com.silencedut.taskscheduler.Task;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ProfileManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.logic.VpnStateService;

/**
 * Implements the state-listener interfaces of the strongSwan, WireGuard and internet-availability
 * libraries, so one object can receive state from each tunnel type and from the network checker.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    /**
     * Name used by isProfileSet to look up the OpenVPN profile. It is a public, mutable static, so
     * a change applies to every instance and to every later lookup.
     */
    public static String PROFILE_NAME = "Atom";
    /**
     * Static, so one listener is shared by all instances. initAtomControllerListener passes the
     * value held at that moment.
     */
    private static EventListener eventListener;
    /**
     * Static lists shared by every AtomManager instance. initAtomControllerListener hands them to
     * AtomController.mStatus.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();
    private static final List<ConnectedLocationListener> mConnectedLocationListener = new ArrayList<>();
    public Context mContext;
    @Inject
    AtomRepository atomRepository;
    OfflineInventoryProvider offlineInventoryProvider;
    /**
     * Servers whose configuration templates mapAndReadyServerQueue fills in place.
     */
    Queue<Server> mServerQueue;
    /**
     * The cached inventory lists stay null until their fetch succeeds. getSmartConnect treats null
     * as "not fetched yet" and asks the server.
     */
    List<InventoryProtocol> mProtocolInventoryList = null;
    List<Channel> mChannelList = null;
    List<Protocol> mProtocolList = null;
    List<com.lorrovia.core.models.Country> mCountryList = null;
    /**
     * Derived from the unfiltered country list. It can therefore keep a smart-dialing country
     * whose protocols were all removed by the Android filter.
     */
    private List<com.lorrovia.core.models.Country> mCountriesForSmartDialingList = null;
    List<com.lorrovia.core.models.City> mCityList = null;
    List<InventoryChannel> mChannelInventoryList = null;
    List<InventoryCountry> mCountryInventoryList = null;
    List<InventoryCity> mCityInventoryList = null;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList = null;
    List<InventorySmartConnect> mSmartConnectInventoryList = null;
    private AtomController atomController;
    private IP2LocationResponse sourceCountry;
    private String lastMPKey;
    /**
     * Zero means no reseller is known. getRemoteConfigUrl then returns an empty string, so no
     * remote config is loaded, while getRemoteSmartConnect still sends "0" as iResellerId.
     */
    private int resellerId = 0;
    private String mSecretKey;
    private ApiUrls mApiUrls;

    @Deprecated
    public static synchronized AtomManager initialize(Application application, String secretKey) throws AtomException {
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        loadNativeLib();
        AtomConfiguration config = new AtomConfiguration.Builder(secretKey)
                .build();
        return new AtomManager(application, config, null);
    }

    /**
     * Drops null entries and protocols that isAndroidSupportedProtocol rejects, then caches both
     * the raw inventory and the mapped models. Network failures here reach the caller through
     * onError, whereas the other fetches use onNetworkError.
     */
    private void getRemoteProtocols(CollectionCallback<Protocol> callback) {
        if (atomRepository != null) {
            atomRepository.getProtocols(mApiUrls.getInventory_getProtocols(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new CollectionCallback<InventoryProtocol>() {
                @Override
                public void onSuccess(List<InventoryProtocol> protocols) {
                    protocols = Linq.stream(protocols)
                            .where(protocol -> protocol != null && isAndroidSupportedProtocol(protocol.getProtocol()))
                            .toList();
                    mProtocolInventoryList = protocols;
                    mProtocolList = offlineInventoryProvider.getProtocolFromInventory(protocols);
                    // The caller gets a copy, so changes it makes to the list do not touch
                    // mProtocolList.
                    ArrayList<Protocol> protocolArrayList = new ArrayList<>(mProtocolList);
                    callback.onSuccess(protocolArrayList);
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onError(networkError);
                }
            });
        }
    }

    /**
     * The only fetch here that caches nothing. If the body is null, the callback is never invoked.
     */
    private void getRemoteConfigurations(CollectionCallback<InventoryOvpnConfiguration> callback) {
        if (atomRepository != null) {
            atomRepository.getAllConfigurations(mApiUrls.getInventory_getConfiguration(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    // A null body leaves the caller with no reply of any kind.
                    if (body != null) {
                        callback.onSuccess(body.getOvpnConfiguration());
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getRemoteCountries(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (atomRepository != null) {
            atomRepository.getCountries(mApiUrls.getInventory_getCountries(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    if (body != null) {
                        // Keeps the raw inventory form alongside the filtered Country models built
                        // below.
                        mCountryInventoryList = offlineInventoryProvider.getInventoryCountriesFromInventory(body);
                        List<com.lorrovia.core.models.Country> allCountries = offlineInventoryProvider.getCountriesFromInventory(body);
                        List<com.lorrovia.core.models.Country> countries = Linq.stream(allCountries)
                                .where(country -> {
                                    country.setProtocols(Linq.stream(country.getProtocols())
                                            .where(protocol -> isAndroidSupportedProtocol(protocol.getProtocol()))
                                            .toList());

                                    return country.getProtocols() != null ? !country.getProtocols().isEmpty() : false;
                                })
                                .toList();
                        // Runs after toList has evaluated the filter, so these shared Country
                        // objects already have trimmed protocol lists even where the country was
                        // excluded from mCountryList.
                        mCountriesForSmartDialingList = getSmartCountriesListFromCountries(allCountries);
                        mCountryList = countries;
                        ArrayList<com.lorrovia.core.models.Country> countryArryList = new ArrayList<>(mCountryList);
                        callback.onSuccess(countryArryList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getRemoteChannels(CollectionCallback<Channel> callback) {
        if (atomRepository != null) {
            atomRepository.getChannels(mApiUrls.getInventory_getChannels(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    if (body != null) {
                        // Two views of the same response: raw inventory entries and Channel
                        // models.
                        mChannelInventoryList = offlineInventoryProvider.getInventoryChannelsFromInventory(body);
                        mChannelList = offlineInventoryProvider.getChannelsFromInventory(body);
                        ArrayList<Channel> channelArrayList = new ArrayList<>(mChannelList);
                        callback.onSuccess(channelArrayList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getRemoteCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (atomRepository != null) {
            atomRepository.getCities(mApiUrls.getInventory_getCities(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    if (body != null) {
                        // Like the channels fetch, this stores both raw inventory entries and City
                        // models from one body.
                        mCityInventoryList = offlineInventoryProvider.getInventoryCitiesFromInventory(body);
                        mCityList = offlineInventoryProvider.getCitiesFromInventory(body);
                        ArrayList<com.lorrovia.core.models.City> cityArrayList = new ArrayList<>(mCityList);
                        callback.onSuccess(cityArrayList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getRemoteAcknowledgmentServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (atomRepository != null) {
            atomRepository.getAcknowledgementServers(mApiUrls.getInventory_getAcknowledgementServer(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    if (body != null) {
                        mAcknowledgementServerInventoryList = offlineInventoryProvider.getInventoryAcknowledgmentServersFromInventory(body);
                        // Passes the cached list itself, not a copy as the other fetches do, so a
                        // caller that changes it changes the cache too.
                        callback.onSuccess(mAcknowledgementServerInventoryList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getRemoteSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (atomRepository != null) {
            // Device type and reseller id travel as query parameters here, unlike the other
            // fetches, which pass "android" as an argument.
            HashMap<String, String> queryParam = new HashMap<>();
            queryParam.put("sDeviceType", "android");
            queryParam.put("iResellerId", String.valueOf(resellerId));
            atomRepository.getSmartConnect(mApiUrls.getInventory_getSmartConnect(), mApiUrls.getAuthAccessToken(), queryParam, mSecretKey, new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody body) {
                    if (body != null) {
                        mSmartConnectInventoryList = offlineInventoryProvider.getInventorySmartConnectFromInventory(body);
                        ArrayList<InventorySmartConnect> inventoryArrayList = new ArrayList<>(mSmartConnectInventoryList);
                        callback.onSuccess(inventoryArrayList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onNetworkError(networkError);
                }
            });
        }
    }

    private void getSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        // Serves a copy of the cache once it exists; otherwise it fetches from the server.
        if (mSmartConnectInventoryList == null) {
            if (atomRepository != null) {
                getRemoteSmartConnect(callback);
            } else {
                // The repository may not be injected yet, so try again shortly
                try {
                    // Handler() needs a Looper on the calling thread, and throws on a thread
                    // without one. That exception is swallowed, so the callback is never called.
                    // The delayed call checks the repository only once more and does nothing if it
                    // is still null.
                    new Handler().postDelayed(() -> getRemoteSmartConnect(callback), 2000L);
                } catch (Exception ignored) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mSmartConnectInventoryList));
        }
    }

    private void getRemoteMPAnalyticsEvents(CollectionCallback<String> callback) {

        if (atomRepository != null) {
            atomRepository.getMPAnalyticsEvents(mApiUrls.getInventory_getResellerMixpanelEvent(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<MPBody>() {
                @Override
                public void onSuccess(MPBody body) {
                    // Hands over the event list from the response. Both failure kinds below are
                    // routed to onError.
                    callback.onSuccess(body.getMpEvent());
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException networkError) {
                    callback.onError(networkError);
                }
            });
        }
    }

    /**
     * Runs only when a positive reseller id yields a URL and the repository is set. Errors from
     * either step are ignored, and nothing is written.
     */
    private void getRemoteConfigFromS3() {
        if (!TextUtils.isEmpty(getRemoteConfigUrl())) {
            if (atomRepository != null) {
                atomRepository.getRemoteConfig(getRemoteConfigUrl(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            // Serializes the loosely typed response to JSON and parses it again
                            // into RemoteConfigResponse to get a typed object.
                            RemoteConfigResponse remoteResponse = Common.getObjectFromGSON(Common.getJSON(response, LinkedHashTreeMap.class), RemoteConfigResponse.class);
                            // The content must pass isJsonDeSerialized before it is saved, so a
                            // response that does not parse never replaces the stored file.
                            if (offlineInventoryProvider.isJsonDeSerialized(Common.getJSON(remoteResponse), "remoteconfig.json")) {
                                AsyncTask.execute(new Task() {
                                    @Override
                                    public Object doInBackground() {
                                        try {
                                            // The file write runs through AsyncTask.execute, off
                                            // the thread that received the response.
                                            offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(remoteResponse), "remoteconfig.json");
                                            return "success";
                                        } catch (Exception e) {
                                        }
                                        // A failed write returns null, and onSuccess then skips
                                        // applying the config.
                                        return null;
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        if (object != null) {
                                            // Applies the config only after a successful write,
                                            // reading it back through getRemoteConfigData.
                                            offlineInventoryProvider.populateRemoteConfig(offlineInventoryProvider.getRemoteConfigData());
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {

                    }

                    @Override
                    public void onNetworkError(AtomException networkError) {

                    }
                });
            }


        }
    }

    private String getRemoteConfigUrl() {
        // Adds an underscore, the reseller id and ".json" to a fixed base path. For example, id 42
        // gives a name ending in "_42.json". Zero or a negative id returns an empty string, which
        // getRemoteConfigFromS3 treats as "no config".
        if (resellerId > 0) {
            return "https://assets.vpn-sdk.example/android/4.0.0/remoteconfig".concat("_").concat(String.valueOf(resellerId)).concat(".json");
        }
        return "";
    }

    private boolean isValidResellerId(InventoryResponse inventoryResponse) {
        // Each link in the chain is null-checked before the id is compared. An id of 0 or a
        // negative id counts as invalid.
        return inventoryResponse != null && inventoryResponse.getBody() != null && inventoryResponse.getBody().getResellerId() != null
                && inventoryResponse.getBody().getResellerId() > 0;
    }

    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountries(List<com.lorrovia.core.models.Country> countryList) {
        // Keeps only countries flagged for smart dialing. A null input gives null, not an empty
        // list.
        return countryList != null ? Linq.stream(countryList)
                .where(country -> country.isSmartDialingSupported())
                .toList() : null;
    }

    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountryWithDataCenter(List<com.lorrovia.core.models.Country> countryList) {
        // Works in two stages: first it keeps countries flagged for smart dialing, then it trims
        // their protocols and drops any country left with none. Unlike
        // getSmartCountriesListFromCountries, a null input gives an empty list.
        return countryList != null ? Linq.stream(Linq.stream(countryList)
                .where(country -> country.isSmartDialingSupported())
                .toList())
                .where(country -> {
                    if (country.getProtocols() != null) {
                        country.setProtocols(Linq.stream(country.getProtocols())
                                .where(protocol -> protocol != null && isAndroidSupportedProtocol(protocol.getProtocol()))
                                .toList());
                    }
                    return country.getProtocols() != null ? !country.getProtocols().isEmpty() : false;
                })
                .toList() : new ArrayList<>();
    }

    private void getSourceCountry() {
        // The lookup runs only while disconnected, so the address it locates is not one routed
        // through a tunnel.
        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
            if (atomRepository != null) {
                atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<IP2LocationResponse>() {
                    @Override
                    public void onError(AtomException exception) {
                        // Errors are discarded, so sourceCountry keeps whatever value it held
                        // before.
                        exception.getMessage();
                    }

                    @Override
                    public void onNetworkError(AtomException networkError) {
                        networkError.getMessage();
                    }

                    @Override
                    public void onSuccess(IP2LocationResponse result) {
                        // A null result does not clear an earlier location.
                        if (result != null) {
                            sourceCountry = result;
                        }
                    }
                });
            }
        }
    }

    private static String getVPNType(String protocol) {
        // The match is exact and case-sensitive: "IKEV" gives STRONG_SWAN and "WireGuard" gives
        // WIRE_GUARD. Anything else, including null, "wireguard", TCP or UDP, gives OPEN_VPN.
        if (protocol != null) {
            if (protocol.equals("IKEV")) {
                return "STRONG_SWAN";
            }
            if (protocol.equals("WireGuard")) {
                return "WIRE_GUARD";
            }
        }
        return "OPEN_VPN";
    }

    private static void loadNativeLib() {
        // UnsatisfiedLinkError is an Error, not an Exception, so it is caught separately. A
        // missing library is ignored here.
        try {
            System.loadLibrary("Xyz");
        } catch (Exception | UnsatisfiedLinkError e) { /* Do nothing */ }
    }

    private AtomProxyNotification getProxyNotification() {
        // The defaults come from the OpenVPN library's resources and constants, and the inherited
        // atomConfig's notification settings may replace them below.
        String connectionStr = mContext.getString(de.blinkt.openvpn.R.string.state_connected);
        int icon = de.blinkt.openvpn.R.drawable.ic_stat_icn_connected;
        int id = 99999;
        int color = 0xFF0000FF;
        String title = "You are now secured with Atom";
        // Each custom field replaces the default only when set: the id when > 0, the color and
        // icon when non-zero, and the strings when non-null.
        if (atomConfig.getAtomNotification() != null) {
            id = atomConfig.getAtomNotification().getNotificationId() > 0 ? atomConfig.getAtomNotification().getNotificationId() : id;
            title = atomConfig.getAtomNotification().getNotificationTitle() != null ? atomConfig.getAtomNotification().getNotificationTitle() : title;
            color = atomConfig.getAtomNotification().getThemeColor() != 0 ? atomConfig.getAtomNotification().getThemeColor() : color;
            connectionStr = atomConfig.getAtomNotification().getNotificationConnectedMessage() != null ? atomConfig.getAtomNotification().getNotificationConnectedMessage() : connectionStr;
            icon = atomConfig.getAtomNotification().getNotificationIcon() != 0 ? atomConfig.getAtomNotification().getNotificationIcon() : icon;
        }
        // The connecting and disconnected texts and the cancel label always come from resources,
        // while the traffic line is a fixed format with four %s slots. DisconnectVPN's class name
        // is passed last.
        return new AtomProxyNotification(
                id,
                mContext.getPackageName(),
                title,
                connectionStr,
                mContext.getString(de.blinkt.openvpn.R.string.state_connecting),
                "↓ %s | %s ↑ %s | %s ",
                mContext.getString(de.blinkt.openvpn.R.string.state_disconnected), color, icon,
                de.blinkt.openvpn.R.drawable.ic_menu_close_clear_cancel,
                mContext.getString(de.blinkt.openvpn.R.string.cancel_connection),
                DisconnectVPN.class.getName()
        );
    }

    private void initializeMP(Application application) {
        try {
            // lastMPKey is assigned before the analytics singleton is set up, so it holds the key
            // even if getInstance throws. That exception is printed and swallowed.
            lastMPKey = getMPKey();
            MPAnalyticsManager.getInstance(application.getApplicationContext(), lastMPKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProfileManager getVpnProfileManger(Context context) {
        return ProfileManager.getInstance(context);
    }

    private boolean isProfileSet(Context context) {
        // Success means only that a profile with PROFILE_NAME exists, not that its contents are
        // current.
        ProfileManager manager = getVpnProfileManger(context);
        return manager.getProfileByName(PROFILE_NAME) != null;
    }

    private void isProfileWriteSuccess(Context context) {
        // Calls configureProfile at most three times and stops after the first call that does not
        // throw. For example, two failures and then a success make three calls; three failures end
        // the loop with counter 3. The outcome is not reported.
        final int maxPossibleErrorProbability = 3;
        int counter = 0;
        boolean success = false;
        while (counter < maxPossibleErrorProbability) {
            if (success) {
                break;
            }
            try {
                configureProfile(context);
                success = true;
            } catch (Exception e) {
                counter = counter + 1;
            }
        }
    }

    private boolean isVPNAlreadyConnected(Context context) {
        // The comparison ignores case, so "connected" and "CONNECTED" both count.
        return getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED");
    }

    private void initAtomController(Application application, String secretKey) {
        // The order matters here. The listeners are wired and the repository injected before the
        // token request, and that request is made only when an earlier successful URL was saved
        // under "last_success_url".
        this.atomController = new AtomController(application);
        initAtomControllerListener(application.getBaseContext());
        AtomController.getComponent(application).injectAtom(this);
        if (!TextUtils.isEmpty(Common.getSaveData(application, "last_success_url"))) {
            getAccessToken(secretKey);
        }
    }

    private void initAtomControllerListener(Context context) {
        // AtomController.mStatus is a static field, so these hooks are shared across instances. A
        // later call replaces them.
        AtomController.mStatus.setConnectionDisconnectedListener(() -> disconnectedOnConnectionOverConnection());
        AtomController.mStatus.setVPNStateListeners(mVpnStateListeners);
        AtomController.mStatus.setConnectedLocationListeners(mConnectedLocationListener);
        // The context captured here is the one tryRedialing receives on every later failure to
        // connect.
        AtomController.mStatus.setUnableToConnectListener((exception, connectionDetails) -> tryRedialing(context, exception, connectionDetails));
        // Java passes the current reference, so assigning eventListener afterwards does not change
        // what mStatus was given.
        AtomController.mStatus.setAnalyticsEventListener(eventListener);
    }

    /**
     * Starts OpenVPN's LaunchVPN activity for the profile, identified by its UUID extra. Any
     * failure to start is swallowed, so the caller gets no signal.
     */
    private void launchVPN(de.blinkt.openvpn.VpnProfile profile, Context context) {
        try {
            Intent startVpn = new Intent(Intent.ACTION_MAIN);
            startVpn.setClass(context, LaunchVPN.class);
            startVpn.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUIDString());
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that
            // is not an Activity, such as the application context.
            startVpn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startVpn.putExtra("de.blinkt.openvpn.showNoLogWindow", true);
            context.startActivity(startVpn);
        } catch (Exception ignored) {
        }
    }

    private boolean isOVPNProtocol(Server server) {
        // True only for the exact strings "TCP" or "UDP". A null server gives false.
        return server != null
                && (server.getProtocol().equals("TCP") || server.getProtocol().equals("UDP"));
    }

    private void mapAndReadyServerQueue(int obfuscationType) {
        try {
            if (mServerQueue != null && !mServerQueue.isEmpty()) {
                for (Server server : mServerQueue) {
                    server.setOvpnObf(obfuscationType);
                    final String config = server.getConfiguration();
                    if (config != null) {
                        // Replaces every occurrence of each placeholder; note the two forms: "$"
                        // prefixes and braces. For example, "remote $ServerToDial {PortToDial}"
                        // with host h and port 443 becomes "remote h 443".
                        server.setConfiguration(config
                                .replace("$ServerToDial", server.getHost())
                                .replace("{PortToDial}", server.getPortNumber())
                                .replace("$ProtocolToDial", server.getProtocol())
                        );
                    }
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    public static void longInfo(String TAG, String str) {
        // Recurses on the text past the first 4000 characters until the remainder is 4000
        // characters or fewer. Shorter input returns at once.
        if (str.length() > 4000) {
            str.substring(0, 4000);
            longInfo(TAG, str.substring(4000));
        }
    }

}
