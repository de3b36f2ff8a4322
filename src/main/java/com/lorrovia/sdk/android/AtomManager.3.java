/*
 * Part of the AtomManager class, which drives VPN and proxy connection setup and teardown.
 * connectVPN validates the requested properties, resets the shared ConnectionDetails singleton and
 * the server queue, and builds any dedicated-DNS request. It then either connects through
 * AtomProxyManager, or obtains credentials (cached per uUID, freshly generated through
 * atomRepository, or the offline default account) and goes on to proceedConnection.
 * dialVpnUsingServers takes the next server from the queue, resolves its IP when needed and hands
 * it to setServerOnVpnProfile. connectWireGuard arms a timer that redials from mServerQueue on
 * timeout. Callbacks check the shared mIsCancel flag before acting.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.DedicatedDNS;
import com.lorrovia.netguard.IKSManager;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ConnectResult;
import com.lorrovia.proxy.data.model.ProxyCountry;
import com.lorrovia.proxy.utils.ContinuationCallback;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.proxy.utils.error.AtomProxyException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.StatusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import javax.inject.Inject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {
    /**
     * Context used where no context is passed in, such as the WireGuard timer callbacks, the IKS
     * manager and notification clearing.
     */
    public Context mContext;
    /**
     * Set to "Disconnected" by disconnectIKEV right after it asks the strongSwan service to
     * disconnect.
     */
    public String vpnState;
    /**
     * disconnectIKEV acts only when this equals "STRONG_SWAN"; when it is null that method returns
     * at once.
     */
    private String vpnType;
    /**
     * Credentials keyed by uUID, filled after a successful user generation. connectVPN looks here
     * first, so a repeat connect with the same uUID skips the network call.
     */
    private final HashMap<String, VPNCredentials> credentialsHashMap;
    @Inject
    AtomRepository atomRepository;
    private ApiUrls mApiUrls;
    private VpnStateService mIkevStateService;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private String mSecretKey;
    /**
     * Checked inside asynchronous callbacks so that results arriving after a cancel neither dial
     * nor fall back to default credentials.
     */
    private boolean mIsCancel;
    private String uUID;
    public VPNProperties vpnProperties;
    /**
     * Set each time the proxy continuation resumes, whatever the result type, to the properties
     * that started that proxy connect.
     */
    public VPNProperties lastSuccessfulVpnPropertiesForProxy;
    /**
     * Remaining candidate servers; dialVpnUsingServers polls from it, so each redial after a
     * WireGuard timeout moves on to the next entry.
     */
    Queue<Server> mServerQueue;
    /**
     * Credentials of the current attempt; connectVPN may replace them with the cached entry for
     * uUID before dialing.
     */
    private VPNCredentials vpnCredentials;
    private static EventListener eventListener;
    @Inject
    public WireGuardVPNConfiguration wireGuardVPNConfiguration;
    /**
     * Set true on the first IKEV stop while connecting. While it stays true,
     * disconnectAndStopRetry skips the IKEV disconnect and its delayed error report.
     */
    private boolean isIKEVDisconnectAndStopRetryCalled;
    OfflineInventoryProvider offlineInventoryProvider;
    /**
     * Built by connectVPN only when dedicated hosts are given, otherwise null, and passed on to
     * proceedConnection.
     */
    MultipleDedicatedDNSRequest multipleDedicatedDNSBody;
    /**
     * Wall-clock milliseconds at the start of a proxy connect, used to compute the connect time in
     * whole seconds.
     */
    private long proxyConnectionStartTime;
    /**
     * At most one timer is kept; it is cancelled before a new one is created and at the start of
     * every connectVPN.
     */
    private CountDownTimer wireGuardTimer;

    /**
     * Starts a WireGuard tunnel for one server and watches it with a countdown. An empty
     * configuration reports 5130 without touching the tunnel or the notification.
     */
    private void connectWireGuard(Server server) {
        if (TextUtils.isEmpty(server.getWireguardConfiguration())) {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            onDialError(new AtomException(5130, Errors.getErrorMessage(5130)), connectionDetails);
        } else {
            onStateChange("Connecting");
            onConnecting();
            wireGuardVPNConfiguration.setProperties(mContext, server, vpnProperties, this);
            try {
                wireGuardVPNConfiguration.startWireGuard();
                // The remote timeout is in seconds, so 20 becomes 20000 ms; the timer then ticks
                // once per second for that span.
                int timerValue = offlineInventoryProvider.getRemoteConfig().getTimeoutForWireGuardInSeconds() * 1000;
                // Redial or fail if the tunnel is still connecting when the timeout expires
                if (wireGuardTimer != null) {
                    // Cancelling the previous timer keeps its onFinish from disconnecting or
                    // redialing over this new attempt.
                    wireGuardTimer.cancel();
                }
                wireGuardTimer = new CountDownTimer(timerValue, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Polled each second; once the status reads CONNECTED the timer is
                        // cancelled, so onFinish never runs. Exceptions from cancel are ignored.
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {

                            try {
                                cancel();
                            } catch (Exception e) {
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only a tunnel still CONNECTING when time runs out is torn down; a
                        // connected or already failed tunnel is left as it is.
                        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTING")) {
                            disconnectVPN(mContext);
                            // With servers left, 5132 is reported as a redial and the next server
                            // is dialed. With none left, 5132 becomes a final dial error and the
                            // notification is set to disconnected.
                            if (mServerQueue.size() > 0) {
                                onRedialing(new AtomException(5132, Errors.getErrorMessage(5132)), ConnectionDetails.getConnectionDetails());
                                dialVpnUsingServers(mContext, mServerQueue);
                            } else {
                                onDialError(new AtomException(5132, Errors.getErrorMessage(5132)), ConnectionDetails.getConnectionDetails());
                                wireGuardVPNConfiguration.updateNotification("DISCONNECTED");
                            }
                        }
                    }
                }.start();
            } catch (Exception e) {
                // A failure while starting the tunnel or arming the timer is reported with the
                // same 5130 code as a missing configuration.
                onDialError(new AtomException(5130, Errors.getErrorMessage(5130)), ConnectionDetails.getConnectionDetails());
                wireGuardVPNConfiguration.updateNotification("DISCONNECTED");
            }
        }
    }

    /**
     * Entry point of a dial; null properties are ignored without any state change or error.
     */
    private void connectVPN(Context context, VPNProperties properties) {
        if (properties == null) {
            return;
        }
        // Stops a pending WireGuard timeout so it cannot disconnect or redial over the new
        // attempt.
        if (wireGuardTimer != null) {
            wireGuardTimer.cancel();
        }
        onStateChange("Validating");
        // Stored before validation, so even a rejected set of properties stays in vpnProperties.
        vpnProperties = properties;

        try {
            validate();
        } catch (AtomValidationException e) {
            e.printStackTrace();
            onDialError(e, ConnectionDetails.getConnectionDetails());
            return;
        }

        // The session id is saved after resetConnectionDetails, so the stored "session_id" is the
        // one the singleton holds after the reset.
        resetConnectionDetails(properties);
        Common.saveData(context, "session_id", ConnectionDetails.getConnectionDetails().getSessionId());
        resetServerQueue();

        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        connectionDetails.setConnectionAttempts(1);
        if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername())) {
            connectionDetails.setUsername(vpnCredentials.getUsername());
        }

        // Each dedicated host adds one request entry. A host whose protocol is null makes
        // requireNonNull throw here, outside any try, so the exception leaves connectVPN.
        if (vpnProperties.dedicatedHosts != null) {
            multipleDedicatedDNSBody = new MultipleDedicatedDNSRequest();
            if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername())) {
                multipleDedicatedDNSBody.setUsername(vpnCredentials.getUsername());
            }
            multipleDedicatedDNSBody.setDeviceType(Common.getDeviceType());
            ArrayList<MultipleDedicatedDNSRequest.DedicatedDNSRequest> list = new ArrayList<>();
            for (DedicatedDNS model : vpnProperties.dedicatedHosts) {
                MultipleDedicatedDNSRequest.DedicatedDNSRequest dnsRequest = new MultipleDedicatedDNSRequest.DedicatedDNSRequest();
                dnsRequest.setHost(model.getDedicatedHostName());
                dnsRequest.setProtocol(Objects.requireNonNull(model.getProtocol()).getProtocol());
                list.add(dnsRequest);
            }
            multipleDedicatedDNSBody.setHosts(list);
            // The serialized request body is kept on ConnectionDetails as userProvidedDNSList.
            ConnectionDetails.getConnectionDetails().userProvidedDNSList = Common.objectToString(multipleDedicatedDNSBody);
            String userProvidedDNSList = ConnectionDetails.getConnectionDetails().userProvidedDNSList;
        } else
            multipleDedicatedDNSBody = null;

        // Proxy path: the IKS runnable is switched off and the start time recorded before
        // connecting. The ProxyCountry carries only the country's ISO code and name; its other
        // fields are empty strings.
        if (vpnProperties.getDialingType() == DialingType.PROXY) {
            try {
                IKSManager.getInstance(mContext).setCanRunnable(false);
                proxyConnectionStartTime = System.currentTimeMillis();
                AtomProxyManager.instance.connect(context, new ProxyCountry("", vpnProperties.getCountry().getIsoCode(), "", "", "", "", vpnProperties.getCountry().getName()),
                        getProxyNotification(), new ContinuationCallback<ConnectResult>() {
                            @Override
                            public void resumeWith(Object o) {
                                lastSuccessfulVpnPropertiesForProxy = vpnProperties;
                                // ConnectionDetails is filled only when the result is a
                                // ConnectResult. The port strings go through Integer.valueOf,
                                // which throws NumberFormatException on non-numeric text.
                                if (o instanceof ConnectResult) {
                                    ConnectResult connectResult = (ConnectResult) o;
                                    ConnectionDetails.getConnectionDetails().setUsername(connectResult.getUserName());
                                    ConnectionDetails.getConnectionDetails().setCountry(vpnProperties.getCountry().getName());
                                    ConnectionDetails.getConnectionDetails().setServerAddress(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setServerIP(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setDialedServer(connectResult.getServerDetails().getProxyIpAddress());
                                    ConnectionDetails.getConnectionDetails().setDialedPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                                    ConnectionDetails.getConnectionDetails().setManualPort(Integer.valueOf(connectResult.getServerDetails().getProxyPort()));
                                    ConnectionDetails.getConnectionDetails().setServerType(connectResult.getProtocol());
                                    ConnectionDetails.getConnectionDetails().setResellerId(getResellerId());
                                    ConnectionDetails.getConnectionDetails().setFastestServerFindingMethod(DialingType.PROXY.toString());
                                    ConnectionDetails.getConnectionDetails().setConnectionMethod("Params");
                                    ConnectionDetails.getConnectionDetails().setConnectionType(ConnectionType.COUNTRY);
                                    ConnectionDetails.getConnectionDetails().setDialingType(DialingType.PROXY);
                                    // Integer division gives whole seconds, e.g. a connect taking
                                    // 4750 ms is recorded as 4.
                                    ConnectionDetails.getConnectionDetails().setTotalTimeTakenToConnect((System.currentTimeMillis() - proxyConnectionStartTime) / 1000L);
                                }
                            }
                        });
            } catch (AtomProxyException e) {
                // A proxy exception is printed and reported as a dial error with code 5016.
                e.printStackTrace();
                onDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), connectionDetails);
            }
        } else {
            // VPN path: the protocol is recorded and the IKS runnable switched on before dialing.
            connectionDetails.setProtocol(vpnProperties.getProtocol());
            IKSManager.getInstance(mContext).setCanRunnable(true);
            // The boolean returned by enableIks is what ConnectionDetails records as IKS being
            // enabled.
            if (vpnProperties.enableIKS) {
                boolean isIKSConnected = enableIks();
                ConnectionDetails.getConnectionDetails().setIKSEnabled(isIKSConnected);
            }
            // Without a profile the dial fails with 5016 and, when a repository exists, the error
            // is posted with the current credentials.
            if (isProfileSet(context)) {
                try {
                    // A cached entry for uUID replaces whatever vpnCredentials held before.
                    if (!TextUtils.isEmpty(uUID) && credentialsHashMap.get(uUID) != null)
                        vpnCredentials = credentialsHashMap.get(uUID);

                    if (!TextUtils.isEmpty(uUID) && vpnCredentials == null) {
                        // Captured before the request so that each callback can record how long
                        // user generation took.
                        String requestTime = Common.getCurrentTime(Calendar.getInstance());
                        onStateChange("Generating new user");
                        connectionDetails.setUUID(uUID);

                        // With no repository the generate step is skipped and none of these
                        // callbacks run.
                        if (atomRepository != null)
                            atomRepository.generateUser(mApiUrls.getVam_generate(), mApiUrls.getAuthAccessToken(), mSecretKey, uUID, new Callback<VpnUserModel>() {
                                @Override
                                public void onSuccess(VpnUserModel model) {
                                    // The generation time is recorded even when the attempt was
                                    // cancelled in the meantime.
                                    String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));

                                    if (!mIsCancel) {
                                        // The field and the cache each get their own
                                        // VPNCredentials instance built from the same username and
                                        // password.
                                        vpnCredentials = new VPNCredentials(model.getVpnUsername(), model.getVpnPassword());
                                        credentialsHashMap.put(uUID, new VPNCredentials(model.getVpnUsername(), model.getVpnPassword()));

                                        try {
                                            proceedConnection(context, model.getVpnUsername(),
                                                    vpnProperties, multipleDedicatedDNSBody);
                                        } catch (Exception e) {
                                            // AtomExceptions from proceedConnection are passed on
                                            // unchanged; any other exception is wrapped in 5016.
                                            if (e instanceof AtomException)
                                                onDialError((AtomException) e, connectionDetails);
                                            else
                                                onDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), connectionDetails);
                                        }
                                    }
                                }

                                @Override
                                public void onNetworkError(AtomException e) {
                                    String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));

                                    if (!mIsCancel) {
                                        VPNCredentials defaultCredentials = null;
                                        // On a network error the offline default account is tried.
                                        // When there is none, the original network exception is
                                        // reported and 5034 is posted with null credentials.
                                        defaultCredentials = offlineInventoryProvider.getDefaultAccount();

                                        if (defaultCredentials != null) {
                                            tryDialingUsingDefaultCredentials(defaultCredentials, vpnProperties);
                                        } else {
                                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                            onDialError(e, connectionDetails);
                                            if (atomRepository != null)
                                                atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey,
                                                        defaultCredentials, Errors.getErrorMessage(5034), 5034);
                                        }
                                    }
                                }

                                @Override
                                public void onError(AtomException e) {
                                    String responseTime = Common.getCurrentTime(Calendar.getInstance());
                                    ConnectionDetails.getConnectionDetails().setTimeTakenToGenerateUser(Common.getTimesDifferenceInDouble(requestTime, responseTime));

                                    if (!mIsCancel) {
                                        VPNCredentials defaultCredentials = null;
                                        defaultCredentials = offlineInventoryProvider.getDefaultAccount();
                                        // The default account is used unless the error code is one
                                        // of the nine listed. Those codes, or a missing default
                                        // account, end in 5034 wrapping the original exception.
                                        if (defaultCredentials != null && e.getCode() != 100016 && e.getCode() != 100019 && e.getCode() != 100023 && e.getCode() != 100027 && e.getCode() != 100028 && e.getCode() != 100029 && e.getCode() != 60001 && e.getCode() != 60002 && e.getCode() != 60003) {
                                            tryDialingUsingDefaultCredentials(defaultCredentials, vpnProperties);
                                        } else {
                                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                            onDialError(new AtomException(5034, Errors.getErrorMessage(5034), e), connectionDetails);
                                            if (atomRepository != null)
                                                atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey,
                                                        defaultCredentials, Errors.getErrorMessage(5034), 5034);
                                        }
                                    }
                                }
                            });
                    } else if (!mIsCancel) {
                        // Dials with credentials already known, either the field's own or the ones
                        // taken from the uUID cache.
                        proceedConnection(context, vpnCredentials.getUsername(), vpnProperties, multipleDedicatedDNSBody);
                    }
                } catch (Exception e) {
                    // Catches synchronous failures from this branch, including proceedConnection
                    // and a null vpnCredentials, mapped the same way as in onSuccess.
                    if (e instanceof AtomException) {
                        onDialError((AtomException) e, connectionDetails);
                    } else {
                        onDialError(new AtomException(5016, Errors.getErrorMessage(5016), e), connectionDetails);
                    }
                }
            } else {
                onDialError(new AtomException(5016, Errors.getErrorMessage(5016)), connectionDetails);
                if (atomRepository != null)
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(), mApiUrls.getAuthAccessToken(), mSecretKey,
                            vpnCredentials, Errors.getErrorMessage(5016), 5016);
            }
        }
    }

    /**
     * Decrypts mKey with the client public key through CryptoHelper; any exception during
     * decryption leaves the empty string as the result.
     */
    private String dcMPKey(String mKey, String clientPublicKey) {
        String decryptedKey = "";
        try {
            decryptedKey = CryptoHelper.decrypt(mKey, clientPublicKey);
        } catch (Exception e) {
        }
        return decryptedKey;
    }

    /**
     * Builds a single dedicated-IP server from the properties, with server type "linux", speed
     * test method "DedicatedIP" and an empty configuration version, and dials it directly without
     * using a queue.
     */
    private void dialIkevVPN(Context context, VPNProperties properties) {
        Server server = new Server();
        server.setHost(properties.getDedicatedHostName());
        server.setProtocol(properties.getProtocol().getProtocol());
        server.setServerType("linux");
        server.setSpeedTestMethod("DedicatedIP");
        server.setConfigurationVersion("");
        setupPropertiesForDedicatedIp();
        setupPropertiesToVpnProfile(context, server);
    }

    /**
     * Dials the head of the queue; an empty queue does nothing and reports nothing. The
     * smart-dialing flag is true only for a speed test method of "LFO", compared ignoring case.
     */
    private void dialOVPNFromQueue(Context context, Queue<Server> serverQueue) {
        Server server = serverQueue.poll();
        if (server != null) {
            setupPropertiesForDedicatedIp();
            ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(!TextUtils.isEmpty(server.getSpeedTestMethod()) && server.getSpeedTestMethod().equalsIgnoreCase("LFO"));
            // The analytics event fires before the cancel check, so it is sent even when the dial
            // itself is then skipped.
            eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null, ConnectionDetails.getConnectionDetails());
            if (!this.mIsCancel) {
                // The multi-port setup is used only when getMultiPort() is exactly 1 and the
                // server uses an OVPN protocol; it also takes the OpenVPN profile and the port
                // settings.
                if (server.getMultiPort() == 1 && isOVPNProtocol(server)) {
                    setupPropertiesToVpnProfileWithMultiPort(context, server, this.ovpnProfile, this.vpnProperties.isAutomaticPortEnabled, this.vpnProperties.manualPortNumber);
                } else {
                    setupPropertiesToVpnProfile(context, server);
                }
            }
        }

    }

    /**
     * Picks the next server from the queue and dials it. A null or empty queue, or one left empty
     * after filtering, ends in error 5014.
     */
    private void dialVpnUsingServers(Context context, Queue<Server> serverQueue) {
        if (serverQueue != null && !serverQueue.isEmpty()) {
            // Copies go into a separate queue, so polling the top three here does not consume the
            // caller's queue.
            Queue<Server> topNFastServers = new LinkedList<>();

            for (Server server : serverQueue) {
                if (server != null) {
                    topNFastServers.add(new Server(server));
                }
            }
            // The first three copies are recorded as fastest servers 1 to 3 unless their method is
            // LFO. For [A(LFO), B, C, D], slot 1 stays unset, B and C fill slots 2 and 3, and D is
            // ignored.
            Server fastestServer1 = topNFastServers.poll();
            if (fastestServer1 != null && !fastestServer1.getSpeedTestMethod().equalsIgnoreCase("LFO"))
                ConnectionDetails.getConnectionDetails().setFastestServer1(Common.objectToStringForServer(fastestServer1));
            Server fastestServer2 = topNFastServers.poll();
            if (fastestServer2 != null && !fastestServer2.getSpeedTestMethod().equalsIgnoreCase("LFO"))
                ConnectionDetails.getConnectionDetails().setFastestServer2(Common.objectToStringForServer(fastestServer2));
            Server fastestServer3 = topNFastServers.poll();
            if (fastestServer3 != null && !fastestServer3.getSpeedTestMethod().equalsIgnoreCase("LFO"))
                ConnectionDetails.getConnectionDetails().setFastestServer3(Common.objectToStringForServer(fastestServer3));

            // Drop IKEV servers that are not linux servers
            Iterator<Server> iterator = serverQueue.iterator();
            // Removal goes through the iterator. "IKEV" is matched case-sensitively and the server
            // type ignoring case; a server with a null type is kept.
            while (iterator.hasNext()) {
                Server server = iterator.next();
                if (server != null && server.getProtocol() != null) {
                    if (server.getProtocol().equals("IKEV")
                            && server.getServerType() != null
                            && !server.getServerType().equalsIgnoreCase("linux")) {
                        iterator.remove();
                    }
                }
            }
            // Polling removes the server from the passed queue; when that queue is mServerQueue,
            // the next WireGuard redial starts from the following entry.
            Server server = serverQueue.poll();
            if (server != null) {
                setConnectionDetails(server, vpnProperties);
                // Smart dialing is recorded only when the properties enable it and the chosen
                // server came from LFO.
                ConnectionDetails.getConnectionDetails().setDialedWithSmartDialing(vpnProperties.useSmartDialing && !TextUtils.isEmpty(server.getSpeedTestMethod()) && server.getSpeedTestMethod().equalsIgnoreCase("LFO"));
                // For WireGuard the host is recorded as the IP as it is, and the port string is
                // parsed with parseInt.
                if (server.getProtocol().equalsIgnoreCase("WireGuard")) {
                    ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                    ConnectionDetails.getConnectionDetails().setDialedPort(Integer.parseInt(server.getPortNumber()));
                    setServerOnVpnProfile(context, server);
                } else {
                    // An IPv4 literal is used directly. A hostname is resolved in the background,
                    // and the dial goes ahead even when resolution returns nothing, leaving the
                    // server IP unchanged.
                    if (Common.validateIPv4Address(server.getHost())) {
                        ConnectionDetails.getConnectionDetails().setServerIP(server.getHost());
                        setServerOnVpnProfile(context, server);
                    } else {
                        new GetIPTaskAsyncTask(server.getHost(), response -> {
                            if (!TextUtils.isEmpty(response)) {
                                ConnectionDetails.getConnectionDetails().setServerIP(response);
                            }
                            setServerOnVpnProfile(context, server);
                        }).execute();
                    }
                }
            } else {
                onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails());
            }
        } else {
            onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails());
        }
    }

    /**
     * With no exception this simply disconnects. With one, the error is reported after a delay on
     * the main looper: 250 ms for IKEV, 100 ms after clearing the notification for other
     * protocols. In every path shouldCallDisconnect ends up false.
     */
    private void disconnectAndStopRetry(Context context, AtomException atomException, ConnectionDetails connectionDetails) {
        if (atomException == null) {
            disconnectVPN(context);
        } else {
            if (connectionDetails.getProtocol() != null && connectionDetails.getProtocol().getProtocol().equalsIgnoreCase("IKEV")) {
                Common.printTestLog("disconnectAndStopRetry IKEV");
                // For IKEV the error is reported only on the first call made while still
                // CONNECTING; later calls, or calls made in any other state, report nothing.
                if (!isIKEVDisconnectAndStopRetryCalled && getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                    isIKEVDisconnectAndStopRetryCalled = true;
                    disconnectIKEV(context);
                    // The report is posted 250 ms later on the main looper, so the logged status
                    // is read after disconnectIKEV has had that time to take effect.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
                        onDialError(atomException, connectionDetails);
                    }, 250);
                }
            } else {
                clearNotificationIfExist(mContext);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
                    onDialError(atomException, connectionDetails);
                }, 100);
            }
        }
        // Runs on every path, including the plain disconnect when no exception is given.
        StatusListener.shouldCallDisconnect = false;
    }

    /**
     * Disconnects only a strongSwan connection whose state service is bound. vpnState is set right
     * after the disconnect request, without waiting for a state callback. Exceptions are ignored.
     */
    private void disconnectIKEV(Context context) {
        try {
            if (vpnType == null)
                return;
            if (vpnType.equals("STRONG_SWAN")) {
                if (mIkevStateService != null) {
                    mIkevStateService.disconnect();
                    vpnState = "Disconnected";
                }
            }
        } catch (Exception e) {
        }
    }
}
