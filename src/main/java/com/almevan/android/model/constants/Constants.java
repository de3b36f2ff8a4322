/*
 * Holds shared static values: four int codes, string keys, and mutable boolean flags that any
 * class can read and change as process-wide state. The flags are not final, so each starts false
 * when the class loads and then keeps whatever value was last written to it.
 */
package com.almevan.android.model.constants;

public class Constants {
    public static final int LOCATION = 1;
    public static final int EXTERNAL_STORAGE_WIFI = 3;
    public static final int EXTERNAL_STORAGE_HOTSPOT = 4;
    public static final int LOCATION_AVAILABLE_NETWORKS = 2;
    public static boolean isPasswordVisible=false;
    public static boolean isHotspotPasswordVisible =false;
    public static boolean isDialogPasswordVisible=false;
    public static String IS_OUTSIDE="isOutside";
    public static boolean isLocationPushed=false;
    public static String INTER_AD_SHOWING="inter_ad_showing";
    public static boolean hasWatchedAd=false;
    public static boolean isFromAddNewClick=false;
    public static boolean isShareWifiAdClicked=false;

    public static boolean isVPNConnected=false;
    public static final String WIFI_LINK_CONCERNS = "wifi_link_concerns";
}
