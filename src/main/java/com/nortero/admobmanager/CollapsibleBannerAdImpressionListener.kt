package com.nortero.admobmanager

/**
 * Callback invoked when a Collapsible Banner ad impression is recorded.
 *
 * This listener forwards the impression event to the caller-provided [onAdImpression] lambda.
 *
 * @param onAdImpression Optional callback to execute when the ad impression occurs.
 */
internal class CollapsibleBannerAdImpressionListener(
    private val onAdImpression: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * Only forwards the event; a null onAdImpression means impressions are silently ignored.
     */
    override fun invoke(it: Unit) {
        onAdImpression?.invoke()
    }
}
