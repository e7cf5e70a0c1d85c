/*
 * VellaliaRoutineSetting holds numeric device values tied to a routine: beep count, frequency,
 * battery factor, duration and intensity, plus a use region, an image and an ordination. It
 * implements RoutineSetting so callers can work with it through that interface. Gson parses it
 * from JSON and ORMLite stores it, and its static helpers print a SQLException and continue. The
 * use region is embedded as serialized bytes rather than linked. The routine is a foreign
 * reference that getIntensity calls into, so a setting read back needs a non-null routine before
 * its intensity is asked for.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VellaliaRoutineSetting implements RoutineSetting, Serializable {

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("number_of_beeps")
    @DatabaseField(columnName = "number_of_beeps")
    private Integer numberOfBeeps;

    @SerializedName("frequency")
    @DatabaseField(columnName = "frequency")
    private Integer frequency;

    /**
     * The JSON key battery maps to batteryFactor, and the column keeps the name battery.
     */
    @SerializedName("battery")
    @DatabaseField(columnName = "battery")
    private Integer batteryFactor;

    @SerializedName("duration")
    @DatabaseField(columnName = "duration")
    private Integer duration;

    @SerializedName("intensity")
    @DatabaseField(columnName = "intensity")
    private Integer intensity;

    /**
     * DataType.SERIALIZABLE writes the whole VellaliaUseRegion object into this column as
     * Java-serialized bytes, despite the column name. Later changes to that region's own row
     * therefore do not reach the stored copy. This field has no SerializedName, so Gson uses the
     * field name.
     */
    @DatabaseField(columnName = "use_region_uid", dataType = DataType.SERIALIZABLE)
    private VellaliaUseRegion useRegion;

    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    private String imageURL;

    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    private Integer ordination;

    /**
     * After a load only the routine's uid is set here, and getVellaliaRoutine returns it as is.
     * Gson maps this field by its own name.
     */
    @DatabaseField(columnName = "vellalia_routine_uid", foreign = true)
    private VellaliaRoutine vellaliaRoutine;

    public VellaliaRoutineSetting() {}

    public static void createOrUpdate(VellaliaRoutineSetting vellaliaRoutineSetting) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(vellaliaRoutineSetting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws.
     */
    public static VellaliaRoutineSetting findByUID(String UID) {
        VellaliaRoutineSetting vellaliaRoutineSetting = null;
        try {
            vellaliaRoutineSetting = DatabaseHelper.getInstance().queryById(VellaliaRoutineSetting.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vellaliaRoutineSetting;
    }

    public static List<VellaliaRoutineSetting> getAll() {
        List<VellaliaRoutineSetting> vellaliaRoutineSettings = null;
        try {
            vellaliaRoutineSettings = DatabaseHelper.getInstance().queryAll(VellaliaRoutineSetting.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // When the query throws, a new empty list is returned instead of null.
        return vellaliaRoutineSettings == null ? new ArrayList<VellaliaRoutineSetting>() : vellaliaRoutineSettings;
    }

    /**
     * Unlike hashCode, this calls equals on this object's uid directly, so the uid must be set
     * before two settings are compared.
     */
    public boolean equals(Object obj) {
        if (obj instanceof VellaliaRoutineSetting)
            return getUid().equals(((VellaliaRoutineSetting) obj).getUid());
        return false;
    }

    public Integer getBatteryFactor() {
        return batteryFactor;
    }

    public VellaliaRoutine getVellaliaRoutine() {
        return vellaliaRoutine;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Returns the stored intensity after passing it through the linked routine's limitLevelValue,
     * so vellaliaRoutine must be non-null here. setIntensity stores the raw value unchanged, and
     * only this getter routes it through the routine.
     */
    public Integer getIntensity() {
        return vellaliaRoutine.limitLevelValue(intensity);
    }

    public Integer getNumberOfBeeps() {
        return numberOfBeeps;
    }

    public Integer getOrdination() {
        return ordination;
    }

    public String getUid() {
        return UID;
    }

    public VellaliaUseRegion getUseRegion() {
        return useRegion;
    }

    /**
     * A null uid hashes to 0, so hashCode never throws even though equals needs a uid.
     */
    public int hashCode() {
        return getUid() != null ? getUid().hashCode() : 0;
    }

    public void setBatteryFactor(Integer batteryFactor) {
        this.batteryFactor = batteryFactor;
    }

    public void setVellaliaRoutine(VellaliaRoutine vellaliaRoutine) {
        this.vellaliaRoutine = vellaliaRoutine;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public void setNumberOfBeeps(Integer numberOfBeeps) {
        this.numberOfBeeps = numberOfBeeps;
    }

    public void setOrdination(Integer ordination) {
        this.ordination = ordination;
    }

    public void setUid(String UID) {
        this.UID = UID;
    }

    public void setUseRegion(VellaliaUseRegion useRegion) {
        this.useRegion = useRegion;
    }

    /**
     * useRegion is kept by reference here and becomes a byte copy only when ORMLite writes the
     * row.
     */
    public VellaliaRoutineSetting(String UID, Integer numberOfBeeps, Integer frequency, Integer batteryFactor, Integer duration, Integer intensity,
            VellaliaUseRegion useRegion, String imageURL, Integer ordination, VellaliaRoutine vellaliaRoutine) {
        this.UID = UID;
        this.numberOfBeeps = numberOfBeeps;
        this.frequency = frequency;
        this.batteryFactor = batteryFactor;
        this.duration = duration;
        this.intensity = intensity;
        this.useRegion = useRegion;
        this.imageURL = imageURL;
        this.ordination = ordination;
        this.vellaliaRoutine = vellaliaRoutine;
    }
}
