/*
 * Holds one event on a product list: its place (city, state, country), its date and its type. The
 * event is filled from JSON by the generated mapper and moved between Android components as a
 * `Parcelable`. The fields are protected and have getters but no setters, so the mapper in the
 * same package assigns them directly.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class ProductListEvent implements Parcelable {

    @JsonField(name = "city")
    protected String city;

    @JsonField(name = "country")
    protected String country;

    @JsonField(name = "date")
    protected Date date;

    @JsonField(name = "state")
    protected String state;

    @JsonField(name = "type")
    protected String type;

    /**
     * The empty constructor is what the JSON mapper calls before it fills fields one by one.
     */
    protected ProductListEvent()
    {
    }

    public String getCity()
    {
        return city;
    }

    public String getCountry()
    {
        return country;
    }

    public Date getDate()
    {
        return date;
    }

    public String getState()
    {
        return state;
    }

    public String getType()
    {
        return type;
    }

    /**
     * A `Parcel` stores no field names, so these writes must stay in exactly the order the
     * `Parcel` constructor reads them. Changing one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags)
    {
        dest.writeString(city);
        dest.writeString(country);
        // The date travels as a `Serializable`, which also carries null; the constructor casts it
        // back to `Date`.
        dest.writeSerializable(date);
        dest.writeString(state);
        dest.writeString(type);
    }

    protected ProductListEvent(Parcel in)
    {
        city = in.readString();
        country = in.readString();
        date = (Date) in.readSerializable();
        state = in.readString();
        type = in.readString();
    }

    /**
     * Android uses this creator to rebuild events from a `Parcel`, and to allocate typed arrays
     * through `newArray`.
     */
    public static final Parcelable.Creator<ProductListEvent> CREATOR = new Parcelable.Creator<ProductListEvent>() {

        @Override public ProductListEvent createFromParcel(Parcel source) {
            return new ProductListEvent(source);
        }

        @Override public ProductListEvent[] newArray(int size) {
            return new ProductListEvent[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

}
