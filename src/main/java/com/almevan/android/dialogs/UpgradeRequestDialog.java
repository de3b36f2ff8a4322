/*
 * Shows an untitled upgrade prompt whose controls come from its layout in onCreate. The upgrade
 * button dismisses the dialog and starts the purchase screen from the host activity. The "later"
 * text only dismisses it. A change to the checkbox records that the prompt should not be offered
 * and also closes the dialog.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.almevan.android.R;
import com.almevan.android.premium.PurchaseActivity;
import com.almevan.android.utils.PreferenceUtils;

public class UpgradeRequestDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Activity activity;
    Button btnUpgrade;
    TextView txtLater;
    CheckBox cbNever;

    public UpgradeRequestDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_upgrade_request_dialog);

        btnUpgrade = findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(this);

        txtLater = findViewById(R.id.txt_later);
        txtLater.setOnClickListener(this);

        cbNever = findViewById(R.id.chkbox_dont_remind);
        cbNever.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_upgrade) {
            dismiss();
            Intent upgrade = new Intent(getContext(), PurchaseActivity.class);
            // The kept Activity starts the purchase screen, so the dialog's own context is not
            // needed once it is dismissed.
            activity.startActivity(upgrade);
        } else if (id == R.id.txt_later) {
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Runs on both check and uncheck because the new state b is never read, so any toggle
        // stores "F" under "AllowUpgrade".
        PreferenceUtils.saveString(activity, "AllowUpgrade", "F");
        dismiss();
    }
}
