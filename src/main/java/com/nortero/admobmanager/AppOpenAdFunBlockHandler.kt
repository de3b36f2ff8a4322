package com.nortero.admobmanager

/**
 * Runs the optional block each time it is invoked with Unit, and skips it when null.
 */
internal class AppOpenAdFunBlockHandler(
    private val funBlock: (() -> Unit)?,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        funBlock?.invoke()
    }
}
