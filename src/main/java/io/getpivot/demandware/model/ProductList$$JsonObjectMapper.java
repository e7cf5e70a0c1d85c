/*
 * Converts JSON objects to ProductList instances and back. Nested objects are delegated to mappers
 * for registrants, address links, the event, the items link and the shipping address. parse walks
 * the keys of one object and passes each value to parseField. serialize writes nested objects and
 * strings only when they are not null, but always writes the "public" flag. One AddressLink mapper
 * serves three fields and one registrant mapper serves two.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductList$$JsonObjectMapper extends JsonMapper<ProductList> {
	/**
	 * These mappers are resolved once at class initialisation and shared by every call.
	 * AddressLink and ProductListRegistrant each need only one mapper, even though several fields
	 * use them.
	 */
	private static final JsonMapper<ProductListItemLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListItemLink.class);
	private static final JsonMapper<ProductListShippingAddress> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListShippingAddress.class);
	private static final JsonMapper<ProductListRegistrant> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListRegistrant.class);
	private static final JsonMapper<AddressLink> IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(AddressLink.class);
	private static final JsonMapper<ProductListEvent> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListEvent.class);

	@Override
	public ProductList parse(JsonParser jsonParser) throws IOException {
		ProductList instance = new ProductList();
		// A parser with no current token yet is advanced onto the first one; a parser already
		// positioned by a caller is left alone.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value that is not an object yields null, and an array value is skipped in full
		// first.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass reads a key, steps onto its value and lets parseField handle it. The loop
		// stops at this object's own END_OBJECT.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// After a nested object is parsed, the parser sits on that object's END_OBJECT, so
			// this does nothing. For unknown keys with object or array values, it skips the whole
			// subtree.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductList instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("co_registrant".equals(fieldName)) {
			// The nested mapper consumes the object value. For JSON null or any other non-object,
			// it returns null and the field becomes null.
			instance.coRegistrant = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("current_shipping_address_link".equals(fieldName)) {
			instance.currentShippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("description".equals(fieldName)) {
			// JSON null and non-scalar values give null, and numbers or booleans are kept as their
			// text.
			instance.description = jsonParser.getValueAsString(null);
		} else if ("event".equals(fieldName)) {
			instance.event = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString(null);
		} else if ("items_link".equals(fieldName)) {
			instance.itemsLink = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("post_event_shipping_address_link".equals(fieldName)) {
			instance.postEventShippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("product_list_shipping_address".equals(fieldName)) {
			instance.productListShippingAddress = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("public".equals(fieldName)) {
			// The field is a primitive, so JSON null or an unconvertible value gives false. A key
			// that never appears leaves the default false.
			instance.isPublic = jsonParser.getValueAsBoolean();
		} else if ("registrant".equals(fieldName)) {
			instance.registrant = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("shipping_address_link".equals(fieldName)) {
			instance.shippingAddressLink = IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ProductList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these fields into an object it has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getCoRegistrant() != null) {
			// The key is written first, then the nested mapper opens and closes its own object
			// because it is passed true.
			jsonGenerator.writeFieldName("co_registrant");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.serialize(object.getCoRegistrant(), jsonGenerator, true);
		}
		if (object.getCurrentShippingAddressLink() != null) {
			jsonGenerator.writeFieldName("current_shipping_address_link");
			IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getCurrentShippingAddressLink(), jsonGenerator, true);
		}
		if (object.getDescription() != null) {
			jsonGenerator.writeStringField("description", object.getDescription());
		}
		if (object.getEvent() != null) {
			jsonGenerator.writeFieldName("event");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTEVENT__JSONOBJECTMAPPER.serialize(object.getEvent(), jsonGenerator, true);
		}
		if (object.getId() != null) {
			jsonGenerator.writeStringField("id", object.getId());
		}
		// ProductList has no getter for this link, so the field is read directly.
		if (object.itemsLink != null) {
			jsonGenerator.writeFieldName("items_link");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEMLINK__JSONOBJECTMAPPER.serialize(object.itemsLink, jsonGenerator, true);
		}
		if (object.getName() != null) {
			jsonGenerator.writeStringField("name", object.getName());
		}
		if (object.getPostEventShippingAddressLink() != null) {
			jsonGenerator.writeFieldName("post_event_shipping_address_link");
			IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getPostEventShippingAddressLink(), jsonGenerator, true);
		}
		if (object.getProductListShippingAddress() != null) {
			jsonGenerator.writeFieldName("product_list_shipping_address");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTSHIPPINGADDRESS__JSONOBJECTMAPPER.serialize(object.getProductListShippingAddress(), jsonGenerator, true);
		}
		// This flag is written unconditionally. Input that never had a "public" key is therefore
		// written back with "public": false.
		jsonGenerator.writeBooleanField("public", object.isPublic());
		if (object.getRegistrant() != null) {
			jsonGenerator.writeFieldName("registrant");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTREGISTRANT__JSONOBJECTMAPPER.serialize(object.getRegistrant(), jsonGenerator, true);
		}
		if (object.getShippingAddressLink() != null) {
			jsonGenerator.writeFieldName("shipping_address_link");
			IO_GETPIVOT_DEMANDWARE_MODEL_ADDRESSLINK__JSONOBJECTMAPPER.serialize(object.getShippingAddressLink(), jsonGenerator, true);
		}
		if (object.getType() != null) {
			jsonGenerator.writeStringField("type", object.getType());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
