/*
 * Request body for a customer payment instrument, carrying a payment method id plus optional card,
 * bank account, routing number and gift certificate data. Every setter stores its argument
 * unchecked and returns this so calls chain, and unset fields stay null and are left out of the
 * JSON.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerPaymentInstrumentRequest {

    @JsonField(name = "bank_routing_number")
    protected String bankRoutingNumber;
    @JsonField(name = "gift_certificate_code")
    protected String giftCertificateCode;
    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccountRequest paymentBankAccount;
    /**
     * Holds the customer card type, which its own mapper writes as a nested object under this key.
     */
    @JsonField(name = "payment_card")
    protected CustomerPaymentCardRequest paymentCard;
    @JsonField(name = "payment_method_id")
    protected String paymentMethodId;

    /**
     * Protected, so only code in this package or a subclass can create instances; the mapper here
     * creates them directly.
     */
    protected CustomerPaymentInstrumentRequest() {}

    public CustomerPaymentInstrumentRequest setBankRoutingNumber(String bankRoutingNumber) {
        this.bankRoutingNumber = bankRoutingNumber;
        return this;
    }

    public CustomerPaymentInstrumentRequest setGiftCertificateCode(String giftCertificateCode) {
        this.giftCertificateCode = giftCertificateCode;
        return this;
    }

    public CustomerPaymentInstrumentRequest setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    public CustomerPaymentInstrumentRequest setPaymentBankAccount(
            PaymentBankAccountRequest paymentBankAccount) {
        this.paymentBankAccount = paymentBankAccount;
        return this;
    }

    public CustomerPaymentInstrumentRequest setPaymentCard(CustomerPaymentCardRequest paymentCard) {
        this.paymentCard = paymentCard;
        return this;
    }
}
