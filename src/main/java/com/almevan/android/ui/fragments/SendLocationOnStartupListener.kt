package com.almevan.android.ui.fragments

import android.location.Location
import android.location.LocationListener

/**
 * Receives WifiFragment's one-off location fix taken once an FCM token exists. As in Home, the
 * fix is not sent anywhere.
 */
class SendLocationOnStartupListener(val token: String) : LocationListener {
    override fun onLocationChanged(location: Location) {}
}
