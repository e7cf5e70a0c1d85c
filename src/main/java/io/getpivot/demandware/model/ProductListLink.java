/*
 * Describes one product list as a link: its description, URL text, name, title, type and a public
 * flag. It is filled from JSON by its generated mapper and moved between Android components as a
 * `Parcelable`. Every field is protected and read through getters.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListLink implements Parcelable {

    @JsonField(name = "description")
    protected String description;

    @JsonField(name = "link")
    protected String link;

    @JsonField(name = "name")
    protected String name;

    /**
     * As a primitive, it defaults to false until the mapper or a `Parcel` sets it.
     */
    @JsonField(name = "public")
    protected boolean isPublic;

    @JsonField(name = "title")
    protected String title;

    @JsonField(name = "type")
    protected String type;


    /**
     * The mapper calls this empty constructor and then fills the fields.
     */
    protected ProductListLink()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public String getLink()
    {
        return link;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public boolean isPublic()
    {
        return isPublic;
    }

    /**
     * The write order must mirror the reads in the `Parcel` constructor exactly, because values
     * are read back by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags)
    {
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(name);
        // The flag is stored as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(isPublic ? (byte) 1 : (byte) 0);
        dest.writeString(title);
        dest.writeString(type);
    }

    protected ProductListLink(Parcel in)
    {
        description = in.readString();
        link = in.readString();
        name = in.readString();
        isPublic = in.readByte() != 0;
        title = in.readString();
        type = in.readString();
    }

    /**
     * This is the creator Android calls to rebuild instances and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ProductListLink> CREATOR = new Parcelable.Creator<ProductListLink>() {

        @Override public ProductListLink createFromParcel(Parcel source) {
            return new ProductListLink(source);
        }

        @Override public ProductListLink[] newArray(int size) {
            return new ProductListLink[size];
        }
    };

    /**
     * Zero, because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

}
