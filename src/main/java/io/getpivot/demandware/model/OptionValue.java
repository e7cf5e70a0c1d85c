/*
 * Holds one option value (id, name, price and a default flag), filled from JSON by the generated
 * mapper and passed between Android components as a Parcelable. The Parcel constructor must read
 * the four fields in the order writeToParcel writes them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject()
public class OptionValue
    implements Parcelable
{
    /**
     * Constructor the JSON mapper calls; fields keep their defaults until keys are parsed.
     */
    protected OptionValue()
    {
    }

    @JsonField(name = "default")
    protected boolean defaultFlag;

    @JsonField(name = "id")
    protected String valueId;

    @JsonField(name = "name")
    protected String name;

    @JsonField(name = "price")
    protected double price;

    public String getValueId()
    {
        return valueId;
    }

    public String getName()
    {
        return name;
    }

    public double getPrice()
    {
        return price;
    }

    public boolean getDefaultFlag()
    {
        return defaultFlag;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; true is stored as byte 1,
     * false as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
            dest.writeByte((byte) (defaultFlag ? 1 : 0));
        dest.writeString(valueId);
        dest.writeString(name);
        dest.writeDouble(price);
    }

    public static final Parcelable.Creator<OptionValue> CREATOR = new Parcelable.Creator<OptionValue>() {
        @Override
        public OptionValue createFromParcel(Parcel in) {
            return new OptionValue(in);
        }

        @Override
        public OptionValue[] newArray(int size) {
            return new OptionValue[size];
        }
    };

    protected OptionValue(Parcel in)
    {
        // Any nonzero byte counts as true.
        this.defaultFlag = in.readByte() != 0;
        this.valueId = in.readString();
        this.name = in.readString();
        this.price = in.readDouble();
    }

}
