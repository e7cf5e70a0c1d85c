/*
 * Builds a two-step radiance routine frame the same way the app does, then checks its byte layout
 * and checksums. The 242-byte frame is a 4-byte header, a 30-byte block with its own sum16 at 34
 * and 35, twelve 16-byte segments from offset 36, twelve cleanse-area bytes from 228, and a
 * whole-frame sum16 at 240 and 241.
 */
package com.vellalia.app.ble.frame;

import static org.junit.Assert.assertEquals;

import com.google.common.primitives.Bytes;
import com.vellalia.app.ble.lily.data.type.LilyBrushClass;
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineEnableStartBeep;
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineNumberOfStages;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyCleanseArea;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.ble.lily.data.type.LilyOperationMode;
import com.vellalia.app.ble.lily.data.type.LilyStrobeSource;
import com.vellalia.app.ble.lily.data.type.LilyStrobeType;
import com.vellalia.app.ble.lily.data.type.LilyToneType;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.ShortValue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrushProgramTest {

    /**
     * A two-step radiance routine in preset slot 1, assembled the way VellaliaBluetoothGatt.writeRoutine
     * does: two cycles of six stages, stages past the routine's settings left at zero.
     */
    private static List<Byte> routineFrame() {
        // Each of the two cycles adds six segments, six cleanse areas and one RoutineSettings, so
        // the lists end up holding 12, 12 and 2 entries.
        List<ProgramSegment> segments = new ArrayList<>();
        List<ByteValue> cleanseAreas = new ArrayList<>();
        List<RoutineSettings> cycles = new ArrayList<>();
        for (int cycle = 0; cycle < 2; cycle++) {
            List<ByteValue> durations = new ArrayList<>();
            List<LilyOperationMode> modes = new ArrayList<>();
            for (int stage = 0; stage < 6; stage++) {
                // Only the first two of each cycle's six stages carry values, speed 300, power 33
                // and duration 20; the other four are zero.
                boolean set = stage < 2;
                ByteValue power = new ByteValue(set ? 33 : 0);
                ByteValue time = new ByteValue(set ? 20 : 0);
                List<StageEntry> stages = new ArrayList<>();
                for (int s = 0; s < 3; s++) {
                    // The same power and duration objects are shared by all three entries of a
                    // stage.
                    stages.add(new StageEntry(new ShortValue(set ? 300 : 0), power, time));
                }
                segments.add(new ProgramSegment(stages, LilyStrobeSource.disabled, LilyToneType.singleBeep, LilyStrobeType.mode1,
                        new ByteValue(ProgramSegment.lengthFor(LilyBrushType.radiance, power.getValue()))));
                // Cycle 0 takes modes 12 to 17 and cycle 1 takes 18 to 23.
                modes.add(LilyOperationMode.forValue(cycle * 6 + 12 + stage));
                durations.add(time);
                cleanseAreas.add((set ? LilyCleanseArea.forehead : LilyCleanseArea.cleanseAreaInvalid).getRawValue());
            }
            cycles.add(new RoutineSettings(LilyBrushRoutineNumberOfStages.two, LilyBrushRoutineEnableStartBeep.disabled, durations, modes));
        }
        // Both ByteValue(1) arguments are among the block's bytes that this test does not check.
        ProgramBlock block = new ProgramBlock(cycles.get(0), LilyBrushClass.small, new ByteValue(1), LilyCleanseMode.smart, cycles.get(1), new ByteValue(1));
        return new BrushProgram(new BrushModeEntry(new ByteValue(7), LilyBrushType.radiance), new ByteValue(1), new ByteValue(0),
                block, segments, cleanseAreas).encodeProgramWithChecksum();
    }

    /**
     * Sums the bytes in [from, to), with to not included.
     */
    private static int sum16(List<Byte> data, int from, int to) {
        return Checksum.computeSum16(data.subList(from, to));
    }

    /**
     * Reads a frame byte as unsigned, 0 to 255.
     */
    private static int u(List<Byte> data, int index) {
        return data.get(index) & 0xFF;
    }

    @Test
    public void routineFrameIsHeaderBlockSegmentsAreasAndALittleEndianSum16() {
        List<Byte> frame = routineFrame();

        assertEquals(242, frame.size());
        // Routine id and brush type, then the preset slot and the routine name byte.
        assertEquals(Arrays.asList(7, 1, 1, 0), Arrays.asList(u(frame, 0), u(frame, 1), u(frame, 2), u(frame, 3)));
        // Block: stage count, six stage durations, six operation modes, then class, level and mode.
        assertEquals(2, u(frame, 4));
        assertEquals(20, u(frame, 5));
        assertEquals(0, u(frame, 7));
        // Durations fill offsets 5 to 10, so the first operation mode sits at 11 and holds 12.
        assertEquals(12, u(frame, 11));
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(u(frame, 17), u(frame, 18), u(frame, 19)));
        // Offset 27 is cycle 1's first mode: 1 * 6 + 12 + 0 = 18.
        assertEquals(18, u(frame, 27));
        // Trailing cleanse areas: forehead for the two steps, invalid for the rest.
        assertEquals(Arrays.asList(2, 2, 26, 26, 26, 26), Arrays.asList(u(frame, 228), u(frame, 229), u(frame, 230),
                u(frame, 231), u(frame, 232), u(frame, 233)));

        // The whole-frame sum covers bytes 0 to 239 and is stored low byte first.
        int programSum = sum16(frame, 0, 240);
        assertEquals(programSum & 0xFF, u(frame, 240));
        assertEquals((programSum >> 8) & 0xFF, u(frame, 241));
        // The block's sum covers bytes 4 to 33 and is stored low byte first at 34 and 35.
        int blockSum = sum16(frame, 4, 34);
        assertEquals(blockSum & 0xFF, u(frame, 34));
        assertEquals((blockSum >> 8) & 0xFF, u(frame, 35));
    }

    @Test
    public void segmentsCarryLittleEndianStagesAndANibbleChecksum() {
        List<Byte> frame = routineFrame();
        // The first segment takes bytes 36 to 51: three 4-byte stages, then four more bytes, the
        // last of which is its checksum.
        List<Byte> firstSegment = frame.subList(36, 52);

        // Speed 300 little-endian, power, duration; three times.
        assertEquals(Arrays.asList(0x2C, 0x01, 33, 20), Arrays.asList(u(firstSegment, 0), u(firstSegment, 1),
                u(firstSegment, 2), u(firstSegment, 3)));
        // Byte 12 is the first byte after the stages and is 0 here, with the strobe source
        // disabled.
        assertEquals(0, u(firstSegment, 12));
        // Radiance at 33 runs the 31-35 length.
        assertEquals(14, u(firstSegment, 14));
        // The nibble checksum covers the segment's first 15 bytes and is stored as its last byte.
        assertEquals(Checksum.computeNibbleChecksum(firstSegment.subList(0, 15)) & 0xFF, u(firstSegment, 15));
        // A stage past the routine's settings keeps zero speed, power and duration.
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(u(frame, 68), u(frame, 69), u(frame, 70), u(frame, 71)));
    }

    @Test
    public void parsedSegmentEncodesBackToTheSameBytes() {
        // The segment is copied before parsing so the comparison does not depend on a view into
        // the frame.
        List<Byte> segment = new ArrayList<>(routineFrame().subList(36, 52));

        // Decoding the bytes and encoding them again has to give the same 16 bytes, checksum
        // included.
        assertEquals(segment, new ProgramSegment(Bytes.toArray(segment)).encodeSegmentWithChecksum());
    }

    @Test
    public void checksumsReadBytesUnsignedFromTheirSeeds() {
        // Sum16 starts at 11: one 0x01 gives 12 and 12.
        assertEquals(0x0C0C, Checksum.computeSum16(Arrays.asList((byte) 0x01)));
        // 0xFF counts as 255, which wraps back to the seed modulo 255.
        assertEquals(0x170C, Checksum.computeSum16(Arrays.asList((byte) 0xFF, (byte) 0x01)));
        // Nibbles 1 then 2 from seed 11, modulo 15: sums 14 and 11, packed as 0xBE.
        assertEquals(0xBE, Checksum.computeNibbleChecksum(Arrays.asList((byte) 0x12)) & 0xFF);
    }

    @Test
    public void segmentLengthFollowsIntensityOnlyForFaceBrushes() {
        // For radiance, 30 gives 11 while 33 in the frame above gives 14.
        assertEquals(11, ProgramSegment.lengthFor(LilyBrushType.radiance, 30));
        assertEquals(14, ProgramSegment.lengthFor(LilyBrushType.legacyFace, 31));
        assertEquals(18, ProgramSegment.lengthFor(LilyBrushType.sensitive, 45));
        // For sensitive, 45 gives 18 and 46 gives 36; acne gives 36 at 20.
        assertEquals(36, ProgramSegment.lengthFor(LilyBrushType.sensitive, 46));
        assertEquals(36, ProgramSegment.lengthFor(LilyBrushType.acne, 20));
    }
}
