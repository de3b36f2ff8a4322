package com.nortero.admobmanager

/**
 * Callback invoked when a Collapsible Banner ad request is denied.
 *
 * Forwards the denial event to the caller-provided [onAdRequestDenied] lambda.
 *
 * @param onAdRequestDenied Optional callback to execute when an ad request is denied.
 */
internal class CollapsibleBannerAdDeniedListener(
    private val onAdRequestDenied: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * Does nothing when onAdRequestDenied is null; the Unit argument carries no data.
     */
    override fun invoke(it: Unit) {
        onAdRequestDenied?.invoke()
    }
}
