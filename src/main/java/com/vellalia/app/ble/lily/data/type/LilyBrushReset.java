/*
 * Maps the brush reset selector, all or usage, to and from its raw number.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushReset {
    // Declaration
    all(0),
    usage(1),

    // Boundaries
    brushResetInvalid(0xFF);

    // Static Methods
    public static LilyBrushReset forValue(int value) {
        LilyBrushReset[] allValues = LilyBrushReset.values();
        for (LilyBrushReset obj : allValues) {
            // Only 0, 1 and 0xFF match a constant. Any other value, for example 2, returns
            // brushResetInvalid, which is also the constant that 0xFF itself matches.
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return brushResetInvalid;
    }

    private LilyBrushReset(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
