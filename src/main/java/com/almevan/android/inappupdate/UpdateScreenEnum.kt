/*
 * Identifies which screen an update check comes from. Only MAIN_SCREEN lets a finished download
 * show the snackbar.
 */
package com.almevan.android.inappupdate

enum class UpdateScreenEnum(val value: Int = 1) {
    SPLASH_SCREEN(1),
    MAIN_SCREEN(2)
}
