/*
 * Shows the networks stored in DBHandler in a RecyclerView, reloading them on every resume and
 * after the edit dialog closes. The activity is the click listener for row views, which carry
 * their Network as a view tag. A click on the arrow opens AddNetworkDialog, and a click on the
 * SSID starts a connection through WifiMainConnector. Connection subscriptions collect in
 * compositeDisposable until onDestroy. Non-premium users see a native ad taken from, or loaded
 * into, the application-wide nativeAdPair cache.
 */
package com.almevan.android.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.ActivitySavedNetworksBinding
import com.almevan.android.dialogs.AddNetworkDialog
import com.almevan.android.model.bo.Network
import com.almevan.android.model.constants.Constants
import com.almevan.android.model.database.DBHandler
import com.almevan.android.ui.adapters.SavedNetworksAdapter
import com.almevan.android.utils.changeStatusBarClr
import com.almevan.android.utils.checkIsPremium
import com.almevan.android.utils.WifiMainConnector
import com.almevan.android.utils.adsmanager.ADUnitPlacements
import com.almevan.android.utils.adsmanager.NativeAdPair
import com.almevan.android.utils.adsmanager.loadNativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SavedNetworksActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds every connection subscription so that onDestroy can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var binding: ActivitySavedNetworksBinding
    /**
     * Null until the first initializeSavedNetworks call, which creates it; later calls reuse it.
     */
    var savedNetworksAdapter: SavedNetworksAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedNetworksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarClr(isLight = true)
        onClickListeners()
        showNativeAd()

    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes changes made while another screen was on top appear when the user
        // returns.
        initializeSavedNetworks()
        // showNativeAd runs only in onCreate, but this check repeats on each resume and hides the
        // ad view for premium users.
        if (checkIsPremium()) {
            binding.savedNetworksNativeAdView.visibility = View.GONE
        }
    }

    private fun onClickListeners() {
        binding.toolbar.setOnClickListener {
            finish()
        }
        binding.rltAddNew.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    AvailableNetworksActivity::class.java
                )
            )
        }
    }

    // Shows the cached ad and preloads the next one, or loads and shows a new one
    private fun showNativeAd() {
        val app = application as MyWifiApplication
        if (!checkIsPremium()) {
            // A cached ad is shown at once. The load that follows only replaces the cache for the
            // next screen and does not populate this view.
            app.nativeAdPair?.let {
                it.populate(
                    this, R.layout.ad_layout_result,
                    binding.savedNetworksNativeAdView
                )
                loadNativeAd(app,
                    null,
                    R.layout.ad_layout_result,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    {}
                ) { nativeAd ->
                    app.nativeAdPair = NativeAdPair(nativeAd)
                }
            } ?: run {
                // With no cached ad, the new ad is stored in the cache and then shown in this view
                // once it arrives.
                loadNativeAd(app,
                    null,
                    R.layout.ad_layout_result,
                    ADUnitPlacements.NATIVE_AD,
                    false,
                    {}
                ) { nativeAd ->
                    app.nativeAdPair = NativeAdPair(nativeAd)
                    app.nativeAdPair?.populate(
                        this@SavedNetworksActivity,
                        R.layout.ad_layout_result, binding.savedNetworksNativeAdView
                    )
                }
            }
        }
    }

    private fun initializeSavedNetworks() {
        // Runs on every resume and again when the edit dialog closes. The existing adapter is
        // reused and all rows are reloaded from the database.
        if (savedNetworksAdapter != null) {
            // Replaces the adapter's items with a fresh database read and redraws every row.
            savedNetworksAdapter?.setNetworkItems(DBHandler.getInstance().allSavednetworks)
            savedNetworksAdapter?.notifyDataSetChanged()
            // The count after the reload decides whether the empty-state view shows.
            noNetworksAvailable(savedNetworksAdapter?.itemCount == 0)
        } else {
            // First call: the vertical layout manager and the adapter are attached only once.
            val items = DBHandler.getInstance().allSavednetworks
            binding.rvSavedNetworks.layoutManager = LinearLayoutManager(
                this,
                RecyclerView.VERTICAL, false
            )
            savedNetworksAdapter = SavedNetworksAdapter(
                items, this,
                this
            )
            binding.rvSavedNetworks.adapter = savedNetworksAdapter
            if (items.isEmpty())
                noNetworksAvailable(true)
            else
                noNetworksAvailable(false)
        }
    }

    /**
     * Exactly one of the empty-state view and the add-networks card is visible at any time.
     */
    private fun noNetworksAvailable(isNoData: Boolean) {
        if (isNoData) {
            binding.clNoDataView.visibility = View.VISIBLE
            binding.cardLayoutAddNetworks.visibility = View.GONE
        } else {
            binding.clNoDataView.visibility = View.GONE
            binding.cardLayoutAddNetworks.visibility = View.VISIBLE
        }
    }

    /**
     * Each row view stores its Network under its own view id as the tag key. A missing tag does
     * nothing, and any other tag type makes the cast throw.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.saved_iv_arrow_icon) {
            val networkItem = view.getTag(R.id.saved_iv_arrow_icon)
            networkItem?.let {
                networkItem as Network
                val addNetworkDialog = AddNetworkDialog(
                    this, networkItem.ssid, networkItem.password,
                    false, networkItem.trusted
                )
                addNetworkDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // On dismiss the list reloads so edits appear, and the shared
                // Constants.isDialogPasswordVisible flag is reset to false.
                addNetworkDialog.setOnDismissListener {
                    initializeSavedNetworks()
                    Constants.isDialogPasswordVisible = false
                }
                addNetworkDialog.show()
            }
        } else if (view?.id == R.id.saved_network_txt_ssid) {
            val networkItem = view.getTag(R.id.saved_network_txt_ssid)
            networkItem?.let {
                networkItem as Network
                connectToWiFi(networkItem.ssid, networkItem.password)
            }

        }
    }

    private fun connectToWiFi(networkName: String, networkPassword: String) {
        // Always uses "WPA" with the stored password; the other arguments are fixed.
        WifiMainConnector.connect(
            this, "WPA", networkName,
            networkPassword, false, "", "", "NONE", "NONE"
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // observeOn moves both callbacks to the main thread, so the toasts can touch the
                // UI.
                Toast.makeText(this, getString(R.string.connecting_to_wifi), Toast.LENGTH_SHORT).show()
            }, {
                // Shows the error's message, or the text "null" when the error has none.
                Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
            }).addTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending connection subscriptions so their callbacks do not run against the
        // destroyed activity.
        compositeDisposable.clear()
    }
}
