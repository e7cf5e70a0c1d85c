/*
 * Records a device registered to a user: purchase details, lot and serial codes, promo state,
 * battery level, and foreign links to store, colour, device and mode rows. One constructor builds
 * a new record from strings and derives the uid and purchase date; the other takes values that are
 * already typed. The static helpers save, fetch, list and delete rows through the DatabaseHelper
 * singleton and log SQLException with Timber. After a successful save or wipe, they post a
 * UserDeviceUpdateEvent on the default EventBus so its subscribers can react.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.event.UserDeviceUpdateEvent;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class UserDevice implements Serializable {


    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @DatabaseField(columnName = "user_uid", foreign = true)
    private User user;

    @DatabaseField(columnName = "purchase_place")
    @SerializedName("purchase_place")
    private String purchasePlace;

    @DatabaseField(columnName = "purchase_date")
    @SerializedName("purchase_date")
    private Date purchaseDate;

    @DatabaseField(columnName = "device_image_url")
    @SerializedName("device_image_url")
    private String deviceImageURL;

    @DatabaseField(columnName = "lot_code")
    @SerializedName("lot_code")
    private String lotCode;

    @DatabaseField(columnName = "serial_code")
    @SerializedName("serial_code")
    private String serialCode;

    /**
     * A free-text colour set by the first constructor; it is separate from the foreign color
     * reference, which only the second constructor sets.
     */
    @DatabaseField(columnName = "device_color")
    @SerializedName("device_color")
    private String deviceColor;

    @DatabaseField(columnName = "promo_code")
    @SerializedName("promo_code")
    private String promoCode;

    @DatabaseField(columnName = "is_promo_code_expired")
    @SerializedName("is_promo_code_expired")
    private Boolean isPromoCodeExpired;

    @DatabaseField(columnName = "last_sync_date")
    @SerializedName("last_sync_date")
    private Date lastSyncDate;

    @DatabaseField(columnName = "battery_life")
    @SerializedName("battery_life")
    private Integer batteryLife;

    /**
     * After a load, foreign fields like these hold only the referenced uid. Their getters return
     * the stored reference as it is, without reloading.
     */
    @DatabaseField(columnName = "vellalia_store_uid", foreign = true)
    private VellaliaStore store;

    @DatabaseField(columnName = "vellalia_device_color", foreign = true)
    private VellaliaDeviceColor color;

    @DatabaseField(columnName = "vellalia_device_uid", foreign = true)
    private VellaliaDevice device;

    @DatabaseField(columnName = "vellalia_mode_uid", foreign = true)
    private VellaliaMode mode;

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

    public UserDevice() {
    }

    public UserDevice(User user, String purchaseYear, String purchaseMonth, String lotCode, String serialCode, String purchasePlace, String deviceColor, String promoCode) {
        // The uid is the user's sync prefix followed by year, month, lot code and serial code
        // joined with underscores; for example prefix "p", year y, month m, lot "L1" and serial
        // "S2" give "py_m_L1_S2". The raw strings go in untrimmed, so entering identical text
        // twice yields the same uid and therefore the same row.
        this.UID = DataManager.getInstance().getSyncPrefix(user) + purchaseYear + "_" + purchaseMonth + "_" + lotCode + "_" + serialCode;
        this.user = user;
        this.purchasePlace = purchasePlace;
        // Starts from the current time, and only month, year and the listed time fields are
        // overwritten, so the day of month comes from today.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        try {
            // Calendar months are zero-based, so an input of " 3 " trims to 3 and is stored as 2.
            calendar.set(Calendar.MONTH, Integer.valueOf(purchaseMonth.trim()) - 1);
            calendar.set(Calendar.YEAR, Integer.valueOf(purchaseYear.trim()));
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            Timber.e(e);
        }
        this.purchaseDate = calendar.getTime();
        // The serial code is looked up as a device title; when nothing matches, the image falls
        // back to the fixed name below.
        VellaliaDevice device = VellaliaDevice.Companion.findByTitle(serialCode);
        if (device != null) {
            this.deviceImageURL = device.getImageUrl();
        } else {
            this.deviceImageURL = "device_000";
        }
        this.lotCode = lotCode;
        this.serialCode = serialCode;
        this.deviceColor = deviceColor;
        this.promoCode = promoCode;
    }

    /**
     * Leaves user, purchase place, serial code, free-text colour and image URL null.
     */
    public UserDevice(String UID, String lotCode, String promoCode, Boolean isPromoCodeExpired, Date purchaseDate, Date lastSyncDate, Integer batteryLife, VellaliaStore store, VellaliaDeviceColor color, VellaliaDevice device, VellaliaMode mode) {
        this.UID = UID;
        this.lotCode = lotCode;
        this.promoCode = promoCode;
        this.isPromoCodeExpired = isPromoCodeExpired;
        this.purchaseDate = purchaseDate;
        this.lastSyncDate = lastSyncDate;
        this.batteryLife = batteryLife;
        this.store = store;
        this.color = color;
        this.device = device;
        this.mode = mode;
    }

    /**
     * The event is posted only after the save returns. A thrown SQLException skips it, so
     * subscribers hear only about writes that succeeded.
     */
    public static void createOrUpdate(UserDevice device) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(device);
            EventBus.getDefault().post(new UserDeviceUpdateEvent(device));
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    public static void deleteAll() {
        try {
            DatabaseHelper.getInstance().deleteAll(UserDevice.class);
            // The event carries null because no single device applies to a full wipe; it is
            // likewise skipped if the delete throws.
            EventBus.getDefault().post(new UserDeviceUpdateEvent(null));
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    /**
     * Null both when no row matches and when the query fails.
     */
    public static UserDevice findByUID(String id) {
        UserDevice device = null;

        try {
            device = DatabaseHelper.getInstance().queryById(UserDevice.class, id);
        } catch (SQLException e) {
            Timber.e(e);
        }

        return device;
    }

    /**
     * Never null; a failed query gives an empty list.
     */
    public static List<UserDevice> getAll() {
        List<UserDevice> devices = null;

        try {
            devices = DatabaseHelper.getInstance().queryAll(UserDevice.class);
        } catch (SQLException e) {
            Timber.e(e);
        }
        if (devices == null)
            devices = new ArrayList<>();
        return devices;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null uids as equal, which agrees with hashCode giving 0 for a
        // null uid.
        return (o instanceof UserDevice && Objects.equals(getUID(), ((UserDevice) o).getUID()));
    }

    public Integer getBatteryLife() {
        return batteryLife;
    }

    public VellaliaDeviceColor getColor() {
        return color;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public VellaliaDevice getDevice() {
        return device;
    }

    public String getDeviceColor() {
        return deviceColor;
    }

    public String getDeviceImageURL() {
        return deviceImageURL;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public String getLotCode() {
        return lotCode;
    }

    public Boolean getMarkedForDestruction() {
        return markedForDestruction;
    }

    public VellaliaMode getMode() {
        return mode;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public Boolean getPromoCodeExpired() {
        return isPromoCodeExpired;
    }

    /**
     * Never returns null: an unset date yields the current time, new on each call. The field
     * itself stays null, so saving the object keeps the column empty.
     */
    public Date getPurchaseDate() {
        if (purchaseDate == null)
            return new Date();
        return purchaseDate;
    }

    public String getPurchasePlace() {
        return purchasePlace;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public VellaliaStore getStore() {
        return store;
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
        return getUID() != null ? getUID().hashCode() : 0;
    }

    public void setBatteryLife(Integer batteryLife) {
        this.batteryLife = batteryLife;
    }

    public void setColor(VellaliaDeviceColor color) {
        this.color = color;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDevice(VellaliaDevice device) {
        this.device = device;
    }

    public void setDeviceColor(String deviceColor) {
        this.deviceColor = deviceColor;
    }

    public void setDeviceImageURL(String deviceImageURL) {
        this.deviceImageURL = deviceImageURL;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setLotCode(String lotCode) {
        this.lotCode = lotCode;
    }

    public void setMarkedForDestruction(Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    public void setMode(VellaliaMode mode) {
        this.mode = mode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoCodeExpired(Boolean promoCodeExpired) {
        isPromoCodeExpired = promoCodeExpired;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setPurchasePlace(String purchasePlace) {
        this.purchasePlace = purchasePlace;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public void setStore(VellaliaStore store) {
        this.store = store;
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
