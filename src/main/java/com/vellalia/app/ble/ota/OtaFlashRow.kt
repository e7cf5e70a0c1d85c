/*
 * Groups one flash row's array id, row number text, length, checksum and bytes.
 */
package com.vellalia.app.ble.ota

data class OtaFlashRow(
        val arrayId: Int,
        val rowNumber: String,
        val dataLength: Int,
        val rowCheckSum: Int,
        val data: ByteArray
)
