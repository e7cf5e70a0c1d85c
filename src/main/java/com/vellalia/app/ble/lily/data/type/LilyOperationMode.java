/*
 * Maps raw operation mode numbers to 48 custom routine steps, the built-in modes and an error
 * mode, with boundary and invalid constants at the end.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyOperationMode {
// Declaration
    custom1index0(0),
    custom1index1(1),
    custom1index2(2),
    custom1index3(3),
    custom1index4(4),
    custom1index5(5),
    custom1index6(6),
    custom1index7(7),
    custom1index8(8),
    custom1index9(9),
    custom1index10(10),
    custom1index11(11),

    custom2index0(12),
    custom2index1(13),
    custom2index2(14),
    custom2index3(15),
    custom2index4(16),
    custom2index5(17),
    custom2index6(18),
    custom2index7(19),
    custom2index8(20),
    custom2index9(21),
    custom2index10(22),
    custom2index11(23),

    custom3index0(24),
    custom3index1(25),
    custom3index2(26),
    custom3index3(27),
    custom3index4(28),
    custom3index5(29),
    custom3index6(30),
    custom3index7(31),
    custom3index8(32),
    custom3index9(33),
    custom3index10(34),
    custom3index11(35),

    custom4index0(36),
    custom4index1(37),
    custom4index2(38),
    custom4index3(39),
    custom4index4(40),
    custom4index5(41),
    custom4index6(42),
    custom4index7(43),
    custom4index8(44),
    custom4index9(45),
    custom4index10(46),
    custom4index11(47),

    /**
     * Built-in modes follow the custom blocks starting at 48, so a declared value below 48 is a
     * custom step and 48 to 54 is a built-in mode.
     */
    daily(48),
    gentle(49),
    foundation(50),
    exfoliating(51),
    advBody(52),
    trifecta(53),
    eyefecta(54),

    /**
     * error is an ordinary match target, so forValue(55) returns error, not invalid.
     */
    error(55),

    // Boundaries
    last(56),

    invalid(0xFF);

    // Static Methods
    public static LilyOperationMode forValue(int value) {
        LilyOperationMode[] allValues = LilyOperationMode.values();
        for (LilyOperationMode obj : allValues) {
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return invalid;
    }

    private LilyOperationMode(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
