/*
 * Describes a product attribute that varies, with its id, display name and list of possible
 * values, filled by the JSON mapper and Parcelable. Equality and hash code depend only on id, so
 * two instances with the same id but different names or values count as equal, for example in sets
 * or as map keys.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * product attribute that varies
 */
@JsonObject
public class VariationAttribute implements Parcelable
{
    /**
     * attribute id
     */
    @JsonField(name = "id")
    protected String id;

    /**
     * attribute name
     */
    @JsonField(name = "name")
    protected String name;

    /**
     * attribute values
     */
    @JsonField(name = "values")
    protected ArrayList<VariationAttributeValue> values;


    protected VariationAttribute()
    {
        // default constructor
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) return true;
        // The exact class is compared, so an instance of a subclass never equals a
        // VariationAttribute.
        if (object == null || VariationAttribute.class != object.getClass()) return false;

        VariationAttribute that = (VariationAttribute) object;

        // The ids must be equal, or both null. For example, ids "color" and "color" are equal even
        // if their names differ, and null equals null.
        return !(id != null ? !id.equals(that.id) : that.id != null);
    }

    public ArrayList<VariationAttributeValue> getValues()
    {
        return values;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order id, name, values must match the read order in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The values are written without their class names, so the constructor must rebuild them
        // with VariationAttributeValue.CREATOR. A null list comes back as null.
        dest.writeTypedList(this.values);
    }

    protected VariationAttribute(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.values = in.createTypedArrayList(VariationAttributeValue.CREATOR);
    }

    public static final Creator<VariationAttribute> CREATOR = new Creator<VariationAttribute>()
    {
        public VariationAttribute createFromParcel(Parcel source)
        {
            return new VariationAttribute(source);
        }

        public VariationAttribute[] newArray(int size)
        {
            return new VariationAttribute[size];
        }
    };


}
