/*
 * Gives typed access to the seven child views of the dialog_app_exit_layout tree. The inflate
 * methods build the tree and call bind, which finds each child by id in turn, then casts the root
 * and builds the object. The first child that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.document.ratingbar.ScaleRatingBar;
import com.almevan.android.R;

public final class DialogAppExitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline actionBtnGuideline50;

  /**
   * Typed as a text view (AppCompatTextView), not an image view, as is ivRateUs below.
   */
  @NonNull
  public final AppCompatTextView ivCancelDisCard;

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

  private DialogAppExitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actionBtnGuideline50, @NonNull AppCompatTextView ivCancelDisCard,
      @NonNull AppCompatTextView ivRateUs, @NonNull ConstraintLayout llInputText,
      @NonNull ScaleRatingBar ratingBar, @NonNull TextView tvRateUsDesc,
      @NonNull TextView tvRateUsTitle) {
    this.rootView = rootView;
    this.actionBtnGuideline50 = actionBtnGuideline50;
    this.ivCancelDisCard = ivCancelDisCard;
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

  @NonNull
  public static DialogAppExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static DialogAppExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself, which bind needs; parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_app_exit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids and view types only, so any tree whose root is a ConstraintLayout and which holds
   * these seven ids will bind.
   */
  @NonNull
  public static DialogAppExitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the lookup that failed and reaches the throw below.
    missingId: {
      id = R.id.actionBtnGuideline50;
      Guideline actionBtnGuideline50 = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnGuideline50 == null) {
        break missingId;
      }

      id = R.id.ivCancelDisCard;
      AppCompatTextView ivCancelDisCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDisCard == null) {
        break missingId;
      }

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

      // The root cast happens only here, after all seven lookups succeed, so a missing child is
      // reported even when the root type is also wrong.
      return new DialogAppExitLayoutBinding((ConstraintLayout) rootView, actionBtnGuideline50,
          ivCancelDisCard, ivRateUs, llInputText, ratingBar, tvRateUsDesc, tvRateUsTitle);
    }
    // Example: if ratingBar is absent, the first four lookups pass and the message ends with
    // id/ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
