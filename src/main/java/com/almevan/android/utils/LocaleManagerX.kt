package com.almevan.android.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the language the user chose in the app and applies it to a context. The choice is kept in
 * the manager's own preferences because it is needed before Prefs is set up.
 */
class LocaleManagerX(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val language: String
        get() = prefs.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLocale(context: Context): Context = updateResources(context, language)

    fun setNewLocale(context: Context, language: String): Context {
        prefs.edit().putString(KEY_LANGUAGE, language).commit()
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    companion object {
        private const val PREFS_NAME = "locale_manager"
        private const val KEY_LANGUAGE = "language"
    }
}
