package com.nortero.admobmanager.utility

import android.content.Context
import android.content.SharedPreferences

/**
 * The ad manager's key-value store over the app's default SharedPreferences (only the members
 * the ad manager calls). A missing key reads as false.
 */
class TinyDB private constructor(private val preferences: SharedPreferences) {

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): TinyDB = TinyDB(
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        )
    }
}
