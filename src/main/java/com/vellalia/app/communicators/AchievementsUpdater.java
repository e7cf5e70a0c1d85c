/*
 * Reloads the Achievement table from the bundled achievements raw JSON resource. loadFromRaw reads
 * the resource as UTF-8 text and hands it to importAchievements. That method checks the top-level
 * status, empties the table through createTables and then saves each entry of the achievements
 * array with createOrUpdate. Rows are deleted only after the status check passes, so a payload
 * without status 200 leaves existing rows untouched.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.Achievement;
import com.google.gson.Gson;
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

public class AchievementsUpdater {

    private Context context;
    private DatabaseHelper database;

    public AchievementsUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }


    /**
     * Deletes every Achievement row. An SQLException is rethrown as IllegalStateException so
     * importAchievements can stop before inserting anything.
     */
    private void createTables() {
        try {
            database.deleteAll(Achievement.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * An IOException while reading is only printed, so the call returns normally with the table
     * unchanged. The stream is closed in finally either way.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.achievements);
        try {
            importAchievements(IOUtils.toString(inputStream, "UTF-8"));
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

    private void importAchievements(String achievementsJsonString) {

        GsonBuilder builder = new GsonBuilder();
        // Date fields in the JSON must match this pattern: month/day/two-digit year, then a
        // 12-hour time with an AM/PM marker.
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();

        JsonObject achievementsJsonObject = new JsonParser().parse(achievementsJsonString).getAsJsonObject();

        // Only import when the status field is 200
        if (!achievementsJsonObject.has("status") ||
                !(achievementsJsonObject.get("status").getAsInt() == 200)) {
            return;
        }

        try {
            createTables();
        } catch (IllegalStateException e) {
            // Clearing failed, so stop rather than add rows to a table that was not emptied.
            return;
        }

        JsonArray achievementsJsonArray = achievementsJsonObject.getAsJsonArray("achievements");

        for (JsonElement achievementJsonElement : achievementsJsonArray) {
            JsonObject achievementJsonObject = achievementJsonElement.getAsJsonObject();

            // Each element is turned back into a string and read by Gson into an Achievement,
            // using the date pattern set above.
            Achievement achievement = gson.fromJson(achievementJsonObject.toString(), Achievement.class);

            //Update Achievement
            Achievement.Companion.createOrUpdate(achievement);

        }

        Timber.d("Achievements Updated!");
    }

}
