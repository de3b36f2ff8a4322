/*
 * Names four update modes, each paired with a lowercase string key.
 */
package com.almevan.android.inappupdate

enum class InAppUpdateEnum(val type: String) {
    NORMAL("normal"),
    FORCE("force"),
    IMMEDIATE("immediate"),
    FLEXIBLE("flexible")
}
