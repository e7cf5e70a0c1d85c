/*
 * Payment instrument request for a basket, built by chaining setters that each return this; the
 * JSON mapper fills it through the same setters. All fields are nullable, and null ones are left
 * out of the JSON.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BasketPaymentInstrumentRequest {

    @JsonField(name = "amount")
    protected Double amount;
    @JsonField(name = "bank_routing_number")
    protected String bankRoutingNumber;
    @JsonField(name = "customer_payment_instrument_id")
    protected String customerPaymentInstrumentId;
    @JsonField(name = "gift_certificate_code")
    protected String giftCertificateCode;
    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccountRequest paymentBankAccount;
    @JsonField(name = "payment_card")
    protected OrderPaymentCardRequest paymentCard;
    @JsonField(name = "payment_method_id")
    protected String paymentMethodId;

    /**
     * Protected, so only code in this package or a subclass can create instances; the mapper in
     * this package does so for every parse.
     */
    protected BasketPaymentInstrumentRequest() {}

    public BasketPaymentInstrumentRequest setAmount(Double amount) {
        this.amount = amount;
        return this;
    }

    public BasketPaymentInstrumentRequest setBankRoutingNumber(String bankRoutingNumber) {
        this.bankRoutingNumber = bankRoutingNumber;
        return this;
    }

    public BasketPaymentInstrumentRequest setCustomerPaymentInstrumentId(
            String customerPaymentInstrumentId) {
        this.customerPaymentInstrumentId = customerPaymentInstrumentId;
        return this;
    }

    public BasketPaymentInstrumentRequest setGiftCertificateCode(String giftCertificateCode) {
        this.giftCertificateCode = giftCertificateCode;
        return this;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public BasketPaymentInstrumentRequest setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
        return this;
    }

    public BasketPaymentInstrumentRequest setPaymentBankAccount(
            PaymentBankAccountRequest paymentBankAccount) {
        this.paymentBankAccount = paymentBankAccount;
        return this;
    }

    /**
     * The only accessor for the card; there is no setter, so the protected field is filled only by
     * code in this package or a subclass, such as the mapper.
     */
    public OrderPaymentCardRequest getPaymentCard() {
        return paymentCard;
    }
}
