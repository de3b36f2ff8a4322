/*
 * Adapts an optional click callback for interstitials into a function that takes Unit, ignoring
 * null.
 */
package com.nortero.admobmanager

internal class InterAdClickHandler(
    private val onAdClicked: (() -> Unit)?,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        onAdClicked?.invoke()
    }
}
