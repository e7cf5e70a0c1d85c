/*
 * LoyaltyTermsAndCondition holds one titled text entry with an ordination number, keyed by uid,
 * parsed from JSON by Gson and kept in an ORMLite table. The static helpers write a row, fetch one
 * by uid and list all rows through DatabaseHelper's shared instance. They catch SQLException
 * themselves, print it and carry on. Equality and hashing use the uid only.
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

public class LoyaltyTermsAndCondition implements Serializable {

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("body")
    @DatabaseField(columnName = "body")
    private String body;

    /**
     * This is an Integer, so it is null when the JSON or the row lacks it, and nothing in this
     * class sorts by it.
     */
    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    private Integer ordination;

    public LoyaltyTermsAndCondition() {}

    public static void createOrUpdate(LoyaltyTermsAndCondition loyaltyTermsAndCondition) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(loyaltyTermsAndCondition);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields null when queryById throws, so callers must null-check the result.
     */
    public static LoyaltyTermsAndCondition findByUID(String UID) {
        LoyaltyTermsAndCondition product = null;
        try {
            product = DatabaseHelper.getInstance().queryById(LoyaltyTermsAndCondition.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * On a SQLException the local stays null, and a new empty ArrayList is returned in its place.
     */
    public static List<LoyaltyTermsAndCondition> getAll() {
        List<LoyaltyTermsAndCondition> loyaltyTermsAndConditions = null;
        try {
            loyaltyTermsAndConditions = DatabaseHelper.getInstance().queryAll(LoyaltyTermsAndCondition.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return loyaltyTermsAndConditions == null ? new ArrayList<LoyaltyTermsAndCondition>() : loyaltyTermsAndConditions;
    }

    /**
     * Objects.equals makes two entries with null uids equal, which matches hashCode returning 0
     * for both.
     */
    public boolean equals(Object obj) {
        if (obj instanceof LoyaltyTermsAndCondition)
            return Objects.equals(getUID(), ((LoyaltyTermsAndCondition) obj).getUID());
        return false;
    }

    public String getBody() {
        return body;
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

    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrdination(Integer ordination) {
        this.ordination = ordination;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public LoyaltyTermsAndCondition(String UID, String title, String body, Integer ordination) {
        this.UID = UID;
        this.title = title;
        this.body = body;
        this.ordination = ordination;
    }
}
