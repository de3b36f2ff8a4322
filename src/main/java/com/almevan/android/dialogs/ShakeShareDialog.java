/*
 * Non-cancelable status dialog that says which network is being shared with nearby people. The
 * caller sets the name with setNetwork and must call onShow after the dialog is shown, because the
 * text view exists only once onCreate has set the layout.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.almevan.android.R;

public class ShakeShareDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    public String networkName;

    public ShakeShareDialog(Activity a) {
        super(a);
        activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_shake_share_dialog);

        // Neither back nor a tap outside closes this dialog, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void onShow() {
        TextView txtMessage = findViewById(R.id.txt_sharing_message);
        // If no name has been set, the layout's default message stays as it is.
        if(networkName != null) {
            txtMessage.setText(activity.getString(R.string.sharing) + " " + networkName + " " + activity.getString(R.string.with_nearby_people));
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setNetwork(String networkName) {
        this.networkName = networkName;
    }
}
