/*
 * Maps raw brush type numbers to named brush types, including reserved slots, and ends with a
 * boundary constant and an error constant.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushType {
    // Declaration
    legacyFace(0),
    radiance(1),
    sensitive(2),
    acne(3),
    revitalizing(4),
    foundation(5),
    deep_pore(6),
    exfoliating(7),

    /**
     * The reserved constants still decode through forValue, so a number from 8 to 10 or from 14 to
     * 21 yields a reserved constant rather than brushInvalid.
     */
    reserved1(8),
    reserved2(9),
    reserved3(10),

    legacySPC(11),
    eyefecta(12),
    trifecta(13),

    reserved4(14),
    reserved5(15),
    reserved6(16),
    reserved7(17),
    reserved8(18),
    reserved9(19),
    reserved10(20),
    reserved11(21),

    // Boundary
    brushLast(22),

    // Error
    brushInvalid(0xFF);

    // Static Methods
    public static LilyBrushType forValue(int value) {
        LilyBrushType[] allValues = LilyBrushType.values();
        for (LilyBrushType obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return brushInvalid;
    }

    // Constructor
    private LilyBrushType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;

    public ByteValue getRawValue() { return rawValue; }
}
