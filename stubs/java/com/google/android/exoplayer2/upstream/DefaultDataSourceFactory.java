// Stands in for ExoPlayer 2.9's DefaultDataSourceFactory: data sources that read http(s), raw resource and content/file uris.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultHttpDataSourceFactory httpDataSourceFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource(context, httpDataSourceFactory);
    }

    /**
     * Picks how to read by the uri's scheme: http(s) and rawresource through their own data
     * sources, a path without a scheme as a file, anything else through the content resolver.
     */
    private static final class DefaultDataSource implements DataSource {
        private final Context context;
        private final DefaultHttpDataSourceFactory httpDataSourceFactory;
        private Uri uri;
        private DataSource delegate;
        private InputStream inputStream;

        DefaultDataSource(Context context, DefaultHttpDataSourceFactory httpDataSourceFactory) {
            this.context = context;
            this.httpDataSourceFactory = httpDataSourceFactory;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            close();
            uri = dataSpec.uri;
            String scheme = uri.getScheme();
            // Unlike ExoPlayer's DefaultDataSource, "asset" uris and "/android_asset/" paths get
            // no asset data source here, and rtmp and data uris are not handled.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                delegate = httpDataSourceFactory.createDataSource();
            } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
                delegate = new RawResourceDataSource(context);
            }
            if (delegate != null) {
                return delegate.open(dataSpec);
            }
            // a path without a scheme is a local file, as ExoPlayer reads it
            inputStream = scheme == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("Cannot open " + uri);
            }
            // ExoPlayer's file and content data sources report the readable length when it is
            // known; here it is always C.LENGTH_UNSET.
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (delegate != null) {
                return delegate.read(buffer, offset, readLength);
            }
            if (readLength == 0) {
                return 0;
            }
            int read = inputStream.read(buffer, offset, readLength);
            return read == -1 ? C.RESULT_END_OF_INPUT : read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            try {
                if (delegate != null) {
                    delegate.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                delegate = null;
                inputStream = null;
            }
        }
    }
}
