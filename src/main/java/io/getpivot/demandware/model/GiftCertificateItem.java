package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A gift certificate bought with a basket or an order. None of its JSON members is read or written,
 * so it maps from and to an empty object.
 */
@JsonObject
public class GiftCertificateItem implements Parcelable {

    protected GiftCertificateItem() {
    }

    protected GiftCertificateItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GiftCertificateItem> CREATOR = new Creator<GiftCertificateItem>() {
        @Override
        public GiftCertificateItem createFromParcel(Parcel source) {
            return new GiftCertificateItem(source);
        }

        @Override
        public GiftCertificateItem[] newArray(int size) {
            return new GiftCertificateItem[size];
        }
    };
}
