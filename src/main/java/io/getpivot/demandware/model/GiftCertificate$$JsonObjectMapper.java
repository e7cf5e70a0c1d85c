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
		if (jsonParser.z() == null) {
			jsonParser.K();
		}
		// Any value other than an object gives null instead of an instance, so callers must allow
		// for a null result.
		if (jsonParser.z() != JsonToken.START_OBJECT) {
			jsonParser.L();
			return null;
		}
		// Each pass reads one named field, until the object closes.
		while (jsonParser.K() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.d();
			jsonParser.K();
			parseField(instance, fieldName, jsonParser);
			jsonParser.L();
		}
		return instance;
	}

	@Override
	public void parseField( GiftCertificate instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		// Names not listed here are ignored, and those fields keep their defaults.
		if ("enabled".equals(fieldName)) {
			instance.enabled =jsonParser.G(); }
		else if ("amount".equals(fieldName)) {
			instance.amount =(double) jsonParser.H(); }
		else if ("balance".equals(fieldName)) {
			instance.balance =(double) jsonParser.H(); }
		else if ("description".equals(fieldName)) {
			instance.description =jsonParser.f(null); }
		else if ("masked_gift_certificate_code".equals(fieldName)) {
			instance.maskedGiftCertificateCode =jsonParser.f(null); }
		else if ("merchant_id".equals(fieldName)) {
			instance.merchantId =jsonParser.f(null); }
		else if ("message".equals(fieldName)) {
			instance.message =jsonParser.f(null); }
		else if ("recipient_email".equals(fieldName)) {
			instance.recipientEmail =jsonParser.f(null); }
		else if ("recipient_name".equals(fieldName)) {
			instance.recipientName =jsonParser.f(null); }
		else if ("sender_name".equals(fieldName)) {
			instance.senderName =jsonParser.f(null); }
		else if ("status".equals(fieldName)) {
			instance.status =jsonParser.f(null); }
	}

	@Override
	public void serialize( GiftCertificate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		// With writeStartAndEnd false, the fields are written into an object the caller has
		// already opened.
		if (writeStartAndEnd) {
			jsonGenerator.A();
		}
		// The three primitives are always written. An amount, balance or enabled missing from the
		// input is therefore output as 0 or false rather than left out.
		jsonGenerator.a("enabled", object.isEnabled());
		jsonGenerator.a("amount", object.getAmount());
		jsonGenerator.a("balance", object.getBalance());
		// Null strings are left out instead of written as JSON null.
		if (object.getDescription() != null) {
			jsonGenerator.a("description", object.getDescription());
		}
		if (object.getMaskedGiftCertificateCode() != null) {
			jsonGenerator.a("masked_gift_certificate_code", object.getMaskedGiftCertificateCode());
		}
		if (object.getMerchantId() != null) {
			jsonGenerator.a("merchant_id", object.getMerchantId());
		}
		if (object.getMessage() != null) {
			jsonGenerator.a("message", object.getMessage());
		}
		if (object.getRecipientEmail() != null) {
			jsonGenerator.a("recipient_email", object.getRecipientEmail());
		}
		if (object.getRecipientName() != null) {
			jsonGenerator.a("recipient_name", object.getRecipientName());
		}
		if (object.getSenderName() != null) {
			jsonGenerator.a("sender_name", object.getSenderName());
		}
		if (object.getStatus() != null) {
			jsonGenerator.a("status", object.getStatus());
		}
		if (writeStartAndEnd) {
			jsonGenerator.c();
		}
	}
}
