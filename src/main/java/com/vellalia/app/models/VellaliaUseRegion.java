/*
 * VellaliaUseRegion describes a region with a title, an image, an ordination and two integer
 * area-type values. Gson reads it from JSON, and ORMLite keeps it in its own table. Whole
 * instances are also embedded inside VellaliaRoutineSetting rows, so a region can exist both as a
 * row and as stored copies. Static helpers save a region, fetch one by uid and list all rows via
 * DatabaseHelper, printing any SQLException and continuing. There are no setters, so values come
 * from the full constructor or from Gson and ORMLite filling the fields.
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

/**
 * Written with Java serialization into VellaliaRoutineSetting's use_region_uid column. No
 * serialVersionUID is declared, so adding, removing or retyping fields changes the computed one,
 * and stored rows will no longer deserialize.
 */
public class VellaliaUseRegion implements Serializable {

    /**
     * The uid alone decides equality, so a copy embedded in a setting still equals the current row
     * after that row's title or image changes.
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    private String imageURL;

    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    private Integer ordination;

    /**
     * No range is checked for this value or the next; both pass through JSON and the table as
     * given.
     */
    @SerializedName("lily_profile_cleanse_area_type")
    @DatabaseField(columnName = "lily_profile_cleanse_area_type")
    private Integer lilyProfileCleanseAreaType;

    @SerializedName("iris_profile_cleanse_area_type")
    @DatabaseField(columnName = "iris_profile_cleanse_area_type")
    private Integer irisProfileCleanseAreaType;

    public VellaliaUseRegion() {}

    /**
     * A failed write is printed and otherwise silent.
     */
    public static void createOrUpdate(VellaliaUseRegion vellaliaUseRegion) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(vellaliaUseRegion);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws, so callers must check before use.
     */
    public static VellaliaUseRegion findByUID(String UID) {
        VellaliaUseRegion vellaliaUseRegion = null;
        try {
            vellaliaUseRegion = DatabaseHelper.getInstance().queryById(VellaliaUseRegion.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vellaliaUseRegion;
    }

    public static List<VellaliaUseRegion> getAll() {
        List<VellaliaUseRegion> vellaliaUseRegions = null;
        try {
            vellaliaUseRegions = DatabaseHelper.getInstance().queryAll(VellaliaUseRegion.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty list replaces null when the query throws, so callers can iterate without a
        // check.
        return vellaliaUseRegions == null ? new ArrayList<VellaliaUseRegion>() : vellaliaUseRegions;
    }

    /**
     * Objects.equals lets two regions with null uids compare equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof VellaliaUseRegion)
            return Objects.equals(getUID(), ((VellaliaUseRegion) obj).getUID());
        return false;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Integer getIrisProfileCleanseAreaType() {
        return irisProfileCleanseAreaType;
    }

    public Integer getLilyProfileCleanseAreaType() {
        return lilyProfileCleanseAreaType;
    }

    public Integer getOrdination() {
        return ordination;
    }

    public String getTitle() {
        return title;
    }

    public String getUID() {
        return UID;
    }

    /**
     * A null uid hashes to 0, which stays consistent with equals treating two null uids as equal.
     */
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * Every field is set here, and nothing can change them afterwards because the class has no
     * setters.
     */
    public VellaliaUseRegion(String UID, String title, String imageURL, Integer ordination, Integer lilyProfileCleanseAreaType, Integer irisProfileCleanseAreaType) {
        this.UID = UID;
        this.title = title;
        this.imageURL = imageURL;
        this.ordination = ordination;
        this.lilyProfileCleanseAreaType = lilyProfileCleanseAreaType;
        this.irisProfileCleanseAreaType = irisProfileCleanseAreaType;
    }
}
