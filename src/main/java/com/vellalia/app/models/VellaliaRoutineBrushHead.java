/*
 * VellaliaRoutineBrushHead rows are saved, fetched and listed through DatabaseHelper, and each
 * helper prints and swallows SQLException. The two getters do not hand back the stored foreign
 * references. Each call instead reads the uid from the stored reference and looks the target up
 * again through the Kotlin companion finders, so every call is a fresh query.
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

/**
 * Join row linking one VellaliaRoutine to one VellaliaBrushHead. Equality and hash use the uid
 * alone.
 */
public class VellaliaRoutineBrushHead implements Serializable {

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    /**
     * A foreign field loaded without auto-refresh carries only the referenced uid, which is why
     * the getters query again.
     */
    @DatabaseField(columnName = "vellalia_routine_uid", foreign = true)
    private VellaliaRoutine vellaliaRoutine;

    @DatabaseField(columnName = "vellalia_brush_head_uid", foreign = true)
    private VellaliaBrushHead vellaliaBrushHead;

    /**
     * This constructor is package-private, so code outside this package builds rows only through
     * the three-argument constructor.
     */
    VellaliaRoutineBrushHead() {}

    public static void createOrUpdate(VellaliaRoutineBrushHead vellaliaRoutineBrushHead) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(vellaliaRoutineBrushHead);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static VellaliaRoutineBrushHead findByUID(String UID) {
        VellaliaRoutineBrushHead vellaliaRoutineBrushHead = null;
        try {
            // Returns null when the query throws.
            vellaliaRoutineBrushHead = DatabaseHelper.getInstance().queryById(VellaliaRoutineBrushHead.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vellaliaRoutineBrushHead;
    }

    public static List<VellaliaRoutineBrushHead> getAll() {
        List<VellaliaRoutineBrushHead> vellaliaRoutineBrushHeads = null;
        try {
            vellaliaRoutineBrushHeads = DatabaseHelper.getInstance().queryAll(VellaliaRoutineBrushHead.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // When the query throws, a new empty list replaces the null result.
        return vellaliaRoutineBrushHeads == null ? new ArrayList<VellaliaRoutineBrushHead>() : vellaliaRoutineBrushHeads;
    }

    public boolean equals(Object obj) {
        if (obj instanceof VellaliaRoutineBrushHead)
            return Objects.equals(getUID(), ((VellaliaRoutineBrushHead) obj).getUID());
        return false;
    }

    public VellaliaBrushHead getVellaliaBrushHead() {
        // The stored reference must be non-null. Only its uid is read, and the brush head is then
        // fetched again.
        return VellaliaBrushHead.Companion.findByUID(this.vellaliaBrushHead.getUid());
    }

    public VellaliaRoutine getVellaliaRoutine() {
        return VellaliaRoutine.Companion.findByUID(this.vellaliaRoutine.getUid());
    }

    public String getUID() {
        return UID;
    }

    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }

    /**
     * The routine and brush head passed in must have their uids set, since those uids become the
     * stored foreign keys.
     */
    public VellaliaRoutineBrushHead(String UID, VellaliaRoutine vellaliaRoutine, VellaliaBrushHead vellaliaBrushHead) {
        this.UID = UID;
        this.vellaliaRoutine = vellaliaRoutine;
        this.vellaliaBrushHead = vellaliaBrushHead;
    }
}
