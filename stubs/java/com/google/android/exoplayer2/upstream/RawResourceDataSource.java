// Stands in for ExoPlayer 2.9's RawResourceDataSource: reads an app's raw resource named by a "rawresource:///<id>" uri.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource implements DataSource {

    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    private final Resources resources;
    private Uri uri;
    private AssetFileDescriptor assetFileDescriptor;
    private InputStream inputStream;

    public RawResourceDataSource(Context context) {
        resources = context.getResources();
    }

    /**
     * Unlike ExoPlayer, the uri's scheme is never checked, so any uri whose last segment parses as
     * an integer opens. Failures here are plain IOExceptions, not RawResourceDataSourceException.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        close();
        uri = dataSpec.uri;
        int resourceId;
        try {
            resourceId = Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException | NullPointerException e) {
            throw new IOException("Not a raw resource uri: " + uri, e);
        }
        try {
            assetFileDescriptor = resources.openRawResourceFd(resourceId);
        } catch (Resources.NotFoundException e) {
            throw new IOException("No raw resource for " + uri, e);
        }
        if (assetFileDescriptor == null) {
            throw new IOException("Raw resource is compressed: " + uri);
        }
        inputStream = assetFileDescriptor.createInputStream();
        long length = assetFileDescriptor.getLength();
        return length == AssetFileDescriptor.UNKNOWN_LENGTH ? C.LENGTH_UNSET : length;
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
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
                assetFileDescriptor = null;
            }
        }
    }
}
