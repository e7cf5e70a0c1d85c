/*
 * Holds one gift certificate record: amount and balance, display texts, recipient and sender
 * details and a status string, exposed only through getters. Each field's @JsonField name is the
 * JSON key that the generated mapper in this package matches when it assigns the protected fields
 * directly. writeToParcel and the Parcel constructor copy the same eleven fields in the same
 * order, and CREATOR lets Android rebuild an instance from a Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GiftCertificate
	implements Parcelable
{
	@JsonField(name = "amount")
	protected double amount;

	@JsonField(name = "balance")
	protected double balance;

	@JsonField(name = "description")
	protected String description;

	@JsonField(name = "enabled")
	protected boolean enabled;

	@JsonField(name = "masked_gift_certificate_code")
	protected String maskedGiftCertificateCode;

	@JsonField(name = "merchant_id")
	protected String merchantId;

	@JsonField(name = "message")
	protected String message;

	@JsonField(name = "recipient_email")
	protected String recipientEmail;

	@JsonField(name = "recipient_name")
	protected String recipientName;

	@JsonField(name = "sender_name")
	protected String senderName;

	@JsonField(name = "status")
	protected String status;

	public double getAmount()
	{
		return amount;
	}

	public double getBalance()
	{
		return balance;
	}

	public String getDescription()
	{
		return description;
	}

	public String getMaskedGiftCertificateCode()
	{
		return maskedGiftCertificateCode;
	}

	public String getMerchantId()
	{
		return merchantId;
	}

	public String getMessage()
	{
		return message;
	}

	public String getRecipientEmail()
	{
		return recipientEmail;
	}

	public String getRecipientName()
	{
		return recipientName;
	}

	public String getSenderName()
	{
		return senderName;
	}

	public String getStatus()
	{
		return status;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order here must match the read order in the Parcel constructor exactly; a
		// Parcel stores no field names, so a change on one side only would shift every later
		// value.
		dest.writeDouble(this.amount);
		dest.writeDouble(this.balance);
		dest.writeString(this.description);
		// The boolean travels as one byte, 1 for true and 0 for false; the constructor reads any
		// non-zero byte as true.
		dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
		dest.writeString(this.maskedGiftCertificateCode);
		dest.writeString(this.merchantId);
		dest.writeString(this.message);
		dest.writeString(this.recipientEmail);
		dest.writeString(this.recipientName);
		dest.writeString(this.senderName);
		dest.writeString(this.status);
	}

	/**
	 * Used by the JSON mapper, which creates an empty instance and then fills it field by field;
	 * keys absent from the JSON leave null, 0.0 or false.
	 */
	protected GiftCertificate()
	{
	}

	protected GiftCertificate( Parcel in )
	{
		this.amount = in.readDouble();
		this.balance = in.readDouble();
		this.description = in.readString();
		this.enabled = in.readByte() != 0;
		this.maskedGiftCertificateCode = in.readString();
		this.merchantId = in.readString();
		this.message = in.readString();
		this.recipientEmail = in.readString();
		this.recipientName = in.readString();
		this.senderName = in.readString();
		this.status = in.readString();
	}

	/**
	 * Android finds this static field by name to unparcel instances, and newArray lets it allocate
	 * GiftCertificate arrays of a given size.
	 */
	public static final Parcelable.Creator<GiftCertificate> CREATOR = new Parcelable.Creator<GiftCertificate>()
	{
		public GiftCertificate createFromParcel( Parcel source )
		{
			return new GiftCertificate( source );
		}

		public GiftCertificate[] newArray( int size )
		{
			return new GiftCertificate[size];
		}
	};
}
