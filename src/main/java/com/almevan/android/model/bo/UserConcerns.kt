/*
 * Holds one user concern report with its ID, detail text, device model and OS version, screenshot
 * string and list of types.
 */
package com.almevan.android.model.bo

data class UserConcerns (
    var userConcernID:String = "",
    var userConcernDetail:String = "",
    var deviceModel:String = "",
    var deviceOSVersion:String = "",
    var userConcernScreenshot:String = "",
    var userConcernType:MutableList<String> = ArrayList()
)
