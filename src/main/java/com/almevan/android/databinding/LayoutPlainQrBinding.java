/*
 * Exposes the views of R.layout.layout_plain_qr as typed fields: four ImageViews, three TextViews
 * and a RelativeLayout, held under a LinearLayout root. Either inflate overload creates the tree
 * and sends its root to bind, and bind also accepts a tree that is already inflated. bind checks
 * the eight IDs one after another and gives up at the first absent view by throwing with that
 * view's resource name. Because the constructor is reachable only from bind, every field of a
 * returned binding is non-null.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutPlainQrBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a LinearLayout, the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFocusArea;

  @NonNull
  public final ImageView ivPlainQrCode;

  @NonNull
  public final TextView lblBody1;

  @NonNull
  public final TextView lblHeading;

  @NonNull
  public final ImageView plainQrAppLogo;

  @NonNull
  public final ImageView plainQrDevice;

  @NonNull
  public final RelativeLayout rltLogo;

  @NonNull
  public final TextView tvNetworkName;

  /**
   * Private: only bind calls this, once all eight views are known to exist.
   */
  private LayoutPlainQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFocusArea,
      @NonNull ImageView ivPlainQrCode, @NonNull TextView lblBody1, @NonNull TextView lblHeading,
      @NonNull ImageView plainQrAppLogo, @NonNull ImageView plainQrDevice,
      @NonNull RelativeLayout rltLogo, @NonNull TextView tvNetworkName) {
    this.rootView = rootView;
    this.ivFocusArea = ivFocusArea;
    this.ivPlainQrCode = ivPlainQrCode;
    this.lblBody1 = lblBody1;
    this.lblHeading = lblHeading;
    this.plainQrAppLogo = plainQrAppLogo;
    this.plainQrDevice = plainQrDevice;
    this.rltLogo = rltLogo;
    this.tvNetworkName = tvNetworkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlainQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlainQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the inflater return the new root rather than parent. Attaching is
    // then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_plain_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlainQrBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Assigning id before each search means that, when any lookup fails, id holds exactly that
    // view's ID for the message below.
    missingId: {
      id = R.id.iv_focus_area;
      // The generic lookup result is cast to ImageView on assignment; a view with this ID but
      // another class throws ClassCastException here rather than taking the missing-view path.
      ImageView ivFocusArea = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusArea == null) {
        break missingId;
      }

      id = R.id.iv_plain_qr_code;
      ImageView ivPlainQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlainQrCode == null) {
        break missingId;
      }

      id = R.id.lbl_body_1;
      TextView lblBody1 = ViewBindings.findChildViewById(rootView, id);
      if (lblBody1 == null) {
        break missingId;
      }

      id = R.id.lbl_heading;
      TextView lblHeading = ViewBindings.findChildViewById(rootView, id);
      if (lblHeading == null) {
        break missingId;
      }

      id = R.id.plain_qr_app_logo;
      ImageView plainQrAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (plainQrAppLogo == null) {
        break missingId;
      }

      id = R.id.plain_qr_device;
      ImageView plainQrDevice = ViewBindings.findChildViewById(rootView, id);
      if (plainQrDevice == null) {
        break missingId;
      }

      id = R.id.rlt_logo;
      RelativeLayout rltLogo = ViewBindings.findChildViewById(rootView, id);
      if (rltLogo == null) {
        break missingId;
      }

      id = R.id.tv_network_name;
      TextView tvNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise, after all
      // eight children are found.
      return new LayoutPlainQrBinding((LinearLayout) rootView, ivFocusArea, ivPlainQrCode, lblBody1,
          lblHeading, plainQrAppLogo, plainQrDevice, rltLogo, tvNetworkName);
    }
    // The message carries the full resource name, e.g. "com.almevan.android:id/tv_network_name".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands in for a null result, so the @NonNull return type is never
    // broken.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
