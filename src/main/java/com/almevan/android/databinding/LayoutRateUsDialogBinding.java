/*
 * Binds the R.layout.layout_rate_us_dialog tree to typed fields: two Buttons, a close ImageView, a
 * ConstraintLayout Guideline named percent50 and a heading TextView, under a FrameLayout root.
 * inflate creates the tree and hands its root to bind. bind resolves the five IDs in a fixed
 * order, throws on the first one that is missing, and otherwise builds the binding. Once it is
 * built, callers use the final fields and getRoot without further lookups.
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

public final class LayoutRateUsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEnjoying;

  @NonNull
  public final Button btnNotReally;

  @NonNull
  public final ImageView close;

  /**
   * A Guideline is a View, so bind finds it and requires it exactly like the visible children; its
   * absence fails binding as well.
   */
  @NonNull
  public final Guideline percent50;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private LayoutRateUsDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnEnjoying,
      @NonNull Button btnNotReally, @NonNull ImageView close, @NonNull Guideline percent50,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnEnjoying = btnEnjoying;
    this.btnNotReally = btnNotReally;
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
  public static LayoutRateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns a detached root that has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached so the inflater returns the new root; when attachToParent is
    // true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.layout_rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateUsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Setting id before each search lets the code after the block report exactly the view that
    // failed.
    missingId: {
      id = R.id.btn_enjoying;
      Button btnEnjoying = ViewBindings.findChildViewById(rootView, id);
      if (btnEnjoying == null) {
        break missingId;
      }

      id = R.id.btn_not_really;
      Button btnNotReally = ViewBindings.findChildViewById(rootView, id);
      if (btnNotReally == null) {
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

      // The cast needs a FrameLayout root and throws ClassCastException otherwise, after all five
      // children are found.
      return new LayoutRateUsDialogBinding((FrameLayout) rootView, btnEnjoying, btnNotReally, close,
          percent50, txtUpgradeHeading);
    }
    // The message names the missing view in full, e.g. "com.almevan.android:id/btn_not_really".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
