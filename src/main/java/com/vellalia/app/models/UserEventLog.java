/*
 * Stores one user event as an ORMLite row that Gson can also map, and turns event details into a
 * flat "key:value;key:value" text for the event_params column. Callers build that text with
 * buildEventParams, which puts a device and timing header in front, and read it back with
 * decodeEventParams. Static helpers wrap the DatabaseHelper singleton for writes and lookups,
 * print and swallow any SQLException, and post a UserEventLogUpdateEvent on the default EventBus
 * only after a write returns. serialize shapes a row into a JSON activity body, and update copies
 * server ids and timestamps back from an Activity.
 */
package com.vellalia.app.models;

import android.os.Build;

import com.vellalia.app.api.iris.model.Activity;
import com.vellalia.app.base.App;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.event.UserEventLogUpdateEvent;
import com.vellalia.app.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserEventLog implements Serializable {

    /**
     * Sent as activityType by serialize, tagging the JSON body as this kind of activity.
     */
    public static final String activityType = "user_event_log";

    /**
     * Primary key of the table; findByUID, refresh, equals and hashCode all rely on it.
     */
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String     UID;
    public String UIDPrefix = null;

    /**
     * Server-side id, filled by update from Activity.getId(); an empty string there means the
     * activity carried no id.
     */
    @SerializedName("syncUid")
    @DatabaseField(columnName = "sync_uid")
    private String syncUID;

    /**
     * Foreign column: ORMLite stores the owning user's id in user_uid rather than the whole User.
     */
    @DatabaseField(columnName = "user_uid", foreign = true)
    private User   user;

    @SerializedName("event_value")
    @DatabaseField(columnName = "event_value")
    private Integer eventValue;

    @SerializedName("event_params")
    @DatabaseField(columnName = "event_params")
    private String  eventParams;

    @SerializedName("event_type")
    @DatabaseField(columnName = "event_type")
    private String eventType;

    @SerializedName("event_date")
    @DatabaseField(columnName = "event_date")
    private Date   eventDate;

    /**
     * The column default of false covers rows inserted with no value; a newly constructed object
     * still holds null here until it is set.
     */
    @SerializedName("is_synchronized")
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    private Boolean isSynchronized;

    @SerializedName("marked_for_destruction")
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    private Boolean markedForDestruction;

    @SerializedName("updated_at")
    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    @SerializedName("created_at")
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    public UserEventLog() {

    }

    /**
     * createdAt is seeded from eventDate, so getCreatedAt and serialize have a date even before
     * update sets one from the server.
     */
    public UserEventLog(String UID, User user, Integer eventValue, String eventParams,
                        String eventType, Date eventDate) {
        this.UID = UID;
        this.user = user;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
        this.eventType = eventType;
        this.eventDate = eventDate;
        this.createdAt = eventDate;
    }

    /**
     * Same as the shorter constructor, but also records the server-side syncUID for rows whose
     * server id is already known.
     */
    public UserEventLog(String UID, String syncUID, User user, Integer eventValue,
                        String eventParams, String eventType, Date eventDate) {
        this.UID = UID;
        this.syncUID = syncUID;
        this.user = user;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
        this.eventType = eventType;
        this.eventDate = eventDate;
        this.createdAt = eventDate;
    }

    /**
     * Builds the header that buildEventParams puts before every event's own fields. The
     * LinkedHashMap keeps insertion order, so the keys always come out in the order written below.
     * The clock is split into whole seconds and leftover milliseconds: 1234567 ms gives seconds
     * 1234 and mSeconds 1234567 - 1234000 = 567, written as "1234.567".
     */
    private static String buildEventHeader() {
        final long timeStamp = System.currentTimeMillis();
        final long seconds = timeStamp / 1000;
        final long mSeconds = (timeStamp - seconds * 1000);
        LinkedHashMap<String, String> eventHeaderParams = new LinkedHashMap<>();
        eventHeaderParams.put("appVersion", String.valueOf(219));
        eventHeaderParams.put("appVersionString", "5.2.6");
        eventHeaderParams.put("deviceUUID", App.uuid);
        eventHeaderParams.put("deviceSystemName", "Android");
        eventHeaderParams.put("deviceSystemVersion", String.valueOf(Build.VERSION.RELEASE));
        eventHeaderParams.put("deviceModel", Build.MODEL + " (" + Build.PRODUCT + ")");
        eventHeaderParams.put("deviceManufacturer", Build.MANUFACTURER.toUpperCase());
        eventHeaderParams.put("deviceTimestamp", String.valueOf(seconds) + "."
                + String.valueOf(mSeconds));
        return encodeEventParams(eventHeaderParams);
    }

    /**
     * Joins the header and the caller's fields with ';' into one flat string, as stored in
     * event_params. With a null or empty map the encoded fields are "", so the result is the
     * header followed by a trailing ';'. Because both halves use the same "key:value" form,
     * decodeEventParams returns header keys such as deviceUUID alongside the event's own keys.
     */
    public static String buildEventParams(LinkedHashMap<String, String> eventParamsMap) {
        StringBuilder encodedEventParams = new StringBuilder(buildEventHeader()).append(";")
                                                                                .append(encodeEventParams
                                                                                        (eventParamsMap));
        return encodedEventParams.toString();
    }

    /**
     * Inserts the row or replaces the one with the same UID. The update event is posted only after
     * the write returns; on SQLException nothing is posted and the error is printed and dropped,
     * so callers cannot tell that the save failed.
     */
    public static void createOrUpdate(UserEventLog userEventLog) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(userEventLog);
            EventBus.getDefault().post(new UserEventLogUpdateEvent(userEventLog));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Parses "key:value;key:value" pairs; a value containing ',' becomes a String array. */
    public static HashMap<String, Object> decodeEventParams(String encodedEventParams) {
        HashMap<String, Object> eventParamsMap = new HashMap<>();
        // A null input gives an empty map, never null.
        if (encodedEventParams == null) {
            return eventParamsMap;
        }
        String[] params = encodedEventParams.split(";");
        for (String param : params) {
            // Pieces without ':' are dropped. String.split discards trailing empty strings, so
            // "key:" also splits to a single element and is dropped too.
            String[] keyValuePair = param.split(":");
            if (keyValuePair.length > 1) {
                String value = keyValuePair[1].trim();
                // Trailing commas vanish in split, so "k:a," stores the plain String "a" while
                // "k:a,b" stores {"a","b"}; callers must check whether a value is a String or a
                // String[]. A repeated key keeps its last value.
                String[] values = value.split(",");
                if (values.length > 1) {
                    eventParamsMap.put(keyValuePair[0].trim(), values);
                } else {
                    eventParamsMap.put(keyValuePair[0].trim(), value);
                }
            }
        }
        return eventParamsMap;
    }

    /**
     * Removes every UserEventLog row; the posted event carries null since no single row is meant.
     */
    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserEventLog.class);
            EventBus.getDefault().post(new UserEventLogUpdateEvent(null));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Joins the entries as "key:value" pairs separated by ';'. */
    private static String encodeEventParams(LinkedHashMap<String, String> eventParams) {
        StringBuilder encodedEventParams = new StringBuilder();
        if (eventParams != null) {
            Iterator it = eventParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                encodedEventParams.append(pair.getKey()).append(":").append(pair.getValue()).append(";");
            }
        }
        // Each entry is appended with its own ';', so the last one is trimmed here: {a=1, b=2}
        // builds "a:1;b:2;" and returns "a:1;b:2". A null or empty map leaves the builder empty
        // and returns "".
        if (encodedEventParams.length() > 0 && encodedEventParams.charAt(encodedEventParams.length() - 1) == ';') {
            encodedEventParams.deleteCharAt(encodedEventParams.length() - 1);
        }
        return encodedEventParams.toString();
    }

    /**
     * Returns the first row whose event_type matches, or null when none matches or the query
     * fails.
     */
    public static UserEventLog findByEventType(String eventType) {
        UserEventLog location = null;
        try {
            Map<String, Object> queryConditions = new HashMap<>();
            queryConditions.put("event_type", eventType);
            location = DatabaseHelper.getInstance().queryFirstByFieldValues(UserEventLog.class, queryConditions);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Looks up by primary key; null when the row is absent or the query throws.
     */
    public static UserEventLog findByUID(String uid) {
        UserEventLog userEventLog = null;
        try {
            userEventLog = DatabaseHelper.getInstance().queryById(UserEventLog.class, uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userEventLog;
    }

    /**
     * Never returns null: a failed query yields an empty list instead.
     */
    public static List<UserEventLog> getAll() {
        List<UserEventLog> userEventLogs = null;
        try {
            userEventLogs = DatabaseHelper.getInstance().queryAll(UserEventLog.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (userEventLogs == null) {
            userEventLogs = new ArrayList<>();
        }
        return userEventLogs;
    }

    /**
     * Logs compare by UID. With UIDPrefix "p-", a log whose UID is "p-42" equals one whose UID is
     * "42"; only this object's prefix is consulted, never the other's.
     */
    public boolean equals(Object other) {
        if (other instanceof UserEventLog) {
            if (getUID().equals(((UserEventLog) other).getUID())) {
                return true;
            } else {
                // Also equal when this UID is the other UID with UIDPrefix prepended
                if (UIDPrefix != null) {
                    return getUID().equals(UIDPrefix + ((UserEventLog) other).getUID());
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Falls back to eventDate when createdAt is unset, so serialize still has a date for a row
     * that only ever received an eventDate.
     */
    public Date getCreatedAt() {
        return createdAt != null ? createdAt : getEventDate();
    }

    public Date getEventDate() {
        return eventDate;
    }

    public String getEventParams() {
        return eventParams;
    }

    public String getEventType() {
        return eventType;
    }

    public Integer getEventValue() {
        return eventValue;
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

    @Override
    public int hashCode() {
        // Uses only the UID, returning 0 when it is null.
        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * Returns a fresh copy read from the database by UID and leaves this object unchanged; null if
     * the row is gone.
     */
    public UserEventLog refresh() {
        return UserEventLog.findByUID(this.getUID());
    }

    /**
     * Builds the JSON body for the server activity from this row. A null event type or params is
     * sent as an empty string, and createdOn is added only when getCreatedAt, with its eventDate
     * fallback, is non-null.
     */
    public JsonObject serialize() {
        JsonObject body = new JsonObject();
        String eventType = this.getEventType();
        String eventParams = this.getEventParams();
        body.addProperty("externalActivityId", this.getUID());
        body.addProperty("activityName", "User Event Log");
        body.addProperty("activityDetail", "User Event Log at " + DateUtils.formatDate(this.getCreatedAt()));
        body.addProperty("activityStatus", "Active");
        body.addProperty("activityType", UserEventLog.activityType);
        body.addProperty("customAttribute", eventType == null ? "" : eventType);
        body.addProperty("customData", eventParams == null ? "" : eventParams);
        body.addProperty("sourceSystem", "mobile");
        body.addProperty("createdBy", "ExampleClient");
        if (this.getCreatedAt() != null) {
            body.addProperty("createdOn", DateUtils.formatDate(this.getCreatedAt()));
        }
        return body;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(Integer eventValue) {
        this.eventValue = eventValue;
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
     * an empty syncUID. createdOn replaces createdAt and fills eventDate only while that is still
     * null, so an existing event date is kept. A null updatedOn leaves updatedAt as it was.
     */
    public void update(Activity activity) {
        if (activity == null) {
            return;
        }
        this.syncUID = activity.getId() == null ? "" : activity.getId().toString();
        if (activity.getCreatedOn() != null) {
            this.setCreatedAt(activity.getCreatedOn());
            if (this.getEventDate() == null) {
                this.setEventDate(activity.getCreatedOn());
            }
        }
        if (activity.getUpdatedOn() != null) {
            this.setUpdatedAt(activity.getUpdatedOn());
        }
    }
}
