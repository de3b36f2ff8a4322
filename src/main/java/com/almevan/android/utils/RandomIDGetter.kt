/*
 * Builds random uppercase-alphanumeric IDs with SecureRandom.
 */
package com.almevan.android.utils

import java.security.SecureRandom

class RandomIDGetter {
    val alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    var secureRandom = SecureRandom()
    fun getRandomConcernID(len: Int): String {
        val sb = StringBuilder(len)
        // Each of the len characters is picked uniformly from the 36 symbols; len 0 gives an empty
        // string.
        for (i in 0 until len) sb.append(alphabets[secureRandom.nextInt(alphabets.length)])
        return sb.toString()
    }
}
