package com.nortero.admobmanager

/**
 * Callback invoked when a Banner ad is clicked.
 *
 * This listener forwards the click event to the caller-provided [onAdClicked] lambda.
 *
 * @param onAdClicked Optional callback to execute when the ad is clicked.
 */
internal class BannerAdClickedListener(
    private val onAdClicked: (() -> Unit)?
): (Unit) -> Unit {
    /**
     * Ignores the Unit argument; a null onAdClicked makes each click a no-op.
     */
    override fun invoke(it: Unit) {
        onAdClicked?.invoke()
    }
}
