package com.almevan.android.ui.interfaces;

/** What ConnectConsentDialog hands back when the user taps to connect. */
public interface onConnectionConsentListener {
    void onConsentGiven(String ssid, String password);
}
