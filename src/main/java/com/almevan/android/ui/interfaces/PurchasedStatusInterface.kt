/*
 * Declares a Retrofit service for saving a purchase status, getting an access token, generating or
 * renewing a VPN account, and fetching an app version.
 */
package com.almevan.android.ui.interfaces

import com.almevan.android.model.bo.AppVersion
import com.almevan.android.model.bo.AtomResponse
import com.almevan.android.model.bo.PurchasedStatusModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchasedStatusInterface {

    @POST("SavePurchasedStatus")
    fun purchaseStatus(@Body purchasedStatusModel: PurchasedStatusModel): Call<PurchasedStatusModel>

    @POST("auth/v1/accessToken")
    fun accessToken(@Query("secretKey") uuid: String, @Query("grantType") grantType: String = "secret"): Call<AtomResponse>

    @POST("vam/v1/generate")
    fun generateVPNAccount(@Header("X-AccessToken") token: String, @Query("uuid") uuid: String, @Query("period") period: Int = 30): Call<AtomResponse>

    @POST("vam/v1/renew")
    fun renewVPNAccount(@Header("X-AccessToken") token: String, @Query("vpnUsername") vpnUsername: String, @Query("period") period: Int = 1): Call<AtomResponse>

    @GET("GetAppVersionByAppID")
    fun getAppVersionByAppID(@Query("AppID") id: Int = 1): Call<AppVersion>

}
