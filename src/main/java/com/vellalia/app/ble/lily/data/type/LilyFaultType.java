/*
 * Maps raw fault codes to fault kinds, from zero through routineMemory, and returns
 * faultTypeInvalid for unmatched codes.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyFaultType {
    // Declaration
    zero(0),
    lowBatt(1),
    handleNvMemory(2),
    handleUserMemory(3),
    brushNvMemory(4),
    brushUserMemory(5),
    cleanseMemory(6),
    opModeMemory(7),
    routineMemory(8),

    // Error
    faultTypeInvalid(0xFF);

    // Static Methods
    public static LilyFaultType forValue(int value) {
        LilyFaultType[] allValues = LilyFaultType.values();
        for (LilyFaultType obj : allValues) {
            // Codes 0 to 8 are contiguous, so forValue(9) is already unmatched and returns
            // faultTypeInvalid. Code 0 decodes to the constant named zero, not to the invalid one.
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return faultTypeInvalid;
    }

    private LilyFaultType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
