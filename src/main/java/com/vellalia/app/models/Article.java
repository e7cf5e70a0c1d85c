/*
 * Database and JSON article entity keyed by a string UID, holding a title, body, poster image URL,
 * an ordination number and the library it belongs to. Gson fills the fields from the JSON names in
 * the SerializedName annotations, and the static helpers store and read rows through
 * DatabaseHelper, printing and swallowing SQLException. Equality and hashing use only the UID.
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

public class Article implements Serializable {

    public Article() {}

    /**
     * Builds an article with no library set; setArticlesLibrary must be called before saving if
     * the row should belong to a library.
     */
    public Article(String UID, String title, String body, String posterImageURL, Integer ordination) {
        this.UID = UID;
        this.title = title;
        this.body = body;
        this.posterImageURL = posterImageURL;
        this.ordination = ordination;
    }

    /**
     * Primary key shared by the JSON uid and the uid column; createOrUpdate updates the row with
     * this value if it exists.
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

    @SerializedName("poster_image_url")
    @DatabaseField(columnName = "poster_image_url")
    private String posterImageURL;

    /**
     * Sorting number; Article.getAll returns rows in query order without using it.
     */
    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    private Integer ordination;

    /**
     * Foreign key column holding the owning library's uid; ArticlesLibrary names this field in its
     * foreign collection, so renaming it breaks that link.
     */
    @DatabaseField(columnName = "articles_library_uid", foreign = true)
    private ArticlesLibrary articlesLibrary;

    /**
     * creates a article or updates article in database
     * @param article article to be added
     */
    public static void createOrUpdate(Article article) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(article);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * returns article with current UID
     * @param UID UID to query for
     * @return article or null if none exists.
     */
    public static Article findByUID(String UID) {
        Article article = null;
        try {
            // Null when the UID is not found or the query throws.
            article = DatabaseHelper.getInstance().queryById(Article.class, UID);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return article;
    }

    /**
     * get all articles stored
     * @return List of all articles or an empty list
     */
    public static List<Article> getAll() {
        List<Article> article = null;
        try {
            article = DatabaseHelper.getInstance().queryAll(Article.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Empty list when the query threw, so callers need no null check.
        return article == null ? new ArrayList<>() : article;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals on the UIDs, so two articles with null UIDs are equal.
        if (obj instanceof Article)
            return Objects.equals(getUID(), ((Article) obj).getUID());
        else
            return false;
    }

    @Override
    public int hashCode() {
        // 0 for a null UID, matching equals.
        return getUID() != null ? getUID().hashCode() : 0;
    }

    // ---------------- Getters and Setters ----------------
    public ArticlesLibrary getArticlesLibrary() {
        return articlesLibrary;
    }

    public String getBody() {
        return body;
    }

    public Integer getOrdination() {
        return ordination;
    }

    public String getPosterImageURL() {
        return posterImageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getUID() {
        return UID;
    }

    public void setArticlesLibrary(ArticlesLibrary articlesLibrary) {
        this.articlesLibrary = articlesLibrary;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrdination(Integer ordination) {
        this.ordination = ordination;
    }

    public void setPosterImageURL(String posterImageURL) {
        this.posterImageURL = posterImageURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
