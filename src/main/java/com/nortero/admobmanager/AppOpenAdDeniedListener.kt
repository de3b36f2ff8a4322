package com.nortero.admobmanager

/**
 * Callback invoked when an App Open ad request is denied.
 *
 * Forwards the denial event to the caller-provided [onAdRequestDenied] lambda.
 *
 * @param onAdRequestDenied Optional callback to execute when an ad request is denied.
 */
internal class AppOpenAdDeniedListener(
    private val onAdRequestDenied: (() -> Unit)?
) : (Unit) -> Unit {
    /**
     * Does nothing when onAdRequestDenied is null, so callers may omit the denial callback.
     */
    override fun invoke(it: Unit) {
        onAdRequestDenied?.invoke()
    }
}
