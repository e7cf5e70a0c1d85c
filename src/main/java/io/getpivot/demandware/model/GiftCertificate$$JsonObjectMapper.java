/*
 * Converts GiftCertificate objects to and from JSON under the LoganSquare JsonMapper contract,
 * using the Jackson streaming parser and generator. parse walks one JSON object token by token and
 * hands each field name and its value to parseField, which assigns the matching field of a fresh
 * instance. serialize always writes the two numbers and the boolean, and writes each string only
 * when it is non-null. The writeStartAndEnd flag lets a caller that has already opened an object
 * write these fields into it.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GiftCertificate$$JsonObjectMapper extends JsonMapper<GiftCertificate> {

	@Override
	public GiftCertificate parse( JsonParser jsonParser ) throws IOException
	{
		GiftCertificate instance = new GiftCertificate();
		// At the top level the parser may not yet sit on any token, so one advance puts it on the
		// first one; when called for a nested value the current token is already START_OBJECT and
		// nothing moves.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A JSON null or a scalar yields null rather than an empty instance, and skipChildren
		// moves past the value only when it opens an array or object.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			// Steps from the FIELD_NAME token onto its value, so parseField reads the value and
			// not the name.
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If a field's value is an object or array that parseField ignored, its inner tokens
			// would otherwise be read by this loop as field names; skipChildren jumps to the
			// matching end token and does nothing for a scalar.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField( GiftCertificate instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		// A field name that matches no branch leaves the instance unchanged.
		if ("enabled".equals(fieldName)) {
			// getValueAsBoolean gives false and getValueAsDouble gives 0.0 for tokens they cannot
			// convert, so JSON null becomes the primitive default; the string branches pass null
			// as the default, so a JSON null stays null.
			instance.enabled =jsonParser.getValueAsBoolean(); }
		else if ("amount".equals(fieldName)) {
			instance.amount =(double) jsonParser.getValueAsDouble(); }
		else if ("balance".equals(fieldName)) {
			instance.balance =(double) jsonParser.getValueAsDouble(); }
		else if ("description".equals(fieldName)) {
			instance.description =jsonParser.getValueAsString(null); }
		else if ("masked_gift_certificate_code".equals(fieldName)) {
			instance.maskedGiftCertificateCode =jsonParser.getValueAsString(null); }
		else if ("merchant_id".equals(fieldName)) {
			instance.merchantId =jsonParser.getValueAsString(null); }
		else if ("message".equals(fieldName)) {
			instance.message =jsonParser.getValueAsString(null); }
		else if ("recipient_email".equals(fieldName)) {
			instance.recipientEmail =jsonParser.getValueAsString(null); }
		else if ("recipient_name".equals(fieldName)) {
			instance.recipientName =jsonParser.getValueAsString(null); }
		else if ("sender_name".equals(fieldName)) {
			instance.senderName =jsonParser.getValueAsString(null); }
		else if ("status".equals(fieldName)) {
			instance.status =jsonParser.getValueAsString(null); }
	}

	@Override
	public void serialize( GiftCertificate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Primitives have no null state, so enabled, amount and balance are written even when the
		// input never set them, as false and 0.0.
		jsonGenerator.writeBooleanField("enabled", object.isEnabled());
		jsonGenerator.writeNumberField("amount", object.getAmount());
		jsonGenerator.writeNumberField("balance", object.getBalance());
		if (object.getDescription() != null) {
			jsonGenerator.writeStringField("description", object.getDescription());
		}
		if (object.getMaskedGiftCertificateCode() != null) {
			jsonGenerator.writeStringField("masked_gift_certificate_code", object.getMaskedGiftCertificateCode());
		}
		if (object.getMerchantId() != null) {
			jsonGenerator.writeStringField("merchant_id", object.getMerchantId());
		}
		if (object.getMessage() != null) {
			jsonGenerator.writeStringField("message", object.getMessage());
		}
		if (object.getRecipientEmail() != null) {
			jsonGenerator.writeStringField("recipient_email", object.getRecipientEmail());
		}
		if (object.getRecipientName() != null) {
			jsonGenerator.writeStringField("recipient_name", object.getRecipientName());
		}
		if (object.getSenderName() != null) {
			jsonGenerator.writeStringField("sender_name", object.getSenderName());
		}
		if (object.getStatus() != null) {
			jsonGenerator.writeStringField("status", object.getStatus());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
