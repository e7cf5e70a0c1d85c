/*
 * Decodes a routine's stage count, one to six, from the low bits of a raw byte.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushRoutineNumberOfStages {
    // Declaration
    one(1),
    two(2),
    three(3),
    four(4),
    five(5),
    six(6),

    // Error
    invalidBrushRoutineNumberOfStages(0xFF);

    // Static Methods
    public static LilyBrushRoutineNumberOfStages forValue(int value) {
        // The stage count lives in the lowest three bits
        value &= 7;
        // Masking leaves 0 to 7, and only 1 to 6 are declared, so a masked 0 or 7 returns
        // invalidBrushRoutineNumberOfStages. For example, 0x2B gives 3 and three, while 0x0F gives
        // 7 and the invalid constant. The invalid constant's own 0xFF can never match after the
        // mask.
        LilyBrushRoutineNumberOfStages[] allValues = LilyBrushRoutineNumberOfStages.values();
        for (LilyBrushRoutineNumberOfStages obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return invalidBrushRoutineNumberOfStages;
    }

    private LilyBrushRoutineNumberOfStages(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
