/*
 * Binds the fragment_instructions_fourth layout, rooted in a RelativeLayout, to an ImageView and
 * two TextViews. inflate creates the tree and ends in bind, which looks up the children in a fixed
 * order. If any is absent, bind stops at it and throws a NullPointerException carrying its
 * resource name.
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

public final class FragmentInstructionsFourthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView sliderText1;

  @NonNull
  public final TextView sliderText2;

  private FragmentInstructionsFourthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView sliderText1, @NonNull TextView sliderText2) {
    this.rootView = rootView;
    this.image = image;
    this.sliderText1 = sliderText1;
    this.sliderText2 = sliderText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionsFourthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no params and the view
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionsFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot true would make inflate return parent rather than the RelativeLayout
    // root, so attaching is done manually below. That step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instructions_fourth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionsFourthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so breaking out reports exactly the view that failed. With
    // image and slider_text_1 present but slider_text_2 absent, the message names slider_text_2.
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

      id = R.id.slider_text_2;
      TextView sliderText2 = ViewBindings.findChildViewById(rootView, id);
      if (sliderText2 == null) {
        break missingId;
      }

      // Reached once all three views are found. The cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      return new FragmentInstructionsFourthBinding((RelativeLayout) rootView, image, sliderText1,
          sliderText2);
    }
    // Resolves the int id left by the break into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
