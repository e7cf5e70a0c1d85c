/*
 * Robolectric tests that feed fixed byte arrays to the Lily frame parsers and controls and check
 * the fields, enums and command bytes that come out. Parsers are checked by calling parse and
 * reading their public fields; controls are built on a throwaway characteristic and checked by
 * comparing getBytes() of the frames they build. Handle replies go through handleResponse, and are
 * checked through getLastCommand, getValue and getPayload. Each test builds its own objects, but
 * within one test a control keeps its state from reply to reply.
 */
package com.vellalia.app.ble.lily.characteristics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt;
import com.vellalia.app.ble.frame.BrushModeEntry;
import com.vellalia.app.ble.lily.data.type.LilyBrushEventType;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.ble.lily.data.type.LilyCleanseType;
import com.vellalia.app.ble.lily.data.type.LilyFaultType;
import com.vellalia.app.util.binary.ByteValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LilyFramesTest {

    /**
     * Gives each control a fresh characteristic with a random UUID, the write property and no
     * permissions; the tests only read the bytes the controls build or parse.
     */
    private static BluetoothGattCharacteristic characteristic() {
        return new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    }

    /**
     * Narrows each int to a byte so tests can write 0x00–0xFF without casts; values above 0x7F
     * wrap to negative bytes, as the frames hold them.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
        return result;
    }

    /**
     * Builds a zero-filled 20-byte frame with the given head copied to its start; a head longer
     * than 20 makes arraycopy throw.
     */
    private static byte[] packet(int... head) {
        byte[] result = new byte[20];
        System.arraycopy(bytes(head), 0, result, 0, head.length);
        return result;
    }

    @Test
    public void useLogEntryReadsLittleEndianFieldsAtFixedOffsets() {
        LilyRoutineEntry entry = new LilyRoutineEntry();
        // Trace: bytes 0–3 give timestamp 0x0201 (513), byte 4 (0x01) is radiance, byte 5 (0x02)
        // is smart, bytes 6–7 (3C 00) give 60, bytes 8–9 (2C 01) give 0x012C = 300, byte 10 is
        // daily, and bytes 11 and 12 are the two flag bytes.
        entry.parse(bytes(0x01, 0x02, 0x00, 0x00, 0x01, 0x02, 0x3C, 0x00, 0x2C, 0x01, 0x04, 0x55, 0x03));

        assertEquals(0x0201, entry.timestamp.getValue());
        assertEquals(LilyBrushType.radiance, entry.brushType);
        assertEquals(LilyCleanseMode.smart, entry.cleanseMode);
        assertEquals(60, entry.sessionSeconds.getUnsignedValue());
        assertEquals(300, entry.totalSeconds.getUnsignedValue());
        assertEquals(LilyCleanseType.daily, entry.cleanseType);
        assertEquals(0x55, entry.statusFlags.getIntValue());
        assertEquals(3, entry.warningFlags.getIntValue());
    }

    @Test
    public void faultLogEntryKeepsTimestampTypeAndTheLastDetailByte() {
        LilyFaultLogEntry entry = new LilyFaultLogEntry();
        // Trace: bytes 0–3 give timestamp 16 and byte 4 gives lowBatt. The three 0x7F bytes at 5–7
        // appear in no field, and only byte 8 (7) ends up as faultDetail.
        entry.parse(bytes(0x10, 0x00, 0x00, 0x00, 0x01, 0x7F, 0x7F, 0x7F, 0x07));

        assertEquals(16, entry.timestamp.getValue());
        assertEquals(LilyFaultType.lowBatt, entry.faultType);
        assertEquals(7, entry.faultDetail.getIntValue());
    }

    @Test
    public void brushDataEntryReadsUsageLifespanAndEvent() {
        LilyUseLogEntry entry = new LilyUseLogEntry();
        // Trace with no timestamp: byte 0 (0x03) is acne, byte 1 is gentle, bytes 2–3 (2C 01) give
        // 300, bytes 4–5 (10 0E) give 0x0E10 = 3600, byte 6 is the gentle cleanse type, and byte 7
        // is cycleComplete.
        entry.parse(bytes(0x03, 0x01, 0x2C, 0x01, 0x10, 0x0E, 0x05, 0x06));

        assertEquals(LilyBrushType.acne, entry.brushType);
        assertEquals(LilyCleanseMode.gentle, entry.cleanseMode);
        assertEquals(300, entry.sessionSeconds.getUnsignedValue());
        assertEquals(3600, entry.totalSeconds.getUnsignedValue());
        assertEquals(LilyCleanseType.gentle, entry.cleanseType);
        assertEquals(LilyBrushEventType.cycleComplete, entry.brushEventType);
    }

    @Test
    public void logAndRoutineControlsSendTheirOpcodes() {
        // Log controls send a bare one-byte opcode, while routine and brush controls send four
        // bytes; deleteEntry puts its index at byte 2, so index 3 gives 53 00 03 00.
        assertArrayEquals(bytes(0x31), new LilyUseLogControl(characteristic()).requestLatest().getBytes());
        assertArrayEquals(bytes(0x32), new LilyUseLogControl(characteristic()).requestPrevious().getBytes());
        assertArrayEquals(bytes(0x41), new LilyFaultLogControl(characteristic()).requestLatest().getBytes());
        assertArrayEquals(bytes(0x42), new LilyFaultLogControl(characteristic()).requestPrevious().getBytes());
        assertArrayEquals(bytes(0x51, 0, 0, 0), new LilyRoutineControl(characteristic()).requestList().getBytes());
        assertArrayEquals(bytes(0x53, 0, 3, 0), new LilyRoutineControl(characteristic()).deleteEntry(new ByteValue(3)).getBytes());
        assertArrayEquals(bytes(0x21, 0, 0, 0), new LilyBrushControl(characteristic()).requestRefresh().getBytes());
    }

    @Test
    public void handleCommandsPutTheirArgumentsFromByteFour() {
        LilyHandleControl control = new LilyHandleControl(characteristic());

        // 300 is written little-endian at bytes 4–5 (2C 01), and radiance's 0x01 is written at
        // byte 6; the rest of the 20-byte frame stays zero.
        assertArrayEquals(packet(0x22, 0, 0, 0, 0x2C, 0x01, 0x01), control.buildSetBrushUsage(300, LilyBrushType.radiance).getBytes());
        // These commands carry a fixed four-byte argument at bytes 4–7, and the test compares it
        // byte for byte.
        assertArrayEquals(packet(0x21, 0, 0, 0, 0x44, 0x33, 0x22, 0x11), control.buildResetFlash().getBytes());
        assertArrayEquals(packet(0x19, 0, 0, 0, 0x13, 0x57, 0x9B, 0xDF), control.buildEnterDfu().getBytes());
        assertArrayEquals(packet(0x1E, 0, 0, 0, 0x01), control.buildSetSoftStart(true).getBytes());
        // Read-handle is the one command here whose arguments sit at bytes 1–2 rather than from
        // byte 4.
        assertArrayEquals(packet(0x18, 0x04, 0x04), control.buildReadHandle().getBytes());
    }

    @Test
    public void handleRepliesGiveValuesBatteryAndReversedAddress() {
        LilyHandleControl control = new LilyHandleControl(characteristic());

        // Opcode 0x15 maps to getClock, and bytes 4–7 (04 03 02 01) read little-endian as
        // 0x01020304.
        control.handleResponse(bytes(0x15, 0, 0, 0, 0x04, 0x03, 0x02, 0x01));
        assertEquals(LilyHandleControl.LilyHandleCommand.getClock, control.getLastCommand());
        assertEquals(0x01020304, control.getValue());

        // An error status (invalidData) leaves the value as it was.
        control.handleResponse(bytes(0x02, 0x01, 0x00, 0x0E, 0x09, 0, 0, 0));
        assertEquals(0x01020304, control.getValue());

        // A read-handle reply echoing 18 04 04 00 carries the raw battery reading.
        control.handleResponse(bytes(0x18, 0x04, 0x04, 0x00, 0x48, 0x3F, 0x00, 0x00));
        assertEquals(LilyHandleControl.LilyHandleCommand.getBatteryLevel, control.getLastCommand());
        assertEquals(16200, control.getValue());

        // Opcode 0x23 maps to getIrisAddress, and the six bytes after the header come back in
        // reverse order.
        control.handleResponse(bytes(0x23, 0, 0, 0, 1, 2, 3, 4, 5, 6));
        assertEquals(LilyHandleControl.LilyHandleCommand.getIrisAddress, control.getLastCommand());
        assertArrayEquals(bytes(6, 5, 4, 3, 2, 1), control.getPayload());
    }

    @Test
    public void customStatesAreTwoByteRecords() {
        // The input is split into pairs, (07 01) and (09 02), with intensity first and brush type
        // second; the trailing odd byte 0x05 makes no record, so the list has two entries.
        List<BrushModeEntry> records = new LilyRecordParser(characteristic()).parseRecords(bytes(0x07, 0x01, 0x09, 0x02, 0x05));

        assertEquals(2, records.size());
        assertEquals(7, records.get(0).intensity.getIntValue());
        assertEquals(LilyBrushType.radiance, records.get(0).brushType);
        assertEquals(LilyBrushType.sensitive, records.get(1).brushType);
    }

    @Test
    public void chargeNotificationGivesChargerStateAndLevel() {
        LilyCharge charge = new LilyCharge(characteristic());

        // State 0x01 maps to PLINK, and the level byte 0x50 reads as 80.
        charge.parse(bytes(0x01, 0x50));
        assertEquals(VellaliaBluetoothGatt.ChargerState.PLINK, VellaliaBluetoothGatt.ChargerState.Companion.fromRawValue(charge.state.getUnsignedValue()));
        assertEquals(80, charge.level.getValue());

        // A state matching no entry reads as INVALID.
        charge.parse(bytes(0x02, 0x64));
        assertEquals(VellaliaBluetoothGatt.ChargerState.INVALID, VellaliaBluetoothGatt.ChargerState.Companion.fromRawValue(charge.state.getUnsignedValue()));
    }
}
