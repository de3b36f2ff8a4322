/*
 * Exposes the purchase screen's views as typed final fields of a binding whose root is a
 * FrameLayout. The inflate methods build the tree from the purchase layout and pass its root to
 * bind. bind looks up thirty-one descendants by ID: a policy container, a close button, eleven
 * bullet icons, a loading frame, a nested scroll view, a container for purchase items and fifteen
 * bullet texts. The first ID not found ends binding with an exception naming it, so any instance
 * returned has every field set.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the View type declared by
   * ViewBinding to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPolicy;

  @NonNull
  public final ImageView closeButton;

  /**
   * Icon fields run from 1 to 11 while text fields run from 1 to 15, so bullets 12 to 15 have a
   * text view but no matching icon field.
   */
  @NonNull
  public final ImageView ivBullet1;

  @NonNull
  public final ImageView ivBullet10;

  @NonNull
  public final ImageView ivBullet11;

  @NonNull
  public final ImageView ivBullet2;

  @NonNull
  public final ImageView ivBullet3;

  @NonNull
  public final ImageView ivBullet4;

  @NonNull
  public final ImageView ivBullet5;

  @NonNull
  public final ImageView ivBullet6;

  @NonNull
  public final ImageView ivBullet7;

  @NonNull
  public final ImageView ivBullet8;

  @NonNull
  public final ImageView ivBullet9;

  /**
   * Looked up among the root's descendants rather than taken from the root, so it is a separate
   * view from getRoot() even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final NestedScrollView nsInapp;

  @NonNull
  public final LinearLayout purchaseItemsLayout;

  @NonNull
  public final TextView tvBullet10Text;

  @NonNull
  public final TextView tvBullet11Text;

  @NonNull
  public final TextView tvBullet12Text;

  @NonNull
  public final TextView tvBullet13Text;

  @NonNull
  public final TextView tvBullet14Text;

  @NonNull
  public final TextView tvBullet15Text;

  @NonNull
  public final TextView tvBullet1Text;

  @NonNull
  public final TextView tvBullet2Text;

  @NonNull
  public final TextView tvBullet3Text;

  @NonNull
  public final TextView tvBullet4Text;

  @NonNull
  public final TextView tvBullet5Text;

  @NonNull
  public final TextView tvBullet6Text;

  @NonNull
  public final TextView tvBullet7Text;

  @NonNull
  public final TextView tvBullet8Text;

  @NonNull
  public final TextView tvBullet9Text;

  /**
   * Argument order in bind must match this parameter list exactly; because many parameters share a
   * type, swapping two ImageView or TextView arguments would still compile but bind the wrong
   * views.
   */
  private ActivityPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clPolicy, @NonNull ImageView closeButton,
      @NonNull ImageView ivBullet1, @NonNull ImageView ivBullet10, @NonNull ImageView ivBullet11,
      @NonNull ImageView ivBullet2, @NonNull ImageView ivBullet3, @NonNull ImageView ivBullet4,
      @NonNull ImageView ivBullet5, @NonNull ImageView ivBullet6, @NonNull ImageView ivBullet7,
      @NonNull ImageView ivBullet8, @NonNull ImageView ivBullet9, @NonNull FrameLayout loading,
      @NonNull NestedScrollView nsInapp, @NonNull LinearLayout purchaseItemsLayout,
      @NonNull TextView tvBullet10Text, @NonNull TextView tvBullet11Text,
      @NonNull TextView tvBullet12Text, @NonNull TextView tvBullet13Text,
      @NonNull TextView tvBullet14Text, @NonNull TextView tvBullet15Text,
      @NonNull TextView tvBullet1Text, @NonNull TextView tvBullet2Text,
      @NonNull TextView tvBullet3Text, @NonNull TextView tvBullet4Text,
      @NonNull TextView tvBullet5Text, @NonNull TextView tvBullet6Text,
      @NonNull TextView tvBullet7Text, @NonNull TextView tvBullet8Text,
      @NonNull TextView tvBullet9Text) {
    this.rootView = rootView;
    this.clPolicy = clPolicy;
    this.closeButton = closeButton;
    this.ivBullet1 = ivBullet1;
    this.ivBullet10 = ivBullet10;
    this.ivBullet11 = ivBullet11;
    this.ivBullet2 = ivBullet2;
    this.ivBullet3 = ivBullet3;
    this.ivBullet4 = ivBullet4;
    this.ivBullet5 = ivBullet5;
    this.ivBullet6 = ivBullet6;
    this.ivBullet7 = ivBullet7;
    this.ivBullet8 = ivBullet8;
    this.ivBullet9 = ivBullet9;
    this.loading = loading;
    this.nsInapp = nsInapp;
    this.purchaseItemsLayout = purchaseItemsLayout;
    this.tvBullet10Text = tvBullet10Text;
    this.tvBullet11Text = tvBullet11Text;
    this.tvBullet12Text = tvBullet12Text;
    this.tvBullet13Text = tvBullet13Text;
    this.tvBullet14Text = tvBullet14Text;
    this.tvBullet15Text = tvBullet15Text;
    this.tvBullet1Text = tvBullet1Text;
    this.tvBullet2Text = tvBullet2Text;
    this.tvBullet3Text = tvBullet3Text;
    this.tvBullet4Text = tvBullet4Text;
    this.tvBullet5Text = tvBullet5Text;
    this.tvBullet6Text = tvBullet6Text;
    this.tvBullet7Text = tvBullet7Text;
    this.tvBullet8Text = tvBullet8Text;
    this.tvBullet9Text = tvBullet9Text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; no parent is given, so the root's layout parameters are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that the returned root is always the layout root;
    // addView then attaches it when asked, which needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before searching so that, when the search returns null, the break
      // leaves id naming exactly the view that failed.
      id = R.id.cl_policy;
      // findChildViewById searches all of the root's descendants, so these views may be nested at
      // any depth inside the layout.
      ConstraintLayout clPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPolicy == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Bullet icons are checked in lexical order, 1, 10, 11, 2 through 9, so if both iv_bullet_2
      // and iv_bullet_10 are missing the exception names iv_bullet_10.
      id = R.id.iv_bullet_1;
      ImageView ivBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet1 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_10;
      ImageView ivBullet10 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet10 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_11;
      ImageView ivBullet11 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet11 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_2;
      ImageView ivBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet2 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_3;
      ImageView ivBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet3 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_4;
      ImageView ivBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet4 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_5;
      ImageView ivBullet5 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet5 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_6;
      ImageView ivBullet6 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet6 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_7;
      ImageView ivBullet7 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet7 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_8;
      ImageView ivBullet8 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet8 == null) {
        break missingId;
      }

      id = R.id.iv_bullet_9;
      ImageView ivBullet9 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet9 == null) {
        break missingId;
      }

      // loading, ns_inapp and purchaseItemsLayout are checked only after all eleven icons, so a
      // missing icon hides a missing later view until the icon is restored.
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ns_inapp;
      NestedScrollView nsInapp = ViewBindings.findChildViewById(rootView, id);
      if (nsInapp == null) {
        break missingId;
      }

      id = R.id.purchaseItemsLayout;
      LinearLayout purchaseItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemsLayout == null) {
        break missingId;
      }

      // Text lookups follow the same lexical order, 10 through 15 before 1 through 9; a missing
      // tv_bullet_1_text is reported only if tv_bullet_10_text through tv_bullet_15_text all
      // exist.
      id = R.id.tv_bullet_10_text;
      TextView tvBullet10Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet10Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_11_text;
      TextView tvBullet11Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet11Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_12_text;
      TextView tvBullet12Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet12Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_13_text;
      TextView tvBullet13Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet13Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_14_text;
      TextView tvBullet14Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet14Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_15_text;
      TextView tvBullet15Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet15Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_1_text;
      TextView tvBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet1Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_2_text;
      TextView tvBullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet2Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_3_text;
      TextView tvBullet3Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet3Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_4_text;
      TextView tvBullet4Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet4Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_5_text;
      TextView tvBullet5Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet5Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_6_text;
      TextView tvBullet6Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet6Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_7_text;
      TextView tvBullet7Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet7Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_8_text;
      TextView tvBullet8Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet8Text == null) {
        break missingId;
      }

      id = R.id.tv_bullet_9_text;
      TextView tvBullet9Text = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet9Text == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup, so a layout whose root is another
      // type fails with ClassCastException once all thirty-one children have been found.
      return new ActivityPurchaseBinding((FrameLayout) rootView, clPolicy, closeButton, ivBullet1,
          ivBullet10, ivBullet11, ivBullet2, ivBullet3, ivBullet4, ivBullet5, ivBullet6, ivBullet7,
          ivBullet8, ivBullet9, loading, nsInapp, purchaseItemsLayout, tvBullet10Text,
          tvBullet11Text, tvBullet12Text, tvBullet13Text, tvBullet14Text, tvBullet15Text,
          tvBullet1Text, tvBullet2Text, tvBullet3Text, tvBullet4Text, tvBullet5Text, tvBullet6Text,
          tvBullet7Text, tvBullet8Text, tvBullet9Text);
    }
    // Example: with a layout lacking only closeButton, cl_policy is found, id is set to
    // R.id.closeButton, that lookup returns null, and the message ends with that ID's
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
