/*
 * Database and JSON record of a mode with a title and description, keyed by a string UID. Static
 * helpers create or update, find and list modes through DatabaseHelper, printing any SQLException
 * and returning null or an empty list instead. Equality and hashing use only the UID.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VellaliaMode implements Serializable {

    public VellaliaMode() {}

    /**
     * Fills all three stored fields, so the object can be saved with createOrUpdate right away.
     */
    public VellaliaMode(String UID, String title, String description) {
        this.UID = UID;
        this.title = title;
        this.description = description;
    }

    /**
     * Primary key for both the JSON uid and the column; saving a mode whose UID already exists
     * replaces that row's title and description.
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    private String description;

    /**
     * creates a vellalia_modes or updates vellalia_modes in database
     * @param vellalia_modes vellalia_modes to be added
     */
    public static void createOrUpdate(VellaliaMode vellalia_modes) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(vellalia_modes);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * returns vellalia_modes with current UID
     * @param UID UID to query for
     * @return vellalia_modes or null if none exists.
     */
    public static VellaliaMode findByUID(String UID) {
        VellaliaMode vellalia_mode = null;
        try {
            // Null when no row matches or the query throws.
            vellalia_mode = DatabaseHelper.getInstance().queryById(VellaliaMode.class, UID);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vellalia_mode;
    }

    /**
     * get all vellalia_modes stored
     * @return List of all vellalia_modes or an empty list
     */
    public static List<VellaliaMode> getAll() {
        List<VellaliaMode> vellalia_modes = null;
        try {
            vellalia_modes = DatabaseHelper.getInstance().queryAll(VellaliaMode.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // A list in every case: the query result, or an empty one when it is null after a failure.
        return vellalia_modes == null ? new ArrayList<>() : vellalia_modes;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals makes two modes with null UIDs equal, in line with hashCode returning 0
        // for both.
        if (obj instanceof VellaliaMode)
            return Objects.equals(getUID(), ((VellaliaMode) obj).getUID());
        else
            return false;
    }

    @Override
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }


    // ---------------- Getters and Setters ----------------
    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUID() {
        return UID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
