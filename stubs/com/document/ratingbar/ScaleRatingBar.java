// Small replacement for the rating-bar library's ScaleRatingBar: a five-star, whole-star
// android.widget.RatingBar whose change listener gets (ratingBar, rating, fromUser) for user
// touches and for ratings set in code alike. A touch first runs
// RatingBarUtils.onCancelRatingAnimation, if set.
package com.document.ratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ScaleRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChange(this, rating, fromUser));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Function0<Unit> cancel = RatingBarUtils.getOnCancelRatingAnimation();
            if (cancel != null) cancel.invoke();
        }
        return super.onTouchEvent(event);
    }
}
