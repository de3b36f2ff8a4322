/*
 * Binds layout_social_login_dialog, a FrameLayout root with a single CardView child used as the
 * sign-in control. The inflate methods create the tree and pass it to bind. bind returns an
 * instance when the card is found and otherwise throws an exception that names its id.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutSocialLoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView signInButton;

  private LayoutSocialLoginDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CardView signInButton) {
    this.rootView = rootView;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSocialLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocialLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.layout_social_login_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSocialLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the throw below is a missing sign_in_button.
    missingId: {
      id = R.id.sign_in_button;
      CardView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new LayoutSocialLoginDialogBinding((FrameLayout) rootView, signInButton);
    }
    // The message names "<package>:id/sign_in_button", the only id that can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
