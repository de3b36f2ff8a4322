/*
 * Part of a class that prepares state for a VPN dial. It resets the process-wide ConnectionDetails
 * object and refills it from the chosen server, protocol, location and VPNProperties. It stores
 * credentials and ports on an OpenVPN profile, and records connect timestamps in shared
 * preferences. Most methods read or write the object returned by
 * ConnectionDetails.getConnectionDetails(), so anything written before resetConnectionDetails
 * replaces it is lost. The dial bookkeeping lives in instance fields: mLastDialedHost,
 * mLastDialedHostServerType, mLastDialedHostMethod, vpnType and mLastDialedProtocol.
 */
package com.lorrovia.sdk.android;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.StatusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives callbacks from strongSwan VPN state changes, internet connectivity changes and
 * WireGuard state changes, in addition to what Manager supplies.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {
    public Context mContext;
    protected TimeTaken timeTaken;
    public VPNProperties vpnProperties;
    /**
     * A port found by scanning; setServerOnVpnProfile uses it only when it is above zero and the
     * server protocol is UDP.
     */
    private int updScannedPort;
    private String mLastDialedHostServerType;
    private String mLastDialedHostMethod;
    private String mLastDialedHost;
    private String mLastConnectedTime;
    /**
     * Epoch milliseconds, set on every call to saveLastConnectedTime whether or not a new
     * timestamp was stored.
     */
    private long mConnectedNotificationTime;
    /**
     * Decides whether saveLastConnectedTime writes a fresh timestamp or only reloads the stored
     * one; resetConnectionDetails clears it on sInstance.
     */
    private boolean isConnectingCalled;
    private boolean isIKEVDisconnectAndStopRetryCalled;
    private boolean isLastConnectionWasUTB;
    private Protocol mLastDialedProtocol;
    private String vpnType;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    /**
     * resetConnectionDetails clears the connecting flags on this shared instance rather than on
     * this, so the two differ only if more than one AtomManager exists.
     */
    private static AtomManager sInstance;
    List<com.lorrovia.core.models.Country> mCountryList;
    List<com.lorrovia.core.models.City> mCityList;
    List<Channel> mChannelList;
    List<Protocol> mProtocolList;
    Queue<Server> mServerQueue;
    /**
     * Static, so analytics events from any instance go to the same listener; the methods here call
     * it without a null check, so it must be set before they run.
     */
    private static EventListener eventListener;
    private int resellerId;

    /**
     * Starts a fresh connection record: a new ConnectionDetails with a new random session id and
     * default flags, and cleared dial and timing fields.
     */
    private void resetConnectionDetails(VPNProperties vpnProperties) {
        Common.saveBoolean(mContext, "notification_disconnect", false);
        Common.saveBoolean(mContext, "disconnect_event_sent", false);
        // Read before the replacement on the next line, because the new object would otherwise
        // carry no trace of the earlier session.
        String previousSessionId = ConnectionDetails.getConnectionDetails().getSessionId();
        ConnectionDetails.setConnectionDetails(new ConnectionDetails());
        ConnectionDetails.getConnectionDetails().setDeviceType("android");
        ConnectionDetails.getConnectionDetails().setResellerId(resellerId);
        ConnectionDetails.getConnectionDetails().setReconnecting(false);
        ConnectionDetails.getConnectionDetails().setDisconnectedManually(false);
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        // Resets the multiport setting through the protocol-based setter, with "0" as its input.
        setIsMultiPortEnabledFromProtocol("0");
        ConnectionDetails.getConnectionDetails().setSessionId(UUID.randomUUID().toString());
        ConnectionDetails.getConnectionDetails().setPreviousSessionId(previousSessionId);
        ConnectionDetails.getConnectionDetails().setDialedWithOVPNObfuscatedServer(false);
        ConnectionDetails.getConnectionDetails().setOVPNObfuscatedSupported(false);
        AtomManager instance = AtomManager.sInstance;
        if (instance != null) {
            instance.isConnectingCalled = false;
            instance.isIKEVDisconnectAndStopRetryCalled = false;
        }


        mLastDialedHostServerType = "";
        mLastDialedHostMethod = "";
        mLastDialedHost = "";
        // Overrides the false set above, so a new record starts as reconnecting whenever
        // isLastConnectionWasUTB is true.
        ConnectionDetails.getConnectionDetails().setReconnecting(isLastConnectionWasUTB);
        // The internet check time is zeroed only when the check is disabled; when it is enabled
        // the earlier measurement is kept. The queue and host timings below are zeroed every time.
        if (!vpnProperties.doCheckInternetConnectivity) {
            timeTaken.setTimeTakenToCheckInternet(0);
        }
        timeTaken.setTimeTakenToBuildServerQueue(0);
        timeTaken.setTimeTakenToValidateHost(0);

    }

    private void resetServerQueue() {
        mServerQueue = new LinkedList<>();
    }

    /**
     * Returns false when the UiModeManager service is unavailable, as well as when the device is
     * not in television mode.
     */
    private boolean runningOnAndroidTV(Context ctx) {
        UiModeManager manager = (UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Keeps mLastConnectedTime and StatusListener.mLastConnectedTime in step with the stored
     * "lastConnectedTime" preference.
     */
    private void saveLastConnectedTime() {

        final SharedPreferences prefs = Preferences.getDefaultSharedPreferences(mContext);
        if (isConnectingCalled) {
            Calendar cal = Calendar.getInstance();
            // The pattern keeps millisecond precision, and Locale.US makes sure digits are always
            // ASCII whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            mLastConnectedTime = sdf.format(cal.getTime());
            prefs.edit().putString("lastConnectedTime", mLastConnectedTime).apply();
        }

        mConnectedNotificationTime = System.currentTimeMillis();
        // If no value was written above, this reloads the stored time, falling back to the
        // in-memory value. After a write, apply() has already updated the in-memory preferences,
        // so the new value is read back.
        mLastConnectedTime = prefs.getString("lastConnectedTime", mLastConnectedTime);
        StatusListener.mLastConnectedTime = mLastConnectedTime;
    }

    /**
     * Writes the credentials and saves the profile only when both arguments are non-null; in every
     * case the same profile object is returned.
     */
    private de.blinkt.openvpn.VpnProfile saveUserCredentialsInVPNProfile(Context ctx, de.blinkt.openvpn.VpnProfile profile, VPNCredentials vpnCredentials) {
        if (vpnCredentials != null && profile != null) {
            profile.mUsername = vpnCredentials.getUsername();
            profile.mPassword = vpnCredentials.getPassword();
            ProfileManager.getInstance(ctx).saveProfile(ctx, profile);
        }
        return profile;
    }

    /**
     * Persists the current vpnProperties as XStream-generated data when the configuration asks for
     * it. Otherwise it clears any earlier stored copy, writing null only if a value exists.
     */
    private void saveVPNProperties(com.lorrovia.core.models.AtomConfiguration atomConfiguration) {
        if (atomConfiguration.isPersistVPNDetails()) {
            Common.saveData(mContext, "VPNProperties", Common.getJSONByXStream(vpnProperties));
        } else {
            if (Common.getSaveData(mContext, "VPNProperties") != null) {
                Common.saveData(mContext, "VPNProperties", null);
            }
        }
    }

    /**
     * Copies the location lookup results into the current record before firing the analytics
     * event, because the event carries that record.
     */
    private void sendRecommendedLocationEvent(IP2LocationResponse ip2LocationResponse, com.lorrovia.core.models.Location location, boolean isRecommendedLocationReceived) {
        ConnectionDetails.getConnectionDetails().setIp2LocationResponse(ip2LocationResponse);
        ConnectionDetails.getConnectionDetails().setRecommendedLocation(location);
        ConnectionDetails.getConnectionDetails().setLocationAPISuccess(isRecommendedLocationReceived);
        eventListener.onAnalyticsEvent("AnalyticsRecommendedLocationEvent", null, ConnectionDetails.getConnectionDetails());
    }

    /**
     * A stored last successful URL replaces activeUrl. Null arguments leave the existing
     * atomConfig and apiUrlModel unchanged, so this can be called with only one of them.
     */
    private void setAtomConfiguration(com.lorrovia.core.models.AtomConfiguration atomConfiguration, ApiUrls apiUrlModel) {
        String lastSuccessUrl = Common.getSaveData(mContext, "last_success_url");
        if (!TextUtils.isEmpty(lastSuccessUrl)) {
            activeUrl = lastSuccessUrl;
        }
        if (atomConfiguration != null) {
            this.atomConfig = atomConfiguration;
        }
        if (apiUrlModel != null) {
            this.apiUrlModel = apiUrlModel;
        }
    }

    /**
     * Fills the current record from the selected server and from vpnProperties, and sets vpnType
     * and the last dialed protocol. It returns the same shared object it writes to.
     */
    private ConnectionDetails setConnectionDetails(Server optimizedServer, VPNProperties vpnProperties) {
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
        // Each new server selection restarts the auto-redial counter at zero.
        vpnProperties.autoRedialCount = 0;
        if (mProtocolList == null || optimizedServer == null) {
            // With no protocol list or no server, a bare Protocol is built from the server's slug.
            // If the server is null, this empty Protocol is what gets recorded and used for
            // getVPNType.
            Protocol protocol = new Protocol();
            if (optimizedServer != null && optimizedServer.getProtocol() != null) {
                protocol.setProtocol(optimizedServer.getProtocol());
                protocol.setName(Common.getProtocolName(optimizedServer.getProtocol()));
            }
            ConnectionDetails.getConnectionDetails().setProtocol(protocol);
            vpnType = getVPNType(protocol.getProtocol());
            setLastDialedProtocol(protocol);
        } else {
            // Matches by exact slug. If no list entry matches, the protocol, vpnType and last
            // dialed protocol keep their earlier values.
            Protocol protocol = Linq.stream(mProtocolList).where(p -> p.getProtocol().equals(optimizedServer.getProtocol())).firstOrNull();
            if (protocol != null) {
                ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                setLastDialedProtocol(protocol);
                vpnType = getVPNType(protocol.getProtocol());
            }

        }
        if (optimizedServer != null) {
            connectionDetails.setServerAddress(optimizedServer.getHost());
            connectionDetails.setServerType(optimizedServer.getServerType());
            connectionDetails.setFastestServerFindingMethod(optimizedServer.getSpeedTestMethod());
            connectionDetails.setNasIdentifier(optimizedServer.getNasIdentifier());
            connectionDetails.setFiltered(optimizedServer.isFilterSuccess());
            connectionDetails.setIperfClientIp(optimizedServer.getIperfClientIp());
            connectionDetails.setIperfClientStatus(optimizedServer.getIperfClientStatus() == 1);
            connectionDetails.setIperfPortRange(optimizedServer.getIperfPortRange());
            // This flag is only ever set to true here; resetConnectionDetails is what returns it
            // to false.
            if (optimizedServer.getOvpnObf() == 1) {
                connectionDetails.setDialedWithOVPNObfuscatedServer(true);
            }
            connectionDetails.setExperimentedServer(optimizedServer.isExperimentServer() == 1);

            // Filters count as enabled only when the list is non-null and non-empty; an empty list
            // takes the else branch.
            if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {

                connectionDetails.setProvidedFilters(vpnProperties.getServerFilters());
                connectionDetails.setFilterEnabled(true);
            } else {
                connectionDetails.setFilterEnabled(false);
            }


            // Optimization is recorded only when the server's speed test method is "DC", compared
            // without case. A null method counts as false.
            connectionDetails.setDialedWithOptimization(optimizedServer.getSpeedTestMethod() != null && optimizedServer.getSpeedTestMethod().equalsIgnoreCase("DC"));
            if (!TextUtils.isEmpty(optimizedServer.getConfigurationVersion())) {
                connectionDetails.setOVPNConfigVersion(optimizedServer.getConfigurationVersion());
            }
        }

        // The manual port is read through getVPNProperties() rather than from the parameter,
        // unlike the settings that follow.
        connectionDetails.setManualPort(getVPNProperties().manualPortNumber);
        connectionDetails.setAutomaticPortEnabled(vpnProperties.isAutomaticPortEnabled);
        connectionDetails.setSplitTunnelingEnabled(vpnProperties.isSplitTunnelingEnabled);
        connectionDetails.setReverseSplitTunnelingEnabled(vpnProperties.isReverseSplitTunnelingEnabled);
        connectionDetails.setMultiportEnabled(vpnProperties.isMultiPortEnabled);
        connectionDetails.setConnectionType(vpnProperties.connectionType);
        connectionDetails.setUseFailoverEnabled(vpnProperties.isUseFailoverEnabled);
        connectionDetails.setRecommendedProtocolEnabled(vpnProperties.isRecommendedProtocolEnabled);
        connectionDetails.setDialWithLastDialedProtocolEnabled(vpnProperties.useLastSuccessfulDialedProtocol);
        connectionDetails.setAutoRedialEnabled(vpnProperties.autoRedialOnConnectionDrop);
        connectionDetails.setConnectionOverConnection(vpnProperties.isConnectionOverConnection);
        return connectionDetails;
    }

    /**
     * Copies only the non-empty username, server name and port from the profile. A port that is
     * not numeric makes Integer.parseInt throw.
     */
    private void setConnectionDetailsFromProfile(de.blinkt.openvpn.VpnProfile vpnProfile) {
        if (vpnProfile != null) {
            ConnectionDetails connDetails = ConnectionDetails.getConnectionDetails();
            if (!TextUtils.isEmpty(vpnProfile.mUsername)) {
                connDetails.setUsername(vpnProfile.mUsername);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerName)) {
                connDetails.setDialedServer(vpnProfile.mServerName);
            }
            if (!TextUtils.isEmpty(vpnProfile.mServerPort)) {
                connDetails.setDialedPort(Integer.parseInt(vpnProfile.mServerPort));
            }
        }
    }

    /**
     * Writes location names and the recommended protocol into the current record. The country,
     * city and channel blocks run in that order, and each overwrites the recommended protocol set
     * before it.
     */
    private void setCountryCityChannelProtocolNameToConnectionDetails(VPNProperties vpnProperties) {

        if (vpnProperties.getCountry() != null) {
            ConnectionDetails.getConnectionDetails().setCountry(vpnProperties.getCountry().getName());
            // Country is matched by slug without case. For example, if the country recommends
            // protocol A and the selected city recommends B, the record ends with B, and
            // dialed-with-recommended is true only if the selected protocol is B.
            com.lorrovia.core.models.Country country = Linq.stream(mCountryList).where(c -> c.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry())).firstOrNull();
            if (country != null && country.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(country.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(vpnProperties.getProtocol() != null && country.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }

        }
        if (vpnProperties.getCity() != null) {
            ConnectionDetails.getConnectionDetails().setCity(vpnProperties.getCity());
            // City and channel lookups match on id, not on name.
            com.lorrovia.core.models.City city = Linq.stream(mCityList).where(c -> c.getId() == vpnProperties.getCity().getId()).firstOrNull();
            if (city != null && city.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(city.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(vpnProperties.getProtocol() != null && city.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }
            if (vpnProperties.getCity().getCountry() != null) {
                // The country named by the city replaces the name set from
                // vpnProperties.getCountry() when it is found and has a non-empty name.
                com.lorrovia.core.models.Country country = Linq.stream(mCountryList).where(c -> {
                    if (c != null && vpnProperties.getCity().getCountry() != null) {
                        return c.getCountry().equals(vpnProperties.getCity().getCountry());
                    }
                    return false;
                }).firstOrNull();
                if (country != null && !TextUtils.isEmpty(country.getName())) {
                    ConnectionDetails.getConnectionDetails().setCountry(country.getName());
                }
            }

        }
        if (vpnProperties.getChannel() != null) {
            ConnectionDetails.getConnectionDetails().setChannel(vpnProperties.getChannel());
            Channel channel = Linq.stream(mChannelList).where(c -> c.getId() == vpnProperties.getChannel().getId()).firstOrNull();
            if (channel != null && channel.getRecommendedProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setRecommendedProtocol(channel.getRecommendedProtocol());
                ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(vpnProperties.getProtocol() != null && channel.getRecommendedProtocol().getProtocol().equals(vpnProperties.getProtocol().getProtocol()));
            }

        }
        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            // The last-dialed flag follows useLastSuccessfulDialedProtocol only when the stored slug
            // equals the selected protocol's slug. In every other case it is false.
            if (!TextUtils.isEmpty(ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug())
                    && vpnProperties.getProtocol() != null && ConnectionDetails.getConnectionDetails().getLastDialedProtocolSlug().equals(vpnProperties.getProtocol().getProtocol())) {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(vpnProperties.useLastSuccessfulDialedProtocol);
            } else {
                ConnectionDetails.getConnectionDetails().setDialedWithLastDialedProtocol(false);
            }
        }
    }

    private void setLastDialedProtocol(Protocol protocol) {
        mLastDialedProtocol = protocol;
    }

    /**
     * Chooses how the server is put on the VPN profile. The multiport path is taken only for
     * OpenVPN servers flagged with multiPort 1. The connect analytics event is sent only on the
     * first connection attempt in either branch.
     */
    private void setServerOnVpnProfile(Context ctx, Server selectedServer) {
        if (selectedServer.getMultiPort() == 1 && isOVPNProtocol(selectedServer)) {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(true);
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
            }
            // A scanned UDP port fills an empty server port. The dialed port is then reported as
            // the scanned port even when the server had its own. For example, with updScannedPort
            // 5000 and server port "443", the profile is set up from the server, but 5000 is
            // recorded as dialed.
            if (updScannedPort > 0 && selectedServer.getProtocol().equalsIgnoreCase("UDP")) {
                if (TextUtils.isEmpty(selectedServer.getPortNumber())) {
                    selectedServer.setPortNumber(String.valueOf(updScannedPort));
                }
                if (!TextUtils.isEmpty(selectedServer.getPortNumber())) {
                    ConnectionDetails.getConnectionDetails().setDialedPort(updScannedPort);
                }
                setupPropertiesToVpnProfile(ctx, selectedServer);
            } else {
                // Any other multiport case leaves port choice to
                // setupPropertiesToVpnProfileWithMultiPort, driven by the automatic-port flag and
                // manual port number.
                setupPropertiesToVpnProfileWithMultiPort(ctx, selectedServer, ovpnProfile, vpnProperties.isAutomaticPortEnabled, vpnProperties.manualPortNumber);
            }
        } else {
            ConnectionDetails.getConnectionDetails().setDialedWithMultiport(false);
            if (!TextUtils.isEmpty(selectedServer.getPortNumber())) {
                ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(selectedServer.getPortNumber()));
            }
            // For IKEV the dialed port is forced back to 0 after any parsed value is stored.
            if (selectedServer.getProtocol() != null && selectedServer.getProtocol().equals("IKEV")) {
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
            }
            if (ConnectionDetails.getConnectionDetails().getConnectionAttempts() == 1) {
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
            }
            setupPropertiesToVpnProfile(ctx, selectedServer);
        }
    }

    /**
     * For a dedicated IP, protocol and host come straight from vpnProperties rather than from a
     * server. vpnType changes only when the protocol slug is non-null, and the dial method is
     * recorded as empty.
     */
    private void setupPropertiesForDedicatedIp() {
        if (vpnProperties.getProtocol() != null) {
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setSelectedProtocolName(vpnProperties.getProtocol().getName());
            if (vpnProperties.getProtocol().getProtocol() != null) {
                vpnType = getVPNType(vpnProperties.getProtocol().getProtocol());
            }
            setLastDialedProtocol(vpnProperties.getProtocol());
        }
        mLastDialedHostServerType = vpnProperties.getServerType();
        mLastDialedHost = vpnProperties.getDedicatedHostName();
        mLastDialedHostMethod = "";
    }
}
