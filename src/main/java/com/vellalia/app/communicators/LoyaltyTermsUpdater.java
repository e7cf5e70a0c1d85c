/*
 * Reloads the LoyaltyTermsAndCondition table from the bundled loyalty_terms_and_conditions raw
 * JSON resource. loadFromRaw reads the resource as UTF-8 and passes the text to
 * importLoyaltyTerms. That method accepts only a payload whose status is 200, empties the table
 * via createTables and then saves each element of the loyalty_terms_and_conditions array through
 * createOrUpdate. Deletion waits for the status check, so a rejected payload leaves the stored
 * terms as they were.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.LoyaltyTermsAndCondition;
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

public class LoyaltyTermsUpdater {

    private Context context;
    private DatabaseHelper database;

    public LoyaltyTermsUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }

    /**
     * Deletes every LoyaltyTermsAndCondition row. An SQLException is rethrown as
     * IllegalStateException so the importer can stop before inserting.
     */
    private void createTables() {
        try {
            database.deleteAll(LoyaltyTermsAndCondition.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * A read failure is printed and the import is skipped. A failure on close is ignored.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.loyalty_terms_and_conditions);
        try {
            importLoyaltyTerms(IOUtils.toString(inputStream, "UTF-8"));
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

    private void importLoyaltyTerms(String loyaltyTermsJsonString) {

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        // Date fields in the payload must use month/day/two-digit year and a 12-hour time with an
        // AM/PM marker.
        Gson gson = builder.create();

        JsonObject loyaltyJsonObject = new JsonParser().parse(loyaltyTermsJsonString).getAsJsonObject();

        // Only import when the status field is 200
        if (!loyaltyJsonObject.has("status") ||
                !(loyaltyJsonObject.get("status").getAsInt() == 200)) {
            return;
        }

        // Create tables
        try {
            createTables();
        } catch (IllegalStateException e) {
            // Clearing failed, so return without inserting and keep the existing rows.
            return;
        }

        JsonArray loyaltyJsonArray = loyaltyJsonObject.getAsJsonArray("loyalty_terms_and_conditions");

        for (JsonElement loyaltyJsonElement : loyaltyJsonArray) {
            JsonObject faqJsonObject = loyaltyJsonElement.getAsJsonObject();

            // Each element is re-serialised and read by Gson into a LoyaltyTermsAndCondition using
            // the date pattern above.
            LoyaltyTermsAndCondition loyaltyTerms = gson.fromJson(faqJsonObject.toString(), LoyaltyTermsAndCondition.class);

            // Update Loyalty Terms and Conditions
            LoyaltyTermsAndCondition.createOrUpdate(loyaltyTerms);

        }

        Timber.d("Loyalty Terms and Conditions Updated!");
    }

}
