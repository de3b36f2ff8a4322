/*
 * Runs a five-page full-screen walkthrough and then hands off to PermissionsActivity. onCreate
 * sets the fullscreen window flag, builds the pager from fragments in a fixed order, binds the
 * page indicator to it, wires the Skip and Next buttons, and loads a banner unless the user is
 * premium. Both exit paths start PermissionsActivity, copy a "SenderLink" extra from the launching
 * intent when one is present, and finish this activity.
 */
package com.almevan.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.almevan.android.databinding.ActivityInstructionsBinding
import com.almevan.android.ui.fragments.FifthInstructionsFragment
import com.almevan.android.ui.fragments.FirstInstructionsFragment
import com.almevan.android.ui.fragments.FourthInstructionsFragment
import com.almevan.android.ui.fragments.SecondInstructionFragment
import com.almevan.android.ui.fragments.ThirdInstructionFragment
import com.almevan.android.utils.ViewPagerAdapter
import com.almevan.android.utils.adsmanager.BannerPlacements
import com.almevan.android.utils.adsmanager.loadBannerAd
import com.almevan.android.utils.checkIsPremium

class InstructionsActivity : BaseActivity() {
    lateinit var binding: ActivityInstructionsBinding

    /**
     * Nullable only because it is created in setUpViewPager rather than at construction; later
     * uses go through safe calls.
     */
    var instructionsViewPagerAdapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same constant is passed as value and mask, so only fullscreen is turned on and other
        // window flags are left as they were.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpViewPager()
        onClickListeners()
        loadBannerAd()
    }

    private fun loadBannerAd() {
        // Premium users get the banner container set to GONE rather than INVISIBLE, so it takes no
        // space in the layout.
        if (checkIsPremium()) {
            binding.adView.visibility = View.GONE
        } else {
            binding.adView.visibility = View.VISIBLE
            loadBannerAd(
                bannerAd = binding.adView,
                adUnit = BannerPlacements.BANNER_AD,
                onLoad = {}
            )
        }
    }

    private fun setUpViewPager() {
        instructionsViewPagerAdapter = ViewPagerAdapter(supportFragmentManager, this)
        // The order added here is the order Next walks through; index 4, the fifth fragment, is
        // the last page and triggers the hand-off.
        val list = ArrayList<Fragment>()
        list.add(FirstInstructionsFragment())
        list.add(SecondInstructionFragment())
        list.add(ThirdInstructionFragment())
        list.add(FourthInstructionsFragment())
        list.add(FifthInstructionsFragment())

        list.forEach { instructionsViewPagerAdapter?.addFragment(it) }
        binding.viewPager.adapter = instructionsViewPagerAdapter
        // Called after the adapter is set, so the indicator is attached to a pager that already
        // holds its five pages.
        binding.indicator.setViewPager(binding.viewPager)
    }

    private fun onClickListeners() {
        binding.btnSkip.setOnClickListener {
            val intent = Intent(this, PermissionsActivity::class.java)
            // The launching intent is reached through the qualified this, because inside the
            // listener the local val intent shadows the activity's intent property.
            if (this@InstructionsActivity.intent.extras != null) {
                if (this@InstructionsActivity.intent.extras!!.get("SenderLink") != null) {
                    intent.putExtra(
                        "SenderLink",
                        ""+(this@InstructionsActivity.intent.extras!!.get("SenderLink"))
                    )
                }
            }
            startActivity(intent)
            finish()
        }
        binding.btnNext.setOnClickListener {

            // Pages 0 to 3 each move one step forward; page 4, the last, falls to else and leaves
            // the walkthrough the same way Skip does.
            when (binding.viewPager.currentItem) {
                0 -> {
                    binding.viewPager.currentItem = 1
                }
                1 -> {
                    binding.viewPager.currentItem = 2
                }
                2 -> {
                    binding.viewPager.currentItem = 3
                }
                3 -> {
                    binding.viewPager.currentItem = 4
                }
                else -> {
                    val intent = Intent(this, PermissionsActivity::class.java)
                    if (this@InstructionsActivity.intent.extras != null) {
                        if (this@InstructionsActivity.intent.extras!!.get("SenderLink") != null) {
                            intent.putExtra(
                                "SenderLink",
                                "" + (this@InstructionsActivity.intent.extras!!.get("SenderLink"))
                            )
                        }
                    }
                    startActivity(intent)
                    // Finishing removes the walkthrough from the back stack, so pressing Back in
                    // PermissionsActivity does not show it again.
                    finish()
                }

            }

        }
    }
}
