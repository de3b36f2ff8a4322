/*
 * Binds the bottom-sheet section of the VPN screen, a RelativeLayout root with a progress bar, a
 * RecyclerView of available countries, a scroll icon and two text views. LayoutVpnFragmentBinding
 * obtains it by passing the included view straight to bind, and the inflate overloads create it on
 * their own from R.layout.layout_vpn_fragment_bottomsheet. bind resolves each child by id and
 * throws, naming the first one absent, if any is missing.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutVpnFragmentBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbAvailableCountriesSection;

  @NonNull
  public final RecyclerView rvAvailableCountries;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final TextView txtByDefaultMessage;

  @NonNull
  public final TextView txtSelectRegion;

  private LayoutVpnFragmentBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbAvailableCountriesSection,
      @NonNull RecyclerView rvAvailableCountries, @NonNull ImageView scrollIcon,
      @NonNull TextView txtByDefaultMessage, @NonNull TextView txtSelectRegion) {
    this.rootView = rootView;
    this.pbAvailableCountriesSection = pbAvailableCountriesSection;
    this.rvAvailableCountries = rvAvailableCountries;
    this.scrollIcon = scrollIcon;
    this.txtByDefaultMessage = txtByDefaultMessage;
    this.txtSelectRegion = txtSelectRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVpnFragmentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVpnFragmentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params while attachToRoot stays
    // false, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_vpn_fragment_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVpnFragmentBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed. If both pb_available_countries_section
    // and txt_select_region are absent, only the first is reported, because checking stops there.
    missingId: {
      id = R.id.pb_available_countries_section;
      ProgressBar pbAvailableCountriesSection = ViewBindings.findChildViewById(rootView, id);
      if (pbAvailableCountriesSection == null) {
        break missingId;
      }

      id = R.id.rv_available_countries;
      RecyclerView rvAvailableCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableCountries == null) {
        break missingId;
      }

      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

      id = R.id.txt_by_default_message;
      TextView txtByDefaultMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtByDefaultMessage == null) {
        break missingId;
      }

      id = R.id.txt_select_region;
      TextView txtSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectRegion == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even after every child
      // was found.
      return new LayoutVpnFragmentBottomsheetBinding((RelativeLayout) rootView,
          pbAvailableCountriesSection, rvAvailableCountries, scrollIcon, txtByDefaultMessage,
          txtSelectRegion);
    }
    // getResourceName turns the numeric id into a readable name, such as package:id/scroll_icon,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
