/*
 * Maps raw cleanse-area numbers 0 to 25 to face and body regions plus a pause entry, and returns
 * the boundary constant for any unmatched number.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyCleanseArea {
    // Declaration
    leftCheek(0),
    rightCheek(1),
    forehead(2),
    chin(3),
    lips(4),
    neck(5),
    nose(6),
    noseAndChin(7),
    eyebrows(8),

    cheekPlusCheek(9),

    /**
     * pause sits among the areas with code 10, so forValue(10) yields a constant that is not a
     * region.
     */
    pause(10),

    fullFace(11),
    decollete(12),
    jawline(13),
    underRightEye(14),
    underLeftEye(15),
    browBone(16),
    rightBrowBone(17),
    leftBrowBone(18),

    blendedForehead(19),
    blendedCheek(20),
    blendedChinNose(21),
    blendedRightCheek(22),
    blendedLeftCheek(23),
    crowFeetRightEye(24),
    crowFeetLeftEye(25),

    // Boundaries
    cleanseAreaInvalid(26);

    // Static Methods
    public static LilyCleanseArea forValue(int value) {
        LilyCleanseArea[] allValues = LilyCleanseArea.values();
        for (LilyCleanseArea obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return cleanseAreaInvalid;
    }

    private LilyCleanseArea(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
