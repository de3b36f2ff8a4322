/*
 * Wraps the Play Billing client in one process-wide object that connects, reloads the product
 * catalog and owned purchases, caches them in Prefs as JSON, and starts purchase or plan-change
 * flows. init must run first: it builds the client around purchasesUpdateListener and starts the
 * connection, whose listener sets connected and triggers a refresh. Purchase results pass through
 * purchasesUpdateListener, which acknowledges new purchases, refreshes the cache and then forwards
 * to activityPurchaseListener. subscribe uses the caller's purchase list to choose between a new
 * purchase and a plan replacement. renewVPN turns the cached plan purchase into a days-left count
 * sent to a remote account service.
 */
package com.almevan.android.premium

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.almevan.android.R
import com.almevan.android.ui.interfaces.PurchasedStatusInterface
import com.almevan.android.utils.Prefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * All state is held here, so a second init replaces billingClient and context for every caller.
 */
object AppPurchase {
    /**
     * Set only by init; touching it before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var billingClient: BillingClient
    /**
     * Written only by billingClientListener callbacks and read by subscribe to decide whether a
     * flow can start.
     */
    private var connected: Boolean = false
    /**
     * Set by init; when subscribe calls init with an Activity, that Activity becomes the held
     * context.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
        // The update listener must be attached before build, because every launchBillingFlow
        // result is delivered only to it.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdateListener)
            .enablePendingPurchases()
            .build()
        // startConnection returns at once; connected becomes true later, and only if
        // onBillingSetupFinished reports OK.
        billingClient.startConnection(billingClientListener)
    }

    /**
     * Receives every purchase update: after the acknowledge-and-refresh work when the result is OK
     * with purchases, and at once for cancels, errors or empty results.
     */
    var activityPurchaseListener: PurchasesUpdatedListener? = null
    /**
     * Receives the setup and disconnect events after this object has updated connected.
     */
    var activityBillingClientListener: BillingClientStateListener? = null

    private val purchasesUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                // Runs on Main; acknowledgePurchase suspends, and getAvailableSubsAndPurchases
                // switches to IO itself.
                GlobalScope.launch(Dispatchers.Main) {
                    // Only the first purchase of the update is examined here; all of them are
                    // still forwarded at the end.
                    val purchase = purchases[0]
                    // A purchase that Play already reports as acknowledged is not acknowledged
                    // again.
                    if (purchase.isAcknowledged) {
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.USER_CANCELED -> {
                            }

                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(
                                    purchase.purchaseToken).build()
                            }
                            else -> {
                                getAvailableSubsAndPurchases()
                            }
                        }
                    } else {
                        // Acknowledge the purchase
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                        // Play refunds purchases that stay unacknowledged, so new ones are
                        // acknowledged here; the outcome is only printed and the refresh below
                        // runs whatever it reports.
                        val ackResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                        println("Purchase : ${ackResult.debugMessage}")
                        // Refreshing rewrites both Prefs keys so getPurchases sees the new
                        // purchase.
                        getAvailableSubsAndPurchases()
                    }

                    // Forwarded only after the awaited refresh, so the activity listener reads an
                    // updated cache.
                    activityPurchaseListener?.onPurchasesUpdated(billingResult, purchases)
                }
            } else activityPurchaseListener?.onPurchasesUpdated(billingResult, purchases)
        }

    private val billingClientListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Any non-OK code leaves connected false, which makes the next subscribe call re-init.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                connected = true
                // The BillingClient is ready. You can query purchases here.
                GlobalScope.launch {
                    // The returned pair is discarded; the call is made for the Prefs cache it
                    // writes.
                    getAvailableSubsAndPurchases()
                }

            } else {
                connected = false
                println("Can't connect to Google Billing Client")
            }
            // Forwarded for both success and failure.
            activityBillingClientListener?.onBillingSetupFinished(billingResult)
        }

        override fun onBillingServiceDisconnected() {
            println("Disconnected From Google Billing Client")
            // No reconnect is attempted here; the next subscribe call sees connected false and
            // calls init.
            connected = false
            activityBillingClientListener?.onBillingServiceDisconnected()
        }
    }

    /**
     * Runs two catalog queries (subscription plans, then the one-time lifetime product) and two
     * owned-purchase queries (SUBS, then INAPP), rewrites both Prefs keys even when nothing is
     * owned (each then holds an empty JSON array), and returns catalog and purchases as a pair.
     */
    suspend fun getAvailableSubsAndPurchases(): Pair<ArrayList<ProductDetails>, ArrayList<Purchase>> {
        return withContext(Dispatchers.IO) {
            val productDetailsList: ArrayList<ProductDetails> = ArrayList()
            val purchasesList: ArrayList<Purchase> = ArrayList()

            // Query ProductDetails
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(one_month_subscription, three_month_subscription, one_year_subscription).map {
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        }
                    )
                    .build()
            // The lifetime product is a one-time product: Play answers it in a query of its own type.
            val queryLifetimeParams = QueryProductDetailsParams.newBuilder().setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(no_ads_life_time)
                    .setProductType(BillingClient.ProductType.INAPP).build())).build()

            for (params in listOf(queryProductDetailsParams, queryLifetimeParams)) {
                // A null detail list from either query is skipped, so a failed query simply
                // contributes nothing.
                billingClient.queryProductDetails(params).productDetailsList?.let {
                    if (it.isNotEmpty()) {
                        productDetailsList.addAll(it)
                    }
                }
            }

            // Query Purchases: the plans are owned as subscriptions, the lifetime product as a
            // one-time product.
            for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
                val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()

                // The suspend extension waits for Play's answer instead of taking a callback.
                val purchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)

                if (purchasesResult.purchasesList.isNotEmpty()) {
                    purchasesList.addAll(purchasesResult.purchasesList)
                }
            }
            // Each purchase's raw Play JSON is parsed into PurchasedJson; this list is what
            // getPurchases later returns.
            val purchasedJsonList = arrayListOf<PurchasedJson>()
            purchasesList.forEach {
                purchasedJsonList.add(
                    Gson().fromJson(
                        it.originalJson,
                        object : TypeToken<PurchasedJson>() {}.type
                    )
                )
            }

            Prefs.putString("purchasesNew", Gson().toJson(purchasedJsonList))
            // The second key stores the Purchase objects serialized field by field through Gson
            // reflection, and getPurchasesPrev reads them back the same way.
            Prefs.putString("purchases", Gson().toJson(purchasesList))

            if (purchasesList.isEmpty()) {
            }

            return@withContext Pair(productDetailsList, purchasesList)
        }
    }

    /**
     * Reads only the cache from the last refresh without querying Play; returns an empty list if
     * no refresh has written the key yet.
     */
    fun getPurchases(): ArrayList<PurchasedJson> {
        val purchaseJson = Prefs.getString("purchasesNew", null)
        if (purchaseJson != null) {
            return Gson().fromJson(
                purchaseJson,
                object : TypeToken<ArrayList<PurchasedJson>>() {}.type
            )
        }
        return ArrayList()
    }

    /**
     * Rebuilds Purchase objects from the cache by Gson reflection; empty when the key was never
     * written.
     */
    fun getPurchasesPrev(): ArrayList<Purchase> {
        val purchaseJson = Prefs.getString("purchases", null)
        if (purchaseJson != null) {
            return Gson().fromJson(
                purchaseJson,
                object : TypeToken<ArrayList<Purchase>>() {}.type
            )
        }
        return ArrayList()
    }

    /**
     * Chooses the flow from the caller's purchasesList rather than from the fresh query, so that
     * list decides the already-subscribed check and whether a replacement is made. When
     * disconnected it only shows a toast and re-inits, so the caller must try again.
     */
    fun subscribe(activity: Activity, sku: String, purchasesList: ArrayList<PurchasedJson>) {
        if (!connected) {
            activity.showToast("Connection disconnected, Try again later")
            init(activity)
            return
        } else
            GlobalScope.launch(Dispatchers.IO) {
                var isAlreadySubd = false
                if (sku == no_ads_life_time) {

                }
                // Fresh catalog, needed because launching a flow requires ProductDetails objects.
                val productDetailsList = getAvailableSubsAndPurchases().first
                val purchases = getAvailableSubsAndPurchases().second

                val old_subs = purchases.map { it.purchaseToken }

                // Matches sku against the passed product ids: with ["three_month"] and sku
                // "three_month" the user gets the already-subscribed toast and no flow starts.
                isAlreadySubd =
                    purchasesList.map { it.productId }.contains(sku)
                if (!isAlreadySubd) {
                    // The lifetime product is one-time, so its flow carries no offer token and no
                    // replacement.
                    if (sku == no_ads_life_time) {
                        val list = productDetailsList.filter { it.productId == sku }
                        // The product is missing when the INAPP catalog query returned nothing for
                        // it.
                        if (list.isEmpty()) {
                            showToast(activity, "Subscription Not Found")
                            return@launch
                        }
                        val productDetailsParamsList =
                            ArrayList<BillingFlowParams.ProductDetailsParams>()
                        val productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(list[0])
                                .build()
                        productDetailsParamsList.add(productDetailsParams)
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        // The outcome arrives later through purchasesUpdateListener, not from this
                        // call.
                        billingClient.launchBillingFlow(activity, billingFlowParams)
                        return@launch
                    } else if (sku != no_ads_life_time && purchasesList.size == 0) {
                        val list = productDetailsList.filter { it.productId == sku }
                        val productDetailsParamsList =
                            ArrayList<BillingFlowParams.ProductDetailsParams>()

                        // Subscription flows need an offer token; the first offer listed for the
                        // product is used.
                        val offerToken = list[0].subscriptionOfferDetails?.get(0)?.offerToken

                        if (offerToken != null) {
                            val productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(list[0])
                                    .setOfferToken(offerToken)
                                    .build()
                            productDetailsParamsList.add(productDetailsParams)

                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build()
                            billingClient.launchBillingFlow(activity, billingFlowParams)
                        } else {
                            showToast(activity, "Subscription Not Found")
                        }

                    } else if (sku != no_ads_life_time && purchasesList.size > 0) {
                        // The last non-lifetime purchase is the one to be replaced
                        var purchaseDetails = purchasesList[0]
                        // Stays true only when every passed purchase is the lifetime product:
                        // [lifetime] buys a fresh plan, while [one_month, lifetime] sets
                        // purchaseDetails to one_month and replaces it.
                        var isOnlyLifetime = true
                        for (item in purchasesList) {
                            if (item.productId != no_ads_life_time) {
                                isOnlyLifetime = false
                                purchaseDetails = item
                            }
                        }
                        val list = productDetailsList.filter { it.productId == sku }
                        val productDetailsParamsList =
                            ArrayList<BillingFlowParams.ProductDetailsParams>()

                        val offerToken = list[0].subscriptionOfferDetails?.get(0)?.offerToken

                        // Owning only the lifetime product leaves no subscription to replace, so
                        // this repeats the new-subscription flow.
                        if (isOnlyLifetime) {
                            if (offerToken != null) {
                                val productDetailsParams =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(list[0])
                                        .setOfferToken(offerToken)
                                        .build()
                                productDetailsParamsList.add(productDetailsParams)

                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build()
                                billingClient.launchBillingFlow(activity, billingFlowParams)
                            } else {
                                showToast(activity, "Subscription Not Found")
                            }

                        } else if (offerToken != null) {
                            // Existing plan owned: the new plan's details plus update params turn
                            // the flow into a plan change.
                            val productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(list[0])
                                    .setOfferToken(offerToken)
                                    .build()
                            productDetailsParamsList.add(productDetailsParams)

                            // Token of the plan being replaced, taken from the passed list.
                            val oldPurchaseToken = purchaseDetails.purchaseToken!!

                            // IMMEDIATE_WITH_TIME_PRORATION switches plans at once and credits the
                            // unused time of the old plan toward the new one.
                            val params = BillingFlowParams.newBuilder()
                                .setSubscriptionUpdateParams(
                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldPurchaseToken(oldPurchaseToken)
                                        .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                        .build()
                                )
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build()
                            billingClient.launchBillingFlow(activity, params)
                        } else {
                            showToast(activity, "Subscription Not Found")
                        }
                    }
                } else {
                    // Reached when the passed list already holds this sku, lifetime included.
                    showToast(activity, "You Have Already Subscribed To This Plan")

                }
            }
    }

    /**
     * Derives days left on the cached plan purchase, then makes three blocking calls: fetch an
     * access token, generate an account for email, and renew it for those days. callBack runs on
     * Main once, whether the calls succeed or throw.
     */
    fun renewVPN(context: Context, email: String, callBack: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                var startCalPurchase = Calendar.getInstance()
                var endCal = Calendar.getInstance()
                var oldPurchaseToken = ""
                // Product ids of the three plans; the lifetime product is never counted.
                val list = arrayOf("one_month", "three_month", "twelve_months")
                // Reads the Prefs cache, so the result reflects the last refresh; if several plans
                // match, the last one in the list wins.
                for (purchase in getPurchasesPrev()) {
                    val purchasedJson: PurchasedJson =
                        Gson().fromJson(
                            purchase.originalJson,
                            object : TypeToken<PurchasedJson>() {}.type
                        )
                    if (list.contains(purchasedJson.productId)) {
                        startCalPurchase = Calendar.getInstance().apply {
                            timeInMillis = purchase.purchaseTime
                        }
                        endCal = Calendar.getInstance().apply {
                            timeInMillis = purchase.purchaseTime
                        }
                        // Holds the matched plan's product id, which selects the period added
                        // below.
                        oldPurchaseToken = purchasedJson.productId.toString()
                    }
                }
                // With no matching plan, endCal stays at the start time, so daysLeft comes out as
                // 0.
                when (oldPurchaseToken) {
                    "twelve_months" -> {
                        endCal.add(Calendar.MONTH, 12)
                    }
                    "three_month" -> {
                        endCal.add(Calendar.MONTH, 3)
                    }
                    "one_month" -> {
                        endCal.add(Calendar.MONTH, 1)
                    }
                }
                val milliSecondsLeft = endCal.timeInMillis - Calendar.getInstance().timeInMillis
                // convert truncates: bought 10 days 6 hours ago on a 30-day month gives about
                // 19.75 days left, reported as 19.
                var daysLeft = TimeUnit.DAYS.convert(milliSecondsLeft, TimeUnit.MILLISECONDS)
                // An expired plan gives a negative difference, clamped so the renew call never
                // gets a negative count.
                if (daysLeft < 0) {
                    daysLeft = 0
                }
                Log.e(
                    "TAG",
                    "Now Time: ${SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(Calendar.getInstance().time)}"
                )
                Log.e(
                    "TAG",
                    "Purchase Time: ${
                        SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(startCalPurchase.time)
                    }"
                )
                Log.e(
                    "TAG",
                    "Expiration Time: " + SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(endCal.time)
                )
                Log.e("TAG", "DaysLeft: $daysLeft")
                // The base URL comes from Prefs, with a built-in fallback when the key is unset.
                val retrofit = Retrofit.Builder()
                    .baseUrl(Prefs.getString("AccountApiBaseUrl", "https://api.atom.gartedex.com/")!!)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                val purchasedStatusService: PurchasedStatusInterface =
                    retrofit.create(PurchasedStatusInterface::class.java)
                val callToken = purchasedStatusService.accessToken(
                    context.getString(
                        R.string.atom_secret_key
                    )
                )
                // execute blocks the thread, which is why the whole body runs on IO.
                val responseToken = callToken.execute()
                Log.e("TAG", "Access token response code: ${responseToken.code()}")
                // Any null along these !! chains throws, and the catch below turns it into the
                // same callback.
                val callGenerateAccount = purchasedStatusService.generateVPNAccount(
                    responseToken.body()!!.body.accessToken!!,
                    email
                )
                val responseAccount = callGenerateAccount.execute()
                Log.e("TAG", Gson().toJson(responseAccount.body()))
                // Renews the account named in the generate response for the computed number of
                // days.
                val callRenewAccount = purchasedStatusService.renewVPNAccount(
                    responseToken.body()!!.body.accessToken!!,
                    responseAccount.body()!!.body.vpnUsername!!,
                    daysLeft.toInt()
                )
                val responseRenew = callRenewAccount.execute()
                Log.e("TAG", Gson().toJson(responseRenew.body()))
                Log.e("TAG", "onResponse: Account Renew Successfully")
                withContext(Dispatchers.Main) {
                    callBack()
                }

            } catch (e: Exception) {
                // Callers get the same callBack on failure as on success, with no argument to tell
                // them apart.
                Log.e("TAG", "onResponse: Exception")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callBack()
                }
            }
        }
    }

    /**
     * These ids drive the catalog queries and every sku comparison in subscribe; renewVPN repeats
     * the three plan ids as literals.
     */
    const val one_month_subscription: String = "one_month"
    const val one_year_subscription: String = "twelve_months"
    const val three_month_subscription: String = "three_month"
    /**
     * The single one-time product, queried as INAPP and bought without an offer token.
     */
    const val no_ads_life_time: String = "wifilink_pro_version"
}
