/*
 * Binds the content_main layout, a RelativeLayout holding a FrameLayout, a ScrollView, a
 * ProgressBar, a RecyclerView, a NonSwipeableViewPager, six RelativeLayouts, twelve ImageViews and
 * six TextViews. inflate builds the view tree and passes it to bind, which looks up all 29
 * required children in a fixed order and only then calls the private constructor. The first child
 * not found stops the search and is reported by resource name, so a returned binding has every
 * field set. All fields are final references into that one view tree, and nothing else is stored.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;
import com.almevan.android.ui.views.NonSwipeableViewPager;

public final class ContentMainBinding implements ViewBinding {
  /**
   * The view bind was given, kept with its cast type; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once by the constructor to a view that bind found under rootView, so
   * every field refers into the same tree that getRoot returns.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ScrollView addNetworkSection;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final ImageView btnConnected;

  @NonNull
  public final ImageView btnConnectedSelected;

  @NonNull
  public final ImageView btnHotspotSelected;

  @NonNull
  public final ImageView btnSpeed;

  @NonNull
  public final ImageView btnSpeedSelected;

  @NonNull
  public final ImageView btnToHotspot;

  @NonNull
  public final ImageView btnToWifi;

  @NonNull
  public final ImageView btnWifiSelected;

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
  public final ProgressBar pbAddNetworkSection;

  @NonNull
  public final RelativeLayout rltManuallyRegister;

  @NonNull
  public final RecyclerView rvAvailableNetworks;

  @NonNull
  public final ImageView scrollIconManualReg;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt5;

  @NonNull
  public final TextView txtAvailableNetworks;

  @NonNull
  public final TextView txtLoremIpsumManual;

  @NonNull
  public final TextView txtManuallyRegister;

  /**
   * Declared as NonSwipeableViewPager, so the layout's vp_home view must be that class or a
   * subclass; any other widget under that id makes the cast in bind fail.
   */
  @NonNull
  public final NonSwipeableViewPager vpHome;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list at the end of bind, since many parameters
   * share a type and a swap would still compile.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ScrollView addNetworkSection, @NonNull ImageView arrow1, @NonNull ImageView arrow4,
      @NonNull ImageView btnConnected, @NonNull ImageView btnConnectedSelected,
      @NonNull ImageView btnHotspotSelected, @NonNull ImageView btnSpeed,
      @NonNull ImageView btnSpeedSelected, @NonNull ImageView btnToHotspot,
      @NonNull ImageView btnToWifi, @NonNull ImageView btnWifiSelected,
      @NonNull RelativeLayout hint1, @NonNull RelativeLayout hint2, @NonNull RelativeLayout hint3,
      @NonNull RelativeLayout hint4, @NonNull RelativeLayout hint5, @NonNull ImageView ivOverlay,
      @NonNull ProgressBar pbAddNetworkSection, @NonNull RelativeLayout rltManuallyRegister,
      @NonNull RecyclerView rvAvailableNetworks, @NonNull ImageView scrollIconManualReg,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt5,
      @NonNull TextView txtAvailableNetworks, @NonNull TextView txtLoremIpsumManual,
      @NonNull TextView txtManuallyRegister, @NonNull NonSwipeableViewPager vpHome) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addNetworkSection = addNetworkSection;
    this.arrow1 = arrow1;
    this.arrow4 = arrow4;
    this.btnConnected = btnConnected;
    this.btnConnectedSelected = btnConnectedSelected;
    this.btnHotspotSelected = btnHotspotSelected;
    this.btnSpeed = btnSpeed;
    this.btnSpeedSelected = btnSpeedSelected;
    this.btnToHotspot = btnToHotspot;
    this.btnToWifi = btnToWifi;
    this.btnWifiSelected = btnWifiSelected;
    this.hint1 = hint1;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.hint4 = hint4;
    this.hint5 = hint5;
    this.ivOverlay = ivOverlay;
    this.pbAddNetworkSection = pbAddNetworkSection;
    this.rltManuallyRegister = rltManuallyRegister;
    this.rvAvailableNetworks = rvAvailableNetworks;
    this.scrollIconManualReg = scrollIconManualReg;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt5 = txt5;
    this.txtAvailableNetworks = txtAvailableNetworks;
    this.txtLoremIpsumManual = txtLoremIpsumManual;
    this.txtManuallyRegister = txtManuallyRegister;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View so callers can use layout-specific methods without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container to build layout params from, so the root's own
    // layout size attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back and is handed to
    // bind.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of inside inflate; parent is dereferenced, so a null parent
      // with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still holding the view that was not found.
    missingId: {
      id = R.id.adLayout;
      // findChildViewById is generic, so its result is cast to the declared type. If the view with
      // this id is a different widget, the cast throws ClassCastException instead of taking the
      // missing-id path.
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_network_section;
      ScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkSection == null) {
        break missingId;
      }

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

      id = R.id.btn_connected;
      ImageView btnConnected = ViewBindings.findChildViewById(rootView, id);
      if (btnConnected == null) {
        break missingId;
      }

      id = R.id.btn_connected_selected;
      ImageView btnConnectedSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectedSelected == null) {
        break missingId;
      }

      id = R.id.btn_hotspot_selected;
      ImageView btnHotspotSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnHotspotSelected == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      ImageView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_speed_selected;
      ImageView btnSpeedSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedSelected == null) {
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

      id = R.id.btn_wifi_selected;
      ImageView btnWifiSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiSelected == null) {
        break missingId;
      }

      // The five hint panels are looked up one by one in sequence. If hint_2 and txt_3 were both
      // absent, the search would stop at hint_2 and only that name would be reported.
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

      id = R.id.pb_add_network_section;
      // The lookup is by id, not visibility, so a hidden or gone ProgressBar is still found.
      ProgressBar pbAddNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (pbAddNetworkSection == null) {
        break missingId;
      }

      id = R.id.rlt_manually_register;
      RelativeLayout rltManuallyRegister = ViewBindings.findChildViewById(rootView, id);
      if (rltManuallyRegister == null) {
        break missingId;
      }

      id = R.id.rv_available_networks;
      RecyclerView rvAvailableNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableNetworks == null) {
        break missingId;
      }

      id = R.id.scroll_icon_manual_reg;
      ImageView scrollIconManualReg = ViewBindings.findChildViewById(rootView, id);
      if (scrollIconManualReg == null) {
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

      id = R.id.txt_available_networks;
      TextView txtAvailableNetworks = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableNetworks == null) {
        break missingId;
      }

      id = R.id.txt_lorem_ipsum_manual;
      TextView txtLoremIpsumManual = ViewBindings.findChildViewById(rootView, id);
      if (txtLoremIpsumManual == null) {
        break missingId;
      }

      id = R.id.txt_manually_register;
      TextView txtManuallyRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtManuallyRegister == null) {
        break missingId;
      }

      id = R.id.vp_home;
      // vp_home is checked last, so it is reported only when all 28 earlier views are present.
      NonSwipeableViewPager vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ContentMainBinding((RelativeLayout) rootView, adLayout, addNetworkSection, arrow1,
          arrow4, btnConnected, btnConnectedSelected, btnHotspotSelected, btnSpeed,
          btnSpeedSelected, btnToHotspot, btnToWifi, btnWifiSelected, hint1, hint2, hint3, hint4,
          hint5, ivOverlay, pbAddNetworkSection, rltManuallyRegister, rvAvailableNetworks,
          scrollIconManualReg, txt2, txt3, txt5, txtAvailableNetworks, txtLoremIpsumManual,
          txtManuallyRegister, vpHome);
    }
    // getResourceName renders the int id in package:type/entry form, so the message names the id
    // entry of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the message tells which required view was absent; the exception type is the same for
    // every id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
