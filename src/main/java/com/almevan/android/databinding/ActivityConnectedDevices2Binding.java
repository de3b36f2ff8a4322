package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

/**
 * The type Activity connected devices 2 binding.
 */
public final class ActivityConnectedDevices2Binding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * The Connected devices native ad view.
   */
  public final @NonNull FrameLayout connectedDevicesNativeAdView;

  /**
   * The Iv back.
   */
  public final @NonNull AppCompatImageView ivBack;

  /**
   * The Main.
   */
  public final @NonNull ConstraintLayout main;

  /**
   * The Pb devices.
   */
  public final @NonNull ProgressBar pbDevices;

  /**
   * The Rv connected devices.
   */
  public final @NonNull RecyclerView rvConnectedDevices;

  /**
   * The Toolbar.
   */
  public final @NonNull ConstraintLayout toolbar;

  /**
   * The Tv settings.
   */
  public final @NonNull TextView tvSettings;

  private ActivityConnectedDevices2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout connectedDevicesNativeAdView, @NonNull AppCompatImageView ivBack,
      @NonNull ConstraintLayout main, @NonNull ProgressBar pbDevices,
      @NonNull RecyclerView rvConnectedDevices, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.connectedDevicesNativeAdView = connectedDevicesNativeAdView;
    this.ivBack = ivBack;
    this.main = main;
    this.pbDevices = pbDevices;
    this.rvConnectedDevices = rvConnectedDevices;
    this.toolbar = toolbar;
    this.tvSettings = tvSettings;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity connected devices 2 binding.
   *
   * @param inflater the inflater
   * @return the activity connected devices 2 binding
   */
  @NonNull
  public static ActivityConnectedDevices2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity connected devices 2 binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the activity connected devices 2 binding
   */
  @NonNull
  public static ActivityConnectedDevices2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so bind always sees the
    // same root. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_connected_devices2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity connected devices 2 binding.
   *
   * @param rootView the root view
   * @return the activity connected devices 2 binding
   */
  @NonNull
  public static ActivityConnectedDevices2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Views are looked up in this order, and the first one not found ends the block. When several
    // are missing, only the earliest in this sequence is named, because id still holds the id just
    // tried.
    missingId: {
      id = R.id.connectedDevicesNativeAdView;
      FrameLayout connectedDevicesNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesNativeAdView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // main is the root itself, so it needs no lookup and can never be the missing view. A root
      // that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pb_devices;
      ProgressBar pbDevices = ViewBindings.findChildViewById(rootView, id);
      if (pbDevices == null) {
        break missingId;
      }

      id = R.id.rvConnectedDevices;
      RecyclerView rvConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvConnectedDevices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // In this layout toolbar must be a ConstraintLayout. A view of another class under this id
      // throws ClassCastException instead of reaching the missing-view report.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      // Every argument was checked non-null above, and the private constructor leaves bind as the
      // only way to build this binding.
      return new ActivityConnectedDevices2Binding((ConstraintLayout) rootView,
          connectedDevicesNativeAdView, ivBack, main, pbDevices, rvConnectedDevices, toolbar,
          tvSettings);
    }
    // This is reached only through a break, so id names the view that was not found. The failure
    // surfaces as a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
