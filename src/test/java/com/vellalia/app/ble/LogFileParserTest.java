/*
 * Checks how the firmware log parser reads ASCII hex text: the first line is a header, and each
 * later line starting with a colon is one flash row.
 */
package com.vellalia.app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vellalia.app.ble.ota.OtaFlashRow;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class LogFileParserTest {

    /**
     * Wraps the text as an ASCII byte stream, the form both parse methods read.
     */
    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void headerIsReadByteReversedAsIdentifierStatusAndType() {
        // The first four header bytes come back in reverse order as the identifier, followed by a
        // status byte and a type byte.
        String[] header = new LogFileParser().parseHeaders(stream("0A1B2C3D0201\n:0100000001FFFE\n"));

        assertArrayEquals(new String[]{"3D2C1B0A", "02", "01"}, header);
    }

    @Test
    public void recordsSkipTheHeaderLineAndDecodeTypeAddressDataAndChecksum() {
        // The first row reads as array 01, row bytes 34 12, length 0004, four data bytes and
        // checksum 5F.
        List<OtaFlashRow> rows = new LogFileParser().parseRecords(stream("0A1B2C3D0201\n:01341200040A0B0C0D5F\n:00785600027FFF01\n"));

        assertEquals(2, rows.size());
        OtaFlashRow first = rows.get(0);
        assertEquals(1, first.getArrayId());
        // The two row-number bytes are reversed, so "3412" gives "1234".
        assertEquals("1234", first.getRowNumber());
        assertEquals(4, first.getDataLength());
        assertEquals(0x5F, first.getRowCheckSum());
        assertArrayEquals(new byte[]{0x0A, 0x0B, 0x0C, 0x0D}, first.getData());
        // Data bytes above 0x7F wrap to negative values.
        assertEquals("5678", rows.get(1).getRowNumber());
        // 7F stays 127, while FF becomes the signed byte -1.
        assertArrayEquals(new byte[]{0x7F, (byte) 0xFF}, rows.get(1).getData());
    }
}
