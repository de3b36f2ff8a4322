/*
 * Holds typed references to the views of the permissions screen, rooted at a ScrollView. Inflation
 * builds the tree from its layout resource and passes the root to bind, which resolves twelve
 * required descendants by ID one after another. Any ID that cannot be found stops binding with an
 * exception naming that ID, so a returned instance has every field non-null. The fields are final,
 * so a binding describes one view tree for its whole life.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class ActivityPermissionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ScrollView so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnGrant;

  @NonNull
  public final ImageView ivLocationIcon;

  @NonNull
  public final ImageView ivMailIcon;

  @NonNull
  public final ImageView ivStorageIcon;

  @NonNull
  public final ProgressBar pbPermissions;

  @NonNull
  public final RelativeLayout rltHeader;

  @NonNull
  public final RelativeLayout rltLocationPermission;

  @NonNull
  public final RelativeLayout rltStoragePermission;

  @NonNull
  public final TextView txtLocationPermission;

  @NonNull
  public final TextView txtMailPermission;

  @NonNull
  public final TextView txtStoragePermission;

  /**
   * Private so that instances come only from bind, where each argument has already been checked
   * for null before it arrives here.
   */
  private ActivityPermissionsBinding(@NonNull ScrollView rootView, @NonNull ImageView appLogo,
      @NonNull Button btnGrant, @NonNull ImageView ivLocationIcon, @NonNull ImageView ivMailIcon,
      @NonNull ImageView ivStorageIcon, @NonNull ProgressBar pbPermissions,
      @NonNull RelativeLayout rltHeader, @NonNull RelativeLayout rltLocationPermission,
      @NonNull RelativeLayout rltStoragePermission, @NonNull TextView txtLocationPermission,
      @NonNull TextView txtMailPermission, @NonNull TextView txtStoragePermission) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnGrant = btnGrant;
    this.ivLocationIcon = ivLocationIcon;
    this.ivMailIcon = ivMailIcon;
    this.ivStorageIcon = ivStorageIcon;
    this.pbPermissions = pbPermissions;
    this.rltHeader = rltHeader;
    this.rltLocationPermission = rltLocationPermission;
    this.rltStoragePermission = rltStoragePermission;
    this.txtLocationPermission = txtLocationPermission;
    this.txtMailPermission = txtMailPermission;
    this.txtStoragePermission = txtStoragePermission;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller is then responsible for placing
    // getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent, when given, only shapes the root's layout
    // parameters, and addView below performs attachment, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so when several views are missing the
      // one reported is the first in this sequence, app_logo before btn_grant and so on down to
      // txt_storage_permission.
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btn_grant;
      Button btnGrant = ViewBindings.findChildViewById(rootView, id);
      if (btnGrant == null) {
        break missingId;
      }

      id = R.id.iv_location_icon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.iv_mail_icon;
      ImageView ivMailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMailIcon == null) {
        break missingId;
      }

      id = R.id.iv_storage_icon;
      ImageView ivStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStorageIcon == null) {
        break missingId;
      }

      id = R.id.pb_permissions;
      ProgressBar pbPermissions = ViewBindings.findChildViewById(rootView, id);
      if (pbPermissions == null) {
        break missingId;
      }

      id = R.id.rlt_header;
      RelativeLayout rltHeader = ViewBindings.findChildViewById(rootView, id);
      if (rltHeader == null) {
        break missingId;
      }

      id = R.id.rlt_location_permission;
      RelativeLayout rltLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rltLocationPermission == null) {
        break missingId;
      }

      id = R.id.rlt_storage_permission;
      RelativeLayout rltStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (rltStoragePermission == null) {
        break missingId;
      }

      id = R.id.txt_location_permission;
      TextView txtLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationPermission == null) {
        break missingId;
      }

      id = R.id.txt_mail_permission;
      TextView txtMailPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtMailPermission == null) {
        break missingId;
      }

      id = R.id.txt_storage_permission;
      TextView txtStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (txtStoragePermission == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a different root type would fail here
      // with a ClassCastException, and only after all twelve lookups had succeeded.
      return new ActivityPermissionsBinding((ScrollView) rootView, appLogo, btnGrant,
          ivLocationIcon, ivMailIcon, ivStorageIcon, pbPermissions, rltHeader,
          rltLocationPermission, rltStoragePermission, txtLocationPermission, txtMailPermission,
          txtStoragePermission);
    }
    // Example: if only iv_mail_icon is absent, the four earlier lookups succeed, id equals
    // R.id.iv_mail_icon at the break, and the message ends with that resource's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
