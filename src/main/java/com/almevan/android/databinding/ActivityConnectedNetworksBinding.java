/*
 * View binding for the connected-networks screen: it inflates the activity_connected_networks
 * layout, finds its sixteen child views by resource ID and keeps them, together with the root, in
 * public final fields. Both inflate overloads end in bind, which is the only place an instance is
 * built. bind checks that each required view exists before calling the constructor, so every field
 * of a returned binding is non-null. If a view is missing, bind builds nothing and throws a
 * NullPointerException naming the first missing ID.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.almevan.android.R;

/**
 * The type Activity connected networks binding.
 */
public final class ActivityConnectedNetworksBinding implements ViewBinding {
  /**
   * Holds the inflated root and returns it from getRoot; bind also passes this same object as
   * main.
   */
  private final @NonNull ConstraintLayout rootView;

  /**
   * The Add network section.
   */
  public final @NonNull NestedScrollView addNetworkSection;

  /**
   * The Cl no data view.
   */
  public final @NonNull ConstraintLayout clNoDataView;

  /**
   * The Connected networks native ad view.
   */
  public final @NonNull FrameLayout connectedNetworksNativeAdView;

  /**
   * The Iv back.
   */
  public final @NonNull AppCompatImageView ivBack;

  /**
   * The Lottie no networks.
   */
  public final @NonNull LottieAnimationView lottieNoNetworks;

  /**
   * The Main.
   */
  public final @NonNull ConstraintLayout main;

  /**
   * The Pb add network section.
   */
  public final @NonNull ProgressBar pbAddNetworkSection;

  /**
   * The Rlt available items.
   */
  public final @NonNull RelativeLayout rltAvailableItems;

  /**
   * The Rlt manually register.
   */
  public final @NonNull RelativeLayout rltManuallyRegister;

  /**
   * The Rv available networks.
   */
  public final @NonNull RecyclerView rvAvailableNetworks;

  /**
   * The Scroll icon manual reg.
   */
  public final @NonNull ImageView scrollIconManualReg;

  /**
   * The Toolbar.
   */
  public final @NonNull ConstraintLayout toolbar;

  /**
   * The Tv no data.
   */
  public final @NonNull TextView tvNoData;

  /**
   * The Tv settings.
   */
  public final @NonNull TextView tvSettings;

  /**
   * The Txt available networks.
   */
  public final @NonNull TextView txtAvailableNetworks;

  /**
   * The Txt lorem ipsum manual.
   */
  public final @NonNull TextView txtLoremIpsumManual;

  /**
   * The Txt manually register.
   */
  public final @NonNull TextView txtManuallyRegister;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityConnectedNetworksBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView addNetworkSection, @NonNull ConstraintLayout clNoDataView,
      @NonNull FrameLayout connectedNetworksNativeAdView, @NonNull AppCompatImageView ivBack,
      @NonNull LottieAnimationView lottieNoNetworks, @NonNull ConstraintLayout main,
      @NonNull ProgressBar pbAddNetworkSection, @NonNull RelativeLayout rltAvailableItems,
      @NonNull RelativeLayout rltManuallyRegister, @NonNull RecyclerView rvAvailableNetworks,
      @NonNull ImageView scrollIconManualReg, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvNoData, @NonNull TextView tvSettings,
      @NonNull TextView txtAvailableNetworks, @NonNull TextView txtLoremIpsumManual,
      @NonNull TextView txtManuallyRegister) {
    this.rootView = rootView;
    this.addNetworkSection = addNetworkSection;
    this.clNoDataView = clNoDataView;
    this.connectedNetworksNativeAdView = connectedNetworksNativeAdView;
    this.ivBack = ivBack;
    this.lottieNoNetworks = lottieNoNetworks;
    // main is not looked up by ID; bind passes the cast root here, so main and rootView always
    // refer to the same view.
    this.main = main;
    this.pbAddNetworkSection = pbAddNetworkSection;
    this.rltAvailableItems = rltAvailableItems;
    this.rltManuallyRegister = rltManuallyRegister;
    this.rvAvailableNetworks = rvAvailableNetworks;
    this.scrollIconManualReg = scrollIconManualReg;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
    this.tvSettings = tvSettings;
    this.txtAvailableNetworks = txtAvailableNetworks;
    this.txtLoremIpsumManual = txtLoremIpsumManual;
    this.txtManuallyRegister = txtManuallyRegister;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity connected networks binding.
   *
   * @param inflater the inflater
   * @return the activity connected networks binding
   */
  @NonNull
  public static ActivityConnectedNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and the caller must
    // place it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity connected networks binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the activity connected networks binding
   */
  @NonNull
  public static ActivityConnectedNetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than the parent; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_connected_networks, parent, false);
    if (attachToParent) {
      // Attaching is a separate explicit step; a true attachToParent with a null parent would fail
      // here, so callers must supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a view bound directly, so both paths give
    // the same guarantees.
    return bind(root);
  }

  /**
   * Bind activity connected networks binding.
   *
   * @param rootView the root view
   * @return the activity connected networks binding
   */
  @NonNull
  public static ActivityConnectedNetworksBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the view that failed.
    // Checks run in field order and stop at the first miss: if add_network_section is found but
    // cl_noDataView is not, the second break fires and id is R.id.cl_noDataView.
    missingId: {
      id = R.id.add_network_section;
      // findChildViewById returns null when no view with this ID is found, and the null test turns
      // that into a break.
      NestedScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkSection == null) {
        break missingId;
      }

      id = R.id.cl_noDataView;
      ConstraintLayout clNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (clNoDataView == null) {
        break missingId;
      }

      id = R.id.connectedNetworksNativeAdView;
      FrameLayout connectedNetworksNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (connectedNetworksNativeAdView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lottie_no_networks;
      LottieAnimationView lottieNoNetworks = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoNetworks == null) {
        break missingId;
      }

      // The root itself is cast instead of searched for, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pb_add_network_section;
      ProgressBar pbAddNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (pbAddNetworkSection == null) {
        break missingId;
      }

      id = R.id.rlt_availableItems;
      RelativeLayout rltAvailableItems = ViewBindings.findChildViewById(rootView, id);
      if (rltAvailableItems == null) {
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

      // The target type comes from the assignment, so the view with ID toolbar must be a
      // ConstraintLayout; a view of another class with this ID would throw a ClassCastException,
      // not a missing-view error.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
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

      // Reached only when all sixteen lookups succeed; the root is cast again for the rootView
      // field and is the same object passed as main.
      return new ActivityConnectedNetworksBinding((ConstraintLayout) rootView, addNetworkSection,
          clNoDataView, connectedNetworksNativeAdView, ivBack, lottieNoNetworks, main,
          pbAddNetworkSection, rltAvailableItems, rltManuallyRegister, rvAvailableNetworks,
          scrollIconManualReg, toolbar, tvNoData, tvSettings, txtAvailableNetworks,
          txtLoremIpsumManual, txtManuallyRegister);
    }
    // Runs only after a break; it turns the saved numeric ID back into its full resource name so
    // the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException whose message ends with the
    // resource name, for example one ending in id/tv_no_data when that TextView is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
