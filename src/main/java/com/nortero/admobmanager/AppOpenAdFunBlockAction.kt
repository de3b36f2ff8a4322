/*
 * Exposes an optional block as a no-argument function that returns null when the block is absent.
 */
package com.nortero.admobmanager

internal class AppOpenAdFunBlockAction(
    private val funBlock: (() -> Unit)?,
) : () -> Unit?{
    override fun invoke(): Unit? = funBlock?.invoke()
}
