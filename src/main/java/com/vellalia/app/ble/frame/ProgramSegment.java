/*
 * Converts a 16-byte program segment to and from three StageEntry records plus strobe and tone
 * settings and a flags byte, with a one-byte nibble checksum at the end. BrushProgram holds twelve
 * of these back to back. encodeSegmentWithChecksum builds on encodeSegment, and the byte-array
 * constructor decodes the same layout. lengthFor is a separate static lookup that uses no instance
 * state.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyStrobeSource;
import com.vellalia.app.ble.lily.data.type.LilyStrobeType;
import com.vellalia.app.ble.lily.data.type.LilyToneType;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteUtils;
import com.vellalia.app.util.binary.ByteValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes to 15 bytes, or 16 bytes with the trailing nibble checksum.
 */
public class ProgramSegment {

    private ByteValue flags = new ByteValue(0);
    private LilyStrobeSource strobeSource;
    private LilyToneType toneType;
    private LilyStrobeType strobeType;

    private List<StageEntry> stages = new ArrayList<>();

    public ProgramSegment(List<StageEntry> stages, LilyStrobeSource strobeSource, LilyToneType toneType, LilyStrobeType strobeType, ByteValue flags) {
        this.stages = stages;
        this.strobeSource = strobeSource;
        this.toneType = toneType;
        this.strobeType = strobeType;
        this.flags = flags;
    }

    /**
     * Only legacyFace, radiance and sensitive get the shorter results, chosen by minute range:
     * radiance with 33 minutes falls in 31 to 35 and yields 14. Any other type, and minutes below
     * 0 or above 45 for those three, fall through to 36.
     */
    public static int lengthFor(LilyBrushType brushType, int maxMinutes) {
        if (brushType == LilyBrushType.legacyFace || brushType == LilyBrushType.radiance || brushType == LilyBrushType.sensitive) {
            if (maxMinutes >= 0 && maxMinutes <= 30) {
                return 11;
            } else if (maxMinutes >= 31 && maxMinutes <= 35) {
                return 14;
            } else if (maxMinutes >= 36 && maxMinutes <= 45) {
                return 18;
            }
        }
        return 36;
    }

    public List<Byte> encodeSegmentWithChecksum() {
        List<Byte> data = encodeSegment();

        // The nibble checksum covers the 15 encoded bytes, and its int result is passed through
        // ByteValue to append a single byte.
        int checksum = Checksum.computeNibbleChecksum(data);
        data.add(new ByteValue(checksum).getValue());

        if (data.size() != 16) {
            new Exception("Invalid data size");
        }

        return data;
    }

    /**
     * Fifteen bytes result only when there are exactly three stages: 3 × 4 + 3.
     */
    public List<Byte> encodeSegment() {
        List<Byte> data = new ArrayList<>();

        for (StageEntry entry : stages) {
            data.addAll(entry.encodeStage());
        }

        // strobe source and tone type share one byte
        data.add((byte) (strobeSource.getRawValue().getValue() + toneType.getRawValue().getValue()));
        data.add(strobeType.getRawValue().getValue());
        data.add(flags.getValue());

        if (data.size() != 15) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public ProgramSegment(byte[] rawData) {
        if (rawData.length != 16) {
            new Exception("Invalid data size");
        }

        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        // 4 byte steps
        int offset = 0;
        for (int i = 0; i < 3; i++) {
            // Stages fill bytes 0 to 11, leaving offset at 12 for the shared strobe and tone byte.
            byte[] stageData = ByteUtils.copyRange(rawData, offset, offset + 4);
            offset += 4;

            StageEntry stage = new StageEntry(stageData);
            stages.add(stage);
        }

        byte generalFlags = rawData[offset++];
        // The same byte is passed to both lookups, mirroring the addition used when encoding, so a
        // round trip relies on the two raw values occupying separate bits.
        strobeSource = LilyStrobeSource.forValue(generalFlags);
        toneType = LilyToneType.forValue(generalFlags);

        // Byte 13 is the strobe type and byte 14 the flags; byte 15, the checksum, is not read.
        strobeType = LilyStrobeType.forValue(rawData[offset++]);
        byte segmentFlags = rawData[offset++];
        flags = new ByteValue(segmentFlags);
    }
}
