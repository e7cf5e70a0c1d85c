/*
 * Computes the two Fletcher-style checksums used by the frame types: a 16-bit sum over whole bytes
 * for ProgramBlock and BrushProgram, and an 8-bit sum over nibbles for each ProgramSegment.
 */
package com.vellalia.app.ble.frame;

import java.util.List;

/**
 * Fletcher-style checksums seeded with 11.
 */
public class Checksum {

    // Two running sums modulo 255, packed as (sum2 << 8) | sum1
    static public int computeSum16(List<Byte> data) {
        int chk0 = 11;
        int chk1 = 0;

        for (int i = 0; i < data.size(); i++) {
            // For example, bytes 0x01 and 0x02 move the sums to 12, 12 and then 14, 26, packed as
            // 0x1A0E.
            int byteValue = data.get(i).byteValue() & 0xFF;
            chk0 = (chk0 + byteValue) % 255;
            chk1 = (chk1 + chk0) % 255;
        }

        // The short cast sign-extends when the second sum is 128 or more, so the returned int can
        // be negative while its low 16 bits still hold the packed sums.
        int checksum = (short) (chk1 << 8) | chk0;
        return checksum;
    }

    // Same scheme over nibbles modulo 15, packed as (sum2 << 4) | sum1
    static public int computeNibbleChecksum(List<Byte> data) {
        byte chk0 = 11;
        byte chk1 = 0;

        for (int i = 0; i < data.size(); i++) {
            // For byte 0x12 from the seed, left is 12, chk1 becomes 12, chk0 becomes 14 and chk1
            // then 11, giving low byte 0xBE.
            byte left = (byte) ((chk0 + ((data.get(i).byteValue() & 0xFF) >> 4)) % 15);
            chk1 = (byte) ((chk1 + left) % 15);
            int right = data.get(i).byteValue() & 0xFF & 0x0F;
            chk0 = (byte) ((left + right) % 15);
            chk1 = (byte) ((chk1 + chk0) % 15);
        }

        int checksum = (byte) (chk1 << 4) | chk0;
        return checksum;
    }
}
