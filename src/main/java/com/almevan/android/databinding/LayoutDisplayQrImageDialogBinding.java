/*
 * Binds the layout_display_qr_image_dialog layout, keeping its root RelativeLayout and ten child
 * views as final fields. Inflation goes through the three-argument inflate into bind. bind
 * searches for each child by id and builds the binding through the private constructor only if all
 * ten are present; otherwise the first missing id is reported in the exception. Nothing is stored
 * beyond the view references.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutDisplayQrImageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final Button btnShareQr;

  /**
   * In this layout chkbox_secure_sharing is typed as an ImageView, unlike the CheckBox with the
   * same id in the QR dialog binding, so checked-state methods are not available through this
   * field.
   */
  @NonNull
  public final ImageView chkboxSecureSharing;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etCustomNote;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final RelativeLayout rltIvQr;

  @NonNull
  public final RelativeLayout rltSecureCheckbox;

  @NonNull
  public final TextView txtShareQr;

  /**
   * Private, so instances exist only through bind, and only when every view was found.
   */
  private LayoutDisplayQrImageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPrint, @NonNull ImageView btnSave, @NonNull Button btnShareQr,
      @NonNull ImageView chkboxSecureSharing, @NonNull ImageView close,
      @NonNull EditText etCustomNote, @NonNull ImageView ivQr, @NonNull RelativeLayout rltIvQr,
      @NonNull RelativeLayout rltSecureCheckbox, @NonNull TextView txtShareQr) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnSave = btnSave;
    this.btnShareQr = btnShareQr;
    this.chkboxSecureSharing = chkboxSecureSharing;
    this.close = close;
    this.etCustomNote = etCustomNote;
    this.ivQr = ivQr;
    this.rltIvQr = rltIvQr;
    this.rltSecureCheckbox = rltSecureCheckbox;
    this.txtShareQr = txtShareQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisplayQrImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot() into its own view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplayQrImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; when attaching is requested, it happens in the next step
    // with addView.
    View root = inflater.inflate(R.layout.layout_display_qr_image_dialog, parent, false);
    // Passing true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, since the return below casts it.
   */
  @NonNull
  public static LayoutDisplayQrImageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the throw with id still naming the failed lookup. If
    // et_custom_note is absent, five lookups succeed, the sixth breaks out, and iv_qr through
    // txt_share_qr are skipped.
    missingId: {
      id = R.id.btn_print;
      ImageView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share_qr;
      Button btnShareQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQr == null) {
        break missingId;
      }

      id = R.id.chkbox_secure_sharing;
      ImageView chkboxSecureSharing = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSecureSharing == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_custom_note;
      // The EditText is looked up like any other view; a view of another type under this id fails
      // the implicit cast with a ClassCastException rather than being reported as missing.
      EditText etCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (etCustomNote == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.rlt_iv_qr;
      RelativeLayout rltIvQr = ViewBindings.findChildViewById(rootView, id);
      if (rltIvQr == null) {
        break missingId;
      }

      id = R.id.rlt_secure_checkbox;
      RelativeLayout rltSecureCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rltSecureCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_share_qr;
      TextView txtShareQr = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQr == null) {
        break missingId;
      }

      return new LayoutDisplayQrImageDialogBinding((RelativeLayout) rootView, btnPrint, btnSave,
          btnShareQr, chkboxSecureSharing, close, etCustomNote, ivQr, rltIvQr, rltSecureCheckbox,
          txtShareQr);
    }
    // Names the missing view in full, e.g. "com.almevan.android:id/et_custom_note".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
