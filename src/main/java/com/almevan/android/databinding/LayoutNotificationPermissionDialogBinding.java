/*
 * Connects the views of the notification-permission dialog layout to typed fields so callers can
 * reach the allow button, close icon and heading texts without their own lookups. Both inflate
 * overloads end in bind, which finds each required child by id and either builds the binding or
 * throws naming the first id it could not find. The root view is expected to be a ConstraintLayout
 * and is returned unchanged by getRoot.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutNotificationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline actionBtnGuideline50;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final ImageView closeUp;

  @NonNull
  public final ConstraintLayout llInputText;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtUpgradeHeading;

  private LayoutNotificationPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actionBtnGuideline50, @NonNull Button btnAllow,
      @NonNull ImageView closeUp, @NonNull ConstraintLayout llInputText,
      @NonNull TextView txtHeading, @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.actionBtnGuideline50 = actionBtnGuideline50;
    this.btnAllow = btnAllow;
    this.closeUp = closeUp;
    this.llInputText = llInputText;
    this.txtHeading = txtHeading;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated root gets no layout params from a container,
    // which suits a dialog that sets its own content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the layout's own root rather than the
    // parent. Attaching is done by hand afterwards, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notification_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationPermissionDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, so only a full
    // set of views reaches the constructor.
    missingId: {
      id = R.id.actionBtnGuideline50;
      Guideline actionBtnGuideline50 = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnGuideline50 == null) {
        break missingId;
      }

      id = R.id.btn_allow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.close_up;
      ImageView closeUp = ViewBindings.findChildViewById(rootView, id);
      if (closeUp == null) {
        break missingId;
      }

      id = R.id.llInputText;
      ConstraintLayout llInputText = ViewBindings.findChildViewById(rootView, id);
      if (llInputText == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_heading;
      TextView txtUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeHeading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, for
      // example when bind is handed some other view.
      return new LayoutNotificationPermissionDialogBinding((ConstraintLayout) rootView,
          actionBtnGuideline50, btnAllow, closeUp, llInputText, txtHeading, txtUpgradeHeading);
    }
    // The numeric id becomes its full resource name, so the message names the view that is absent
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
