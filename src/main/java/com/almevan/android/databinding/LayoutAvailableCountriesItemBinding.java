/*
 * Binds one row of the available-countries list: the layout is inflated or taken as given, and
 * four image views and a text view are found by id beneath the root. The root itself is stored
 * twice, as the private root and as the public rltAvailableCountriesItemRoot. Both inflate
 * overloads route through bind, which throws a NullPointerException carrying the resource name of
 * the first id it cannot find.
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

public final class LayoutAvailableCountriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFavourite;

  @NonNull
  public final ImageView ivConnectedVpn;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivSignalStrength;

  /**
   * This is the same object as rootView; it is never looked up by id because it is the root
   * itself.
   */
  @NonNull
  public final RelativeLayout rltAvailableCountriesItemRoot;

  @NonNull
  public final TextView txtCountryName;

  private LayoutAvailableCountriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFavourite, @NonNull ImageView ivConnectedVpn,
      @NonNull ImageView ivCountryFlag, @NonNull ImageView ivSignalStrength,
      @NonNull RelativeLayout rltAvailableCountriesItemRoot, @NonNull TextView txtCountryName) {
    this.rootView = rootView;
    this.btnFavourite = btnFavourite;
    this.ivConnectedVpn = ivConnectedVpn;
    this.ivCountryFlag = ivCountryFlag;
    this.ivSignalStrength = ivSignalStrength;
    this.rltAvailableCountriesItemRoot = rltAvailableCountriesItemRoot;
    this.txtCountryName = txtCountryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvailableCountriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvailableCountriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards only if asked, so the parent
    // still supplies layout parameters; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_available_countries_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvailableCountriesItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // The order here decides which id the error names when more than one is absent:
      // btn_favourite is checked first and txt_country_name last.
      id = R.id.btn_favourite;
      ImageView btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.iv_connected_vpn;
      ImageView ivConnectedVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedVpn == null) {
        break missingId;
      }

      id = R.id.iv_country_flag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.iv_signal_strength;
      ImageView ivSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalStrength == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since findChildViewById looks only at
      // descendants; a root that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout rltAvailableCountriesItemRoot = (RelativeLayout) rootView;

      id = R.id.txt_country_name;
      TextView txtCountryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryName == null) {
        break missingId;
      }

      return new LayoutAvailableCountriesItemBinding((RelativeLayout) rootView, btnFavourite,
          ivConnectedVpn, ivCountryFlag, ivSignalStrength, rltAvailableCountriesItemRoot,
          txtCountryName);
    }
    // Converts the saved id to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
