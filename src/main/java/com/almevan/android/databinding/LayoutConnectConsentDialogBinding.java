/*
 * Binds the connect-consent dialog layout: two image views, three inner RelativeLayout containers
 * and three text views are located beneath a RelativeLayout root, which is also exposed as
 * rltConsentDialogRoot. Callers either inflate through one of the two inflate methods or pass an
 * existing view to bind, and in each case bind performs the same sequence of lookups. The first id
 * that yields no view stops construction with a NullPointerException naming that resource, so a
 * binding object exists only when all eight children were found.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutConnectConsentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifIvShake;

  @NonNull
  public final ImageView ivQrIconConsent;

  @NonNull
  public final RelativeLayout rltConsentDialogRoot;

  /**
   * These nested containers are found by id inside the root; because the lookup searches only
   * descendants, they are always views other than rootView, unlike rltConsentDialogRoot.
   */
  @NonNull
  public final RelativeLayout rltConsentInner;

  @NonNull
  public final RelativeLayout rltNameNIcon;

  @NonNull
  public final RelativeLayout rltTapToConnect;

  @NonNull
  public final TextView txtSharingMessage;

  @NonNull
  public final TextView txtTapMessage;

  @NonNull
  public final TextView txtWifiName;

  private LayoutConnectConsentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifIvShake, @NonNull ImageView ivQrIconConsent,
      @NonNull RelativeLayout rltConsentDialogRoot, @NonNull RelativeLayout rltConsentInner,
      @NonNull RelativeLayout rltNameNIcon, @NonNull RelativeLayout rltTapToConnect,
      @NonNull TextView txtSharingMessage, @NonNull TextView txtTapMessage,
      @NonNull TextView txtWifiName) {
    this.rootView = rootView;
    this.gifIvShake = gifIvShake;
    this.ivQrIconConsent = ivQrIconConsent;
    this.rltConsentDialogRoot = rltConsentDialogRoot;
    this.rltConsentInner = rltConsentInner;
    this.rltNameNIcon = rltNameNIcon;
    this.rltTapToConnect = rltTapToConnect;
    this.txtSharingMessage = txtSharingMessage;
    this.txtTapMessage = txtTapMessage;
    this.txtWifiName = txtWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; addView then
    // attaches the view when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_connect_consent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectConsentDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // The lookups run in a fixed order, so if several views are missing the error reports the
      // earliest, starting with gif_iv_shake and ending with txt_wifi_name.
      id = R.id.gif_iv_shake;
      ImageView gifIvShake = ViewBindings.findChildViewById(rootView, id);
      if (gifIvShake == null) {
        break missingId;
      }

      id = R.id.iv_qr_icon_consent;
      ImageView ivQrIconConsent = ViewBindings.findChildViewById(rootView, id);
      if (ivQrIconConsent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById does not match rootView
      // itself; a root of another type throws a ClassCastException here.
      RelativeLayout rltConsentDialogRoot = (RelativeLayout) rootView;

      id = R.id.rlt_consent_inner;
      // The generic lookup casts the found view to RelativeLayout, so a view with this id but of
      // another type fails with a ClassCastException, not the missing-view error.
      RelativeLayout rltConsentInner = ViewBindings.findChildViewById(rootView, id);
      if (rltConsentInner == null) {
        break missingId;
      }

      id = R.id.rlt_name_n_icon;
      RelativeLayout rltNameNIcon = ViewBindings.findChildViewById(rootView, id);
      if (rltNameNIcon == null) {
        break missingId;
      }

      id = R.id.rlt_tap_to_connect;
      RelativeLayout rltTapToConnect = ViewBindings.findChildViewById(rootView, id);
      if (rltTapToConnect == null) {
        break missingId;
      }

      id = R.id.txt_sharing_message;
      TextView txtSharingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSharingMessage == null) {
        break missingId;
      }

      id = R.id.txt_tap_message;
      TextView txtTapMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtTapMessage == null) {
        break missingId;
      }

      id = R.id.txt_wifi_name;
      TextView txtWifiName = ViewBindings.findChildViewById(rootView, id);
      if (txtWifiName == null) {
        break missingId;
      }

      return new LayoutConnectConsentDialogBinding((RelativeLayout) rootView, gifIvShake,
          ivQrIconConsent, rltConsentDialogRoot, rltConsentInner, rltNameNIcon, rltTapToConnect,
          txtSharingMessage, txtTapMessage, txtWifiName);
    }
    // The id left by the failed step is turned into its resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
