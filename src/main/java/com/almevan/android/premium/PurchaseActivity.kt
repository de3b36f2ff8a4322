/*
 * Shows the store's products as a list of cards, marks the ones the user already owns, and starts
 * a purchase when a card is tapped. Between onStart and onStop, this activity's purchase and
 * billing-state listeners are handed to AppPurchase, so purchase results reach this screen only
 * while it is started. initUI runs in a coroutine. It fetches products and owned purchases from
 * AppPurchase, parses each purchase's JSON, builds one card per product, and switches to the main
 * thread to clear and fill the layout. After a successful purchase, the listener redraws the list
 * and sends the first purchase's state, together with the stored email, to a status endpoint
 * through Retrofit.
 */
package com.almevan.android.premium

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.almevan.android.R
import com.almevan.android.activities.BaseActivity
import com.almevan.android.databinding.ActivityPurchaseBinding
import com.almevan.android.databinding.RecycleviewPurchaseItemBinding
import com.almevan.android.model.bo.PurchasedStatusModel
import com.almevan.android.ui.interfaces.PurchasedStatusInterface
import com.almevan.android.utils.PreferenceUtils
import com.almevan.android.utils.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PurchaseActivity : BaseActivity() {
    /**
     * Assigned in onCreate. initUI and onBackPressed read it, so neither may run before onCreate.
     */
    lateinit var binding: ActivityPurchaseBinding

    /*
     * Billing client state listener.
     * Shows a toast when the billing service disconnects.
     */
    private val billingListener: BillingClientStateListener =
        object : BillingClientStateListener {
            // Setup completion is ignored; only a lost connection is reported to the user.
            override fun onBillingSetupFinished(billingResult: BillingResult) {}

            override fun onBillingServiceDisconnected() {
                this@PurchaseActivity.showToast("Disconnected From Google Billing Client")
            }
        }
    /**
     * Called by AppPurchase when a purchase flow ends, and only between onStart and onStop. A
     * cancel gets its own toast. Any other non-OK code, or OK with a null purchase list, falls
     * through to the generic failure toast.
     */
    private val purchaseListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
                // initUI returns at once and redraws in the background, so the toast appears
                // before the refreshed cards.
                initUI()
                showToast("Purchase Completed Successfully")
                // This local list is separate from the purchasesList field, so the purchases
                // parsed here never affect card highlighting.
                val purchasesList: ArrayList<PurchasedJson> = ArrayList()
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        // Gson maps originalJson onto PurchasedJson. Keys absent from the JSON
                        // leave the matching fields null.
                        val purchasedJson: PurchasedJson =
                            Gson().fromJson(
                                purchase.originalJson,
                                object : TypeToken<PurchasedJson>() {}.type,
                            )
                        purchasesList.add(purchasedJson)
                    }
                }
                if (purchasesList.isNotEmpty()) {
                    // The base URL comes from Prefs with a built-in default. The !! throws if
                    // getString returns null.
                    val retrofit: Retrofit =
                        Retrofit.Builder()
                            .baseUrl(Prefs.getString("PurchaseStatusBaseUrl", "http://203.0.113.10:555/")!!)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                    val purchasedStatusInterface: PurchasedStatusInterface =
                        retrofit.create(PurchasedStatusInterface::class.java)
                    // Only the first parsed purchase is reported. Its model holds the stored email
                    // (empty string if unset), the constant 1 and the purchase state. If that
                    // state is null, no model is built and nothing is sent.
                    val purchasedStatusModel =
                        purchasesList[0].purchaseState?.let {
                            PurchasedStatusModel(
                                PreferenceUtils.getString(
                                    this@PurchaseActivity,
                                    "Email",
                                    "",
                                ),
                                1,
                                it,
                            )
                        }
                    if (purchasedStatusModel != null) {
                        // The call runs asynchronously. A successful response is discarded, and a
                        // failure is only logged.
                        purchasedStatusInterface.purchaseStatus(purchasedStatusModel)
                            .enqueue(object : Callback<PurchasedStatusModel> {
                                override fun onFailure(
                                    call: Call<PurchasedStatusModel>,
                                    t: Throwable,
                                ) {
                                    Log.e("TAG", "onResponse: Error")
                                    t.printStackTrace()
                                }

                                override fun onResponse(
                                    call: Call<PurchasedStatusModel>,
                                    response: Response<PurchasedStatusModel>,
                                ) {
                                }
                            })
                    }
                }
            } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                // Reached only when the user backs out of the purchase flow.
                showToast("Purchase Cancelled")
            } else {
                showToast("Couldn't Subscribe")
            }
        }

    /**
     * Filled by initUI and passed to AppPurchase.subscribe. It is never cleared here, so each
     * initUI run appends the same purchases again. Duplicates do not change the ownership check
     * below.
     */
    val purchasesList: ArrayList<PurchasedJson> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Routed through onBackPressed so that the loading check applies to this button too.
        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered on every start, and initUI follows. Returning to the screen therefore always
        // rebuilds the list.
        AppPurchase.activityPurchaseListener = purchaseListener
        AppPurchase.activityBillingClientListener = billingListener

        initUI()
    }

    override fun onStop() {
        super.onStop()
        // Cleared so that AppPurchase holds no listener from this activity while it is stopped.
        AppPurchase.activityPurchaseListener = null
        AppPurchase.activityBillingClientListener = null
    }

    private fun initUI() {
        // Without a dispatcher argument this runs on Dispatchers.Default. Fetching, parsing and
        // card inflation happen off the main thread, and only layout changes switch to Main.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                binding.purchaseItemsLayout.removeAllViews()
            }
            // The pair's first element holds the product details and its second holds the user's
            // purchases.
            val subsAndPurchases = AppPurchase.getAvailableSubsAndPurchases()
            val subscriptions = subsAndPurchases.first
            val purchases = subsAndPurchases.second
            val finalList: ArrayList<ProductDetails> = ArrayList()

            // Fixes the display order as one_month, three_month, twelve_months,
            // wifilink_pro_version. Other product ids are dropped, and absent ones are skipped.
            // For example, a store answer of twelve_months and one_month shows one_month first.
            val oneMonth = subscriptions.firstOrNull { it.productId == "one_month" }
            val threeMonth = subscriptions.firstOrNull { it.productId == "three_month" }
            val twelveMonths = subscriptions.firstOrNull { it.productId == "twelve_months" }
            val proVersion = subscriptions.firstOrNull { it.productId == "wifilink_pro_version" }
            oneMonth?.let {
                finalList.add(it)
            }
            threeMonth?.let {
                finalList.add(it)
            }
            twelveMonths?.let {
                finalList.add(it)
            }
            proVersion?.let {
                finalList.add(it)
            }

            // Collect the user's existing purchases.
            if (purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    val purchasedJson: PurchasedJson =
                        Gson().fromJson(
                            purchase.originalJson,
                            object : TypeToken<PurchasedJson>() {}.type,
                        )
                    purchasesList.add(purchasedJson)
                }
            }
            // Clearing again just before adding removes any cards that an overlapping run (from
            // onStart and the purchase listener) added in the meantime.
            withContext(Dispatchers.Main) {
                binding.purchaseItemsLayout.removeAllViews()
            }

            // Add all the subscriptions to the layout.
            for (subscription in finalList) {
                // Create a new item view for each product.
                val skuView: View = View.inflate(this@PurchaseActivity, R.layout.recycleview_purchase_item, null)
                val binding: RecycleviewPurchaseItemBinding? = RecycleviewPurchaseItemBinding.bind(skuView)
                binding?.skuId?.text = subscription.productId
                // The else branch cannot be hit, because finalList holds only the four ids matched
                // above.
                binding?.skuName?.text =
                    when (subscription.productId) {
                        "wifilink_pro_version" -> getString(R.string.no_ads_only_life_time)
                        "twelve_months" -> getString(R.string.year_sub)
                        "three_month" -> getString(R.string.three_month_sub)
                        "one_month" -> getString(R.string.one_month_sub)
                        else -> ""
                    }
                // The lifetime product hides its description. The three subscription periods share
                // one features text.
                when (subscription.productId) {
                    "wifilink_pro_version" -> binding?.skuDescription?.visibility = View.GONE
                    "twelve_months" -> binding?.skuDescription?.text = getString(R.string.purchase_features)
                    "three_month" -> binding?.skuDescription?.text = getString(R.string.purchase_features)
                    "one_month" -> binding?.skuDescription?.text = getString(R.string.purchase_features)
                }
                // Subscriptions show the first pricing phase of the first offer, and get(0) throws
                // on an empty list. Other products show the one-time offer price, and a null price
                // leaves the text empty.
                if (subscription.productType == "subs") {
                    binding?.skuPrice?.text = subscription.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                } else {
                    binding?.skuPrice?.text = subscription.oneTimePurchaseOfferDetails?.formattedPrice
                }

                // Highlight the items the user already owns.
                if (purchasesList.isNotEmpty()) {
                    // A card counts as owned when any parsed purchase has the same productId.
                    // Owned cards get an orange background with white text and icon; the rest get
                    // white with black.
                    if (purchasesList.map { it.productId }.contains(subscription.productId)) {
                        binding?.skuBackground?.setBackgroundResource(R.drawable.border_round_corners_orange)
                        binding?.diamondImage?.setColorFilter(Color.WHITE)
                        binding?.skuName?.setTextColor(Color.WHITE)
                        binding?.skuDescription?.setTextColor(Color.WHITE)
                        binding?.skuPrice?.setTextColor(Color.WHITE)
                    } else {
                        binding?.skuBackground?.setBackgroundResource(R.drawable.border_round_corners_white)
                        binding?.diamondImage?.setColorFilter(Color.BLACK)
                        binding?.skuName?.setTextColor(Color.BLACK)
                        binding?.skuDescription?.setTextColor(Color.BLACK)
                        binding?.skuPrice?.setTextColor(Color.BLACK)
                    }
                } else {
                    // With no purchases at all, this runs once per card, so four products give
                    // four toasts, and the cards keep the layout's default colours.
                    showToast(this@PurchaseActivity, "Subscription not Found")
                }
                // The tap passes the product id and the owned purchases to AppPurchase, which
                // starts the flow whose result arrives in purchaseListener.
                binding?.skuBackground?.setOnClickListener {
                    AppPurchase.subscribe(
                        this@PurchaseActivity,
                        subscription.productId,
                        purchasesList
                    )
                }

                // Add the sku item to the UI.
                withContext(Dispatchers.Main) {
                    // Views must be added to the layout on the main thread, so each card is added
                    // here as soon as it is built.
                    binding?.root?.let { this@PurchaseActivity.binding.purchaseItemsLayout.addView(it) }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored unless the loading view is GONE, so INVISIBLE also blocks it.
        if (binding.loading.visibility == View.GONE) {
            super.onBackPressed()
        }
    }
}
