/*
 * Callbacks through which a dialog reports discard or cancel choices.
 */
package com.almevan.android.dialogs

interface DiscardDialogCallback {
    fun onDiscardClicked()
    fun onDiscardCancelled()
}
