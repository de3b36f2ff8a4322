package com.almevan.android.ui.fragments

import com.almevan.android.utils.Ping
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** WifiFragment's ping listener: shows the average round trip in the ping field, as Home does. */
class StartPingBuilderListener(private val fragment: WifiFragment) : Ping.PingListener {
    override fun onPingFinished(time: Float) {
        fragment.mActivity?.runOnUiThread {
            fragment.binding.wifiPingVal.text = DecimalFormat("##.#", DecimalFormatSymbols(Locale.US)).format(time)
        }
    }
}
