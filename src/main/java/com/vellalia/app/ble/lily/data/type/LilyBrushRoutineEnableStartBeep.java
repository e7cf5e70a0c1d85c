/*
 * Decodes the start-beep flag from a routine byte, where only the bit with value 8 decides between
 * disabled and enabled.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushRoutineEnableStartBeep {
    // Declaration
    disabled(0),
    enabled(8),

    // Error
    invalidBrushRoutineEnableStartBeep(0xFF);

    // Static Methods
    public static LilyBrushRoutineEnableStartBeep forValue(int value) {
        // Only the start-beep bit is significant
        value &= 8;
        // After masking, the value is 0 or 8, so no other bit can change the answer: 0x0B gives 8
        // and enabled, and 0x07 gives 0 and disabled.
        LilyBrushRoutineEnableStartBeep[] allValues = LilyBrushRoutineEnableStartBeep.values();
        for (LilyBrushRoutineEnableStartBeep obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return invalidBrushRoutineEnableStartBeep;
    }

    private LilyBrushRoutineEnableStartBeep(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
