/*
 * Collects typed references to the views of R.layout.layout_network_add_dialog: two EditTexts, two
 * ImageViews, a Button, two inner RelativeLayouts and a heading TextView. The inflate overloads
 * create the tree, attach it only when asked and hand the root to bind. bind looks up all eight
 * children in a fixed order and builds the binding only when every one exists. Callers then read
 * the public final fields and show getRoot(); no view is looked up again after binding.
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

public final class LayoutNetworkAddDialogBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which returns it typed as
   * RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSaveNetwork;

  @NonNull
  public final ImageView chkboxTrusted;

  @NonNull
  public final ImageView dialogPasswordVisibility;

  @NonNull
  public final EditText etNetworkPass;

  @NonNull
  public final EditText etNetworkSsid;

  @NonNull
  public final RelativeLayout rltDelete;

  @NonNull
  public final RelativeLayout rltSecureCheckbox;

  @NonNull
  public final TextView txtRegisterHeading;

  /**
   * Private, so instances come only from bind, which has already shown that every argument is
   * non-null.
   */
  private LayoutNetworkAddDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSaveNetwork, @NonNull ImageView chkboxTrusted,
      @NonNull ImageView dialogPasswordVisibility, @NonNull EditText etNetworkPass,
      @NonNull EditText etNetworkSsid, @NonNull RelativeLayout rltDelete,
      @NonNull RelativeLayout rltSecureCheckbox, @NonNull TextView txtRegisterHeading) {
    this.rootView = rootView;
    this.btnSaveNetwork = btnSaveNetwork;
    this.chkboxTrusted = chkboxTrusted;
    this.dialogPasswordVisibility = dialogPasswordVisibility;
    this.etNetworkPass = etNetworkPass;
    this.etNetworkSsid = etNetworkSsid;
    this.rltDelete = rltDelete;
    this.rltSecureCheckbox = rltSecureCheckbox;
    this.txtRegisterHeading = txtRegisterHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with a null parent and no attachment, the root gets no container layout
    // parameters, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, the inflater would return the parent rather than the new root, so
    // inflation is always detached and attachment is done by hand.
    View root = inflater.inflate(R.layout.layout_network_add_dialog, parent, false);
    // When attachToParent is true, parent must not be null; otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkAddDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Lookups follow field order. If both et_network_pass and rlt_delete are absent, the block is
    // left at et_network_pass, so only that one is reported.
    missingId: {
      id = R.id.btn_save_network;
      // The result is cast to the declared type on assignment; a view with this ID but another
      // type throws ClassCastException here instead of being reported as missing.
      Button btnSaveNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNetwork == null) {
        break missingId;
      }

      id = R.id.chkbox_trusted;
      ImageView chkboxTrusted = ViewBindings.findChildViewById(rootView, id);
      if (chkboxTrusted == null) {
        break missingId;
      }

      id = R.id.dialog_password_visibility;
      ImageView dialogPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.et_network_pass;
      EditText etNetworkPass = ViewBindings.findChildViewById(rootView, id);
      if (etNetworkPass == null) {
        break missingId;
      }

      id = R.id.et_network_ssid;
      EditText etNetworkSsid = ViewBindings.findChildViewById(rootView, id);
      if (etNetworkSsid == null) {
        break missingId;
      }

      id = R.id.rlt_delete;
      RelativeLayout rltDelete = ViewBindings.findChildViewById(rootView, id);
      if (rltDelete == null) {
        break missingId;
      }

      id = R.id.rlt_secure_checkbox;
      RelativeLayout rltSecureCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rltSecureCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_register_heading;
      TextView txtRegisterHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtRegisterHeading == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException after
      // all eight lookups have succeeded.
      return new LayoutNetworkAddDialogBinding((RelativeLayout) rootView, btnSaveNetwork,
          chkboxTrusted, dialogPasswordVisibility, etNetworkPass, etNetworkSsid, rltDelete,
          rltSecureCheckbox, txtRegisterHeading);
    }
    // getResourceName gives the full form, e.g. "com.almevan.android:id/et_network_ssid", so the
    // message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on the return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
