/*
 * Holds typed references to the home screen layout's root ConstraintLayout and to the views inside
 * it with the listed ids, so callers read fields instead of searching the tree by id. An instance
 * comes from inflate, which builds R.layout.activity_home and passes the new root to bind, or from
 * calling bind directly on a tree built elsewhere. bind resolves each required id under the root
 * in a fixed order. It then either hands every result to the private constructor or throws on the
 * first id it cannot find. Nothing changes after construction: every field and getRoot point into
 * the one view tree the caller shows.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.almevan.android.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSavedNetworks;

  @NonNull
  public final ConstraintLayout clWifiSection;

  @NonNull
  public final TextView conectedWifiName;

  @NonNull
  public final ConstraintLayout cvConnectedDevices;

  @NonNull
  public final ConstraintLayout cvConnectedNetwork;

  @NonNull
  public final ConstraintLayout cvDeviceInfo;

  @NonNull
  public final ConstraintLayout cvQrCode;

  @NonNull
  public final ConstraintLayout cvScanWifiQr;

  @NonNull
  public final ConstraintLayout cvSpeedTest;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final FrameLayout homeNativeAdView;

  @NonNull
  public final ImageView ivConnectHotspot;

  @NonNull
  public final ImageView ivConnectWifi;

  @NonNull
  public final ImageView ivConnectedDevices;

  @NonNull
  public final ImageView ivConnectedNetwork;

  @NonNull
  public final ImageView ivDeviceInfo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSavedNetworks;

  @NonNull
  public final ImageView ivScanWifiqrCode;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSpeedTest;

  @NonNull
  public final LinearLayout llNetworkName;

  @NonNull
  public final LinearLayout llNetworkSelection;

  @NonNull
  public final LinearLayout llNoWifiIcon;

  @NonNull
  public final LottieAnimationView lottiePremium;

  /**
   * Unlike the other fields, this is not a child view: it is the layout root itself, the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout rltNoWifiDetailsSection;

  @NonNull
  public final ConstraintLayout rltWifiDetailsFullSection;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvConnectedDevices;

  @NonNull
  public final TextView tvConnectedNetwork;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvSavedNetworks;

  @NonNull
  public final TextView tvSpeedTest;

  @NonNull
  public final TextView tvWifiqrCode;

  @NonNull
  public final TextView wifiLatencyVal;

  @NonNull
  public final TextView wifiPingVal;

  @NonNull
  public final TextView wifiSpeedVal;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked each
   * view argument for null. The constructor just stores the references and does no checking of its
   * own.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSavedNetworks, @NonNull ConstraintLayout clWifiSection,
      @NonNull TextView conectedWifiName, @NonNull ConstraintLayout cvConnectedDevices,
      @NonNull ConstraintLayout cvConnectedNetwork, @NonNull ConstraintLayout cvDeviceInfo,
      @NonNull ConstraintLayout cvQrCode, @NonNull ConstraintLayout cvScanWifiQr,
      @NonNull ConstraintLayout cvSpeedTest, @NonNull Guideline guideline50,
      @NonNull FrameLayout homeNativeAdView, @NonNull ImageView ivConnectHotspot,
      @NonNull ImageView ivConnectWifi, @NonNull ImageView ivConnectedDevices,
      @NonNull ImageView ivConnectedNetwork, @NonNull ImageView ivDeviceInfo,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivSavedNetworks,
      @NonNull ImageView ivScanWifiqrCode, @NonNull ImageView ivSettings,
      @NonNull ImageView ivSpeedTest, @NonNull LinearLayout llNetworkName,
      @NonNull LinearLayout llNetworkSelection, @NonNull LinearLayout llNoWifiIcon,
      @NonNull LottieAnimationView lottiePremium, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout rltNoWifiDetailsSection,
      @NonNull ConstraintLayout rltWifiDetailsFullSection, @NonNull ScrollView svMain,
      @NonNull TextView tvConnectedDevices, @NonNull TextView tvConnectedNetwork,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvQrCode,
      @NonNull TextView tvSavedNetworks, @NonNull TextView tvSpeedTest,
      @NonNull TextView tvWifiqrCode, @NonNull TextView wifiLatencyVal,
      @NonNull TextView wifiPingVal, @NonNull TextView wifiSpeedVal) {
    this.rootView = rootView;
    this.clSavedNetworks = clSavedNetworks;
    this.clWifiSection = clWifiSection;
    this.conectedWifiName = conectedWifiName;
    this.cvConnectedDevices = cvConnectedDevices;
    this.cvConnectedNetwork = cvConnectedNetwork;
    this.cvDeviceInfo = cvDeviceInfo;
    this.cvQrCode = cvQrCode;
    this.cvScanWifiQr = cvScanWifiQr;
    this.cvSpeedTest = cvSpeedTest;
    this.guideline50 = guideline50;
    this.homeNativeAdView = homeNativeAdView;
    this.ivConnectHotspot = ivConnectHotspot;
    this.ivConnectWifi = ivConnectWifi;
    this.ivConnectedDevices = ivConnectedDevices;
    this.ivConnectedNetwork = ivConnectedNetwork;
    this.ivDeviceInfo = ivDeviceInfo;
    this.ivQrCode = ivQrCode;
    this.ivSavedNetworks = ivSavedNetworks;
    this.ivScanWifiqrCode = ivScanWifiqrCode;
    this.ivSettings = ivSettings;
    this.ivSpeedTest = ivSpeedTest;
    this.llNetworkName = llNetworkName;
    this.llNetworkSelection = llNetworkSelection;
    this.llNoWifiIcon = llNoWifiIcon;
    this.lottiePremium = lottiePremium;
    this.main = main;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltWifiDetailsFullSection = rltWifiDetailsFullSection;
    this.svMain = svMain;
    this.tvConnectedDevices = tvConnectedDevices;
    this.tvConnectedNetwork = tvConnectedNetwork;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvQrCode = tvQrCode;
    this.tvSavedNetworks = tvSavedNetworks;
    this.tvSpeedTest = tvSpeedTest;
    this.tvWifiqrCode = tvWifiqrCode;
    this.wifiLatencyVal = wifiLatencyVal;
    this.wifiPingVal = wifiPingVal;
    this.wifiSpeedVal = wifiSpeedVal;
  }

  /**
   * Returns the top of the bound tree as its concrete ConstraintLayout type, narrowing the View
   * return type of the ViewBinding interface so callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_width and layout_height on the root
   * element are not turned into LayoutParams until the caller adds the root to some container.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes are converted to LayoutParams that fit
    // it. Attachment is requested as false so that inflate returns the layout root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching here instead of inside inflate gives the same placement while keeping root
    // pointing at the layout's own root; parent is only read on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding the required ids, whether it was
   * inflated here or elsewhere. Lookups run top to bottom, and the first absent id ends the
   * labeled block and skips the constructor. As a result, the exception names only the first
   * missing view even when several are absent.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump: break missingId goes straight to the error path
    // after the block, so reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.cl_SavedNetworks;
      // Returns null when no view below rootView has this id. The result type is inferred from the
      // local variable, so a view with this id but a different class throws ClassCastException
      // here instead of taking the missing-view path.
      ConstraintLayout clSavedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (clSavedNetworks == null) {
        break missingId;
      }

      id = R.id.cl_wifi_section;
      // Views nested deeper are still found, because the search calls findViewById on each direct
      // child of the root, and that covers the child's whole subtree. If two subtrees contain the
      // same id, the match under the earliest direct child is returned.
      ConstraintLayout clWifiSection = ViewBindings.findChildViewById(rootView, id);
      if (clWifiSection == null) {
        break missingId;
      }

      id = R.id.conected_wifi_name;
      TextView conectedWifiName = ViewBindings.findChildViewById(rootView, id);
      if (conectedWifiName == null) {
        break missingId;
      }

      id = R.id.cv_connectedDevices;
      ConstraintLayout cvConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectedDevices == null) {
        break missingId;
      }

      id = R.id.cv_connectedNetwork;
      ConstraintLayout cvConnectedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectedNetwork == null) {
        break missingId;
      }

      id = R.id.cv_deviceInfo;
      ConstraintLayout cvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.cv_qrCode;
      ConstraintLayout cvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrCode == null) {
        break missingId;
      }

      id = R.id.cv_scanWifiQr;
      ConstraintLayout cvScanWifiQr = ViewBindings.findChildViewById(rootView, id);
      if (cvScanWifiQr == null) {
        break missingId;
      }

      id = R.id.cv_speedTest;
      ConstraintLayout cvSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (cvSpeedTest == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.homeNativeAdView;
      FrameLayout homeNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (homeNativeAdView == null) {
        break missingId;
      }

      id = R.id.ivConnectHotspot;
      ImageView ivConnectHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectHotspot == null) {
        break missingId;
      }

      id = R.id.ivConnectWifi;
      ImageView ivConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectWifi == null) {
        break missingId;
      }

      id = R.id.iv_connectedDevices;
      ImageView ivConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedDevices == null) {
        break missingId;
      }

      id = R.id.iv_connectedNetwork;
      ImageView ivConnectedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedNetwork == null) {
        break missingId;
      }

      id = R.id.iv_deviceInfo;
      ImageView ivDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceInfo == null) {
        break missingId;
      }

      id = R.id.iv_qrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_saved_networks;
      ImageView ivSavedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (ivSavedNetworks == null) {
        break missingId;
      }

      id = R.id.iv_scanWifiqrCode;
      ImageView ivScanWifiqrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanWifiqrCode == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_speedTest;
      ImageView ivSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedTest == null) {
        break missingId;
      }

      id = R.id.ll_network_name;
      LinearLayout llNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkName == null) {
        break missingId;
      }

      id = R.id.ll_network_selection;
      LinearLayout llNetworkSelection = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkSelection == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_icon;
      LinearLayout llNoWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiIcon == null) {
        break missingId;
      }

      id = R.id.lottie_premium;
      LottieAnimationView lottiePremium = ViewBindings.findChildViewById(rootView, id);
      if (lottiePremium == null) {
        break missingId;
      }

      // main is the root view, which a search among children would never return, so it is taken by
      // cast rather than looked up. No id is recorded for it, and a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rlt_no_wifi_details_section;
      ConstraintLayout rltNoWifiDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (rltNoWifiDetailsSection == null) {
        break missingId;
      }

      id = R.id.rlt_wifi_details_full_section;
      ConstraintLayout rltWifiDetailsFullSection = ViewBindings.findChildViewById(rootView, id);
      if (rltWifiDetailsFullSection == null) {
        break missingId;
      }

      // The order of lookups decides what gets reported. For example, if both svMain and
      // wifiSpeedVal are absent, the break fires at svMain and only that id appears in the
      // message.
      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tv_connectedDevices;
      TextView tvConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedDevices == null) {
        break missingId;
      }

      id = R.id.tv_connectedNetwork;
      TextView tvConnectedNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedNetwork == null) {
        break missingId;
      }

      id = R.id.tv_deviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_qrCode;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tv_SavedNetworks;
      TextView tvSavedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedNetworks == null) {
        break missingId;
      }

      id = R.id.tv_speedTest;
      TextView tvSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.tv_WifiqrCode;
      TextView tvWifiqrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiqrCode == null) {
        break missingId;
      }

      id = R.id.wifi_latency_val;
      TextView wifiLatencyVal = ViewBindings.findChildViewById(rootView, id);
      if (wifiLatencyVal == null) {
        break missingId;
      }

      id = R.id.wifi_ping_val;
      TextView wifiPingVal = ViewBindings.findChildViewById(rootView, id);
      if (wifiPingVal == null) {
        break missingId;
      }

      id = R.id.wifi_speed_val;
      TextView wifiSpeedVal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSpeedVal == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The root is cast again for the rootView
      // parameter, so rootView and main end up holding the same object.
      return new ActivityHomeBinding((ConstraintLayout) rootView, clSavedNetworks, clWifiSection,
          conectedWifiName, cvConnectedDevices, cvConnectedNetwork, cvDeviceInfo, cvQrCode,
          cvScanWifiQr, cvSpeedTest, guideline50, homeNativeAdView, ivConnectHotspot, ivConnectWifi,
          ivConnectedDevices, ivConnectedNetwork, ivDeviceInfo, ivQrCode, ivSavedNetworks,
          ivScanWifiqrCode, ivSettings, ivSpeedTest, llNetworkName, llNetworkSelection,
          llNoWifiIcon, lottiePremium, main, rltNoWifiDetailsSection, rltWifiDetailsFullSection,
          svMain, tvConnectedDevices, tvConnectedNetwork, tvDeviceInfo, tvQrCode, tvSavedNetworks,
          tvSpeedTest, tvWifiqrCode, wifiLatencyVal, wifiPingVal, wifiSpeedVal);
    }
    // id still holds the value from the failed lookup. getResourceName returns the form
    // "package:type/entry", for example "com.almevan.android:id/svMain".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field. The message is the
    // fixed prefix joined to the resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
