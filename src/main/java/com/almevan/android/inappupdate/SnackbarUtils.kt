/*
 * Builds and shows an indefinite snackbar with a fixed message, colours and action button. Tapping
 * the action runs the caller's callback and then dismisses the snackbar.
 */
package com.almevan.android.inappupdate

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.almevan.android.R

object SnackbarUtils {
    /**
     * Holds the snackbar from the latest call, which its action handler dismisses. Each new call
     * replaces it.
     */
    private var snackBar: Snackbar? = null

    fun View.showSnackBar(onRestart: () -> Unit) {
        try {
            snackBar = context.getString(R.string.grab_the_stable_update_now).let {
                Snackbar.make(this, it, Snackbar.LENGTH_INDEFINITE)
            }
            snackBar?.setTextColor(context.getColor(R.color.black))
            snackBar?.setAction(context.getString(R.string.update)) {
                onRestart.invoke()
                snackBar?.dismiss()
            }
            snackBar?.setBackgroundTint(context.getColor(R.color.white))
            snackBar?.setActionTextColor(context.getColor(R.color.appOrange))
            snackBar?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
