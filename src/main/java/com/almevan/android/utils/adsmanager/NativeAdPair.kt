package com.almevan.android.utils.adsmanager

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.almevan.android.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** A loaded native ad, shown in a screen's ad frame with one of the native ad layouts. */
class NativeAdPair(val nativeAd: NativeAd) {

    fun populate(activity: Activity, layout: Int, nativeAdLayout: FrameLayout) {
        val view = LayoutInflater.from(activity).inflate(layout, nativeAdLayout, false)
        view.findViewById<TextView>(R.id.ad_headline)?.text = nativeAd.headline
        view.findViewById<TextView>(R.id.ad_body)?.text = nativeAd.body
        view.findViewById<TextView>(R.id.ad_call_to_action)?.text = nativeAd.callToAction
        (view as? NativeAdView)?.let { adView ->
            adView.headlineView = view.findViewById(R.id.ad_headline)
            adView.bodyView = view.findViewById(R.id.ad_body)
            adView.callToActionView = view.findViewById(R.id.ad_call_to_action)
            adView.setNativeAd(nativeAd)
        }
        nativeAdLayout.removeAllViews()
        nativeAdLayout.addView(view)
    }
}
