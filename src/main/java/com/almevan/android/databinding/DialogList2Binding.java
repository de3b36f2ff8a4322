/*
 * Binds the dialog_list2 layout: a LinearLayout root holding a TextView title and a RadioGroup of
 * items. inflate builds the tree, and bind resolves both children in order, dialogTitle first. If
 * either child is absent, bind throws with that view's resource name.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class DialogList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Held as a RadioGroup, so the layout's itemsLayout view must be a RadioGroup or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final RadioGroup itemsLayout;

  private DialogList2Binding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull RadioGroup itemsLayout) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.itemsLayout = itemsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not parent, is bound. Attaching is done separately, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogList2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.itemsLayout;
      RadioGroup itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; if dialogTitle is missing, itemsLayout is never
      // searched. The root must be a LinearLayout for this cast.
      return new DialogList2Binding((LinearLayout) rootView, dialogTitle, itemsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
