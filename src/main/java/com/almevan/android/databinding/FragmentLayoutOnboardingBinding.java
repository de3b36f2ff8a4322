/*
 * Binds the onboarding fragment layout: it either inflates the layout resource or takes a view
 * that is already inflated, looks up each required child by id, and passes them to a private
 * constructor that stores them as final fields. Both inflate overloads end in bind, so every
 * instance has passed the same checks. The single-argument form inflates with no parent and no
 * attaching. bind fails with a NullPointerException naming the first id it cannot find, and the
 * root must be a ConstraintLayout because it is cast to one.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.almevan.android.R;

public final class FragmentLayoutOnboardingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; the guideline,
   * animation and text fields below are children found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline lottieBottomGuideline;

  @NonNull
  public final Guideline lottieDescGuideline;

  @NonNull
  public final Guideline lottieLowerGuideline;

  @NonNull
  public final LottieAnimationView lottieStepOneImg;

  @NonNull
  public final Guideline lottieUpperGuideline;

  @NonNull
  public final TextView tvDescStepOne;

  @NonNull
  public final TextView tvHint;

  private FragmentLayoutOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline lottieBottomGuideline, @NonNull Guideline lottieDescGuideline,
      @NonNull Guideline lottieLowerGuideline, @NonNull LottieAnimationView lottieStepOneImg,
      @NonNull Guideline lottieUpperGuideline, @NonNull TextView tvDescStepOne,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.lottieBottomGuideline = lottieBottomGuideline;
    this.lottieDescGuideline = lottieDescGuideline;
    this.lottieLowerGuideline = lottieLowerGuideline;
    this.lottieStepOneImg = lottieStepOneImg;
    this.lottieUpperGuideline = lottieUpperGuideline;
    this.tvDescStepOne = tvDescStepOne;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left false here and done by addView below, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_layout_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutOnboardingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The lookups run in a fixed order, so when several views are missing the error names the
    // first one in this sequence, starting with the bottom guideline.
    missingId: {
      id = R.id.lottie_bottom_guideline;
      // findChildViewById searches below rootView and casts its result to the declared type, so a
      // view with this id but another class fails with a ClassCastException rather than the
      // missing-view error.
      Guideline lottieBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieBottomGuideline == null) {
        break missingId;
      }

      id = R.id.lottie_desc_guideline;
      Guideline lottieDescGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieDescGuideline == null) {
        break missingId;
      }

      id = R.id.lottie_lower_guideline;
      Guideline lottieLowerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieLowerGuideline == null) {
        break missingId;
      }

      id = R.id.lottie_step_one_img;
      LottieAnimationView lottieStepOneImg = ViewBindings.findChildViewById(rootView, id);
      if (lottieStepOneImg == null) {
        break missingId;
      }

      id = R.id.lottie_upper_guideline;
      Guideline lottieUpperGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lottieUpperGuideline == null) {
        break missingId;
      }

      id = R.id.tv_desc_step_one;
      TextView tvDescStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDescStepOne == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's top element
      // is a ConstraintLayout.
      return new FragmentLayoutOnboardingBinding((ConstraintLayout) rootView,
          lottieBottomGuideline, lottieDescGuideline, lottieLowerGuideline, lottieStepOneImg,
          lottieUpperGuideline, tvDescStepOne, tvHint);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, for example a
    // name ending in id/tv_hint when that view is absent, so the message names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
