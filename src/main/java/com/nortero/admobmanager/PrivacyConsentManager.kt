/*
 * Wraps the User Messaging Platform consent information in a single shared instance, so ad code
 * can check whether ads may be requested and whether a privacy options entry point is required.
 * gatherConsent first requests a consent info update, then loads and shows the form if one is
 * required, and finally reports through the listener. It reports complete when ads can be
 * requested and failed otherwise, or when the update request itself fails. A test device hash id
 * set before gatherConsent switches the request to EEA debug geography.
 */
package com.nortero.admobmanager

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.errorprone.annotations.Keep

/**
 * Miscellaneous class to manage consent information, including consent status and privacy options
 */
@Keep
class PrivacyConsentManager private constructor(context: Context) {

    companion object {

        /**
         * Volatile with the double-checked lock in getInstance keeps creation to one instance
         * across threads; later callers' contexts are ignored.
         */
        @Volatile private var instance: PrivacyConsentManager? = null

         fun getInstance(context: Context) =
             instance ?: synchronized(this){
                 instance ?: PrivacyConsentManager(context).also { instance = it }
             }
    }

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)


    fun isPrivacyOptionsRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    private var testDeviceHashId: String? = null
    /**
     * Returns this so it can be chained after getInstance, and it only affects gatherConsent calls
     * made afterwards.
     */
    fun setTestDeviceHashId(id: String): PrivacyConsentManager {
        testDeviceHashId = id
        return this
    }

    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {

        // Debug settings are applied only when a test device hash id is set
        val params = if (testDeviceHashId != null) {
             // The non-null check above makes the !! below hold unless another thread clears the
             // id in between.
             ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(
                    ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(testDeviceHashId!!)
                        .build()
                )
                .build()
        } else {
             ConsentRequestParameters
                .Builder()
                .build()
        }

        // Ask for consent
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (canRequestAds) {
                    // The outcome depends on canRequestAds, not on error, so complete may carry a
                    // non-null form error and failed may carry null.
                    onConsentGatheringCompleteListener.consentGatheringComplete(error)
                }else onConsentGatheringCompleteListener.consentGatheringFailed(error)
            }
        }, { requestConsentError ->
            onConsentGatheringCompleteListener.consentGatheringFailed(requestConsentError)
        })
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
        fun consentGatheringFailed(error: FormError?)
    }
}
