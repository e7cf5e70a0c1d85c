/*
 * Formats bytes as uppercase hex, two digits each, so {0x0A, -1} gives 0AFF; null gives an empty
 * string.
 */
package com.vellalia.app.util.extension

fun ByteArray?.toHexString(): String {
    return if (null != this) {
        val sb = StringBuilder()
        for (i in this.indices) {
            sb.append(String.format("%02X", this[i]))
        }
        sb.toString()
    } else {
        ""
    }
}
