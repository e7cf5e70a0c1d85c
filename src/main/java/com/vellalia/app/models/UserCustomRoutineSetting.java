/*
 * Holds one user-chosen routine setting as an ORMLite row that also implements RoutineSetting:
 * beep count, duration, intensity, frequency and use region. The static helpers forward to the
 * DatabaseHelper singleton and catch SQLException by printing it, returning null or an empty list
 * instead. The owning routine is kept as a foreign key and reloaded on demand by getUserRoutine.
 * The region, by contrast, is stored inline as a serialized object. serialize builds its own
 * camelCase JSON payload, separate from the snake_case names the Gson annotations declare.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserCustomRoutineSetting implements RoutineSetting, Serializable {

    /**
     * Primary key and the only input to equals and hashCode.
     */
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @DatabaseField(columnName = "number_of_beeps")
    @SerializedName("number_of_beeps")
    private Integer numberOfBeeps;

    @DatabaseField(columnName = "duration")
    @SerializedName("duration")
    private Integer duration;

    @DatabaseField(columnName = "intensity")
    @SerializedName("intensity")
    private Integer intensity;

    @DatabaseField(columnName = "frequency")
    @SerializedName("frequency")
    private Integer frequency;

    /**
     * A plain string column rather than a foreign key, so no link to another table is enforced by
     * this mapping.
     */
    @DatabaseField(columnName = "setting_uid")
    @SerializedName("setting_uid")
    private String settingUid;

    /**
     * Despite the column name, this stores the whole object in serialized form, not a uid.
     * VellaliaUseRegion must stay Serializable, and incompatible changes to that class can leave
     * stored rows unreadable.
     */
    @DatabaseField(columnName = "use_region_uid", dataType = DataType.SERIALIZABLE)
    private VellaliaUseRegion useRegion;

    /**
     * Foreign key to the owning routine; ORMLite fills only the referenced uid on load, which is
     * why getUserRoutine looks the routine up again.
     */
    @DatabaseField(columnName = "custom_routine_settings_uid", foreign = true)
    private UserRoutine userRoutine;

    @DatabaseField(columnName = "created_at")
    @SerializedName("created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    @SerializedName("updated_at")
    private Date updatedAt;

    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    @SerializedName("marked_for_destruction")
    private Boolean markedForDestruction;

    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    @SerializedName("is_synchronized")
    private Boolean isSynchronized;

    /**
     * The JSON key here is camelCase unlike its neighbours, so an incoming payload must name it
     * syncUid for this field to be filled.
     */
    @DatabaseField(columnName = "sync_uid")
    @SerializedName("syncUid")
    private String syncUID;

    @DatabaseField(columnName = "sort_number")
    @SerializedName("sort_number")
    private Integer sortNumber;

    public UserCustomRoutineSetting() {
    }

    /**
     * Leaves frequency, useRegion and every other field null; serialize dereferences useRegion, so
     * call setUseRegion before serializing an instance built this way.
     */
    public UserCustomRoutineSetting(String UID, Integer numberOfBeeps, Integer duration, Integer intensity) {
        this.UID = UID;
        this.numberOfBeeps = numberOfBeeps;
        this.duration = duration;
        this.intensity = intensity;
    }

    public UserCustomRoutineSetting(String UID, Integer numberOfBeeps, Integer duration, Integer intensity, Integer frequency, VellaliaUseRegion useRegion) {

        this.UID = UID;
        this.numberOfBeeps = numberOfBeeps;
        this.duration = duration;
        this.intensity = intensity;
        this.frequency = frequency;
        this.useRegion = useRegion;
    }

    public static void createOrUpdate(UserCustomRoutineSetting customRoutineSetting) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(customRoutineSetting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserCustomRoutineSetting.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by uid only, so any instance carrying the same uid removes the same row.
     */
    public static void destroy(UserCustomRoutineSetting customRoutineSetting) {
        try {
            DatabaseHelper.getInstance().deleteById(UserCustomRoutineSetting.class, customRoutineSetting.getUid());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row matches and when the query throws, so the caller cannot tell
     * the two cases apart.
     */
    public static UserCustomRoutineSetting findByUID(String id) {
        UserCustomRoutineSetting procedure = null;

        try {
            procedure = DatabaseHelper.getInstance().queryById(UserCustomRoutineSetting.class, id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return procedure;
    }

    /**
     * Never returns null: a failed query yields a new empty list.
     */
    public static List<UserCustomRoutineSetting> getAll() {
        List<UserCustomRoutineSetting> customRoutineSettings = null;

        try {
            customRoutineSettings = DatabaseHelper.getInstance().queryAll(UserCustomRoutineSetting.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (customRoutineSettings == null)
            customRoutineSettings = new ArrayList<>();
        return customRoutineSettings;
    }

    @Override
    public boolean equals(Object o) {
        // With a null uid an instance equals only itself, while hashCode gives every null-uid
        // instance 0; equal objects still share a hash, so the contract holds.
        return o == this || (o instanceof UserCustomRoutineSetting && getUid() != null && getUid().equals(((UserCustomRoutineSetting) o).getUid()));
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public Integer getDuration() {
        return duration;
    }

    @Override
    public Integer getFrequency() {
        return frequency;
    }

    @Override
    public Integer getIntensity() {
        return intensity;
    }

    public Boolean getMarkedForDestruction() {
        return markedForDestruction;
    }

    @Override
    public Integer getNumberOfBeeps() {
        return numberOfBeeps;
    }

    public String getSettingUid() {
        return settingUid;
    }

    public Integer getSortNumber() {
        return sortNumber;
    }

    public String getSyncUID() {
        return syncUID;
    }

    public Boolean getSynchronized() {
        return isSynchronized;
    }

    @Override
    public String getUid() {
        return UID;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public VellaliaUseRegion getUseRegion() {
        return useRegion;
    }

    public UserRoutine getUserRoutine() {
        // Reads the uid from the stored reference before the lookup, so userRoutine must be set;
        // the routine returned is a fresh load by that uid.
        return UserRoutine.Companion.findByUID(userRoutine.getUid());
    }

    @Override
    public int hashCode() {
        return getUid() != null ? getUid().hashCode() : 0;
    }

    /**
     * The keys are camelCase and differ from the Gson names. Frequency, sortNumber and the sync
     * fields are left out. Gson's addProperty turns a null Integer or String into a JSON null
     * instead of dropping the key.
     */
    public JsonObject serialize() {
        JsonObject json = new JsonObject();

        json.addProperty("duration", this.getDuration());
        // Sends only the region's uid, not the serialized object, and needs useRegion to be
        // non-null.
        json.addProperty("useRegionUid", this.getUseRegion().getUID());
        json.addProperty("settingUid", this.getSettingUid());
        json.addProperty("intensity", this.getIntensity());
        json.addProperty("numberOfBeeps", this.getNumberOfBeeps());

        // updatedAt is dropped when null, whereas createdAt in the next step is always passed to
        // DateUtils.formatDate.
        if (this.getUpdatedAt() != null) {
            json.addProperty("updatedAt", DateUtils.formatDate(this.getUpdatedAt()));
        }

        json.addProperty("createdAt", DateUtils.formatDate(this.getCreatedAt()));

        return json;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    @Override
    public void setIntensity(Integer intensity) {
        this.intensity = intensity;
    }

    public void setMarkedForDestruction(Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    @Override
    public void setNumberOfBeeps(Integer numberOfBeeps) {
        this.numberOfBeeps = numberOfBeeps;
    }

    public void setSettingUid(String settingUid) {
        this.settingUid = settingUid;
    }

    public void setSortNumber(Integer sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSyncUID(String syncUID) {
        this.syncUID = syncUID;
    }

    public void setSynchronized(Boolean aSynchronized) {
        isSynchronized = aSynchronized;
    }

    @Override
    public void setUid(String UID) {
        this.UID = UID;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void setUseRegion(VellaliaUseRegion useRegion) {
        this.useRegion = useRegion;
    }

    public void setUserRoutine(UserRoutine userRoutine) {
        this.userRoutine = userRoutine;
    }
}
