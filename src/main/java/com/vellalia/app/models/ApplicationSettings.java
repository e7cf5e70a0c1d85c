/*
 * Database-backed name and content record keyed by a string UID, with static helpers that create
 * or update, look up and list records through the shared DatabaseHelper. Each helper catches
 * SQLException, prints it and carries on, so a failed call looks like an empty result. Equality
 * and hashing use only the UID.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApplicationSettings implements Serializable {

    public ApplicationSettings() {}

    public ApplicationSettings(String UID, String name, String content) {
        this.UID = UID;
        this.name = name;
        this.content = content;
    }

    /**
     * Primary key; createOrUpdate uses it to decide between insert and update, so two settings
     * with the same UID overwrite each other.
     */
    @DatabaseField(columnName = "id", id = true)
    private String UID;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "content")
    private String content;

    /**
     * creates a ApplicationSettings or updates ApplicationSettings in database
     * @param applicationSettings ApplicationSettings to be added
     */
    public static void createOrUpdate(ApplicationSettings applicationSettings) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(applicationSettings);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * returns ApplicationSettings with current UID
     * @param UID UID to query for
     * @return ApplicationSettings or null if none exists.
     */
    public static ApplicationSettings findByUID(String UID) {
        ApplicationSettings applicationSettings = null;
        try {
            // Returns null both when no row has this UID and when the query fails.
            applicationSettings = DatabaseHelper.getInstance().queryById(ApplicationSettings.class, UID);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return applicationSettings;
    }

    /**
     * get all ApplicationSettings stored
     * @return List of all ApplicationSettings or an empty list
     */
    public static List<ApplicationSettings> getAll() {
        List<ApplicationSettings> applicationSettings = null;
        try {
            applicationSettings = DatabaseHelper.getInstance().queryAll(ApplicationSettings.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Null only when the query threw, so callers always get a list, empty on failure.
        return applicationSettings == null ? new ArrayList<>() : applicationSettings;
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects with the same UID but different content are equal, and two with null UIDs
        // are equal too.
        if (obj instanceof ApplicationSettings)
            return Objects.equals(getUID(), ((ApplicationSettings) obj).getUID());
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Null UID hashes to 0, matching equals treating two null UIDs as equal.
        return getUID() != null ? getUID().hashCode() : 0;
    }


    // ---------------- Getters and Setters ----------------
    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUID() {
        return UID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
