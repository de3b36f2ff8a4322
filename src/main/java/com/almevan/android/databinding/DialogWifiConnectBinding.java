/*
 * Binds the dialog_wifi_connect layout, rooted in a ConstraintLayout, to typed fields. These cover
 * a close icon, SSID and password inputs, a password-visibility icon, a Guideline, two
 * RelativeLayout containers and five TextViews. inflate creates the view tree from the layout and
 * hands it to bind, which resolves the twelve required children one after another. The binding is
 * created only when every lookup succeeds. The first missing child stops the search and raises
 * NullPointerException naming it, so children after it are never checked.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class DialogWifiConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final TextView hotspotCredentials;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet it is required like the
   * rest: bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline percent50;

  @NonNull
  public final RelativeLayout rltConnectWifi;

  @NonNull
  public final RelativeLayout rltShareWifiQr;

  @NonNull
  public final TextView txtShareLinkHotspot;

  @NonNull
  public final TextView txtShareLinkWifi;

  @NonNull
  public final TextView txtShareQr;

  @NonNull
  public final TextView txtShareQrWifi;

  @NonNull
  public final ImageView wifiPasswordVisibility;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private DialogWifiConnectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull EditText etWifiPassword, @NonNull EditText etWifiSsid,
      @NonNull TextView hotspotCredentials, @NonNull Guideline percent50,
      @NonNull RelativeLayout rltConnectWifi, @NonNull RelativeLayout rltShareWifiQr,
      @NonNull TextView txtShareLinkHotspot, @NonNull TextView txtShareLinkWifi,
      @NonNull TextView txtShareQr, @NonNull TextView txtShareQrWifi,
      @NonNull ImageView wifiPasswordVisibility) {
    this.rootView = rootView;
    this.close = close;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.hotspotCredentials = hotspotCredentials;
    this.percent50 = percent50;
    this.rltConnectWifi = rltConnectWifi;
    this.rltShareWifiQr = rltShareWifiQr;
    this.txtShareLinkHotspot = txtShareLinkHotspot;
    this.txtShareLinkWifi = txtShareLinkWifi;
    this.txtShareQr = txtShareQr;
    this.txtShareQrWifi = txtShareQrWifi;
    this.wifiPasswordVisibility = wifiPasswordVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout_ attributes get no container to produce params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater to attach would make it return parent instead of the layout's root. So
    // attachToRoot stays false and the root is added by hand, which keeps bind receiving the
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiConnectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found. For example, if et_wifi_ssid is absent, close and
    // et_wifi_password pass and the message names et_wifi_ssid.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.hotspot_credentials;
      TextView hotspotCredentials = ViewBindings.findChildViewById(rootView, id);
      if (hotspotCredentials == null) {
        break missingId;
      }

      id = R.id.percent50;
      Guideline percent50 = ViewBindings.findChildViewById(rootView, id);
      if (percent50 == null) {
        break missingId;
      }

      id = R.id.rlt_connect_wifi;
      RelativeLayout rltConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (rltConnectWifi == null) {
        break missingId;
      }

      id = R.id.rlt_share_wifi_qr;
      RelativeLayout rltShareWifiQr = ViewBindings.findChildViewById(rootView, id);
      if (rltShareWifiQr == null) {
        break missingId;
      }

      id = R.id.txt_share_link_hotspot;
      TextView txtShareLinkHotspot = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLinkHotspot == null) {
        break missingId;
      }

      id = R.id.txt_share_link_wifi;
      TextView txtShareLinkWifi = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLinkWifi == null) {
        break missingId;
      }

      id = R.id.txt_share_qr;
      TextView txtShareQr = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQr == null) {
        break missingId;
      }

      id = R.id.txt_share_qr_wifi;
      TextView txtShareQrWifi = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQrWifi == null) {
        break missingId;
      }

      id = R.id.wifi_password_visibility;
      ImageView wifiPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordVisibility == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogWifiConnectBinding((ConstraintLayout) rootView, close, etWifiPassword,
          etWifiSsid, hotspotCredentials, percent50, rltConnectWifi, rltShareWifiQr,
          txtShareLinkHotspot, txtShareLinkWifi, txtShareQr, txtShareQrWifi, wifiPasswordVisibility);
    }
    // Resolves the numeric id to its full resource name for the exception text, so the failure
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
