package com.almevan.android.premium

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.almevan.android.TestHost
import com.almevan.android.R
import com.almevan.android.activities.HomeActivity
import com.almevan.android.activities.StartActivity
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.RecycleviewPurchaseItemBinding
import com.almevan.android.utils.Prefs
import com.almevan.android.utils.checkIsPremium
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private val app = RuntimeEnvironment.getApplication() as MyWifiApplication
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        Prefs.putString("PurchaseStatusBaseUrl", server.url("/").toString())
        Prefs.putString("Email", "user@example.com")
        Prefs.putString("PingHost", "127.0.0.1")
        Prefs.putString("SpeedFileUrl", "http://127.0.0.1:9/")
        PaidPlayBilling.owned.clear()
        PaidPlayBilling.acknowledged.clear()
        PaidPlayBilling.flows = 0
        idle()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /** Opens the purchase screen the way Home does and waits for its four product rows. */
    private fun openPurchaseScreen(): PurchaseActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.lottiePremium.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        TestHost.waitUntil { screen.binding.purchaseItemsLayout.childCount == 4 }
        return screen
    }

    private fun rows(screen: PurchaseActivity) = (0 until screen.binding.purchaseItemsLayout.childCount)
        .map { RecycleviewPurchaseItemBinding.bind(screen.binding.purchaseItemsLayout.getChildAt(it)) }

    private fun row(screen: PurchaseActivity, productId: String) = rows(screen).first { it.skuId.text == productId }

    @Test
    fun freeUserSeesTheProductsWithStorePricesAndAPurchaseEndsUnpaid() {
        val screen = openPurchaseScreen()
        val prices = runBlocking { AppPurchase.getAvailableSubsAndPurchases().first }.associate {
            it.productId to (it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                ?: it.oneTimePurchaseOfferDetails!!.formattedPrice)
        }

        val rows = rows(screen)
        assertEquals(listOf("one_month", "three_month", "twelve_months", "wifilink_pro_version"), rows.map { it.skuId.text.toString() })
        assertEquals(listOf(R.string.one_month_sub, R.string.three_month_sub, R.string.year_sub, R.string.no_ads_only_life_time).map { app.getString(it) },
            rows.map { it.skuName.text.toString() })
        rows.forEach { assertEquals(prices[it.skuId.text.toString()], it.skuPrice.text.toString()) }
        assertEquals(View.GONE, rows[3].skuDescription.visibility)

        row(screen, "one_month").skuBackground.performClick()
        TestHost.waitUntil { ShadowToast.getTextOfLatestToast() == "Purchase Cancelled" }
        assertFalse(checkIsPremium())
        assertEquals(0, server.requestCount)
        screen.binding.closeButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    @Config(shadows = [PaidPlayBilling::class], instrumentedPackages = ["com.android.billingclient.api"])
    fun paidPurchaseIsAcknowledgedReportedOnceAndEndsTheAds() {
        server.enqueue(MockResponse().setBody("{}"))
        val screen = openPurchaseScreen()
        assertFalse(checkIsPremium())

        row(screen, "one_month").skuBackground.performClick()
        TestHost.waitUntil { server.requestCount == 1 }
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/SavePurchasedStatus", request.path)
        assertEquals("""{"email":"user@example.com","appId":1,"state":0}""", request.body.readUtf8())
        assertEquals(listOf("paid-token-1"), PaidPlayBilling.acknowledged)
        assertTrue(checkIsPremium())
        assertEquals("Purchase Completed Successfully", ShadowToast.getTextOfLatestToast())

        // The screen lists again with the owned plan marked; buying it again starts no flow.
        TestHost.waitUntil { screen.binding.purchaseItemsLayout.childCount == 4 && row(screen, "one_month").skuName.currentTextColor == Color.WHITE }
        row(screen, "one_month").skuBackground.performClick()
        TestHost.waitUntil { ShadowToast.getTextOfLatestToast() == "You Have Already Subscribed To This Plan" }
        assertEquals(1, PaidPlayBilling.flows)
        assertEquals(1, server.requestCount)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, home.binding.homeNativeAdView.visibility)
        assertEquals(0, home.binding.homeNativeAdView.childCount)
        assertEquals(View.GONE, home.binding.lottiePremium.visibility)
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(0, splash.findViewById<FrameLayout>(R.id.splashBannerAdView)!!.childCount)
        assertEquals(View.GONE, splash.findViewById<FrameLayout>(R.id.splashBannerAdView)!!.visibility)
    }

    @Test
    @Config(shadows = [PaidPlayBilling::class], instrumentedPackages = ["com.android.billingclient.api"])
    fun paidLifetimePurchaseMakesTheUserPremium() {
        server.enqueue(MockResponse().setBody("{}"))
        val screen = openPurchaseScreen()

        row(screen, "wifilink_pro_version").skuBackground.performClick()
        assertTrue(TestHost.waitUntil { checkIsPremium() })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, home.binding.homeNativeAdView.visibility)
        assertEquals(View.GONE, home.binding.lottiePremium.visibility)
    }
}

/**
 * Test-only Play Billing that completes purchases: a purchase flow pays for the product at once
 * (handing the purchase to the listener the app gave the client), purchase queries of its
 * product type then report it, and acknowledgements are recorded.
 */
@Implements(BillingClient::class)
class PaidPlayBilling {
    @RealObject
    private lateinit var client: BillingClient

    @Implementation
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        flows++
        val bought = ReflectionHelpers.getField<ProductDetails>(
            ReflectionHelpers.getField<List<Any>>(params, "productDetailsParamsList")[0], "productDetails")
        val purchase = Purchase(
            """{"orderId":"GPA.0001","packageName":"com.almevan.android","productId":"${bought.productId}",""" +
                """"purchaseTime":1767225600000,"purchaseState":0,"purchaseToken":"paid-token-1","acknowledged":false}""",
            "signature"
        )
        owned += bought.productType to purchase
        val listener = ReflectionHelpers.getField<PurchasesUpdatedListener>(client, "purchasesUpdatedListener")
        Handler(Looper.getMainLooper()).post { listener.onPurchasesUpdated(ok(), listOf(purchase)) }
        return ok()
    }

    @Implementation
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val type = ReflectionHelpers.getField<String>(params, "productType")
        listener.onQueryPurchasesResponse(ok(), owned.filter { it.first == type }.map { it.second })
    }

    @Implementation
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok())
    }

    companion object {
        /** Each owned purchase with its product type (Play answers a purchase query per type). */
        val owned: MutableList<Pair<String, Purchase>> = java.util.Collections.synchronizedList(mutableListOf())
        val acknowledged: MutableList<String> = mutableListOf()
        @Volatile
        var flows = 0

        private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    }
}
