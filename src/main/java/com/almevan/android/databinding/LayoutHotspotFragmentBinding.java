/*
 * Binds the layout_hotspot_fragment layout, holding its root RelativeLayout and fourteen child
 * views as final fields: two EditTexts, five ImageViews, three TextViews, two LinearLayouts and
 * two RelativeLayouts. Either inflate overload leads to bind. bind resolves each id beneath the
 * root in a fixed order and constructs the binding only if all fourteen exist; otherwise it throws
 * and names the first id it could not find. The binding does not change after construction and
 * shares no state with other instances.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutHotspotFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the field is private, so callers reach the root only through that
   * RelativeLayout-typed accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDetailDialog;

  @NonNull
  public final EditText etHotspotPassword;

  @NonNull
  public final EditText etHotspotSsid;

  @NonNull
  public final TextView hotspotCredentials;

  @NonNull
  public final LinearLayout hotspotDetailDialogLayout;

  @NonNull
  public final RelativeLayout hotspotFirstCard;

  @NonNull
  public final ImageView hotspotPasswordVisibility;

  @NonNull
  public final ImageView ivQrHotspot;

  @NonNull
  public final ImageView ivShakeHotspot;

  @NonNull
  public final ImageView ivShareHotspot;

  @NonNull
  public final LinearLayout llHotspotName;

  @NonNull
  public final RelativeLayout rltShareLinkHotspot;

  @NonNull
  public final TextView txtHotspotName;

  @NonNull
  public final TextView txtShareLinkHotspot;

  /**
   * Called solely from bind once every lookup has returned a view, so each final field is set to a
   * non-null reference exactly once.
   */
  private LayoutHotspotFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDetailDialog, @NonNull EditText etHotspotPassword,
      @NonNull EditText etHotspotSsid, @NonNull TextView hotspotCredentials,
      @NonNull LinearLayout hotspotDetailDialogLayout, @NonNull RelativeLayout hotspotFirstCard,
      @NonNull ImageView hotspotPasswordVisibility, @NonNull ImageView ivQrHotspot,
      @NonNull ImageView ivShakeHotspot, @NonNull ImageView ivShareHotspot,
      @NonNull LinearLayout llHotspotName, @NonNull RelativeLayout rltShareLinkHotspot,
      @NonNull TextView txtHotspotName, @NonNull TextView txtShareLinkHotspot) {
    this.rootView = rootView;
    this.closeDetailDialog = closeDetailDialog;
    this.etHotspotPassword = etHotspotPassword;
    this.etHotspotSsid = etHotspotSsid;
    this.hotspotCredentials = hotspotCredentials;
    this.hotspotDetailDialogLayout = hotspotDetailDialogLayout;
    this.hotspotFirstCard = hotspotFirstCard;
    this.hotspotPasswordVisibility = hotspotPasswordVisibility;
    this.ivQrHotspot = ivQrHotspot;
    this.ivShakeHotspot = ivShakeHotspot;
    this.ivShareHotspot = ivShareHotspot;
    this.llHotspotName = llHotspotName;
    this.rltShareLinkHotspot = rltShareLinkHotspot;
    this.txtHotspotName = txtHotspotName;
    this.txtShareLinkHotspot = txtShareLinkHotspot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotspotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no container, so the root is not attached and its XML layout parameters are not tied to
    // any parent type; adding getRoot() to a view tree is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotspotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never handed to LayoutInflater; parent only informs the layout parameters, and
    // adding happens below when requested.
    View root = inflater.inflate(R.layout.layout_hotspot_fragment, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, before any view
    // is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, an attached root stays inside parent even though no binding is returned.
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root; the cast in the return throws a
   * ClassCastException for any other view type, though only after all fourteen lookups succeed.
   */
  @NonNull
  public static LayoutHotspotFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each miss breaks from this block straight to the throw, with id holding the failed lookup.
    // For example, if et_hotspot_ssid is absent, close_detail_dialog and et_hotspot_password are
    // found, the third lookup breaks out, and the last eleven are never searched. If several views
    // are absent, only the earliest in this order is named.
    missingId: {
      id = R.id.close_detail_dialog;
      ImageView closeDetailDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDetailDialog == null) {
        break missingId;
      }

      id = R.id.et_hotspot_password;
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

      id = R.id.hotspot_detail_dialog_layout;
      LinearLayout hotspotDetailDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotspotDetailDialogLayout == null) {
        break missingId;
      }

      id = R.id.hotspot_first_card;
      RelativeLayout hotspotFirstCard = ViewBindings.findChildViewById(rootView, id);
      if (hotspotFirstCard == null) {
        break missingId;
      }

      id = R.id.hotspot_password_visibility;
      ImageView hotspotPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (hotspotPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.iv_qr_hotspot;
      ImageView ivQrHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivQrHotspot == null) {
        break missingId;
      }

      id = R.id.iv_shake_hotspot;
      ImageView ivShakeHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivShakeHotspot == null) {
        break missingId;
      }

      id = R.id.iv_share_hotspot;
      ImageView ivShareHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivShareHotspot == null) {
        break missingId;
      }

      id = R.id.ll_hotspot_name;
      LinearLayout llHotspotName = ViewBindings.findChildViewById(rootView, id);
      if (llHotspotName == null) {
        break missingId;
      }

      id = R.id.rlt_share_link_hotspot;
      RelativeLayout rltShareLinkHotspot = ViewBindings.findChildViewById(rootView, id);
      if (rltShareLinkHotspot == null) {
        break missingId;
      }

      id = R.id.txt_hotspot_name;
      TextView txtHotspotName = ViewBindings.findChildViewById(rootView, id);
      if (txtHotspotName == null) {
        break missingId;
      }

      id = R.id.txt_share_link_hotspot;
      TextView txtShareLinkHotspot = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLinkHotspot == null) {
        break missingId;
      }

      // Runs only after all fourteen checks passed, so none of the arguments is null.
      return new LayoutHotspotFragmentBinding((RelativeLayout) rootView, closeDetailDialog,
          etHotspotPassword, etHotspotSsid, hotspotCredentials, hotspotDetailDialogLayout,
          hotspotFirstCard, hotspotPasswordVisibility, ivQrHotspot, ivShakeHotspot, ivShareHotspot,
          llHotspotName, rltShareLinkHotspot, txtHotspotName, txtShareLinkHotspot);
    }
    // Gives the readable name of the failing id, e.g. "Missing required view with ID:
    // com.almevan.android:id/et_hotspot_ssid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
