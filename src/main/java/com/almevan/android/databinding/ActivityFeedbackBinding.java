/*
 * Gives typed access to the views of the activity_feedback layout. Either inflate method builds
 * the tree and hands its root to bind, or a caller passes an already inflated root to bind
 * directly. bind looks up each required child by id in a fixed order, casts the root, and passes
 * every view to the private constructor, which stores it in a final field. The first id that finds
 * no view ends the lookups with a NullPointerException naming that id. Fields never change after
 * construction, so one instance always refers to one view tree.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout btnAttachPhoto;

  @NonNull
  public final ConstraintLayout clContentView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clSubmit;

  @NonNull
  public final AppCompatEditText edContent;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivIllustration;

  /**
   * Unlike the other public fields, this is not found by lookup: bind fills it by casting the
   * root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvAppCrashView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvFileProcessingView;

  @NonNull
  public final TextView tvOthersView;

  @NonNull
  public final TextView tvPoorQualityView;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvSuggestionView;

  @NonNull
  public final TextView tvTitle;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout btnAttachPhoto,
      @NonNull ConstraintLayout clContentView, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clSubmit, @NonNull AppCompatEditText edContent,
      @NonNull Guideline guideline50, @NonNull ImageView ivBack, @NonNull ImageView ivCamera,
      @NonNull ImageView ivIllustration, @NonNull ConstraintLayout main,
      @NonNull TextView tvAppCrashView, @NonNull TextView tvContinue,
      @NonNull TextView tvFileProcessingView, @NonNull TextView tvOthersView,
      @NonNull TextView tvPoorQualityView, @NonNull TextView tvScreenTitle,
      @NonNull TextView tvSuggestionView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAttachPhoto = btnAttachPhoto;
    this.clContentView = clContentView;
    this.clMain = clMain;
    this.clSubmit = clSubmit;
    this.edContent = edContent;
    this.guideline50 = guideline50;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivIllustration = ivIllustration;
    this.main = main;
    this.tvAppCrashView = tvAppCrashView;
    this.tvContinue = tvContinue;
    this.tvFileProcessingView = tvFileProcessingView;
    this.tvOthersView = tvOthersView;
    this.tvPoorQualityView = tvPoorQualityView;
    this.tvScreenTitle = tvScreenTitle;
    this.tvSuggestionView = tvSuggestionView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced at addView.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never letting the inflater attach lets the root's layout params be
    // built for that parent, yet leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // With its own attach flag set, LayoutInflater.inflate returns the parent rather than the
    // layout root, so attaching here keeps bind working on the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of an activity_feedback tree: the lookups search only its
   * descendants, and a root that is not a ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById is generic, so the result is cast at this assignment; a view with this
      // id but of another class throws ClassCastException, not the missing-view error.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnAttachPhoto;
      ConstraintLayout btnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.clContentView;
      ConstraintLayout clContentView = ViewBindings.findChildViewById(rootView, id);
      if (clContentView == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clSubmit;
      ConstraintLayout clSubmit = ViewBindings.findChildViewById(rootView, id);
      if (clSubmit == null) {
        break missingId;
      }

      id = R.id.edContent;
      AppCompatEditText edContent = ViewBindings.findChildViewById(rootView, id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead. The
      // cast runs after the first ten lookups, so a missing earlier view is reported before a
      // wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvAppCrashView;
      TextView tvAppCrashView = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCrashView == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvFileProcessingView;
      TextView tvFileProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (tvFileProcessingView == null) {
        break missingId;
      }

      id = R.id.tvOthersView;
      TextView tvOthersView = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersView == null) {
        break missingId;
      }

      id = R.id.tvPoorQualityView;
      TextView tvPoorQualityView = ViewBindings.findChildViewById(rootView, id);
      if (tvPoorQualityView == null) {
        break missingId;
      }

      id = R.id.tvScreenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tvSuggestionView;
      TextView tvSuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, actionBar, btnAttachPhoto,
          clContentView, clMain, clSubmit, edContent, guideline50, ivBack, ivCamera, ivIllustration,
          main, tvAppCrashView, tvContinue, tvFileProcessingView, tvOthersView, tvPoorQualityView,
          tvScreenTitle, tvSuggestionView, tvTitle);
    }
    // Example: if tvContinue is absent, the lookups from actionBar through tvAppCrashView pass, id
    // is left as R.id.tvContinue, and getResourceName returns a name of the form
    // package:id/tvContinue.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
