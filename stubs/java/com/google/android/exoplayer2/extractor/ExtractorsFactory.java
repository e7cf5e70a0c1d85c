// Stands in for ExoPlayer 2.9's ExtractorsFactory: what reads the media's container.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public interface ExtractorsFactory {

    /** Reads how long the media the open source delivers plays; C.TIME_UNSET when it cannot tell. */
    long readDurationUs(DataSource dataSource) throws IOException;
}
