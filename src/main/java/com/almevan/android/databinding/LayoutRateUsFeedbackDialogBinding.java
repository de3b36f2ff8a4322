/*
 * Wraps the view tree inflated from layout_rate_us_feedback_dialog in one object that holds its
 * FrameLayout root and six required child views: two buttons, a close image, a text field, a
 * guideline and a heading. Both inflate methods end in bind, and bind can also be called on a view
 * tree that was inflated elsewhere. bind looks up every child by id and builds the object only
 * when all of them are found; otherwise it throws. As a result, no instance is ever created with
 * one of its views missing.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutRateUsFeedbackDialogBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFeedbackNo;

  @NonNull
  public final Button btnFeedbackYes;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etFeedbackText;

  @NonNull
  public final Guideline percent50;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Private, so bind is the only way to create an instance; it stores the views it is given
   * without checking them.
   */
  private LayoutRateUsFeedbackDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFeedbackNo, @NonNull Button btnFeedbackYes, @NonNull ImageView close,
      @NonNull EditText etFeedbackText, @NonNull Guideline percent50,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnFeedbackNo = btnFeedbackNo;
    this.btnFeedbackYes = btnFeedbackYes;
    this.close = close;
    this.etFeedbackText = etFeedbackText;
    this.percent50 = percent50;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateUsFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateUsFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply the root's layout params
    // while inflate still returns the root itself; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_rate_us_feedback_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateUsFeedbackDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btn_feedback_no;
      // findChildViewById searches the views below rootView, not rootView itself.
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

      id = R.id.et_feedback_text;
      EditText etFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackText == null) {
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

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException, after every lookup has succeeded.
      return new LayoutRateUsFeedbackDialogBinding((FrameLayout) rootView, btnFeedbackNo,
          btnFeedbackYes, close, etFeedbackText, percent50, txtUpgradeHeading);
    }
    // Reached only through a break. For example, if both buttons and close are found but
    // et_feedback_text is not, id holds R.id.et_feedback_text and the message ends with
    // "<package>:id/et_feedback_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
