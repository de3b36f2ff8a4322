package com.nortero.admobmanager

/**
 * Callback invoked when a Banner ad request is denied.
 *
 * Forwards the denial event to the caller-provided [onAdRequestDenied] lambda.
 *
 * @param onAdRequestDenied Optional callback to execute when an ad request is denied.
 */
internal class BannerAdDeniedListener(
    private val onAdRequestDenied: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * A null onAdRequestDenied makes this a no-op; the Unit argument is unused.
     */
    override fun invoke(it: Unit) {
        onAdRequestDenied?.invoke()
    }
}
