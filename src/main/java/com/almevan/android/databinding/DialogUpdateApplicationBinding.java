/*
 * Binds the dialog_update_application layout, whose root is a FrameLayout, to typed fields for a
 * CardView and a LinearLayout. inflate builds the view tree and passes it to bind. bind looks up
 * each required child in turn and creates the binding only if both are found; otherwise it throws,
 * naming the first missing id.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class DialogUpdateApplicationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView signInButton;

  @NonNull
  public final LinearLayout updateButton;

  private DialogUpdateApplicationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView signInButton, @NonNull LinearLayout updateButton) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent.
    // Attaching is done separately below and only works when parent is non-null.
    View root = inflater.inflate(R.layout.dialog_update_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateApplicationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break out of this block leaves id holding the
    // view that was not found. The error message below uses it.
    missingId: {
      id = R.id.sign_in_button;
      CardView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.updateButton;
      LinearLayout updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new DialogUpdateApplicationBinding((FrameLayout) rootView, signInButton, updateButton);
    }
    // getResourceName turns the int id into a readable resource name such as one ending in
    // id/updateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
