/*
 * Decodes the tone pattern, in steps of four, from a raw byte whose lowest two bits belong to
 * something else.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyToneType {
    // Declaration
    singleBeep(0),
    doubleBeep(4),
    tripleBeep(8),
    singleBeepLong(12),
    noBeeps(16),

    // Error
    toneTypeInvalid(0xFF);

    // Static Methods
    public static LilyToneType forValue(int value) {
        // The lowest two bits are not part of the tone type
        value &= 0xFC;
        // The mask also clears every bit above the low byte, leaving multiples of four up to 0xFC.
        // For example, 0x0D gives 12 and singleBeepLong, and 0x14 gives 20 and toneTypeInvalid.
        // Even 0xFF becomes 0xFC, which matches nothing and returns toneTypeInvalid by falling
        // through.
        LilyToneType[] allValues = LilyToneType.values();
        for (LilyToneType obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return toneTypeInvalid;
    }

    private LilyToneType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
