// Stands in for ExoPlayer 2.9's DefaultHttpDataSourceFactory: data sources that read http(s) uris, sending the given user agent.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource(userAgent);
    }

    private static final class HttpDataSource implements DataSource {
        private final String userAgent;
        private Uri uri;
        private HttpURLConnection connection;
        private InputStream inputStream;

        HttpDataSource(String userAgent) {
            this.userAgent = userAgent;
        }

        /** A response outside 2xx fails the open. */
        @Override
        public long open(DataSpec dataSpec) throws IOException {
            close();
            uri = dataSpec.uri;
            // No connect or read timeouts are set here, unlike ExoPlayer, whose default is 8
            // seconds for each.
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                // ExoPlayer throws its InvalidResponseCodeException, an IOException subclass,
                // where this stub throws a plain IOException.
                throw new IOException("Response code " + responseCode + " for " + uri);
            }
            inputStream = connection.getInputStream();
            int length = connection.getContentLength();
            return length < 0 ? C.LENGTH_UNSET : length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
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
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                inputStream = null;
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }
}
