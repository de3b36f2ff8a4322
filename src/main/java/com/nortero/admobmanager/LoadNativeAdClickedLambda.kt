/*
 * Passes a native ad click on to the optional callback, if one was given.
 */
package com.nortero.admobmanager

internal class LoadNativeAdClickedLambda(
    private val onAdClicked: (() -> Unit)?,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        onAdClicked?.invoke()
    }
}
