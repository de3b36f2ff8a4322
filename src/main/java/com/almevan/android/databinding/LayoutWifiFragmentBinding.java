/*
 * Binds the Wi-Fi screen layout to typed fields. These cover a saved-network list, an add-network
 * card, a credentials area with a password field and visibility toggle, share and QR controls, and
 * a details panel with speed, ping and latency values. Both inflate overloads build the tree from
 * R.layout.layout_wifi_fragment and pass its root to bind. bind resolves the children in
 * alphabetical order of their ids and constructs the binding only when all of them are present;
 * otherwise it throws, naming the first view that is absent. All fields are final and set once in
 * the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardLayoutAddNetworks;

  @NonNull
  public final ImageView closeDetailDialog;

  @NonNull
  public final TextView conectedWifiName;

  /**
   * Declared as EditText, so bind throws ClassCastException if et_network_password names a plain
   * TextView or any other class.
   */
  @NonNull
  public final EditText etNetworkPassword;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivShakeWifi;

  @NonNull
  public final LinearLayout llNetworkName;

  @NonNull
  public final LinearLayout llNoWifiIcon;

  @NonNull
  public final TextView networkNameCredentials;

  @NonNull
  public final ImageView passwordVisibility;

  @NonNull
  public final RelativeLayout rltAddNew;

  @NonNull
  public final RelativeLayout rltNetworkCredentials;

  @NonNull
  public final RelativeLayout rltNoWifiDetailsSection;

  @NonNull
  public final RelativeLayout rltShareLink;

  @NonNull
  public final RelativeLayout rltWifiDetailsFullSection;

  @NonNull
  public final RelativeLayout rltWifiDetailsSection;

  @NonNull
  public final RecyclerView rvSavedNetworks;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final TextView txtAddNew;

  @NonNull
  public final TextView txtShareLink;

  /**
   * A LinearLayout in this same tree, found by the same child lookup as every other field.
   */
  @NonNull
  public final LinearLayout wifiDetailDialogLayout;

  @NonNull
  public final TextView wifiLatencyVal;

  @NonNull
  public final TextView wifiPingVal;

  @NonNull
  public final TextView wifiSpeedVal;

  /**
   * Private, so instances come only from bind, where each argument has already been checked as
   * non-null and found under the same root.
   */
  private LayoutWifiFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardLayoutAddNetworks, @NonNull ImageView closeDetailDialog,
      @NonNull TextView conectedWifiName, @NonNull EditText etNetworkPassword,
      @NonNull ImageView ivQr, @NonNull ImageView ivShakeWifi,
      @NonNull LinearLayout llNetworkName, @NonNull LinearLayout llNoWifiIcon,
      @NonNull TextView networkNameCredentials, @NonNull ImageView passwordVisibility,
      @NonNull RelativeLayout rltAddNew, @NonNull RelativeLayout rltNetworkCredentials,
      @NonNull RelativeLayout rltNoWifiDetailsSection, @NonNull RelativeLayout rltShareLink,
      @NonNull RelativeLayout rltWifiDetailsFullSection,
      @NonNull RelativeLayout rltWifiDetailsSection, @NonNull RecyclerView rvSavedNetworks,
      @NonNull ImageView scrollIcon, @NonNull TextView txtAddNew, @NonNull TextView txtShareLink,
      @NonNull LinearLayout wifiDetailDialogLayout, @NonNull TextView wifiLatencyVal,
      @NonNull TextView wifiPingVal, @NonNull TextView wifiSpeedVal) {
    this.rootView = rootView;
    this.cardLayoutAddNetworks = cardLayoutAddNetworks;
    this.closeDetailDialog = closeDetailDialog;
    this.conectedWifiName = conectedWifiName;
    this.etNetworkPassword = etNetworkPassword;
    this.ivQr = ivQr;
    this.ivShakeWifi = ivShakeWifi;
    this.llNetworkName = llNetworkName;
    this.llNoWifiIcon = llNoWifiIcon;
    this.networkNameCredentials = networkNameCredentials;
    this.passwordVisibility = passwordVisibility;
    this.rltAddNew = rltAddNew;
    this.rltNetworkCredentials = rltNetworkCredentials;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltShareLink = rltShareLink;
    this.rltWifiDetailsFullSection = rltWifiDetailsFullSection;
    this.rltWifiDetailsSection = rltWifiDetailsSection;
    this.rvSavedNetworks = rvSavedNetworks;
    this.scrollIcon = scrollIcon;
    this.txtAddNew = txtAddNew;
    this.txtShareLink = txtShareLink;
    this.wifiDetailDialogLayout = wifiDetailDialogLayout;
    this.wifiLatencyVal = wifiLatencyVal;
    this.wifiPingVal = wifiPingVal;
    this.wifiSpeedVal = wifiSpeedVal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root instead of the parent;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block while id still holds the id just searched, and the
    // code after the block turns it into the error message. Reordering these steps changes which
    // view is named when more than one is absent.
    missingId: {
      id = R.id.card_layout_add_networks;
      // The cast to CardView happens at this assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      CardView cardLayoutAddNetworks = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutAddNetworks == null) {
        break missingId;
      }

      id = R.id.close_detail_dialog;
      ImageView closeDetailDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDetailDialog == null) {
        break missingId;
      }

      id = R.id.conected_wifi_name;
      TextView conectedWifiName = ViewBindings.findChildViewById(rootView, id);
      if (conectedWifiName == null) {
        break missingId;
      }

      id = R.id.et_network_password;
      EditText etNetworkPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNetworkPassword == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_shake_wifi;
      ImageView ivShakeWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivShakeWifi == null) {
        break missingId;
      }

      id = R.id.ll_network_name;
      LinearLayout llNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkName == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_icon;
      LinearLayout llNoWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiIcon == null) {
        break missingId;
      }

      id = R.id.network_name_credentials;
      TextView networkNameCredentials = ViewBindings.findChildViewById(rootView, id);
      if (networkNameCredentials == null) {
        break missingId;
      }

      id = R.id.password_visibility;
      ImageView passwordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibility == null) {
        break missingId;
      }

      id = R.id.rlt_add_new;
      RelativeLayout rltAddNew = ViewBindings.findChildViewById(rootView, id);
      if (rltAddNew == null) {
        break missingId;
      }

      id = R.id.rlt_network_credentials;
      RelativeLayout rltNetworkCredentials = ViewBindings.findChildViewById(rootView, id);
      if (rltNetworkCredentials == null) {
        break missingId;
      }

      id = R.id.rlt_no_wifi_details_section;
      RelativeLayout rltNoWifiDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (rltNoWifiDetailsSection == null) {
        break missingId;
      }

      id = R.id.rlt_share_link;
      RelativeLayout rltShareLink = ViewBindings.findChildViewById(rootView, id);
      if (rltShareLink == null) {
        break missingId;
      }

      id = R.id.rlt_wifi_details_full_section;
      RelativeLayout rltWifiDetailsFullSection = ViewBindings.findChildViewById(rootView, id);
      if (rltWifiDetailsFullSection == null) {
        break missingId;
      }

      id = R.id.rlt_wifi_details_section;
      RelativeLayout rltWifiDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (rltWifiDetailsSection == null) {
        break missingId;
      }

      id = R.id.rv_saved_networks;
      RecyclerView rvSavedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedNetworks == null) {
        break missingId;
      }

      // LayoutVpnFragmentBottomsheetBinding also uses an id named scroll_icon; each binding
      // resolves it only within the tree passed to its own bind.
      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

      id = R.id.txt_add_new;
      TextView txtAddNew = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNew == null) {
        break missingId;
      }

      id = R.id.txt_share_link;
      TextView txtShareLink = ViewBindings.findChildViewById(rootView, id);
      if (txtShareLink == null) {
        break missingId;
      }

      id = R.id.wifi_detail_dialog_layout;
      LinearLayout wifiDetailDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetailDialogLayout == null) {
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

      // The root is cast only here, after all children are found; a root that is not a
      // RelativeLayout throws ClassCastException even though every lookup succeeded.
      return new LayoutWifiFragmentBinding((RelativeLayout) rootView, cardLayoutAddNetworks,
          closeDetailDialog, conectedWifiName, etNetworkPassword, ivQr, ivShakeWifi,
          llNetworkName, llNoWifiIcon, networkNameCredentials, passwordVisibility, rltAddNew,
          rltNetworkCredentials, rltNoWifiDetailsSection, rltShareLink, rltWifiDetailsFullSection,
          rltWifiDetailsSection, rvSavedNetworks, scrollIcon, txtAddNew, txtShareLink,
          wifiDetailDialogLayout, wifiLatencyVal, wifiPingVal, wifiSpeedVal);
    }
    // For example, a missing wifi_ping_val leaves id at R.id.wifi_ping_val, so the message ends
    // with package:id/wifi_ping_val.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
