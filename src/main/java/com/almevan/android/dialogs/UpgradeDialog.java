/*
 * Offers two choices: watch an ad or open the purchase screen. The ad path shows the application's
 * interstitial when getInterWholeAppAdPair returns non-null. In that case the first callback sets
 * the global Constants.hasWatchedAd flag and calls the listener's onAdWatched. When there is no ad
 * pair, the same flag and callback are applied at once. Every button dismisses the dialog first.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.almevan.android.R;
import com.almevan.android.application.MyWifiApplication;
import com.almevan.android.model.constants.Constants;
import com.almevan.android.premium.PurchaseActivity;
import com.almevan.android.ui.interfaces.OnPostNavActionListener;
import com.almevan.android.utils.ExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UpgradeDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    ImageView ivClose;
    Button btnAd, btnUpgrade;
    OnPostNavActionListener listener;
    /**
     * The listener must be non-null, because both reward paths call onAdWatched without a check.
     */
    public UpgradeDialog(Activity a, OnPostNavActionListener listener) {
        super(a);
        activity = a;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_upgrade_message_dialog);

        ivClose = findViewById(R.id.close_up);
        ivClose.setOnClickListener(this);
        btnAd = findViewById(R.id.btn_ad);
        btnAd.setOnClickListener(this);
        btnUpgrade = findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_up:
                dismiss();
                break;
            case R.id.btn_ad:
                dismiss();
                // The application context must be a MyWifiApplication, because it is cast without
                // a check.
                if (((MyWifiApplication) activity.getApplicationContext()).getInterWholeAppAdPair() != null) {
                    ExtKt.showInterAd(activity,
                            ((MyWifiApplication) activity.getApplicationContext()).getInterWholeAppAdPair(),
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    Constants.hasWatchedAd = true;
                                    listener.onAdWatched();
                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    return null;
                                }
                            }, false);
                } else {
                    // With no ad available, the reward is granted at once, so the listener behaves
                    // the same as after a watched ad.
                    Constants.hasWatchedAd = true;
                    listener.onAdWatched();
                }
                break;
            case R.id.btn_upgrade:
                dismiss();
                // The Intent is built from the dialog's context but started from the activity.
                Intent intent = new Intent(getContext(), PurchaseActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
