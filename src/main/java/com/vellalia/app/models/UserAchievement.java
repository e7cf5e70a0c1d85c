/*
 * Maps one achievement a user has earned to a database row through ORMLite annotations, and to
 * JSON through Gson names. The static helpers forward to the DatabaseHelper singleton to save,
 * fetch, list and delete rows. Each helper catches SQLException, prints the stack trace and falls
 * back to null, an empty list or no effect, so the exception never reaches the caller. The
 * achievement and user links are stored as foreign keys, so getAchievement and refresh read rows
 * back from the database instead of relying on the objects held in memory.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserAchievement implements Serializable {

    /**
     * Primary key; equals, hashCode, findByUID, refresh and destroy all work from this value
     * alone.
     */
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    /**
     * As a foreign field, ORMLite stores only the referenced uid, and a row read back gets an
     * Achievement with just its id filled; getAchievement reloads the full row by that uid.
     */
    @DatabaseField(columnName = "achievement_uid", foreign = true)
    private Achievement achievement;

    @DatabaseField(columnName = "user_uid", foreign = true)
    private User user;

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

    @DatabaseField(columnName = "sync_uid")
    @SerializedName("syncUid")
    private String syncUID;

    public UserAchievement() {
    }

    public UserAchievement(String UID, Achievement achievement) {
        this.UID = UID;
        this.achievement = achievement;
    }

    /**
     * Returns normally whether the save succeeds or fails; a failed save shows up only as a
     * printed stack trace.
     */
    public static void createOrUpdate(UserAchievement userAchievement) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(userAchievement);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserAchievement.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void destroy(UserAchievement userAchievement) {
        try {
            DatabaseHelper.getInstance().deleteById(UserAchievement.class, userAchievement.getUID());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the foreign-key column, so id is an Achievement uid, not this row's uid. When
     * several rows match, the first one the query returns wins; no match or a query error gives
     * null.
     */
    public static UserAchievement findByAchievementUID(String id) {
        List<UserAchievement> list = null;

        try {
            Dao<UserAchievement, String> userAchievementDao = DatabaseHelper.getInstance().getDao(UserAchievement.class);
            list = userAchievementDao.queryForEq("achievement_uid", id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public static UserAchievement findByUID(String id) {
        UserAchievement userAchievement = null;

        try {
            userAchievement = DatabaseHelper.getInstance().queryById(UserAchievement.class, id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return userAchievement;
    }

    public static List<UserAchievement> getAll() {
        List<UserAchievement> achievements = null;

        try {
            achievements = DatabaseHelper.getInstance().queryAll(UserAchievement.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (achievements == null)
            achievements = new ArrayList<>();
        return achievements;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances that both have a null UID compare equal, which agrees with hashCode
        // returning 0 for both.
        return (o instanceof UserAchievement && (getUID() == null ? ((UserAchievement) o).getUID() == null : getUID().equals(((UserAchievement) o).getUID())));
    }

    /**
     * Reads the uid off the stored reference and loads the Achievement by it, so the field must be
     * set before calling. The result is a fresh lookup, not the stored object.
     */
    public Achievement getAchievement() {
        return Achievement.Companion.findByUID(achievement.getUid());
    }

    public Date getCreatedAt() {
        return createdAt;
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

    @Override
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * Returns a separate instance loaded from the database by UID and leaves this one unchanged.
     * The result is null when no row matches or the query fails.
     */
    public UserAchievement refresh() {
        return UserAchievement.findByUID(getUID());
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setMarkedForDestruction(Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    public void setSyncUID(String syncUID) {
        this.syncUID = syncUID;
    }

    public void setSynchronized(Boolean aSynchronized) {
        isSynchronized = aSynchronized;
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
}
