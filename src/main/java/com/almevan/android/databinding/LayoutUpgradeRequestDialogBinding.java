/*
 * Binds the views of the layout_upgrade_request_dialog layout into final fields, with a
 * RelativeLayout root exposed through getRoot(). Both inflate overloads end in bind, and a caller
 * that already has the inflated root can call bind directly. bind requires all nine ids to be
 * present and fails fast with a NullPointerException naming the first missing one, so every public
 * field of a returned binding is non-null.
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

/**
 * Only bind can create an instance because the constructor is private. All fields are final, so
 * the view references never change after construction.
 */
public final class LayoutUpgradeRequestDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addBtnSection;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final CheckBox chkboxDontRemind;

  @NonNull
  public final ImageView ivUpgradeRequest;

  @NonNull
  public final RelativeLayout rltEncrypted;

  @NonNull
  public final RelativeLayout rltPass;

  @NonNull
  public final TextView txtLater;

  @NonNull
  public final TextView txtNetworkName;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Parameter order must match the call in bind. Several parameters share a type, such as the
   * three TextView ones, so a swapped argument would still compile.
   */
  private LayoutUpgradeRequestDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addBtnSection, @NonNull Button btnUpgrade,
      @NonNull CheckBox chkboxDontRemind, @NonNull ImageView ivUpgradeRequest,
      @NonNull RelativeLayout rltEncrypted, @NonNull RelativeLayout rltPass,
      @NonNull TextView txtLater, @NonNull TextView txtNetworkName,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.addBtnSection = addBtnSection;
    this.btnUpgrade = btnUpgrade;
    this.chkboxDontRemind = chkboxDontRemind;
    this.ivUpgradeRequest = ivUpgradeRequest;
    this.rltEncrypted = rltEncrypted;
    this.rltPass = rltPass;
    this.txtLater = txtLater;
    this.txtNetworkName = txtNetworkName;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so layout params set on the root in the layout file
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpgradeRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than parent.
    // addView below does the attaching when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_upgrade_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeRequestDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absence: with both rlt_pass and txt_later
      // missing, only rlt_pass is reported.
      id = R.id.add_btn_section;
      RelativeLayout addBtnSection = ViewBindings.findChildViewById(rootView, id);
      if (addBtnSection == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.chkbox_dont_remind;
      CheckBox chkboxDontRemind = ViewBindings.findChildViewById(rootView, id);
      if (chkboxDontRemind == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_request;
      ImageView ivUpgradeRequest = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeRequest == null) {
        break missingId;
      }

      id = R.id.rlt_encrypted;
      RelativeLayout rltEncrypted = ViewBindings.findChildViewById(rootView, id);
      if (rltEncrypted == null) {
        break missingId;
      }

      id = R.id.rlt_pass;
      RelativeLayout rltPass = ViewBindings.findChildViewById(rootView, id);
      if (rltPass == null) {
        break missingId;
      }

      id = R.id.txt_later;
      TextView txtLater = ViewBindings.findChildViewById(rootView, id);
      if (txtLater == null) {
        break missingId;
      }

      id = R.id.txt_network_name;
      TextView txtNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkName == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_heading;
      TextView txtUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeHeading == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a RelativeLayout throws a
      // ClassCastException, not the NullPointerException below.
      return new LayoutUpgradeRequestDialogBinding((RelativeLayout) rootView, addBtnSection,
          btnUpgrade, chkboxDontRemind, ivUpgradeRequest, rltEncrypted, rltPass, txtLater,
          txtNetworkName, txtUpgradeHeading);
    }
    // id still holds the id of the failed lookup here. getResourceName turns it into a form such
    // as "com.almevan.android:id/btn_upgrade".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
