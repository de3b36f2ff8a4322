package com.nortero.admobmanager

/**
 * Callback invoked when an App Open ad is successfully loaded.
 *
 * Forwards the event to the caller-provided [onAdLoaded] lambda.
 *
 * @param onAdLoaded Optional callback to execute when the ad loads successfully.
 */
internal class AppOpenAdLoadedListener(
    private val onAdLoaded: (() -> Unit)?
) : (Unit) -> Unit {
    /**
     * The Unit argument is ignored; a null onAdLoaded makes this a no-op.
     */
    override fun invoke(it: Unit) {
        onAdLoaded?.invoke()
    }
}
