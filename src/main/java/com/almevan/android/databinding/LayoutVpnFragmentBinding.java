/*
 * Binds the VPN screen layout to typed fields. Its root is a SlidingUpPanelLayout, and the fields
 * cover a power button, connection status, speed labels and values, a loading indicator and a
 * nested bottom-sheet binding. The inflate overloads build the tree from
 * R.layout.layout_vpn_fragment and pass its root to bind. bind checks the views in alphabetical
 * order of their ids and hands the included section to LayoutVpnFragmentBottomsheetBinding.bind.
 * It either returns a binding whose every field is non-null or throws with the resource name of
 * the first view it cannot find.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.almevan.android.R;

public final class LayoutVpnFragmentBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ScrollView addNetworkSection;

  @NonNull
  public final ImageView btnVpnPower;

  @NonNull
  public final ImageView ivConnectionSecured;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView lblDownload;

  @NonNull
  public final TextView lblUpload;

  @NonNull
  public final RelativeLayout rltConnectionSpeed;

  @NonNull
  public final RelativeLayout rltConnectionStatus;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView txtConnectionStatus;

  @NonNull
  public final TextView txtDownloadValue;

  @NonNull
  public final TextView txtUploadValue;

  @NonNull
  public final LayoutVpnFragmentBottomsheetBinding vpnLayout;

  @NonNull
  public final ProgressBar vpnLoading;

  private LayoutVpnFragmentBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull ScrollView addNetworkSection, @NonNull ImageView btnVpnPower,
      @NonNull ImageView ivConnectionSecured, @NonNull ImageView ivDownload,
      @NonNull ImageView ivUpload, @NonNull TextView lblDownload, @NonNull TextView lblUpload,
      @NonNull RelativeLayout rltConnectionSpeed, @NonNull RelativeLayout rltConnectionStatus,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView txtConnectionStatus,
      @NonNull TextView txtDownloadValue, @NonNull TextView txtUploadValue,
      @NonNull LayoutVpnFragmentBottomsheetBinding vpnLayout, @NonNull ProgressBar vpnLoading) {
    this.rootView = rootView;
    this.addNetworkSection = addNetworkSection;
    this.btnVpnPower = btnVpnPower;
    this.ivConnectionSecured = ivConnectionSecured;
    this.ivDownload = ivDownload;
    this.ivUpload = ivUpload;
    this.lblDownload = lblDownload;
    this.lblUpload = lblUpload;
    this.rltConnectionSpeed = rltConnectionSpeed;
    this.rltConnectionStatus = rltConnectionStatus;
    this.slidingLayout = slidingLayout;
    this.txtConnectionStatus = txtConnectionStatus;
    this.txtDownloadValue = txtDownloadValue;
    this.txtUploadValue = txtUploadValue;
    this.vpnLayout = vpnLayout;
    this.vpnLoading = vpnLoading;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVpnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVpnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs; the parent
    // only shapes its layout params. When attachToParent is true, the root is added afterwards.
    View root = inflater.inflate(R.layout.layout_vpn_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVpnFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null lookup breaks out with id still set to the view being searched, and the code
    // after the block reports that id. When several views are absent, only the earliest in this
    // sequence is named.
    missingId: {
      id = R.id.add_network_section;
      // The generic result of findChildViewById is cast to the declared type at this assignment. A
      // view with this id but of another class therefore fails with ClassCastException, not with
      // the missing-view error.
      ScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkSection == null) {
        break missingId;
      }

      id = R.id.btn_vpn_power;
      ImageView btnVpnPower = ViewBindings.findChildViewById(rootView, id);
      if (btnVpnPower == null) {
        break missingId;
      }

      id = R.id.iv_connection_secured;
      ImageView ivConnectionSecured = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionSecured == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.lbl_download;
      TextView lblDownload = ViewBindings.findChildViewById(rootView, id);
      if (lblDownload == null) {
        break missingId;
      }

      id = R.id.lbl_upload;
      TextView lblUpload = ViewBindings.findChildViewById(rootView, id);
      if (lblUpload == null) {
        break missingId;
      }

      id = R.id.rlt_connection_speed;
      RelativeLayout rltConnectionSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rltConnectionSpeed == null) {
        break missingId;
      }

      id = R.id.rlt_connection_status;
      RelativeLayout rltConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (rltConnectionStatus == null) {
        break missingId;
      }

      // The panel root cannot be found by a child lookup, so it is cast; if it is not a
      // SlidingUpPanelLayout, ClassCastException is thrown here.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.txt_connection_status;
      TextView txtConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionStatus == null) {
        break missingId;
      }

      id = R.id.txt_download_value;
      TextView txtDownloadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadValue == null) {
        break missingId;
      }

      id = R.id.txt_upload_value;
      TextView txtUploadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadValue == null) {
        break missingId;
      }

      id = R.id.vpnLayout;
      // Fetched as a plain View because only its presence is checked here; the nested bind below
      // resolves its children.
      View vpnLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpnLayout == null) {
        break missingId;
      }
      // If the included section lacks one of its own views, this throws its own
      // NullPointerException naming that view, before vpnLoading is checked.
      LayoutVpnFragmentBottomsheetBinding binding_vpnLayout = LayoutVpnFragmentBottomsheetBinding.bind(vpnLayout);

      id = R.id.vpnLoading;
      ProgressBar vpnLoading = ViewBindings.findChildViewById(rootView, id);
      if (vpnLoading == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same reference already held in
      // slidingLayout.
      return new LayoutVpnFragmentBinding((SlidingUpPanelLayout) rootView, addNetworkSection,
          btnVpnPower, ivConnectionSecured, ivDownload, ivUpload, lblDownload, lblUpload,
          rltConnectionSpeed, rltConnectionStatus, slidingLayout, txtConnectionStatus,
          txtDownloadValue, txtUploadValue, binding_vpnLayout, vpnLoading);
    }
    // For example, if iv_upload is absent, id still equals R.id.iv_upload here and the message
    // ends with package:id/iv_upload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
