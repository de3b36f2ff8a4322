/*
 * Shows a four-page onboarding pager with a Next/Get started button, plus a native ad for
 * non-premium users. onCreate builds the pager, wires the button, starts the ad and then records
 * onboarding as finished. The page index lives in currentFragment, which both the page-change
 * listener and the button update. Each move resets the target page's animations and its isLoaded
 * flag. On the last page the button opens HomeActivity, passes on a "SenderLink" extra when one is
 * present, and closes this screen.
 */
package com.almevan.android.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivityOnBoardingBinding
import com.almevan.android.ui.fragments.OnBoardingFragment
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.ViewPagerAdapter
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.checkIsPremium

class OnBoardingActivity : AppCompatActivity() {
    var isActivityPaused: Boolean = false
    var currentFragment = 0
    lateinit var binding: ActivityOnBoardingBinding
    var fragmentArrayList = ArrayList<Fragment>()
    var viewPagerAdapter: ViewPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewPager()
        onClickListeners()
        showNativeAd()
        // The flag is written as soon as the screen is created, before any page is viewed, so
        // leaving partway through the tour still counts as finished.
        Prefs.putBoolean("OnBoardingFinished", true)

    }

    private fun setupViewPager() {
        fragmentArrayList.clear()
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, this)
        viewPagerAdapter!!.addFragment(OnBoardingFragment.newInstance())
        viewPagerAdapter!!.addFragment(OnBoardingFragment.newInstance())
        viewPagerAdapter!!.addFragment(OnBoardingFragment.newInstance())
        viewPagerAdapter!!.addFragment(OnBoardingFragment.newInstance())
        binding.vpTutorial.adapter = viewPagerAdapter
        binding.vpTutorial.isSaveFromParentEnabled = false
        // With a limit of 4 and only four pages, every page stays within range of the current one,
        // so all the fragments that fragmentArrayList points at are kept alive while the user
        // swipes.
        binding.vpTutorial.offscreenPageLimit = 4
        // Later code casts entries of this list by page position, so index i here is expected to
        // be pager page i.
        fragmentArrayList = viewPagerAdapter!!.getmFragments()
        binding.viewPagerIndicator.apply {
            setSliderColor(
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#ed4f10")
            )
            setSliderWidth(resources.getDimension(R.dimen.indicatorWidth));
            setSliderHeight(resources.getDimension(R.dimen.indicatorHeight));
            setSlideMode(2);
            setIndicatorStyle(0);
            setupWithViewPager(binding.vpTutorial);
        }
        (fragmentArrayList[0] as OnBoardingFragment).isLoaded = false
        binding.vpTutorial.post {
            binding.vpTutorial.setCurrentItem(0, true)
        }
        binding.vpTutorial.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Positions 0 to 2 show "next", and position 3, the last of the four pages, shows
                // "get started".
                if (position <= 2) {
                    binding.tvNext.text = getString(R.string.next)
                } else {
                    binding.tvNext.text = getString(R.string.get_started)
                }
                // The label is set before this early return, so it still refreshes when the button
                // has already moved currentFragment to this position. In that case the reset below
                // is skipped, because the button did it already.
                if (currentFragment == position)
                    return
                isActivityPaused = false
                currentFragment = position
                (fragmentArrayList[currentFragment] as OnBoardingFragment).cancelAnimations()
                (fragmentArrayList[currentFragment] as OnBoardingFragment).isLoaded = false
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun isPermissionsGranted(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun onClickListeners() {
        binding.tvNext.setOnClickListener {
            isActivityPaused = false
            // Pages 0 to 2 advance and page 3 leaves. For example, on page 2 currentFragment
            // becomes 3, page 3 is reset and shown, and onPageSelected(3) then returns early
            // because currentFragment already equals 3.
            if (binding.vpTutorial.currentItem < 3) {
                currentFragment += 1
                (fragmentArrayList[currentFragment] as OnBoardingFragment).cancelAnimations()
                (fragmentArrayList[currentFragment] as OnBoardingFragment).isLoaded = false
                binding.vpTutorial.setCurrentItem(currentFragment, true)
            } else {
                val homeIntent = Intent(this, HomeActivity::class.java)
                // Only a non-null SenderLink extra is forwarded, and it is converted to a String
                // on the way.
                if (intent.extras != null) {
                    if (intent.extras!!.get("SenderLink") != null) {
                        homeIntent.putExtra(
                            "SenderLink", intent.extras!!.get("SenderLink").toString()
                        )
                    }
                }
                startActivity(homeIntent)
                finish()
            }
        }

    }

    override fun onPause() {
        // Set here on pause; the page listener and Next taps set it back to false.
        isActivityPaused = true
        super.onPause()
    }

    /**
     * Runs only for non-premium users. If the application already holds a cached ad pair, that ad
     * is shown at once and a new ad is loaded to replace the cache. Otherwise the ad is shown here
     * only when its load finishes. Load failures are ignored, which leaves the ad view empty.
     */
    private fun showNativeAd() {
        val application = (application as MyWifiApplication)
        if (!checkIsPremium()) {
            if (application.nativeAdPair != null) {
                application.nativeAdPair!!.populate(
                    this,
                    R.layout.view_ad_native_medium,
                    binding.onBoardingNativeAdView,
                )
                loadNativeAd(
                    application,
                    null,
                    R.layout.view_ad_native_medium,
                    ADUnitPlacements.NATIVE_AD,
                    isReloaded = false, onFailed = {}, onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                    })
            } else {
                loadNativeAd(
                    application,
                    null,
                    R.layout.view_ad_native_medium,
                    ADUnitPlacements.NATIVE_AD,
                    isReloaded = false,
                    onFailed = {}, onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                        application.nativeAdPair?.populate(
                            this,
                            R.layout.view_ad_native_medium,
                            binding.onBoardingNativeAdView,
                        )
                    })
            }
        }
    }
}
