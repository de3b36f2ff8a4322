/*
 * Reports a native load to the optional callback, then shows the ad through the boxed loader in a
 * container that may be null.
 */
package com.nortero.admobmanager

import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

internal class LoadNativeAdLoadedLambda(
    private val onAdLoaded: (() -> Unit)?,
    private val ref: Ref.ObjectRef<NativeAdImpl?>,
    private val nativeAdContainer: FrameLayout?,
) : Function1<NativeAd, Unit> {
    override fun invoke(it: NativeAd) {
        onAdLoaded?.invoke()
        ref.element!!.showNativeAd(nativeAdContainer)
    }
}
