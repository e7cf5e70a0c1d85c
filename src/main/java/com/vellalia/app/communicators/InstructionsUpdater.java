/*
 * Reloads Instruction rows from the bundled quickstart raw JSON resource. loadFromRaw reads it as
 * UTF-8 and passes it to importInstructions. That method requires a status of 200, empties the
 * Instruction table via createTables and then saves each element of the quickstart array with
 * Instruction.createOrUpdate. The table is emptied only after the status check succeeds, so a
 * rejected payload keeps the old rows.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.Instruction;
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

public class InstructionsUpdater {

    private Context context;
    private DatabaseHelper database;

    public InstructionsUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }

    /**
     * Deletes all Instruction rows. An SQLException is rethrown unchecked so importInstructions
     * can return before inserting.
     */
    private void createTables() {
        try {
            database.deleteAll(Instruction.class);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * An IOException on read is printed and swallowed, leaving existing rows in place. The stream
     * is still closed in finally.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.quickstart);
        try {
            importInstructions(IOUtils.toString(inputStream, "UTF-8"));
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

    private void importInstructions(String instructionJsonString) {

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        // Date fields must follow month/day/two-digit year and a 12-hour time with an AM/PM
        // marker.
        Gson gson = builder.create();

        JsonObject instructionsJsonObject = new JsonParser().parse(instructionJsonString).getAsJsonObject();

        // Only import when the status field is 200
        if (!instructionsJsonObject.has("status") ||
                !(instructionsJsonObject.get("status").getAsInt() == 200)) {
            return;
        }

        try {
            createTables();
        } catch (IllegalStateException e) {
            // Clearing failed, so nothing is imported and the old rows stay.
            return;
        }

        // Entries are read from the "quickstart" key of the payload.
        JsonArray instructionJsonArray = instructionsJsonObject.getAsJsonArray("quickstart");

        for (JsonElement instructionJsonElement : instructionJsonArray) {
            JsonObject instructionJsonObject = instructionJsonElement.getAsJsonObject();

            // Gson maps each element to an Instruction, applying the date pattern set above.
            Instruction instruction = gson.fromJson(instructionJsonObject.toString(), Instruction.class);

            //Update Instruction
            Instruction.createOrUpdate(instruction);

        }

        Timber.d("Instructions Updated!");
    }

}
