/*
 * Holds typed references to the views of the layout_tutorial_activity layout, so callers can reach
 * them without doing their own id lookups. Both inflate overloads inflate that layout and hand the
 * new root to bind, and a caller that already has the inflated root can call bind directly. bind
 * resolves each required id, and the private constructor stores the results in final fields. If
 * any required view is absent, bind throws a NullPointerException naming the first missing id, so
 * a returned binding never has a null field. The root must be a RelativeLayout, and it serves both
 * as getRoot() and as rltTutorialMain.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

/**
 * Instances do not change once built: every field is final and assigned once in the constructor.
 * Because the constructor is private, bind is the only way to obtain one.
 */
public final class LayoutTutorialActivityBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot(). bind passes the same root object for this field and
   * for rltTutorialMain, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field corresponds to a layout id with its underscores dropped and the following
   * letter capitalised, so arrow1 comes from arrow_1 and txtAddNew from txt_add_new.
   */
  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final ImageView btnToHotspot;

  @NonNull
  public final ImageView btnToWifi;

  @NonNull
  public final CardView cardLayoutAddNetworks;

  @NonNull
  public final TextView conectedWifiName;

  /**
   * Typed as EditText, so the view found under et_network_password must be an EditText or a
   * subclass. Any other type fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditText etNetworkPassword;

  /**
   * hint1 through hint5 are all RelativeLayout views, and each is required separately; a layout
   * missing any one of them cannot be bound.
   */
  @NonNull
  public final RelativeLayout hint1;

  @NonNull
  public final RelativeLayout hint2;

  @NonNull
  public final RelativeLayout hint3;

  @NonNull
  public final RelativeLayout hint4;

  @NonNull
  public final RelativeLayout hint5;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llNetworkName;

  @NonNull
  public final LinearLayout llNoWifiIcon;

  @NonNull
  public final TextView networkNameCredentials;

  @NonNull
  public final ImageView passwordVisibility;

  @NonNull
  public final ProgressBar pbTutorial;

  @NonNull
  public final RelativeLayout rltAddNew;

  @NonNull
  public final RelativeLayout rltNetworkCredentials;

  @NonNull
  public final RelativeLayout rltNoWifiDetailsSection;

  @NonNull
  public final RelativeLayout rltSavedNetworkItemRoot;

  @NonNull
  public final RelativeLayout rltShareLink;

  /**
   * Not found by id like the others: bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout rltTutorialMain;

  @NonNull
  public final RelativeLayout rltWifiDetailsFullSection;

  @NonNull
  public final RelativeLayout rltWifiDetailsSection;

  @NonNull
  public final ImageView savedIvArrowIcon;

  @NonNull
  public final TextView savedNetworkTxtSsid;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt5;

  @NonNull
  public final TextView txtAddNew;

  @NonNull
  public final TextView txtShareLink;

  @NonNull
  public final TextView wifiLatencyVal;

  @NonNull
  public final TextView wifiPingVal;

  @NonNull
  public final TextView wifiSpeedVal;

  /**
   * Receives views that bind has already checked for null, in field order. Most parameters share a
   * type with others, so a swapped pair in the call from bind would still compile and silently
   * bind the wrong views.
   */
  private LayoutTutorialActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow1, @NonNull ImageView arrow4, @NonNull ImageView btnToHotspot,
      @NonNull ImageView btnToWifi, @NonNull CardView cardLayoutAddNetworks,
      @NonNull TextView conectedWifiName, @NonNull EditText etNetworkPassword,
      @NonNull RelativeLayout hint1, @NonNull RelativeLayout hint2, @NonNull RelativeLayout hint3,
      @NonNull RelativeLayout hint4, @NonNull RelativeLayout hint5, @NonNull ImageView ivOverlay,
      @NonNull ImageView ivQr, @NonNull LinearLayout llNetworkName,
      @NonNull LinearLayout llNoWifiIcon, @NonNull TextView networkNameCredentials,
      @NonNull ImageView passwordVisibility, @NonNull ProgressBar pbTutorial,
      @NonNull RelativeLayout rltAddNew, @NonNull RelativeLayout rltNetworkCredentials,
      @NonNull RelativeLayout rltNoWifiDetailsSection,
      @NonNull RelativeLayout rltSavedNetworkItemRoot, @NonNull RelativeLayout rltShareLink,
      @NonNull RelativeLayout rltTutorialMain, @NonNull RelativeLayout rltWifiDetailsFullSection,
      @NonNull RelativeLayout rltWifiDetailsSection, @NonNull ImageView savedIvArrowIcon,
      @NonNull TextView savedNetworkTxtSsid, @NonNull ImageView scrollIcon, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt5, @NonNull TextView txtAddNew,
      @NonNull TextView txtShareLink, @NonNull TextView wifiLatencyVal,
      @NonNull TextView wifiPingVal, @NonNull TextView wifiSpeedVal) {
    this.rootView = rootView;
    // Plain assignments with no checks of their own; the values are non-null only because bind is
    // the sole caller.
    this.arrow1 = arrow1;
    this.arrow4 = arrow4;
    this.btnToHotspot = btnToHotspot;
    this.btnToWifi = btnToWifi;
    this.cardLayoutAddNetworks = cardLayoutAddNetworks;
    this.conectedWifiName = conectedWifiName;
    this.etNetworkPassword = etNetworkPassword;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.hint4 = hint4;
    this.hint5 = hint5;
    this.ivOverlay = ivOverlay;
    this.ivQr = ivQr;
    this.llNetworkName = llNetworkName;
    this.llNoWifiIcon = llNoWifiIcon;
    this.networkNameCredentials = networkNameCredentials;
    this.passwordVisibility = passwordVisibility;
    this.pbTutorial = pbTutorial;
    this.rltAddNew = rltAddNew;
    this.rltNetworkCredentials = rltNetworkCredentials;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltSavedNetworkItemRoot = rltSavedNetworkItemRoot;
    this.rltShareLink = rltShareLink;
    this.rltTutorialMain = rltTutorialMain;
    this.rltWifiDetailsFullSection = rltWifiDetailsFullSection;
    this.rltWifiDetailsSection = rltWifiDetailsSection;
    this.savedIvArrowIcon = savedIvArrowIcon;
    this.savedNetworkTxtSsid = savedNetworkTxtSsid;
    this.scrollIcon = scrollIcon;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt5 = txt5;
    this.txtAddNew = txtAddNew;
    this.txtShareLink = txtShareLink;
    this.wifiLatencyVal = wifiLatencyVal;
    this.wifiPingVal = wifiPingVal;
    this.wifiSpeedVal = wifiSpeedVal;
  }

  /**
   * Fulfils the ViewBinding contract with the narrower RelativeLayout type, returning exactly the
   * view that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no container, the inflater cannot resolve
   * layout params declared on the layout's root, so those are dropped.
   */
  @NonNull
  public static LayoutTutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root rather than
    // parent, which is what bind needs. parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.layout_tutorial_activity, parent, false);
    // Attaching is done by hand instead, and addView is called on parent directly, so
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById on the given root. The method either
   * returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static LayoutTutorialActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere inside this labeled block skips the final constructor call and lands
    // on the error code after it, where id still holds the lookup that failed.
    missingId: {
      // Checks run in field order and stop at the first absence, so only one id is ever reported.
      // If both hint_3 and txt_5 were missing, the message would name hint_3, and txt_5 would
      // never be looked up.
      id = R.id.arrow_1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow_4;
      ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.btn_to_hotspot;
      ImageView btnToHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnToHotspot == null) {
        break missingId;
      }

      id = R.id.btn_to_wifi;
      ImageView btnToWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnToWifi == null) {
        break missingId;
      }

      id = R.id.card_layout_add_networks;
      CardView cardLayoutAddNetworks = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutAddNetworks == null) {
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

      id = R.id.hint_1;
      RelativeLayout hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint_2;
      RelativeLayout hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.hint_3;
      RelativeLayout hint3 = ViewBindings.findChildViewById(rootView, id);
      if (hint3 == null) {
        break missingId;
      }

      id = R.id.hint_4;
      RelativeLayout hint4 = ViewBindings.findChildViewById(rootView, id);
      if (hint4 == null) {
        break missingId;
      }

      id = R.id.hint_5;
      RelativeLayout hint5 = ViewBindings.findChildViewById(rootView, id);
      if (hint5 == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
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

      id = R.id.pb_tutorial;
      ProgressBar pbTutorial = ViewBindings.findChildViewById(rootView, id);
      if (pbTutorial == null) {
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

      id = R.id.rlt_saved_network_item_root;
      RelativeLayout rltSavedNetworkItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (rltSavedNetworkItemRoot == null) {
        break missingId;
      }

      id = R.id.rlt_share_link;
      RelativeLayout rltShareLink = ViewBindings.findChildViewById(rootView, id);
      if (rltShareLink == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout fails here
      // with a ClassCastException instead of the NullPointerException below, and only after every
      // earlier lookup has succeeded.
      RelativeLayout rltTutorialMain = (RelativeLayout) rootView;

      // Checks resume after the cast, and a missing view from here on is still reported through
      // the same break.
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

      id = R.id.saved_iv_arrow_icon;
      ImageView savedIvArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedIvArrowIcon == null) {
        break missingId;
      }

      id = R.id.saved_network_txt_ssid;
      TextView savedNetworkTxtSsid = ViewBindings.findChildViewById(rootView, id);
      if (savedNetworkTxtSsid == null) {
        break missingId;
      }

      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_5;
      TextView txt5 = ViewBindings.findChildViewById(rootView, id);
      if (txt5 == null) {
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

      // This second cast of the root cannot fail, because the same cast already succeeded when
      // rltTutorialMain was set.
      return new LayoutTutorialActivityBinding((RelativeLayout) rootView, arrow1, arrow4,
          btnToHotspot, btnToWifi, cardLayoutAddNetworks, conectedWifiName, etNetworkPassword,
          hint1, hint2, hint3, hint4, hint5, ivOverlay, ivQr, llNetworkName, llNoWifiIcon,
          networkNameCredentials, passwordVisibility, pbTutorial, rltAddNew, rltNetworkCredentials,
          rltNoWifiDetailsSection, rltSavedNetworkItemRoot, rltShareLink, rltTutorialMain,
          rltWifiDetailsFullSection, rltWifiDetailsSection, savedIvArrowIcon, savedNetworkTxtSsid,
          scrollIcon, txt2, txt3, txt5, txtAddNew, txtShareLink, wifiLatencyVal, wifiPingVal,
          wifiSpeedVal);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.almevan.android:id/arrow_1". The message therefore names the exact view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the exception always names one of the required ids checked
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
