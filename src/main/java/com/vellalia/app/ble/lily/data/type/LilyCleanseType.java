/*
 * Maps raw cleanse type numbers 0 to 10 to the four custom slots and the built-in types, followed
 * by boundary and error constants.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyCleanseType {
    // Declaration
    custom1(0),
    custom2(1),
    custom3(2),
    custom4(3),
    daily(4),
    gentle(5),
    foundation(6),
    exfoliating(7),
    trifecta(8),
    eyefecta(9),
    advBody(10),

    // Boundaries
    last(11),

    cleanseTypeInvalid(0xFF);

    // Static Methods
    public static LilyCleanseType forValue(int value) {
        LilyCleanseType[] allValues = LilyCleanseType.values();
        for (LilyCleanseType obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return cleanseTypeInvalid;
    }

    private LilyCleanseType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
