package com.nortero.admobmanager

/**
 * Callback invoked when an App Open ad fails to load.
 *
 * Forwards the error message to the caller-provided [onAdFailed] lambda.
 *
 * @param onAdFailed Optional callback to execute when the ad fails to load.
 */
internal class AppOpenAdFailedListener(
    private val onAdFailed: ((String) -> Unit)?
) : (String) -> Unit {
    /**
     * The error message passes through unchanged; a null onAdFailed drops it silently.
     */
    override fun invoke(it: String) {
        onAdFailed?.invoke(it)
    }
}
