/*
 * Reads text files of hex digits. parseHeaders() splits the first line into a type, a status and
 * an identifier. parseRecords() turns each later line into an OtaFlashRow. Both close the stream
 * they are given, and reverseBytes() flips the order of two-character pairs in the header and in
 * each address.
 */
package com.vellalia.app.ble

import com.vellalia.app.ble.ota.OtaFlashRow
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class LogFileParser {
    /**
     * Incremented by parseRecords. The line read when it reaches 1 is treated as the header and
     * skipped.
     */
    private var lineCount = 0

    private fun readFirstLine(iStream: InputStream): String {
        // Passes on any read error to the caller. The stream must hold at least one line, because a null
        // from readLine() cannot be stored here.
        var readLine = ""
        try {
            val inputReader: BufferedReader
            try {
                inputReader = BufferedReader(InputStreamReader(iStream))
                readLine = inputReader.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
            try {
                inputReader.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        } finally {
            iStream.close()
        }
        return readLine
    }

    private fun parseHeaderType(header: String): String {
        return header.substring(0, 2)
    }

    private fun parseStatusByte(header: String): String {
        return header.substring(2, 4)
    }

    private fun parseIdentifier(header: String): String {
        return header.substring(4, 12)
    }

    /**
     * Example: "78563412CCAA" reverses to "AACC12345678", which gives type "AA", status "CC" and
     * identifier "12345678". They are returned in the order identifier, status, type.
     */
    fun parseHeaders(iStream: InputStream): Array<String> {
        val header = reverseBytes(readFirstLine(iStream))
        val headerType = parseHeaderType(header)
        val status = parseStatusByte(header)
        val identifier = parseIdentifier(header)
        return arrayOf(identifier,status,headerType)
    }

    fun parseRecords(iStream: InputStream): ArrayList<OtaFlashRow> {
        var bufferedReader: BufferedReader? = null
        val records = ArrayList<OtaFlashRow>()
        try {
            bufferedReader = BufferedReader(InputStreamReader(iStream))

            var currentLine: String? = bufferedReader.readLine()
            while (currentLine != null) {
                lineCount++
                if (lineCount != 1) {
                    val newLine = StringBuilder(currentLine)
                    newLine.deleteCharAt(0)
                    // After the first character is dropped, ":0134120002AABB7F" gives type 1,
                    // address "1234", size 2, data 0xAA 0xBB and checksum 0x7F.
                    val dataSize = newLine.substring(6, 10).toInt(16)
                    val rowType = newLine.substring(0, 2).toInt(16)
                    val address = reverseBytes(newLine.substring(2, 6))
                    // The offsets use the original line's length, one more than newLine's. The
                    // checksum is therefore newLine's last two characters, and dataString includes
                    // the checksum's first character, which the loop does not read when the size
                    // field matches the data.
                    val checkSum = newLine.substring(currentLine.length - 3, currentLine.length - 1).toInt(16)
                    val dataString = newLine
                        .substring(10, currentLine.length - 2)
                    val data = ByteArray(dataSize)
                    var i = 0
                    var k = 0
                    while (i < dataSize) {
                        val j = k + 2
                        // Each pair of hex digits becomes one byte. toByte() keeps the low 8 bits,
                        // so "AA" becomes -86.
                        data[i] = ((dataString.substring(k, j).toInt(16)).toByte())
                        i++
                        k = j
                    }
                    records.add(OtaFlashRow(rowType, address, dataSize, checkSum, data))
                }
                currentLine = bufferedReader!!.readLine()
            }
        } catch (th: IOException) {
            // On a read error, the error is passed on to the caller.
            th.printStackTrace()
            throw th
        } finally {
            iStream.close()
        }
        return records
    }

    /**
     * Steps back two characters at a time, so "3412" becomes "1234". An odd length makes the last
     * slice start at -1 and throw.
     */
    private fun reverseBytes(string: String): String {
        val sb = StringBuilder()
        var i = string.length
        while (i > 0) {
            val next2 = i - 2
            sb.append(string.substring(next2, i))
            i = next2
        }
        return sb.toString()
    }
}
