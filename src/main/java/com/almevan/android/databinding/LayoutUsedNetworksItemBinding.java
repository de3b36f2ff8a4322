/*
 * Binds a list-item layout to typed view fields: a RelativeLayout root that holds a network name,
 * plus download and upload values with their labels. Both inflate overloads build the tree from
 * R.layout.layout_used_networks_item and hand its root to bind. bind looks up each child by id,
 * then either constructs the binding or throws. Callers that already hold an inflated item view
 * can call bind directly.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutUsedNetworksItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblDownload;

  @NonNull
  public final TextView lblUpload;

  @NonNull
  public final RelativeLayout rltUploadInfo;

  @NonNull
  public final RelativeLayout rltUsedNetworksItemRoot;

  @NonNull
  public final TextView txtDownloadValue;

  @NonNull
  public final TextView txtNetworkName;

  @NonNull
  public final TextView txtUploadValue;

  private LayoutUsedNetworksItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblDownload, @NonNull TextView lblUpload,
      @NonNull RelativeLayout rltUploadInfo, @NonNull RelativeLayout rltUsedNetworksItemRoot,
      @NonNull TextView txtDownloadValue, @NonNull TextView txtNetworkName,
      @NonNull TextView txtUploadValue) {
    this.rootView = rootView;
    this.lblDownload = lblDownload;
    this.lblUpload = lblUpload;
    this.rltUploadInfo = rltUploadInfo;
    this.rltUsedNetworksItemRoot = rltUsedNetworksItemRoot;
    this.txtDownloadValue = txtDownloadValue;
    this.txtNetworkName = txtNetworkName;
    this.txtUploadValue = txtUploadValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsedNetworksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsedNetworksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root itself rather than the
    // parent, which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_used_networks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsedNetworksItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id being searched. Because
    // of this order, when several views are absent only the first one checked is reported.
    missingId: {
      id = R.id.lbl_download;
      TextView lblDownload = ViewBindings.findChildViewById(rootView, id);
      if (lblDownload == null) {
        break missingId;
      }

      id = R.id.lbl_upload;
      TextView lblUpload = ViewBindings.findChildViewById(rootView, id);
      if (lblUpload == null) {
        break missingId;
      }

      id = R.id.rlt_upload_info;
      RelativeLayout rltUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (rltUploadInfo == null) {
        break missingId;
      }

      // A child lookup searches below the root and not the root itself, so the root is taken by
      // cast; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rltUsedNetworksItemRoot = (RelativeLayout) rootView;

      id = R.id.txt_download_value;
      TextView txtDownloadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadValue == null) {
        break missingId;
      }

      id = R.id.txt_network_name;
      TextView txtNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkName == null) {
        break missingId;
      }

      id = R.id.txt_upload_value;
      TextView txtUploadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadValue == null) {
        break missingId;
      }

      return new LayoutUsedNetworksItemBinding((RelativeLayout) rootView, lblDownload, lblUpload,
          rltUploadInfo, rltUsedNetworksItemRoot, txtDownloadValue, txtNetworkName,
          txtUploadValue);
    }
    // Reached only through a break; a missing lbl_upload gives a name of the form
    // package:id/lbl_upload for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
