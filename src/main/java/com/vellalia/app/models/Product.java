/*
 * Product is a priced item with rating, comment count and image and click URLs, persisted in the
 * products table and parsed from JSON. Its price is an integer count of cents, which
 * getFormattedPrice turns into display text. Saving through createOrUpdate also posts a
 * ProductUpdateEvent on the default EventBus, while findByUID and getAll read rows back through
 * the shared DatabaseHelper. All three helpers catch SQLException, print it and return normally.
 * Both equals and hashCode treat the uid as the whole identity.
 */
package com.vellalia.app.models;

import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.event.ProductUpdateEvent;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Fixes the table name to products instead of letting ORMLite derive one from the class name.
 */
@DatabaseTable(tableName = "products")
public class Product implements Serializable {

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    private String UID;

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    private String title;

    /**
     * Named description in Java but mapped to the content key in JSON and to the content column in
     * the table.
     */
    @SerializedName("content")
    @DatabaseField(columnName = "content")
    private String description;

    @SerializedName("price")
    @DatabaseField(columnName = "price")
    private Integer price;

    @SerializedName("rating")
    @DatabaseField(columnName = "rating")
    private Integer rating;

    @SerializedName("comment_count")
    @DatabaseField(columnName = "comment_count")
    private Integer commentCount;

    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    private String imageURL;

    @SerializedName("click_url")
    @DatabaseField(columnName = "click_url")
    private String clickURL;

    public Product() {}

    /**
     * The event is posted only after the save returns. If the save throws SQLException, the post
     * is skipped, so subscribers never hear of a failed write.
     */
    public static void createOrUpdate(Product product) {
        try {
            DatabaseHelper.getInstance().createOrUpdate(product);
            EventBus.getDefault().post(new ProductUpdateEvent(product));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static Product findByUID(String UID) {
        Product product = null;
        try {
            // Returns null when the query throws.
            product = DatabaseHelper.getInstance().queryById(Product.class, UID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }

    public static List<Product> getAll() {
        List<Product> products = null;
        try {
            products = DatabaseHelper.getInstance().queryAll(Product.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The result is never null: an empty list stands in when the query throws.
        return products == null ? new ArrayList<Product>() : products;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Product)
            return Objects.equals(getUID(), ((Product) obj).getUID());
        return false;
    }

    public String getClickURL() {
        return clickURL;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    // price is stored in cents
    public String getFormattedPrice() {
        // Divides by 100.0 and formats with two decimals: a price of 1999 gives $19.99, and 5
        // gives $0.05. A null price fails at unboxing. The default locale picks the decimal mark,
        // so some locales print $19,99.
        return String.format(Locale.getDefault(),"$%.02f", Double.valueOf(getPrice()) / 100.0);
    }

    public String getImageURL() {
        return imageURL;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getUID() {
        return UID;
    }

    /**
     * Matches equals: equal uids give equal hashes, and a null uid hashes to 0.
     */
    public int hashCode() {
        return getUID() != null ? getUID().hashCode() : 0;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public Product(String UID, String title, String description, Integer price, Integer rating, Integer commentCount, String imageURL, String clickURL) {
        this.UID = UID;
        this.title = title;
        this.description = description;
        this.price = price;
        this.rating = rating;
        this.commentCount = commentCount;
        this.imageURL = imageURL;
        this.clickURL = clickURL;
    }
}
