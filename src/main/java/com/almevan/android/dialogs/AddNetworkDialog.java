/*
 * Shows a dialog for entering or editing a Wi-Fi SSID and password and storing them through
 * DBHandler. The constructor captures the starting values and whether the dialog creates or edits
 * an entry. onCreate fills the fields and adapts the heading and the delete control to that mode.
 * onClick handles the password visibility toggle, the trusted toggle, save and delete. The trusted
 * marker lives in one string field that the toggle flips and save writes into the Network record,
 * while password visibility is kept in a static flag on Constants, so its state is shared beyond
 * this dialog instance.
 */
package com.almevan.android.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.almevan.android.R;
import com.almevan.android.model.bo.Network;
import com.almevan.android.model.constants.Constants;
import com.almevan.android.model.database.DBHandler;
import com.almevan.android.utils.ExtKt;

public class AddNetworkDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    /**
     * cSsid is the SSID the dialog was opened with. It stays fixed while the user edits the text
     * field, and it is the value save and delete pass to DBHandler, not the edited text.
     */
    String cSsid, cPassword;
    EditText etSsid, etPassword;
    ImageView ivVisibility,chkTrusted;
    TextView txtHeading;
    RelativeLayout rltDelete;
    Button btnSave;
    Boolean newFlag;
    /**
     * Any non-empty string counts as trusted, and null or empty counts as not trusted. The toggle
     * in onClick switches it between the empty string and the localized trusted label.
     */
    String trusted;
    Boolean trustedFlag ;

    public AddNetworkDialog(Activity a, String ssid, String password, Boolean createNewFlag,String trusted) {
        super(a);
        this.activity = a;
        this.cSsid = ssid;
        this.cPassword = password;
        this.newFlag = createNewFlag;
        this.trusted=trusted;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_network_add_dialog);

        etSsid = findViewById(R.id.et_network_ssid);
        etPassword = findViewById(R.id.et_network_pass);
        etSsid.setText(cSsid);
        etPassword.setText(cPassword);

        ivVisibility = findViewById(R.id.dialog_password_visibility);
        ivVisibility.setOnClickListener(this);

        btnSave = findViewById(R.id.btn_save_network);
        rltDelete = findViewById(R.id.rlt_delete);

        txtHeading = findViewById(R.id.txt_register_heading);
        chkTrusted=findViewById(R.id.chkbox_trusted);
        chkTrusted.setOnClickListener(this);

        // This uses the same non-empty test as the toggle, so a caller passing null or an empty
        // string gets the unchecked icon.
        if (trusted!=null && !trusted.equals(""))
        {
            chkTrusted.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_checked));
        }
        else
        {
            chkTrusted.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_unchecked));
        }
        // newFlag is a boxed Boolean, so a null value would throw on unboxing here. True means
        // create mode, which has no stored entry to delete, so the delete control is hidden.
        if (newFlag) {
            txtHeading.setText(R.string.register_new_wifi);
            rltDelete.setVisibility(View.GONE);
        } else {
            txtHeading.setText(R.string.edit_wifi_credentials);
            rltDelete.setVisibility(View.VISIBLE);
        }
        btnSave.setOnClickListener(this);
        rltDelete.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.dialog_password_visibility:
                // The visible state is read from the shared static flag, not from the field's
                // current input type. Each tap flips the flag and applies the matching input type
                // and icon.
                if (!Constants.isDialogPasswordVisible) {
                    // Activity.getDrawable needs API 21, so older devices keep the current icon
                    // while the input type still changes.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ivVisibility.setImageDrawable(activity.getDrawable(R.drawable.icon_password_visible));
                    }
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    // This keeps the cursor at the end after the input type switch, so further
                    // typing appends.
                    etPassword.setSelection(etPassword.getText().length());
                    Constants.isDialogPasswordVisible = true;
                } else {
                    if (Build.VERSION.SDK_INT >= 21)
                        ivVisibility.setImageDrawable(activity.getDrawable(R.drawable.visibility_off));
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());
                    Constants.isDialogPasswordVisible = false;
                }
                break;
            case R.id.btn_save_network:
                String ssid = etSsid.getText().toString();
                String password = etPassword.getText().toString();
                // If the SSID or password is empty, nothing is saved or connected and the dialog
                // stays open.
                if (!ssid.isEmpty() && !password.isEmpty()) {

                    // Only a newly registered network triggers a connection attempt; edits are
                    // just stored.
                    if (newFlag) {
                        ExtKt.connectToWifi(activity,ssid,password);
                    }
                    // The record takes the trusted string as toggled so far, so toggling has no
                    // stored effect until save is pressed.
                    Network network = new Network(ssid, password, this.trusted, 0);
                    DBHandler.getInstance().saveNetwork(network, newFlag, cSsid);
                    dismiss();
                }
                break;
            case R.id.rlt_delete:
                // Delete works only in edit mode and uses the SSID the dialog opened with, not the
                // edited text. The dialog stays open if deleteNetwork returns false.
                if (!newFlag) {
                    String deleteSsid = cSsid;
                    if (!deleteSsid.isEmpty()) {
                        if (DBHandler.getInstance().deleteNetwork(deleteSsid)) {
                            dismiss();
                        }
                    }
                }
                break;
            case R.id.chkbox_trusted:
                if (trusted!=null && !trusted.equals("")) {
                    trusted="";
                    chkTrusted.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_unchecked));
                }
                else {
                    // The localized label itself is stored, so the saved trusted value is whatever
                    // text R.string.trusted holds in the current locale.
                    trusted=activity.getString(R.string.trusted);
                    chkTrusted.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_checked));

                }
                break;
            default:
                break;
        }
    }
}
