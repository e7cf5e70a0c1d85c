/*
 * Wraps an optional Customer so it can be mapped to JSON under the customer key and carried
 * through Android Parcels.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomerResponse(
    @JsonField(name = ["customer"])
    var customer: Customer? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = CustomerResponseCreator()
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CustomerResponse(customer=$customer)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and then the customer, or only 0 when it is null. createFromParcel checks that
        // flag before asking Customer.CREATOR to read.
        if (customer != null) {
            dest.writeInt(1)
            customer!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class CustomerResponseCreator : Parcelable.Creator<CustomerResponse> {
        override fun newArray(size: Int): Array<CustomerResponse?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): CustomerResponse {
            return CustomerResponse(
                customer = if (source.readInt() != 0) Customer.CREATOR.createFromParcel(source) else null
            )
        }
    }
}
