/*
 * Binds layout_share_qr_dialog: a RelativeLayout root with a close image, a QR image, a save
 * image, a nested RelativeLayout and a text view. The inflate methods create the tree and hand it
 * to bind, which finds the five children in a fixed order. An instance exists only when all five
 * are present; the first absent id ends the method with an exception.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutShareQrDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivQrImageSave;

  /**
   * Found by id under the root, so unlike the root itself, this field refers to a separate nested
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rltIvQr;

  @NonNull
  public final TextView txtShareQr;

  /**
   * Called only from bind, once every lookup has returned a view.
   */
  private LayoutShareQrDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivQr, @NonNull ImageView ivQrImageSave, @NonNull RelativeLayout rltIvQr,
      @NonNull TextView txtShareQr) {
    this.rootView = rootView;
    this.close = close;
    this.ivQr = ivQr;
    this.ivQrImageSave = ivQrImageSave;
    this.rltIvQr = rltIvQr;
    this.txtShareQr = txtShareQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareQrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareQrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.layout_share_qr_dialog, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareQrDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first child that was not found.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_qr_image_save;
      ImageView ivQrImageSave = ViewBindings.findChildViewById(rootView, id);
      if (ivQrImageSave == null) {
        break missingId;
      }

      id = R.id.rlt_iv_qr;
      // findChildViewById searches only below the root, so rlt_iv_qr must be a descendant, not the
      // root itself.
      RelativeLayout rltIvQr = ViewBindings.findChildViewById(rootView, id);
      if (rltIvQr == null) {
        break missingId;
      }

      id = R.id.txt_share_qr;
      TextView txtShareQr = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQr == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new LayoutShareQrDialogBinding((RelativeLayout) rootView, close, ivQr, ivQrImageSave,
          rltIvQr, txtShareQr);
    }
    // For example, if close and iv_qr are found but iv_qr_image_save is absent, the message ends
    // with "<package>:id/iv_qr_image_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
