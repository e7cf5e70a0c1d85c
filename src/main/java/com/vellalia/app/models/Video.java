/*
 * Represents one video in a library as an ORMLite row with a title, media links and a sort
 * position. The static helpers wrap DatabaseHelper, print and swallow any SQLException, and return
 * null or an empty list on failure. getAll returns the rows sorted by ordination.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Video implements Serializable {

    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    private String UID;

    /**
     * The library's id column links this video to its VideosLibrary; getVideosLibrary returns the
     * object exactly as ORMLite loaded it, with no re-query.
     */
    @DatabaseField(columnName = "videos_library_uid", foreign = true)
    private VideosLibrary videosLibrary;

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    private String title;

    @DatabaseField(columnName = "video_url")
    @SerializedName("video_url")
    private String videoURL;

    @DatabaseField(columnName = "poster_image_url")
    @SerializedName("poster_image_url")
    private String posterImageURL;

    /**
     * Sort key for getAll; null sorts after every number.
     */
    @DatabaseField(columnName = "ordination")
    @SerializedName("ordination")
    private Integer ordination;


    public Video() {}

    public Video(
            final String uid,
            final String title,
            final String videoURL,
            final String posterImageURL,
            final Integer ordination,
            final VideosLibrary videosLibrary) {

        this.UID = uid;
        this.title = title;
        this.videoURL = videoURL;
        this.posterImageURL = posterImageURL;
        this.ordination = ordination;
        this.videosLibrary = videosLibrary;
    }

    public String getUID() {
        return UID;
    }

    public VideosLibrary getVideosLibrary() {
        return videosLibrary;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String getPosterImageURL() {
        return posterImageURL;
    }

    public Integer getOrdination() {
        return ordination;
    }


    @Override
    public boolean equals(Object obj) {
        // Identity is the UID alone; two videos with null UIDs are equal and both hash to 0.
        return obj instanceof Video && Objects.equals(this.getUID(), ((Video) obj).getUID());
    }

    @Override
    public int hashCode() {
        return this.getUID() != null ? this.getUID().hashCode() : 0;
    }



    public static void createOrUpdate(final Video data) {
        try {
            // Unlike UserSkinQuizResponse.createOrUpdate, saving a video refreshes no live data.
            DatabaseHelper.getInstance().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static Video findByUID(final String uid) {
        Video result = null;
        try {
            result = DatabaseHelper.getInstance().queryById(Video.class, uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static List<Video> getAll() {
        List<Video> result = null;
        try {
            result = DatabaseHelper.getInstance().queryAll(Video.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (result != null) {
            // Ascending with nulls last: ordinations 3, null, 1 come out as 1, 3, null.
            result.sort(Comparator.comparing(Video::getOrdination,
                    Comparator.nullsLast(Comparator.naturalOrder())));
        }

        // An empty list stands in for a failed query, so callers never receive null.
        return result != null ? result : new ArrayList<>();
    }
}
