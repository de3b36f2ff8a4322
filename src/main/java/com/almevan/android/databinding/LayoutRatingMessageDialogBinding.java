/*
 * Gives typed access to the view tree of layout_rating_message_dialog: a FrameLayout root with
 * three buttons, a close image and two text views. A tree comes from one of the inflate methods or
 * from the caller, and bind then resolves each child by id. The lookups run in a fixed order, and
 * the first failure ends the method with an exception instead of an instance.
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

public final class LayoutRatingMessageDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnNever;

  @NonNull
  public final Button btnReview;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView txtNetworkName;

  @NonNull
  public final TextView txtUpgradeHeading;

  /**
   * Takes the views in the order bind finds them; it performs no checks of its own, so bind is the
   * only place where absence is detected.
   */
  private LayoutRatingMessageDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnLater, @NonNull Button btnNever, @NonNull Button btnReview,
      @NonNull ImageView close, @NonNull TextView txtNetworkName,
      @NonNull TextView txtUpgradeHeading) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnNever = btnNever;
    this.btnReview = btnReview;
    this.close = close;
    this.txtNetworkName = txtNetworkName;
    this.txtUpgradeHeading = txtUpgradeHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the branch below so
    // that root is always the layout's own top view.
    View root = inflater.inflate(R.layout.layout_rating_message_dialog, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingMessageDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the first child that was not
    // found.
    int id;
    missingId: {
      // The lookup order determines which id is reported when more than one view is absent.
      id = R.id.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_never;
      Button btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btn_review;
      Button btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.txt_network_name;
      TextView txtNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkName == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_heading;
      TextView txtUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeHeading == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutRatingMessageDialogBinding((FrameLayout) rootView, btnLater, btnNever,
          btnReview, close, txtNetworkName, txtUpgradeHeading);
    }
    // For example, if btn_later, btn_never and btn_review are found but close is absent, id is
    // R.id.close and the exception message ends with "<package>:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
