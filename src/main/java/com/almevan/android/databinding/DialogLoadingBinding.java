/*
 * Gives typed access to the four child views of the dialog_loading tree. The inflate methods build
 * the tree and call bind, which finds each child by id, casts the root to ConstraintLayout and
 * constructs the object. A child that cannot be found stops bind with a NullPointerException
 * naming its id.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.almevan.android.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final FrameLayout icon;

  /**
   * Despite the name, this holds a CircularProgressIndicator.
   */
  @NonNull
  public final CircularProgressIndicator linearProgress;

  @NonNull
  public final TextView tvLoadingContent;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull FrameLayout icon,
      @NonNull CircularProgressIndicator linearProgress, @NonNull TextView tvLoadingContent) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.icon = icon;
    this.linearProgress = linearProgress;
    this.tvLoadingContent = tvLoadingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; with false it may be null and only
   * supplies layout params.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups only search below rootView; the root itself is cast to ConstraintLayout when the
   * object is built.
   */
  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break here jumps to the throw, with id holding the lookup that failed.
    missingId: {
      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      CircularProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.tvLoadingContent;
      TextView tvLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingContent == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null.
      return new DialogLoadingBinding((ConstraintLayout) rootView, clLoading, icon, linearProgress,
          tvLoadingContent);
    }
    // Example: if linearProgress is absent, clLoading and icon pass, and the message ends with
    // id/linearProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
