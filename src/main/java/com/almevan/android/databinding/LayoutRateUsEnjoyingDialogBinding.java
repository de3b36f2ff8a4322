/*
 * Wraps the R.layout.layout_rate_us_enjoying_dialog tree in typed fields: two Buttons, a close
 * ImageView, a Guideline named percent50 and a heading TextView under a FrameLayout root. inflate
 * builds the tree, attaches it only on request and passes the root to bind. bind checks the five
 * child IDs in order and throws, naming the resource, at the first absent view. Otherwise it
 * returns a binding whose fields are all non-null and final.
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

public final class LayoutRateUsEnjoyingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRateNo;

  @NonNull
  public final Button btnRateYes;

  @NonNull
  public final ImageView close;

  /**
   * Though not drawn on screen, the Guideline is a View and is required: bind fails if the tree
   * has no child with this ID.
   */
  @NonNull
  public final Guideline percent50;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Private: instances exist only after bind has found all five views.
   */
  private LayoutRateUsEnjoyingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnRateNo, @NonNull Button btnRateYes, @NonNull ImageView close,
      @NonNull Guideline percent50, @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnRateNo = btnRateNo;
    this.btnRateYes = btnRateYes;
    this.close = close;
    this.percent50 = percent50;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateUsEnjoyingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateUsEnjoyingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root rather than parent; a requested
    // attachment needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_rate_us_enjoying_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateUsEnjoyingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Because id is assigned before each lookup, a failed lookup leaves id naming that view.
    missingId: {
      id = R.id.btn_rate_no;
      Button btnRateNo = ViewBindings.findChildViewById(rootView, id);
      if (btnRateNo == null) {
        break missingId;
      }

      id = R.id.btn_rate_yes;
      Button btnRateYes = ViewBindings.findChildViewById(rootView, id);
      if (btnRateYes == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // The cast needs a FrameLayout root and throws ClassCastException otherwise, only once all
      // five lookups have succeeded.
      return new LayoutRateUsEnjoyingDialogBinding((FrameLayout) rootView, btnRateNo, btnRateYes,
          close, percent50, txtUpgradeHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing btn_rate_yes gives "Missing required view with ID:
    // com.almevan.android:id/btn_rate_yes".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
