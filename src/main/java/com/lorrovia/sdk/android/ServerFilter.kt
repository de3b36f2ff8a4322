/*
 * Pairs an nasidentifier string with a ServerFilterType, read and written under the keys
 * nasidentifier and type.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class ServerFilter(
    @SerializedName("nasidentifier")
    @Json(name = "nasidentifier")
    var nasIdentifier: String,
    @SerializedName("type")
    @Json(name = "type")
    var filterType: ServerFilterType
)
