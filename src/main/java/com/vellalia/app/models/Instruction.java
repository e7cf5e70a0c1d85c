/*
 * Instruction is a stored record with a uid key and title, body, description and image URL text,
 * filled by Gson from JSON or by ORMLite from its table. Static helpers save a record, look one up
 * by uid and list all records through the shared DatabaseHelper. Each helper prints a SQLException
 * and swallows it instead of throwing. Identity rests on the uid alone: equals and hashCode ignore
 * every other field, so two copies of the same row with different text compare equal.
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

public class Instruction implements Serializable {

    /**
     * uid is the id column, so findByUID queries by it, and equals and hashCode compare it.
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    @SerializedName("body")
    @DatabaseField(columnName = "body")
    private String body;

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    private String description;

    /**
     * This field has no SerializedName, so Gson takes its JSON key from the field name.
     */
    @DatabaseField(columnName = "image_url")
    private String image_url;

    public Instruction() {}

    /**
     * A SQLException is printed and dropped, so the caller cannot tell a failed save from a
     * successful one.
     */
    public static void createOrUpdate(Instruction instruction) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(instruction);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws, so callers must check the result before using it.
     */
    public static Instruction findByUID(String UID) {
        Instruction instruction = null;
        try {
            instruction = DatabaseHelper.getInstance().queryById(Instruction.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return instruction;
    }

    public static List<Instruction> getAll() {
        List<Instruction> instructions = null;
        try {
            instructions = DatabaseHelper.getInstance().queryAll(Instruction.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The result is never null: a new empty list replaces it when the query throws.
        return instructions == null ? new ArrayList<Instruction>() : instructions;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Instruction)
            return Objects.equals(getUID(), ((Instruction) obj).getUID());
        return false;
    }

    public String getBody() {
        return body;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return image_url;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageURL(String image_url) {
        this.image_url = image_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public Instruction(String UID, String title, String body, String description, String image_url) {
        this.UID = UID;
        this.title = title;
        this.body = body;
        this.description = description;
        this.image_url = image_url;
    }
}
