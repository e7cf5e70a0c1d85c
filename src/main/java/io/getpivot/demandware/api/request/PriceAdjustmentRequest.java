/*
 * Holds one price adjustment request, mapped to JSON by LoganSquare under the annotated snake_case
 * names. Only itemText, promotionId and reasonCode have chainable setters. discount, itemId and
 * level can be set only from this package or a subclass, as the mapper does when parsing.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PriceAdjustmentRequest {

    @JsonField(name = "discount")
    protected DiscountRequest discount;
    @JsonField(name = "item_id")
    protected String itemId;
    @JsonField(name = "item_text")
    protected String itemText;
    @JsonField(name = "level")
    protected String level;
    @JsonField(name = "promotion_id")
    protected String promotionId;
    @JsonField(name = "reason_code")
    protected String reasonCode;

    /**
     * Protected, so instances outside this package come from the mapper or a subclass.
     */
    protected PriceAdjustmentRequest() {
    }

    public PriceAdjustmentRequest setItemText(String itemText) {
        this.itemText = itemText;
        return this;
    }

    public PriceAdjustmentRequest setPromotionId(String promotionId) {
        this.promotionId = promotionId;
        return this;
    }

    public PriceAdjustmentRequest setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
        return this;
    }
}
