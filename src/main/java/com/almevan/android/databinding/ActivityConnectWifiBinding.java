package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.almevan.android.R;

import java.util.Objects;

/**
 * The type Activity connect wifi binding.
 */
public final class ActivityConnectWifiBinding implements ViewBinding {
  private final @NonNull RelativeLayout rootView;

  private ActivityConnectWifiBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity connect wifi binding.
   *
   * @param inflater the inflater
   * @return the activity connect wifi binding
   */
  @NonNull
  public static ActivityConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to be resolved
    // against and the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity connect wifi binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the activity connect wifi binding
   */
  @NonNull
  public static ActivityConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand. With attachToParent true, parent must not be
    // null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_connect_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity connect wifi binding.
   *
   * @param rootView the root view
   * @return the activity connect wifi binding
   */
  @NonNull
  public static ActivityConnectWifiBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The layout root must be a RelativeLayout. Any other view throws ClassCastException here.
    return new ActivityConnectWifiBinding((RelativeLayout) rootView);
  }
}
