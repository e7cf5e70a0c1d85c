/*
 * Holds one product record whose fields are bound to JSON keys with @JsonField for LoganSquare. It
 * also implements Android's Parcelable, so an instance can be written to a Parcel and rebuilt from
 * one. Fields are protected and mostly read through getters; only currency, id and name have
 * setters. A Parcel is read back strictly in sequence, so writeToParcel and the Parcel constructor
 * must handle the same fields, in the same order, with matching write and read methods. CREATOR is
 * what Android calls to rebuild a single instance or to allocate an array of them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class Product implements Parcelable {
    @JsonField(name = "brand")
    protected String brand;
    @JsonField(name = "bundled_products")
    protected ArrayList<BundledProduct> bundledProducts;
    @JsonField(name = "currency")
    protected String currency;
    @JsonField(name = "ean")
    protected String ean;
    @JsonField(name = "id")
    protected String id;
    @JsonField(name = "image_groups")
    protected ArrayList<io.getpivot.demandware.model.ImageGroup> imageGroups;
    @JsonField(name = "inventories")
    protected ArrayList<Inventory> inventories;
    @JsonField(name = "inventory")
    protected Inventory inventory;
    @JsonField(name = "long_description")
    protected String longDescription;
    @JsonField(name = "manufacturer_name")
    protected String manufacturerName;
    @JsonField(name = "manufacturer_sku")
    protected String manufacturerSku;
    @JsonField(name = "master")
    protected Master master;
    /**
     * Numeric fields are boxed Doubles, so a missing or null JSON value stays null instead of
     * becoming 0.0.
     */
    @JsonField(name = "min_order_quantity")
    protected Double minOrderQuantity;
    @JsonField(name = "name")
    protected String name;
    @JsonField(name = "options")
    protected ArrayList<Option> options;
    @JsonField(name = "page_description")
    protected String pageDescription;
    @JsonField(name = "page_keywords")
    protected String pageKeywords;
    @JsonField(name = "page_title")
    protected String pageTitle;
    @JsonField(name = "price")
    protected Double price;
    @JsonField(name = "price_max")
    protected Double priceMax;
    /**
     * Maps a key to a price. JSON null values are stored as entries with a null value, so callers
     * must allow for a null Double.
     */
    @JsonField(name = "prices")
    protected HashMap<String, Double> prices;
    @JsonField(name = "primary_category_id")
    protected String primaryCategoryId;
    @JsonField(name = "product_links")
    protected ArrayList<ProductLink> productLinks;
    @JsonField(name = "product_promotions")
    protected ArrayList<ProductPromotion> productPromotions;
    @JsonField(name = "recommendations")
    protected ArrayList<Recommendation> recommendations;
    /**
     * Holds Products of this same class, so a product can contain a tree of nested products, both
     * in JSON and in a Parcel.
     */
    @JsonField(name = "set_products")
    protected ArrayList<Product> setProducts;
    @JsonField(name = "short_description")
    protected String shortDescription;
    @JsonField(name = "step_quantity")
    protected Double stepQuantity;
    @JsonField(name = "type")
    protected ProductType type;
    @JsonField(name = "unit")
    protected String unit;
    @JsonField(name = "upc")
    protected String upc;
    @JsonField(name = "variants")
    protected ArrayList<Variant> variants;
    @JsonField(name = "variation_attributes")
    protected ArrayList<VariationAttribute> variationAttributes;
    @JsonField(name = "variation_groups")
    protected ArrayList<VariationGroup> variationGroups;
    @JsonField(name = "variation_values")
    protected HashMap<String, String> variationValues;

    /**
     * The mapper's parse calls this to create an empty instance before filling it. Being
     * protected, it is reachable only from this package and from subclasses.
     */
    protected Product() {/* Required by LoganSquare */}

    public ArrayList<Product> getSetProducts() {
        return setProducts;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public ProductType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpc() {
        return upc;
    }

    public ArrayList<Variant> getVariants() {
        return variants;
    }

    public ArrayList<VariationAttribute> getVariationAttributes() {
        return variationAttributes;
    }

    public ArrayList<VariationGroup> getVariationGroups() {
        return variationGroups;
    }

    public HashMap<String, String> getVariationValues() {
        return variationValues;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEan() {
        return ean;
    }

    public String getId() {
        return id;
    }

    public ArrayList<io.getpivot.demandware.model.ImageGroup> getImageGroups() {
        return imageGroups;
    }

    public ArrayList<Inventory> getInventories() {
        return inventories;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getManufacturerSku() {
        return manufacturerSku;
    }

    public Master getMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public String getPageDescription() {
        return pageDescription;
    }

    public String getPageKeywords() {
        return pageKeywords;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPriceMax() {
        return priceMax;
    }

    public HashMap<String, Double> getPrices() {
        return prices;
    }

    public String getPrimaryCategoryId() {
        return primaryCategoryId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing order here is the reading order in Product(Parcel). Null strings are written
        // with a marker and read back as null.
        dest.writeString(this.brand);
        // writeTypedList records a null list with a marker that createTypedArrayList reads back as
        // null, so null and empty lists both survive. Every element type must be Parcelable.
        dest.writeTypedList(bundledProducts);
        dest.writeString(this.currency);
        dest.writeString(this.ean);
        dest.writeString(this.id);
        dest.writeTypedList(imageGroups);
        dest.writeTypedList(inventories);
        // writeParcelable writes the object's class name before its contents; readParcelable uses
        // that name and the given class loader to pick the right CREATOR. A null object is read
        // back as null.
        dest.writeParcelable(this.inventory, flags);
        dest.writeString(this.longDescription);
        dest.writeString(this.manufacturerName);
        dest.writeString(this.manufacturerSku);
        dest.writeParcelable(this.master, flags);
        // writeValue writes a type tag before the Double, so a null quantity is written as null
        // and read back as null by readValue rather than as 0.0.
        dest.writeValue(this.minOrderQuantity);
        dest.writeString(this.name);
        dest.writeTypedList(this.options);
        dest.writeString(this.pageDescription);
        dest.writeString(this.pageKeywords);
        dest.writeString(this.pageTitle);
        dest.writeValue(this.price);
        dest.writeValue(this.priceMax);
        // The map goes through Java serialization, so its keys and values must be serializable;
        // the cast on reading is unchecked.
        dest.writeSerializable(this.prices);
        dest.writeString(this.primaryCategoryId);
        dest.writeTypedList(productLinks);
        dest.writeTypedList(productPromotions);
        dest.writeTypedList(recommendations);
        dest.writeTypedList(setProducts);
        dest.writeString(this.shortDescription);
        dest.writeValue(this.stepQuantity);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.unit);
        dest.writeString(this.upc);
        dest.writeTypedList(variants);
        dest.writeTypedList(variationAttributes);
        dest.writeTypedList(variationGroups);
        // This must stay the last write, because the constructor reads variationValues last.
        dest.writeSerializable(variationValues);
    }

    public ArrayList<ProductLink> getProductLinks() {
        return productLinks;
    }


    public ArrayList<ProductPromotion> getProductPromotions() {
        return productPromotions;
    }

    public ArrayList<Recommendation> getRecommendations() {
        return recommendations;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A new field must be added at the
     * same position in both methods. If only one side changes, adjacent fields of the same kind,
     * such as ean and id, would silently swap values, and fields of different kinds would read
     * garbage or fail.
     */
    protected Product(Parcel in) {
        this.brand = in.readString();
        this.bundledProducts = in.createTypedArrayList(BundledProduct.CREATOR);
        this.currency = in.readString();
        this.ean = in.readString();
        this.id = in.readString();
        this.imageGroups = in.createTypedArrayList(io.getpivot.demandware.model.ImageGroup.CREATOR);
        this.inventories = in.createTypedArrayList(Inventory.CREATOR);
        this.inventory = in.readParcelable(Inventory.class.getClassLoader());
        this.longDescription = in.readString();
        this.manufacturerName = in.readString();
        this.manufacturerSku = in.readString();
        this.master = in.readParcelable(Master.class.getClassLoader());
        this.minOrderQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.name = in.readString();
        this.options = in.createTypedArrayList(Option.CREATOR);
        this.pageDescription = in.readString();
        this.pageKeywords = in.readString();
        this.pageTitle = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.priceMax = (Double) in.readValue(Double.class.getClassLoader());
        this.prices = (HashMap<String, Double>) in.readSerializable();
        this.primaryCategoryId = in.readString();
        this.productLinks = in.createTypedArrayList(ProductLink.CREATOR);
        this.productPromotions = in.createTypedArrayList(ProductPromotion.CREATOR);
        this.recommendations = in.createTypedArrayList(Recommendation.CREATOR);
        // Uses this class's own CREATOR, so each nested product is rebuilt through this same
        // constructor.
        this.setProducts = in.createTypedArrayList(CREATOR);
        this.shortDescription = in.readString();
        this.stepQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.type = in.readParcelable(ProductType.class.getClassLoader());
        this.unit = in.readString();
        this.upc = in.readString();
        this.variants = in.createTypedArrayList(Variant.CREATOR);
        this.variationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
        this.variationGroups = in.createTypedArrayList(VariationGroup.CREATOR);
        this.variationValues = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android finds this static field by name when it unparcels a Product; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
