/*
 * Gives typed access to the eleven child views of the dialog_connect_network tree. inflate builds
 * the tree and passes its root to bind; bind looks up each child by id in declaration order and
 * hands them, with the root cast to ConstraintLayout, to the private constructor. A missing child
 * stops bind with a NullPointerException that names the failing id, and no object is built.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class DialogConnectNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several ids here are snake_case, so the layout ids differ from these camelCase field names:
   * this field uses id close, etWifiPassword uses et_wifi_password, and wifiPasswordVisibility
   * uses wifi_password_visibility.
   */
  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatEditText etWifiPassword;

  @NonNull
  public final AppCompatEditText etWifiSsid;

  @NonNull
  public final TextView hotspotCredentials;

  @NonNull
  public final AppCompatImageView ivEnableDisableProtection;

  @NonNull
  public final Guideline percent50;

  /**
   * The one RelativeLayout among the fields; its id is rlt_connect_wifi_network.
   */
  @NonNull
  public final RelativeLayout rltConnectWifiNetwork;

  @NonNull
  public final TextView tvOpenConnection;

  @NonNull
  public final TextView txtConnectWifiNetwork;

  @NonNull
  public final TextView txtShareQr;

  @NonNull
  public final AppCompatImageView wifiPasswordVisibility;

  /**
   * Private, reached only from bind after every lookup returned non-null, so each final field is
   * set once and never null.
   */
  private DialogConnectNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatEditText etWifiPassword,
      @NonNull AppCompatEditText etWifiSsid, @NonNull TextView hotspotCredentials,
      @NonNull AppCompatImageView ivEnableDisableProtection, @NonNull Guideline percent50,
      @NonNull RelativeLayout rltConnectWifiNetwork, @NonNull TextView tvOpenConnection,
      @NonNull TextView txtConnectWifiNetwork, @NonNull TextView txtShareQr,
      @NonNull AppCompatImageView wifiPasswordVisibility) {
    this.rootView = rootView;
    this.close = close;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.hotspotCredentials = hotspotCredentials;
    this.ivEnableDisableProtection = ivEnableDisableProtection;
    this.percent50 = percent50;
    this.rltConnectWifiNetwork = rltConnectWifiNetwork;
    this.tvOpenConnection = tvOpenConnection;
    this.txtConnectWifiNetwork = txtConnectWifiNetwork;
    this.txtShareQr = txtShareQr;
    this.wifiPasswordVisibility = wifiPasswordVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root has no layout params from a container until one is
   * added.
   */
  @NonNull
  public static DialogConnectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogConnectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attaching on it would return the
    // parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.dialog_connect_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the descendants of rootView, and casts rootView itself to ConstraintLayout at
   * the end, so passing any other kind of root throws ClassCastException once all lookups pass.
   */
  @NonNull
  public static DialogConnectNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break below jumps past the return to the throw at the end, leaving id set to the lookup
    // that found nothing.
    missingId: {
      id = R.id.close;
      // The generic lookup casts at this assignment, so a view with this id but a different class
      // fails with ClassCastException rather than the missing-view message.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      AppCompatEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      AppCompatEditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.hotspot_credentials;
      TextView hotspotCredentials = ViewBindings.findChildViewById(rootView, id);
      if (hotspotCredentials == null) {
        break missingId;
      }

      id = R.id.ivEnableDisableProtection;
      AppCompatImageView ivEnableDisableProtection = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableDisableProtection == null) {
        break missingId;
      }

      id = R.id.percent50;
      Guideline percent50 = ViewBindings.findChildViewById(rootView, id);
      if (percent50 == null) {
        break missingId;
      }

      id = R.id.rlt_connect_wifi_network;
      RelativeLayout rltConnectWifiNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rltConnectWifiNetwork == null) {
        break missingId;
      }

      id = R.id.tvOpenConnection;
      TextView tvOpenConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenConnection == null) {
        break missingId;
      }

      id = R.id.txt_connect_wifi_network;
      TextView txtConnectWifiNetwork = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectWifiNetwork == null) {
        break missingId;
      }

      id = R.id.txt_share_qr;
      TextView txtShareQr = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQr == null) {
        break missingId;
      }

      id = R.id.wifi_password_visibility;
      AppCompatImageView wifiPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordVisibility == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root cast happens here, after them.
      return new DialogConnectNetworkBinding((ConstraintLayout) rootView, close, etWifiPassword,
          etWifiSsid, hotspotCredentials, ivEnableDisableProtection, percent50,
          rltConnectWifiNetwork, tvOpenConnection, txtConnectWifiNetwork, txtShareQr,
          wifiPasswordVisibility);
    }
    // Example: if txt_share_qr is absent, ten lookups pass, id is R.id.txt_share_qr, and the
    // message ends with id/txt_share_qr; the final lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
