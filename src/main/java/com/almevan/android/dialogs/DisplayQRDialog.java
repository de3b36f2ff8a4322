/*
 * Displays a QR code for joining a Wi-Fi network or hotspot and lets the user save, print or share
 * it. onCreate builds a standard Wi-Fi QR from the SSID and password and sets it on both the
 * on-screen image and a second, off-screen printable layout. The secure-sharing checkbox swaps
 * both images between that Wi-Fi QR and a link QR carrying the credentials in Base64. Save, print
 * and share each render the off-screen layout to a bitmap, but only when ExtKt.checkIsPremium is
 * true or Constants.hasWatchedAd is set. Otherwise the dialog closes and hands the layout and
 * button id to OnPostNavActionListener.onUpgrade.
 */
package com.almevan.android.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.almevan.android.R;
import com.almevan.android.activities.PrintActivity;
import com.almevan.android.model.constants.Constants;
import com.almevan.android.ui.interfaces.OnPostNavActionListener;
import com.almevan.android.utils.ExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.Wifi;

public class DisplayQRDialog extends Dialog implements android.view.View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public Activity activity;
    ImageView btnSave, btnPrint, ivQrImage, ivPrintQr;
    String ssid, password;
    TextView txtNetworkName, txtEncryptedMsg, txtPrintNetworkName;
    CheckBox ivSecureCheck;
    Boolean isSecure = false;
    public ImageView btnClose;
    Button btnQrShare;
    OnPostNavActionListener listener;
    boolean isWifi;
    View rltPrintPlain;

    public DisplayQRDialog(Activity a, String ssid, String password, boolean isWifi,
                           OnPostNavActionListener listener) {
        super(a);
        this.activity = a;
        this.ssid = ssid;
        this.password = password;
        this.isWifi = isWifi;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_display_qr_dialog);
        // Off-screen layout rendered to a bitmap for printing, saving and sharing
        rltPrintPlain = LayoutInflater.from(getContext()).inflate(R.layout.layout_plain_qr, null);
        txtNetworkName = findViewById(R.id.txt_network_name);
        txtPrintNetworkName = rltPrintPlain.findViewById(R.id.tv_network_name);
        txtEncryptedMsg = findViewById(R.id.encrypted_msg);
        ivPrintQr = rltPrintPlain.findViewById(R.id.iv_plain_qr_code);
        // isWifi only picks the label prefix; the QR contents are the same for a Wi-Fi network and
        // a hotspot.
        if (isWifi) {
            txtNetworkName.setText(activity.getString(R.string.wifi) + " " + ssid);
            txtPrintNetworkName.setText(activity.getString(R.string.wifi) + " " + ssid);
        } else {
            txtNetworkName.setText(activity.getString(R.string.hotspot_colon) + " " + ssid);
            txtPrintNetworkName.setText(activity.getString(R.string.hotspot_colon) + " " + ssid);
        }
        ivSecureCheck = findViewById(R.id.chkbox_secure_sharing);
        ivSecureCheck.setOnCheckedChangeListener(this);
        ivQrImage = findViewById(R.id.iv_qr);
        // This encodes the network as a WPA, non-hidden Wi-Fi join payload. The 400 by 400 bitmap
        // is set on both image views, so the printable copy always matches the screen.
        Wifi wifi = new Wifi().withSsid(ssid).withPsk(password).withAuthentication(Wifi.Authentication.WPA).withHidden(false);
        Bitmap bitmap = QRCode.from(wifi).withSize(400, 400).withColor(0xfff0c55d, 0).bitmap();
        ivQrImage.setImageBitmap(bitmap);
        ivPrintQr.setImageBitmap(bitmap);

        btnClose = findViewById(R.id.close);
        btnClose.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnPrint = findViewById(R.id.btn_print);
        btnSave.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnQrShare = findViewById(R.id.btn_share_qr);
        btnQrShare.setOnClickListener(this);
    }

    private void loadBitmapByPicasso(String name, ImageView view, Bitmap bitmap) {
        try {
            Uri uri = Uri.fromFile(File.createTempFile("temp_file_" + name, ".jpg", getContext().getCacheDir()));
            OutputStream outStream = getContext().getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.close();

            Picasso.get().load(uri).into(view);
        } catch (Exception e) {
            Log.e("LoadBitmapByPicasso", e.getMessage());
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG under one fixed name in the cache directory, so each
     * share overwrites the previous file. It returns a FileProvider content Uri, or null if
     * writing fails. The authority, package name plus .fileProvider, must match a provider
     * declared in the manifest, or getUriForFile throws.
     */
    private Uri saveplainQrForUse(Bitmap image) {
        String savedImagePath;
        File qrImageToShare;
        String imageFileName = "mywifi.jpg";
        File storageDir = getContext().getCacheDir();

        File imageFile = new File(storageDir, imageFileName);
        savedImagePath = imageFile.getAbsolutePath();
        try {
            OutputStream fOut = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            Log.e("saveplainQrForUse", "Could not write image: " + e.getMessage());
            return null;
        }


        qrImageToShare = new File(savedImagePath);
        return FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileProvider", qrImageToShare);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_save:
                // Save, print and share share this gate. Without premium and without a watched ad,
                // the dialog closes first, and the caller receives the printable layout and the
                // button id, so it can tell which action was requested.
                if (!ExtKt.checkIsPremium() && !Constants.hasWatchedAd) {
                    dismiss();
                    listener.onUpgrade(rltPrintPlain, v.getId());
                } else
                    SaveImageToGallery(createBitmapFromView(rltPrintPlain));
                break;
            case R.id.btn_print:
                if (!ExtKt.checkIsPremium() && !Constants.hasWatchedAd) {
                    dismiss();
                    listener.onUpgrade(rltPrintPlain, v.getId());

                } else
                    doPhotoPrint(createBitmapFromView(rltPrintPlain));

                break;
            case R.id.btn_share_qr:
                if (!ExtKt.checkIsPremium() && !Constants.hasWatchedAd) {
                    dismiss();
                    listener.onUpgrade(rltPrintPlain, v.getId());

                } else {
                    Uri phototUri = saveplainQrForUse(createBitmapFromView(rltPrintPlain));
                    // A failed cache write ends the share with no toast or other feedback.
                    if (phototUri == null)
                        break;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, phototUri);
                    // The receiving app can only open the content Uri because of this read grant.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    try {
                        activity.startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), R.string.no_sharing_app_found_message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Saves a PNG under Pictures/MyWifi in public external storage and registers it with
     * MediaStore. Without WRITE_EXTERNAL_STORAGE granted, it only requests the permission and
     * returns, so nothing is saved until the user taps save again.
     */
    private void SaveImageToGallery(Bitmap bitmap) {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            return;
        }
        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(file_path + "/MyWifi");
        dir.mkdirs();
        // The timestamp goes down to the second. Two saves in the same second get the same file
        // name, and FileOutputStream truncates, so the later image replaces the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String strDate = sdf.format(Calendar.getInstance().getTime());
        String mFileName = "mywifi_" + strDate + ".png";
        File file = new File(dir, mFileName);
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            // The toast comes before the MediaStore insert, so it still appears if the insert
            // throws.
            Toast.makeText(getContext(), activity.getString(R.string.file_saved_as)+" " + file.getPath(), Toast.LENGTH_LONG).show();

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The absolute path goes in the DATA column so the media index points at the file just
            // written.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doPhotoPrint(Bitmap bitmap) {
        // The bitmap reaches PrintActivity through a static companion setter instead of intent
        // extras, so it has to be set before the activity is started.
        PrintActivity.Companion.setPrintBitmap(bitmap);
        Intent intent = new Intent(activity, PrintActivity.class);
        activity.startActivity(intent);
    }

    private Bitmap createBitmapFromView(View view) {
        return ExtKt.createBitmapFromView(activity, view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking restores the plain Wi-Fi QR, rebuilt with the same settings as in onCreate,
        // on both image views.
        if (!isChecked) {
            txtEncryptedMsg.setText(R.string.password_visible_message);
            Wifi wifi = new Wifi().withSsid(ssid).withPsk(password).withAuthentication(Wifi.Authentication.WPA).withHidden(false);
            Bitmap bitmap = QRCode.from(wifi).withSize(400, 400).withColor(0xfff0c55d, 0).bitmap();
            ivPrintQr.setImageBitmap(bitmap);
            ivQrImage.setImageBitmap(bitmap);
        } else {
            try {

                txtEncryptedMsg.setText(R.string.app_required_message);
                // The trimmed credentials are joined with three pipes before Base64, so SSID home
                // and password secret become home|||secret. NO_WRAP keeps the encoded text on one
                // line, with no newline inside the link.
                String val = ssid.trim()+"|||"+password.trim();
                String encSSID = Base64.encodeToString(val.getBytes("UTF-8"),Base64.NO_WRAP);

                // From here the QR holds a link rather than a Wi-Fi payload, so a scanner gets a
                // link and not network settings; save, print and share pick this up through the
                // printable image.
                String qrVal = "https://qrshare.example/"+encSSID;
                Bitmap bitmap = QRCode.from(qrVal)
                        .withSize(400, 400).withColor(0xfff0c55d, 0).bitmap();
                ivPrintQr.setImageBitmap(bitmap);
                ivQrImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


    }
}
