/*
 * Shows one onboarding step: on its first resume it reads the host activity's currentFragment
 * index and fills a title, a hint and a Lottie animation for steps 0 to 3. cancelAnimations hides
 * and stops the animation and blanks both texts. onPause calls it unless the host reports
 * isActivityPaused. isLoaded limits the fill to the first resume of each instance.
 */
package com.almevan.android.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.almevan.android.R
import com.almevan.android.activities.OnBoardingActivity
import com.almevan.android.databinding.FragmentLayoutOnboardingBinding

class OnBoardingFragment : Fragment() {

    /**
     * The host must be an OnBoardingActivity, because onAttach casts any Activity to that type and
     * any other host fails the cast.
     */
    lateinit var mActivity: OnBoardingActivity
    lateinit var binding: FragmentLayoutOnboardingBinding
    lateinit var mContext: Context
    /**
     * Set on the first resume and never cleared, so later resumes skip the fill.
     */
    var isLoaded = false

    companion object {
        @JvmStatic
        fun newInstance() =
            OnBoardingFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is Activity) {
            mActivity = context as OnBoardingActivity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentLayoutOnboardingBinding.bind(inflater.inflate(R.layout.fragment_layout_onboarding, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            // The step comes from the activity's current index at resume time, not from anything
            // stored in this fragment.
            val currentFragment = mActivity.currentFragment
            // Made visible before the index is checked, so an index outside 0 to 3 leaves the view
            // visible with no animation or text set.
            binding.lottieStepOneImg.visibility = View.VISIBLE
            when (currentFragment) {
                0 -> {
                    binding.tvDescStepOne.text = "QR Sharing & Scanning"
                    binding.tvHint.text =
                        "Quickly connect to Wi-Fi networks by generating and scanning QR codes."
                    binding.lottieStepOneImg.setAnimation(R.raw.ic_qr_scan_anim)
                    binding.lottieStepOneImg.playAnimation()
                }

                1 -> {
                    binding.tvDescStepOne.text = "Speed Test"
                    binding.tvHint.text =
                        "Quickly check your Wi-Fi network speed to ensure an excellent internet experience."
                    binding.lottieStepOneImg.setAnimation(R.raw.ic_speedtest_anim)
                    binding.lottieStepOneImg.playAnimation()
                }

                2 -> {
                    binding.tvDescStepOne.text = "HotSpot"
                    binding.tvHint.text =
                        "Easily share your mobile data by generating a QR code for your hotspot."
                    binding.lottieStepOneImg.setAnimation(R.raw.ic_hotspot_anim)
                    binding.lottieStepOneImg.playAnimation()
                }

                3 -> {
                    binding.tvDescStepOne.text = "Available Networks"
                    binding.tvHint.text =
                        "Quickly discover the best available options to ensure a reliable internet connection."
                    binding.lottieStepOneImg.setAnimation(R.raw.ic_network_anim)
                    binding.lottieStepOneImg.playAnimation()
                }
            }
        }
    }

    /**
     * Hides the animation view before cancelling it, and clears both texts so the page shows
     * nothing.
     */
    fun cancelAnimations() {
        binding.lottieStepOneImg.visibility = View.GONE
        binding.lottieStepOneImg.cancelAnimation()
        binding.tvDescStepOne.text = ""
        binding.tvHint.text = ""
    }

    override fun onPause() {
        // mContext is cast to OnBoardingActivity, as in onAttach. When the activity itself is
        // pausing, the page keeps its content.
        if (!(mContext as OnBoardingActivity).isActivityPaused) {
            cancelAnimations()
        }
        super.onPause()
    }
}
