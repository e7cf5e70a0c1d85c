/*
 * Holds one product list: its id, name, type and description, a public flag, the registrant and
 * co-registrant, an event, three address links, a shipping address and a link to its items. The
 * JSON mapper in this package sets the fields directly after the no-argument constructor. The
 * Parcel constructor restores them from the exact sequence writeToParcel produces. Outside code
 * only reads values through the getters.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductList implements Parcelable {
    @JsonField(name = "co_registrant")
    protected ProductListRegistrant coRegistrant;

    @JsonField(name = "current_shipping_address_link")
    protected AddressLink currentShippingAddressLink;

    @JsonField(name = "description")
    protected String description;

    @JsonField(name = "event")
    protected ProductListEvent event;

    @JsonField(name = "id")
    protected String id;

    /**
     * This field has no getter; only code in this package or subclasses can read it, as the mapper
     * does.
     */
    @JsonField(name = "items_link")
    protected ProductListItemLink itemsLink;

    @JsonField(name = "name")
    protected String name;

    @JsonField(name = "post_event_shipping_address_link")
    protected AddressLink postEventShippingAddressLink;

    @JsonField(name = "product_list_shipping_address")
    protected ProductListShippingAddress productListShippingAddress;

    /**
     * Because the field is a primitive, an absent value reads as false, and the mapper always
     * serializes it.
     */
    @JsonField(name = "public")
    protected boolean isPublic;

    @JsonField(name = "registrant")
    protected ProductListRegistrant registrant;

    @JsonField(name = "shipping_address_link")
    protected AddressLink shippingAddressLink;

    @JsonField(name = "type")
    protected String type;

    /**
     * This constructor is used by the mapper's parse; it is protected so outside callers go
     * through the mapper or CREATOR.
     */
    protected ProductList() {}

    public ProductListRegistrant getCoRegistrant() {
        return coRegistrant;
    }

    public AddressLink getCurrentShippingAddressLink() {
        return currentShippingAddressLink;
    }

    public String getDescription() {
        return description;
    }

    public ProductListEvent getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AddressLink getPostEventShippingAddressLink() {
        return postEventShippingAddressLink;
    }

    public ProductListShippingAddress getProductListShippingAddress() {
        return productListShippingAddress;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public ProductListRegistrant getRegistrant() {
        return registrant;
    }

    public AddressLink getShippingAddressLink() {
        return shippingAddressLink;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.coRegistrant, 0);
        dest.writeParcelable(this.currentShippingAddressLink, 0);
        dest.writeString(this.description);
        dest.writeParcelable(this.event, 0);
        dest.writeString(this.id);
        dest.writeParcelable(this.itemsLink, 0);
        dest.writeString(this.name);
        dest.writeParcelable(this.postEventShippingAddressLink, 0);
        dest.writeParcelable(this.productListShippingAddress, 0);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(isPublic ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.registrant, 0);
        dest.writeParcelable(this.shippingAddressLink, 0);
        dest.writeString(this.type);
    }

    protected ProductList(Parcel in) {
        // The class loader of the expected type is passed so readParcelable can find the class
        // whose name writeParcelable recorded.
        this.coRegistrant = in.readParcelable(ProductListRegistrant.class.getClassLoader());
        this.currentShippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.description = in.readString();
        this.event = in.readParcelable(ProductListEvent.class.getClassLoader());
        this.id = in.readString();
        this.itemsLink = in.readParcelable(ProductListItemLink.class.getClassLoader());
        this.name = in.readString();
        this.postEventShippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.productListShippingAddress = in.readParcelable(ProductListShippingAddress.class.getClassLoader());
        this.isPublic = in.readByte() != 0;
        this.registrant = in.readParcelable(ProductListRegistrant.class.getClassLoader());
        this.shippingAddressLink = in.readParcelable(AddressLink.class.getClassLoader());
        this.type = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild ProductList objects and arrays from a Parcel.
     * It forwards to the protected Parcel constructor.
     */
    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel source) {
            return new ProductList(source);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };
}
