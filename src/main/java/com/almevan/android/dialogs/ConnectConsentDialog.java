/*
 * Shows a tap-to-connect prompt for one network and reports the user's consent to the caller. The
 * SSID and password given to the constructor are shown in two labels in onCreate. When one of four
 * tap targets is clicked, they are passed unchanged to onConnectionConsentListener.onConsentGiven,
 * and the dialog closes.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almevan.android.R;
import com.almevan.android.ui.interfaces.onConnectionConsentListener;

public class ConnectConsentDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    TextView txtTapMessage, txtNetworkName;
    String SSID, password;
    RelativeLayout rltConsent, rltConsentInner, rltRoot;
    onConnectionConsentListener listener;

    public ConnectConsentDialog(Activity activity, String ssid, String password, onConnectionConsentListener listener) {
        super(activity);
        this.activity = activity;
        this.SSID = ssid;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_connect_consent_dialog);
        rltRoot=findViewById(R.id.rlt_consent_dialog_root);
        rltRoot.setOnClickListener(this);
        rltConsent = findViewById(R.id.rlt_tap_to_connect);
        // Turning off focusable-in-touch-mode makes the first tap fire a click rather than only
        // take focus; the same applies to the inner layout below.
        rltConsent.setFocusableInTouchMode(false);
        rltConsent.setOnClickListener(this);
        txtNetworkName = findViewById(R.id.txt_wifi_name);
        txtTapMessage = findViewById(R.id.txt_tap_message);
        txtNetworkName.setOnClickListener(this);
        txtNetworkName.setText(SSID);
        txtTapMessage.setOnClickListener(this);
        // The message is the localized prefix, one space and the SSID.
        txtTapMessage.setText(activity.getString(R.string.tap_here_to_connect_to)+" "+ SSID);
        rltConsentInner = findViewById(R.id.rlt_consent_inner);
        rltConsentInner.setFocusableInTouchMode(false);
        rltConsentInner.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Clicks on the four consent views share one branch. The listener is called before
        // dismiss, with the SSID and password the dialog was built with.
        switch (v.getId()) {
            case R.id.rlt_consent_inner:
            case R.id.rlt_tap_to_connect:
            case R.id.txt_wifi_name:
            case R.id.txt_tap_message:
                listener.onConsentGiven(SSID, password);
                dismiss();
                break;
            // The root layout also has this listener, but its id matches no case, so tapping
            // outside the consent views does nothing here.
            default:
                break;
        }
    }
}
