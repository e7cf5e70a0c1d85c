package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A payment method that applies to a basket or an order. None of its JSON members is read or
 * written, so it maps from and to an empty object.
 */
@JsonObject
public class PaymentMethod {

    protected PaymentMethod() {
    }
}
