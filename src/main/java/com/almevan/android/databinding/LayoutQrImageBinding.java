/*
 * Provides typed handles on the R.layout.layout_qr_image tree: one ImageView, one LinearLayout,
 * two inner RelativeLayouts and four TextViews under a RelativeLayout root. inflate creates the
 * tree, attaches it by hand if asked, and passes the root to bind. bind checks the eight child IDs
 * in order and builds the binding only when all are present; otherwise it reports the first one
 * that is missing. Fields are public and final and are never reassigned, so a binding stays tied
 * to the tree it was built from.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutQrImageBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot and typed as RelativeLayout to match the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPrintQrcodeImage;

  @NonNull
  public final LinearLayout llWifiText;

  @NonNull
  public final RelativeLayout rltPrintIvQr;

  @NonNull
  public final RelativeLayout rltPrintQrSection;

  @NonNull
  public final TextView txtCustomNote;

  @NonNull
  public final TextView txtPrintNetwork;

  @NonNull
  public final TextView txtPrintNetworkName;

  @NonNull
  public final TextView txtPrintScanInstructions;

  /**
   * Private: only bind calls this, after proving each argument non-null.
   */
  private LayoutQrImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPrintQrcodeImage, @NonNull LinearLayout llWifiText,
      @NonNull RelativeLayout rltPrintIvQr, @NonNull RelativeLayout rltPrintQrSection,
      @NonNull TextView txtCustomNote, @NonNull TextView txtPrintNetwork,
      @NonNull TextView txtPrintNetworkName, @NonNull TextView txtPrintScanInstructions) {
    this.rootView = rootView;
    this.ivPrintQrcodeImage = ivPrintQrcodeImage;
    this.llWifiText = llWifiText;
    this.rltPrintIvQr = rltPrintIvQr;
    this.rltPrintQrSection = rltPrintQrSection;
    this.txtCustomNote = txtCustomNote;
    this.txtPrintNetwork = txtPrintNetwork;
    this.txtPrintNetworkName = txtPrintNetworkName;
    this.txtPrintScanInstructions = txtPrintScanInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout parameters; the caller
    // decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root that bind needs rather
    // than parent. parent is used only for layout parameters here.
    View root = inflater.inflate(R.layout.layout_qr_image, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Lookups run in field order, and id is set before each one. If, say, ll_wifi_text and
    // txt_custom_note are both absent, the block exits at ll_wifi_text and that is the ID
    // reported.
    missingId: {
      id = R.id.iv_print_qrcode_image;
      // The search result is cast to ImageView on assignment; a view with this ID but of another
      // class throws ClassCastException instead of being reported as missing.
      ImageView ivPrintQrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrintQrcodeImage == null) {
        break missingId;
      }

      id = R.id.ll_wifi_text;
      LinearLayout llWifiText = ViewBindings.findChildViewById(rootView, id);
      if (llWifiText == null) {
        break missingId;
      }

      id = R.id.rlt_print_iv_qr;
      RelativeLayout rltPrintIvQr = ViewBindings.findChildViewById(rootView, id);
      if (rltPrintIvQr == null) {
        break missingId;
      }

      id = R.id.rlt_print_qr_section;
      RelativeLayout rltPrintQrSection = ViewBindings.findChildViewById(rootView, id);
      if (rltPrintQrSection == null) {
        break missingId;
      }

      id = R.id.txt_custom_note;
      TextView txtCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomNote == null) {
        break missingId;
      }

      id = R.id.txt_print_network;
      TextView txtPrintNetwork = ViewBindings.findChildViewById(rootView, id);
      if (txtPrintNetwork == null) {
        break missingId;
      }

      id = R.id.txt_print_network_name;
      TextView txtPrintNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (txtPrintNetworkName == null) {
        break missingId;
      }

      id = R.id.txt_print_scan_instructions;
      TextView txtPrintScanInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtPrintScanInstructions == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other type throws ClassCastException once all
      // eight lookups have passed.
      return new LayoutQrImageBinding((RelativeLayout) rootView, ivPrintQrcodeImage, llWifiText,
          rltPrintIvQr, rltPrintQrSection, txtCustomNote, txtPrintNetwork, txtPrintNetworkName,
          txtPrintScanInstructions);
    }
    // For example, a missing txt_custom_note yields "Missing required view with ID:
    // com.almevan.android:id/txt_custom_note".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return guarantee on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
