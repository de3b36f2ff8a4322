package com.nortero.admobmanager

/**
 * Callback invoked when a Banner ad impression is recorded.
 *
 * This listener forwards the impression event to the caller-provided [onAdImpression] lambda.
 *
 * @param onAdImpression Optional callback to execute when the ad impression occurs.
 */
internal class BannerAdImpressionListener(
    private val onAdImpression: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * Impressions are only forwarded here; with a null onAdImpression they are ignored.
     */
    override fun invoke(it: Unit) {
        onAdImpression?.invoke()
    }
}
