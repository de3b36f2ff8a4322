/*
 * Binds the R.layout.layout_our_apps_dialog tree to typed fields: a back ImageView, a FrameLayout
 * named loading, a RecyclerView and a CardView toolbar. The inflate overloads inflate the layout
 * and pass the root to bind. bind finds each child by ID in order and throws on the first one that
 * is missing, so a binding that is returned always holds all four views. The root must itself be a
 * FrameLayout because getRoot returns it with that type.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class LayoutOurAppsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CardView toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LayoutOurAppsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout loading, @NonNull RecyclerView recycler, @NonNull CardView toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loading = loading;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOurAppsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root is left unattached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOurAppsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached so the inflater returns the new root; parent, when given, still
    // supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_our_apps_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOurAppsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Because id is assigned before each search, leaving the block early keeps the ID of the view
    // that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The RecyclerView is found like any other child; a view with this ID but another class
      // fails the implicit cast with ClassCastException rather than reaching the missing-ID path.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CardView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type, and only runs
      // after all four children are found.
      return new LayoutOurAppsDialogBinding((FrameLayout) rootView, backButton, loading, recycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
