/*
 * Collects free-text feedback and passes it to the listener's onSubmitFeedback when the user
 * confirms. Close and the no button dismiss without notifying anyone, so the typed text is
 * dropped.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.almevan.android.R;
import com.almevan.android.ui.interfaces.OnPostNavActionListener;

public class RateUsFeedbackDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    ImageView ivClose;
    Button btnFeedbackYes, btnFeedbackNo;
    EditText etMessage;
    OnPostNavActionListener listener;
    public RateUsFeedbackDialog(Activity a, OnPostNavActionListener listener) {
        super(a);
        activity = a;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rate_us_feedback_dialog);

        // Looked up once here and read only when the user confirms.
        etMessage = findViewById(R.id.et_feedback_text);
        ivClose = findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        btnFeedbackYes = findViewById(R.id.btn_feedback_yes);
        btnFeedbackYes.setOnClickListener(this);
        btnFeedbackNo = findViewById(R.id.btn_feedback_no);
        btnFeedbackNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.btn_feedback_no:
                dismiss();
                break;
            case R.id.btn_feedback_yes:
                dismiss();
                // Dismissing does not clear the EditText, so the listener receives exactly what
                // was typed, including an empty string if nothing was entered.
                listener.onSubmitFeedback(etMessage.getText().toString());
                break;
            default:
                break;
        }
    }
}
