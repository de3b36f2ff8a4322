/*
 * Reports a native ad impression, then asks the shared loader to reload when the config sets
 * isAdLoadAgain. ref.element must be non-null by the time this fires.
 */
package com.nortero.admobmanager

import kotlin.jvm.internal.Ref

internal class LoadNativeAdImpressionLambda(
    private val onAdImpression: (() -> Unit)?,
    private val adConfig: AdConfigurationModel,
    private val ref: Ref.ObjectRef<NativeAdImpl?>,
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        onAdImpression?.invoke()
        if (adConfig.isAdLoadAgain) ref.element!!.reloadAd()
    }
}
