/*
 * Base for tunnel configurations, sharing a mutable server address that stays null until set.
 */
package com.gartedex.proxy.tunnel

import java.net.InetSocketAddress

abstract class Config {
    var serverAddress: InetSocketAddress? = null
}
