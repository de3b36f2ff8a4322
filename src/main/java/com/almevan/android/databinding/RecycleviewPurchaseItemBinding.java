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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

/**
 * Binding for one product row of the purchase screen (R.layout.recycleview_purchase_item): the
 * product's id, name, description and price on a clickable background with a diamond image.
 */
public final class RecycleviewPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView diamondImage;

  @NonNull
  public final LinearLayout skuBackground;

  @NonNull
  public final TextView skuDescription;

  @NonNull
  public final TextView skuId;

  @NonNull
  public final TextView skuName;

  @NonNull
  public final TextView skuPrice;

  private RecycleviewPurchaseItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView diamondImage, @NonNull LinearLayout skuBackground,
      @NonNull TextView skuDescription, @NonNull TextView skuId, @NonNull TextView skuName,
      @NonNull TextView skuPrice) {
    this.rootView = rootView;
    this.diamondImage = diamondImage;
    this.skuBackground = skuBackground;
    this.skuDescription = skuDescription;
    this.skuId = skuId;
    this.skuName = skuName;
    this.skuPrice = skuPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycleview_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewPurchaseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.diamond_image;
      ImageView diamondImage = ViewBindings.findChildViewById(rootView, id);
      if (diamondImage == null) {
        break missingId;
      }

      id = R.id.sku_background;
      LinearLayout skuBackground = ViewBindings.findChildViewById(rootView, id);
      if (skuBackground == null) {
        break missingId;
      }

      id = R.id.sku_description;
      TextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      id = R.id.sku_id;
      TextView skuId = ViewBindings.findChildViewById(rootView, id);
      if (skuId == null) {
        break missingId;
      }

      id = R.id.sku_name;
      TextView skuName = ViewBindings.findChildViewById(rootView, id);
      if (skuName == null) {
        break missingId;
      }

      id = R.id.sku_price;
      TextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      return new RecycleviewPurchaseItemBinding((FrameLayout) rootView, diamondImage,
          skuBackground, skuDescription, skuId, skuName, skuPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
