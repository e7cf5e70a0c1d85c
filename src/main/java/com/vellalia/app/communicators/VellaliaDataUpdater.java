/*
 * loadFromRaw reads the vellalia_data resource as UTF-8 and passes it to importVellaliaData. That
 * method clears the tables and imports the sections of the "vellalia" object in a fixed order:
 * stores, modes, cleansers, use regions, device colors, devices, brush heads, then routines.
 * Sections up to brush heads are mapped by Gson. Routines are built field by field, linked to
 * their device and cleanser by uid, joined to brush heads, and given their settings, which look up
 * use regions. Unlike the other updaters, no status field is checked, and a failed clear does not
 * stop the import.
 */
package com.vellalia.app.communicators;

import android.content.Context;

import com.vellalia.app.R;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.VellaliaCleanser;
import com.vellalia.app.models.VellaliaDevice;
import com.vellalia.app.models.VellaliaDeviceColor;
import com.vellalia.app.models.VellaliaMode;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.VellaliaRoutineBrushHead;
import com.vellalia.app.models.VellaliaRoutineSetting;
import com.vellalia.app.models.VellaliaStore;
import com.vellalia.app.models.VellaliaUseRegion;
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

/**
 * Rebuilds the product tables (stores, modes, cleansers, use regions, device colors, devices,
 * brush heads, routines and routine settings) from the bundled vellalia_data raw resource.
 */
public class VellaliaDataUpdater {

    private Context context;
    private DatabaseHelper database;

    public VellaliaDataUpdater(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance();
    }


    /**
     * Clears all ten model tables, including the VellaliaRoutineBrushHead join table. All deletes
     * share one try, so an SQLException skips the remaining deletes. It is only printed, and
     * importVellaliaData goes on inserting over whatever rows are left.
     */
    private void createTables() {
        try {
            database.deleteAll(VellaliaStore.class);
            database.deleteAll(VellaliaMode.class);
            database.deleteAll(VellaliaCleanser.class);
            database.deleteAll(VellaliaUseRegion.class);
            database.deleteAll(VellaliaDeviceColor.class);
            database.deleteAll(VellaliaDevice.class);
            database.deleteAll(VellaliaBrushHead.class);
            database.deleteAll(VellaliaRoutine.class);
            database.deleteAll(VellaliaRoutineSetting.class);
            database.deleteAll(VellaliaRoutineBrushHead.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * An IOException on read is logged through Timber and the import is skipped. A failure on
     * close is ignored.
     */
    public void loadFromRaw() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.vellalia_data);
        try {
            importVellaliaData(IOUtils.toString(inputStream, "UTF-8"));
        } catch (IOException e) {
            Timber.e(e);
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

    /**
     * Expects a top-level "vellalia" object that holds one array per section.
     */
    private void importVellaliaData(String vellaliaJsonString) {

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        // This Gson instance and its date pattern apply to the sections mapped directly. Routines
        // and routine settings are built by hand from the JSON fields.
        Gson gson = builder.create();

        JsonObject vellaliaJsonObject = new JsonParser().parse(vellaliaJsonString).getAsJsonObject();

        // Runs before any section is read, with no status check, so every call wipes the product
        // tables first.
        createTables();

        // All section arrays below are read from this nested object, not from the top level.
        JsonObject vellaliaData = vellaliaJsonObject.getAsJsonObject("vellalia");

        //Import Stores
        JsonArray storesJsonArray = vellaliaData.getAsJsonArray("stores");

        for (JsonElement storeJsonElement : storesJsonArray) {
            JsonObject storeJsonObject = storeJsonElement.getAsJsonObject();

            // Each store element is re-serialised and read by Gson into a VellaliaStore.
            VellaliaStore store = gson.fromJson(storeJsonObject.toString(), VellaliaStore.class);

            //Update VellaliaStore
            VellaliaStore.Companion.createOrUpdate(store);

        }

        Timber.d("Acme Store Data Updated!");

        //Import Modes
        JsonArray modesJsonArray = vellaliaData.getAsJsonArray("modes");

        // Modes are stored independently of the other sections.
        for (JsonElement modeJsonElement : modesJsonArray) {
            JsonObject modeJsonObject = modeJsonElement.getAsJsonObject();

            VellaliaMode mode = gson.fromJson(modeJsonObject.toString(), VellaliaMode.class);

            //Update VellaliaMode
            VellaliaMode.createOrUpdate(mode);

        }

        Timber.d("Acme Mode Data Updated!");

        //Import Cleansers
        JsonArray cleansersJsonArray = vellaliaData.getAsJsonArray("cleansers");

        // Cleansers must be stored before routines, which look them up by uid.
        for (JsonElement cleanserJsonElement : cleansersJsonArray) {
            JsonObject cleanserJsonObject = cleanserJsonElement.getAsJsonObject();

            VellaliaCleanser cleanser = gson.fromJson(cleanserJsonObject.toString(), VellaliaCleanser.class);

            // Update VellaliaCleanser
            VellaliaCleanser.Companion.createOrUpdate(cleanser);

        }

        Timber.d("Acme Cleanser Data Updated!");

        //Import Use Regions
        JsonArray useRegionsJsonArray = vellaliaData.getAsJsonArray("use_regions");

        // Use regions must exist before the routine settings below, which look them up with
        // VellaliaUseRegion.findByUID.
        for (JsonElement useRegionJsonElement : useRegionsJsonArray) {
            JsonObject useRegionJsonObject = useRegionJsonElement.getAsJsonObject();

            VellaliaUseRegion useRegion = gson.fromJson(useRegionJsonObject.toString(), VellaliaUseRegion.class);

            //Update VellaliaUseRegion
            VellaliaUseRegion.createOrUpdate(useRegion);

        }

        Timber.d("Acme Use Region Data Updated!");

        //Import Device Colors
        JsonArray deviceColorsJsonArray = vellaliaData.getAsJsonArray("devices_colors");

        // Device colors are read from the "devices_colors" key and stored before devices.
        for (JsonElement deviceColorJsonElement : deviceColorsJsonArray) {
            JsonObject deviceColorJsonObject = deviceColorJsonElement.getAsJsonObject();

            VellaliaDeviceColor deviceColor = gson.fromJson(deviceColorJsonObject.toString(), VellaliaDeviceColor.class);

            //Update VellaliaDeviceColor
            VellaliaDeviceColor.createOrUpdate(deviceColor);

        }

        Timber.d("Acme Device Color Data Updated!");

        //Import Devices
        JsonArray devicesJsonArray = vellaliaData.getAsJsonArray("devices");

        // Devices must be stored before routines, which resolve "vellalia_device_uid" against
        // them.
        for (JsonElement deviceJsonElement : devicesJsonArray) {
            JsonObject deviceJsonObject = deviceJsonElement.getAsJsonObject();

            VellaliaDevice device = gson.fromJson(deviceJsonObject.toString(), VellaliaDevice.class);

            //Update VellaliaDevice
            VellaliaDevice.Companion.createOrUpdate(device);

        }

        Timber.d("Acme Device Data Updated!");

        //Import Brush Heads
        JsonArray brushHeadsJsonArray = vellaliaData.getAsJsonArray("brush_heads");

        for (JsonElement brushHeadJsonElement : brushHeadsJsonArray) {
            JsonObject brushHeadJsonObject = brushHeadJsonElement.getAsJsonObject();

            VellaliaBrushHead brushHead = gson.fromJson(brushHeadJsonObject.toString(), VellaliaBrushHead.class);
            // Logs each brush head title as it is added.
            Timber.d("Adding brushHead " + brushHead.getTitle());

            //Update VellaliaBrushHead
            VellaliaBrushHead.Companion.createOrUpdate(brushHead);

        }

        Timber.d("Acme Brush Head Data Updated!");

        //Import Routines (after devices, cleansers and brush heads, which they look up)
        JsonArray routinesJsonArray = vellaliaData.getAsJsonArray("routines");

        for (JsonElement routineJsonElement : routinesJsonArray) {
            JsonObject routineJsonObject = routineJsonElement.getAsJsonObject();
            // Every key read here must be present. A missing key makes get return null, and the
            // chained getAs call then throws, which aborts the rest of the import.
            VellaliaRoutine routine = new VellaliaRoutine(
                    routineJsonObject.get("uid").getAsString(),
                    routineJsonObject.get("enabled").getAsInt(),
                    routineJsonObject.get("title").getAsString(),
                    routineJsonObject.get("description").getAsString(),
                    routineJsonObject.get("overview").getAsString(),
                    routineJsonObject.get("video_url").getAsString(),
                    routineJsonObject.get("video_thumbnail_url").getAsString(),
                    routineJsonObject.get("image_url").getAsString(),
                    routineJsonObject.get("day_period").getAsString(),
                    routineJsonObject.get("number_of_repetitions_on_day").getAsString(),
                    routineJsonObject.get("recommended_for").getAsString(),
                    routineJsonObject.get("category").getAsString(),
                    routineJsonObject.get("ordination").getAsInt(),
                    routineJsonObject.get("lily_profile_routine_type").getAsInt(),
                    routineJsonObject.get("iris_profile_routine_type").getAsInt(),
                    routineJsonObject.get("default_goal").getAsInt()
            );
            // Set device
            VellaliaDevice device = VellaliaDevice.Companion.findByUID(routineJsonObject.get("vellalia_device_uid").getAsString());
            // The device is looked up by the uid string in "vellalia_device_uid". Devices were
            // stored earlier in this method.
            routine.setDevice(device);
            // Set cleanser
            VellaliaCleanser cleanser = VellaliaCleanser.Companion.findByUID(routineJsonObject.get("vellalia_cleanser_uid").getAsString());
            // Whatever the cleanser lookup returns is stored on the routine as is.
            routine.setCleanser(cleanser);

            //Update VellaliaRoutine
            VellaliaRoutine.Companion.createOrUpdate(routine);

            //Link the routine to its brush heads, skipping unknown ones
            JsonArray routineBrushHeadsJsonArray = routineJsonObject.getAsJsonArray("vellalia_brush_heads_uids");
            // Brush head uids are read as numbers and converted to strings for the lookup. For
            // example, 12 becomes "12", and a routine with uid "r1" gets a join row with uid
            // "r1-12".
            for (JsonElement routineBrushHeadJsonElement : routineBrushHeadsJsonArray) {
                int brushHeadId = routineBrushHeadJsonElement.getAsInt();
                VellaliaBrushHead brushHead = VellaliaBrushHead.Companion.findByUID(String.valueOf(brushHeadId));
                if (brushHead == null) {
                    // Uids with no stored brush head are skipped instead of creating a join row
                    // with a null side.
                    continue;
                }
                // The join uid combines the routine uid and the brush head uid, so each routine
                // and brush head pair has one fixed uid on every import.
                VellaliaRoutineBrushHead.createOrUpdate(new VellaliaRoutineBrushHead(
                        routine.getUid() + "-" + brushHead.getUid(),
                        routine,
                        brushHead
                ));
            }

            //Import Routine Settings
            JsonArray routineSettingsJsonArray = routineJsonObject.getAsJsonArray("settings");

            for (JsonElement routineSettingJsonElement : routineSettingsJsonArray) {
                JsonObject routineSettingJsonObject = routineSettingJsonElement.getAsJsonObject();

                // The use region lookup relies on use regions having been imported earlier in this
                // method.
                VellaliaUseRegion region = VellaliaUseRegion.findByUID(routineSettingJsonObject.get("vellalia_use_region_uid").getAsString());

                // Each setting holds a reference to the routine saved just above.
                VellaliaRoutineSetting routineSetting = new VellaliaRoutineSetting(
                        routineSettingJsonObject.get("uid").getAsString(),
                        routineSettingJsonObject.get("number_of_beeps").getAsInt(),
                        routineSettingJsonObject.get("frequency").getAsInt(),
                        routineSettingJsonObject.get("battery").getAsInt(),
                        routineSettingJsonObject.get("duration").getAsInt(),
                        routineSettingJsonObject.get("intensity").getAsInt(),
                        region,
                        routineSettingJsonObject.get("image_url").getAsString(),
                        routineSettingJsonObject.get("ordination").getAsInt(),
                        routine
                );

                //Update VellaliaRoutineSetting
                VellaliaRoutineSetting.createOrUpdate(routineSetting);
            }

        }

        // Logged only when all sections, including every routine with its brush heads and
        // settings, were processed without an exception.
        Timber.d("Acme Routine Data Updated!");
    }

}
