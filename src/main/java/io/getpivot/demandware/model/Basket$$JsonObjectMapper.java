package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Basket$$JsonObjectMapper extends JsonMapper<Basket> {
    /**
     * Nested mappers are looked up once, when the class is initialised, and shared by every parse
     * and serialize call.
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
        // The instance is created before the token check. When the input turns out not to be an
        // object, it is discarded.
        Basket instance = new Basket();
        if (jp.z() == null) {
            jp.K();
        }
        // Input other than an object start yields null instead of a Basket, so callers must handle
        // a null result.
        if (jp.z() != JsonToken.START_OBJECT) {
            jp.L();
            return null;
        }
        // Keys are read until the object closes. parseField ignores any key it has no branch for,
        // and that leaves the field null.
        while (jp.K() != JsonToken.END_OBJECT) {
            String fieldName = jp.d();
            jp.K();
            parseField(instance, fieldName, jp);
            jp.L();
        }
        return instance;
    }

    @Override
    public void parseField(Basket instance, String fieldName, JsonParser jp) throws IOException {
        // A JSON null becomes a null Double, not 0.0, so a null value and a missing key look the
        // same to callers.
        if ("adjusted_merchant_total_tax".equals(fieldName)) {
            instance.adjustedMerchantTotalTax = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
            instance.adjustedShippingTotalTax = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("agent_basket".equals(fieldName)) {
            instance.agentBasket = (jp.z() == JsonToken.VALUE_NULL ? null : Boolean.valueOf(jp.G()));
        } else if ("basket_id".equals(fieldName)) {
            instance.basketId = jp.f(null);
        } else if ("billing_address".equals(fieldName)) {
            // The nested mapper's result is stored as returned. If that mapper yields null,
            // billingAddress stays null just as if the key were absent.
            instance.billingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.parse(jp);
        } else if ("channel_type".equals(fieldName)) {
            instance.channelType = jp.f(null);
        } else if ("coupon_items".equals(fieldName)) {
            // The early return after assigning the list skips the null assignment below. That null
            // assignment runs only when the value is not an array, for example "coupon_items":
            // null. An empty array [] gives an empty list, not null.
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<CouponItem> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    // Each element is added exactly as the item mapper returns it. serialize later
                    // skips null elements, so such entries are dropped when the list is written
                    // back.
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.couponItems = collection;
                return;
            }
            instance.couponItems = null;
        } else if ("currency".equals(fieldName)) {
            instance.currency = jp.f(null);
        } else if ("customer_info".equals(fieldName)) {
            instance.customerInfo = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.parse(jp);
        } else if ("_flash".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<Flash> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.parse(jp));
                }
                instance.flashes = collection;
                return;
            }
            instance.flashes = null;
        } else if ("gift_certificate_items".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<GiftCertificateItem> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.giftCertificateItems = collection;
                return;
            }
            instance.giftCertificateItems = null;
        } else if ("merchendize_total_tax".equals(fieldName)) {
            instance.merchendizeTotalTax = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("notes".equals(fieldName)) {
            instance.notes = IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.parse(jp);
        } else if ("order_price_adjustments".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<PriceAdjustment> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.orderPriceAdjustments = collection;
                return;
            }
            instance.orderPriceAdjustments = null;
        } else if ("order_total".equals(fieldName)) {
            instance.orderTotal = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("payment_instruments".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<OrderPaymentInstrument> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.paymentInstruments = collection;
                return;
            }
            instance.paymentInstruments = null;
        } else if ("product_items".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<ProductItem> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.productItems = collection;
                return;
            }
            instance.productItems = null;
        } else if ("product_sub_total".equals(fieldName)) {
            instance.productSubTotal = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("product_total".equals(fieldName)) {
            instance.productTotal = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("shipments".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<Shipment> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.shipments = collection;
                return;
            }
            instance.shipments = null;
        } else if ("shipping_items".equals(fieldName)) {
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<ShippingItem> collection = new ArrayList();
                while (jp.K() != JsonToken.END_ARRAY) {
                    collection.add(IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.parse(jp));
                }
                instance.shippingItems = collection;
                return;
            }
            instance.shippingItems = null;
        } else if ("shipping_total".equals(fieldName)) {
            instance.shippingTotal = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("shipping_total_tax".equals(fieldName)) {
            instance.shippingTotalTax = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("tax_total".equals(fieldName)) {
            instance.taxTotal = (jp.z() == JsonToken.VALUE_NULL ? null : Double.valueOf(jp.H()));
        } else if ("taxation".equals(fieldName)) {
            // There is no final else. Unrecognised keys, including any key meant for extraString,
            // change nothing.
            instance.taxation = jp.f(null);
        }
    }

    @Override
    public void serialize(Basket object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the fields are written into an object the caller has
        // already opened. Nested objects are always serialized with true, so each one gets its own
        // braces.
        if (writeStartAndEnd) {
            jgen.A();
        }
        // Null fields are left out entirely rather than written as JSON null. Reparsing the output
        // leaves them null, which matches the original.
        if (object.getAdjustedMerchantTotalTax() != null) {
            jgen.a("adjusted_merchant_total_tax", object.getAdjustedMerchantTotalTax().doubleValue());
        }
        if (object.getAdjustedShippingTotalTax() != null) {
            jgen.a("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax().doubleValue());
        }
        if (object.getAgentBasket() != null) {
            jgen.a("agent_basket", object.getAgentBasket().booleanValue());
        }
        if (object.getBasketId() != null) {
            jgen.a("basket_id", object.getBasketId());
        }
        if (object.getBillingAddress() != null) {
            jgen.f("billing_address");
            IO_GETPIVOT_DEMANDWARE_MODEL_ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getBillingAddress(), jgen, true);
        }
        if (object.getChannelType() != null) {
            jgen.a("channel_type", object.getChannelType());
        }
        // A null list is omitted, while an empty list is written as []. Reparsing therefore keeps
        // the difference between null and empty.
        List<CouponItem> couponItems = object.getCouponItems();
        if (couponItems != null) {
            jgen.f("coupon_items");
            jgen.z();
            for (CouponItem couponItem : couponItems) {
                // Null elements are skipped. A list of [a, null, b] is written with two items and
                // reads back with size 2.
                if (couponItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_COUPONITEM__JSONOBJECTMAPPER.serialize(couponItem, jgen, true);
                }
            }
            jgen.b();
        }
        if (object.getCurrency() != null) {
            jgen.a("currency", object.getCurrency());
        }
        if (object.getCustomerInfo() != null) {
            jgen.f("customer_info");
            IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERINFO__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jgen, true);
        }
        List<Flash> flashes = object.getFlashes();
        if (flashes != null) {
            jgen.f("_flash");
            jgen.z();
            for (Flash flash : flashes) {
                if (flash != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_FLASH__JSONOBJECTMAPPER.serialize(flash, jgen, true);
                }
            }
            jgen.b();
        }
        List<GiftCertificateItem> giftCertificateItems = object.getGiftCertificateItems();
        if (giftCertificateItems != null) {
            jgen.f("gift_certificate_items");
            jgen.z();
            for (GiftCertificateItem giftCertificateItem : giftCertificateItems) {
                if (giftCertificateItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_GIFTCERTIFICATEITEM__JSONOBJECTMAPPER.serialize(giftCertificateItem, jgen, true);
                }
            }
            jgen.b();
        }
        if (object.getMerchendizeTotalTax() != null) {
            jgen.a("merchendize_total_tax", object.getMerchendizeTotalTax().doubleValue());
        }
        if (object.getNotes() != null) {
            jgen.f("notes");
            IO_GETPIVOT_DEMANDWARE_MODEL_SIMPLELINK__JSONOBJECTMAPPER.serialize(object.getNotes(), jgen, true);
        }
        List<PriceAdjustment> orderPriceAdjustments = object.getOrderPriceAdjustments();
        if (orderPriceAdjustments != null) {
            jgen.f("order_price_adjustments");
            jgen.z();
            for (PriceAdjustment priceAdjustment : orderPriceAdjustments) {
                if (priceAdjustment != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(priceAdjustment, jgen, true);
                }
            }
            jgen.b();
        }
        if (object.getOrderTotal() != null) {
            jgen.a("order_total", object.getOrderTotal().doubleValue());
        }
        // There is no getter for this list, so the protected field is read directly.
        List<OrderPaymentInstrument> paymentInstruments = object.paymentInstruments;
        if (paymentInstruments != null) {
            jgen.f("payment_instruments");
            jgen.z();
            for (OrderPaymentInstrument orderPaymentInstrument : paymentInstruments) {
                if (orderPaymentInstrument != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_ORDERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(orderPaymentInstrument, jgen, true);
                }
            }
            jgen.b();
        }
        List<ProductItem> productItems = object.getProductItems();
        if (productItems != null) {
            jgen.f("product_items");
            jgen.z();
            for (ProductItem productItem : productItems) {
                if (productItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTITEM__JSONOBJECTMAPPER.serialize(productItem, jgen, true);
                }
            }
            jgen.b();
        }
        if (object.getProductSubTotal() != null) {
            jgen.a("product_sub_total", object.getProductSubTotal().doubleValue());
        }
        if (object.getProductTotal() != null) {
            jgen.a("product_total", object.getProductTotal().doubleValue());
        }
        List<Shipment> shipments = object.getShipments();
        if (shipments != null) {
            jgen.f("shipments");
            jgen.z();
            for (Shipment shipment : shipments) {
                if (shipment != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPMENT__JSONOBJECTMAPPER.serialize(shipment, jgen, true);
                }
            }
            jgen.b();
        }
        List<ShippingItem> shippingItems = object.getShippingItems();
        if (shippingItems != null) {
            jgen.f("shipping_items");
            jgen.z();
            for (ShippingItem shippingItem : shippingItems) {
                if (shippingItem != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SHIPPINGITEM__JSONOBJECTMAPPER.serialize(shippingItem, jgen, true);
                }
            }
            jgen.b();
        }
        if (object.getShippingTotal() != null) {
            jgen.a("shipping_total", object.getShippingTotal().doubleValue());
        }
        if (object.getShippingTotalTax() != null) {
            jgen.a("shipping_total_tax", object.getShippingTotalTax().doubleValue());
        }
        if (object.getTaxTotal() != null) {
            jgen.a("tax_total", object.getTaxTotal().doubleValue());
        }
        // taxation is the last key written. extraString is never serialized, so it is lost in a
        // JSON round trip.
        if (object.getTaxation() != null) {
            jgen.a("taxation", object.getTaxation());
        }
        // This closes the object only when it was opened at the top of this method.
        if (writeStartAndEnd) {
            jgen.c();
        }
    }
}
