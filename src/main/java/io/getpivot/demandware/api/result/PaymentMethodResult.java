/*
 * Carries the list of PaymentMethod objects read from applicable_payment_methods. With a protected
 * constructor and no accessors, it is built and read only from this package or from subclasses.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.PaymentMethod;

import java.util.ArrayList;

@JsonObject
public class PaymentMethodResult {
  @JsonField(name = "applicable_payment_methods")
  protected ArrayList<PaymentMethod> applicablePaymentMethods;

  protected PaymentMethodResult() {}
}
