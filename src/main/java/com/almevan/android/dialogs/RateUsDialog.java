/*
 * First step of a rating prompt: it asks whether the user enjoys the app and reports the answer to
 * the OnPostNavActionListener passed in. Close only dismisses. The two answer buttons dismiss and
 * then call onNotEnjoying or onEnjoying, which leaves the next step to the listener.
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

public class RateUsDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    ImageView ivClose;
    Button btnNotReally, btnEnjoying;
    OnPostNavActionListener listener;
    /**
     * The listener must be non-null if an answer button can be tapped, because onClick calls it
     * without a check.
     */
    public RateUsDialog(Activity a, OnPostNavActionListener listener) {
        super(a);
        activity = a;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rate_us_dialog);

        ivClose = findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        btnNotReally = findViewById(R.id.btn_not_really);
        btnNotReally.setOnClickListener(this);
        btnEnjoying = findViewById(R.id.btn_enjoying);
        btnEnjoying.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_not_really:
                // The dialog is dismissed before the callback runs, so anything the listener shows
                // appears after this dialog has closed.
                dismiss();
                listener.onNotEnjoying();
                break;
            case R.id.btn_enjoying:
                dismiss();
                listener.onEnjoying();
                break;
            default:
                break;
        }
    }
}
