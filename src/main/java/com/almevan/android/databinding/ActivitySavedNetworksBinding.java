/*
 * Gives typed, final references to the views of the activity_saved_networks layout so callers
 * reach them without their own id lookups. Either inflate overload builds the tree and passes its
 * root to bind. bind finds fifteen children by id in a fixed order and calls the private
 * constructor only once every one is present. If a lookup comes back null, bind stops at that view
 * and throws a NullPointerException naming its resource, so a binding never holds a null view. The
 * root itself must be a ConstraintLayout, since bind casts it.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.almevan.android.R;

public final class ActivitySavedNetworksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cardLayoutAddNetworks;

  @NonNull
  public final ConstraintLayout clNoDataView;

  @NonNull
  public final ImageView closeDetailDialog;

  @NonNull
  public final Guideline guideline56;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LottieAnimationView lottieNoNetworks;

  @NonNull
  public final RelativeLayout rltAddNew;

  @NonNull
  public final RecyclerView rvSavedNetworks;

  @NonNull
  public final FrameLayout savedNetworksNativeAdView;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView txtAddNew;

  @NonNull
  public final LinearLayout wifiDetailDialogLayout;

  /**
   * Only bind calls this, after all fifteen lookups have succeeded, so each field is set once to a
   * view inside rootView's tree.
   */
  private ActivitySavedNetworksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cardLayoutAddNetworks, @NonNull ConstraintLayout clNoDataView,
      @NonNull ImageView closeDetailDialog, @NonNull Guideline guideline56,
      @NonNull AppCompatImageView ivBack, @NonNull LottieAnimationView lottieNoNetworks,
      @NonNull RelativeLayout rltAddNew, @NonNull RecyclerView rvSavedNetworks,
      @NonNull FrameLayout savedNetworksNativeAdView, @NonNull ImageView scrollIcon,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvNoData, @NonNull TextView tvSettings,
      @NonNull TextView txtAddNew, @NonNull LinearLayout wifiDetailDialogLayout) {
    this.rootView = rootView;
    this.cardLayoutAddNetworks = cardLayoutAddNetworks;
    this.clNoDataView = clNoDataView;
    this.closeDetailDialog = closeDetailDialog;
    this.guideline56 = guideline56;
    this.ivBack = ivBack;
    this.lottieNoNetworks = lottieNoNetworks;
    this.rltAddNew = rltAddNew;
    this.rvSavedNetworks = rvSavedNetworks;
    this.savedNetworksNativeAdView = savedNetworksNativeAdView;
    this.scrollIcon = scrollIcon;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
    this.tvSettings = tvSettings;
    this.txtAddNew = txtAddNew;
    this.wifiDetailDialogLayout = wifiDetailDialogLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was given to bind, which after inflate is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static ActivitySavedNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the inflater has no container from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedNetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. Attachment is
    // always left to the explicit addView below, so when attachToParent is true, parent must not
    // be null or addView throws.
    View root = inflater.inflate(R.layout.activity_saved_networks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if it throws, the root has already been added to parent
    // and stays there.
    return bind(root);
  }

  @NonNull
  public static ActivitySavedNetworksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks out of this labeled block to the throw below, with id still holding the
    // failing lookup's id, and the return at the end is reached only when nothing broke out. For
    // example, if the tree lacks cl_noDataView, id is R.id.cl_noDataView, the remaining thirteen
    // lookups are skipped, and the message ends with id/cl_noDataView.
    missingId: {
      id = R.id.card_layout_add_networks;
      RelativeLayout cardLayoutAddNetworks = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutAddNetworks == null) {
        break missingId;
      }

      id = R.id.cl_noDataView;
      ConstraintLayout clNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (clNoDataView == null) {
        break missingId;
      }

      id = R.id.close_detail_dialog;
      ImageView closeDetailDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDetailDialog == null) {
        break missingId;
      }

      id = R.id.guideline56;
      Guideline guideline56 = ViewBindings.findChildViewById(rootView, id);
      if (guideline56 == null) {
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

      id = R.id.rlt_add_new;
      RelativeLayout rltAddNew = ViewBindings.findChildViewById(rootView, id);
      if (rltAddNew == null) {
        break missingId;
      }

      id = R.id.rv_saved_networks;
      RecyclerView rvSavedNetworks = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedNetworks == null) {
        break missingId;
      }

      id = R.id.savedNetworksNativeAdView;
      FrameLayout savedNetworksNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (savedNetworksNativeAdView == null) {
        break missingId;
      }

      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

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

      id = R.id.txt_add_new;
      TextView txtAddNew = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNew == null) {
        break missingId;
      }

      id = R.id.wifi_detail_dialog_layout;
      LinearLayout wifiDetailDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetailDialogLayout == null) {
        break missingId;
      }

      // The cast comes last here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new ActivitySavedNetworksBinding((ConstraintLayout) rootView, cardLayoutAddNetworks,
          clNoDataView, closeDetailDialog, guideline56, ivBack, lottieNoNetworks, rltAddNew,
          rvSavedNetworks, savedNetworksNativeAdView, scrollIcon, toolbar, tvNoData, tvSettings,
          txtAddNew, wifiDetailDialogLayout);
    }
    // Reached only through a break, so id is the resource of the first missing view;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
