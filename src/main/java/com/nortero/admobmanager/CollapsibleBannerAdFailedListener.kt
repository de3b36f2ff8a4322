package com.nortero.admobmanager

/**
 * Callback invoked when a Collapsible Banner ad fails to load.
 *
 * This listener forwards the error message to the caller-provided
 * [onAdFailed] lambda.
 *
 * @param onAdFailed Optional callback to execute when the ad fails to load.
 */
internal class CollapsibleBannerAdFailedListener(
    private val onAdFailed: ((String) -> Unit)?
): (String) -> Unit {
    /**
     * Passes the error message through unchanged; with a null onAdFailed the failure is ignored.
     */
    override fun invoke(it: String) {
        onAdFailed?.invoke(it)
    }
}
