package com.lorrovia.sdk.android

/**
 * The type of a [ServerFilter]. No code names a constant of it, so none is declared.
 */
enum class ServerFilterType
