/*
 * Reloads frequently asked questions from the bundled frequently_asked_questions raw JSON
 * resource. loadFromRaw reads it as UTF-8 and hands it to importFaqs. That method requires status
 * 200, clears the FrequentlyAskedQuestion and Image tables via createTables, then saves each
 * element of the frequently_asked_questions array through createOrUpdate. No rows are deleted
 * unless the status check passes.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.FrequentlyAskedQuestion;
import com.vellalia.app.models.Image;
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

public class FaqUpdater {

    private Context context;
    private DatabaseHelper database;

    public FaqUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }

    /**
     * Clears Image rows as well as FAQ rows. If either delete throws, the SQLException becomes an
     * IllegalStateException and importFaqs returns without inserting. When the second delete is
     * the one that fails, FAQ rows are already gone.
     */
    private void createTables() {
        try {
            database.deleteAll(FrequentlyAskedQuestion.class);
            database.deleteAll(Image.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * A read failure is printed and swallowed, so the import is skipped. A failure on close is
     * logged through Timber.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.frequently_asked_questions);
        try {
            importFaqs(IOUtils.toString(inputStream, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
    }

    private void importFaqs(String faqsJsonString) {

        GsonBuilder builder = new GsonBuilder();
        // Date fields must use month/day/two-digit year with a 12-hour time and an AM/PM marker.
        builder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = builder.create();

        JsonObject faqsJsonObject = new JsonParser().parse(faqsJsonString).getAsJsonObject();

        // Only import when the status field is 200
        if (!faqsJsonObject.has("status") ||
                !(faqsJsonObject.get("status").getAsInt() == 200)) {
            return;
        }

        try {
            createTables();
        } catch (IllegalStateException e) {
            // Clearing failed, so nothing is imported.
            return;
        }

        JsonArray faqsJsonArray = faqsJsonObject.getAsJsonArray("frequently_asked_questions");

        for (JsonElement faqJsonElement : faqsJsonArray) {
            JsonObject faqJsonObject = faqJsonElement.getAsJsonObject();

            // Gson maps each element onto FrequentlyAskedQuestion using the date pattern above.
            FrequentlyAskedQuestion faq = gson.fromJson(faqJsonObject.toString(), FrequentlyAskedQuestion.class);

            //Update FrequentlyAskedQuestion
            FrequentlyAskedQuestion.Companion.createOrUpdate(faq);

        }

        Timber.d("Frequently Asked Questions Updated!");
    }

}
