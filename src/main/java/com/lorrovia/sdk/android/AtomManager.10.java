/*
 * Prepares and starts a VPN connection for one chosen server. Depending on the server's protocol
 * string it patches or builds an OpenVPN profile, fills a strongSwan IKEv2 profile and launches an
 * activity, or hands the server to the WireGuard path. Before dialing, each path records
 * connection details in the shared ConnectionDetails singleton: the dialed host, the port and the
 * matched protocol. Failures are reported through onDialError with numeric AtomException codes.
 */
package com.lorrovia.sdk.android;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import br.com.zbra.androidlinq.Linq;

import com.lorrovia.core.Manager;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.StatusListener;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

/**
 * Implements the listener interfaces for IKEv2 state, internet connectivity and WireGuard state,
 * so an instance can be registered to receive those callbacks alongside the dialing logic below.
 */
public class AtomManager extends Manager implements VpnStateService.VpnStateListener, InternetConnectivityListener,WireguardStateChangeListener {
    /**
     * Profile name passed to vpnProfileSetup when a server supplies its own OpenVPN configuration;
     * it is a mutable static, so a change affects every instance.
     */
    public static String PROFILE_NAME = "Atom";
    
    /**
     * Country, city or channel selection; its recommended protocol is compared with the dialed
     * protocol to set the dialed-with-recommended flag.
     */
    public VPNProperties vpnProperties;
    
    public Context mContext;
    private VpnProfile mIkev2Profile;
    @Inject
    AtomRepository atomRepository;
    private String vpnType;
    
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    
    /**
     * When true, the IKEv2 branch skips dialing entirely and reports no error.
     */
    private boolean mIsCancel;
    
    /**
     * Host, speed-test method and server type of the most recent server passed to
     * setupPropertiesToVpnProfile, overwritten on every call including the IKEv2 fallback retry.
     */
    private String mLastDialedHost,mLastDialedHostMethod,mLastDialedHostServerType;
    private VPNCredentials vpnCredentials;
    private VpnProfileDataSource mDataSource;
    /**
     * Known protocols, searched by name to find the Protocol object stored in ConnectionDetails
     * for the dialed server.
     */
    List<Protocol> mProtocolList;
    /**
     * Together with mApiUrls, used only to post the unsupported-protocol error to the repository
     * in the default branch.
     */
    private String mSecretKey;
    private ApiUrls mApiUrls;
    
    
    
    /**
     * Synchronized so two concurrent dial requests cannot interleave their writes to ovpnProfile,
     * mIkev2Profile and the last-dialed fields. It takes a Server and routes it by protocol. The
     * method may call itself once per IKEv2 fallback.
     */
    private synchronized void setupPropertiesToVpnProfile(Context context, Server server) {
        // Stamps the dial start time into a static field of StatusListener, so it is shared
        // process-wide and reset on each attempt, including the IKEv2 retry.
        StatusListener.mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
        ConnectionDetails connectionDetails = setConnectionDetails(server, vpnProperties);
        setCountryCityChannelProtocolNameToConnectionDetails(vpnProperties);
        mLastDialedHostServerType=server.getServerType();
        mLastDialedHostMethod=server.getSpeedTestMethod();
        mLastDialedHost=server.getHost();
        
        // Exact, case-sensitive match: only "TCP", "UDP", "IKEV" and "WireGuard" are handled, and
        // "ikev" or "tcp" fall to the default error.
        switch (server.getProtocol()) {
            case "TCP":
            case "UDP":
                vpnType = "OPEN_VPN";
                // The dialed server is recorded only for a non-null host. Otherwise the value from
                // an earlier dial stays in ConnectionDetails.
                if (server.getHost() != null) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                }
                // A server that carries its own configuration text gets a profile built from it.
                // Without one, the existing ovpnProfile is patched in place, which requires it to
                // be non-null with at least one connection.
                if (!TextUtils.isEmpty(server.getConfiguration())) {
                    vpnProfileSetup(context, PROFILE_NAME, server);
                } else {
                    // Only the last connection entry is rewritten. Earlier entries in mConnections
                    // keep their previous host, port and transport.
                    Connection lastConnection = ovpnProfile.mConnections[ovpnProfile.mConnections.length - 1];
                    lastConnection.mUseUdp = server.getProtocol().equals("UDP");
                    if (!TextUtils.isEmpty(server.getHost()))
                        lastConnection.mServerName = server.getHost();
                    // Multi-port servers may use their own port. Example: multiPort 1 with port
                    // "443" gives mServerPort "443". Port "0" on UDP becomes "53" and is written
                    // back into the server. A non-numeric port is caught below and leaves the
                    // connection's old port.
                    if (server.getMultiPort()==1 && !TextUtils.isEmpty(server.getPortNumber())) {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            try {
                                if (Integer.parseInt(server.getPortNumber())>0){
                                    lastConnection.mServerPort = server.getPortNumber();
                                }else {
                                    lastConnection.mServerPort = lastConnection.mUseUdp ? "53" : "80";
                                    server.setPortNumber(lastConnection.mServerPort);
                                }
                            } catch (Exception e) {
                                // an unparsable port leaves the connection's port as it was
                            }
                        }
                    } else {
                        // Single-port servers, and multi-port servers with no port, always use 53
                        // for UDP or 80 for TCP. The value is also written into the server so
                        // later reads of getPortNumber agree.
                        lastConnection.mServerPort = lastConnection.mUseUdp ? "53" : "80";
                        server.setPortNumber(lastConnection.mServerPort);
                    }
                    // Records the dialed port only when it parses to a positive integer. A parse
                    // failure is printed and otherwise ignored, so dialing continues.
                    try {
                        if (!TextUtils.isEmpty(server.getPortNumber())) {
                            int port=Integer.parseInt(server.getPortNumber());
                            if (port>0){
                                ConnectionDetails.getConnectionDetails().setDialedPort(port);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Inline CA certificate chosen by server type
                    if (server.getServerType()!=null && server.getServerType().equalsIgnoreCase("linux")) {
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\nVQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\nD1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\nZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\nFhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\nOVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\nSzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\nAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\nBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\nA4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\nEr1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\nnk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\npMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\nLu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\naUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\nHQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\nYnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\nZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\nCQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\nZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\nCQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\nMwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\nNUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\ndDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\nxpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\np1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n4ZjTr9nMn6WdAHU2\n-----END CERTIFICATE-----";
                    }else{
                        ovpnProfile.mCaFilename = "[[INLINE]]-----BEGIN CERTIFICATE-----\nMIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\nVQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\nEwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\nKRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\nNDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\nA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\nCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\nMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\nBQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\nv1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\nf9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\nxlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\nHQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\nho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\nSzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\nAklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\nhvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\nQ8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\nxi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\no42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n-----END CERTIFICATE-----";
                    }
                }
                try {
                    // Username and password must both be non-empty. Otherwise nothing is saved or
                    // dialed, and error 5034 is reported.
                    if (vpnCredentials != null && !TextUtils.isEmpty(vpnCredentials.getUsername()) && !TextUtils.isEmpty(vpnCredentials.getPassword())) {
                        ovpnProfile.mUsername = vpnCredentials.getUsername();
                        ovpnProfile.mPassword = vpnCredentials.getPassword();
                        applySplitTunnelingToVPNProfiles(context);
                        // Configuration version "1.0", ignoring case, turns on custom config with
                        // a fixed tls-cipher option line. That line is kept later only for TCP.
                        if(server.getConfigurationVersion()!=null && server.getConfigurationVersion().equalsIgnoreCase("1.0")) {
                            ovpnProfile.mUseCustomConfig = true;
                            ovpnProfile.mCustomConfigOptions = "tls-cipher DEFAULT:@SECLEVEL=0";
                        }
                        // Set after the port fallback above, so in the patched-profile path the
                        // profile sees the normalized port. In the config-file path the server's
                        // port is used as given.
                        ovpnProfile.mServerName = server.getHost();
                        ovpnProfile.mServerPort = server.getPortNumber();
                        if (mProtocolList != null) {
                            // Takes the first listed Protocol whose name equals the server's
                            // protocol ignoring case. If none matches, the protocol already stored
                            // in ConnectionDetails stays in place.
                            Protocol protocol = Linq.stream(mProtocolList)
                                    .where(obj -> obj.getProtocol().equalsIgnoreCase(server.getProtocol()))
                                    .firstOrNull();
                            if (protocol != null) {
                                ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                // Only the branch for the current connection type runs. The flag
                                // is true only when both protocol names are non-null and equal
                                // ignoring case. Example: dialing "UDP" for a country whose
                                // recommended protocol is "udp" sets true.
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.COUNTRY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getCountry().getRecommendedProtocol() != null
                                            && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getCountry().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CITY) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getCity().getRecommendedProtocol() != null
                                            && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getCity().getRecommendedProtocol().getProtocol()));
                                }
                                if (ConnectionDetails.getConnectionDetails().getConnectionType() == ConnectionType.CHANNEL) {
                                    ConnectionDetails.getConnectionDetails().setDialedWithRecommendedProtocol(protocol.getProtocol() != null && vpnProperties.getChannel().getRecommendedProtocol() != null
                                            && protocol.getProtocol().equalsIgnoreCase(vpnProperties.getChannel().getRecommendedProtocol().getProtocol()));
                                }
                            }
                        }
                        // Transport is taken from the protocol held in ConnectionDetails, which is
                        // the one matched above or, failing a match, an earlier one.
                        ovpnProfile.mUseUdp = ConnectionDetails.getConnectionDetails().getProtocol().getName().equalsIgnoreCase("UDP");
                        // UDP adds an exit-notify directive on the first connection entry. TCP
                        // clears the custom options unless the configuration version is "1.0", so
                        // the tls-cipher line survives only in that case.
                        if (ovpnProfile.mUseUdp) {
                            ovpnProfile.mUseCustomConfig = true;
                            ovpnProfile.mConnections[0].mUseCustomConfig = true;
                            ovpnProfile.mConnections[0].mCustomConfiguration = "explicit-exit-notify 2";
                        } else if (server.getConfigurationVersion() == null || !server.getConfigurationVersion().equalsIgnoreCase("1.0")) {
                            ovpnProfile.mCustomConfigOptions = "";
                        }
                        // The profile is saved before dialing so the dial works from the stored,
                        // updated profile.
                        getVpnProfileManger(context).saveProfile(context, ovpnProfile);
                        // Connectivity is checked with mContext, not the context argument. When
                        // offline, the saved profile stays, but error 5041 is reported instead of
                        // dialing.
                        if (Common.isConnected(mContext)) {
                            startDialing(context);
                        } else {
                            onDialError(new AtomException(5041, Errors.getErrorMessage(5041)), connectionDetails);
                        }
                    } else {
                        onDialError(new AtomException(5034, Errors.getErrorMessage(5034)), connectionDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onDialError(new AtomException(5040, Errors.getErrorMessage(5040),
                            new AtomException(5087, Errors.getErrorMessage(5087))), connectionDetails);
                }
                break;
            case "IKEV":
                vpnType = "STRONG_SWAN";
                // IKEv2 has no OpenVPN config version or port, so both are reset, the port to 0,
                // so values from an earlier OpenVPN dial do not linger.
                ConnectionDetails.getConnectionDetails().setOVPNConfigVersion("");
                ConnectionDetails.getConnectionDetails().setDialedPort(0);
                // Servers whose speed-test method is "LFO" are treated as linux, so they skip the
                // fallback below.
                if(server.getSpeedTestMethod().equalsIgnoreCase("LFO")){
                    server.setServerType("linux");
                }
                if (server.getHost() != null) {
                    ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                }
                // True when the server type is null or anything other than "linux" ignoring case.
                boolean isLinuxOffSwansServerTypeIsNull= (server.getServerType()==null || (server.getServerType()!=null && !server.getServerType().equalsIgnoreCase("linux")));
                if (isLinuxOffSwansServerTypeIsNull) {
                    // IKEv2 is dialed on a Linux server, so fall back to one
                    Server linuxServer=getLinuxServer();
                    if(linuxServer!=null){
                        setupPropertiesToVpnProfile(context,linuxServer);
                    }
                    else{
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails);
                    }
                } else {
                    try {
                        // A cancel flag set before this point suppresses dialing and reports no
                        // error.
                        if (!mIsCancel) {
                            if (server.getHost() != null) {
                                ConnectionDetails.getConnectionDetails().setDialedServer(server.getHost());
                            }
                            if (mProtocolList != null) {
                                // Matches the "IKEV" entry by name, regardless of the server's own
                                // protocol string casing.
                                Protocol protocol = Linq.stream(mProtocolList)
                                        .where(obj -> obj.getProtocol().equalsIgnoreCase("IKEV"))
                                        .firstOrNull();
                                if (protocol != null) {
                                    ConnectionDetails.getConnectionDetails().setProtocol(protocol);
                                }
                            }
                            // Credentials and the gateway host are written into the shared IKEv2
                            // profile, replacing whatever an earlier dial left there.
                            mIkev2Profile.setUsername(vpnCredentials.getUsername());
                            mIkev2Profile.setPassword(vpnCredentials.getPassword());
                            mIkev2Profile.setGateway(server.getHost());
                            applySplitTunnelingToVPNProfiles(context);
                            // The updated profile is persisted through the data source before the
                            // launch activity starts.
                            mDataSource.updateVpnProfile(mIkev2Profile);
                            Intent intent = new Intent(context, LaunchIkevVpn.class);
                            // Needed because the context may not be an Activity, and Android
                            // requires a new task to start an activity from a non-activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any failure while filling, saving or launching is reported as 5057, the
                        // same code as a missing linux server.
                        onDialError(new AtomException(5057, Errors.getErrorMessage(5057)), connectionDetails);
                    }
                }
                break;
            case "WireGuard":
                vpnType = "WIRE_GUARD";
                // Split tunneling is applied before connectWireGuard, so the WireGuard path starts
                // with the current split-tunnel settings.
                applySplitTunnelingToVPNProfiles(context);
                connectWireGuard(server);
                break;
            default:
                // An unsupported protocol is reported locally first. It is then posted to the
                // backend only when the repository was injected.
                onDialError(new AtomException(5042, Errors.getErrorMessage(5042)), connectionDetails);
                if(atomRepository!=null)
                    atomRepository.postVpnErrors(mApiUrls.getCa_postVpnError(),mApiUrls.getAuthAccessToken(),mSecretKey,vpnCredentials,Errors.getErrorMessage(5042),5042);
                break;
        }
    }
}
