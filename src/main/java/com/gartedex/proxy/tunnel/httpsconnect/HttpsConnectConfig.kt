/*
 * Builds a tunnel configuration from a proxy URI string and treats two configurations as equal
 * when their server addresses match.
 */
package com.gartedex.proxy.tunnel.httpsconnect

import android.net.Uri
import com.gartedex.proxy.tunnel.Config
import java.net.InetSocketAddress

class HttpsConnectConfig : Config() {
    companion object {
        fun parse(proxyInfo: String): HttpsConnectConfig {
            val config = HttpsConnectConfig()
            val uri = Uri.parse(proxyInfo)
            val host = uri.host
            // Uri reports -1 when the string has no port, and InetSocketAddress throws for that
            // value or for a null host.
            val port = uri.port
            config.serverAddress = InetSocketAddress(host, port)
           return config
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === null) return false

        return other is HttpsConnectConfig && this.serverAddress == other.serverAddress
    }

    override fun hashCode(): Int = serverAddress?.hashCode() ?: 0
}
