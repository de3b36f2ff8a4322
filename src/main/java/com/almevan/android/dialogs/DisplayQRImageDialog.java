/*
 * Shows a Wi-Fi QR code for a given SSID and password inside a styled card, and lets the user
 * save, share or print that card as an image. onCreate builds two view trees: the dialog's own
 * layout, and a detached card layout (rltPrint) that is never attached to the window. The QR
 * bitmap, network name and note text are written into the card, and the card is then rendered to a
 * bitmap that fills the preview ivQrImage. The note field and the link-mode toggle both change the
 * card and then re-render the preview. Save, share and print each export a fresh rendering of
 * rltPrint, so they always match what the preview shows.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.almevan.android.R;
import com.almevan.android.utils.ExtKt;
import com.almevan.android.activities.PrintActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.Wifi;

public class DisplayQRImageDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that permission requests, string lookups, rendering and activity starts go through
     * the Activity rather than the dialog's own context.
     */
    public Activity activity;
    public Dialog d;
    public ImageView btnClose;
    ImageView ivPrintQRImage, ivQrImage, ivSaveAsImage, btnSave;
    TextView txtPrintNetworkName;
    TextView txtNetworkName;
    TextView txtCustomNote;
    EditText etCustomNote;
    ImageView ivSecureCheck;
    View rltPrint;
    RelativeLayout rltSimpleQr;
    /**
     * Tracks which payload the card holds: false for the standard Wi-Fi payload, true for the link
     * form. Only onClick changes it.
     */
    Boolean isSecure = false;
    Button btnQrShare;
    /**
     * Fixed at construction. Both QR forms are built from these values, and only the link form
     * trims them first.
     */
    String ssid, password;
    ImageView btnPrint;

    /**
     * Only stores the arguments. Views are looked up in onCreate, so none of the view fields can
     * be used before the dialog is first created.
     */
    public DisplayQRImageDialog(Activity a, String ssid, String password) {
        super(a);
        activity = a;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_display_qr_image_dialog);

        // Inflated with no parent, so the card stays off-screen. Its child views must be found
        // through rltPrint, because findViewById on the dialog searches only the dialog layout.
        rltPrint = LayoutInflater.from(getContext()).inflate(R.layout.layout_qr_image, null);
        txtPrintNetworkName = rltPrint.findViewById(R.id.txt_print_network_name);
        txtCustomNote = rltPrint.findViewById(R.id.txt_custom_note);

        etCustomNote = findViewById(R.id.et_custom_note);

        ivSecureCheck = findViewById(R.id.chkbox_secure_sharing);
        ivSecureCheck.setOnClickListener(this);

        // The name must be set before the first render below, or the initial preview would not
        // show it.
        txtPrintNetworkName.setText(ssid);

        ivQrImage = findViewById(R.id.iv_qr);
        ivPrintQRImage = rltPrint.findViewById(R.id.iv_print_qrcode_image);


        // The dialog starts in the Wi-Fi payload form (WPA, not hidden) at 2500x2500 pixels, drawn
        // in a fixed colour on a transparent background. The bitmap goes into the card, not
        // directly into the preview.
        Bitmap bmp = QRCode.from(new Wifi().withSsid(ssid).withPsk(password).withAuthentication(Wifi.Authentication.WPA).withHidden(false)).withSize(2500, 2500).withColor(0xfff0c55d, Color.TRANSPARENT).bitmap();
        ivPrintQRImage.setImageBitmap(bmp);

        btnClose = findViewById(R.id.close);
        btnClose.setOnClickListener(this);

        btnSave = findViewById(R.id.btn_save);
        btnPrint = findViewById(R.id.btn_print);
        btnSave.setOnClickListener(this);
        btnPrint.setOnClickListener(this);

        btnQrShare = findViewById(R.id.btn_share_qr);
        btnQrShare.setOnClickListener(this);

        // The preview is a rendering of the whole card, so this call must come after the QR image
        // and network name are set.
        ivQrImage.setImageBitmap(createBitmapFromView(rltPrint));
        etCustomNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the full note into the card and re-renders the preview, so
                // later exports carry the current note. An emptied field clears the note on the
                // card.
                txtCustomNote.setText(s.toString());
                ivQrImage.setImageBitmap(createBitmapFromView(rltPrint));
            }
        });
    }

    /**
     * Writes the bitmap as PNG under one fixed name in the app cache directory, overwriting the
     * previous share file each time. It returns a content URI from the FileProvider whose
     * authority is the package name plus ".fileProvider". PNG is lossless, so the quality argument
     * has no effect. On IOException it shows the error text in a toast and returns null.
     */
    private Uri saveImageForUse(Bitmap bitmap) {

        try {
            String path = getContext().getCacheDir().getAbsolutePath();
            File file;
            file = new File(path, "mywifi.png");
            FileOutputStream fileOutputStream;
            fileOutputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();

            return FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileProvider", file);

        } catch (IOException e) {
            Toast.makeText(getContext(), String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_LONG).show();
        }

        return null;
    }

    private Uri saveplainQrForUse(Bitmap bitmap) {

        try {
            String path = getContext().getCacheDir().getAbsolutePath();
            File file;
            file = new File(path, "mywifi.jpg");
            FileOutputStream fileOutputStream;
            fileOutputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            return FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".fileProvider", file);

        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Delegates rendering to the shared helper, passing the activity as the context.
     */
    private Bitmap createBitmapFromView(View rltQr) {
        return ExtKt.createBitmapFromView(activity, rltQr);
    }

    /**
     * If write permission is missing, this only requests it and saves nothing in that call.
     * Otherwise it writes a PNG into a MyWifi folder under the public Pictures directory, shows
     * the full path in a toast, and registers the file with MediaStore so gallery apps can list
     * it.
     */
    private void SaveImageToGallery(Bitmap bitmap) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        } else {
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File myDir = new File(root + "/MyWifi");
            myDir.mkdirs();
            // Date.toString has one-second resolution. Saves in different seconds get distinct
            // names, while two saves within the same second share a name and the second overwrites
            // the first.
            String fileName = "mywifi_" + Calendar.getInstance().getTime().toString() + ".png";
            File file = new File(myDir, fileName);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                Toast.makeText(getContext(), activity.getString(R.string.file_saved_as) + " " + myDir.getPath() + "/" + fileName, Toast.LENGTH_LONG).show();

                // The DATA column points the media entry at the file just written, and DATE_TAKEN
                // records the save time in milliseconds.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // Any exception from writing or registering is printed and otherwise ignored, so
                // the user sees no error toast.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Save, share and print each render rltPrint again, so each export
        // carries the current note and QR form.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_save:
                SaveImageToGallery(createBitmapFromView(rltPrint));
                break;
            case R.id.btn_share_qr:
                Uri imageUri = saveImageForUse(createBitmapFromView(rltPrint));
                // Null means the cache write failed, which saveImageForUse has already reported in
                // a toast, so sharing stops here.
                if (imageUri == null) {
                    break;
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Without this grant, the receiving app could not open the FileProvider URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setType("image/*");
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app accepts an image ACTION_SEND.
                    Toast.makeText(getContext(), R.string.no_sharing_app_found_message, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_print:
                doPhotoPrint(createBitmapFromView(rltPrint));
                break;
            case R.id.chkbox_secure_sharing:
                // The toggle's listener is detached for the switch and reattached after either
                // branch.
                ivSecureCheck.setOnClickListener(null);
                // Secure mode encodes the credentials into a link instead of a plain Wi-Fi QR payload
                if (!isSecure)
                    try {
                        isSecure = true;
                        ivSecureCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_checked));
                        // The payload is the trimmed SSID and password joined by "|||", UTF-8
                        // encoded, Base64-encoded without line breaks and appended to a fixed URL
                        // prefix. For example, SSID " Home " and password "abc" encode the text
                        // "Home|||abc".
                        String queryString = "https://netcard.example/" + Base64.encodeToString((ssid.trim() + "|||" + password.trim()).getBytes("UTF-8"), Base64.NO_WRAP);
                        // Same size and colours as the Wi-Fi form, so the card layout is the same
                        // in both modes.
                        Bitmap bmp = QRCode.from(queryString).withSize(2500, 2500).withColor(0xfff0c55d, Color.TRANSPARENT).bitmap();
                        ivPrintQRImage.setImageBitmap(bmp);
                        ivQrImage.setImageBitmap(createBitmapFromView(rltPrint));
                    } catch (Exception e) {

                    }
                else {
                    isSecure = false;
                    ivSecureCheck.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_secure_unchecked));
                    // Switching back rebuilds the same Wi-Fi payload as onCreate, from the
                    // untrimmed values.
                    Bitmap bmp = QRCode.from(new Wifi().withSsid(ssid).withPsk(password).withAuthentication(Wifi.Authentication.WPA).withHidden(false)).withSize(2500, 2500).withColor(0xfff0c55d, Color.TRANSPARENT).bitmap();
                    ivPrintQRImage.setImageBitmap(bmp);
                    ivQrImage.setImageBitmap(createBitmapFromView(rltPrint));
                }
                ivSecureCheck.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the bitmap to PrintActivity through a static setter on its companion, not through the
     * Intent. The setter must therefore run before the activity starts.
     */
    private void doPhotoPrint(Bitmap bmpImage) {
        PrintActivity.Companion.setPrintBitmap(bmpImage);
        activity.startActivity(new Intent(activity, PrintActivity.class));
    }
}
