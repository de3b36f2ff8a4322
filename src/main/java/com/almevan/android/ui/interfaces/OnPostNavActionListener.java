package com.almevan.android.ui.interfaces;

import android.view.View;

/** What the rate-us, feedback, contact and upgrade dialogs hand back to the screen that opened them. */
public interface OnPostNavActionListener {
    void onEnjoying();

    void onNotEnjoying();

    void onRateYes();

    void onFeedbackYes();

    void onSubmitFeedback(String message);

    void onSendEmail();

    void onUpgrade(View printAbleView, int actionId);

    void onAdWatched();
}
