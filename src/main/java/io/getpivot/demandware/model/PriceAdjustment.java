package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

/**
 * A price adjustment record read from JSON and passed on as a Parcelable. Fields are set only by
 * the JSON mapper and the Parcel constructor.
 */
@JsonObject
public class PriceAdjustment implements Parcelable {
    /**
     * The applied discount.
     */
    @JsonField(name = "applied_discount")
    protected Discount appliedDiscount;

    /**
     * The coupon code.
     */
    @JsonField(name = "coupon_code")
    protected String couponCode;

    /**
     * Created by.
     */
    @JsonField(name = "created_by")
    protected String createdBy;

    /**
     * Creation date.
     */
    @JsonField(name = "creation_date")
    protected Date creationDate;

    /**
     * Whether the price adjustment is custom.
     */
    @JsonField(name = "custom")
    protected boolean custom;

    /**
     * The price adjustment text.
     */
    @JsonField(name = "item_text")
    protected String itemText;

    /**
     * Whether the price adjustment is manual.
     */
    @JsonField(name = "manual")
    protected boolean manual;

    /**
     * The price of the PriceAdjustment.
     */
    @JsonField(name = "price")
    protected double price;

    /**
     * The price adjustment ID.
     */
    @JsonField(name = "price_adjustment_id")
    protected String priceAdjustmentId;

    /**
     * The promotion id.
     */
    @JsonField(name = "promotion_id")
    protected String promotionId;

    /**
     * The promotion link.
     */
    @JsonField(name = "promotion_link")
    protected String promotionLink;

    /**
     * The reason code of the PriceAdjustment.
     */
    @JsonField(name = "reason_code")
    protected String reasonCode;

    /**
     * Used by the JSON mapper. Missing keys keep their defaults: null, false or 0.0.
     */
    protected PriceAdjustment() {}

    /**
     * The applied discount.
     */
    public Discount getAppliedDiscount() {
        return appliedDiscount;
    }

    /**
     * The coupon code.
     */
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Created by.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Creation date.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Whether the price adjustment is custom.
     */
    public boolean isCustom() {
        return custom;
    }

    /**
     * The price adjustment text.
     */
    public String getItemText() {
        return itemText;
    }

    /**
     * Whether the price adjustment is manual.
     */
    public boolean isManual() {
        return manual;
    }

    /**
     * The price of the PriceAdjustment.
     */
    public double getPrice() {
        return price;
    }

    /**
     * The price adjustment ID.
     */
    public String getPriceAdjustmentId() {
        return priceAdjustmentId;
    }

    /**
     * The promotion id.
     */
    public String getPromotionId() {
        return promotionId;
    }

    /**
     * The promotion link.
     */
    public String getPromotionLink() {
        return promotionLink;
    }

    /**
     * The reason code of the PriceAdjustment.
     */
    public String getReasonCode() {
        return reasonCode;
    }


    /**
     * The write order must match the Parcel constructor, which reads by position. The booleans are
     * written as bytes 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeParcelable(appliedDiscount, 0);
        dest.writeString(couponCode);
        dest.writeString(createdBy);
        // writeLong cannot hold null, so a missing date is written as -1 and any other date as
        // epoch milliseconds.
        dest.writeLong(creationDate != null ? creationDate.getTime() : -1L);
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeString(itemText);
        dest.writeByte((byte) (manual ? 1 : 0));
        dest.writeDouble(price);
        dest.writeString(priceAdjustmentId);
        dest.writeString(promotionId);
        dest.writeString(promotionLink);
        dest.writeString(reasonCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order as writeToParcel. A stored -1 becomes a null creationDate. Any other
     * value, such as 0, becomes a Date at that many milliseconds from the epoch.
     */
    protected PriceAdjustment(Parcel source) {
        appliedDiscount = source.readParcelable(Discount.class.getClassLoader());
        couponCode = source.readString();
        createdBy = source.readString();
        long tmpCreationDate = source.readLong();
        creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        custom = source.readByte() != 0;
        itemText = source.readString();
        manual = source.readByte() != 0;
        // Read as a double to match writeDouble. Reading it with another width would shift every
        // field after it.
        price = source.readDouble();
        priceAdjustmentId = source.readString();
        promotionId = source.readString();
        promotionLink = source.readString();
        reasonCode = source.readString();
    }

    public static final Parcelable.Creator<PriceAdjustment> CREATOR = new Parcelable.Creator<PriceAdjustment>() {
        @Override
        public PriceAdjustment createFromParcel(Parcel source) {
            return new PriceAdjustment(source);
        }

        @Override
        public PriceAdjustment[] newArray(int size) {
            return new PriceAdjustment[size];
        }
    };
}
