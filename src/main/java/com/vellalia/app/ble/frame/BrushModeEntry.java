/*
 * Converts a brush mode between its two-byte wire form and an intensity plus brush-type pair.
 * BrushProgram decodes its first two bytes with the byte-array constructor, and encodeBrushMode
 * writes the same two bytes back in the same order.
 */
package com.vellalia.app.ble.frame;

import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.util.HexUtils;
import com.vellalia.app.util.binary.ByteValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Two bytes: byte 0 is the intensity, byte 1 the brush type.
 */
public class BrushModeEntry {
    public ByteValue intensity;
    public LilyBrushType brushType;

    public BrushModeEntry(ByteValue intensity, LilyBrushType brushType) {
        this.intensity = intensity;
        this.brushType = brushType;
    }

    /**
     * Builds a fresh list on each call, so BrushProgram.encodeProgram can append it directly; the
     * brush type goes out as its raw byte value.
     */
    public List<Byte> encodeBrushMode() {
        List<Byte> data = new ArrayList<>();
        data.add(intensity.getValue());
        data.add(brushType.getRawValue().getValue());

        if (data.size() != 2) {
            new Exception("Invalid data size");
        }

        return data;
    }

    public BrushModeEntry(byte[] rawData) {
        if (rawData.length != 2) {
            new Exception("Invalid data size");
        }

        // When logging is enabled on the command writer, the raw bytes are hex-dumped before
        // decoding.
        if (LilyCommandWriter.loggingEnabled) {
            HexUtils.logHexDump(rawData);
        }

        int offset = 0;
        intensity = new ByteValue(rawData[offset++]);
        // The brush type is looked up from its raw byte, the inverse of the getRawValue call used
        // when encoding.
        brushType = LilyBrushType.forValue(rawData[offset++]);
    }
}
