package com.almevan.android.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.almevan.android.R
import com.almevan.android.databinding.ActivityStartBinding
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.RemoteConfig
import com.almevan.android.utils.adsmanager.BannerPlacements
import com.almevan.android.utils.adsmanager.loadBannerAd
import com.almevan.android.utils.checkIsPremium

/**
 * The launcher: shows the splash while remote config is set up, then opens
 * onboarding on the first run and Home after that, passing on a SenderLink extra.
 */
class StartActivity : BaseActivity() {

    private lateinit var binding: ActivityStartBinding
    private val handler = Handler(Looper.getMainLooper())
    private val next = Runnable { openNextScreen() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvAppName.text = getString(R.string.app_name)
        binding.lottieSplash.setAnimation(R.raw.ic_network_anim)
        binding.lottieSplash.playAnimation()
        RemoteConfig.createConfigSettings()
        if (checkIsPremium()) {
            binding.tvAds.visibility = View.GONE
            binding.splashBannerAdView.visibility = View.GONE
        } else {
            loadBannerAd(binding.splashBannerAdView, BannerPlacements.BANNER_AD) {}
        }
        handler.postDelayed(next, SPLASH_MILLIS)
    }

    private fun openNextScreen() {
        val target = if (Prefs.getBoolean("OnBoardingFinished", false)) HomeActivity::class.java
        else OnBoardingActivity::class.java
        val intent = Intent(this, target)
        this.intent.extras?.get("SenderLink")?.let { intent.putExtra("SenderLink", it.toString()) }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacks(next)
        super.onDestroy()
    }

    companion object {
        const val SPLASH_MILLIS = 3000L
    }
}
