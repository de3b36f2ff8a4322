/*
 * Binds one row of the available-networks list, holding an image view, a text view and the
 * RelativeLayout root. inflate creates the view tree and passes it to bind, which checks
 * iv_reliable and then txt_available_ssid and throws a NullPointerException naming the first one
 * that is absent.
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

public final class LayoutAvailableNetworksItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReliable;

  @NonNull
  public final RelativeLayout rltAvailableNetworkItemRoot;

  @NonNull
  public final TextView txtAvailableSsid;

  private LayoutAvailableNetworksItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReliable, @NonNull RelativeLayout rltAvailableNetworkItemRoot,
      @NonNull TextView txtAvailableSsid) {
    this.rootView = rootView;
    this.ivReliable = ivReliable;
    this.rltAvailableNetworkItemRoot = rltAvailableNetworkItemRoot;
    this.txtAvailableSsid = txtAvailableSsid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvailableNetworksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvailableNetworksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens through addView, and only
    // when requested.
    View root = inflater.inflate(R.layout.layout_available_networks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvailableNetworksItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.iv_reliable;
      ImageView ivReliable = ViewBindings.findChildViewById(rootView, id);
      if (ivReliable == null) {
        break missingId;
      }

      // The root gets no lookup: it is cast directly, so this field and getRoot return the same
      // RelativeLayout.
      RelativeLayout rltAvailableNetworkItemRoot = (RelativeLayout) rootView;

      id = R.id.txt_available_ssid;
      TextView txtAvailableSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableSsid == null) {
        break missingId;
      }

      return new LayoutAvailableNetworksItemBinding((RelativeLayout) rootView, ivReliable,
          rltAvailableNetworkItemRoot, txtAvailableSsid);
    }
    // id still holds the value from the failed lookup, for example txt_available_ssid when only
    // that view is missing, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
