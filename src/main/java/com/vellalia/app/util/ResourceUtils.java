/*
 * Resolves resources and content locations through App.instance: it maps a drawable name to its
 * resource id, and a content Uri to a file path read from the MediaStore DATA column.
 */
package com.vellalia.app.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vellalia.app.base.App;

public class ResourceUtils {
    public static int getDrawableId(String key) {
        // getIdentifier returns 0 when the app package has no drawable with that name.
        return App.instance.getResources().getIdentifier(key, "drawable", App.instance.getPackageName());
    }

    public static String getFilePathFromUri(Uri selectedImage) {
        String filePath = null;
        Cursor cursor = null;
        try {
            cursor = App.instance.getContentResolver().query(selectedImage, null, null, null, null);
            int columnIndex = -1;
            // When the query gives no cursor, the Uri's own path is returned unchanged.
            if (cursor == null)
                return selectedImage.getPath();
            else {
                // The column is chosen by path prefix; a path outside the image, video and audio
                // prefixes leaves columnIndex at -1, and the method returns null.
                if (selectedImage.getPath().startsWith("/external/image") || selectedImage.getPath().startsWith("/internal/image")) {
                    columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                } else if (selectedImage.getPath().startsWith("/external/video") || selectedImage.getPath().startsWith("/internal/video")) {
                    columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                } else if (selectedImage.getPath().startsWith("/external/audio") || selectedImage.getPath().startsWith("/internal/audio")) {
                    columnIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                }

                // Only the first row is read; an empty cursor also yields null.
                if (columnIndex != -1 && cursor.moveToFirst())
                    filePath = cursor.getString(columnIndex);
            }
        } finally {
            // Closes the cursor on every exit, including the early return and any thrown
            // exception.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return filePath;
    }
}
