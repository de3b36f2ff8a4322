/*
 * Binds the views of the onboarding screen layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate variant builds the view tree from the layout resource
 * and hands the root to bind. bind finds each required child by ID in a fixed order and throws as
 * soon as one is absent. A successful bind yields an immutable holder whose root is a
 * ConstraintLayout, with the ad container, pager, page indicator, next label and guideline held as
 * final fields.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.almevan.android.R;
import com.zhpan.indicator.IndicatorView;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline78;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than looking it
   * up, so state set through main is visible through getRoot() and the reverse.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FrameLayout onBoardingNativeAdView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final IndicatorView viewPagerIndicator;

  @NonNull
  public final ViewPager vpTutorial;

  private ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline78, @NonNull ConstraintLayout main,
      @NonNull FrameLayout onBoardingNativeAdView, @NonNull TextView tvNext,
      @NonNull IndicatorView viewPagerIndicator, @NonNull ViewPager vpTutorial) {
    this.rootView = rootView;
    this.guideline78 = guideline78;
    this.main = main;
    this.onBoardingNativeAdView = onBoardingNativeAdView;
    this.tvNext = tvNext;
    this.viewPagerIndicator = viewPagerIndicator;
    this.vpTutorial = vpTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout
    // parameters and the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent, when given, only supplies layout
    // parameters and the result stays the layout's own root; attachment happens through addView
    // below, so a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline78;
      // findChildViewById searches the root's descendants, so bound views may sit at any depth
      // under the root, not only as direct children.
      Guideline guideline78 = ViewBindings.findChildViewById(rootView, id);
      if (guideline78 == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.onBoardingNativeAdView;
      FrameLayout onBoardingNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingNativeAdView == null) {
        break missingId;
      }

      id = R.id.tv_Next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      IndicatorView viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.vp_tutorial;
      ViewPager vpTutorial = ViewBindings.findChildViewById(rootView, id);
      if (vpTutorial == null) {
        break missingId;
      }

      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, guideline78, main,
          onBoardingNativeAdView, tvNext, viewPagerIndicator, vpTutorial);
    }
    // Reached only after a break; id still holds the ID whose lookup failed, and getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
