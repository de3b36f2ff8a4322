/*
 * Binds the dialog_hotspot layout, a ConstraintLayout holding two EditTexts, five TextViews, two
 * ImageViews, two RelativeLayouts and a Guideline. inflate creates the view tree and passes it to
 * bind. bind looks up the twelve required children in a fixed order and builds the binding only if
 * all of them are found. The first absent view ends the search and is reported by resource name,
 * so the returned binding never has a null field.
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

public final class DialogHotspotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etHotspotPassword;

  @NonNull
  public final EditText etHotspotSsid;

  @NonNull
  public final TextView hotspotCredentials;

  @NonNull
  public final ImageView hotspotPasswordVisibility;

  /**
   * Declared as RelativeLayout, so the layout's iv_qr_hotspot view must be a RelativeLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout ivQrHotspot;

  /**
   * Declared as TextView, so the view under iv_share_hotspot must be a TextView or a subclass,
   * whatever its id suggests.
   */
  @NonNull
  public final TextView ivShareHotspot;

  /**
   * A ConstraintLayout Guideline is itself a View, so it is found and held like any other child.
   */
  @NonNull
  public final Guideline percent50;

  @NonNull
  public final RelativeLayout rltShareLinkHotspot;

  @NonNull
  public final TextView txtShareLinkHotspot;

  @NonNull
  public final TextView txtShareQr;

  @NonNull
  public final TextView txtShareQrWifi;

  /**
   * Private; bind is the only caller and supplies all twelve views in declaration order.
   */
  private DialogHotspotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull EditText etHotspotPassword, @NonNull EditText etHotspotSsid,
      @NonNull TextView hotspotCredentials, @NonNull ImageView hotspotPasswordVisibility,
      @NonNull RelativeLayout ivQrHotspot, @NonNull TextView ivShareHotspot,
      @NonNull Guideline percent50, @NonNull RelativeLayout rltShareLinkHotspot,
      @NonNull TextView txtShareLinkHotspot, @NonNull TextView txtShareQr,
      @NonNull TextView txtShareQrWifi) {
    this.rootView = rootView;
    this.close = close;
    this.etHotspotPassword = etHotspotPassword;
    this.etHotspotSsid = etHotspotSsid;
    this.hotspotCredentials = hotspotCredentials;
    this.hotspotPasswordVisibility = hotspotPasswordVisibility;
    this.ivQrHotspot = ivQrHotspot;
    this.ivShareHotspot = ivShareHotspot;
    this.percent50 = percent50;
    this.rltShareLinkHotspot = rltShareLinkHotspot;
    this.txtShareLinkHotspot = txtShareLinkHotspot;
    this.txtShareQr = txtShareQr;
    this.txtShareQrWifi = txtShareQrWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout, typed as such, that bind received.
    return rootView;
  }

  @NonNull
  public static DialogHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind. parent only lends
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotspotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_hotspot_password;
      // The generic result is cast to EditText, so a plain TextView under this id would throw
      // ClassCastException rather than report a missing view.
      EditText etHotspotPassword = ViewBindings.findChildViewById(rootView, id);
      if (etHotspotPassword == null) {
        break missingId;
      }

      id = R.id.et_hotspot_ssid;
      EditText etHotspotSsid = ViewBindings.findChildViewById(rootView, id);
      if (etHotspotSsid == null) {
        break missingId;
      }

      id = R.id.hotspot_credentials;
      TextView hotspotCredentials = ViewBindings.findChildViewById(rootView, id);
      if (hotspotCredentials == null) {
        break missingId;
      }

      id = R.id.hotspot_password_visibility;
      ImageView hotspotPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (hotspotPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.iv_qr_hotspot;
      RelativeLayout ivQrHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivQrHotspot == null) {
        break missingId;
      }

      id = R.id.iv_share_hotspot;
      TextView ivShareHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivShareHotspot == null) {
        break missingId;
      }

      id = R.id.percent50;
      Guideline percent50 = ViewBindings.findChildViewById(rootView, id);
      if (percent50 == null) {
        break missingId;
      }

      id = R.id.rlt_share_link_hotspot;
      RelativeLayout rltShareLinkHotspot = ViewBindings.findChildViewById(rootView, id);
      if (rltShareLinkHotspot == null) {
        break missingId;
      }

      id = R.id.txt_share_link_hotspot;
      TextView txtShareLinkHotspot = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLinkHotspot == null) {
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

      // Reached only after all twelve lookups succeed; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogHotspotBinding((ConstraintLayout) rootView, close, etHotspotPassword,
          etHotspotSsid, hotspotCredentials, hotspotPasswordVisibility, ivQrHotspot, ivShareHotspot,
          percent50, rltShareLinkHotspot, txtShareLinkHotspot, txtShareQr, txtShareQrWifi);
    }
    // For example, if et_hotspot_ssid is absent, id still holds that value here and the message
    // ends with its full resource name; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
