/*
 * A singleton that drives a local VPN service. connect only stores the connection properties and
 * credentials and opens a permission activity. initiateConnect later builds the service intent
 * from those stored values, pushes the credentials into ProxyConfig.Instance and starts
 * LocalVpnService. Stop requests and traffic updates reach the same service as intents with
 * actions. Running state and status listeners are delegated to LocalVpnService's static members.
 */
package com.gartedex.proxy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartedex.proxy.core.AtomProxyNotification
import com.gartedex.proxy.core.GrantPermissionsActivity
import com.gartedex.proxy.core.LocalVpnService
import com.gartedex.proxy.core.OnStatusChangedListener
import com.gartedex.proxy.core.ProxyConfig
import com.gartedex.proxy.properties.ConnectionProperties
import com.gartedex.proxy.properties.Credentials

object ProxyManager {

    private lateinit var proxyProperties: ConnectionProperties
    private lateinit var credentials: Credentials
    private var serviceIntent: Intent? = null
    const val ACTION_STOP_SERVICE = "ACTION_PROXY_STOP_SERVICE"
    const val PROXY_PERMISSION_CANCELED = "proxy_permission_canceled"

    internal fun initiateConnect(context: Context){
        serviceIntent = Intent(context, LocalVpnService::class.java)
        ProxyConfig.Instance.setAuth(credentials.username, credentials.password)
        serviceIntent?.putExtra("hostPort", (proxyProperties.httpProtocol + "://" + proxyProperties.host + ":" + proxyProperties.port))
        serviceIntent?.putExtra("host", proxyProperties.ipAddress)
        serviceIntent?.putExtra("notificationConfigs", proxyProperties.notification)
        context.startService(serviceIntent)
    }

    /**
     * The service is not started here. FLAG_ACTIVITY_NEW_TASK is required because context may not
     * be an Activity. Calling connect again overwrites the stored values used by the next
     * initiateConnect.
     */
    fun connect(context: Context, proxyProperties: ConnectionProperties , credentials: Credentials) {
        this.proxyProperties = proxyProperties

        this.credentials = credentials

        val intent = Intent(context, GrantPermissionsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun isConnected():Boolean{
        return LocalVpnService.IsRunning
    }


    /**
     * The stop request is sent through startService with the ACTION_STOP_SERVICE action, so the
     * service itself handles shutdown rather than being stopped from outside.
     */
    fun disconnect(context: Context) {
        val intent = Intent(context, LocalVpnService::class.java)
        intent.action = ACTION_STOP_SERVICE
        context.startService(intent)
    }

    fun addOnStatusChangedListener(onStatusChangedListener: OnStatusChangedListener) {
        LocalVpnService.addOnStatusChangedListener(onStatusChangedListener)
    }

    fun removeOnStatusChangedListener(onStatusChangedListener: OnStatusChangedListener) {
        LocalVpnService.removeOnStatusChangedListener(onStatusChangedListener)
    }

    /**
     * Four preformatted strings and an optional notification config go into extras under the
     * action "TRANSFER_BYTES", are sent to the service, and the same intent is returned. A null
     * proxyNotification is stored as a null Parcelable.
     */
    fun onTrafficUpdate(context: Context, sessionDownloadString: String, sessionUploadString: String, downloadSpeedString: String, uploadSpeedString: String, proxyNotification: AtomProxyNotification? = null): Intent {
        val intent = Intent(context, LocalVpnService::class.java)
        val bundle = Bundle()
        intent.action = "TRANSFER_BYTES"
        bundle.putString("TRANSFER_SESSION_DOWNLOAD", sessionDownloadString)
        bundle.putString("TRANSFER_SESSION_UPLOAD", sessionUploadString)
        bundle.putString("TRANSFER_SPEED_DOWNLOAD", downloadSpeedString)
        bundle.putString("TRANSFER_SPEED_UPLOAD", uploadSpeedString)
        bundle.putParcelable("TRANSFER_NOTIFICATION_CONFIGS", proxyNotification)
        intent.putExtras(bundle)
        context.startService(intent)
        return intent
    }

}
