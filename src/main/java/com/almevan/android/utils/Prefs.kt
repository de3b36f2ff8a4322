package com.almevan.android.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences

/**
 * The app's key-value settings: set up once with [Builder] in MyWifiApplication, then read and
 * written through the static calls.
 */
object Prefs {

    private var prefs: SharedPreferences? = null

    private fun preferences(): SharedPreferences =
        prefs ?: throw IllegalStateException("Prefs.Builder().build() was not called")

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = preferences().getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = preferences().edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = preferences().getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = preferences().edit().putInt(key, value).apply()

    class Builder {
        private var context: Context? = null
        private var mode = ContextWrapper.MODE_PRIVATE
        private var name: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }

        fun setMode(mode: Int) = apply { this.mode = mode }

        fun setPrefsName(name: String) = apply { this.name = name }

        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        fun build() {
            val context = context ?: throw IllegalStateException("Prefs needs a context")
            val prefsName = if (useDefault || name == null) context.packageName + "_preferences" else name!!
            prefs = context.getSharedPreferences(prefsName, mode)
        }
    }
}
