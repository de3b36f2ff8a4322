/*
 * Gives typed access to the five child views of the dialog_rate_us_layout tree. inflate builds the
 * tree and passes the root to bind, which finds each child by id, then casts the root and stores
 * everything in final fields. A missing child stops bind with a NullPointerException naming that
 * id.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.document.ratingbar.ScaleRatingBar;
import com.almevan.android.R;

/**
 * Uses the same five id constants as DialogAppExitLayoutBinding, but inflates its own layout.
 */
public final class DialogRateUsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ivRateUs;

  @NonNull
  public final ConstraintLayout llInputText;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView tvRateUsDesc;

  @NonNull
  public final TextView tvRateUsTitle;

  private DialogRateUsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ivRateUs, @NonNull ConstraintLayout llInputText,
      @NonNull ScaleRatingBar ratingBar, @NonNull TextView tvRateUsDesc,
      @NonNull TextView tvRateUsTitle) {
    this.rootView = rootView;
    this.ivRateUs = ivRateUs;
    this.llInputText = llInputText;
    this.ratingBar = ratingBar;
    this.tvRateUsDesc = tvRateUsDesc;
    this.tvRateUsTitle = tvRateUsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container.
   */
  @NonNull
  public static DialogRateUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static DialogRateUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the inflater returns the layout root for bind rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_rate_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the ids, the child view types and the root type are checked, so bind succeeds on any tree
   * with a ConstraintLayout root that holds these five ids.
   */
  @NonNull
  public static DialogRateUsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break ends this block with id set to the failed lookup and falls through to the throw.
    missingId: {
      id = R.id.ivRateUs;
      AppCompatTextView ivRateUs = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUs == null) {
        break missingId;
      }

      id = R.id.llInputText;
      ConstraintLayout llInputText = ViewBindings.findChildViewById(rootView, id);
      if (llInputText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRateUsDesc;
      TextView tvRateUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsDesc == null) {
        break missingId;
      }

      id = R.id.tvRateUsTitle;
      TextView tvRateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsTitle == null) {
        break missingId;
      }

      // The root cast runs only here, after every lookup has found its view.
      return new DialogRateUsLayoutBinding((ConstraintLayout) rootView, ivRateUs, llInputText,
          ratingBar, tvRateUsDesc, tvRateUsTitle);
    }
    // Example: if tvRateUsDesc is absent, the first three lookups pass and the message ends with
    // id/tvRateUsDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
