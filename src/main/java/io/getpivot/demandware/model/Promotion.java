/*
 * Holds a promotion's message, details, links, currency, identifiers and its start and end dates.
 * The JSON mapper in the same package sets the protected fields and reads the getters. The
 * Parcelable methods copy every field through a Parcel and encode each Date as epoch milliseconds.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class Promotion implements Parcelable {
    @JsonField(name = "callout_msg")
    protected String calloutMsg;

    @JsonField(name = "currency")
    protected String currency;

    @JsonField(name = "details")
    protected String details;

    @JsonField(name = "discounted_products_link")
    protected String discountedProductsLink;

    @JsonField(name = "end_date")
    protected Date endDate;

    @JsonField(name = "id")
    protected String id;

    @JsonField(name = "image")
    protected String image;

    @JsonField(name = "name")
    protected String name;

    @JsonField(name = "start_date")
    protected Date startDate;

    /**
     * Empty constructor that the JSON mapper calls before it fills the fields.
     */
    protected Promotion() {
    }

    public String getCalloutMsg() {
        return calloutMsg;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDetails() {
        return details;
    }

    public String getDiscountedProductsLink() {
        return discountedProductsLink;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these nine values in this exact order, so both methods must
        // change together.
        dest.writeString(this.calloutMsg);
        dest.writeString(this.currency);
        dest.writeString(this.details);
        dest.writeString(this.discountedProductsLink);
        // -1 marks a null date, so a Date whose getTime() is exactly -1 is also read back as null.
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
    }

    protected Promotion(Parcel in) {
        this.calloutMsg = in.readString();
        this.currency = in.readString();
        this.details = in.readString();
        this.discountedProductsLink = in.readString();
        long tmpEndDate = in.readLong();
        // Rebuilds the Date from the stored milliseconds, with -1 meaning no end date.
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.id = in.readString();
        this.image = in.readString();
        this.name = in.readString();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
    }

    /**
     * Android looks up this static CREATOR to rebuild a Promotion from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
