// Stand-in for the User Messaging Platform's ConsentForm: only the dismissed listener that
// UserMessagingPlatform's form calls take; no form is ever shown here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
