/*
 * Mutable ad settings holder; every field is nullable and defaults to null, so an unset value
 * stays distinct from false or zero.
 */
package com.nortero.admobmanager

data class RemoteConfigurationModel(
    var isAdShow: Boolean? = null,
    var adId: String? = null,
    var adType: String? = null,
    var isShowLoadingBeforeAd: Boolean? = null,
    var beforeAdLoadingTimeInMs: Long? = null,
    var isAdLoadAgain: Boolean? = null,
    var fullScreenAdCount: Long? = null,
    var fullScreenAdLoadOnCount: Long? = null,
    var fullScreenAdSessionCount: Long? = null,
)
