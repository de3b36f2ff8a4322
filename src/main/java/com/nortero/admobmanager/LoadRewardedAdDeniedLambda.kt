/*
 * Passes a rewarded ad load denial on to the optional callback, if one was given.
 */
package com.nortero.admobmanager

internal class LoadRewardedAdDeniedLambda(
    private val onAdRequestDenied: (() -> Unit)?,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        onAdRequestDenied?.invoke()
    }
}
