/*
 * Binds layout_shake_share_dialog, whose RelativeLayout root holds a GifImageView and a sharing
 * message text view. Either inflate overload builds the tree and calls bind, which resolves both
 * children by id. bind returns an instance only when both are present; otherwise it throws a
 * NullPointerException that names the missing id.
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

import pl.droidsonroids.gif.GifImageView;

public final class LayoutShakeShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as GifImageView, so the view with gif_iv_shake in the layout must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GifImageView gifIvShake;

  @NonNull
  public final TextView txtSharingMessage;

  private LayoutShakeShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView gifIvShake, @NonNull TextView txtSharingMessage) {
    this.rootView = rootView;
    this.gifIvShake = gifIvShake;
    this.txtSharingMessage = txtSharingMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShakeShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShakeShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the returned view is the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_shake_share_dialog, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShakeShareDialogBinding bind(@NonNull View rootView) {
    // Records the id currently being searched for, so it identifies the missing child after a
    // break.
    int id;
    missingId: {
      id = R.id.gif_iv_shake;
      GifImageView gifIvShake = ViewBindings.findChildViewById(rootView, id);
      if (gifIvShake == null) {
        break missingId;
      }

      id = R.id.txt_sharing_message;
      TextView txtSharingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtSharingMessage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutShakeShareDialogBinding((RelativeLayout) rootView, gifIvShake,
          txtSharingMessage);
    }
    // For example, if gif_iv_shake is absent, the second lookup never runs and the message names
    // "<package>:id/gif_iv_shake".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
