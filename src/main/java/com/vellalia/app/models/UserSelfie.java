/*
 * Stores one user selfie as an ORMLite row with Gson field names, keeping the image URL, upload
 * and sync flags and the server id. Static helpers save, delete and look up rows through the
 * DatabaseHelper singleton, printing and swallowing any SQLException, and post no bus event. The
 * image file name is taken from the URL's last path segment and used both to find a local copy
 * through DataManager and to fill the image field of the ActivityV2 built by serialize. update
 * copies the server id and timestamps back from an Activity, and selfieDay labels a selfie by its
 * day count from the first selfie in the current user's collection.
 */
package com.vellalia.app.models;

import android.net.Uri;

import com.vellalia.app.R;
import com.vellalia.app.api.iris.model.Activity;
import com.vellalia.app.api.iris.model.ActivityV2;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.util.DateUtils;
import com.vellalia.app.util.StringResources;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The model class that represent the user selfie table in the database */
public class UserSelfie implements Serializable {

    /**
     * Sent as activityType by serialize.
     */
    public static final String activityType = "user_selfie";

    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    private String imageURL;

    /**
     * Server-side id; set by update and searched by findBySyncUID.
     */
    @SerializedName("syncUid")
    @DatabaseField(columnName = "sync_uid")
    private String syncUID;

    /**
     * Whether the image has been uploaded, tracked separately from isSynchronized; the column
     * defaults to false.
     */
    @SerializedName("is_image_uploaded")
    @DatabaseField(columnName = "is_image_uploaded", defaultValue = "false")
    private Boolean imageUploaded;

    @SerializedName("created_at")
    @DatabaseField(columnName = "created_at")
    private Date    createdAt;

    @SerializedName("is_synchronized")
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    private Boolean isSynchronized;

    @SerializedName("marked_for_destruction")
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    private Boolean markedForDestruction;

    @SerializedName("updated_at")
    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * Foreign column: ORMLite stores the owning user's id in user_uid.
     */
    @DatabaseField(columnName = "user_uid", foreign = true)
    private User user;

    public UserSelfie() {
    }

    @SuppressWarnings("unused")
    public UserSelfie(String UID) {

        this.UID = UID;
    }

    /**
     * Only the image URL and date are set; UID, the primary key, stays null here.
     */
    public UserSelfie(String imageURL, Date createdAt) {

        this.imageURL = imageURL;
        this.createdAt = createdAt;
    }

    /**
     * Inserts or replaces the row with the same UID; errors are printed and dropped.
     */
    public static void createOrUpdate(UserSelfie userSelfie) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(userSelfie);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserSelfie.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by UID only, so the argument's other fields are ignored.
     */
    public static void destroy(UserSelfie userSelfie) {
        try {
            DatabaseHelper.getInstance().deleteById(UserSelfie.class, userSelfie.getUID());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose sync_uid matches, or null if none matches or the query fails.
     */
    public static UserSelfie findBySyncUID(String syncUID) {
        UserSelfie selfie = null;
        try {
            Map<String, Object> queryConditions = new HashMap<>();
            queryConditions.put("sync_uid", syncUID);
            selfie = DatabaseHelper.getInstance().queryFirstByFieldValues(UserSelfie.class, queryConditions);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return selfie;
    }

    public static UserSelfie findByUID(String uid) {

        UserSelfie userSelfie = null;

        try {
            userSelfie = DatabaseHelper.getInstance().queryById(UserSelfie.class, uid);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }

        return userSelfie;
    }

    /**
     * Never returns null; a failed query gives an empty list.
     */
    public static List<UserSelfie> getAll() {

        List<UserSelfie> userSelfies = null;

        try {
            userSelfies = DatabaseHelper.getInstance().queryAll(UserSelfie.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (userSelfies == null) {
            userSelfies = new ArrayList<>();
        }

        return userSelfies;
    }

    @Override
    public boolean equals(Object other) {

        // Objects.equals treats two null UIDs as equal, in line with hashCode returning 0 for
        // null.
        return other instanceof UserSelfie && Objects.equals(this.getUID(), ((UserSelfie) other).getUID());
    }

    public Date getCreatedAt() {

        return createdAt;
    }

    /**
     * Takes the last path segment of the URL: one ending in "/photos/abc.jpg" gives "abc.jpg". A
     * null URL, or one with no last segment, gives "" instead of null.
     */
    public String getImageFileName() {
        String name = imageURL != null ? Uri.parse(imageURL).getLastPathSegment() : "";
        return name != null ? name : "";
    }

    public Boolean getImageUploaded() {
        return imageUploaded;
    }

    public String getImageUrl() {

        return imageURL;
    }

    /**
     * Null when there is no URL; otherwise the File that DataManager maps the file name to, which
     * may not exist on disk, as hasLocalImage checks.
     */
    public File getLocalImageFile() {
        File file = null;
        if (getImageUrl() != null) {
            file = DataManager.getInstance().getLocalImageFile(getImageFileName());
        }
        return file;
    }

    public Boolean getMarkedForDestruction() {
        return markedForDestruction;
    }

    public String getSyncUID() {
        return syncUID;
    }

    public Boolean getSynchronized() {
        return isSynchronized;
    }

    public String getUID() {

        return UID;
    }

    public Date getUpdatedAt() {

        return updatedAt;
    }

    public User getUser() {

        return user;
    }

    public boolean hasLocalImage() {
        File localImageFile = this.getLocalImageFile();
        return localImageFile != null && localImageFile.exists();
    }

    @Override
    public int hashCode() {

        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * Returns a new copy loaded by UID and leaves this object unchanged; null if the row is gone.
     */
    public UserSelfie refresh() {
        return UserSelfie.findByUID(this.getUID());
    }

    /** Day number of this selfie, counted from the current user's first selfie (at least 1). */
    public String selfieDay() {
        UserSelfie userSelfie = this;
        User user = CurrentUserLiveData.INSTANCE.getValue();
        Date firstDate = userSelfie.getCreatedAt();
        // The start date is the createdAt of the first selfie the user's collection yields; with
        // no current user or no selfies, it stays this selfie's own date, which gives day 1.
        if (user != null) {
            Iterator<UserSelfie> iterator = user.getSelfies().iterator();
            if (iterator.hasNext()) {
                firstDate = iterator.next().getCreatedAt();
            }
        }
        int differenceInDays = DateUtils.daysBetween(firstDate.getTime(), userSelfie.getCreatedAt().getTime());
        // The sign is dropped and 0 is raised to 1: a difference of -3 days gives day 3, and a
        // same-day difference gives day 1.
        int normalizedDifference = (differenceInDays < 0) ? (-differenceInDays) : differenceInDays;
        int day = normalizedDifference == 0 ? 1 : normalizedDifference;
        int difference = Math.round(day);
        return StringResources.getFormattedString(R.string.selfies_time_day_format, difference);
    }

    /**
     * Builds the server activity for this selfie. imageUrl carries only the file name from
     * getImageFileName, not the full URL, and createdOn is set only when createdAt is non-null.
     */
    public ActivityV2 serialize() {
        ActivityV2 body = new ActivityV2();
        body.setExternalActivityId(this.getUID());
        body.setActivityName("User Selfie");
        body.setActivityDetail("User selfie taken at " + DateUtils.formatDate(this.getCreatedAt()));
        body.setActivityStatus("Active");
        body.setActivityType(UserSelfie.activityType);
        body.setImageUrl(this.getImageFileName());
        body.setSourceSystem("mobile");
        body.setCreatedBy("ExampleClient");
        if (this.getCreatedAt() != null) {
            body.setCreatedOn(this.getCreatedAt());
        }
        return body;
    }

    public void setCreatedAt(Date createdAt) {

        this.createdAt = createdAt;
    }

    public void setImageURL(String imageURL) {

        this.imageURL = imageURL;
    }

    public void setImageUploaded(Boolean imageUploaded) {
        this.imageUploaded = imageUploaded;
    }

    public void setMarkedForDestruction(Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    public void setSyncUID(String syncUID) {
        this.syncUID = syncUID;
    }

    public void setSynchronized(Boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setUID(String UID) {

        this.UID = UID;
    }

    public void setUpdatedAt(Date updatedAt) {

        this.updatedAt = updatedAt;
    }

    public void setUser(User user) {

        this.user = user;
    }

    /**
     * Copies server values from an Activity; a null activity changes nothing. A missing id becomes
     * an empty syncUID, and createdAt and updatedAt are overwritten only by non-null server dates.
     */
    public void update(Activity activity) {
        if (activity == null) {
            return;
        }
        this.syncUID = activity.getId() == null ? "" : activity.getId().toString();
        if (activity.getCreatedOn() != null) {
            this.setCreatedAt(activity.getCreatedOn());
        }
        if (activity.getUpdatedOn() != null) {
            this.setUpdatedAt(activity.getUpdatedOn());
        }
    }
}
