/*
 * Converts an Order to and from JSON with the Jackson streaming parser and generator. parse walks
 * the top-level object one field at a time and hands each value to parseField, which matches the
 * JSON key and stores the value in the Order's protected fields. Nested objects and array elements
 * go to the per-type mappers held in static fields. serialize writes the same keys back in a fixed
 * order. It always writes the number fields, and it leaves out any object, string or list that is
 * null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Order$$JsonObjectMapper extends JsonMapper<Order> {
  /**
   * Each nested-type mapper is looked up from LoganSquare once, when the class is initialised, and
   * reused on every call. parseField and serialize both rely on these fields being non-null.
   */
  private static final JsonMapper<CouponItem> IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(CouponItem.class);
  private static final JsonMapper<ShippingItem> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingItem.class);
  private static final JsonMapper<OrderAddress> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);
  private static final JsonMapper<CustomerInfo> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerInfo.class);
  private static final JsonMapper<SimpleLink> IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleLink.class);
  private static final JsonMapper<OrderPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentInstrument.class);
  private static final JsonMapper<ProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductItem.class);
  private static final JsonMapper<GiftCertificateItem> IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiftCertificateItem.class);
  private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);
  private static final JsonMapper<Shipment> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Shipment.class);

  /**
   * Returns a new Order with only the recognised keys filled in, or null if the current value is
   * not a JSON object. On return the parser rests on the object's END_OBJECT token.
   */
  @Override
  public Order parse(JsonParser jsonParser) throws IOException {
    Order instance = new Order();
    // A parser that has never been advanced has no current token, so it steps onto the first token
    // before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, is skipped past and no Order is built. For
    // input "[1,2]" the whole array is skipped and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token and ends once the closing brace of this object is
    // reached.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value, so parseField always sees the value's first token and
      // never the name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of an object or array, this skips to its
      // matching end token. An unknown key such as "c_extra": {"a":1} matches no branch, so this
      // step jumps to the inner END_OBJECT and the loop goes on to the next key. After a scalar
      // value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Matches the key exactly, including case, against the JSON names. An unknown key leaves the
   * instance unchanged. A key that appears twice overwrites the earlier value.
   */
  @Override
  public void parseField(Order instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adjusted_merchandized_total_tax".equals(fieldName)) {
      // getValueAsDouble converts numeric text as well as numbers, and gives 0.0 for a JSON null
      // or a value it cannot convert. So "12.5" and 12.5 both become 12.5, and null becomes 0.0.
      instance.adjustedMerchandizedTotalTax = jsonParser.getValueAsDouble();
    } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
      instance.adjustedShippingTotalTax = jsonParser.getValueAsDouble();
    } else if ("billing_address".equals(fieldName)) {
      // The whole nested value is passed to the OrderAddress mapper, which reads from the parser's
      // current position.
      instance.billingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("channel_type".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string, gives numbers and booleans back as
      // text, and returns null for a JSON null or for an object or array.
      instance.channelType = jsonParser.getValueAsString(null);
    } else if ("confirmation_status".equals(fieldName)) {
      instance.confirmationStatus = jsonParser.getValueAsString(null);
    } else if ("coupon_items".equals(fieldName)) {
      // Only a JSON array builds a list. An empty array gives an empty list, while null or any
      // other value stores null. The other list fields below are handled the same way.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CouponItem> couponItemList = new ArrayList<CouponItem>();
        // Each nextToken moves onto the first token of the next element, and the element mapper
        // reads that element. The loop ends when the array's closing bracket comes up instead of
        // an element.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          CouponItem couponItem = IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jsonParser);
          // The element mapper's result is added as-is, with no null check.
          couponItemList.add(couponItem);
        }
        instance.couponItems = couponItemList;
      } else {
        instance.couponItems = null;
      }
    } else if ("created_by".equals(fieldName)) {
      instance.createdBy = jsonParser.getValueAsString(null);
    } else if ("creation_date".equals(fieldName)) {
      instance.creationDate = jsonParser.getValueAsString(null);
    } else if ("currency".equals(fieldName)) {
      instance.currency = jsonParser.getValueAsString(null);
    } else if ("customer_info".equals(fieldName)) {
      instance.customerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("export_status".equals(fieldName)) {
      instance.exportStatus = jsonParser.getValueAsString(null);
    } else if ("external_order_status".equals(fieldName)) {
      instance.externalOrderStatus = jsonParser.getValueAsString(null);
    } else if ("gift_certificate_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GiftCertificateItem> giftCertificateItemList = new ArrayList<GiftCertificateItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GiftCertificateItem giftCertificateItem = IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jsonParser);
          giftCertificateItemList.add(giftCertificateItem);
        }
        instance.giftCertificateItems = giftCertificateItemList;
      } else {
        instance.giftCertificateItems = null;
      }
    } else if ("merchandize_total_tax".equals(fieldName)) {
      instance.merchandizeTotalTax = jsonParser.getValueAsDouble();
    } else if ("notes".equals(fieldName)) {
      // "notes" is read as a nested SimpleLink object, not as plain text.
      instance.notes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("order_no".equals(fieldName)) {
      instance.orderNo = jsonParser.getValueAsString(null);
    } else if ("order_price_adjustments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> priceAdjustmentList = new ArrayList<PriceAdjustment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PriceAdjustment priceAdjustment = IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser);
          priceAdjustmentList.add(priceAdjustment);
        }
        instance.orderPriceAdjustments = priceAdjustmentList;
      } else {
        instance.orderPriceAdjustments = null;
      }
    } else if ("order_token".equals(fieldName)) {
      instance.orderToken = jsonParser.getValueAsString(null);
    } else if ("order_total".equals(fieldName)) {
      instance.orderTotal = jsonParser.getValueAsDouble();
    } else if ("payment_instruments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OrderPaymentInstrument> paymentInstrumentList = new ArrayList<OrderPaymentInstrument>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          OrderPaymentInstrument paymentInstrument = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser);
          paymentInstrumentList.add(paymentInstrument);
        }
        instance.paymentInstruments = paymentInstrumentList;
      } else {
        instance.paymentInstruments = null;
      }
    } else if ("payment_status".equals(fieldName)) {
      instance.paymentStatus = jsonParser.getValueAsString(null);
    } else if ("product_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductItem> productItemList = new ArrayList<ProductItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductItem productItem = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);
          productItemList.add(productItem);
        }
        instance.productItems = productItemList;
      } else {
        instance.productItems = null;
      }
    } else if ("product_sub_total".equals(fieldName)) {
      instance.productSubTotal = jsonParser.getValueAsDouble();
    } else if ("product_total".equals(fieldName)) {
      instance.productTotal = jsonParser.getValueAsDouble();
    } else if ("shipments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Shipment> shipmentList = new ArrayList<Shipment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Shipment shipment = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jsonParser);
          shipmentList.add(shipment);
        }
        instance.shipments = shipmentList;
      } else {
        instance.shipments = null;
      }
    } else if ("shipping_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ShippingItem> shippingItemList = new ArrayList<ShippingItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ShippingItem shippingItem = IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jsonParser);
          shippingItemList.add(shippingItem);
        }
        instance.shippingItems = shippingItemList;
      } else {
        instance.shippingItems = null;
      }
    } else if ("shipping_status".equals(fieldName)) {
      instance.shippingStatus = jsonParser.getValueAsString(null);
    } else if ("shipping_total".equals(fieldName)) {
      instance.shippingTotal = jsonParser.getValueAsDouble();
    } else if ("shipping_total_tax".equals(fieldName)) {
      instance.shippingTotalTax = jsonParser.getValueAsDouble();
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    } else if ("tax_total".equals(fieldName)) {
      instance.taxTotal = jsonParser.getValueAsDouble();
    } else if ("taxation".equals(fieldName)) {
      instance.taxation = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so a caller can add them to an
   * object it has already opened. Keys are written in alphabetical order of their JSON names.
   */
  @Override
  public void serialize(Order object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Primitive doubles have no null state, so they are written every time. A key missing from the
    // parsed input comes back out as 0.0.
    jsonGenerator.writeNumberField("adjusted_merchandized_total_tax", object.getAdjustedMerchandizedTotalTax());
    jsonGenerator.writeNumberField("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax());
    // A null nested object is left out entirely rather than written as JSON null. Parsing the
    // output then leaves that field null again.
    if (object.getBillingAddress() != null) {
      jsonGenerator.writeFieldName("billing_address");
      IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jsonGenerator, true);
    }

    if (object.getChannelType() != null) {
      jsonGenerator.writeStringField("channel_type", object.getChannelType());
    }

    if (object.getConfirmationStatus() != null) {
      jsonGenerator.writeStringField("confirmation_status", object.getConfirmationStatus());
    }

    // A null list leaves out the key, while an empty list is written as [].
    List<CouponItem> couponItemList = object.getCouponItems();
    if (couponItemList != null) {
      jsonGenerator.writeFieldName("coupon_items");
      jsonGenerator.writeStartArray();

      for (CouponItem couponItem : couponItemList) {
        // Null elements are skipped, so a list [a, null, b] is written as a two-element array.
        if (couponItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(couponItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("created_by", object.getCreatedBy());
    }

    // The field is read directly because Order has no getter for it. Access works because both
    // classes are in the same package.
    if (object.creationDate != null) {
      jsonGenerator.writeStringField("creation_date", object.creationDate);
    }

    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }

    if (object.getCustomerInfo() != null) {
      jsonGenerator.writeFieldName("customer_info");
      IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jsonGenerator, true);
    }

    if (object.getExportStatus() != null) {
      jsonGenerator.writeStringField("export_status", object.getExportStatus());
    }

    if (object.getExternalOrderStatus() != null) {
      jsonGenerator.writeStringField("external_order_status", object.getExternalOrderStatus());
    }

    List<GiftCertificateItem> giftCertificateItemList = object.getGiftCertificateItems();
    if (giftCertificateItemList != null) {
      jsonGenerator.writeFieldName("gift_certificate_items");
      jsonGenerator.writeStartArray();

      for (GiftCertificateItem giftCertificateItem : giftCertificateItemList) {
        if (giftCertificateItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(giftCertificateItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    jsonGenerator.writeNumberField("merchandize_total_tax", object.getMerchandizeTotalTax());
    if (object.getNotes() != null) {
      jsonGenerator.writeFieldName("notes");
      IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jsonGenerator, true);
    }

    if (object.getOrderNo() != null) {
      jsonGenerator.writeStringField("order_no", object.getOrderNo());
    }

    List<PriceAdjustment> priceAdjustmentList = object.getOrderPriceAdjustments();
    if (priceAdjustmentList != null) {
      jsonGenerator.writeFieldName("order_price_adjustments");
      jsonGenerator.writeStartArray();

      for (PriceAdjustment priceAdjustment : priceAdjustmentList) {
        if (priceAdjustment != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(priceAdjustment, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getOrderToken() != null) {
      jsonGenerator.writeStringField("order_token", object.getOrderToken());
    }

    jsonGenerator.writeNumberField("order_total", object.getOrderTotal());
    // Read straight from the field, since Order has no getter for payment instruments.
    // product_items below works the same way.
    List<OrderPaymentInstrument> paymentInstrumentList = object.paymentInstruments;
    if (paymentInstrumentList != null) {
      jsonGenerator.writeFieldName("payment_instruments");
      jsonGenerator.writeStartArray();

      for (OrderPaymentInstrument paymentInstrument : paymentInstrumentList) {
        if (paymentInstrument != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(paymentInstrument, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getPaymentStatus() != null) {
      jsonGenerator.writeStringField("payment_status", object.getPaymentStatus());
    }

    List<ProductItem> productItemList = object.productItems;
    if (productItemList != null) {
      jsonGenerator.writeFieldName("product_items");
      jsonGenerator.writeStartArray();

      for (ProductItem productItem : productItemList) {
        if (productItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(productItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    jsonGenerator.writeNumberField("product_sub_total", object.getProductSubTotal());
    jsonGenerator.writeNumberField("product_total", object.getProductTotal());
    List<Shipment> shipmentList = object.getShipments();
    if (shipmentList != null) {
      jsonGenerator.writeFieldName("shipments");
      jsonGenerator.writeStartArray();

      for (Shipment shipment : shipmentList) {
        if (shipment != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.serialize(shipment, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<ShippingItem> shippingItemList = object.getShippingItems();
    if (shippingItemList != null) {
      jsonGenerator.writeFieldName("shipping_items");
      jsonGenerator.writeStartArray();

      for (ShippingItem shippingItem : shippingItemList) {
        if (shippingItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(shippingItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getShippingStatus() != null) {
      jsonGenerator.writeStringField("shipping_status", object.getShippingStatus());
    }

    jsonGenerator.writeNumberField("shipping_total", object.getShippingTotal());
    jsonGenerator.writeNumberField("shipping_total_tax", object.getShippingTotalTax());
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }

    jsonGenerator.writeNumberField("tax_total", object.getTaxTotal());
    if (object.getTaxation() != null) {
      jsonGenerator.writeStringField("taxation", object.getTaxation());
    }

    // Closes the object only when this call opened it, so the braces stay balanced whichever way
    // the call was made.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
