/*
 * Logs byte arrays at debug level as uppercase hex pairs joined by colons; bytes 0x0A and 0xFF log
 * as 0A:FF. Null or empty arrays log nothing.
 */
package com.vellalia.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Splitter;

public class HexUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte into 0 to 255, so byte -1 gives index 15 twice,
            // written FF.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }
    
    public static void logHexDump(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) return;

        String hexString = bytesToHex(bytes);
        Log.d(HexUtils.class.getSimpleName(), TextUtils.join(":", Splitter.fixedLength(2).split(hexString)));
    }
}
