/*
 * Binds the view tree of layout_rate_us_not_enjoying_dialog to typed fields: a FrameLayout root,
 * two buttons, a close image, a guideline and a heading. The inflate overloads create the tree and
 * hand it to bind; bind may also be given a tree inflated elsewhere. bind finds the five children
 * in a fixed order and either returns a complete instance or throws on the first absent id.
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

/**
 * Unlike the feedback dialog binding, this one has no text field; its other view fields match.
 */
public final class LayoutRateUsNotEnjoyingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFeedbackNo;

  @NonNull
  public final Button btnFeedbackYes;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Guideline percent50;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private LayoutRateUsNotEnjoyingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFeedbackNo, @NonNull Button btnFeedbackYes, @NonNull ImageView close,
      @NonNull Guideline percent50, @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnFeedbackNo = btnFeedbackNo;
    this.btnFeedbackYes = btnFeedbackYes;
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
  public static LayoutRateUsNotEnjoyingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateUsNotEnjoyingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; because attach is false, the returned view is
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_rate_us_not_enjoying_dialog, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateUsNotEnjoyingDialogBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error below can name the view that was
    // absent.
    int id;
    // Any null lookup breaks out of this block and skips the return, so the method either returns
    // a fully populated instance or throws.
    missingId: {
      id = R.id.btn_feedback_no;
      Button btnFeedbackNo = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackNo == null) {
        break missingId;
      }

      id = R.id.btn_feedback_yes;
      Button btnFeedbackYes = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackYes == null) {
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

      // Casting to FrameLayout fails with ClassCastException if the layout root is a different
      // view type.
      return new LayoutRateUsNotEnjoyingDialogBinding((FrameLayout) rootView, btnFeedbackNo,
          btnFeedbackYes, close, percent50, txtUpgradeHeading);
    }
    // For example, if only percent50 is absent, the lookups before it succeed, id holds
    // R.id.percent50, and the message names "<package>:id/percent50".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
