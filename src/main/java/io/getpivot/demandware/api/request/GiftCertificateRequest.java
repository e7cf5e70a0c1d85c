/*
 * Request body carrying only a gift certificate code; its protected constructor limits creation to
 * this package and subclasses.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GiftCertificateRequest {

    @JsonField(name = "gift_certificate_code")
    protected String giftCertificateCode;

    protected GiftCertificateRequest() {}
}
