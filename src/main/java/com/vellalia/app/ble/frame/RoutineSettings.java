/*
 * Converts the 13-byte routine settings that appear twice in each ProgramBlock: one byte combining
 * the stage count and start-beep setting, six stage levels and six operation modes. Encoding
 * appends the list entries in order and the byte-array constructor reads them back in the same
 * order. Each list must hold six entries for the sizes to line up.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineEnableStartBeep;
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineNumberOfStages;
import com.vellalia.app.ble.lily.data.type.LilyOperationMode;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance of this class encodes to 13 bytes
 */
public class RoutineSettings {
    private LilyBrushRoutineNumberOfStages stageCount;
    private LilyBrushRoutineEnableStartBeep startBeep;
    private List<ByteValue> stageLevels = new ArrayList<>();
    private List<LilyOperationMode> operationModes = new ArrayList<>();

    public RoutineSettings(LilyBrushRoutineNumberOfStages stageCount, LilyBrushRoutineEnableStartBeep startBeep, List<ByteValue> stageLevels, List<LilyOperationMode> operationModes) {
        this.stageCount = stageCount;
        this.startBeep = startBeep;
        this.stageLevels = stageLevels;
        this.operationModes = operationModes;
    }

    public List<Byte> encodeRoutine() {
        List<Byte> data = new ArrayList<>();

        // Stage count and start beep are combined by adding their raw values, so each must sit in
        // bits the other leaves clear for the decode below to separate them.
        data.add((byte) (stageCount.getRawValue().getValue() + startBeep.getRawValue().getValue()));

        // Levels land at bytes 1 to 6 and modes at 7 to 12; a list size other than six shifts
        // every later byte.
        for (ByteValue level : stageLevels) {
            data.add(level.getValue());
        }
        for (LilyOperationMode mode : operationModes) {
            data.add(mode.getRawValue().getValue());
        }
        if (data.size() != 13) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public RoutineSettings(byte[] rawData) {
        if (rawData.length != 13) {
            new Exception("Invalid data size");
        }

        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        int offset = 0;
        byte generalFlags = rawData[offset++];
        // Both lookups receive the full first byte, mirroring the addition in encodeRoutine.
        stageCount = LilyBrushRoutineNumberOfStages.forValue(generalFlags);
        startBeep = LilyBrushRoutineEnableStartBeep.forValue(generalFlags);

        // six stage levels, one byte each
        for (int i = 0; i < 6; i++) {
            byte levelValue = rawData[offset++];
            ByteValue level = new ByteValue(levelValue);
            stageLevels.add(level);
        }

        // six operation modes, one byte each
        for (int i = 0; i < 6; i++) {
            byte modeValue = rawData[offset++];
            // Each mode byte is mapped through LilyOperationMode.forValue, the inverse of
            // getRawValue in encodeRoutine.
            LilyOperationMode mode = LilyOperationMode.forValue(modeValue);
            operationModes.add(mode);
        }
    }
}
