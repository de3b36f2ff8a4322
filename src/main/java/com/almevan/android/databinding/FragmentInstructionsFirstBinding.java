/*
 * Binds the fragment_instructions_first layout, whose root is a ConstraintLayout, to an ImageView
 * and a TextView. inflate builds the tree and passes it to bind, which requires both children and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class FragmentInstructionsFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView sliderText1;

  private FragmentInstructionsFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView sliderText1) {
    this.rootView = rootView;
    this.image = image;
    this.sliderText1 = sliderText1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionsFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionsFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached by the inflater, so inflate
    // returns the layout root itself. It is added to parent below only when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_instructions_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionsFirstBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id. If image is missing,
    // slider_text_1 is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.slider_text_1;
      TextView sliderText1 = ViewBindings.findChildViewById(rootView, id);
      if (sliderText1 == null) {
        break missingId;
      }

      // Reached only with both children found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentInstructionsFirstBinding((ConstraintLayout) rootView, image, sliderText1);
    }
    // Turns the numeric id into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
