/*
 * Wraps the inflated speed test layout in an object that exposes each required child view as a
 * typed final field, so callers reach views without repeated id lookups. Both inflate overloads
 * inflate R.layout.activity_speed_test without attaching it, optionally add the result to a
 * parent, and then hand the root to bind. bind looks up thirty descendants by id in a fixed order
 * and throws as soon as one is absent. When every lookup succeeds, bind passes all the views to
 * the private constructor. getRoot then gives the top ConstraintLayout for display.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance is returned. The fields are final and refer to the same View objects that sit in the
 * inflated tree.
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. The layout's top element must be a
   * ConstraintLayout or bind fails on its casts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView addNetworkSection;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout downloadParent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivIconHotspot;

  @NonNull
  public final ImageView ivIconWifi;

  @NonNull
  public final TextView lblDownload;

  @NonNull
  public final TextView lblNoSpeedHistory;

  @NonNull
  public final TextView lblUpload;

  @NonNull
  public final LinearLayout llCurrentValues;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llNoWifiIcon;

  /**
   * Refers to the very same object as rootView. bind casts the root instead of searching for it,
   * because the child lookup it uses does not match the root itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar pbAddNetworkSection;

  @NonNull
  public final RelativeLayout pingParent;

  @NonNull
  public final RelativeLayout rltNoWifiDetailsSection;

  @NonNull
  public final RelativeLayout rltWifiSection;

  @NonNull
  public final RecyclerView rvUsedNetworks;

  @NonNull
  public final GifImageView speedGif;

  @NonNull
  public final FrameLayout speedTestNativeAdView;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView txtDownloadValue;

  @NonNull
  public final TextView txtPingValue;

  @NonNull
  public final TextView txtUploadValue;

  @NonNull
  public final TextView txtUsedNetworks;

  @NonNull
  public final RelativeLayout uploadParent;

  @NonNull
  public final RelativeLayout wifiConnectedSection;

  /**
   * Only stores references, since all checking happens in bind before this runs. Several
   * parameters share a type, so a swapped pair in the call at the end of bind would still compile
   * but bind the wrong views.
   */
  private ActivitySpeedTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addNetworkSection, @NonNull RelativeLayout centerLayout,
      @NonNull TextView deviceIp, @NonNull TextView deviceName,
      @NonNull RelativeLayout downloadParent, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivIconHotspot, @NonNull ImageView ivIconWifi,
      @NonNull TextView lblDownload, @NonNull TextView lblNoSpeedHistory,
      @NonNull TextView lblUpload, @NonNull LinearLayout llCurrentValues,
      @NonNull LinearLayout llDeviceName, @NonNull LinearLayout llNoWifiIcon,
      @NonNull ConstraintLayout main,
      @NonNull ProgressBar pbAddNetworkSection, @NonNull RelativeLayout pingParent,
      @NonNull RelativeLayout rltNoWifiDetailsSection, @NonNull RelativeLayout rltWifiSection,
      @NonNull RecyclerView rvUsedNetworks, @NonNull GifImageView speedGif,
      @NonNull FrameLayout speedTestNativeAdView, @NonNull Button startBtn,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvSettings,
      @NonNull TextView txtDownloadValue, @NonNull TextView txtPingValue,
      @NonNull TextView txtUploadValue, @NonNull TextView txtUsedNetworks,
      @NonNull RelativeLayout uploadParent, @NonNull RelativeLayout wifiConnectedSection) {
    this.rootView = rootView;
    this.addNetworkSection = addNetworkSection;
    this.centerLayout = centerLayout;
    this.deviceIp = deviceIp;
    this.deviceName = deviceName;
    this.downloadParent = downloadParent;
    this.ivBack = ivBack;
    this.ivIconHotspot = ivIconHotspot;
    this.ivIconWifi = ivIconWifi;
    this.lblDownload = lblDownload;
    this.lblNoSpeedHistory = lblNoSpeedHistory;
    this.lblUpload = lblUpload;
    this.llCurrentValues = llCurrentValues;
    this.llDeviceName = llDeviceName;
    this.llNoWifiIcon = llNoWifiIcon;
    this.main = main;
    this.pbAddNetworkSection = pbAddNetworkSection;
    this.pingParent = pingParent;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltWifiSection = rltWifiSection;
    this.rvUsedNetworks = rvUsedNetworks;
    this.speedGif = speedGif;
    this.speedTestNativeAdView = speedTestNativeAdView;
    this.startBtn = startBtn;
    this.toolbar = toolbar;
    this.tvSettings = tvSettings;
    this.txtDownloadValue = txtDownloadValue;
    this.txtPingValue = txtPingValue;
    this.txtUploadValue = txtUploadValue;
    this.txtUsedNetworks = txtUsedNetworks;
    this.uploadParent = uploadParent;
    this.wifiConnectedSection = wifiConnectedSection;
  }

  /**
   * The value is the same object as the main field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays detached, so the caller must
   * attach getRoot itself.
   */
  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lends its layout params to the inflated root, and attaching is
   * done separately. Passing attachToParent as true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. Passing
    // true would make it return the parent, and bind would then cast and search the wrong tree.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    // Attaching after inflation reaches the same end state as letting the inflater attach, while
    // root keeps pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws here after the root may already have been added to the
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss, so the error names only the first
   * absent id even when several are missing.
   */
  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block is a single exit for every failed lookup. The success path returns inside
    // the block, so the code after it is reached only through a break, with id still set.
    missingId: {
      // id is assigned before each lookup so that after a break it holds exactly the id that
      // failed. For example, if device_name is absent, the first three lookups succeed, id ends as
      // R.id.device_name, and the thrown message names that resource.
      id = R.id.add_network_section;
      // findChildViewById searches the root's descendants and returns null when nothing matches,
      // which triggers the break. A view with this id but another class throws ClassCastException
      // at the generic assignment instead.
      NestedScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkSection == null) {
        break missingId;
      }

      id = R.id.center_layout;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.device_ip;
      TextView deviceIp = ViewBindings.findChildViewById(rootView, id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.download_parent;
      RelativeLayout downloadParent = ViewBindings.findChildViewById(rootView, id);
      if (downloadParent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon_hotspot;
      ImageView ivIconHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHotspot == null) {
        break missingId;
      }

      id = R.id.iv_icon_wifi;
      ImageView ivIconWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWifi == null) {
        break missingId;
      }

      id = R.id.lbl_download;
      TextView lblDownload = ViewBindings.findChildViewById(rootView, id);
      if (lblDownload == null) {
        break missingId;
      }

      id = R.id.lbl_no_speed_history;
      TextView lblNoSpeedHistory = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSpeedHistory == null) {
        break missingId;
      }

      id = R.id.lbl_upload;
      TextView lblUpload = ViewBindings.findChildViewById(rootView, id);
      if (lblUpload == null) {
        break missingId;
      }

      id = R.id.ll_current_values;
      LinearLayout llCurrentValues = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentValues == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_icon;
      LinearLayout llNoWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiIcon == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, because main is the root itself. A root that is
      // not a ConstraintLayout throws ClassCastException at this cast instead of reaching the
      // missing-view path.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pb_add_network_section;
      ProgressBar pbAddNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (pbAddNetworkSection == null) {
        break missingId;
      }

      id = R.id.ping_parent;
      RelativeLayout pingParent = ViewBindings.findChildViewById(rootView, id);
      if (pingParent == null) {
        break missingId;
      }

      id = R.id.rlt_no_wifi_details_section;
      RelativeLayout rltNoWifiDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (rltNoWifiDetailsSection == null) {
        break missingId;
      }

      id = R.id.rlt_wifi_section;
      RelativeLayout rltWifiSection = ViewBindings.findChildViewById(rootView, id);
      if (rltWifiSection == null) {
        break missingId;
      }

      id = R.id.rv_used_networks;
      RecyclerView rvUsedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rvUsedNetworks == null) {
        break missingId;
      }

      id = R.id.speed_gif;
      GifImageView speedGif = ViewBindings.findChildViewById(rootView, id);
      if (speedGif == null) {
        break missingId;
      }

      id = R.id.speedTestNativeAdView;
      FrameLayout speedTestNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (speedTestNativeAdView == null) {
        break missingId;
      }

      id = R.id.start_btn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.txt_download_value;
      TextView txtDownloadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadValue == null) {
        break missingId;
      }

      id = R.id.txt_ping_value;
      TextView txtPingValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPingValue == null) {
        break missingId;
      }

      id = R.id.txt_upload_value;
      TextView txtUploadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadValue == null) {
        break missingId;
      }

      id = R.id.txt_used_networks;
      TextView txtUsedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (txtUsedNetworks == null) {
        break missingId;
      }

      id = R.id.upload_parent;
      RelativeLayout uploadParent = ViewBindings.findChildViewById(rootView, id);
      if (uploadParent == null) {
        break missingId;
      }

      id = R.id.wifi_connected_section;
      RelativeLayout wifiConnectedSection = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectedSection == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The root is cast again for the rootView
      // parameter, so rootView and main end up as one object.
      return new ActivitySpeedTestBinding((ConstraintLayout) rootView, addNetworkSection,
          centerLayout, deviceIp, deviceName, downloadParent, ivBack, ivIconHotspot, ivIconWifi,
          lblDownload, lblNoSpeedHistory, lblUpload, llCurrentValues, llDeviceName, llNoWifiIcon,
          main, pbAddNetworkSection, pingParent, rltNoWifiDetailsSection, rltWifiSection,
          rvUsedNetworks, speedGif, speedTestNativeAdView, startBtn, toolbar, tvSettings,
          txtDownloadValue, txtPingValue, txtUploadValue, txtUsedNetworks, uploadParent,
          wifiConnectedSection);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
