/*
 * Database and JSON entity for a titled group of articles, keyed by a string UID and ordered by an
 * ordination number. Its articles come from the Article rows whose articlesLibrary column points
 * at this UID, loaded eagerly with the library. Static helpers read and write through
 * DatabaseHelper and swallow SQLException; getAll also sorts. Equality and hashing use only the
 * UID.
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

public class ArticlesLibrary implements Serializable {

    public ArticlesLibrary(String UID, String title, String description, Integer ordination) {
        this.UID = UID;
        this.title = title;
        this.description = description;
        this.ordination = ordination;
    }

    public ArticlesLibrary() {}

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    /**
     * Java name description, but both the JSON key and the column are content.
     */
    @SerializedName("content")
    @DatabaseField(columnName = "content")
    private String description;

    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    private Integer ordination;

    /**
     * Eager collection, filled with the matching articles whenever a library is read from the
     * database; it stays null for a library built with a constructor.
     */
    @ForeignCollectionField(eager = true, foreignFieldName = "articlesLibrary")
    ForeignCollection<Article> articles;

    /**
     * creates a articles_library or updates articles_library in database
     * @param articles_library articles_library to be added
     */
    public static void createOrUpdate(ArticlesLibrary articles_library) {
        try {
            // Saves only the library row; articles in the collection are stored through
            // Article.createOrUpdate.
            DatabaseHelper.getInstance().createOrUpdate(articles_library);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * returns articles_library with current UID
     * @param UID UID to query for
     * @return articles_library or null if none exists.
     */
    public static ArticlesLibrary findByUID(String UID) {
        ArticlesLibrary articles_library = null;
        try {
            // Null when nothing matches or the query throws; a found library comes with its
            // articles loaded.
            articles_library = DatabaseHelper.getInstance().queryById(ArticlesLibrary.class, UID);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return articles_library;
    }

    /**
     * get all articles_library stored
     * @return List of all articles_library or an empty list
     */
    public static List<ArticlesLibrary> getAll() {
        List<ArticlesLibrary> articles_library = null;
        try {
            articles_library = DatabaseHelper.getInstance().queryAll(ArticlesLibrary.class);

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        if (articles_library != null) {
            // Ascending by ordination with null last; for example values 2, null, 1 come back as
            // 1, 2, null. The sort is skipped when the query threw.
            articles_library.sort(Comparator.comparing(ArticlesLibrary::getOrdination,
                    Comparator.nullsLast(Comparator.naturalOrder())));
        }
        return articles_library == null ? new ArrayList<>() : articles_library;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the UID counts; two libraries with null UIDs are equal.
        if (obj instanceof ArticlesLibrary)
            return Objects.equals(getUID(), ((ArticlesLibrary) obj).getUID());
        else
            return false;
    }

    @Override
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }


    // ---------------- Getters and Setters ----------------
    public List<Article> getArticles() {
        // Copies the collection into a new list, so changes to the returned list do not touch the
        // stored articles.
        return new ArrayList<>(articles);
    }

    public String getDescription() {
        return description;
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

    public void setDescription(String description) {
        this.description = description;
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
}
