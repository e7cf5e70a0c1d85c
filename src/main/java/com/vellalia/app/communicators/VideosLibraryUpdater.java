/*
 * Reloads the video library from the bundled videos_library raw JSON resource. loadFromRaw reads
 * it as UTF-8 and passes it to importVideosLibrary. That method requires status 200, clears the
 * VideosLibrary table, then builds each library entry by hand and saves it before saving its
 * nested videos. Each Video is constructed with a reference to its parent library, so the library
 * is always stored first.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.Video;
import com.vellalia.app.models.VideosLibrary;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import org.apache.commons.io.IOUtils;
import timber.log.Timber;

public class VideosLibraryUpdater {

    private Context context;
    private DatabaseHelper database;

    public VideosLibraryUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }


    /**
     * Deletes VideosLibrary rows only. Video rows are not cleared here and are saved again through
     * Video.createOrUpdate during the import. An SQLException is rethrown unchecked so the import
     * stops before inserting.
     */
    private void createTables() {
        try {
            database.deleteAll(VideosLibrary.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * A read failure is printed and the import is skipped. A failure on close is ignored.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.videos_library);
        try {
            importVideosLibrary(IOUtils.toString(inputStream, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore failures on close
                }
            }
        }
    }

    private void importVideosLibrary(String videosLibraryJsonString) {

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        builder.create();

        JsonObject videosLibrariesJsonObject = new JsonParser().parse(videosLibraryJsonString).getAsJsonObject();

        // Only import when the status field is 200
        if (!videosLibrariesJsonObject.has("status") ||
                !(videosLibrariesJsonObject.get("status").getAsInt() == 200)) {
            return;
        }

        try {
            createTables();
        } catch (IllegalStateException e) {
            // Clearing failed, so return and keep the existing libraries.
            return;
        }

        // Each element of "videos_library" describes one library plus its own "videos" array.
        JsonArray videosLibrariesJsonArray = videosLibrariesJsonObject.getAsJsonArray("videos_library");

        for (JsonElement videosLibraryJsonElement : videosLibrariesJsonArray) {
            JsonObject videosLibraryJsonObject = videosLibraryJsonElement.getAsJsonObject();

            // uid, title, description and ordination must all be present. A missing key makes get
            // return null and the chained call throws, which ends the import part way through.
            VideosLibrary videosLibrary = new VideosLibrary(
                    videosLibraryJsonObject.get("uid").getAsString(),
                    videosLibraryJsonObject.get("title").getAsString(),
                    videosLibraryJsonObject.get("description").getAsString(),
                    videosLibraryJsonObject.get("ordination").getAsInt()
            );

            //Update VideosLibrary
            VideosLibrary.createOrUpdate(videosLibrary);

            //Get Videos
            JsonArray videosJsonArray = videosLibraryJsonObject.getAsJsonArray("videos");

            // Every video needs uid, title, video_url, poster_image_url and ordination.
            for (JsonElement videoJsonElement : videosJsonArray) {
                JsonObject videoJsonObject = videoJsonElement.getAsJsonObject();

                Video video = new Video(
                    videoJsonObject.get("uid").getAsString(),
                    videoJsonObject.get("title").getAsString(),
                    videoJsonObject.get("video_url").getAsString(),
                    videoJsonObject.get("poster_image_url").getAsString(),
                    videoJsonObject.get("ordination").getAsInt(),
                    videosLibrary
                );

                //Update Videos
                Video.createOrUpdate(video);

            }

        }

        // Reached only after every library and its videos were processed without an exception.
        Timber.d("Videos Library Updated!");
    }

}
