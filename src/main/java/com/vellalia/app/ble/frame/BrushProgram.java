/*
 * Packs a whole brush program into 240 bytes, or 242 with a Fletcher-style sum appended low byte
 * first, and parses the 242-byte form back. Encoding and parsing walk the same fixed layout: a
 * two-byte brush mode, a sequence byte, a flags byte, one 32-byte checksummed ProgramBlock, twelve
 * 16-byte ProgramSegments each carrying its own nibble checksum, then twelve single trailer bytes.
 * Each nested type encodes itself and decodes its own slice, so the sizes used here must match
 * theirs.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteUtils;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes to 240 bytes, or 242 bytes with the trailing 16-bit checksum (little endian).
 */
public class BrushProgram {

    private ShortValue storedChecksum = new ShortValue(0);

    private BrushModeEntry header;
    private ByteValue sequence;
    private ByteValue flags;

    private ProgramBlock firstBlock;
    private List<ProgramSegment> segments = new ArrayList<>();
    private List<ByteValue> trailerBytes = new ArrayList<>();

    public BrushProgram(BrushModeEntry header, ByteValue sequence, ByteValue flags, ProgramBlock firstBlock, List<ProgramSegment> segments, List<ByteValue> trailerBytes) {
        this.header = header;
        this.sequence = sequence;
        this.flags = flags;
        this.firstBlock = firstBlock;
        this.segments = segments;
        this.trailerBytes = trailerBytes;
    }

    /**
     * The 240 total holds only when the segment list and the trailer list each hold twelve
     * entries: 2 + 1 + 1 + 32 + 12 × 16 + 12 = 240.
     */
    public List<Byte> encodeProgram() {
        List<Byte> data = new ArrayList<Byte>();

        data.addAll(header.encodeBrushMode());
        data.add(sequence.getValue());
        data.add(flags.getValue());
        data.addAll(firstBlock.encodeBlockWithChecksum());

        for (ProgramSegment segment : segments) {
            data.addAll(segment.encodeSegmentWithChecksum());
        }

        for (ByteValue trailer : trailerBytes) {
            data.add(trailer.getValue());
        }

        if (data.size() != 240) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public List<Byte> encodeProgramWithChecksum() {
        List<Byte> data = encodeProgram();

        // The program checksum covers all 240 bytes, including the block and segment checksums
        // already embedded in them.
        int checksum = Checksum.computeSum16(data);
        ShortValue checksumValue = new ShortValue(checksum);
        data.addAll(checksumValue.toBytes(ByteOrder.LITTLE_ENDIAN));

        if (data.size() != 242) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public BrushProgram(byte[] rawData) {
        if (rawData.length != 242) {
            new Exception("Invalid data size");
        }

        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        int offset = 0;

        byte[] brushModeData = ByteUtils.copyRange(rawData, 0, 2);
        offset += 2;
        header = new BrushModeEntry(brushModeData);

        sequence = new ByteValue(rawData[offset++]);
        flags = new ByteValue(rawData[offset++]);

        // The range 4 to 36 spans the 32 bytes of the block and its own checksum; offset is
        // advanced by hand to 36 to match.
        byte[] blockData = ByteUtils.copyRange(rawData, 4, 36);
        offset += 32;
        firstBlock = new ProgramBlock(blockData);

        // 16 byte steps
        for (int i = 0; i < 12; i++) {
            // Segments occupy bytes 36 to 227, so after this loop offset is 228.
            byte[] segmentData = ByteUtils.copyRange(rawData, offset, offset + 16);
            offset += 16;

            ProgramSegment programSegment = new ProgramSegment(segmentData);
            segments.add(programSegment);
        }

        // 1 byte steps
        for (int i = 0; i < 12; i++) {
            // Trailer bytes fill 228 to 239; the two checksum bytes at 240 and 241 are not read
            // here.
            ByteValue trailerByte = new ByteValue(rawData[offset++]);
            trailerBytes.add(trailerByte);
        }
    }
}
