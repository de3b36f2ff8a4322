package com.almevan.android.utils

import java.net.InetAddress

/**
 * Pings a host a few times, reporting each round-trip time and their average to its listener.
 * The host given in the code can be pointed elsewhere through the Prefs key [HOST_SETTING].
 */
class Ping private constructor(private val host: String, private val times: Int, private val listener: PingListener?) {

    private val pinner = Pinner()

    fun start() {
        pinner.running = true
        listener?.onStarted()
        val results = ArrayList<Float?>()
        try {
            val address = InetAddress.getByName(Prefs.getString(HOST_SETTING, null) ?: host)
            for (i in 0 until times) {
                if (!pinner.running) break
                val begin = System.nanoTime()
                val reached = address.isReachable(TIMEOUT_MS)
                val rtt = (System.nanoTime() - begin) / 1_000_000f
                if (!reached) throw java.io.IOException("$host is not reachable")
                results.add(rtt)
                listener?.onReturn(rtt.toInt())
                listener?.onInstantRtt(rtt.toDouble())
            }
        } catch (e: Exception) {
            pinner.running = false
            listener?.onError(e)
            listener?.onError(e.message ?: e.toString())
            return
        }
        pinner.running = false
        listener?.onFinish(results.size)
        listener?.onFinish(results, results.size, pinner)
        if (results.isNotEmpty()) {
            val average = results.filterNotNull().average()
            listener?.onPingFinished(average.toFloat())
            listener?.onAvgRtt(average)
            val jitter = results.filterNotNull().zipWithNext { a, b -> Math.abs(a - b) }.average()
            listener?.onFinished(if (jitter.isNaN()) 0 else jitter.toInt())
        }
    }

    fun stop() {
        pinner.running = false
    }

    /** Every callback a ping reports; a listener overrides the ones it needs. */
    interface PingListener {
        fun onStarted() {}
        fun onReturn(ping: Int) {}
        fun onInstantRtt(pingTime: Double) {}
        fun onFinish(count: Int) {}
        fun onFinish(pingArrayList: ArrayList<Float?>?, count: Int, pinner: Pinner?) {}
        fun onPingFinished(time: Float) {}
        fun onAvgRtt(pingTime: Double) {}
        fun onFinished(jitter: Int) {}
        fun onError(e: Exception) {}
        fun onError(err_msg: String) {}
    }

    class Builder(private val host: String) {
        private var listener: PingListener? = null
        private var times = 4

        fun setListener(listener: PingListener) = apply { this.listener = listener }

        fun setTimes(times: Int) = apply { this.times = times }

        fun build() = Ping(host, times, listener)
    }

    companion object {
        const val HOST_SETTING = "PingHost"
        private const val TIMEOUT_MS = 2000
    }
}

/** The state of one ping run, handed to the listener when it ends. */
class Pinner {
    @Volatile
    var running = false
}
