/*
 * Binds the view tree of layout_saved_network_item: a RelativeLayout root, two images and an SSID
 * text view. The inflate methods create the tree and pass it to bind, which looks up the children
 * by id and throws on the first one it cannot find. The rltSavedNetworkItemRoot field is not
 * looked up at all but is cast from the root, so it and getRoot refer to the same object.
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

public final class LayoutSavedNetworkItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReliable;

  /**
   * The same object as the root, so changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout rltSavedNetworkItemRoot;

  @NonNull
  public final ImageView savedIvArrowIcon;

  @NonNull
  public final TextView savedNetworkTxtSsid;

  /**
   * Both rootView and rltSavedNetworkItemRoot receive the same view from bind.
   */
  private LayoutSavedNetworkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReliable, @NonNull RelativeLayout rltSavedNetworkItemRoot,
      @NonNull ImageView savedIvArrowIcon, @NonNull TextView savedNetworkTxtSsid) {
    this.rootView = rootView;
    this.ivReliable = ivReliable;
    this.rltSavedNetworkItemRoot = rltSavedNetworkItemRoot;
    this.savedIvArrowIcon = savedIvArrowIcon;
    this.savedNetworkTxtSsid = savedNetworkTxtSsid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavedNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavedNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below when requested.
    View root = inflater.inflate(R.layout.layout_saved_network_item, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavedNetworkItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup that is running, and names the missing view after a break.
    int id;
    missingId: {
      id = R.id.iv_reliable;
      // findChildViewById searches below rootView, so it could not return the root itself; that is
      // why the item root is taken by a cast rather than a lookup.
      ImageView ivReliable = ViewBindings.findChildViewById(rootView, id);
      if (ivReliable == null) {
        break missingId;
      }

      // The root layout itself doubles as the item root view.
      RelativeLayout rltSavedNetworkItemRoot = (RelativeLayout) rootView;

      // The cast above runs before this lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when the arrow and SSID views exist.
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

      return new LayoutSavedNetworkItemBinding((RelativeLayout) rootView, ivReliable,
          rltSavedNetworkItemRoot, savedIvArrowIcon, savedNetworkTxtSsid);
    }
    // For example, if iv_reliable and saved_iv_arrow_icon are found but saved_network_txt_ssid is
    // not, the message names "<package>:id/saved_network_txt_ssid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
