/*
 * Wraps the layout_devices_fragment layout in an object that holds its root RelativeLayout and
 * fourteen child views as final fields, so callers use typed fields instead of repeated id
 * lookups. Either inflate overload leads to the three-argument inflate, which builds the view tree
 * and hands its root to bind. bind can also be called directly on a tree inflated elsewhere. It
 * looks up every child by id and calls the private constructor only when all of them are found, so
 * every field of a returned binding refers to a real view. Instances share no state and do not
 * change after construction.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutDevicesFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView addNetworkSection;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivIconHotspot;

  @NonNull
  public final ImageView ivIconWifi;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llNoWifiIcon;

  @NonNull
  public final ProgressBar pbAddNetworkSection;

  @NonNull
  public final ProgressBar pbDevices;

  @NonNull
  public final RelativeLayout rltNoWifiDetailsSection;

  @NonNull
  public final RelativeLayout rltWifiSection;

  @NonNull
  public final RecyclerView rvConnectedDevices;

  @NonNull
  public final TextView txtConnectedDevices;

  @NonNull
  public final TextView txtMsgOnHotspot;

  @NonNull
  public final RelativeLayout wifiConnectedSection;

  /**
   * Private, so bind is the only way to create a binding, and it gets here only after all fourteen
   * lookups succeeded; each argument is stored once in its final field.
   */
  private LayoutDevicesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView addNetworkSection, @NonNull TextView deviceName,
      @NonNull ImageView ivIconHotspot, @NonNull ImageView ivIconWifi,
      @NonNull LinearLayout llDeviceName, @NonNull LinearLayout llNoWifiIcon,
      @NonNull ProgressBar pbAddNetworkSection, @NonNull ProgressBar pbDevices,
      @NonNull RelativeLayout rltNoWifiDetailsSection, @NonNull RelativeLayout rltWifiSection,
      @NonNull RecyclerView rvConnectedDevices, @NonNull TextView txtConnectedDevices,
      @NonNull TextView txtMsgOnHotspot, @NonNull RelativeLayout wifiConnectedSection) {
    this.rootView = rootView;
    this.addNetworkSection = addNetworkSection;
    this.deviceName = deviceName;
    this.ivIconHotspot = ivIconHotspot;
    this.ivIconWifi = ivIconWifi;
    this.llDeviceName = llDeviceName;
    this.llNoWifiIcon = llNoWifiIcon;
    this.pbAddNetworkSection = pbAddNetworkSection;
    this.pbDevices = pbDevices;
    this.rltNoWifiDetailsSection = rltNoWifiDetailsSection;
    this.rltWifiSection = rltWifiSection;
    this.rvConnectedDevices = rvConnectedDevices;
    this.txtConnectedDevices = txtConnectedDevices;
    this.txtMsgOnHotspot = txtMsgOnHotspot;
    this.wifiConnectedSection = wifiConnectedSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its XML layout parameters are not
    // resolved against any container; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters that match its type;
    // attaching is always left out here and done by the next step instead.
    View root = inflater.inflate(R.layout.layout_devices_fragment, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws
    // a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the fourteen ids, and by then the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the RelativeLayout root of this layout: the lookups search the views
   * beneath it, and the cast in the final return throws a ClassCastException for any other root
   * type.
   */
  @NonNull
  public static LayoutDevicesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the lookup that failed. Lookups run in the order shown and stop at the
    // first miss, so if both device_name and pb_devices are missing, only device_name is reported.
    // If iv_icon_wifi is missing, the first three lookups succeed, the fourth breaks out, and the
    // remaining ten are never tried.
    missingId: {
      id = R.id.add_network_section;
      ScrollView addNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkSection == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_icon_hotspot;
      ImageView ivIconHotspot = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHotspot == null) {
        break missingId;
      }

      id = R.id.iv_icon_wifi;
      ImageView ivIconWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivIconWifi == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_icon;
      LinearLayout llNoWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiIcon == null) {
        break missingId;
      }

      id = R.id.pb_add_network_section;
      ProgressBar pbAddNetworkSection = ViewBindings.findChildViewById(rootView, id);
      if (pbAddNetworkSection == null) {
        break missingId;
      }

      id = R.id.pb_devices;
      ProgressBar pbDevices = ViewBindings.findChildViewById(rootView, id);
      if (pbDevices == null) {
        break missingId;
      }

      id = R.id.rlt_no_wifi_details_section;
      RelativeLayout rltNoWifiDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (rltNoWifiDetailsSection == null) {
        break missingId;
      }

      id = R.id.rlt_wifi_section;
      RelativeLayout rltWifiSection = ViewBindings.findChildViewById(rootView, id);
      if (rltWifiSection == null) {
        break missingId;
      }

      id = R.id.rv_connected_devices;
      RecyclerView rvConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvConnectedDevices == null) {
        break missingId;
      }

      id = R.id.txt_connected_devices;
      TextView txtConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectedDevices == null) {
        break missingId;
      }

      id = R.id.txt_msg_on_hotspot;
      TextView txtMsgOnHotspot = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgOnHotspot == null) {
        break missingId;
      }

      id = R.id.wifi_connected_section;
      RelativeLayout wifiConnectedSection = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectedSection == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views, which keeps the @NonNull
      // promise on every field.
      return new LayoutDevicesFragmentBinding((RelativeLayout) rootView, addNetworkSection,
          deviceName, ivIconHotspot, ivIconWifi, llDeviceName, llNoWifiIcon, pbAddNetworkSection,
          pbDevices, rltNoWifiDetailsSection, rltWifiSection, rvConnectedDevices,
          txtConnectedDevices, txtMsgOnHotspot, wifiConnectedSection);
    }
    // Converts the int id into its full resource name, so a missing progress bar reads "Missing
    // required view with ID: com.almevan.android:id/pb_devices".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
