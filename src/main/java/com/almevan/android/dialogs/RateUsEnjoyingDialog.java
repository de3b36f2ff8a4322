/*
 * Follow-up rating dialog that asks whether the user wants to rate the app. Only the yes button
 * notifies the listener, through onRateYes. Close and no share one case and just dismiss.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.almevan.android.R;
import com.almevan.android.ui.interfaces.OnPostNavActionListener;

public class RateUsEnjoyingDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    ImageView ivClose;
    Button btnRateYes, btnRateNo;
    OnPostNavActionListener listener;
    /**
     * The listener is needed only for the yes button, but onClick calls it without a null check.
     */
    public RateUsEnjoyingDialog(Activity a, OnPostNavActionListener listener) {
        super(a);
        activity = a;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rate_us_enjoying_dialog);

        ivClose = findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        btnRateYes = findViewById(R.id.btn_rate_yes);
        btnRateYes.setOnClickListener(this);
        btnRateNo = findViewById(R.id.btn_rate_no);
        btnRateNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.btn_rate_no:
                dismiss();
                break;
            case R.id.btn_rate_yes:
                // The dialog is dismissed before onRateYes, so whatever the listener starts
                // appears after this dialog has closed.
                dismiss();
                listener.onRateYes();
                break;
            default:
                break;
        }
    }
}
