/*
 * Holds one recommended product as sixteen nullable strings, mapped to JSON keys by LoganSquare
 * annotations and passed between Android components as a Parcel. The Parcel form is simply the
 * sixteen strings in parameter order, and the nested creator reads them back in that same order
 * through the primary constructor. writeToParcel and ProductParcelCreator.createFromParcel must
 * therefore always change together. Yes/no values such as is_product_selected are kept as strings,
 * not parsed into booleans.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataRecommendationProduct(
    @JsonField(name = ["product_code"])
    var productCode: String? = null,
    @JsonField(name = ["sku_code"])
    var skuCode: String? = null,
    @JsonField(name = ["product_uom"])
    var productUom: String? = null,
    @JsonField(name = ["product_name"])
    var productName: String? = null,
    @JsonField(name = ["product_url"])
    var productUrl: String? = null,
    @JsonField(name = ["product_image_url"])
    var productImageUrl: String? = null,
    @JsonField(name = ["skincare_product"])
    var skincareProduct: String? = null,
    @JsonField(name = ["product_type"])
    var productType: String? = null,
    @JsonField(name = ["product_format"])
    var productFormat: String? = null,
    @JsonField(name = ["product_ingredients"])
    var productIngredients: String? = null,
    @JsonField(name = ["product_how_to_instructions"])
    var productHowToInstructions: String? = null,
    @JsonField(name = ["product_expiration_date"])
    var productExpirationDate: String? = null,
    @JsonField(name = ["is_product_selected"])
    var productSelected: String? = null,
    @JsonField(name = ["is_product_custom_added"])
    var productCustomAdded: String? = null,
    @JsonField(name = ["is_product_auto_replenished"])
    var productAutoReplenished: String? = null,
    @JsonField(name = ["reorder_frequency"])
    var reorderFrequency: String? = null) : Parcelable {

    // Gives a product with every field null, which the JSON mapper's parse starts from before
    // filling fields key by key.
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

    // Writes the sixteen fields in constructor-parameter order; writeString accepts null, so an
    // absent field comes back as null after a round trip. The flags argument is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.productCode)
        parcel.writeString(this.skuCode)
        parcel.writeString(this.productUom)
        parcel.writeString(this.productName)
        parcel.writeString(this.productUrl)
        parcel.writeString(this.productImageUrl)
        parcel.writeString(this.skincareProduct)
        parcel.writeString(this.productType)
        parcel.writeString(this.productFormat)
        parcel.writeString(this.productIngredients)
        parcel.writeString(this.productHowToInstructions)
        parcel.writeString(this.productExpirationDate)
        parcel.writeString(this.productSelected)
        parcel.writeString(this.productCustomAdded)
        parcel.writeString(this.productAutoReplenished)
        parcel.writeString(this.reorderFrequency)
    }

    // Returns 0 because the parcel holds only strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Reads sixteen strings purely by position, so any reorder, insert or removal here without the
    // same change in writeToParcel shifts values into the wrong fields, for example a SKU code
    // landing in productUom.
    class ProductParcelCreator : Parcelable.Creator<ActivityDataRecommendationProduct> {
        override fun createFromParcel(parcel: Parcel): ActivityDataRecommendationProduct {
            return ActivityDataRecommendationProduct(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable contract
         * requires.
         */
        override fun newArray(size: Int): Array<ActivityDataRecommendationProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataRecommendationProduct> = ProductParcelCreator()
    }
}
