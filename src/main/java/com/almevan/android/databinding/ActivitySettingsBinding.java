/*
 * Gives typed, final references to the views of the activity_settings layout, following the same
 * inflate-then-bind path as the other bindings. inflate builds the tree from
 * R.layout.activity_settings and passes its root to bind. bind looks up twenty-two children by id
 * in field order and builds the binding only when every one is present; the first null lookup ends
 * the search and produces a NullPointerException naming that view's resource. Unlike the other
 * fields, main is not looked up: it is the root itself, cast to ConstraintLayout, so the binding
 * holds that view twice, as rootView and as main.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConsentView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Set from rootView by a cast in bind rather than by a lookup, so it can never be reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView navItemConsentIcon;

  @NonNull
  public final TextView navItemConsentTitle;

  @NonNull
  public final ImageView navItemEmailContactIcon;

  @NonNull
  public final TextView navItemEmailContactTitle;

  @NonNull
  public final ImageView navItemIcon;

  @NonNull
  public final ImageView navItemOurAppsIcon;

  @NonNull
  public final TextView navItemOurAppsTitle;

  @NonNull
  public final ImageView navItemRateUsIcon;

  @NonNull
  public final TextView navItemRateUsTitle;

  @NonNull
  public final TextView navItemTitle;

  @NonNull
  public final LinearLayout premiumBtn;

  @NonNull
  public final ConstraintLayout rltEmailContact;

  @NonNull
  public final ConstraintLayout rltLanguage;

  @NonNull
  public final ConstraintLayout rltOurApps;

  @NonNull
  public final ConstraintLayout rltRateUs;

  @NonNull
  public final FrameLayout settingsNativeAdView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView versionName;

  /**
   * Called only from bind once all twenty-two lookups have succeeded; rootView and main receive
   * the same view.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConsentView, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout main,
      @NonNull ImageView navItemConsentIcon, @NonNull TextView navItemConsentTitle,
      @NonNull ImageView navItemEmailContactIcon, @NonNull TextView navItemEmailContactTitle,
      @NonNull ImageView navItemIcon, @NonNull ImageView navItemOurAppsIcon,
      @NonNull TextView navItemOurAppsTitle, @NonNull ImageView navItemRateUsIcon,
      @NonNull TextView navItemRateUsTitle, @NonNull TextView navItemTitle,
      @NonNull LinearLayout premiumBtn, @NonNull ConstraintLayout rltEmailContact,
      @NonNull ConstraintLayout rltLanguage, @NonNull ConstraintLayout rltOurApps,
      @NonNull ConstraintLayout rltRateUs, @NonNull FrameLayout settingsNativeAdView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvSettings,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.clConsentView = clConsentView;
    this.clMain = clMain;
    this.ivBack = ivBack;
    this.main = main;
    this.navItemConsentIcon = navItemConsentIcon;
    this.navItemConsentTitle = navItemConsentTitle;
    this.navItemEmailContactIcon = navItemEmailContactIcon;
    this.navItemEmailContactTitle = navItemEmailContactTitle;
    this.navItemIcon = navItemIcon;
    this.navItemOurAppsIcon = navItemOurAppsIcon;
    this.navItemOurAppsTitle = navItemOurAppsTitle;
    this.navItemRateUsIcon = navItemRateUsIcon;
    this.navItemRateUsTitle = navItemRateUsTitle;
    this.navItemTitle = navItemTitle;
    this.premiumBtn = premiumBtn;
    this.rltEmailContact = rltEmailContact;
    this.rltLanguage = rltLanguage;
    this.rltOurApps = rltOurApps;
    this.rltRateUs = rltRateUs;
    this.settingsNativeAdView = settingsNativeAdView;
    this.toolbar = toolbar;
    this.tvSettings = tvSettings;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, identical to main.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the root by hand keeps the parent's
    // layout params on the root while leaving attachment to the flag. When the flag is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if it throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this labeled block to the throw after it, leaving id on the
    // view that failed; only a full pass reaches the return.
    missingId: {
      // Lookups run in field order, so when several views are absent the one reported is the
      // earliest: with both cl_main and toolbar gone, only cl_main is named.
      id = R.id.cl_consent_view;
      ConstraintLayout clConsentView = ViewBindings.findChildViewById(rootView, id);
      if (clConsentView == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // The ids ivBack, toolbar and tv_settings are also used by the saved-networks binding; this
      // does not clash because each lookup searches only the tree under rootView.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // main is taken from the root itself, so this cast happens between lookups: a root that is
      // not a ConstraintLayout throws ClassCastException here, before the nav_item lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Each nav item's icon and title are separate lookups, and either one missing fails the
      // whole bind.
      id = R.id.nav_item_consent_icon;
      ImageView navItemConsentIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemConsentIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_consent_title;
      TextView navItemConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemConsentTitle == null) {
        break missingId;
      }

      id = R.id.nav_item_email_contact_icon;
      ImageView navItemEmailContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemEmailContactIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_email_contact_title;
      TextView navItemEmailContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemEmailContactTitle == null) {
        break missingId;
      }

      id = R.id.nav_item_icon;
      ImageView navItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_our_apps_icon;
      ImageView navItemOurAppsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemOurAppsIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_our_apps_title;
      TextView navItemOurAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemOurAppsTitle == null) {
        break missingId;
      }

      id = R.id.nav_item_rate_us_icon;
      ImageView navItemRateUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemRateUsIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_rate_us_title;
      TextView navItemRateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemRateUsTitle == null) {
        break missingId;
      }

      id = R.id.nav_item_title;
      TextView navItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemTitle == null) {
        break missingId;
      }

      id = R.id.premium_btn;
      LinearLayout premiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn == null) {
        break missingId;
      }

      id = R.id.rlt_email_contact;
      ConstraintLayout rltEmailContact = ViewBindings.findChildViewById(rootView, id);
      if (rltEmailContact == null) {
        break missingId;
      }

      id = R.id.rlt_language;
      ConstraintLayout rltLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rltLanguage == null) {
        break missingId;
      }

      id = R.id.rlt_our_apps;
      ConstraintLayout rltOurApps = ViewBindings.findChildViewById(rootView, id);
      if (rltOurApps == null) {
        break missingId;
      }

      id = R.id.rlt_rate_us;
      ConstraintLayout rltRateUs = ViewBindings.findChildViewById(rootView, id);
      if (rltRateUs == null) {
        break missingId;
      }

      id = R.id.settingsNativeAdView;
      FrameLayout settingsNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (settingsNativeAdView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object as main, so this cast
      // cannot fail once the earlier one has passed.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, clConsentView, clMain, ivBack,
          main, navItemConsentIcon, navItemConsentTitle, navItemEmailContactIcon,
          navItemEmailContactTitle, navItemIcon, navItemOurAppsIcon, navItemOurAppsTitle,
          navItemRateUsIcon, navItemRateUsTitle, navItemTitle, premiumBtn, rltEmailContact,
          rltLanguage, rltOurApps, rltRateUs, settingsNativeAdView, toolbar, tvSettings,
          versionName);
    }
    // Reached only through a break. For a missing premium_btn, getResourceName gives a
    // package:type/entry name ending in id/premium_btn, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
