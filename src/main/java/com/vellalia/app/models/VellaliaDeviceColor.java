/*
 * Database and JSON colour option for a device, keyed by a string UID and holding a title, a
 * pantone number and a link to its device. Static helpers create, find and list colours through
 * DatabaseHelper, printing and swallowing SQLException, and getColorsTitles turns the full list
 * into a title array. Equality and hashing use only the UID.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VellaliaDeviceColor implements Serializable {

    public VellaliaDeviceColor() {}

    public VellaliaDeviceColor(String UID, String title, String pantone_number) {
        this.UID = UID;
        this.title = title;
        this.pantone_number = pantone_number;
    }

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("pantone_number")
    @DatabaseField(columnName = "pantone_number")
    private String pantone_number;

    /**
     * Foreign key column with the owning device's uid; on a query only that id is filled in by
     * default.
     */
    @DatabaseField(columnName = "device_uid", foreign = true)
    private VellaliaDevice device;

    /**
     * creates a vellalia_device_color or updates vellalia_device_color in database
     * @param vellalia_device_color vellalia_device_color to be added
     */
    public static void createOrUpdate(VellaliaDeviceColor vellalia_device_color) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(vellalia_device_color);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * returns vellalia_device_color with current UID
     * @param UID UID to query for
     * @return vellalia_device_color or null if none exists.
     */
    public static VellaliaDeviceColor findByUID(String UID) {
        VellaliaDeviceColor vellalia_device_color = null;
        try {
            // Null when no colour has this UID or when the query throws.
            vellalia_device_color = DatabaseHelper.getInstance().queryById(VellaliaDeviceColor.class, UID);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vellalia_device_color;
    }

    /**
     * get all vellalia_device_color stored
     * @return List of all vellalia_device_color or an empty list
     */
    public static List<VellaliaDeviceColor> getAll() {
        List<VellaliaDeviceColor> vellalia_device_color = null;
        try {
            vellalia_device_color = DatabaseHelper.getInstance().queryAll(VellaliaDeviceColor.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Empty list after a failed query, so getColorsTitles and other callers need no null
        // check.
        return vellalia_device_color == null ? new ArrayList<>() : vellalia_device_color;
    }

    @Override
    public boolean equals(Object obj) {
        // Written out by hand but equivalent to Objects.equals on the UIDs: a null UID equals only
        // another null UID.
        if (obj instanceof VellaliaDeviceColor)
            return getUID() != null ? getUID().equals(((VellaliaDeviceColor) obj).getUID())
                    : ((VellaliaDeviceColor) obj).getUID() == null;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // 0 for a null UID, so equal colours hash alike.
        return getUID() != null? getUID().hashCode() : 0;
    }

    /**
     * Titles in the order getAll returns the colours, with null titles kept as null entries; an
     * empty array when there are none or the query fails. Three colours titled Red, Blue, Green
     * give the array Red, Blue, Green.
     */
    public static String[] getColorsTitles(){
        List<VellaliaDeviceColor> all = getAll();
        List<String> aux = new ArrayList<>();
        for (VellaliaDeviceColor item: all) {
            aux.add(item.getTitle());
        }
        return aux.toArray(new String[0]);
    }

    // ---------------- Getters and Setters ----------------

    public String getPantone_number() {
        return pantone_number;
    }

    public String getTitle() {
        return title;
    }

    public String getUID() {
        return UID;
    }

    public void setPantone_number(String pantone_number) {
        this.pantone_number = pantone_number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
