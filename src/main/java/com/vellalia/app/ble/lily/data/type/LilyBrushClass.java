/*
 * Maps the brush-class number to a constant and back: forValue turns a raw number into a constant,
 * and getRawValue returns the number each constant was declared with.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushClass {
    // Declaration
    small(0),
    large(1),

    // Boundaries
    brushClassInvalid(0xFF);

    // Static Methods
    public static LilyBrushClass forValue(int value) {
        LilyBrushClass[] allValues = LilyBrushClass.values();
        for (LilyBrushClass obj : allValues) {
            // Each test wraps the input in a new ByteValue. Any number other than 0, 1 or 0xFF,
            // such as 5, falls through to brushClassInvalid, the same constant that 0xFF matches.
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return brushClassInvalid;
    }

    private LilyBrushClass(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
