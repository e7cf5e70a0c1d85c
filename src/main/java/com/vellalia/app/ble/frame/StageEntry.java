/*
 * Converts a four-byte stage record to and from a 16-bit duration and two level bytes;
 * ProgramSegment holds three of these back to back.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class StageEntry {
    private ShortValue duration;
    private ByteValue primaryLevel;
    private ByteValue secondaryLevel;

    public StageEntry(ShortValue duration, ByteValue primaryLevel, ByteValue secondaryLevel) {
        this.duration = duration;
        this.primaryLevel = primaryLevel;
        this.secondaryLevel = secondaryLevel;
    }

    public List<Byte> encodeStage() {
        List<Byte> data = new ArrayList<>();

        // Duration goes first, low byte first: a duration of 300 (0x012C) encodes as 0x2C then
        // 0x01, followed by the primary and secondary levels.
        data.addAll(duration.toBytes(ByteOrder.LITTLE_ENDIAN));
        data.add(primaryLevel.getValue());
        data.add(secondaryLevel.getValue());

        if (data.size() != 4) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public StageEntry(byte[] rawData) {
        if (rawData.length != 4) {
            new Exception("Invalid data size");
        }

        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        // Decoding reads the same little-endian order from index 0, so bytes 0x2C, 0x01 give back
        // 300, and bytes 2 and 3 are the two levels.
        duration = new ShortValue(rawData, 0, ByteOrder.LITTLE_ENDIAN);
        primaryLevel = new ByteValue(rawData[2]);
        secondaryLevel = new ByteValue(rawData[3]);
    }
}
