/*
 * Callback for log lines, running state and traffic totals, all passed as preformatted strings.
 */
package com.gartedex.proxy.core

interface OnStatusChangedListener {

    fun onLogReceived(logString: String)

    fun onStatusChanged(status: String, isRunning: Boolean?)

    fun onPacketReceived(
        overallReceived: String,
        overallSent: String,
        bytesReceived: String,
        bytesSent: String
    )
}
