/*
 * Converts Basket objects to and from JSON with the Jackson streaming API, for the LoganSquare
 * library. parse walks the tokens of one JSON object and hands each field name to parseField, with
 * the parser already placed on that field's value, and parseField fills the matching Basket field.
 * Nested objects and arrays of objects go to the mapper of their element type; each of these
 * mappers is looked up once per class and shared by every call. serialize goes the other way and
 * writes only non-null fields under the same JSON names, so a field absent from the JSON and a
 * null field come out the same. Unknown names are ignored on read.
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

/**
 * Keeps no instance fields, so all per-call state lives in the parser or generator passed in.
 */
public final class Basket$$JsonObjectMapper extends JsonMapper<Basket> {
    /**
     * Each nested mapper is resolved through LoganSquare once, when this class is initialised, and
     * is reused by parse and serialize for every element of that type.
     */
    private static final JsonMapper<ProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductItem.class);
    private static final JsonMapper<Shipment> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Shipment.class);
    private static final JsonMapper<CouponItem> IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(CouponItem.class);
    private static final JsonMapper<CustomerInfo> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerInfo.class);
    private static final JsonMapper<Flash> IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER = LoganSquare.mapperFor(Flash.class);
    private static final JsonMapper<GiftCertificateItem> IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(GiftCertificateItem.class);
    private static final JsonMapper<SimpleLink> IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleLink.class);
    private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);
    private static final JsonMapper<OrderAddress> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);
    private static final JsonMapper<ShippingItem> IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingItem.class);
    private static final JsonMapper<OrderPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentInstrument.class);

    @Override
    public Basket parse(JsonParser jp) throws IOException {
        Basket instance = new Basket();
        // A parser that has not been advanced yet has no current token, and stepping once puts it
        // on the opening brace. A parser handed in by an outer mapper is already on the value and
        // is left there.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, such as JSON null, a string or an array, yields null.
        // skipChildren moves past an array so the caller stays in step, and does nothing for a
        // scalar.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each loop turn starts on a field name. nextToken moves to the value, parseField reads
        // it, and skipChildren moves past any object or array that parseField left unread. For
        // example, with an unknown field {"x":{"a":1}} the whole inner object is skipped, so the
        // next nextToken lands on the following name or on the closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        // Fields absent from the JSON keep the defaults left by the no-argument constructor, which
        // is null for every field here because all of them are reference types.
        return instance;
    }

    @Override
    public void parseField(Basket instance, String fieldName, JsonParser jp) throws IOException {
        // Names are matched exactly and case-sensitively. A name not listed falls through with no
        // effect, and parse then skips its value. If a name is repeated, the later value
        // overwrites the earlier one.
        if ("adjusted_merchant_total_tax".equals(fieldName)) {
            // Numeric fields map JSON null to null and otherwise let Jackson coerce the token, so
            // 12.5 and "12.5" both give 12.5, and a value it cannot convert gives 0.0.
            instance.adjustedMerchantTotalTax = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
            instance.adjustedShippingTotalTax = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("agent_basket".equals(fieldName)) {
            // getValueAsBoolean gives false both for JSON false and for tokens it cannot convert,
            // so only JSON null leaves the field null.
            instance.agentBasket = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Boolean.valueOf(jp.getValueAsBoolean()));
        } else if ("basket_id".equals(fieldName)) {
            // With null as the default, JSON null, an object or an array all give null, while
            // numbers and booleans come back as their text.
            instance.basketId = jp.getValueAsString(null);
        } else if ("billing_address".equals(fieldName)) {
            // The nested mapper returns null for anything but an object and leaves the parser on
            // its closing brace, so the skipChildren in parse has nothing left to skip.
            instance.billingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jp);
        } else if ("channel_type".equals(fieldName)) {
            instance.channelType = jp.getValueAsString(null);
        } else if ("coupon_items".equals(fieldName)) {
            // Only a JSON array builds a list, and null or a scalar sets the field to null. Each
            // element goes through the element mapper, which returns null for a non-object
            // element, so [{...}, null] gives a two-entry list whose second entry is null.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CouponItem> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.couponItems = collection;
                // Returning here limits the null assignment below to the non-array case. The
                // parser is left on the closing bracket, which the skipChildren in parse leaves as
                // is.
                return;
            }
            instance.couponItems = null;
        } else if ("currency".equals(fieldName)) {
            instance.currency = jp.getValueAsString(null);
        } else if ("customer_info".equals(fieldName)) {
            instance.customerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jp);
        } else if ("_flash".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Flash> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.parse(jp));
                }
                instance.flashes = collection;
                return;
            }
            instance.flashes = null;
        } else if ("gift_certificate_items".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GiftCertificateItem> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.giftCertificateItems = collection;
                return;
            }
            instance.giftCertificateItems = null;
        } else if ("merchendize_total_tax".equals(fieldName)) {
            instance.merchendizeTotalTax = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("notes".equals(fieldName)) {
            // notes is read as a single object through the SimpleLink mapper, not as text or an
            // array.
            instance.notes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jp);
        } else if ("order_price_adjustments".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<PriceAdjustment> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.orderPriceAdjustments = collection;
                return;
            }
            instance.orderPriceAdjustments = null;
        } else if ("order_total".equals(fieldName)) {
            instance.orderTotal = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("payment_instruments".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<OrderPaymentInstrument> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.paymentInstruments = collection;
                return;
            }
            instance.paymentInstruments = null;
        } else if ("product_items".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProductItem> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.productItems = collection;
                return;
            }
            instance.productItems = null;
        } else if ("product_sub_total".equals(fieldName)) {
            instance.productSubTotal = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("product_total".equals(fieldName)) {
            instance.productTotal = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("shipments".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Shipment> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.shipments = collection;
                return;
            }
            instance.shipments = null;
        } else if ("shipping_items".equals(fieldName)) {
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ShippingItem> collection = new ArrayList();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.shippingItems = collection;
                return;
            }
            instance.shippingItems = null;
        } else if ("shipping_total".equals(fieldName)) {
            instance.shippingTotal = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("shipping_total_tax".equals(fieldName)) {
            instance.shippingTotalTax = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("tax_total".equals(fieldName)) {
            instance.taxTotal = (jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.getValueAsDouble()));
        } else if ("taxation".equals(fieldName)) {
            // This is the last branch, and the chain has no else, so unmatched names end here
            // without any change to the instance.
            instance.taxation = jp.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Basket object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // Each scalar is written only when it is non-null, so a null field is left out of the
        // output rather than written as JSON null, and parsing the result back gives null again.
        if (object.getAdjustedMerchantTotalTax() != null) {
            jgen.writeNumberField("adjusted_merchant_total_tax", object.getAdjustedMerchantTotalTax().doubleValue());
        }
        if (object.getAdjustedShippingTotalTax() != null) {
            jgen.writeNumberField("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax().doubleValue());
        }
        if (object.getAgentBasket() != null) {
            jgen.writeBooleanField("agent_basket", object.getAgentBasket().booleanValue());
        }
        if (object.getBasketId() != null) {
            jgen.writeStringField("basket_id", object.getBasketId());
        }
        // The field name goes out first, then the nested mapper writes the whole object with its
        // own braces because it is passed true.
        if (object.getBillingAddress() != null) {
            jgen.writeFieldName("billing_address");
            IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jgen, true);
        }
        if (object.getChannelType() != null) {
            jgen.writeStringField("channel_type", object.getChannelType());
        }
        List<CouponItem> couponItems = object.getCouponItems();
        // A null list is left out of the output, while an empty list is written as [].
        if (couponItems != null) {
            jgen.writeFieldName("coupon_items");
            jgen.writeStartArray();
            for (CouponItem couponItem : couponItems) {
                // Null elements are dropped, so a list [a, null, b] is written as a two-element
                // array and parses back with two entries.
                if (couponItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(couponItem, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (object.getCurrency() != null) {
            jgen.writeStringField("currency", object.getCurrency());
        }
        if (object.getCustomerInfo() != null) {
            jgen.writeFieldName("customer_info");
            IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jgen, true);
        }
        List<Flash> flashes = object.getFlashes();
        if (flashes != null) {
            // Written under the same underscored name that parseField reads, so the list
            // round-trips.
            jgen.writeFieldName("_flash");
            jgen.writeStartArray();
            for (Flash flash : flashes) {
                if (flash != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.serialize(flash, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        List<GiftCertificateItem> giftCertificateItems = object.getGiftCertificateItems();
        if (giftCertificateItems != null) {
            jgen.writeFieldName("gift_certificate_items");
            jgen.writeStartArray();
            for (GiftCertificateItem giftCertificateItem : giftCertificateItems) {
                if (giftCertificateItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(giftCertificateItem, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        // Output order follows the order in parseField, but parseField matches by name, so
        // reordering these blocks does not affect reading.
        if (object.getMerchendizeTotalTax() != null) {
            jgen.writeNumberField("merchendize_total_tax", object.getMerchendizeTotalTax().doubleValue());
        }
        if (object.getNotes() != null) {
            jgen.writeFieldName("notes");
            IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jgen, true);
        }
        List<PriceAdjustment> orderPriceAdjustments = object.getOrderPriceAdjustments();
        if (orderPriceAdjustments != null) {
            jgen.writeFieldName("order_price_adjustments");
            jgen.writeStartArray();
            for (PriceAdjustment priceAdjustment : orderPriceAdjustments) {
                if (priceAdjustment != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(priceAdjustment, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (object.getOrderTotal() != null) {
            jgen.writeNumberField("order_total", object.getOrderTotal().doubleValue());
        }
        // Read straight from the protected field, which this mapper can reach because it shares
        // the package with Basket.
        List<OrderPaymentInstrument> paymentInstruments = object.paymentInstruments;
        if (paymentInstruments != null) {
            jgen.writeFieldName("payment_instruments");
            jgen.writeStartArray();
            for (OrderPaymentInstrument orderPaymentInstrument : paymentInstruments) {
                if (orderPaymentInstrument != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(orderPaymentInstrument, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        List<ProductItem> productItems = object.getProductItems();
        if (productItems != null) {
            jgen.writeFieldName("product_items");
            jgen.writeStartArray();
            for (ProductItem productItem : productItems) {
                if (productItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(productItem, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (object.getProductSubTotal() != null) {
            jgen.writeNumberField("product_sub_total", object.getProductSubTotal().doubleValue());
        }
        if (object.getProductTotal() != null) {
            jgen.writeNumberField("product_total", object.getProductTotal().doubleValue());
        }
        List<Shipment> shipments = object.getShipments();
        if (shipments != null) {
            jgen.writeFieldName("shipments");
            jgen.writeStartArray();
            for (Shipment shipment : shipments) {
                if (shipment != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.serialize(shipment, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        List<ShippingItem> shippingItems = object.getShippingItems();
        if (shippingItems != null) {
            jgen.writeFieldName("shipping_items");
            jgen.writeStartArray();
            for (ShippingItem shippingItem : shippingItems) {
                if (shippingItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(shippingItem, jgen, true);
                }
            }
            jgen.writeEndArray();
        }
        if (object.getShippingTotal() != null) {
            jgen.writeNumberField("shipping_total", object.getShippingTotal().doubleValue());
        }
        if (object.getShippingTotalTax() != null) {
            jgen.writeNumberField("shipping_total_tax", object.getShippingTotalTax().doubleValue());
        }
        if (object.getTaxTotal() != null) {
            jgen.writeNumberField("tax_total", object.getTaxTotal().doubleValue());
        }
        if (object.getTaxation() != null) {
            jgen.writeStringField("taxation", object.getTaxation());
        }
        // Closes the object only if this call opened it, which keeps the braces balanced.
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
