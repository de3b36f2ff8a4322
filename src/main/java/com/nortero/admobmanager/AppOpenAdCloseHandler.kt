/*
 * Adapts an optional close callback into a function that takes Unit; a null callback does nothing.
 */
package com.nortero.admobmanager

internal class AppOpenAdCloseHandler(
    private val onAdClose: (() -> Unit)?,
) : (Unit) -> Unit{
    override fun invoke(p1: Unit) {
        onAdClose?.invoke()
    }
}
