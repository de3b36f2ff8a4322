/*
 * Holds a username and password pair as an immutable value with generated equality.
 */
package com.gartedex.proxy.properties

data class Credentials(val username: String, val password: String)
