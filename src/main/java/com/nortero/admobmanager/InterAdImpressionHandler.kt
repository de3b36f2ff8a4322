/*
 * Adapts an optional impression callback for interstitials into a function that takes Unit,
 * ignoring null.
 */
package com.nortero.admobmanager

internal class InterAdImpressionHandler(
    private val onAdImpression: (() -> Unit)?,
) : (Unit) -> Unit{
    override fun invoke(p1: Unit) {
        onAdImpression?.invoke()
    }
}
