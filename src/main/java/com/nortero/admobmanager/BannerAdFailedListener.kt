package com.nortero.admobmanager

/**
 * Callback invoked when a Banner ad fails to load.
 *
 * This listener forwards the error message to the caller-provided
 * [onAdFailed] lambda.
 *
 * @param onAdFailed Optional callback to execute when the ad fails to load.
 */
internal class BannerAdFailedListener(
    private val onAdFailed: ((String) -> Unit)?
): (String) -> Unit {
    /**
     * Forwards the message unchanged; when onAdFailed is null the failure is dropped.
     */
    override fun invoke(it: String) {
        onAdFailed?.invoke(it)
    }
}
