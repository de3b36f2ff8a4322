/*
 * Binds the layout_display_qr_dialog layout, holding its root RelativeLayout and twelve child
 * views as final fields, among them a Button, a CheckBox, ImageViews and TextViews. Both inflate
 * overloads end in bind. bind finds each child by id and calls the private constructor only when
 * all twelve exist; otherwise it throws with the name of the first absent id. Bindings keep no
 * other state and never change after creation.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutDisplayQrDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final Button btnShareQr;

  @NonNull
  public final CheckBox chkboxSecureSharing;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView encryptedMsg;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final RelativeLayout rltEncrypted;

  @NonNull
  public final RelativeLayout rltIvQr;

  @NonNull
  public final RelativeLayout rltSecureCheckbox;

  @NonNull
  public final TextView txtNetworkName;

  @NonNull
  public final TextView txtShareQr;

  /**
   * Only bind calls this, after every lookup succeeded; the arguments go straight into the
   * matching final fields.
   */
  private LayoutDisplayQrDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPrint, @NonNull ImageView btnSave, @NonNull Button btnShareQr,
      @NonNull CheckBox chkboxSecureSharing, @NonNull ImageView close,
      @NonNull TextView encryptedMsg, @NonNull ImageView ivQr, @NonNull RelativeLayout rltEncrypted,
      @NonNull RelativeLayout rltIvQr, @NonNull RelativeLayout rltSecureCheckbox,
      @NonNull TextView txtNetworkName, @NonNull TextView txtShareQr) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnSave = btnSave;
    this.btnShareQr = btnShareQr;
    this.chkboxSecureSharing = chkboxSecureSharing;
    this.close = close;
    this.encryptedMsg = encryptedMsg;
    this.ivQr = ivQr;
    this.rltEncrypted = rltEncrypted;
    this.rltIvQr = rltIvQr;
    this.rltSecureCheckbox = rltSecureCheckbox;
    this.txtNetworkName = txtNetworkName;
    this.txtShareQr = txtShareQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisplayQrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no container, the root is neither attached nor
    // given container-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisplayQrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing parent still lets the root's layout attributes be
    // resolved against the container's type.
    View root = inflater.inflate(R.layout.layout_display_qr_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated RelativeLayout root, because the constructor call below casts
   * it; any other root type causes a ClassCastException once all the lookups pass.
   */
  @NonNull
  public static LayoutDisplayQrDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw, leaving id set to the view that
    // was missing. The order is fixed, so if btn_print is present and btn_save is absent, the
    // checks stop at the second of twelve lookups and btn_share_qr onward are never searched.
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
      // btn_share_qr is bound as a Button while btn_print and btn_save are ImageViews. If the view
      // under an id has an incompatible type, this assignment throws a ClassCastException instead
      // of breaking out as a missing view.
      Button btnShareQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQr == null) {
        break missingId;
      }

      id = R.id.chkbox_secure_sharing;
      CheckBox chkboxSecureSharing = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSecureSharing == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.encrypted_msg;
      TextView encryptedMsg = ViewBindings.findChildViewById(rootView, id);
      if (encryptedMsg == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.rlt_encrypted;
      RelativeLayout rltEncrypted = ViewBindings.findChildViewById(rootView, id);
      if (rltEncrypted == null) {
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

      id = R.id.txt_network_name;
      TextView txtNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkName == null) {
        break missingId;
      }

      id = R.id.txt_share_qr;
      TextView txtShareQr = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQr == null) {
        break missingId;
      }

      // Only reached when all twelve views were found, so no field of the result is null.
      return new LayoutDisplayQrDialogBinding((RelativeLayout) rootView, btnPrint, btnSave,
          btnShareQr, chkboxSecureSharing, close, encryptedMsg, ivQr, rltEncrypted, rltIvQr,
          rltSecureCheckbox, txtNetworkName, txtShareQr);
    }
    // Reports the full name, e.g. "com.almevan.android:id/iv_qr", instead of the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
