package com.nortero.admobmanager

import android.util.Log

/** Writes an ads-layer message to the log. */
fun printIt(message: String) {
    Log.d("AdManager", message)
}

fun Any?.printIt() = printIt(toString())
