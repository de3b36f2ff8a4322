/*
 * Finds and dials the fastest WireGuard servers, loads a reseller-specific local inventory and
 * policy file, and answers inventory lookups for the shared SDK manager. A WireGuard dial
 * generates a key pair, asks the speed-test strategy for a server queue, and may add offline
 * inventory servers before handing the queue to the dialer. The remote local-data file is saved to
 * app storage and loaded, and the code falls back to the API inventory whenever a step fails.
 * These methods share mutable fields such as mServerQueue, the cached data center lists and
 * mIsCancel, plus the ConnectionDetails singleton, where timings and responses are recorded.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.google.gson.internal.LinkedHashTreeMap;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.silencedut.taskscheduler.Task;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.wireguard.crypto.KeyPair;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.logic.VpnStateService;

/**
 * Singleton manager of the SDK.
 */

public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    public Context mContext;
    /**
     * Shared instance returned by getInstance; it is also registered as the internet connectivity
     * listener once the local inventory loads.
     */
    private static AtomManager sInstance;
    public VPNProperties vpnProperties;
    /**
     * Read by every speed-test callback; when true, the result is dropped and no dial, redial or
     * error report follows.
     */
    private boolean mIsCancel;
    protected TimeTaken timeTaken;

    /**
     * Start timestamp set just before the fastest-server request; each callback subtracts it from
     * the current time to record how long the search took.
     */
    private String getServerRequestTime;

    @Inject
    AtomRepository atomRepository;

    OfflineInventoryProvider offlineInventoryProvider;


    InternetAvailabilityChecker mInternetAvailabilityChecker;
    /**
     * While false, loading the local inventory triggers a ping of all data centers and registers
     * the connectivity listener.
     */
    private boolean isPingOptimizationSuccessful;
    /**
     * Port found by the UDP port scan; it is stored before the data centers are pinged again.
     */
    private int updScannedPort;
    /**
     * Last analytics key that was applied, kept so the Mixpanel instance is replaced only when the
     * key changes, compared case-insensitively.
     */
    private String lastMPKey = null;
    private PolicyJsonResponse policyJson;
    /**
     * getLocalDataUrl builds a URL only when this is greater than zero and returns an empty string
     * otherwise; getPolicyJson takes its id as a parameter instead.
     */
    private int resellerId;
    /**
     * When null, getCurrentVPNType reports "OPEN_VPN".
     */
    private String vpnType;
    /**
     * Secondary and tertiary protocols are passed to the offline inventory provider when failover
     * servers are added to the queue.
     */
    private Protocol secondaryProtocol;
    private Protocol tertiaryProtocol;
    private VPNCredentials vpnCredentials;
    private String mSecretKey;
    private ApiUrls mApiUrls;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<com.lorrovia.core.models.Country> mCountryList;
    /**
     * getDataCenters fills mDataCenterList and mInventoryDataCenterList together; a non-null
     * inventory list serves as the cache that skips the network call.
     */
    List<DataCenter> mDataCenterList;
    List<InventoryDataCenter> mInventoryDataCenterList;
    List<InventoryProtocol> mProtocolInventoryList;
    /**
     * FIFO of candidate servers, filled by the speed-test result and consumed by
     * dialVpnUsingServers and getLinuxServer, which both poll from it.
     */
    Queue<Server> mServerQueue;
    /**
     * When non-null, these events are saved and MPValidator is rebuilt at the end of each
     * local-data loading path.
     */
    List<String> mpEventsList;





    /**
     * This function is responsible to get the fastest VPN servers for WireGuard.
     */

    private void getBestServersForWireGuard() {
        // The timestamp is taken before the request so that all three callbacks can compute the
        // elapsed search time from it.
        getServerRequestTime = Common.getCurrentTime(Calendar.getInstance());
        onStateChange("Getting fastest server");


        SpeedTestStrategy strategy = vpnProperties.strategy();

        // The connection method and the country, city, channel and protocol names are written to
        // ConnectionDetails before any network work.
        ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
        setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        try {
            // A fresh key pair is created on each call and stored as Base64 on vpnProperties; if
            // creation throws, the dial fails with error 5125.
            KeyPair keyPair = new KeyPair();
            vpnProperties.setWireguardPrivateKey(keyPair.getPrivateKey().toBase64());
            vpnProperties.setWireguardPublicKey(keyPair.getPublicKey().toBase64());

        } catch (Exception e) {
            AtomException ex = new AtomException(5125, Errors.getErrorMessage(5125));
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            onDialError(ex, connectionDetails);

            // Returning here keeps the server request from being made without keys.
            return;
        }

        // The strategy performs the request and reports through this callback; every branch below
        // first checks mIsCancel before acting.
        strategy.getServersForWireGuard(mApiUrls, atomRepository, mSecretKey,vpnCredentials, new Callback<SpeedTestBody>() {

            @Override
            public void onError(AtomException e) {
                // Elapsed time is recorded on every outcome, even when the dial was cancelled.
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, Common.getCurrentTime(Calendar.getInstance())));

                if (!mIsCancel) {
                    // Codes 5014 and 5015 lead to a redial when failover is enabled, or to a dial
                    // error otherwise; any other code reports a dial error and, if the repository
                    // exists, posts a VPN error report.
                    if (e.getCode() == 5015 || e.getCode() == 5014) {
                        if (vpnProperties.isUseFailoverEnabled) {
                            tryRedialingIfAPIFails(e);
                        } else {
                            onDialError(e, ConnectionDetails.getConnectionDetails());

                        }
                    } else {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        onDialError(e, connectionDetails);
                        if (atomRepository!=null)
                            atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey,vpnCredentials, Errors.getErrorMessage(5015), 5015);
                    }
                }

            }

            @Override
            public void onNetworkError(AtomException e) {
                // Network failures take exactly the same branches as onError, so both handlers
                // must be changed together.
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, Common.getCurrentTime(Calendar.getInstance())));

                if (!mIsCancel) {
                    if (e.getCode() == 5015 || e.getCode() == 5014) {
                        if (vpnProperties.isUseFailoverEnabled) {
                            tryRedialingIfAPIFails(e);
                        } else {
                            onDialError(e, ConnectionDetails.getConnectionDetails());
                        }
                    } else {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        onDialError(e, connectionDetails);
                        if (atomRepository!=null)
                            atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey, vpnCredentials,
                                    Errors.getErrorMessage(5015), 5015);
                    }
                }


            }

            @Override
            public void onSuccess(SpeedTestBody speedTestBody) {
                ConnectionDetails.getConnectionDetails().setTimeTakenToFindFastestServer(Common.getTimesDifferenceInDouble(getServerRequestTime, Common.getCurrentTime(Calendar.getInstance())));
                // The serialized response and its header code are stored for diagnostics before
                // the cancel check, so they are kept even for a cancelled dial.
                ConnectionDetails.getConnectionDetails().setFastestServerFindingApiResponse(Common.objectToString(speedTestBody));
                ConnectionDetails.getConnectionDetails().setFastestServerFindingApiCode(speedTestBody.getHeader().getCode());


                if (!mIsCancel) {

                    // With failover the queue is used as returned; without it, entries whose
                    // speed-test method is "FO" or "LFO" are filtered out, so a queue of [A,
                    // B("FO"), C("LFO")] becomes [A], and a null queue becomes empty.
                    if (vpnProperties.isUseFailoverEnabled) {
                        mServerQueue = speedTestBody.getServerQueue();
                    } else {

                        // Without failover, drop the failover servers from the queue.
                        List<Server> similarCountriesList = speedTestBody.getServerQueue() == null ? new LinkedList<>() : Linq.stream(speedTestBody.getServerQueue()).where(x -> {
                            return !"FO".equals(x.getSpeedTestMethod()) && !"LFO".equals(x.getSpeedTestMethod());

                        }).toList();
                        // Copying into a LinkedList gives a Queue that the dialer and
                        // getLinuxServer can poll.
                        mServerQueue = new LinkedList<>(similarCountriesList);
                    }
                    // Offline servers are added only when no PSK is set and failover is on;
                    // channel takes precedence over city, and city over country.
                    if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                        String time = Common.getCurrentTime(Calendar.getInstance());

                        if (vpnProperties.isUseFailoverEnabled) {
                            if (vpnProperties.getChannel() != null) {
                                offlineInventoryProvider.populateServersFromLocalChannel(
                                        vpnProperties.getChannel(),
                                        vpnProperties.getProtocol(),
                                        getLocalSecondaryProtocol(),
                                        getLocalTertiaryProtocol(),
                                        mServerQueue);
                            } else if (vpnProperties.getCity() != null) {
                                offlineInventoryProvider.populateServersFromLocalCity(
                                        vpnProperties.getCity(),
                                        vpnProperties.getProtocol(),
                                        getLocalSecondaryProtocol(),
                                        getLocalTertiaryProtocol(),
                                        mServerQueue);
                            } else if (vpnProperties.getCountry() != null) {
                                offlineInventoryProvider.populateServersFromLocalCountry(
                                        vpnProperties.getCountry(),
                                        vpnProperties.getProtocol(),
                                        getLocalSecondaryProtocol(),
                                        getLocalTertiaryProtocol(),
                                        mServerQueue);
                            }

                            // Queue build time is recorded in the failover branch even when
                            // channel, city and country are all null and nothing was added.
                            timeTaken.setTimeTakenToBuildServerQueue(Common.getTimesDifferenceInDouble(time, Common.getCurrentTime(Calendar.getInstance())));
                        }

                    } else {
                        // With a PSK the queue is dialed as received, and the dial is marked as
                        // not optimized.
                        ConnectionDetails.getConnectionDetails().setDialedWithOptimization(false);

                    }

                    // Dialing happens on both PSK paths whenever the request was not cancelled,
                    // including when the queue is empty.
                    dialVpnUsingServers(mContext, mServerQueue);
                }
            }
        });
    }

    /**
     * This function is responsible to the get the local inventory from S3 bucket.
     */

    private void getLocalDataFromS3Url() {
        // Without a repository nothing happens at all: no inventory is loaded and the events are
        // not saved.
        if (atomRepository!=null)
            atomRepository.getLocalData(getLocalDataUrl(), new Callback() {
                @Override
                public void onError(AtomException e) {
                    // A failed download falls back to the API inventory, then saves the analytics
                    // events and rebuilds the validator if they were loaded.
                    populateInventoryFromAPI();

                    if (mpEventsList != null) {
                        MPValidator.saveMPEvents(mContext, mpEventsList);
                        MPValidator.build(mContext);
                    }
                }

                @Override
                public void onNetworkError(AtomException e) {
                    populateInventoryFromAPI();

                    if (mpEventsList != null) {
                        MPValidator.saveMPEvents(mContext, mpEventsList);
                        MPValidator.build(mContext);
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    // A null success payload ends the flow with no fallback.
                    if (obj != null) {
                        try {
                            InventoryResponse response = Common.getObjectFromGSON(Common.getJSON(obj, LinkedHashTreeMap.class), InventoryResponse.class);
                            if (isValidResellerId(response)) {
                                // The file is written off the main thread. The local inventory is
                                // loaded only when the write returned a non-null result; otherwise
                                // the API inventory is loaded.
                                AsyncTask.execute(new Task() {
                                    @Override
                                    public Object doInBackground() {
                                        try {
                                            // Writing the file runs in the background; "success"
                                            // is only a non-null marker, and null means the write
                                            // threw.
                                            offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(response), "localdata.json");

                                            return "success";
                                        } catch (Exception ex) {

                                        }

                                        return null;
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        if (result != null) {
                                            // The inventory is populated from the file data that
                                            // was just written.
                                            offlineInventoryProvider.populateInventoryFromLocal(offlineInventoryProvider.getLocalFileData());

                                            if (!isPingOptimizationSuccessful) {
                                                pingAllDataCenters();
                                                mInternetAvailabilityChecker.addInternetConnectivityListener(sInstance);
                                            }
                                            // The UDP port scan is set up only while the VPN
                                            // reports "DISCONNECTED" and both the protocol and
                                            // acknowledgement server lists exist.
                                            if (getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
                                                if (mProtocolInventoryList != null && mAcknowledgementServerInventoryList != null) {


                                                    // The UDP protocol is looked up case-insensitively;
                                                    // when none exists, no port manager is created.
                                                    InventoryProtocol inventoryUDPProtocol = Linq.stream(mProtocolInventoryList)
                                                            .where(inventoryProtocol -> inventoryProtocol.getProtocol().equalsIgnoreCase("UDP"))
                                                            .firstOrNull();

                                                    if (inventoryUDPProtocol != null) {
                                                        // The first acknowledgement server's DNS is used, so
                                                        // that list must be non-empty at this point.
                                                        PortManager portManager = new PortManager(mContext, mAcknowledgementServerInventoryList.get(0).getDns(), inventoryUDPProtocol, new PortSearchInterface() {
                                                            @Override
                                                            public void onScanSuccess(int port) {
                                                                // A successful scan stores the port and repeats the
                                                                // data center ping.
                                                                updScannedPort = port;
                                                                pingAllDataCenters();

                                                            }

                                                            @Override
                                                            public void onScanFail() {

                                                            }

                                                        });
                                                    }

                                                }

                                            }

                                            // The Mixpanel instance is replaced only on the first
                                            // load or when the resolved key differs from the last
                                            // one, ignoring case.
                                            if (lastMPKey == null || !lastMPKey.equalsIgnoreCase(getMPKey())) {
                                                lastMPKey = getMPKey();
                                                MPAnalyticsManager.setInstance(MixpanelAPI.getInstance(mContext, lastMPKey));
                                            }
                                            if (mpEventsList != null) {
                                                MPValidator.saveMPEvents(mContext, mpEventsList);
                                                MPValidator.build(mContext);
                                            }
                                        } else {
                                            // If the file write failed, the API inventory is used
                                            // instead.
                                            populateInventoryFromAPI();
                                        }
                                    }
                                });
                            } else {
                                populateInventoryFromAPI();
                            }

                        } catch (Exception ex) {
                            populateInventoryFromAPI();
                        }
                    }
                }
            });
    }


    /**
     * This function is responsible to check the city where user is located is present in inventory and
     * return the same city.
     *
     * @param ip2LocationResponse comprises user's location.
     * @param country             comprises country's object.
     * @return {@link com.lorrovia.core.models.City}
     */

    private com.lorrovia.core.models.City getClosestCity(IP2LocationResponse ip2LocationResponse, com.lorrovia.core.models.Country country, String protocolName) {
        // Stays null when no candidate city supports protocolName, so callers must handle null.
        com.lorrovia.core.models.City nearestCity = null;

        // Latitude and longitude arrive as strings; Double.parseDouble throws on null or
        // non-numeric values.
        Location selectedLocation = new Location(ip2LocationResponse.getCountry());
        selectedLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        selectedLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));

        float lowestDistance = Float.MAX_VALUE;
        List<com.lorrovia.core.models.City> citiesList;

        // A country with no embedded cities falls back to the global city list, filtered by its
        // ISO code ignoring case.
        if (country.getCities().isEmpty()) {
            citiesList = Linq.stream(mCityList).where(city -> city.getCountry().equalsIgnoreCase(country.getIsoCode())).toList();
        } else {
            citiesList = country.getCities();
        }

        if (!citiesList.isEmpty()) {
            for (int i = 0; i < citiesList.size(); i++) {


                com.lorrovia.core.models.City temp = citiesList.get(i);
                if (temp != null) {
                    Location comparedLocation = new Location(temp.getName());
                    comparedLocation.setLatitude(temp.getLatitude());
                    comparedLocation.setLongitude(temp.getLongitude());
                    // Location.distanceTo returns metres along the earth's surface.
                    float distance = selectedLocation.distanceTo(comparedLocation);

                    // Distance is checked before protocol support, so a closer city without the
                    // protocol does not block a farther one that has it: with cities at 100 km (no
                    // protocol) and 300 km (with it), the 300 km city is returned. Ties keep the
                    // earlier city because the comparison is strict.
                    if (distance < lowestDistance) {
                        if (Common.hasProtocols(temp.getProtocols(), protocolName)) {
                            lowestDistance = distance;
                            nearestCity = temp;
                        }
                    }
                }


            }
        }


        return nearestCity;
    }

    /**
     * This function is responsible to check the country of the user's IP is present in the inventory
     * and return the same country.
     *
     * @param ip2LocationResponse comprises user's location.
     * @return {@link com.lorrovia.core.models.Country}
     */

    private com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ip2LocationResponse, String protocolName) {
        // Returns null when the country list is null or empty, or when no country supports
        // protocolName.
        com.lorrovia.core.models.Country nearestCountry = null;

        Location selectedLocation = new Location(ip2LocationResponse.getIso2());
        selectedLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        selectedLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));

        float lowestDistance = Float.MAX_VALUE;

        if (mCountryList != null && !mCountryList.isEmpty()) {
            for (int i = 0; i < mCountryList.size(); i++) {
                com.lorrovia.core.models.Country temp = mCountryList.get(i);

                // Null entries and virtual countries are never chosen, whatever their distance.
                if (temp != null && !temp.isVirtual()) {
                    Location comparedLocation = new Location(temp.getIsoCode());
                    comparedLocation.setLatitude(temp.getLatitude());
                    comparedLocation.setLongitude(temp.getLongitude());
                    float distance = selectedLocation.distanceTo(comparedLocation);

                    // As in getClosestCity, the protocol test applies only to countries closer
                    // than the best so far, and a tie keeps the first country found.
                    if (distance < lowestDistance) {
                        if (Common.hasProtocols(temp.getProtocols(), protocolName)) {
                            lowestDistance = distance;
                            nearestCountry = temp;
                        }
                    }
                }


            }
        }


        return nearestCountry;
    }

    /**
     * This function will fetch the object of {@link AtomManager}
     *
     * @return sInstance.
     */

    public static AtomManager getInstance() {
        // Returns sInstance as stored, which is null until it has been assigned.
        if (sInstance != null) {
            return sInstance;
        } else {
            return null;
        }
    }

    /**
     * This function will check if the type of VPN is set and will return it. Otherwise
     * it will assume open VPN.
     *
     * @return Current VPN type.
     */
    private String getCurrentVPNType() {
        if (this.vpnType != null) {
            return this.vpnType;
        }
        return "OPEN_VPN";
    }

    /**
     * This function is responsible to get the data centers from the Atom API.
     *
     * @param callback is the state interface.
     */

    private void getDataCenters(CollectionCallback<InventoryDataCenter> callback) {
        // The first successful call fetches and caches the lists; later calls return the cached
        // list without a request.
        if (mInventoryDataCenterList == null) {
            if (atomRepository!=null)
                atomRepository.getDataCenters(mApiUrls.getInventory_getAllDatacenters(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<InventoryBody>() {


                    @Override
                    public void onError(AtomException e) {
                        // Errors are passed straight through and leave the cache null, so the next
                        // call retries.
                        callback.onError(e);
                    }

                    @Override
                    public void onNetworkError(AtomException e) {
                        callback.onNetworkError(e);
                    }

                    @Override
                    public void onSuccess(InventoryBody inventoryBody) {
                        // On a null body or a missing repository, the callback is never called.
                        if (inventoryBody != null) {

                            // The inventory list is converted first because mDataCenterList is
                            // derived from it.
                            mInventoryDataCenterList = offlineInventoryProvider.getInventoryDataCentersFromInventory(inventoryBody);
                            mDataCenterList = offlineInventoryProvider.getDataCentersFromInventoryDataCenters(mInventoryDataCenterList);

                            callback.onSuccess(mInventoryDataCenterList);

                        }
                    }

                });
        } else {
            callback.onSuccess(mInventoryDataCenterList);
        }
    }

    /**
     * This function is responsible to build a hash map of inventory dataCenters.
     *
     * @param inventoryDataCenterList objects are fetched from API.
     * @return {@link HashMap} of data center id to {@link InventoryDataCenter}.
     */

    private HashMap<Integer, InventoryDataCenter> getDataCentersHashMap(List<InventoryDataCenter> inventoryDataCenterList) {
        // Keyed by data center id; null entries are skipped, a repeated id keeps the later entry,
        // and the list itself must not be null.
        HashMap<Integer, InventoryDataCenter> inventoryDataCenterHashMap = new HashMap<>();
        for (InventoryDataCenter inventoryDataCenter : inventoryDataCenterList) {
            if (inventoryDataCenter != null) {
                inventoryDataCenterHashMap.put(inventoryDataCenter.getId(), inventoryDataCenter);
            }
        }
        return inventoryDataCenterHashMap;
    }

    /**
     * This function is responsible to make and return the device type of the device on which app is running.
     *
     * @return {@link String}
     */

    private String getDeviceType(Context context) {
        // Returns "androidtv" or "android" depending on runningOnAndroidTV.
        if (runningOnAndroidTV(context)) {
            return "androidtv";
        } else {
            return "android";
        }
    }

    /**
     * @param availableProtocol is Object Of InventoryProtocol whose protocol is under examination
     *                          Returns the default port number of the specified InventoryProtocol
     *                          <p>
     *                          1) If the default port of a specific protocol is retrieved/fetched, Use That port
     *                          2) Otherwise, If protocol is TCP, use port 80.
     *                          3) Otherwise, If protocol is UDP, use port 53.
     *                          4) Otherwise, 0.
     */

    private int getDefaultPorNumber(InventoryProtocol availableProtocol) {


        if (availableProtocol != null) {
            // Protocol names are compared case-sensitively here, unlike the UDP lookup in
            // getLocalDataFromS3Url, so "udp" with no default port gives 0.
            if (availableProtocol.getDefaultPortNumber() > 0) {
                return availableProtocol.getDefaultPortNumber();
            } else if (availableProtocol.getProtocol().equals("TCP"))
                return 80;
            else if (availableProtocol.getProtocol().equals("UDP"))
                return 53;


        }
        return 0;
    }

    private String getLocalDataUrl() {
        // The reseller id becomes a file-name suffix; a zero or negative id yields an empty string
        // rather than a URL.
        if (resellerId > 0)
            return "https://assets.vendor.example/android/4.0.0/localdata" + "_" + resellerId + ".json";
        else
            return "";
    }


    /**
     * Polls the server queue until a linux server is found, discarding the others.
     *
     * @return the first linux server, or null if none is left.
     */
    private Server getLinuxServer() {
        // Non-linux servers, and servers with an empty type, are polled and dropped from the
        // shared queue for good, so later dials will not see them.
        if (mServerQueue != null && !mServerQueue.isEmpty()) {
            while (!mServerQueue.isEmpty()) {
                Server serverX = mServerQueue.poll();
                if (serverX != null) {
                    // The type is matched ignoring case, so "Linux" and "LINUX" both qualify.
                    if (!TextUtils.isEmpty(serverX.getServerType()) && serverX.getServerType().equalsIgnoreCase("linux")) {
                        return serverX;
                    }
                }
            }

        }
        return null;
    }


    private Protocol getLocalSecondaryProtocol() {
        return secondaryProtocol;
    }


    private Protocol getLocalTertiaryProtocol() {
        return tertiaryProtocol;
    }


    private void getMPEvents(CollectionCallback<String> callback) {

        if (atomRepository!=null) {
            getRemoteMPAnalyticsEvents(callback);
        }
    }

    private String getMPKey() {

        // The staging key is used only when the whole chain to the body reports staging; a null
        // anywhere or an exception leads to the default key below.
        try {
            if (offlineInventoryProvider != null)
                if (offlineInventoryProvider.getLocalFileData() != null)
                    if (offlineInventoryProvider.getLocalFileData().getBody() != null)
                        if (offlineInventoryProvider.getLocalFileData().getBody().isStaging())
                            return dcMPKey(Xyz.getAS(), Xyz.getDC());
        } catch (Exception e) {

        }
        // The default path takes the telemetry key from the ApiUrls instance for mContext.
        return dcMPKey(ApiUrls.getInstance(mContext).getTelemetry_key(), Xyz.getDC());
    }


    private void getPolicyJson(int resellerId) {
        if (atomRepository != null) {
            // The {resellerId} placeholder is replaced with the id passed in, not with the field.
            String url = "https://assets.vendor.example/policy/android/4.0.0/policyjson_{resellerId}.json";

            url = url.replace("{resellerId}", "" + resellerId);
            atomRepository.getPolicyJson(url, new Callback<PolicyJsonResponse>() {

                @Override
                public void onError(AtomException e) {
                    // Failures leave the previous policyJson in place and save nothing.
                    e.getMessage();
                }

                @Override
                public void onNetworkError(AtomException e) {

                    e.getMessage();
                }

                @Override
                public void onSuccess(PolicyJsonResponse policyJsonResponse) {
                    if (policyJsonResponse != null) {
                        // A non-null response replaces the in-memory policy and is also written
                        // locally as "policy.json".
                        policyJson = policyJsonResponse;
                        offlineInventoryProvider.savePolicyJsonToLocal("policy.json", policyJsonResponse);
                    }
                }
            });

        }
    }
}
