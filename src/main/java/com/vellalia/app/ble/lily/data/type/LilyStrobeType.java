/*
 * Maps raw strobe type numbers to three modes plus a boundary constant; no error constant is
 * declared.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyStrobeType {
    // Declaration
    mode1(0),
    mode2(1),
    mode3(2),

    // Boundary
    last(3);

    // Static Methods
    public static LilyStrobeType forValue(int value) {
        LilyStrobeType[] allValues = LilyStrobeType.values();
        for (LilyStrobeType obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        // An unmatched number returns mode1, so forValue(9) and forValue(0) give the same
        // constant, and callers cannot tell unknown input from mode1.
        return mode1;
    }

    // Constructor
    private LilyStrobeType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;

    public ByteValue getRawValue() { return rawValue; }
}
