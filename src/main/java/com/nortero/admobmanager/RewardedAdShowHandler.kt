/*
 * Adapts an optional show callback for rewarded ads into a function that takes Unit, ignoring
 * null.
 */
package com.nortero.admobmanager

internal class RewardedAdShowHandler(
    private val onAdShow: (() -> Unit)?,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        onAdShow?.invoke()
    }
}
