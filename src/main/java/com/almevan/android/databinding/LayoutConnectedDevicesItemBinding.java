/*
 * Binds one row of the connected-devices list: an icon view and two text views are found under a
 * RelativeLayout root, and the root is also exposed as rltDevicesItemRoot. inflate hands the new
 * view to bind, which checks iv_device_type, txt_device_ip and txt_device_name in that order and
 * throws a NullPointerException with the resource name of the first one missing.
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

public final class LayoutConnectedDevicesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final RelativeLayout rltDevicesItemRoot;

  @NonNull
  public final TextView txtDeviceIp;

  @NonNull
  public final TextView txtDeviceName;

  private LayoutConnectedDevicesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeviceType, @NonNull RelativeLayout rltDevicesItemRoot,
      @NonNull TextView txtDeviceIp, @NonNull TextView txtDeviceName) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.rltDevicesItemRoot = rltDevicesItemRoot;
    this.txtDeviceIp = txtDeviceIp;
    this.txtDeviceName = txtDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectedDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectedDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout parameters here; the view is attached by addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_connected_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectedDevicesItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because the lookup helper searches only children; this
      // field and getRoot therefore refer to the same view.
      RelativeLayout rltDevicesItemRoot = (RelativeLayout) rootView;

      id = R.id.txt_device_ip;
      TextView txtDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceIp == null) {
        break missingId;
      }

      id = R.id.txt_device_name;
      TextView txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      return new LayoutConnectedDevicesItemBinding((RelativeLayout) rootView, ivDeviceType,
          rltDevicesItemRoot, txtDeviceIp, txtDeviceName);
    }
    // If both text views are missing, id holds txt_device_ip here, because the sequence stopped at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
