/*
 * Converts a 32-byte program block to and from its fields: a 13-byte RoutineSettings, then brush
 * class, level and cleanse-mode bytes, a second 13-byte RoutineSettings and a trailer byte,
 * followed by a little-endian Fletcher-style sum. encodeBlock and the byte-array constructor walk
 * this layout in the same order. BrushProgram places the checksummed form at bytes 4 to 35 of a
 * program.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.ble.lily.data.type.LilyBrushClass;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteUtils;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes to 30 bytes, or 32 bytes with the trailing 16-bit checksum (little endian).
 */
public class ProgramBlock {

    private ShortValue storedChecksum = new ShortValue(0);

    /**
     * First 13 bytes of the block
     */
    private RoutineSettings routineHeader;

    private LilyBrushClass brushClass;

    private ByteValue level;

    private LilyCleanseMode cleanseMode;

    /**
     * Bytes 16 to 28 of the block
     */
    private RoutineSettings secondaryRoutine;

    private ByteValue trailer;

    public ProgramBlock(RoutineSettings routineHeader, LilyBrushClass brushClass, ByteValue level, LilyCleanseMode cleanseMode, RoutineSettings secondaryRoutine, ByteValue trailer) {
        this.routineHeader = routineHeader;
        this.brushClass = brushClass;
        this.level = level;
        this.cleanseMode = cleanseMode;
        this.secondaryRoutine = secondaryRoutine;
        this.trailer = trailer;
    }

    /**
     * Reaching 30 bytes depends on each RoutineSettings encoding to 13: 13 + 3 + 13 + 1.
     */
    public List<Byte> encodeBlock() {
        List<Byte> data = new ArrayList<Byte>();

        data.addAll(routineHeader.encodeRoutine());
        data.add(brushClass.getRawValue().getValue());
        data.add(level.getValue());
        data.add(cleanseMode.getRawValue().getValue());
        data.addAll(secondaryRoutine.encodeRoutine());
        data.add(trailer.getValue());

        if (data.size() != 30) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public List<Byte> encodeBlockWithChecksum() {
        List<Byte> data = encodeBlock();

        // Only the 30 field bytes are summed; the two checksum bytes are then appended low byte
        // first.
        int checksum = Checksum.computeSum16(data);
        ShortValue checksumValue = new ShortValue(checksum);
        data.addAll(checksumValue.toBytes(ByteOrder.LITTLE_ENDIAN));

        if (data.size() != 32) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public ProgramBlock(byte[] rawData) {
        if (rawData.length != 32) {
            new Exception("Invalid data size");
        }

        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        int offset = 0;
        byte[] headerData = ByteUtils.copyRange(rawData, offset, offset + 13);
        offset += 13;
        routineHeader = new RoutineSettings(headerData);

        // Bytes 13, 14 and 15 hold brush class, level and cleanse mode; the two enum types are
        // decoded from their raw byte values.
        brushClass = LilyBrushClass.forValue(rawData[offset++]);
        level = new ByteValue(rawData[offset++]);
        cleanseMode = LilyCleanseMode.forValue(rawData[offset++]);

        // Offset is 16 here, so the second routine takes bytes 16 to 28.
        byte[] routineData = ByteUtils.copyRange(rawData, offset, offset + 13);
        offset += 13;
        secondaryRoutine = new RoutineSettings(routineData);

        // Byte 29 is the trailer; bytes 30 and 31, the stored checksum, are not decoded here.
        trailer = new ByteValue(rawData[offset++]);
    }
}
