/*
 * Decodes the strobe source, disabled, local or table, from the low two bits of a raw byte.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyStrobeSource {
    // Declaration
    disabled(0),
    local(1),
    table(2),

    // Error
    strobeSourceInvalid(0xFF);

    // Static Methods
    public static LilyStrobeSource forValue(int value) {
        // The strobe source lives in the lowest two bits
        value &= 3;
        // Only 0 to 3 remain after the mask. For example, 0x06 gives 2 and table, while any value
        // whose low bits are 3, such as 0x07, has no constant and returns strobeSourceInvalid.
        LilyStrobeSource[] allValues = LilyStrobeSource.values();
        for (LilyStrobeSource obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return strobeSourceInvalid;
    }

    private LilyStrobeSource(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
