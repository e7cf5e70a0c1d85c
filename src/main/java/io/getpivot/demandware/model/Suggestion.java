/*
 * Groups five kinds of search suggestion lists, each possibly null when the JSON had no array for
 * it. The JSON mapper fills the lists directly. It is Parcelable, and writeToParcel and the Parcel
 * constructor must process the lists in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * collection of Suggested* objects
 */
@JsonObject
public class Suggestion implements Parcelable
{
    /**
     * brands are grouped in an array
     */
    @JsonField(name = "brands")
    protected ArrayList<String> brands;

    /**
     * categories are grouped in an array
     */
    @JsonField(name = "categories")
    protected ArrayList<SuggestedCategory> categories;

    /**
     * content are grouped in an array
     */
    @JsonField(name = "content")
    protected ArrayList<SuggestedContent> content;

    /**
     * custom suggestions are grouped in an array
     */
    @JsonField(name = "custom_suggestions")
    protected ArrayList<String> customSuggestions;

    /**
     * products are grouped in an array
     */
    @JsonField(name = "products")
    protected ArrayList<SuggestedProduct> products;


    /**
     * Lets the JSON mapper create an empty instance whose lists all start as null.
     */
    protected Suggestion()
    {
        // default constructor
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller also change this
     * object.
     */
    public ArrayList<String> getBrands()
    {
        return brands;
    }

    public ArrayList<SuggestedCategory> getCategories()
    {
        return categories;
    }

    public ArrayList<SuggestedContent> getContent()
    {
        return content;
    }

    public ArrayList<String> getCustomSuggestions()
    {
        return customSuggestions;
    }

    public ArrayList<SuggestedProduct> getProducts()
    {
        return products;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeStringList and writeTypedList record a null list as a marker that the create*
        // readers turn back into null. A null list therefore survives the Parcel as null, not as
        // an empty list.
        dest.writeStringList(this.brands);
        // writeTypedList writes each element's contents without its class name. Reading back
        // depends on passing the matching element CREATOR in the constructor.
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.content);
        dest.writeStringList(this.customSuggestions);
        dest.writeTypedList(this.products);
    }

    protected Suggestion(Parcel in)
    {
        // The read order brands, categories, content, customSuggestions, products must stay
        // identical to the write order above.
        this.brands = in.createStringArrayList();
        this.categories = in.createTypedArrayList(SuggestedCategory.CREATOR);
        this.content = in.createTypedArrayList(SuggestedContent.CREATOR);
        this.customSuggestions = in.createStringArrayList();
        this.products = in.createTypedArrayList(SuggestedProduct.CREATOR);
    }

    public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>()
    {
        public Suggestion createFromParcel(Parcel source)
        {
            // Delegates to the protected Parcel constructor, which rebuilds the five lists in
            // their write order.
            return new Suggestion(source);
        }

        public Suggestion[] newArray(int size)
        {
            return new Suggestion[size];
        }
    };


}
