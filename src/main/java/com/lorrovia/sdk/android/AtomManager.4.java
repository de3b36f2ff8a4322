/*
 * Manages the VPN session lifecycle for several tunnel types: it tears a tunnel down according to
 * vpnType, redials with pending properties after a connection-over-connection teardown, pings data
 * centers to build a country list limited to protocols Android supports, creates VPN credentials
 * for a UUID, and asks a speed-test strategy for a server queue that it then dials. The startup
 * chain runs from getApiUrlsFromS3Url, which sets mApiUrls and the analytics key, to
 * getAccessToken, which loads reseller-specific data and analytics events. Most methods read the
 * shared mApiUrls, mSecretKey, vpnProperties and vpnCredentials, so getBestServers and
 * generateUserFromUUID need those set before they are called. vpnState, mServerQueue and mIsCancel
 * are written from asynchronous callbacks and are read again by later callbacks.
 */
package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.logic.VpnStateService;

/**
 * Registers as a listener for strongSwan state, internet connectivity and WireGuard state, so one
 * instance receives updates from each tunnel engine.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    @Inject
    AtomRepository atomRepository;
    /**
     * Cached inventory lists; a null value means the list is not loaded yet, which makes the
     * getters below fetch it remotely instead of answering from memory.
     */
    List<InventoryCountry> mCountryInventoryList;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    List<String> mpEventsList;

    /**
     * Servers left to dial for the current attempt; each getBestServers success replaces it, and
     * it is handed to dialVpnUsingServers.
     */
    Queue<Server> mServerQueue;

    private static AtomConfiguration mAtomConfiguration;
    /**
     * Set from the reseller id when an access token arrives; it stays false until then.
     */
    static boolean isWhiteListedApplication;

    public Context mContext;
    private PingManager mPingManager;
    private String vpnType;
    private IOpenVPNServiceInternal mOVpnService;
    private static Application appInstance;
    private VpnStateService mIkevStateService;
    /**
     * When true, the speed-test callbacks in getBestServers still record timings but neither
     * redial, report errors nor dial.
     */
    private boolean mIsCancel;
    /**
     * map to save uuid and credentials
     */
    private final HashMap<String, VPNCredentials> credentialsHashMap;
    /**
     * Properties waiting to be dialed after a connection-over-connection teardown;
     * disconnectedOnConnectionOverConnection uses them once and then clears them.
     */
    private VPNProperties cocVpnProperties;

    private String uUID;
    private VPNCredentials vpnCredentials;
    public VPNProperties vpnProperties;
    private int resellerId;

    /**
     * Gates generateUserFromUUID; only a successful user generation sets it back to false, so
     * failures leave it set and a later call tries again.
     */
    private boolean isUserGenerationNeeded;
    /**
     * Text state that the disconnect retries check; once it equals "Disconnected", pending retries
     * stop.
     */
    public String vpnState;
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;
    private String mSecretKey;
    private ApiUrls mApiUrls;



    /**
     * Last analytics key used to build the Mixpanel instance, kept so a URL refresh with the same
     * key, compared case-insensitively, does not build a new instance.
     */
    private String lastMPKey;

    /**
     * Stops the tunnel of the active vpnType; a null or unrecognised type does nothing, and any
     * exception is printed and swallowed.
     */
    private void disconnectVPN(Context context) {
        try {
            if (vpnType == null) return;
            // For strongSwan and WireGuard the state is marked "Disconnected" before the engine is
            // asked to stop, so the OpenVPN retry checks see it at once.
            if (vpnType.equals("STRONG_SWAN")) {
                vpnState = "Disconnected";
                if (mIkevStateService != null) mIkevStateService.disconnect();
            } else if (vpnType.equals("OPEN_VPN")) {
                // With no bound OpenVPN service, the stop is delegated to the DisconnectVPN
                // activity; FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                // Activity.
                if (mOVpnService == null) {
                    Intent intent = new Intent(context, DisconnectVPN.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                } else {
                    // A false result from stopVPN starts a retry chain: one more try after 200 ms,
                    // then up to three quick tries after another 100 ms.
                    if (!mOVpnService.stopVPN(false)) {
                        // Handler() binds to the calling thread's Looper, so this path expects to
                        // run on a thread that has one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the retry if another path has already marked the tunnel
                                // disconnected during the delay.
                                if (vpnState.equals("Disconnected")) return;
                                try {
                                    if (!mOVpnService.stopVPN(false)) {
                                        new Handler().postDelayed(() -> {
                                            if (vpnState.equals("Disconnected")) return;
                                            try {
                                                boolean shouldBreak = false;
                                                for (int times = 0; times < 3; times++) {
                                                    if (vpnState.equals("Disconnected")) return;
                                                    if (shouldBreak) {
                                                        vpnState = "Disconnected";
                                                        return;
                                                    }
                                                    shouldBreak = mOVpnService.stopVPN(false);
                                                }
                                                vpnState = "Disconnected";
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, 100);
                                    } else
                                        vpnState = "Disconnected";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 200);
                    } else
                        vpnState = "Disconnected";
                }
            } else if (vpnType.equals("WIRE_GUARD")) {
                vpnState = "Disconnected";
                disconnectWireGuard(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
            e.getMessage();
        }
    }

    /**
     * Second half of a connection-over-connection switch: after the old tunnel has gone, it dials
     * the saved properties.
     */
    private void disconnectedOnConnectionOverConnection() {
        Common.printTestLog("******************************");
        Common.printTestLog("Connection Disconnected Successfully Due to COC");
        Common.printTestLog("******************************");
        // Posts to the main Looper with a 250 ms delay, so it works from any thread and the redial
        // comes after the disconnect has settled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cocVpnProperties != null) {
                    ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
                    // The pending properties become the active ones before startConnect, and they
                    // are cleared only afterwards. A repeat call with no new properties therefore
                    // logs instead of redialing.
                    vpnProperties = cocVpnProperties;
                    startConnect(vpnProperties, getContext());
                    cocVpnProperties = null;
                } else {
                    Common.printTestLog("VPN Properties null in COC");
                }
            }
        }, 250);
    }

    /**
     * Builds the country list by pinging data centers and reports it through
     * countryCollectionCallback, either as countries or as an error.
     */
    private void doPingProcess(List<InventoryCountry> inventoryCountries, CollectionCallback<com.lorrovia.core.models.Country> countryCollectionCallback) {
        // Keyed by data-center id, so a center listed under two countries is pinged once; the
        // entry read last wins.
        HashMap<Integer, InventoryDataCenter> allDatacentersHashMap = new HashMap<>();


        for (InventoryCountry countryInventory : inventoryCountries) {
            // Data centers are looked up in the offline inventory by each country's slug; a null
            // result for a country is skipped.
            List<InventoryDataCenter> inventoryDataCentersList = offlineInventoryProvider.getDataCentersByCountrySlug(countryInventory.getCountry());
            if (inventoryDataCentersList != null) {
                for (InventoryDataCenter inventoryDataCenter : inventoryDataCentersList) {
                    allDatacentersHashMap.put(inventoryDataCenter.getId(), inventoryDataCenter);
                }
            }
        }

        // The ping uses the cached mCountryInventoryList; if it is not loaded, no ping happens and
        // error 5069 is reported.
        if (mCountryInventoryList != null) {
            mPingManager = new PingManager();
            mPingManager.doPingOnAllDataCenters(this, allDatacentersHashMap, mCountryInventoryList, new PingContract.AllCountryPing() {
                @Override
                public void onSuccess(List<com.lorrovia.core.models.Country> countries) {
                    //removing Protocols which are not supported for Android Platform

                    List<com.lorrovia.core.models.Country> filteredList = Linq.stream(countries)
                            .where(countryItemFilter -> {
                                // Changes each country object in place so that it keeps only
                                // Android-supported protocols. Countries left with no protocols
                                // are dropped. For example, a country with two protocols, one
                                // unsupported, keeps one, and a country whose only protocol is
                                // unsupported disappears.
                                List filteredProtocols = Linq.stream(countryItemFilter.getProtocols())
                                        .where(protocolItem -> isAndroidSupportedProtocol(protocolItem.getProtocol()))
                                        .toList();
                                // If the filter returned null, the country keeps its original
                                // protocol list and is judged on that.
                                if (filteredProtocols != null) {
                                    countryItemFilter.setProtocols(filteredProtocols);
                                }
                                return countryItemFilter.getProtocols() != null && !countryItemFilter.getProtocols().isEmpty();
                            })
                            .toList();
                    // Copied into an ArrayList because the callback receives a concrete list
                    // rather than the stream result.
                    ArrayList<com.lorrovia.core.models.Country> finalList = new ArrayList<>(filteredList);
                    countryCollectionCallback.onSuccess(finalList);
                }

                @Override
                public void onPingError(String error) {
                    // Ping failures reach the caller with code 0 and the ping's own message.
                    countryCollectionCallback.onError(new AtomException(0, error));
                }
            });
        } else {
            countryCollectionCallback.onError(new AtomException(5069
                    , Errors.getErrorMessage(5069)));
        }
    }

    /**
     * Asks the API to create VPN credentials for uUID and caches them in credentialsHashMap; it
     * does nothing unless isUserGenerationNeeded is set.
     */
    private void generateUserFromUUID() {
        if (isUserGenerationNeeded) {

            // The start time is captured by the callback so that success can record how long
            // generation took.
            String userGenerationStartTime = Common.getCurrentTime(Calendar.getInstance());

            this.atomRepository.generateUser(mApiUrls.getVam_generate(), mApiUrls.getAuthAccessToken(), mSecretKey, uUID, new Callback<VpnUserModel>() {
                @Override
                public void onError(AtomException e) {
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    // Both failure paths report a dial error, passing false as the third flag, and
                    // post error 5034 with the current vpnCredentials.
                    onDialError(e, connectionDetails, false);
                    if (atomRepository != null)
                        atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(5034), 5034);
                }

                @Override
                public void onNetworkError(AtomException e) {
                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                    onDialError(e, connectionDetails, false);
                    if (atomRepository != null)
                        atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(5034), 5034);
                }

                @Override
                public void onSuccess(VpnUserModel vpnUserModel) {

                    String userGenerationEndTime = Common.getCurrentTime(Calendar.getInstance());

                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(userGenerationStartTime, userGenerationEndTime));

                    // The key is read when the callback runs, so if uUID has changed since the
                    // request began, the credentials are stored under the newer value.
                    credentialsHashMap.put(uUID, new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword()));
                    isUserGenerationNeeded = false;
                }
            });
        }
    }

    /**
     * Fetches an access token with secretKey; on any failure it falls back to
     * populateInventoryFromAPI.
     */
    private void getAccessToken(String secretKey) {
        atomRepository.getAccessToken(mApiUrls.getAuthAccessToken(), secretKey, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                populateInventoryFromAPI();


            }

            @Override
            public void onNetworkError(AtomException e) {
                populateInventoryFromAPI();
            }

            @Override
            public void onSuccess(AccessToken accessToken) {

                if (accessToken.getResellerId() != null) {
                    try {
                        // A reseller id that is not numeric throws here. The catch below then
                        // skips the whitelist flag and all three loads. An exception from any
                        // later load in the block also skips the loads after it.
                        resellerId = Integer.parseInt(accessToken.getResellerId());

                        ConnectionDetails.getConnectionDetails().setResellerId(resellerId);
                        isWhiteListedApplication = isWhiteListedReseller(resellerId);

                        // Runs in order: local data, remote config, then the policy for this
                        // reseller.
                        getLocalDataFromS3Url();

                        getRemoteConfigFromS3();

                        getPolicyJson(resellerId);


                    } catch (Exception ignored) {

                    }

                }


                // Analytics events are fetched after every successful token, with or without a
                // reseller id; failures are ignored and the previous list is kept.
                getMPEvents(new CollectionCallback<String>() {
                    @Override
                    public void onSuccess(List<String> mpEvents) {
                        if (mpEvents != null) {
                            mpEventsList = mpEvents;
                            // Saves the events before building the validator, so the build can
                            // read the saved list.
                            MPValidator.saveMPEvents(mContext, mpEvents);
                            MPValidator.build(mContext);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {

                    }

                    @Override
                    public void onNetworkError(AtomException exception) {

                    }
                });

            }
        });
    }

    /**
     * Returns the cached acknowledgement servers at once; otherwise it fetches them.
     */
    private void getAcknowledgementServers(CollectionCallback<InventoryAcknowledgementServer> serverCollectionCallback) {
        if (mAcknowledgementServerInventoryList == null) {
            if (atomRepository != null) {
                getRemoteAcknowledgmentServers(serverCollectionCallback);
                return;
            }
            // With no injected repository yet, one remote fetch is scheduled 2000 ms later. If the
            // thread has no Looper, Handler() throws and the exception is ignored.
            try {
                new Handler().postDelayed(() -> getRemoteAcknowledgmentServers(serverCollectionCallback), 2000);
            } catch (Exception ignored) {
            }
            return;
        }
        serverCollectionCallback.onSuccess(mAcknowledgementServerInventoryList);
    }

    /**
     * Same pattern as getAcknowledgementServers: a cached list answers synchronously, a missing
     * list is fetched now or retried once after 2000 ms.
     */
    private void getAllConfigurations(CollectionCallback<InventoryOvpnConfiguration> inventoryOvpnConfigurationCollectionCallback) {
        if (mOvpnConfigurationList == null) {
            if (atomRepository != null) {
                getRemoteConfigurations(inventoryOvpnConfigurationCollectionCallback);
                return;
            }
            try {
                new Handler().postDelayed(() -> getRemoteConfigurations(inventoryOvpnConfigurationCollectionCallback), 2000);
            } catch (Exception ignored) {

            }
            return;
        }
        inventoryOvpnConfigurationCollectionCallback.onSuccess(mOvpnConfigurationList);
    }

    /**
     * Downloads the API URL set from a fixed CDN address and then starts the access-token chain.
     * Nothing happens if the repository is not injected.
     */
    private void getApiUrlsFromS3Url(Application application) {
        String apiUrlS3CdnUrl = "https://assets.sdk.example/android/4.0.0/api_urls.json";
        if (atomRepository != null) {
            atomRepository.getApiUrls(apiUrlS3CdnUrl, new Callback<ApiUrls>() {
                @Override
                public void onError(AtomException e) {
                    // The token is requested here only when no "last_success_url" is saved;
                    // otherwise this path skips getAccessToken.
                    if (TextUtils.isEmpty(Common.getSaveData(application, "last_success_url")))
                        getAccessToken(mAtomConfiguration.getSecretKey());
                }

                @Override
                public void onNetworkError(AtomException e) {
                    if (TextUtils.isEmpty(Common.getSaveData(application, "last_success_url")))
                        getAccessToken(mAtomConfiguration.getSecretKey());
                }

                @Override
                public void onSuccess(ApiUrls apiUrlModel) {
                    // A null body is ignored, so neither the URLs nor the token request move
                    // forward.
                    if (apiUrlModel != null) {
                        // The new URLs are stored globally and on this instance and pushed into
                        // the configuration before the analytics key is read from them.
                        ApiUrls.setInstance(application, apiUrlModel);
                        mApiUrls = apiUrlModel;
                        setAtomConfiguration(mAtomConfiguration, mApiUrls);
                        // The Mixpanel instance is rebuilt only on the first load or when the key
                        // differs; getMPKey is called again for the stored value.
                        if (lastMPKey == null || !lastMPKey.equalsIgnoreCase(getMPKey())) {
                            lastMPKey = getMPKey();
                            MPAnalyticsManager.setInstance(MixpanelAPI.getInstance(mContext, lastMPKey));
                        }
                        if (TextUtils.isEmpty(Common.getSaveData(application, "last_success_url")))
                            getAccessToken(mAtomConfiguration.getSecretKey());
                    }
                }
            });
        }

    }

    /**
     * Returns the static Application; it is null until something assigns appInstance.
     */
    public static Application getAppInstance() {
        return appInstance;
    }

    /**
     * Start time of the latest fastest-server request, read by all three callbacks to time it; a
     * second overlapping request overwrites it.
     */
    private String getServerRequestTime;


    /**
     * Needs vpnProperties with a protocol; WireGuard is rejected with 5042 before any state or
     * timing changes.
     */
    private void getBestServers() throws AtomException {
        if (vpnProperties.getProtocol().getProtocol().equalsIgnoreCase("WireGuard"))
            throw new AtomException(5042, Errors.getErrorMessage(5042));

        getServerRequestTime = Common.getCurrentTime(Calendar.getInstance());

        // The state and connection method are set before the request, so listeners and diagnostics
        // reflect the attempt even if it fails.
        onStateChange("Getting fastest server");
        SpeedTestStrategy speedTestStrategy = vpnProperties.strategy();
        // A non-empty PSK marks the attempt as PSK-based and records the key; otherwise the
        // country, city, channel and protocol names are recorded.
        if (!TextUtils.isEmpty(vpnProperties.getPSK())) {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("PSK");
            ConnectionDetails.getConnectionDetails().setPSK(vpnProperties.getPSK());

        } else {
            ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
            setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);

        }
        speedTestStrategy.getServers(mApiUrls, atomRepository, mSecretKey, vpnCredentials, new Callback<SpeedTestBody>() {
            @Override
            public void onError(AtomException e) {
                String serverRequestEndTime = Common.getCurrentTime(Calendar.getInstance());
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, serverRequestEndTime));
                if (!mIsCancel) {
                    // Codes 5014, 5002, 5003, 5008 and 5081 lead to a redial; any other code is
                    // reported as a dial error and posted with that same code.
                    if (e.getCode() == 5014 ||
                            e.getCode() == 5002 ||
                            e.getCode() == 5003 ||
                            e.getCode() == 5008 ||
                            e.getCode() == 5081) {
                        tryRedialingIfAPIFails(e);
                    } else {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        onDialError(e, connectionDetails);
                        if (atomRepository != null)
                            atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(e.getCode()), e.getCode());
                    }

                }
            }

            @Override
            public void onNetworkError(AtomException e) {
                String serverRequestEndTime = Common.getCurrentTime(Calendar.getInstance());
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, serverRequestEndTime));
                if (!mIsCancel) {
                    // Codes 5015 and 5014 lead to a redial; other network failures are reported,
                    // and the posted error always uses code 5015.
                    if (e.getCode() == 5015 || e.getCode() == 5014) {
                        tryRedialingIfAPIFails(e);
                    } else {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        onDialError(e, connectionDetails);
                        if (atomRepository != null)
                            atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials, Errors.getErrorMessage(5015), 5015);
                    }

                }
            }

            @Override
            public void onSuccess(SpeedTestBody server) {
                String serverRequestEndTime = Common.getCurrentTime(Calendar.getInstance());
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, serverRequestEndTime));
                // The raw response and header code are recorded before the cancel check, so they
                // are kept even for a cancelled attempt.
                ConnectionDetails.getConnectionDetails().setFastestServerFindingApiResponse(Common.objectToString(server));
                ConnectionDetails.getConnectionDetails().setFastestServerFindingApiCode(server.getHeader().getCode());

                if (!mIsCancel) {
                    int ovpn = 0;
                    if (server.getServerQueue() != null && !server.getServerQueue().isEmpty() && server.getServerQueue().element() != null) {
                        ovpn = server.getServerQueue().element().getOvpnObf();
                    }
                    if (vpnProperties.isUseFailoverEnabled) {
                        mServerQueue = server.getServerQueue();
                    } else {
                        // Without failover, servers whose speed-test method is "FO" or "LFO" are
                        // removed. For example, a queue with methods FO, another one and LFO keeps
                        // only the middle server; a null method is kept. A null queue becomes an
                        // empty list.
                        List<Server> finalServerQueue = server.getServerQueue() == null ? new ArrayList<>() : Linq.stream(server.getServerQueue())
                                .where(queue -> !"FO".equals(queue.getSpeedTestMethod()) && !"LFO".equals(queue.getSpeedTestMethod())).toList();
                        mServerQueue = new LinkedList<>(finalServerQueue);
                    }
                    // PSK connections skip local inventory and are marked as dialed without
                    // optimization.
                    if (!TextUtils.isEmpty(vpnProperties.getPSK()))
                        ConnectionDetails.getConnectionDetails().setDialedWithOptimization(false);
                    else {
                        String channelListBuildStartTime = Common.getCurrentTime(Calendar.getInstance());
                        // With failover, servers from local inventory are added to mServerQueue
                        // using the most specific target set: channel first, then city, then
                        // country. Only this branch records the build time.
                        if (vpnProperties.isUseFailoverEnabled) {
                            if (vpnProperties.getChannel() != null) {
                                offlineInventoryProvider.populateServersFromLocalChannel(vpnProperties.getChannel(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                            } else if (vpnProperties.getCity() != null) {
                                offlineInventoryProvider.populateServersFromLocalCity(vpnProperties.getCity(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);

                            } else if (vpnProperties.getCountry() != null) {
                                offlineInventoryProvider.populateServersFromLocalCountry(vpnProperties.getCountry(), vpnProperties.getProtocol(), getLocalSecondaryProtocol(), getLocalTertiaryProtocol(), mServerQueue);
                            }
                            String channelListBuildEndTime = Common.getCurrentTime(Calendar.getInstance());
                            timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(channelListBuildStartTime, channelListBuildEndTime));
                        }
                    }

                    mapAndReadyServerQueue(ovpn);
                    dialVpnUsingServers(mContext, mServerQueue);
                }
            }
        });
    }


}
