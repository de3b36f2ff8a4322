/*
 * Carries a proxy connection's host, IP address, port and protocol strings, plus an optional
 * notification, across Android Parcel boundaries. The parcel constructor must read values in
 * exactly the order writeToParcel writes them.
 */
package com.gartedex.proxy.properties

import android.os.Parcel
import android.os.Parcelable
import com.gartedex.proxy.core.AtomProxyNotification

data class ConnectionProperties(
    val host: String,
    val ipAddress: String,
    val port: String,
    val httpProtocol: String,
    var notification: AtomProxyNotification? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if(parcel.readInt() != 0) AtomProxyNotification.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(ipAddress)
        parcel.writeString(port)
        parcel.writeString(httpProtocol)
        // Writes 1 followed by the notification's own fields when one is present, or only 0
        // otherwise; the parcel constructor reads this flag to decide whether to build a
        // notification.
        notification?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConnectionProperties> {
        override fun createFromParcel(parcel: Parcel): ConnectionProperties {
            return ConnectionProperties(parcel)
        }

        override fun newArray(size: Int): Array<ConnectionProperties?> {
            return arrayOfNulls(size)
        }
    }
}
