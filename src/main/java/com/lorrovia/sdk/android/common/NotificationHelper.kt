/*
 * Builds and posts the ongoing status notification for the VPN connection.
 * updateStatusNotification decides whether to post or cancel it. buildStatusNotification reads the
 * saved last successful protocol and the AtomConfiguration notification settings, then attaches a
 * launch intent. For a connected status it also adds a disconnect action aimed at either the
 * WireGuard service or CharonVpnService. All notifications share one channel ID and the single ID
 * from atomNotification.
 */
package com.lorrovia.sdk.android.common

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.wireguard.WireGuardVPNService

import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.VpnStatus

import java.lang.reflect.InvocationTargetException

import org.strongswan.android.logic.CharonVpnService

object NotificationHelper {
    /**
     * On Android 8.0 and later, a notification only appears if a channel with this ID has been
     * registered.
     */
    private const val CHANNEL_ID = "atom_channel_00"

    private fun addIKEVVpnActionsToNotification(
        context: Context,
        nBuilder: NotificationCompat.Builder
    ) {
        // The disconnect action starts CharonVpnService with this action string, and the service
        // is left to handle it.
        val cancelConnectionIntent = Intent(context, CharonVpnService::class.java)
        cancelConnectionIntent.action = "de.blinkt.openvpn.DISCONNECT_VPN"
        val disconnectPendingIntent =
            PendingIntent.getService(context, 0, cancelConnectionIntent, 0)
        nBuilder.addAction(
            R.drawable.ic_menu_close_clear_cancel,
            context.getString(R.string.cancel_connection),
            disconnectPendingIntent
        )
    }

    private fun addWireGuardDisconnectAction(context: Context, builder: NotificationCompat.Builder) {
        val disconnectIntent = Intent(context, WireGuardVPNService::class.java)
        disconnectIntent.setAction(
            "com.lorrovia.sdk.android.wireguard.DISCONNECT_ACTION"
        )
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras instead of
        // creating a new one.
        val disconnectPendingIntent = PendingIntent.getService(
            context,
            119,
            disconnectIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.addAction(
            R.drawable.ic_menu_close_clear_cancel,
            context.getString(R.string.cancel_connection),
            disconnectPendingIntent
        )
    }

    private fun jbNotificationExtras(
        priority: Int,
        nBuilder: NotificationCompat.Builder
    ) {
        if (priority != 0) {
            try {
                val setpriority =
                    nBuilder.javaClass.getMethod("setPriority", Int::class.java)
                setpriority.invoke(nBuilder, priority)
                val setUsesChronometer = nBuilder.javaClass.getMethod(
                    "setUsesChronometer",
                    Boolean::class.java
                )
                setUsesChronometer.invoke(nBuilder, true)
            } catch (e: NoSuchMethodException) {
                VpnStatus.logException(e)
            } catch (e: IllegalArgumentException) {
                VpnStatus.logException(e)
            } catch (e: InvocationTargetException) {
                VpnStatus.logException(e)
            } catch (e: IllegalAccessException) {
                VpnStatus.logException(e)
            }
        }
    }

    private fun lpNotificationExtras(nBuilder: NotificationCompat.Builder, category: String) {
        nBuilder.setCategory(category)
        nBuilder.setLocalOnly(true)
    }

    /**
     * Opens the app's launcher activity when the notification body is tapped.
     */
    private fun prepareIntent(context: Context): PendingIntent {
        val startLW = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The !! throws if the package has no launchable activity. SINGLE_TOP with CLEAR_TOP
        // brings an existing instance forward instead of stacking a new one.
        startLW!!.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return PendingIntent.getActivity(context, 1000001, startLW, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun buildStatusNotification(
        context: Context,
        atomConfiguration: AtomConfiguration,
        vpnStatus: String,
        elapseTime: Long,
        trafficUpdate: TrafficUpdate?
    ): Notification {
        Color.parseColor("#007f00")
        // If no protocol was saved, it becomes "", which later counts as not WireGuard.
        var currentProtocol = Common.getSaveData(context, "LastSuccessfulDialedProtocol") ?: ""
        val nbuilder =
            NotificationCompat.Builder(context, CHANNEL_ID)
        // Each atomNotification!! here throws if the configuration has no notification settings,
        // so those settings must be set before this is called.
        nbuilder.setSmallIcon(atomConfiguration.atomNotification!!.notificationIcon)
        nbuilder.setContentTitle(Common.getDebugMessageNotification(currentProtocol, atomConfiguration.atomNotification!!.notificationConnectedMessage))
        nbuilder.setContentText(trafficUpdate?.notificationString)
        nbuilder.setOngoing(true)
        nbuilder.setOnlyAlertOnce(true)
        nbuilder.setColor(atomConfiguration.atomNotification!!.themeColor)
        nbuilder.setContentIntent(prepareIntent(context))
        val version = Build.VERSION.SDK_INT
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            // With the chronometer on, elapseTime acts as the start time the shown timer counts
            // from.
            nbuilder.setWhen(elapseTime)
            nbuilder.setUsesChronometer(true)
            // contentEquals is case sensitive, so "connected" adds no action.
            if (vpnStatus.contentEquals("CONNECTED")) {
                // Only the exact value "WireGuard" routes to the WireGuard service. Any other
                // protocol, including "", gets the CharonVpnService action.
                if (currentProtocol.equals("WireGuard")) {
                    addWireGuardDisconnectAction(context, nbuilder)
                } else {
                    addIKEVVpnActionsToNotification(context, nbuilder)
                }
            }
        }
        val category = Notification.CATEGORY_SERVICE
        // From Lollipop on, the notification is tagged as a service notification and kept local to
        // this device.
        if (version >= Build.VERSION_CODES.LOLLIPOP) lpNotificationExtras(nbuilder, category)
        return nbuilder.build()
    }

    /**
     * Acts only on the exact strings "CONNECTED" and "DISCONNECTED". Any other status leaves the
     * current notification unchanged.
     */
    fun updateStatusNotification(context: Context, atomConfiguration: AtomConfiguration, status : String, elapseTime: Long, trafficUpdate: TrafficUpdate?
    ) {
        val mNotificationManager = NotificationManagerCompat.from(context)
        if (status.contentEquals("CONNECTED")) {
            // Posting under the same notificationId replaces the earlier notification, so repeated
            // calls refresh the timer and traffic text in place.
            mNotificationManager.notify(
                atomConfiguration.atomNotification!!.notificationId,
                buildStatusNotification(context, atomConfiguration, "CONNECTED", elapseTime, trafficUpdate)
            )
        }
        if (status.contentEquals("DISCONNECTED")) {
            // Removes the notification posted under the same ID by the connected branch.
            mNotificationManager.cancel(atomConfiguration.atomNotification!!.notificationId)
        }
    }
}
