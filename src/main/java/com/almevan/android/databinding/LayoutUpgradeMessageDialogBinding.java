/*
 * Binds the views of the layout_upgrade_message_dialog layout, whose root must be a FrameLayout,
 * into final fields. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks up the five required ids in order and builds the binding, or throws a NullPointerException
 * naming the first id that is absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutUpgradeMessageDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAd;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView closeUp;

  /**
   * A Guideline is a constraint helper rather than a visible widget, yet it must still be present
   * under the root, or bind fails as it would for any other view.
   */
  @NonNull
  public final Guideline percent50;

  @NonNull
  public final TextView txtUpgradeHeading;

  private LayoutUpgradeMessageDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnAd,
      @NonNull Button btnUpgrade, @NonNull ImageView closeUp, @NonNull Guideline percent50,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.btnUpgrade = btnUpgrade;
    this.closeUp = closeUp;
    this.percent50 = percent50;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpgradeMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. addView attaches
    // it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_upgrade_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeMessageDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break leaves this block with id set to the lookup that failed, skipping the return. For
    // example, a missing close_up stops the checks there, so percent50 and txt_upgrade_heading are
    // never examined.
    missingId: {
      id = R.id.btn_ad;
      Button btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.close_up;
      ImageView closeUp = ViewBindings.findChildViewById(rootView, id);
      if (closeUp == null) {
        break missingId;
      }

      id = R.id.percent50;
      Guideline percent50 = ViewBindings.findChildViewById(rootView, id);
      if (percent50 == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_heading;
      TextView txtUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeHeading == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new LayoutUpgradeMessageDialogBinding((FrameLayout) rootView, btnAd, btnUpgrade,
          closeUp, percent50, txtUpgradeHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
