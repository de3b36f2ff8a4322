/*
 * Binds the contact-developer dialog layout, whose root is a FrameLayout holding a button, a close
 * image and a heading text view. bind looks up btn_send_email, close and txt_upgrade_heading in
 * turn and throws a NullPointerException naming the first one that is absent; both inflate methods
 * end in bind.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutContactDeveloperDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView txtUpgradeHeading;

  private LayoutContactDeveloperDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnSendEmail, @NonNull ImageView close,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.close = close;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactDeveloperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root are not turned into layout
    // parameters and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactDeveloperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call and done by addView only when requested, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contact_developer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactDeveloperDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.btn_send_email;
      Button btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_heading;
      TextView txtUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeHeading == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // a ClassCastException here.
      return new LayoutContactDeveloperDialogBinding((FrameLayout) rootView, btnSendEmail, close,
          txtUpgradeHeading);
    }
    // The id from the failed lookup is turned into its resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
