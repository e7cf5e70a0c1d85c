/*
 * Holds a titled, ordered group of videos as an ORMLite row, and loads its videos through a
 * foreign collection keyed on each Video's videosLibrary column. The static helpers wrap
 * DatabaseHelper, print and swallow SQLException, and fall back to null or an empty list. getAll
 * sorts libraries by ordination, while getVideos copies the loaded collection into a plain list.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class VideosLibrary implements Serializable {

    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    private String title;

    @DatabaseField(columnName = "description")
    @SerializedName("description")
    private String description;

    @DatabaseField(columnName = "ordination")
    @SerializedName("ordination")
    private Integer ordination;

    /**
     * Eager, so the videos are read together with the library; foreignFieldName must match the
     * field name in Video that points back here.
     */
    @ForeignCollectionField(eager = true, foreignFieldName = "videosLibrary")
    ForeignCollection<Video> videos;


    public VideosLibrary() {}

    public VideosLibrary(
            final String uid,
            final String title,
            final String description,
            final Integer ordination) {

        this.UID = uid;
        this.title = title;
        this.description = description;
        this.ordination = ordination;
    }


    public String getUID() {
        return this.UID;
    }

    public void setUID(final String uid) {
        this.UID = uid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Integer getOrdination() {
        return this.ordination;
    }

    public void setOrdination(final Integer ordination) {
        this.ordination = ordination;
    }


    @Override
    public boolean equals(Object obj) {
        // Libraries are compared by UID only, so null UIDs compare equal and hash to 0.
        return obj instanceof VideosLibrary && Objects.equals(this.getUID(), ((VideosLibrary) obj).getUID());
    }

    @Override
    public int hashCode() {
        return this.getUID() != null ? this.getUID().hashCode() : 0;
    }


    public static void createOrUpdate(final VideosLibrary data) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static VideosLibrary findByUID(final String uid) {
        VideosLibrary result = null;
        try {
            result = DatabaseHelper.getInstance().queryById(VideosLibrary.class, uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static List<VideosLibrary> getAll() {
        List<VideosLibrary> result = null;
        try {
            result = DatabaseHelper.getInstance().queryAll(VideosLibrary.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Same ordering as Video.getAll: ascending ordination, with null ordinations after all
        // numbered libraries.
        if (result != null) {
            result.sort(Comparator.comparing(VideosLibrary::getOrdination,
                    Comparator.nullsLast(Comparator.naturalOrder())));
        }

        return result != null ? result : new ArrayList<>();
    }


    /**
     * Copies the videos in the order the collection yields them; they are not sorted by
     * ordination, so sort the result if display order matters.
     */
    public List<Video> getVideos() {
        List<Video> result = new ArrayList<>();
        for (Video video : this.videos) {
            result.add(video);
        }

        return result;
    }

    /**
     * Accepts a wildcard collection and casts it; ORMLite-built collections of Video fit this
     * field.
     */
    public void setVideos(final ForeignCollection<?> videos) {
        this.videos = (ForeignCollection<Video>) videos;
    }
}
