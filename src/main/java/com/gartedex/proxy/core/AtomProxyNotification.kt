/*
 * Carries the settings for a connection notification: channel, title, per-state messages, color,
 * icon resource ids and a class name for the disconnect action. It is Parcelable so it can travel
 * inside Intents or Bundles. writeToParcel writes the fields in declaration order and CREATOR
 * reads them back in exactly that order, so an added or reordered field must change both methods
 * together.
 */
package com.gartedex.proxy.core

import android.os.Parcel
import android.os.Parcelable

data class AtomProxyNotification(
    var notificationId: Int,
    var channelId: String,
    var notificationTitle:String,
    var notificationConnectedMessage:String,
    var notificationConnectingMessage:String,
    var notificationPacketMessage:String,
    var notificationDisconnectedMessage:String,
    var themeColor: Int,
    var notificationIcon:Int,
    var notificationDisconnectIcon:Int,
    var notificationDisconnectText:String,
    var notificationDisconnectClass:String
) : Parcelable {


    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notificationId)
        parcel.writeString(channelId)
        parcel.writeString(notificationTitle)
        parcel.writeString(notificationConnectedMessage)
        parcel.writeString(notificationConnectingMessage)
        parcel.writeString(notificationPacketMessage)
        parcel.writeString(notificationDisconnectedMessage)
        parcel.writeInt(themeColor)
        parcel.writeInt(notificationIcon)
        parcel.writeInt(notificationDisconnectIcon)
        parcel.writeString(notificationDisconnectText)
        parcel.writeString(notificationDisconnectClass)
    }

    companion object CREATOR : Parcelable.Creator<AtomProxyNotification> {
        override fun createFromParcel(parcel: Parcel): AtomProxyNotification {
            // Reads mirror writeToParcel's order, and each !! throws if a parcel not produced by
            // writeToParcel holds null where a string is expected.
            return AtomProxyNotification(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AtomProxyNotification?> {
            return arrayOfNulls(size)
        }
    }
}
