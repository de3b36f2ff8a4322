package com.nortero.admobmanager

/**
 * Callback invoked when a Collapsible Banner ad is clicked.
 *
 * This listener forwards the click event to the caller-provided [onAdClicked] lambda.
 *
 * @param onAdClicked Optional callback to execute when the ad is clicked.
 */
internal class CollapsibleBannerAdClickedListener(
    private val onAdClicked: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * Ignores its Unit argument; when onAdClicked is null, clicks trigger nothing.
     */
    override fun invoke(it: Unit) {
        onAdClicked?.invoke()
    }
}
