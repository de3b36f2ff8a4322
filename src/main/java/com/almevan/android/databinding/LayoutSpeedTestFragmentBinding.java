/*
 * Gives typed references to the views of the speed-test layout, so callers can reach them without
 * repeated id lookups. Control enters through an inflate overload, which inflates the layout
 * resource and passes its root to bind, or through bind directly for a view tree that is already
 * inflated. bind resolves each view by id and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it builds the binding through the private constructor. Every reference is
 * final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LayoutSpeedTestFragmentBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, returned by getRoot. bind fills it by casting the view it
   * was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a lookup in bind. None is null
   * once a binding exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ScrollView addNetworkSection;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RelativeLayout downloadParent;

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
  public final Button startBtn;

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
   * The constructor only stores references, since every null check has already run in bind. Many
   * parameters share a type, such as the TextViews, so the argument order at the call in bind must
   * match this parameter order. A swapped pair would compile but leave two fields pointing at each
   * other's views.
   */
  private LayoutSpeedTestFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView addNetworkSection, @NonNull RelativeLayout centerLayout,
      @NonNull TextView deviceIp, @NonNull TextView deviceName,
      @NonNull RelativeLayout downloadParent, @NonNull ImageView ivIconHotspot,
      @NonNull ImageView ivIconWifi, @NonNull TextView lblDownload,
      @NonNull TextView lblNoSpeedHistory, @NonNull TextView lblUpload,
      @NonNull LinearLayout llCurrentValues, @NonNull LinearLayout llDeviceName,
      @NonNull LinearLayout llNoWifiIcon, @NonNull ProgressBar pbAddNetworkSection,
      @NonNull RelativeLayout pingParent, @NonNull RelativeLayout rltNoWifiDetailsSection,
      @NonNull RelativeLayout rltWifiSection, @NonNull RecyclerView rvUsedNetworks,
      @NonNull GifImageView speedGif, @NonNull Button startBtn,
      @NonNull TextView txtDownloadValue, @NonNull TextView txtPingValue,
      @NonNull TextView txtUploadValue, @NonNull TextView txtUsedNetworks,
      @NonNull RelativeLayout uploadParent, @NonNull RelativeLayout wifiConnectedSection) {
    this.rootView = rootView;
    this.addNetworkSection = addNetworkSection;
    this.centerLayout = centerLayout;
    this.deviceIp = deviceIp;
    this.deviceName = deviceName;
    this.downloadParent = downloadParent;
    this.ivIconHotspot = ivIconHotspot;
    this.ivIconWifi = ivIconWifi;
    this.lblDownload = lblDownload;
    this.lblNoSpeedHistory = lblNoSpeedHistory;
    this.lblUpload = lblUpload;
    this.llCurrentValues = llCurrentValues;
    this.llDeviceName = llDeviceName;
    this.llNoWifiIcon = llNoWifiIcon;
    this.pbAddNetworkSection = pbAddNetworkSection;
    this.pingParent = pingParent;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltWifiSection = rltWifiSection;
    this.rvUsedNetworks = rvUsedNetworks;
    this.speedGif = speedGif;
    this.startBtn = startBtn;
    this.txtDownloadValue = txtDownloadValue;
    this.txtPingValue = txtPingValue;
    this.txtUploadValue = txtUploadValue;
    this.txtUsedNetworks = txtUsedNetworks;
    this.uploadParent = uploadParent;
    this.wifiConnectedSection = wifiConnectedSection;
  }

  /**
   * Returns the same RelativeLayout that bind was given, not a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. As with LayoutInflater and a null root, the layout
   * params on the root element are then not applied.
   */
  @NonNull
  public static LayoutSpeedTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only to build the root's layout params during inflation, then attaches the
   * root to the parent if asked.
   */
  @NonNull
  public static LayoutSpeedTestFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. Attachment is
    // then done by hand below, so bind always receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.layout_speed_test_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run under root itself, so bind gives the same result whether or not root was
    // attached.
    return bind(root);
  }

  /**
   * Binds an existing view tree. rootView must be a RelativeLayout, because it is cast when the
   * binding is built. Every required id must exist among the views beneath it.
   */
  @NonNull
  public static LayoutSpeedTestFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // This labeled block lets any failed lookup jump past the return to the throw after the block,
    // with id still holding the id that failed. For example, if add_network_section and
    // center_layout are found but device_ip is not, the block exits at the device_ip check with id
    // equal to R.id.device_ip. The lookups after it never run.
    missingId: {
      id = R.id.add_network_section;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its generic result is cast to the declared type. A view of a different class under the
      // same id therefore raises ClassCastException here, not the missing-view error.
      ScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.start_btn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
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

      // This line is reached only when every lookup returned a view. A root that is not a
      // RelativeLayout fails at this cast.
      return new LayoutSpeedTestFragmentBinding((RelativeLayout) rootView, addNetworkSection,
          centerLayout, deviceIp, deviceName, downloadParent, ivIconHotspot, ivIconWifi,
          lblDownload, lblNoSpeedHistory, lblUpload, llCurrentValues, llDeviceName, llNoWifiIcon,
          pbAddNetworkSection, pingParent, rltNoWifiDetailsSection, rltWifiSection,
          rvUsedNetworks, speedGif, startBtn, txtDownloadValue, txtPingValue, txtUploadValue,
          txtUsedNetworks, uploadParent, wifiConnectedSection);
    }
    // getResourceName returns the full name in the form package:type/entry, such as the package,
    // then ":id/device_ip" in the example above. This is more useful in the message than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and of both inflate overloads receive this NullPointerException when the
    // layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
