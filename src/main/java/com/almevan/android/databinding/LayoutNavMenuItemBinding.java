/*
 * Gives typed access to the views of the R.layout.layout_nav_menu_item tree: an icon, a title and
 * an inner RelativeLayout. Both inflate overloads build the tree and pass its root to bind, and
 * bind can also wrap a tree that was inflated elsewhere. bind looks up each required child in a
 * fixed order and stops at the first one that is absent; otherwise it builds the binding. After
 * construction every field is final and has been proven non-null, so callers read them directly
 * without further ID lookups.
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

public final class LayoutNavMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navItemIcon;

  @NonNull
  public final TextView navItemTitle;

  @NonNull
  public final RelativeLayout rltNavItemRoot;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private LayoutNavMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView navItemIcon,
      @NonNull TextView navItemTitle, @NonNull RelativeLayout rltNavItemRoot) {
    this.rootView = rootView;
    this.navItemIcon = navItemIcon;
    this.navItemTitle = navItemTitle;
    this.rltNavItemRoot = rltNavItemRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters from a
    // container; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the new root rather than the parent, which
    // bind needs. Attaching then happens separately, and parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_nav_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Each step stores id before searching, so after any break id still names the view whose
    // lookup failed.
    missingId: {
      id = R.id.nav_item_icon;
      ImageView navItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemIcon == null) {
        break missingId;
      }

      id = R.id.nav_item_title;
      TextView navItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (navItemTitle == null) {
        break missingId;
      }

      id = R.id.rlt_nav_item_root;
      RelativeLayout rltNavItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (rltNavItemRoot == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException, but
      // only after all three children have been found.
      return new LayoutNavMenuItemBinding((RelativeLayout) rootView, navItemIcon, navItemTitle,
          rltNavItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
