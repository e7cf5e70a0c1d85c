/*
 * Maps raw cleanse mode numbers to daily, gentle, smart and custom, followed by boundary and error
 * constants.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyCleanseMode {
    // Declaration
    daily(0),
    gentle(1),
    smart(2),
    custom(3),

    // Boundaries
    last(4),

    cleanseModeInvalid(0xFF);

    // Static Methods
    public static LilyCleanseMode forValue(int value) {
        LilyCleanseMode[] allValues = LilyCleanseMode.values();
        for (LilyCleanseMode obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return cleanseModeInvalid;
    }

    private LilyCleanseMode(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
