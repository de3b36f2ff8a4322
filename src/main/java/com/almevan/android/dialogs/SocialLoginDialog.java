/*
 * An activity that runs Google Sign-In only to obtain the user's e-mail address. A tap on the
 * sign-in button starts the sign-in flow, unless an e-mail is already stored in preferences. The
 * result arrives in onActivityResult, the e-mail is saved under "Email", and the Google session is
 * then signed out. The activity finishes only after sign-out completes, with RESULT_OK on success
 * or RESULT_CANCELED on any failure.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.almevan.android.R;
import com.almevan.android.utils.PreferenceUtils;

public class SocialLoginDialog extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Request code shared by the sign-in launch and the result check in onActivityResult.
     */
    int RC_SIGN_IN = 0;
    GoogleSignInClient mGoogleSignInClient;
    View ivGmail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_social_login_dialog);

        ivGmail = findViewById(R.id.sign_in_button);
        ivGmail.setOnClickListener(this);
        // Adds the e-mail scope to the default sign-in so that account.getEmail has a value to
        // return.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                // A stored non-empty e-mail means sign-in has already happened, so a greeting
                // toast replaces a new flow. A missing key falls back to the default and starts
                // sign-in.
                if(PreferenceUtils.getString(this, "Email", "").isEmpty()) {
                    signIn();
                }
                else {
                    Toast.makeText(this, R.string.hey_you_again, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == RC_SIGN_IN) {
            // If the user cancelled or sign-in failed, getResult below throws instead of returning
            // an account.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Only the e-mail is kept; the Google session is ended right away
            PreferenceUtils.saveString(this, "Email", account.getEmail());
            signOut(Activity.RESULT_OK);
        } catch (Exception e) {
            signOut(Activity.RESULT_CANCELED);
        }
    }

    /**
     * setResult and finish run in the completion listener, which fires whether sign-out succeeds
     * or fails. The activity therefore closes with the code chosen by handleSignInResult only
     * after sign-out completes.
     */
    private void signOut(final int resultCode) {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        setResult(resultCode);
                        finish();
                    }
                });
    }
}
