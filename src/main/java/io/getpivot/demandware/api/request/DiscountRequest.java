/*
 * Discount request with a type string and a numeric value that stays 0.0 when never set.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DiscountRequest {

    @JsonField(name = "type")
    protected String type;
    @JsonField(name = "value")
    protected double value;

    protected DiscountRequest() {}
}
