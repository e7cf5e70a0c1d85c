/*
 * Names the brush event codes 0 to 6 and maps raw numbers to them through forValue, returning
 * brushEventTypeInvalid for anything else.
 */
package com.vellalia.app.ble.lily.data.type;

import com.vellalia.app.util.binary.ByteValue;

public enum LilyBrushEventType {
    // Declaration
    peerGenerated(0),
    start(1),
    pause(2),
    restart(3),

    modeChange(4),
    timerTransition(5),
    cycleComplete(6),

    brushEventTypeInvalid(0xFF);

    // Static Methods
    public static LilyBrushEventType forValue(int value) {
        LilyBrushEventType[] allValues = LilyBrushEventType.values();
        for (LilyBrushEventType obj : allValues) {
            // The first constant in declaration order whose raw value matches is returned. Because
            // the seven codes are contiguous, forValue(7) already falls through to
            // brushEventTypeInvalid.
            if (obj.getRawValue().isValueEqual(new ByteValue(value))) {
                return obj;
            }
        }
        return brushEventTypeInvalid;
    }

    private LilyBrushEventType(int value) {
        this.rawValue = new ByteValue(value);
    }

    // Properties
    private final ByteValue rawValue;
    public ByteValue getRawValue() {
        return rawValue;
    }
}
