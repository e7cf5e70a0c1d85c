/*
 * Maps one user notification to an ORMLite row and to Gson field names, and wraps the
 * DatabaseHelper singleton for saving, deleting and loading rows. Each write helper posts a
 * UserNotificationUpdateEvent on the default EventBus once the database call returns; a
 * SQLException is printed and swallowed, and then no event is posted. Rows are identified by UID,
 * which equals and hashCode also use, so two objects for the same row compare equal.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.event.UserNotificationUpdateEvent;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/** The model class that represent the user notification table in the database */
public class UserNotification implements Serializable {

    /**
     * Primary key; destroy and findByUID address rows by it.
     */
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @SerializedName("callback_url")
    @DatabaseField(columnName = "callback_url")
    private String callbackURL;

    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    private String imageURL;

    @SerializedName("body")
    @DatabaseField(columnName = "body")
    private String body;

    @SerializedName("kind")
    @DatabaseField(columnName = "kind")
    private String kind;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("created_at")
    @DatabaseField(columnName = "created_at")
    private Date   createdAt;

    @SerializedName("updated_at")
    @DatabaseField(columnName = "updated_at")
    private Date   updatedAt;

    @SerializedName("visible")
    @DatabaseField(columnName = "visible")
    private Boolean visible;

    /**
     * The column default of false covers inserts with no value; in memory the field stays null
     * until it is set or loaded.
     */
    @SerializedName("is_read")
    @DatabaseField(columnName = "is_read", defaultValue = "false")
    private Boolean isRead;

    @SerializedName("syncUid")
    @DatabaseField(columnName = "sync_uid")
    private String  syncUID;

    @SerializedName("is_synchronized")
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    private Boolean isSynchronized;

    @SerializedName("marked_for_destruction")
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    private Boolean markedForDestruction;

    /**
     * Foreign column: ORMLite stores the owning user's id in user_uid.
     */
    @DatabaseField(columnName = "user_uid", foreign = true)
    private User    user;

    /**
     * Inserts or replaces the row with this UID, then posts the saved object so listeners can
     * react to that one notification.
     */
    public static void createOrUpdate(UserNotification userNotification) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(userNotification);
            EventBus.getDefault().post(new UserNotificationUpdateEvent(userNotification));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the table; the event carries null because no single notification is meant.
     */
    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserNotification.class);
            EventBus.getDefault().post(new UserNotificationUpdateEvent(null));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by UID only, so the argument's other fields are ignored; the event is posted with
     * null rather than the removed object.
     */
    public static void destroy(UserNotification userNotification) {
        try {
            DatabaseHelper.getInstance().deleteById(UserNotification.class, userNotification.getUID());
            EventBus.getDefault().post(new UserNotificationUpdateEvent(null));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row has this UID or the query fails.
     */
    public static UserNotification findByUID(String uid) {

        UserNotification userNotification = null;

        try {
            userNotification = DatabaseHelper.getInstance().queryById(UserNotification.class, uid);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }

        return userNotification;
    }

    /**
     * Never returns null; a failed query gives an empty list.
     */
    public static List<UserNotification> getAll() {

        List<UserNotification> userNotifications = null;

        try {
            userNotifications = DatabaseHelper.getInstance().queryAll(UserNotification.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (userNotifications == null) {
            userNotifications = new ArrayList<>();
        }

        return userNotifications;
    }

    public boolean equals(Object other) {
        // Objects.equals makes two notifications with null UIDs equal, in line with hashCode
        // returning 0 for a null UID.
        return other instanceof UserNotification && Objects.equals(this.getUID(), ((UserNotification) other).getUID());
    }

    public String getBody() {

        return body;
    }

    public String getCallbackURL() {

        return callbackURL;
    }

    public Date getCreatedAt() {

        return createdAt;
    }

    public String getImageURL() {

        return imageURL;
    }

    public String getKind() {

        return kind;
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

    public String getTitle() {

        return title;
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

    public Boolean getVisible() {

        return visible;
    }

    @Override
    public int hashCode() {

        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * Returns the boxed flag, which is null on an object where it was never set; unboxing that to
     * boolean would throw.
     */
    public Boolean isRead() {

        return isRead;
    }

    public void setBody(String body) {

        this.body = body;
    }

    public void setCallbackURL(String callbackURL) {

        this.callbackURL = callbackURL;
    }

    public void setCreatedAt(Date createdAt) {

        this.createdAt = createdAt;
    }

    public void setImageURL(String imageURL) {

        this.imageURL = imageURL;
    }

    public void setKind(String kind) {

        this.kind = kind;
    }

    public void setMarkedForDestruction(Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    public void setRead(Boolean read) {

        isRead = read;
    }

    public void setSyncUID(String syncUID) {
        this.syncUID = syncUID;
    }

    public void setSynchronized(Boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public void setTitle(String title) {

        this.title = title;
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

    public void setVisible(Boolean visible) {

        this.visible = visible;
    }

}
