/*
 * Passes a rewarded ad load failure message on to the optional callback.
 */
package com.nortero.admobmanager

internal class LoadRewardedAdFailedLambda(
    private val onAdFailed: ((String) -> Unit)?,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onAdFailed?.invoke(it)
    }
}
