/*
 * Binds R.layout.activity_start. inflate builds the layout without attaching it, optionally adds
 * it to a parent, and passes the root to bind. bind checks five required descendants in order and
 * either builds the binding or throws naming the first missing id. The root must be a
 * ConstraintLayout, since rootView and getRoot are typed that way.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.almevan.android.R;

/**
 * animationLoading and lottieSplash share the LottieAnimationView type, so only their ids tell
 * them apart. Swapping them in the constructor call would not be caught by the compiler.
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationLoading;

  @NonNull
  public final LottieAnimationView lottieSplash;

  @NonNull
  public final FrameLayout splashBannerAdView;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvAppName;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationLoading, @NonNull LottieAnimationView lottieSplash,
      @NonNull FrameLayout splashBannerAdView, @NonNull TextView tvAds,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.animationLoading = animationLoading;
    this.lottieSplash = lottieSplash;
    this.splashBannerAdView = splashBannerAdView;
    this.tvAds = tvAds;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // No field here aliases the root, so every field except rootView comes from a lookup.
    missingId: {
      id = R.id.animationLoading;
      LottieAnimationView animationLoading = ViewBindings.findChildViewById(rootView, id);
      if (animationLoading == null) {
        break missingId;
      }

      id = R.id.lottie_splash;
      LottieAnimationView lottieSplash = ViewBindings.findChildViewById(rootView, id);
      if (lottieSplash == null) {
        break missingId;
      }

      id = R.id.splashBannerAdView;
      FrameLayout splashBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (splashBannerAdView == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of another type passes all five lookups and
      // then throws ClassCastException here.
      return new ActivityStartBinding((ConstraintLayout) rootView, animationLoading, lottieSplash,
          splashBannerAdView, tvAds, tvAppName);
    }
    // Reached only through a break, with id holding the first missing view's id. For example, it
    // is R.id.tv_ads when the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
