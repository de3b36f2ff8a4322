/*
 * Starts VPN connections to dedicated hosts, either one host or a set of hosts checked together.
 * Each path first posts a state change, fills the shared ConnectionDetails singleton and sends an
 * analytics event. It then either dials at once from local inventory data, or asks the server to
 * validate the host and dials from the reply. Dialing goes through mServerQueue, which every path
 * and every async callback reassigns. Failures end in onDialError with the shared
 * ConnectionDetails, and each callback first records how long validation took in timeTaken.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

/**
 * Also receives IKEv2 state changes from the strongSwan service, internet connectivity changes and
 * WireGuard state changes. The methods below only start dialing.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    /**
     * Static, so every instance shares one listener. The connect paths call it without a null
     * check, so it must be set before they run.
     */
    private static EventListener eventListener;
    /**
     * Channel, city and country inventories are searched, in that order, after smart connect, when
     * looking up a configuration version for a dedicated host name.
     */
    List<InventoryChannel> mChannelInventoryList;
    List<InventoryCity> mCityInventoryList;
    List<InventoryCountry> mCountryInventoryList;
    /**
     * Holds OVPN configuration text keyed by configuration version and protocol. It turns a
     * version found in the inventories into a dialable configuration.
     */
    List<InventoryOvpnConfiguration> mOvpnConfigurationList;
    /**
     * Servers to dial in order. It is replaced by each connect path and again inside the
     * validation callbacks, so a late callback overwrites whatever queue is current.
     */
    Queue<Server> mServerQueue;
    /**
     * Searched first for the dedicated host's configuration version.
     */
    List<InventorySmartConnect> mSmartConnectInventoryList;
    /**
     * Receives the elapsed validation time in every callback branch, before any dial or error is
     * reported.
     */
    protected TimeTaken timeTaken;
    OfflineInventoryProvider offlineInventoryProvider;

    /**
     * Uses two branches chosen by the protocol string. IKEV dials straight away when local data
     * knows the host, or else after remote validation. Other protocols use a caller-supplied
     * configuration, then configurations found locally, then the remote validation response. A
     * null vpnProperties posts the state change and does nothing else.
     */
    private void connectDedicatedHost(final Context context, final VPNProperties vpnProperties) {
        onStateChange("Connecting dedicated hostname");
        if (vpnProperties != null) {
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.getDedicatedHostName());
            ConnectionDetails.getConnectionDetails().setServerType(vpnProperties.getServerType());
            ConnectionDetails.getConnectionDetails()
                    .setFastestServerFindingMethod("DedicatedIP");
            // Exact string match on "IKEV". Any other protocol value, including a different case,
            // takes the non-IKEV branch.
            if (vpnProperties.getProtocol().getProtocol().equals("IKEV")) {
                //empty config
                ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
                // IKEV dialing uses no OVPN configuration, so the version is blanked before the
                // analytics event reads ConnectionDetails.
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null,
                        ConnectionDetails.getConnectionDetails());

                // A host already known locally for this protocol is dialed without a network round
                // trip. Only unknown hosts are validated remotely.
                boolean isIkevIpAndDNSExists = offlineInventoryProvider.isIkevDNSExistInLocalData(
                        vpnProperties.dedicatedHostName, vpnProperties.getProtocol());

                if (isIkevIpAndDNSExists) {
                    dialIkevVPN(context, vpnProperties);
                } else {
                    // Captured before the request so each callback can compute elapsed time from
                    // the same start.
                    final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                    remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                        @Override
                        public void onError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));

                            // A null error reports nothing and dials nothing. Code 5085, or any
                            // code from 70301 to 70400 inclusive, ends the attempt with a dial
                            // error. For example, 70350 is reported, while 70401 or 5000 falls
                            // through and dials anyway.
                            if (error != null) {
                                // Validation exception
                                if (error.getCode() == 5085
                                        || (error.getCode() >= 70301
                                        && error.getCode() <= 70400)) {
                                    onDialError(error, ConnectionDetails.getConnectionDetails());
                                } else {
                                    dialIkevVPN(context, vpnProperties);
                                }
                            }
                        }

                        // Network failures follow the same code rules as onError, so a network
                        // problem outside those codes still dials the host.
                        @Override
                        public void onNetworkError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));

                            if (error != null) {
                                // Validation exception
                                if (error.getCode() == 5085
                                        || (error.getCode() >= 70301
                                        && error.getCode() <= 70400)) {
                                    onDialError(error, ConnectionDetails.getConnectionDetails());
                                } else {
                                    dialIkevVPN(context, vpnProperties);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(VerifyHost data) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));

                            // A successful call with a null body counts as a failed validation and
                            // is reported with code 5085.
                            if (data != null) {
                                // Server is validated, go ahead and dial
                                dialIkevVPN(context, vpnProperties);
                            } else {
                                onDialError(new AtomException(5085, Errors.getErrorMessage(5085)), ConnectionDetails.getConnectionDetails());
                            }
                        }
                    });
                }

            } else { // Dialing for non-IKEV protocols
                // For non-IKEV protocols the Server describes a single dialable host. It is filled
                // either from the supplied configuration or from local inventory lookups.
                Server server = new Server();

                if (!TextUtils.isEmpty(vpnProperties.getConfiguration())) {

                    // Trimmed so surrounding spaces in the host name do not stop the match below.
                    String dns = vpnProperties.getDedicatedHostName().trim();

                    // Plain substring check. A host "host1" is accepted if that text appears
                    // anywhere in the supplied configuration.
                    if (vpnProperties.getConfiguration().contains(dns)) {
                        // The given configuration belongs to the dedicated host
                        // Go ahead and dial
                        server.setConfiguration(vpnProperties.getConfiguration());
                        // The configuration came from the caller rather than the inventory, so
                        // there is no version to record.
                        server.setConfigurationVersion("");

                        server.setHost(vpnProperties.getDedicatedHostName());
                        server.setProtocol(vpnProperties.getProtocol().getProtocol());
                        server.setSpeedTestMethod("DedicatedIP");
                        // Port is stored as a string. The protocol's default port is used because
                        // a dedicated host carries no port of its own here.
                        server.setPortNumber(vpnProperties.getProtocol().getDefaultPortNumber() + "");
                        setupPropertiesForDedicatedIp();
                        eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null,
                                ConnectionDetails.getConnectionDetails());
                        // This path hands the single server to profile setup directly. No queue is
                        // built and no remote validation is made.
                        setupPropertiesToVpnProfile(context, server);
                    } else {
                        // A supplied configuration that does not mention the host is rejected with
                        // 5086. An IllegalArgumentException carrying the same message is its
                        // cause.
                        AtomValidationException atomValidationException = new AtomValidationException(
                                5086,
                                Errors.getErrorMessage(5086),
                                new IllegalArgumentException(Errors.getErrorMessage(5086)));
                        onDialError(atomValidationException, ConnectionDetails.getConnectionDetails());
                    }
                } else {

                    // No configuration was supplied, so the version is searched for in smart
                    // connect, then country, city and channel inventories. Each later step runs
                    // only while no configuration text has been found.
                    String configVersion = offlineInventoryProvider.getConfigurationVersionFromSmartConnect(mSmartConnectInventoryList,
                            vpnProperties.dedicatedHostName, vpnProperties.getProtocol());

                    server.setConfigurationVersion(configVersion);
                    server.setSpeedTestMethod("DedicatedIP");
                    server.setHost(vpnProperties.getDedicatedHostName());
                    server.setProtocol(vpnProperties.getProtocol().getProtocol());


                    String ovpnConfig = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                            configVersion, vpnProperties.getProtocol());

                    // Set even when empty. The fallbacks below overwrite it only when they find
                    // text.
                    server.setConfiguration(ovpnConfig);

                    if (TextUtils.isEmpty(ovpnConfig)) {

                        // First fallback: match the host against country DNS entries.
                        configVersion = offlineInventoryProvider.getConfigurationVersionFromCountryDNS(mCountryInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());

                        // The version is overwritten even if no configuration is found for it.
                        // After a full miss, the server carries the version from the last lookup
                        // tried.
                        server.setConfigurationVersion(configVersion);

                        ovpnConfig = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configVersion, vpnProperties.getProtocol());

                        if (!TextUtils.isEmpty(ovpnConfig)) {
                            server.setConfiguration(ovpnConfig);
                        }
                    }

                    if (TextUtils.isEmpty(ovpnConfig)) {

                        // Second fallback: city DNS entries, reached only when smart connect and
                        // country both gave no configuration.
                        configVersion = offlineInventoryProvider.getConfigurationVersionFromCityDNS(mCityInventoryList,
                                vpnProperties.dedicatedHostName, vpnProperties.getProtocol());

                        server.setConfigurationVersion(configVersion);

                        ovpnConfig = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configVersion, vpnProperties.getProtocol());

                        if (!TextUtils.isEmpty(ovpnConfig)) {
                            server.setConfiguration(ovpnConfig);
                        }
                    }

                    if (TextUtils.isEmpty(ovpnConfig)) {

                        // Last local fallback: channel DNS entries.
                        configVersion = offlineInventoryProvider.getConfigurationVersionFromChannelDNS(mChannelInventoryList,
                                vpnProperties.dedicatedHostName,
                                vpnProperties.getProtocol());

                        server.setConfigurationVersion(configVersion);

                        ovpnConfig = offlineInventoryProvider.getOvpnConfigurationFromLocal(mOvpnConfigurationList,
                                configVersion, vpnProperties.getProtocol());

                        if (!TextUtils.isEmpty(ovpnConfig)) {
                            server.setConfiguration(ovpnConfig);
                        }
                    }

                    // A queue is built only when some local lookup produced configuration text.
                    // Otherwise it is cleared so the check below falls through to remote
                    // validation.
                    if (!TextUtils.isEmpty(server.getConfiguration())) {
                        mServerQueue = buildDedicatedServerQueue(server);
                    } else {
                        mServerQueue = null;
                    }

                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                        // A locally resolved host is dialed without remote validation.
                        dialOVPNFromQueue(context, mServerQueue);
                    } else {
                        // Start time for the remote validation made when no local configuration
                        // exists.
                        final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
                        remoteValidationForDedicatedIp(new Callback<VerifyHost>() {
                            @Override
                            public void onError(AtomException error) {
                                timeTaken.setTimeTakenToValidateHost(
                                        Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));

                                if (error != null) {

                                    // Validation exception
                                    if (error.getCode() == 5085
                                            || (error.getCode() >= 70301
                                            && error.getCode() <= 70400)) {
                                        // Validation-type codes end the attempt. Other errors fall
                                        // through to a second local attempt.
                                        onDialError(error,ConnectionDetails.getConnectionDetails());
                                    } else {

                                        // Builds a queue for the host from local data by another
                                        // route. If that is empty too, the original error is
                                        // reported.
                                        mServerQueue = buildServerQueueForDedicatedHost(vpnProperties.dedicatedHostName,
                                                vpnProperties.getProtocol());

                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            dialOVPNFromQueue(context, mServerQueue);
                                        } else {
                                            onDialError(error, ConnectionDetails.getConnectionDetails());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNetworkError(AtomException error) {

                                timeTaken.setTimeTakenToValidateHost(
                                        Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));


                                if (error != null) {
                                    // Validation exception
                                    if (error.getCode() == 5085
                                            || (error.getCode() >= 70301
                                            && error.getCode() <= 70400)) {
                                        onDialError(error, ConnectionDetails.getConnectionDetails());
                                    } else {

                                        // Same fallback as onError: a network failure outside the
                                        // validation codes still tries a locally built queue
                                        // before reporting.
                                        mServerQueue = buildServerQueueForDedicatedHost(vpnProperties.dedicatedHostName,
                                                vpnProperties.getProtocol());

                                        if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                            dialOVPNFromQueue(context, mServerQueue);
                                        } else {
                                            onDialError(error, ConnectionDetails.getConnectionDetails());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(VerifyHost data) {
                                timeTaken.setTimeTakenToValidateHost(
                                        Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));

                                // A null response reports nothing and dials nothing.
                                if (data != null) {
                                    // Server is validated, build the queue from the API response and dial

                                    mServerQueue = new LinkedList<>();
                                    // The queue comes from the validation response combined with
                                    // the requested properties.
                                    mServerQueue = buildServerQueueFromDedicatedHostApi(data, vpnProperties);

                                    if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                        dialOVPNFromQueue(context, mServerQueue);
                                    } else {

                                        // Validation passed but no dialable server could be built,
                                        // reported as 5014.
                                        onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Validates every requested host in one request, then dials them in order. There is no local
     * fallback: any request error, or any host marked not validated, ends the attempt with a dial
     * error.
     */
    private void connectMultipleDedicatedHost(final Context context, VPNProperties vpnProperties,
                                              MultipleDedicatedDNSRequest multipleDedicatedDNSRequest) {
        onStateChange("Connecting dedicated hostname");
        if (vpnProperties != null) {
            ConnectionDetails.getConnectionDetails()
                    .setFastestServerFindingMethod("DedicatedIP");
            // Cleared up front because the configuration comes from the validation response, not
            // from local inventory.
            ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
            final String verifyStartTime = Common.getCurrentTime(Calendar.getInstance());
            // Sent before validation, so the event reflects only the finding method and the blank
            // version set just above.
            eventListener.onAnalyticsEvent("AnalyticsConnectEvent", null,
                    ConnectionDetails.getConnectionDetails());
            remoteValidationForMultipleDedicatedDNS(multipleDedicatedDNSRequest,
                    new CollectionCallback<MultipleDedicatedDNS>() {
                        @Override
                        public void onError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));
                            // Errors are reported as-is. Unlike the single host path, no error
                            // codes are singled out and nothing is retried.
                            onDialError(error, ConnectionDetails.getConnectionDetails());
                        }

                        @Override
                        public void onNetworkError(AtomException error) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));
                            // Network failures end the attempt the same way as other errors.
                            onDialError(error, ConnectionDetails.getConnectionDetails());
                        }

                        @Override
                        public void onSuccess(List<MultipleDedicatedDNS> data) {
                            timeTaken.setTimeTakenToValidateHost(
                                    Common.getTimesDifferenceInDouble(verifyStartTime, Common.getCurrentTime(Calendar.getInstance())));
                            // A null or empty list reports nothing and dials nothing.
                            if (data != null && data.size() > 0) {
                                for (MultipleDedicatedDNS multipleDedicatedDNS : data) {
                                    // Null entries are skipped. A single unvalidated host aborts
                                    // the whole set with 5085, even if the others passed.
                                    if (multipleDedicatedDNS != null && !multipleDedicatedDNS.isValidated()) {
                                        onDialError(new AtomException(5085, Errors.getErrorMessage(5085)), ConnectionDetails.getConnectionDetails());
                                        return;
                                    }
                                }

                                // Keep only the hosts of the primary, secondary and tertiary protocols
                                if (vpnProperties.isProtocolSwitchEnabled && vpnProperties.getProtocol() != null) {
                                    // Runs before the secondary and tertiary protocols are read
                                    // below.
                                    offlineInventoryProvider.buildProtocolSwitch(vpnProperties);
                                    List<MultipleDedicatedDNS> filteredMultipleDedicatedDNSList = new ArrayList<>();
                                    // Groups entries by protocol in priority order: all
                                    // primary-protocol hosts first, then secondary, then tertiary.
                                    // Each group keeps its response order. For example, with data
                                    // [P2 host, P1 host, P3 host], primary P1, secondary P2 and no
                                    // tertiary, the result is [P1 host, P2 host] and the P3 host
                                    // is dropped. If two priorities name the same protocol, its
                                    // hosts appear twice.
                                    filteredMultipleDedicatedDNSList.addAll(Linq.stream(data).where((m) -> m.getProtocol().equals(vpnProperties.getProtocol().getProtocol())).toList());
                                    if (vpnProperties.getSecondaryProtocol() != null) {
                                        filteredMultipleDedicatedDNSList.addAll(Linq.stream(data).where((m) -> m.getProtocol().equals(vpnProperties.getSecondaryProtocol().getProtocol())).toList());
                                    }
                                    if (vpnProperties.getTertiaryProtocol() != null) {
                                        filteredMultipleDedicatedDNSList.addAll(Linq.stream(data).where((m) -> m.getProtocol().equals(vpnProperties.getTertiaryProtocol().getProtocol())).toList());
                                    }
                                    // With protocol switching off, or no primary protocol, every
                                    // entry is kept in response order.
                                    data = filteredMultipleDedicatedDNSList;
                                }
                                // This overload takes only the host list, so servers come from the
                                // response entries alone.
                                mServerQueue = buildServerQueueFromDedicatedHostApi(data);
                                if (mServerQueue != null && !mServerQueue.isEmpty()) {
                                    // Dials through dialVpnUsingServers, unlike the single host
                                    // path, which uses dialOVPNFromQueue.
                                    dialVpnUsingServers(context, mServerQueue);
                                } else {
                                    // Hosts validated but no server built, for example because
                                    // filtering removed every entry, is reported as 5014.
                                    onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails());
                                }
                            }
                        }
                    });
        }
    }
}
