/*
 * Runs a settings screen whose rows finish the screen, open the purchase screen, switch locale, or
 * open the rating, contact, other-apps and privacy-options dialogs. The activity passes itself as
 * the OnPostNavActionListener to its dialogs, so their choices come back here as callbacks. Those
 * callbacks chain the rating flow: not-enjoying or enjoying dialogs, then the store page or a
 * feedback dialog, then an email composer. Premium state from checkIsPremium hides the consent
 * row, the premium button and the ad. A native ad is cached on the application object so one
 * screen can reuse what another loaded.
 */
package com.almevan.android.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivitySettingsBinding
import com.almevan.android.dialogs.ContactDeveloperDialog
import com.almevan.android.dialogs.OurAppsDialog
import com.almevan.android.dialogs.RateUsDialog
import com.almevan.android.dialogs.RateUsEnjoyingDialog
import com.almevan.android.dialogs.RateUsFeedbackDialog
import com.almevan.android.dialogs.RateUsNotEnjoyingDialog
import com.almevan.android.dialogs.UpgradeDialog
import com.almevan.android.locale.ChangeLanguageDialog
import com.almevan.android.premium.PurchaseActivity
import com.almevan.android.ui.interfaces.OnPostNavActionListener
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.nortero.admobmanager.PrivacyConsentManager
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import com.almevan.android.utils.changeStatusBarClr
import com.almevan.android.utils.checkIsPremium

class SettingsActivity : BaseActivity(), OnPostNavActionListener {
    /**
     * Set only in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarClr(isLight = true)
        // Must run after the binding is assigned above, since both calls read views from it.
        onClickListeners()
        showNativeAd()
        binding.versionName.text = "Version: 2.0.1.16"
    }

    private fun onClickListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.premiumBtn.setOnClickListener {
            startActivity(Intent(this, PurchaseActivity::class.java))
        }

        binding.rltLanguage.setOnClickListener {
            ChangeLanguageDialog(this) { language ->
                MyWifiApplication.localeManager?.setNewLocale(
                    this@SettingsActivity, language
                )
                // The screen closes and the app restarts at StartActivity so screens are rebuilt
                // with the newly set locale.
                finish()
                startActivity(Intent(this, StartActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // addFlags keeps the CLEAR_TOP set just above, so the final flags are
                    // CLEAR_TOP, CLEAR_TASK and NEW_TASK, which together drop the whole back
                    // stack.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }.show()
        }

        binding.rltRateUs.setOnClickListener {
            RateUsDialog(this, this).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }

        binding.rltEmailContact.setOnClickListener {
            ContactDeveloperDialog(this, this).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }

        binding.rltOurApps.setOnClickListener {
            OurAppsDialog(this).apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }

        // Visibility is decided once here, so a purchase made later leaves the row as it was until
        // the activity is recreated.
        val consentDialog = PrivacyConsentManager.getInstance(this)
        if (consentDialog.isPrivacyOptionsRequired() && !checkIsPremium()) {
            binding.clConsentView.visibility = View.VISIBLE
        } else {
            binding.clConsentView.visibility = View.GONE
        }

        binding.clConsentView.setOnClickListener {
            consentDialog.showPrivacyOptionsForm(this) { error ->
                // Tell the user to go online when the form could not be shown
                if (error?.message != null) {
                    // Every error with a non-null message gets this same toast, whatever its
                    // cause.
                    Toast.makeText(
                        this,
                        this.getString(R.string.turn_on_internet_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume so that returning from PurchaseActivity after buying hides the
        // button and ad; nothing here makes them visible again.
        if (checkIsPremium()) {
            binding.premiumBtn.visibility = View.GONE
            binding.settingsNativeAdView.visibility = View.GONE
        }
    }

    override fun onNotEnjoying() {
        RateUsNotEnjoyingDialog(this, this).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    override fun onEnjoying() {
        RateUsEnjoyingDialog(this, this).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    override fun onRateYes() {
        // The market scheme targets an installed store app, and NO_HISTORY keeps that store page
        // out of the back stack.
        val uri = Uri.parse("market://details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Reached only when no app handles the market scheme, so the store page is opened
            // through a browser instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                )
            )
        }
    }

    override fun onFeedbackYes() {
        RateUsFeedbackDialog(this, this).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    override fun onSubmitFeedback(message: String?) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that can send email.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        // Each part is passed through Uri.encode so spaces or an ampersand in the message cannot
        // break the query string.
        val uriText =
            "mailto:" + Uri.encode("feedback@app-mail.example") + "?subject=" + Uri.encode("Feedback for WifiLink App Improvement") + "&body=" + Uri.encode(
                message
            )
        val uri = Uri.parse(uriText)
        sendIntent.data = uri
        startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email_using)))
    }

    /**
     * Builds the same email as onSubmitFeedback, but with an empty body.
     */
    override fun onSendEmail() {
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        val uriText =
            "mailto:" + Uri.encode("feedback@app-mail.example") + "?subject=" + Uri.encode("Feedback for WifiLink App Improvement") + "&body=" + Uri.encode(
                ""
            )
        val uri = Uri.parse(uriText)
        sendIntent.data = uri
        startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email_using)))

    }

    override fun onAdWatched() {
    }

    override fun onUpgrade(printAbleView: View, position: Int) {
        // Shown the same way whatever view and position are passed in.
        UpgradeDialog(this, this).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    /**
     * Premium users get no ad. With a cached pair, it is shown at once and a fresh ad is fetched
     * into the cache for the next screen, not shown here. Without one, the loaded ad is both
     * cached and shown. Failures are ignored, so the ad view keeps its layout state.
     */
    private fun showNativeAd() {
        val activity = this
        // Hides the Activity property of the same name; the cast throws if the app's application
        // class is not MyWifiApplication.
        val application = application as MyWifiApplication
        if (!checkIsPremium()) {
            if (application.nativeAdPair != null) {
                // Fills the ad view at once from the cached pair, without waiting for the network.
                application.nativeAdPair?.populate(
                    this,
                    R.layout.ad_layout_result,
                    binding.settingsNativeAdView
                )
                loadNativeAd(
                    application,
                    null,
                    R.layout.ad_layout_result,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    onFailed = {

                    },
                    onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                    },
                )

            } else {
                loadNativeAd(
                    application,
                    null,
                    R.layout.ad_layout_result,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    onFailed = {

                    },
                    onLoaded = {
                        application.nativeAdPair = NativeAdPair(it)
                        application.nativeAdPair?.populate(
                            activity,
                            R.layout.ad_layout_result,
                            binding.settingsNativeAdView
                        )
                    },
                )

            }
        }
    }

}
