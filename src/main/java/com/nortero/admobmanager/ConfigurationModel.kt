/*
 * Defines ad type keys matched against a fetched configuration's adType, such as REWARDED_AD in
 * the rewarded loader.
 */
package com.nortero.admobmanager

const val APP_OPEN_AD = "app_open"

const val INTER_AD = "inter"

const val REWARDED_AD = "rewarded"

const val NATIVE_AD = "native"

const val BANNER_AD = "banner"

const val COLLAPSIBLE_BANNER_AD = "collapsible_banner"
