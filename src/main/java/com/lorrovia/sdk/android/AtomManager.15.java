/*
 * Drives the SDK's VPN and proxy entry points from one process-wide instance. The static
 * initialize overloads create that instance once and hand it back on later calls, and the instance
 * then answers location, country and reconnect requests. getRecommendedLocation finds the caller's
 * position with the repository's IP lookup and matches it against the cached country and city
 * lists, falling back to the offline inventory's default country when the lookup fails. reconnect
 * picks between redialing the server queue, redialing stored properties, or restoring the last
 * saved profile, depending on the active VPN type, and checks the shared mIsCancel flag before
 * each deferred dial. Dial failures go to every registered state listener and to the static
 * analytics event listener.
 */
package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.FilterLocation;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCountry;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.VpnPermission;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;

import kotlin.Result;
import kotlin.Unit;
import org.strongswan.android.logic.VpnStateService;

/**
 * Implements the VPN state, internet connectivity and WireGuard state listener interfaces itself,
 * so those callbacks arrive on the same object that holds the dial state below.
 */
public class AtomManager extends Manager
        implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Static and shared by all callers. The configuration-based initialize sets it from the stored
     * resellerId when an instance already exists and a callback is given, and the proxy path of
     * getCountries checks it before any proxy request.
     */
    static boolean isWhiteListedApplication = false;
    public Context mContext;
    public VPNProperties vpnProperties;
    private VPNCredentials vpnCredentials;
    /**
     * Cancel flag read by every deferred step of reconnect: the 5-second handler posts and the
     * connectivity-check callbacks. A cancel that happens between scheduling and running therefore
     * stops the dial, and reconnect clears it only on its not-yet-connected path.
     */
    private boolean mIsCancel;
    private ApiUrls mApiUrls;
    private String mSecretKey;
    /**
     * Read by the configuration-based initialize to recompute isWhiteListedApplication for an
     * existing instance.
     */
    private int resellerId;
    /**
     * Start timestamp of the latest internet check, kept as a field so the asynchronous
     * connectivity callback can work out the elapsed time it stores in timeTaken.
     */
    private String internetCheckTime;
    private boolean isLastConnectionWasUTB;
    /**
     * OpenVPN profile built by configureProfile; reconnect's OPEN_VPN branch reads its mServerName
     * to decide whether the last profile can be redialed.
     */
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private ProxyCredentials proxyCredentials;
    /**
     * Last non-null IP lookup result seen by getRecommendedLocation.
     */
    private IP2LocationResponse sourceCountry;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    /**
     * Proxy countries cached by getCountries after the first non-empty proxy result; later proxy
     * requests return this list without fetching again.
     */
    List<com.lorrovia.core.models.Country> mCacheProxyCountries;
    /**
     * Servers queued for redialing; when non-empty, reconnect's UTB path redials through
     * tryRedialing instead of connectVPN.
     */
    Queue<Server> mServerQueue;
    @Inject
    AtomRepository atomRepository;
    /**
     * Singleton held across initialize calls; once it is non-null, both initialize overloads pass
     * it to the callback instead of creating another instance.
     */
    private static AtomManager sInstance;
    protected TimeTaken timeTaken;
    /**
     * Supplies the default country used when the IP lookup in getRecommendedLocation fails.
     */
    OfflineInventoryProvider offlineInventoryProvider;
    private static EventListener eventListener;
    /**
     * Static list shared across the process; onDialError notifies each listener in it.
     */
    private static final List<VPNStateListener> mVpnStateListeners = new ArrayList<>();


    /**
     * Receives the instance; when one already exists, initialize calls it synchronously before
     * returning.
     */
    public interface InitializeCallback {
        void onInitialized(AtomManager atomManager);
    }

    /**
     * Returns without calling the callback when the repository was not injected, and fails with
     * 5113 for any VPN status other than DISCONNECTED, compared case-insensitively.
     */
    public void getRecommendedLocation(FilterLocation filters, Callback<com.lorrovia.core.models.Location> callback) {
        if (atomRepository == null) return;
        if (!getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
            callback.onError(new AtomValidationException(5113,
                    Errors.getErrorMessage(5113),
                    new IllegalStateException(Errors.getErrorMessage(5113))));
            return;
        }
        // The lookup is asynchronous, and each outcome below calls the callback exactly once, with
        // either onSuccess or onError.
        atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(),
                mSecretKey, new Callback<IP2LocationResponse>() {
                    // On a failed lookup, falls back to the offline inventory's default country,
                    // matched case-insensitively by country name against mCountryList. The
                    // resulting location carries a country but no city or IP, and the event is
                    // sent with a null lookup and the flag false even when the fallback location
                    // is delivered.
                    @Override
                    public void onError(AtomException atomException) {
                        com.lorrovia.core.models.Location location = null;
                        if (offlineInventoryProvider.getDefaultCountry() != null) {
                            com.lorrovia.core.models.Country defaultCountry = Linq.stream(mCountryList)
                                    .where(c -> c.getCountry()
                                            .equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry()))
                                    .firstOrNull();
                            if (defaultCountry != null) {
                                location = new com.lorrovia.core.models.Location();
                                location.setCountry(defaultCountry);
                                callback.onSuccess(location);
                            } else {
                                callback.onError(new AtomException(
                                        5114, Errors.getErrorMessage(5114)));
                            }
                        } else {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                        }
                        sendRecommendedLocationEvent(null, location, false);
                    }

                    // Repeats the onError fallback step for step for network failures of the
                    // lookup.
                    @Override
                    public void onNetworkError(AtomException atomException) {
                        com.lorrovia.core.models.Location location = null;
                        if (offlineInventoryProvider.getDefaultCountry() != null) {
                            com.lorrovia.core.models.Country defaultCountry = Linq.stream(mCountryList)
                                    .where(c -> c.getCountry()
                                            .equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry()))
                                    .firstOrNull();
                            if (defaultCountry != null) {
                                location = new com.lorrovia.core.models.Location();
                                location.setCountry(defaultCountry);
                                callback.onSuccess(location);
                            } else {
                                callback.onError(new AtomException(
                                        5114, Errors.getErrorMessage(5114)));
                            }
                        } else {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                        }
                        sendRecommendedLocationEvent(null, location, false);
                    }

                    @Override
                    public void onSuccess(IP2LocationResponse ip2LocationResponse) {
                        com.lorrovia.core.models.Location location = null;
                        if (ip2LocationResponse != null) {
                            // Stored before the country-list check, so sourceCountry is updated
                            // even when this request then fails.
                            sourceCountry = ip2LocationResponse;
                        }
                        if (ip2LocationResponse == null || mCountryList == null) {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                            sendRecommendedLocationEvent(ip2LocationResponse, location, false);
                            return;
                        }
                        // Replaces a null city list with an empty one so the city-name filter
                        // below streams a list; with no cities, an explicit city filter finds
                        // nothing and the request ends with 5114.
                        if (mCityList == null) {
                            mCityList = new ArrayList<>();
                        }

                        location = new com.lorrovia.core.models.Location();
                        location.setIp(ip2LocationResponse.getIp());

                        // Empty coordinates end the request with 5114 before distance matching,
                        // which parses them as doubles.
                        if (ip2LocationResponse.getLatitude().isEmpty() || ip2LocationResponse.getLongitude().isEmpty()) {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                            return;
                        }
                        com.lorrovia.core.models.Country country;
                        // An explicit country filter is matched by comparing each country's
                        // getCountry value with the filter's ISO code, case-insensitively. Without
                        // a filter, the two-argument getClosestCountry chooses by the lookup
                        // coordinates and the requested protocol.
                        if (filters.getCountry() != null) {
                            country = Linq.stream(mCountryList)
                                    .where(c -> c.getCountry().equalsIgnoreCase(filters.getCountry().getIsoCode())).firstOrNull();
                        } else {
                            country = getClosestCountry(ip2LocationResponse, filters.getProtocol());
                        }
                        if (country == null) {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                            sendRecommendedLocationEvent(ip2LocationResponse, location, false);
                            return;
                        }

                        // Country-only requests succeed here without a city, so the location holds
                        // just the IP and the country.
                        if (filters.getCheckForCountryOnly()) {
                            location.setCountry(country);
                            callback.onSuccess(location);
                            sendRecommendedLocationEvent(ip2LocationResponse, location, true);
                            return;
                        }


                        // A city filter is matched by name against the whole cached city list, not
                        // just the chosen country's cities; without a filter, the closest city
                        // within that country is picked.
                        com.lorrovia.core.models.City city = (filters.getCity() == null)
                                ? getClosestCity(ip2LocationResponse, country, filters.getProtocol())
                                : Linq.stream(mCityList)
                                .where(c -> c.getName().equalsIgnoreCase(filters.getCity().getName()))
                                .firstOrNull();

                        if (city == null) {
                            callback.onError(new AtomException(
                                    5114, Errors.getErrorMessage(5114)));
                            sendRecommendedLocationEvent(ip2LocationResponse, location, false);
                            return;
                        }
                        location.setCity(city);
                        location.setCountry(country);
                        callback.onSuccess(location);
                        sendRecommendedLocationEvent(ip2LocationResponse, location, true);
                    }
                });
    }

    /**
     * Launches the VpnPermission activity from the fragment; Android returns the result to that
     * fragment's onActivityResult with request code REQUEST_VPN_PERMISSION.
     */
    public void getVPNServicePermission(Fragment fragment) {
        fragment.startActivityForResult(new Intent(this.getContext(), VpnPermission.class), REQUEST_VPN_PERMISSION);
    }

    /**
     * Prepares the AtomManager object with a configuration built from the secret key.
     *
     * @param application   the parent Application object.
     * @param secretKey     the Atom SDK token to secure the connections. Make
     *                      sure to keep this information hidden.
     * @param initializeCallback    the callback to listen the final initialized object.
     */
    public static synchronized void initialize(Application application, String secretKey, AtomManager.InitializeCallback initializeCallback) throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(application, "application", 5073);
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        // Validation runs before the native library loads and before the singleton check, so a
        // null application or an empty key throws even when an instance already exists.
        loadNativeLib();
        // A repeat call hands back the existing instance, and the secretKey passed this time is
        // not used.
        if (sInstance != null) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(sInstance);
            }
            return;
        }
        // Builds a configuration from the secret key alone; unlike the configuration overload,
        // this path does not initialize AtomProxyManager.
        AtomConfiguration mAtomConfiguration = new AtomConfiguration.Builder(secretKey).build();
        new AtomManager(application, mAtomConfiguration, initializeCallback);
    }


    /**
     * Takes one of three paths. If the last connection was UTB and a VPN is still up, it
     * disconnects and redials after 5 seconds. If no VPN is up, it dials according to the current
     * VPN type. Otherwise it reports 5043 through onDialError.
     */
    public void reconnect(Context context) {
        ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);

        // start_time is saved before any branch, so it is overwritten even when the reconnect then
        // fails with 5043; it uses the passed context, while the flag below uses mContext.
        Common.saveData(context, "start_time", Common.getCurrentTime(Calendar.getInstance()));

        Common.saveBoolean(mContext, "isReconnectingCalled", false);
        if (getConnectionDetails().isLastConnectionWasUTB() && isVPNAlreadyConnected(context)) {
            isLastConnectionWasUTB = true;
            // With queued servers, the redial goes through tryRedialing with error 5097 rather
            // than connectVPN.
            if (mServerQueue != null && !mServerQueue.isEmpty()) {
                //No need to validate profile again as it was validated when we get server queue
                disconnectVPN(mContext);
                // new Handler() binds to the calling thread's Looper, so reconnect must run on a
                // thread that has one. The redial runs 5000 ms after disconnectVPN is called.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // mIsCancel is read when the delayed task runs, not when it is posted, so a
                    // cancel during the 5-second wait stops the redial.
                    if (!mIsCancel) {
                        enableIks();
                        tryRedialing(mContext, new AtomException(5097,
                                        Errors.getErrorMessage(5097)),
                                ConnectionDetails.getConnectionDetails());
                    }
                }, 5000);
            } else {
                disconnectVPN(mContext);
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // An empty PSK reports 5014 and skips the dial; the mIsCancel check guards
                    // only the dial path.
                    if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                        onDialError(new AtomException(5014,
                                        Errors.getErrorMessage(5014)),
                                ConnectionDetails.getConnectionDetails());
                    } else {
                        if (!mIsCancel) {
                            enableIks();
                            connectVPN(context, vpnProperties);
                        }
                    }
                }, 5000);
            }
            return;
        }
        if (!isVPNAlreadyConnected(context)) {
            mIsCancel = false;
            // getCurrentVPNType is compared case-insensitively with STRONG_SWAN and OPEN_VPN; a
            // null vpnProperties sends either type to the last-profile branch at the end.
            if (getCurrentVPNType().equalsIgnoreCase("STRONG_SWAN") && vpnProperties != null) {
                try {
                    // validate throws AtomValidationException, which the catch below turns into a
                    // dial error without dialing.
                    validate();
                    // With doCheckInternetConnectivity set, the dial waits on an asynchronous
                    // connectivity check, called with 4000. The state "Waiting for usable network"
                    // is reported before the check starts.
                    if (vpnProperties.doCheckInternetConnectivity) {
                        if (!mIsCancel) {
                            onStateChange("Waiting for usable network");
                            internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                            Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(),
                                    (connected) -> {
                                        // This callback checks mIsCancel before recording the time
                                        // or reporting a failure, so a cancelled check ends
                                        // silently; the OPEN_VPN callback below records the time
                                        // first.
                                        if (!mIsCancel) {
                                            timeTaken.setTimeTakenToCheckInternet(
                                                    Common.getTimesDifferenceInDouble(internetCheckTime, Common.getCurrentTime(Calendar.getInstance())));
                                            if (connected) {
                                                if (!mIsCancel) {
                                                    connectVPN(mContext, vpnProperties);
                                                }
                                            } else {
                                                // No usable network is reported as 5041, wrapping a
                                                // ConnectException.
                                                AtomException invalidInternetException = new AtomValidationException(5041,
                                                        Errors.getErrorMessage(5041),
                                                        new ConnectException(Errors.getErrorMessage(5041)));
                                                timeTaken.setTimeTakenToCheckInternet(
                                                        Common.getTimesDifferenceInDouble(internetCheckTime, Common.getCurrentTime(Calendar.getInstance())));
                                                onDialError(invalidInternetException, ConnectionDetails.getConnectionDetails());
                                            }
                                        }
                                    });
                        }
                    } else {
                        if (!mIsCancel) {
                            connectVPN(mContext, vpnProperties);
                        }
                    }
                } catch (AtomValidationException e) {
                    onDialError(e, ConnectionDetails.getConnectionDetails());
                }
            } else if (getCurrentVPNType().equalsIgnoreCase("OPEN_VPN") && vpnProperties != null) {
                try {
                    validate();
                    // A non-empty PSK dials from vpnProperties the same way the StrongSwan branch
                    // does; an empty PSK falls back to the profile built by configureProfile.
                    if (!TextUtils.isEmpty(vpnProperties.getPSK())) {
                        if (vpnProperties.doCheckInternetConnectivity) {
                            if (!mIsCancel) {
                                onStateChange("Waiting for usable network");
                                internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                                Common.internetConnectivityAvailable(mContext, 4000, getInstance().mApiUrls, getInstance().getVPNProperties(),
                                        (connected) -> {
                                            timeTaken.setTimeTakenToCheckInternet(
                                                    Common.getTimesDifferenceInDouble(internetCheckTime, Common.getCurrentTime(Calendar.getInstance())));
                                            if (connected) {
                                                if (!mIsCancel) {
                                                    connectVPN(mContext, vpnProperties);
                                                }
                                            } else {
                                                AtomException invalidInternetException =
                                                        new AtomValidationException(5041, Errors.getErrorMessage(5041),
                                                                new ConnectException(Errors.getErrorMessage(5041)));
                                                onDialError(invalidInternetException, ConnectionDetails.getConnectionDetails());
                                            }
                                        });
                            }
                        } else {
                            if (!mIsCancel) {
                                connectVPN(mContext, vpnProperties);
                            }
                        }
                    } else {
                        // ovpnProfile must already be set here. An empty server name means there
                        // is nothing to redial, so 5062 is reported to listeners and also posted
                        // to the repository's VPN-error endpoint.
                        if (!TextUtils.isEmpty(ovpnProfile.mServerName)) {
                            if (!mIsCancel) {
                                reconnectVPNFromLastConnectedProfile(mContext);
                            }
                        } else {
                            ConnectionDetails details = ConnectionDetails.getConnectionDetails();
                            onDialError(new AtomValidationException(5062,
                                    Errors.getErrorMessage(5062),
                                    new NullPointerException()), details);
                            if (atomRepository != null) {
                                atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(),
                                        mSecretKey, vpnCredentials, Errors.getErrorMessage(5062),
                                        5062);
                            }
                        }
                    }
                } catch (AtomValidationException e) {
                    onDialError(e, ConnectionDetails.getConnectionDetails());
                }
            } else {
                // For any other VPN type, or when vpnProperties is null, reconnects from the last
                // profile ProfileManager stored for the configured interface name; without one,
                // 5062 is reported and posted.
                if (ProfileManager.getLastConnectedProfile(context, atomConfig.getVpnInterfaceName()) != null) {
                    internetCheckTime = Common.getCurrentTime(Calendar.getInstance());
                    if (!mIsCancel) {
                        reconnectVPN(mContext);
                    }
                } else {
                    ConnectionDetails details = ConnectionDetails.getConnectionDetails();
                    onDialError(new AtomValidationException(5062, Errors.getErrorMessage(5062), new NullPointerException()), details);
                    //Due to last profile is not available we will notify customer app to dial the connection
                    if (atomRepository != null) {
                        atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey,
                                vpnCredentials, Errors.getErrorMessage(5062), 5062);
                    }
                }
            }
        } else {
            onDialError(new AtomValidationException(5043, Errors.getErrorMessage(5043),
                    new IllegalStateException(Errors.getErrorMessage(5043))), ConnectionDetails.getConnectionDetails());
        }
    }

    /**
     * The analytics event is sent inside the listener loop, once per listener: with no listeners
     * none is sent, and with two it is sent twice. API errors use AnalyticsApiErrorEvent and all
     * others AnalyticsUnableToConnectEvent. With isUserToBeNotified false, analytics still runs
     * but listeners are not called.
     */
    private void onDialError(AtomException e, ConnectionDetails connectionDetails, boolean isUserToBeNotified) {
        for (VPNStateListener listener : mVpnStateListeners) {
            if (e.getApiError()) {
                eventListener.onAnalyticsEvent("AnalyticsApiErrorEvent", e, ConnectionDetails.getConnectionDetails());
            } else {
                eventListener.onAnalyticsEvent("AnalyticsUnableToConnectEvent", e, ConnectionDetails.getConnectionDetails());
            }
            if (isUserToBeNotified)
                listener.onDialError(e, connectionDetails);
        }
    }

    /**
     * Parses the server's configuration text as an OpenVPN config, then names and registers the
     * profile and applies credentials, protocol, port, split tunneling and host before saving. Any
     * exception, including a parse failure, is printed and swallowed, leaving ovpnProfile as last
     * assigned.
     */
    private void configureProfile(Context context, String name, Server server) {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(server.getConfiguration().getBytes());
            ConfigParser cp = new ConfigParser();
            cp.parseConfig(new InputStreamReader(is));
            ovpnProfile = cp.convertProfile();
            ovpnProfile.mName = name;
            ProfileManager vpnProfileManger = getVpnProfileManger(context);
            vpnProfileManger.addProfile(ovpnProfile);
            // The profile returned by saveUserCredentialsInVPNProfile is the one every later step
            // changes and saves.
            ovpnProfile = saveUserCredentialsInVPNProfile(context, ovpnProfile, vpnCredentials);
            // Only the last Connection entry gets the protocol, port and host set below; earlier
            // entries keep their parsed values.
            Connection conn = ovpnProfile.mConnections[ovpnProfile.mConnections.length - 1];
            // The protocol match is case-sensitive: only exactly "UDP" selects UDP, and anything
            // else, including "udp", means TCP.
            conn.mUseUdp = server.getProtocol().equals("UDP");
            ovpnProfile.mUseUdp = conn.mUseUdp;
            // A configured port is used only when multiPort is 1 and the port parses to a positive
            // integer; otherwise the port is 53 for UDP or 80 for TCP. Example: multiPort 1 with
            // "443" gives 443, while "0" or "abc" over UDP gives 53.
            if (server.getMultiPort() == 1 && !TextUtils.isEmpty(server.getPortNumber())) {
                if (!TextUtils.isEmpty(server.getPortNumber())) {
                    try {
                        if (Integer.parseInt(server.getPortNumber()) > 0) {
                            conn.mServerPort = server.getPortNumber();
                        } else {
                            conn.mServerPort = conn.mUseUdp ? "53" : "80";
                        }
                    } catch (Exception e) {
                        conn.mServerPort = conn.mUseUdp ? "53" : "80";
                    }
                }
            } else {
                conn.mServerPort = conn.mUseUdp ? "53" : "80";
            }

            if (vpnProperties != null) {
                // Split tunneling alone makes the app list an allow list (flag false); reverse
                // split tunneling forces a disallow list, overriding the line above when both
                // flags are set. With neither flag, the flag is true and the app list is cleared.
                ovpnProfile.mAllowedAppsVpnAreDisallowed = !vpnProperties.isSplitTunnelingEnabled;
                if (vpnProperties.isReverseSplitTunnelingEnabled){
                    ovpnProfile.mAllowedAppsVpnAreDisallowed = true;
                }
                if (vpnProperties.isSplitTunnelingEnabled || vpnProperties.isReverseSplitTunnelingEnabled) {
                    Common.saveBoolean(context, "atom_split_tunneling_enabled", true);
                    processSplitTunnelingApplications(context, vpnProperties.isReverseSplitTunnelingEnabled);
                }else {
                    ovpnProfile.mAllowedAppsVpn.clear();
                }
            }

            if (!TextUtils.isEmpty(server.getHost())) {
                conn.mServerName = server.getHost();
                ovpnProfile.mServerName = server.getHost();
                ConnectionDetails.getConnectionDetails().setDialedServer(ovpnProfile.mServerName);
            }

            // conn.mServerPort is always numeric here (a positive port, 53 or 80), so parseInt
            // succeeds; when the server gives no port, no dialed port is recorded.
            if(!TextUtils.isEmpty(server.getPortNumber())) {
                ovpnProfile.mServerPort = conn.mServerPort;
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(ovpnProfile.mServerPort));
            }

            // Saves the profile and then the profile list; both writes are skipped if anything
            // above threw.
            vpnProfileManger.saveProfile(context, ovpnProfile);
            vpnProfileManger.saveProfileList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VPN dialing delegates to the one-argument getCountries. The proxy path checks, in order,
     * whitelist status (6006), the cache, and proxyCredentials (6004) before fetching, so cached
     * countries are returned even if proxyCredentials is null.
     */
    public void getCountries(CollectionCallback<com.lorrovia.core.models.Country> callback, DialingType dialingType) {
        if (dialingType == DialingType.VPN) {
            getCountries(callback);
            return;
        }

        if (!isWhiteListedApplication) {
            int errorCode = ErrorCodes.INSTANCE.get_6006();
            String errorMessage = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
            callback.onError(new AtomException(errorCode, errorMessage));
            return;
        }

        if (mCacheProxyCountries != null) {
            callback.onSuccess(mCacheProxyCountries);
            return;
        }

        if (proxyCredentials == null) {
            int errorCode = ErrorCodes.INSTANCE.get_6004();
            String errorMessage = ErrorCodes.INSTANCE.getErrorMessage(errorCode);
            callback.onError(new AtomException(errorCode, errorMessage));
            return;
        }

        try {
            // The first lambda copies only the ISO code and name of each proxy country into core
            // Country objects. Its null return fits the Kotlin function type that returns Unit.
            AtomProxyManager.instance.getCountries(countries -> {
                // An empty proxy country list is delivered as an empty list and is not cached.
                if (countries.isEmpty()) {
                    callback.onSuccess(new ArrayList<>());
                    return null;
                }
                ArrayList<com.lorrovia.core.models.Country> mCountries = new ArrayList<>();
                for (ProxyCountry country : countries) {
                    com.lorrovia.core.models.Country c = new com.lorrovia.core.models.Country();
                    c.setIsoCode(country.getIsoCode());
                    c.setName(country.getName());
                    mCountries.add(c);
                }
                mCacheProxyCountries = mCountries;
                callback.onSuccess(mCacheProxyCountries);
                return null;
            }, new ContinuationCallback<Unit>() {
                @Override
                public void resumeWith(Object o) {
                    if (o instanceof Result.Failure) {
                        callback.onError(new AtomException(5056,
                                Errors.getErrorMessage(5056)));
                    }
                }
            });
        } catch (AtomProxyException e) {
            callback.onError(new AtomException(5056,
                    Errors.getErrorMessage(5056)));
        }

    }

    public static synchronized void initialize(Application application, AtomConfiguration atomConfig,
                                               AtomManager.InitializeCallback initializeCallback)
            throws AtomValidationException {
        Preconditions.Conditions.checkNotNull(application, "application", 5073);
        Preconditions.Conditions.checkNotNull(atomConfig, "atomConfig", 5067);
        Preconditions.Conditions.checkNotEmpty(atomConfig.getSecretKey(), "secretKey", 5001);
        loadNativeLib();
        // Unlike the secret-key overload, an existing instance has isWhiteListedApplication
        // refreshed from its resellerId, but only when a callback is given; AtomProxyManager is
        // initialized only when a new instance is created.
        if (sInstance != null) {
            if (initializeCallback != null) {
                isWhiteListedApplication = isWhiteListedReseller(sInstance.resellerId);
                initializeCallback.onInitialized(sInstance);
            }
            return;
        }
        AtomProxyManager.Companion.initialize(application);
        new AtomManager(application, atomConfig, initializeCallback);
    }

    /**
     * Measures the distance in metres with Location.distanceTo from the lookup coordinates to each
     * non-null, non-virtual country, keyed by country name. When two countries share a name, the
     * later distance replaces the earlier one.
     */
    com.lorrovia.core.models.Country getClosestCountry(IP2LocationResponse ip2LocationResponse) {
        HashMap<String, Float> distances = new HashMap<>();
        Location sourceLocation = new Location(ip2LocationResponse.getIso2());
        // Double.parseDouble throws NumberFormatException for empty or non-numeric coordinates.
        sourceLocation.setLatitude(Double.parseDouble(ip2LocationResponse.getLatitude()));
        sourceLocation.setLongitude(Double.parseDouble(ip2LocationResponse.getLongitude()));
        if (mCountryList != null && !mCountryList.isEmpty()) {
            for (int index = 0; index < mCountryList.size(); index++) {
                com.lorrovia.core.models.Country userVpnCountry = mCountryList.get(index);
                if (userVpnCountry == null) {
                    continue;
                }

                if (userVpnCountry.isVirtual()) {
                    continue;
                }
                Location serverLocation = new Location(userVpnCountry.getIsoCode());
                serverLocation.setLatitude(userVpnCountry.getLatitude());
                serverLocation.setLongitude(userVpnCountry.getLongitude());
                float distance = sourceLocation.distanceTo(serverLocation);
                distances.put(userVpnCountry.getCountry(), distance);
            }
        }
        // The first entry of the map returned by sortHasMapByValue is taken as the nearest
        // country.
        Map.Entry<String, Float> countryNearest =
                (Map.Entry<String, Float>) Common.sortHasMapByValue(distances).entrySet().iterator().next();
        // This final lookup uses case-sensitive equals on the country name, whereas the filters in
        // getRecommendedLocation compare case-insensitively.
        return Linq.stream(mCountryList).where(n -> n.getCountry().equals(countryNearest.getKey())).firstOrNull();
    }
    
}
