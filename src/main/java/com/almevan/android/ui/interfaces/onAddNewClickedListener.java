package com.almevan.android.ui.interfaces;

/** What WifiFragment's "add new" row hands to the screen that hosts it. */
public interface onAddNewClickedListener {
    void onAddNewClicked();
}
