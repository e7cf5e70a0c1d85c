// Stands in for ExoPlayer 2.9's DefaultExtractorsFactory: reads an MP4/QuickTime file's duration from its movie header box.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Walks the top-level boxes to "moov" and reads "mvhd" in it; nothing is decoded. Other
 * containers, fragmented files (whose mvhd holds 0) and files cut short give C.TIME_UNSET.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    private static final int TYPE_MOOV = 0x6d6f6f76;
    private static final int TYPE_MVHD = 0x6d766864;

    /**
     * ExoPlayer's own DefaultExtractorsFactory has no such method; it creates extractors for many
     * containers that demux and decode. Here only an MP4/QuickTime duration is read and nothing
     * else about the media.
     */
    @Override
    public long readDurationUs(final DataSource dataSource) throws IOException {
        InputStream source = new InputStream() {
            private final byte[] single = new byte[1];

            @Override
            public int read() throws IOException {
                return read(single, 0, 1) == C.RESULT_END_OF_INPUT ? -1 : single[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return dataSource.read(buffer, offset, length);
            }
        };
        DataInputStream in = new DataInputStream(new BufferedInputStream(source));
        try {
            return readDurationUs(in, Long.MAX_VALUE);
        } catch (EOFException e) {
            return C.TIME_UNSET;
        }
    }

    /** Reads the boxes in the next {@code length} bytes, to the end of input for Long.MAX_VALUE. */
    private static long readDurationUs(DataInputStream in, long length) throws IOException {
        long remaining = length;
        while (remaining >= 8) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long headerSize = 8;
            if (size == 1) {
                size = in.readLong();
                headerSize = 16;
            } else if (size == 0) {
                size = remaining;
            }
            if (size < headerSize) {
                return C.TIME_UNSET;
            }
            if (type == TYPE_MOOV) {
                return readDurationUs(in, size - headerSize);
            }
            if (type == TYPE_MVHD) {
                return readMovieHeaderDurationUs(in);
            }
            skipFully(in, size - headerSize);
            remaining -= size;
        }
        return C.TIME_UNSET;
    }

    private static long readMovieHeaderDurationUs(DataInputStream in) throws IOException {
        int version = in.readUnsignedByte();
        skipFully(in, 3);
        long timescale;
        long duration;
        if (version == 1) {
            skipFully(in, 16);
            timescale = in.readInt() & 0xffffffffL;
            duration = in.readLong();
        } else {
            skipFully(in, 8);
            timescale = in.readInt() & 0xffffffffL;
            duration = in.readInt() & 0xffffffffL;
        }
        if (timescale == 0 || duration <= 0 || duration == 0xffffffffL) {
            return C.TIME_UNSET;
        }
        return duration * 1000000L / timescale;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        long left = count;
        while (left > 0) {
            long skipped = in.skip(left);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            left -= skipped;
        }
    }
}
