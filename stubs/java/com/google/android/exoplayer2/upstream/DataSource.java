// Stands in for ExoPlayer 2.9's DataSource: reads the bytes of some media.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Opening again closes what was open before.
     *
     * @return the number of bytes that can be read, C.LENGTH_UNSET when not known
     */
    long open(DataSpec dataSpec) throws IOException;

    /** @return the number of bytes read, C.RESULT_END_OF_INPUT at the end of the data */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
