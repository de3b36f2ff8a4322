/*
 * Lets the user choose how to share a network. Tapping the QR image or the save icon dismisses the
 * dialog and passes ssid and password to HomeActivity.onSelectionChanged. The third argument is
 * true for the QR image and false for the save icon.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.almevan.android.R;
import com.almevan.android.activities.HomeActivity;

public class ShareQrDialog extends Dialog implements
        View.OnClickListener {
    public Activity activity;

    public ImageView btnClose;
    ImageView ivQrImage, ivSaveAsImage;
    String ssid, password;

    /**
     * The activity must be a HomeActivity, because onClick casts it without a check.
     */
    public ShareQrDialog(Activity a, String ssid, String password) {
        super(a);
        activity = a;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_share_qr_dialog);

        ivQrImage = findViewById(R.id.iv_qr);
        ivQrImage.setOnClickListener(this);
        ivSaveAsImage = findViewById(R.id.iv_qr_image_save);
        ivSaveAsImage.setOnClickListener(this);

        btnClose = findViewById(R.id.close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr_image_save:
                dismiss();
                ((HomeActivity)activity).onSelectionChanged(ssid, password, false);
                break;
            case R.id.iv_qr:
                dismiss();
                ((HomeActivity)activity).onSelectionChanged(ssid, password, true);
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
