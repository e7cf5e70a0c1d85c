/*
 * Maps the brush decoder's raw numbers to named constants: forValue scans every declared constant
 * in declaration order, and getRawValue returns the number a constant wraps.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushDecoder {
    // Declaration
    value0(0),
    value1(1),
    value2(2),
    value3(3),
    value4(4),
    value5(5),
    value6(6),
    value7(7),
    value8(8),
    value9(9),
    value10(10),
    value12(12),
    value14(14),
    value16(16),
    value17(17),
    value20(20),
    value21(21),
    value24(24),
    value28(28),
    value32(32),
    value33(33),
    value34(34),
    value35(35),
    value40(40),
    value42(42),
    value48(48),
    value49(49),
    value56(56),

    // Boundary
    valueLast(27),

    // Error
    brushDecoderInvalid(0xFF);

    // Static Methods
    public static LilyBrushDecoder forValue(int value) {
        LilyBrushDecoder[] allValues = LilyBrushDecoder.values();
        for (LilyBrushDecoder obj : allValues) {
            // The declared numbers leave gaps, such as 11, 13 and 15, that match nothing, so
            // forValue(11) falls through to brushDecoderInvalid.
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return brushDecoderInvalid;
    }

    // Constructor
    private LilyBrushDecoder(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;

    public ByteValue getRawValue() { return rawValue; }
}
