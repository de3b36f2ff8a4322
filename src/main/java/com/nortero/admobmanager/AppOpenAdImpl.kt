/*
 * Extension functions on Context save and read two boolean flags, one for the app-open ad and one
 * for the interstitial ad, through the TinyDB instance obtained from the context.
 */
package com.nortero.admobmanager

import android.content.Context
import com.nortero.admobmanager.utility.TinyDB

fun Context.isAppOpenAdShow(showOpenAd: Boolean) {
    TinyDB.getInstance(this).putBoolean("showOpenAd", showOpenAd)
}

fun Context.checkAdShow(): Boolean {
    return TinyDB.getInstance(this).getBoolean("showOpenAd")
}

fun Context.isInterAdShow(isInterAdShow: Boolean) {
    TinyDB.getInstance(this).putBoolean("isInterAdShow", isInterAdShow)
}

fun Context.checkInterAdShow(): Boolean {
    return TinyDB.getInstance(this).getBoolean("isInterAdShow")
}
