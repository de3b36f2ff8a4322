/*
 * Binds the dialog_email_mismatched layout: a FrameLayout root and the single required CardView
 * okayButton. inflate creates the view tree, and bind resolves okayButton or throws with its
 * resource name when the view is absent.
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

public final class DialogEmailMismatchedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView okayButton;

  private DialogEmailMismatchedBinding(@NonNull FrameLayout rootView,
      @NonNull CardView okayButton) {
    this.rootView = rootView;
    this.okayButton = okayButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailMismatchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailMismatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root comes back for bind; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_email_mismatched, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailMismatchedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.okayButton;
      // If a view with this id exists but is not a CardView, the generic lookup's cast throws
      // ClassCastException instead of taking the missing-id path.
      CardView okayButton = ViewBindings.findChildViewById(rootView, id);
      if (okayButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new DialogEmailMismatchedBinding((FrameLayout) rootView, okayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
