/*
 * Holds an amount, a routing number, a flag, a customer instrument id, a gift certificate code,
 * nested bank account and card objects, and a payment method id. Each field maps one-to-one to a
 * snake_case JSON key through @JsonField. Wrapper types let an absent key stay null instead of
 * collapsing to 0 or false. The companion mapper in this package fills and reads the fields, and
 * the object can also be packed into and rebuilt from an Android Parcel.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.api.request.OrderPaymentCardRequest;
import io.getpivot.demandware.api.request.PaymentBankAccountRequest;

@JsonObject
public class OrderPaymentInstrumentRequest implements Parcelable {
  @JsonField(name = "amount")
  protected Double amount;

  @JsonField(name = "bank_routing_number")
  protected String bankRoutingNumber;

  @JsonField(name = "create_customer_payment_instrument")
  protected Boolean createCustomerPaymentInstrument;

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
   * Protected, so instances come from the mapper in this package, from a Parcel, or from
   * subclasses. Every field starts null.
   */
  protected OrderPaymentInstrumentRequest() {}

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public void setCustomerPaymentInstrumentId(String customerPaymentInstrumentId) {
    this.customerPaymentInstrumentId = customerPaymentInstrumentId;
  }

  public void setGiftCertificateCode(String giftCertificateCode) {
    this.giftCertificateCode = giftCertificateCode;
  }

  public void setPaymentMethodId(String paymentMethodId) {
    this.paymentMethodId = paymentMethodId;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in a fixed order that the Parcel constructor reads back in exactly the same
   * order. Adding, removing or reordering a field means changing both places together, or values
   * land in the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue records the value's type alongside it, so a null Double or Boolean survives the
    // round trip.
    dest.writeValue(this.amount);
    dest.writeString(this.bankRoutingNumber);
    dest.writeValue(this.createCustomerPaymentInstrument);
    dest.writeString(this.customerPaymentInstrumentId);
    dest.writeString(this.giftCertificateCode);
    // The nested objects are written with the caller's flags and read back with their own class
    // loaders.
    dest.writeParcelable(this.paymentBankAccount, flags);
    dest.writeParcelable(this.paymentCard, flags);
    dest.writeString(this.paymentMethodId);
  }

  /**
   * Mirrors writeToParcel step for step. readValue returns Object, hence the casts.
   */
  protected OrderPaymentInstrumentRequest(Parcel in) {
    this.amount = (Double) in.readValue(Double.class.getClassLoader());
    this.bankRoutingNumber = in.readString();
    this.createCustomerPaymentInstrument = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.customerPaymentInstrumentId = in.readString();
    this.giftCertificateCode = in.readString();
    this.paymentBankAccount = in.readParcelable(PaymentBankAccountRequest.class.getClassLoader());
    this.paymentCard = in.readParcelable(OrderPaymentCardRequest.class.getClassLoader());
    this.paymentMethodId = in.readString();
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
   * create typed arrays.
   */
  public static final Creator<OrderPaymentInstrumentRequest> CREATOR =
    new Creator<OrderPaymentInstrumentRequest>() {
      @Override
      public OrderPaymentInstrumentRequest createFromParcel(Parcel source) {
        return new OrderPaymentInstrumentRequest(source);
      }

      @Override
      public OrderPaymentInstrumentRequest[] newArray(int size) {
        return new OrderPaymentInstrumentRequest[size];
      }
    };

  public void setBankRoutingNumber(String bankRoutingNumber) {
    this.bankRoutingNumber = bankRoutingNumber;
  }

  public void setPaymentBankAccount(PaymentBankAccountRequest paymentBankAccount) {
    this.paymentBankAccount = paymentBankAccount;
  }

  public void setPaymentCard(OrderPaymentCardRequest paymentCard) {
    this.paymentCard = paymentCard;
  }
}
