// Stand-in for Google Sign-In's SignInHubActivity, the screen GoogleSignInClient's sign-in intent
// opens: with no Google account service here it finishes at once with RESULT_CANCELED. Like the
// real one it must be declared in the manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
