/*
 * Stores one answer a user picked in the skin quiz as a local ORMLite row, with sync bookkeeping,
 * and converts it to and from the JSON used for customer attributes. The static helpers wrap
 * DatabaseHelper, print and swallow any SQLException, and fall back to null or an empty list.
 * update() merges timestamps and the sync id from a received JSON object into an existing
 * instance. serialize() walks from the stored response to its question to build the outgoing
 * payload, and serializeUpdate() derives the update form from it. Saving through createOrUpdate
 * also refreshes the dashboard onboarding step live data.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData;
import com.vellalia.app.util.DateUtils;
import com.vellalia.app.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class UserSkinQuizResponse implements Serializable {

    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @DatabaseField(columnName = "sync_uid")
    @SerializedName("syncUid")
    private String syncUID;

    /**
     * ORMLite fills a foreign field that has no foreignAutoRefresh with only its id, which is why
     * getUser re-reads the full User by uid.
     */
    @DatabaseField(columnName = "user_uid", foreign = true)
    private User user;

    @DatabaseField(columnName = "skin_quiz_question_response_uid", foreign = true)
    private SkinQuizQuestionResponse response;

    @DatabaseField(columnName = "created_at")
    @SerializedName("created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Both flags are Boolean objects, so they may be null on an instance built in memory; the
     * column default only applies to the stored row.
     */
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    @SerializedName("is_synchronized")
    private Boolean isSynchronized;

    /**
     * serialize() reports a row with this flag set to TRUE as a deselected answer.
     */
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    @SerializedName("marked_for_destruction")
    private Boolean markedForDestruction;


    public UserSkinQuizResponse() {}

    /**
     * Leaves the user, sync id, dates and flags null; set any that are needed before saving.
     */
    public UserSkinQuizResponse(final String uid, final SkinQuizQuestionResponse response) {
        this.UID = uid;
        this.response = response;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(final String UID) {
        this.UID = UID;
    }

    public String getSyncUID() {
        return syncUID;
    }

    public void setSyncUID(final String syncUID) {
        this.syncUID = syncUID;
    }

    public User getUser() {
        // Returns a freshly queried User rather than the id-only object ORMLite placed in the
        // field; a null field gives null without a query.
        return user == null ? null : User.Companion.findByUID(user.getUid());
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public SkinQuizQuestionResponse getResponse() {
        // Like getUser, this reloads the response by its id so callers see its full data, such as
        // the question and title that serialize() reads.
        return SkinQuizQuestionResponse.Companion.findByUID(response.getId());
    }

    public void setResponse(final SkinQuizQuestionResponse response) {
        this.response = response;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getSynchronized() {
        return isSynchronized;
    }

    public void setSynchronized(final Boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public Boolean getMarkedForDestruction() {
        return markedForDestruction;
    }

    public void setMarkedForDestruction(final Boolean markedForDestruction) {
        this.markedForDestruction = markedForDestruction;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity is the UID alone, so two instances with null UIDs are equal, and hashCode gives
        // both 0 to stay consistent.
        return obj instanceof UserSkinQuizResponse && Objects.equals(this.getUID(), ((UserSkinQuizResponse) obj).getUID());
    }

    @Override
    public int hashCode() {
        return this.getUID() != null ? this.getUID().hashCode() : 0;
    }



    public static void createOrUpdate(final UserSkinQuizResponse data) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(data);
            // Runs only when the save succeeds, since an exception jumps straight to the catch
            // block; the onboarding step is then recomputed from the new data.
            CurrentDashboardOnbardingStepLiveData.INSTANCE.refresh();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static UserSkinQuizResponse findByUID(final String uid) {
        UserSkinQuizResponse result = null;
        try {
            // Null both when no row has this uid and when the query throws.
            result = DatabaseHelper.getInstance().queryById(UserSkinQuizResponse.class, uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static List<UserSkinQuizResponse> getAll() {
        List<UserSkinQuizResponse> result = null;
        try {
            result = DatabaseHelper.getInstance().queryAll(UserSkinQuizResponse.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Callers get an empty list instead of null when the query fails.
        return result != null ? result : new ArrayList<>();
    }


    public UserSkinQuizResponse refresh() {
        // Returns a separate instance read from the database and leaves this one unchanged; null
        // if the row is gone.
        return UserSkinQuizResponse.findByUID(this.getUID());
    }


    // --- Data Conversion Methods -------------------------------

    public void update(final JsonObject serializedData) {
        // A null or JSON-null object leaves every field unchanged.
        if (JsonUtils.isNullOrJsonNull(serializedData)) return;
        // Overwritten on every call, using JsonUtils' fallback when the key is absent, unlike the
        // dates below that are only replaced when present.
        this.syncUID = JsonUtils.getStringOrEmpty(serializedData.get("customerAttributeId"));

        if (!JsonUtils.isNullOrJsonNull(serializedData.get("createdOn"))) {
            // createdAt keeps its old value when DateUtils cannot parse the string.
            Date date = DateUtils.parseDate(serializedData.get("createdOn").getAsString());
            if (date != null) {
                this.setCreatedAt(date);
            }
        }
        if (!JsonUtils.isNullOrJsonNull(serializedData.get("updatedOn"))) {
            Date date = DateUtils.parseDate(serializedData.get("updatedOn").getAsString());
            if (date != null) {
                this.setUpdatedAt(date);
            }
        }
    }


    /**
     * Serialize UserSkinQuizResponse data into json format.
     */
    public JsonObject serialize() {
        JsonObject jsonData = new JsonObject();
        SkinQuizQuestionResponse skinQuizQuestionResponse = this.getResponse();
        // An empty object is returned when the response or its question is unavailable, so callers
        // always get a non-null result.
        if (skinQuizQuestionResponse == null) return jsonData;

        SkinQuizQuestion skinQuizQuestion = skinQuizQuestionResponse.getSkinQuizQuestion();
        if (skinQuizQuestion == null) return jsonData;

        // create proper attributeName ...
        String attributeName = "skinQuizData_" + skinQuizQuestion.getId();
        // For multi-answer questions each chosen answer needs its own attribute name: question
        // "q1" with response "r3" gives "skinQuizData_q1_r3", while a single-answer question gives
        // "skinQuizData_q1".
        if (skinQuizQuestion.getMultipleResponse() != null && skinQuizQuestion.getMultipleResponse()) {
            attributeName = attributeName + "_" + skinQuizQuestionResponse.getId();
        }

        // create attribute value; a dictionary with a lot of information ...
        JsonObject jsonAttributeValue = new JsonObject();
        jsonAttributeValue.addProperty("questionUID", skinQuizQuestion.getId());
        jsonAttributeValue.addProperty("question", skinQuizQuestion.getTitle());
        jsonAttributeValue.addProperty("responseUID", skinQuizQuestionResponse.getId());
        jsonAttributeValue.addProperty("response", skinQuizQuestionResponse.getTitle());

        // Sent as the string "true" or "false", not a JSON boolean; a null flag counts as
        // selected, since Boolean.TRUE.equals(null) is false.
        String isResponseSelected = Boolean.TRUE.equals(getMarkedForDestruction()) ? "false" : "true";
        jsonAttributeValue.addProperty("isResponseSelected", isResponseSelected);
        jsonData.addProperty("customerAttributeType", "skinQuiz");
        jsonData.addProperty("customerAttributeName", attributeName);
        jsonData.add("customerAttributeValue", jsonAttributeValue);
        jsonData.addProperty("sourceSystem", "mobile");
        jsonData.addProperty("createdBy", "VellaliaMobileApp");
        // createdOn is left out entirely when no creation date is set.
        if (getCreatedAt() != null) {
            jsonData.addProperty("createdOn", DateUtils.formatDate(getCreatedAt()));
        }

        return jsonData;
    }


    public JsonObject serializeUpdate() {
        // Reuses the full payload, then drops the creation fields and adds updatedOn only when an
        // update date exists.
        JsonObject jsonData = this.serialize();
        jsonData.remove("createdBy");
        jsonData.remove("createdOn");
        if (this.getUpdatedAt() != null) jsonData.addProperty("updatedOn", DateUtils.formatDate(getUpdatedAt()));
        return jsonData;
    }
}
