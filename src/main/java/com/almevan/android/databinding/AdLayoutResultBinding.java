/*
 * Binds the native ad layout R.layout.ad_layout_result, whose root is a LinearLayout, and exposes
 * eleven required descendants as typed fields. inflate inflates the layout without attaching it,
 * optionally adds it to a parent, and calls bind. bind looks each id up in a fixed order, breaks
 * out on the first null, and throws with that id's resource name. adMedia is typed as the Google
 * Mobile Ads MediaView, so the view with that id must be of that class or the typed lookup fails.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.almevan.android.R;

/**
 * The root here is a LinearLayout and no field aliases it. adNativeLayout and mediaContainer are
 * separate ConstraintLayout descendants found by id.
 */
public final class AdLayoutResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final LinearLayout adDesLayout;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final LinearLayout adIconContainer;

  @NonNull
  public final RelativeLayout adIconLayout;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ConstraintLayout adNativeLayout;

  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final TextView tvAdAttribution;

  /**
   * Several parameters share a type: three TextViews, two ConstraintLayouts, and two LinearLayouts
   * besides rootView. The argument order in bind must therefore match this list exactly.
   */
  private AdLayoutResultBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull LinearLayout adDesLayout,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull LinearLayout adIconContainer, @NonNull RelativeLayout adIconLayout,
      @NonNull MediaView adMedia, @NonNull ConstraintLayout adNativeLayout,
      @NonNull ConstraintLayout mediaContainer, @NonNull TextView tvAdAttribution) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adDesLayout = adDesLayout;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adIconContainer = adIconContainer;
    this.adIconLayout = adIconLayout;
    this.adMedia = adMedia;
    this.adNativeLayout = adNativeLayout;
    this.mediaContainer = mediaContainer;
    this.tvAdAttribution = tvAdAttribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLayoutResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is this layout's own LinearLayout. A parent, if given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.ad_layout_result, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // a later missing-view failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLayoutResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_des_layout;
      LinearLayout adDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (adDesLayout == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_icon_container;
      LinearLayout adIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (adIconContainer == null) {
        break missingId;
      }

      id = R.id.ad_icon_layout;
      RelativeLayout adIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (adIconLayout == null) {
        break missingId;
      }

      id = R.id.ad_media;
      // A view with this id but a class other than MediaView makes the generic lookup throw
      // ClassCastException here instead of breaking to the missing-view path.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_native_layout;
      ConstraintLayout adNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (adNativeLayout == null) {
        break missingId;
      }

      id = R.id.media_container;
      ConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.tv_ad_attribution;
      TextView tvAdAttribution = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAttribution == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The LinearLayout cast throws
      // ClassCastException if the root has another type.
      return new AdLayoutResultBinding((LinearLayout) rootView, adBody, adCallToAction, adDesLayout,
          adHeadline, adIcon, adIconContainer, adIconLayout, adMedia, adNativeLayout,
          mediaContainer, tvAdAttribution);
    }
    // id still holds the first failing id, for example R.id.ad_icon when the first four lookups
    // succeed. getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
