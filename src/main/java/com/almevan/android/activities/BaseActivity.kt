package com.almevan.android.activities

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.almevan.android.application.MyWifiApplication

/**
 * Base of the app's screens: each one is created under the language chosen in the app
 * (MyWifiApplication.localeManager).
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MyWifiApplication.localeManager?.setLocale(newBase) ?: newBase)
    }

    /** The screen itself, for the calls that need an activity rather than a context. */
    fun getPrimaryBaseActivity(): BaseActivity? = this
}
