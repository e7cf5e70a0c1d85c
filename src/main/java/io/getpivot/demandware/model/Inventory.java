/*
 * Holds an item's inventory values: the ats and stock_level numbers, three flags for orderable,
 * backorderable and preorderable, an id and an optional in-stock date. The generated mapper fills
 * the protected fields by the JSON keys declared on them. writeToParcel and the Parcel constructor
 * copy the seven fields in one fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class Inventory
	implements Parcelable
{
	@JsonField(name = "ats")
	protected double ats;

	@JsonField(name = "backorderable")
	protected boolean backorderable;

	@JsonField(name = "id")
	protected String id;

	@JsonField(name = "in_stock_date")
	protected Date inStockDate;

	@JsonField(name = "orderable")
	protected boolean orderable;

	@JsonField(name = "preorderable")
	protected boolean preorderable;

	@JsonField(name = "stock_level")
	protected double stockLevel;

	public double getAts()
	{
		return ats;
	}

	public String getId()
	{
		return id;
	}

	public Date getInStockDate()
	{
		return inStockDate;
	}

	public double getStockLevel()
	{
		return stockLevel;
	}

	public boolean isBackorderable()
	{
		return backorderable;
	}

	public boolean isOrderable()
	{
		return orderable;
	}

	public boolean isPreorderable()
	{
		return preorderable;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The read order in the Parcel constructor must match this order exactly, because a Parcel
		// carries no field names.
		dest.writeDouble(this.ats);
		// Each flag travels as one byte, 1 for true and 0 for false.
		dest.writeByte(this.backorderable ? (byte) 1 : (byte) 0);
		dest.writeString(this.id);
		// The date goes through Java serialization, which also carries a null; the constructor
		// casts the result back to Date.
		dest.writeSerializable(this.inStockDate);
		dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
		dest.writeByte(this.preorderable ? (byte) 1 : (byte) 0);
		dest.writeDouble(this.stockLevel);
	}

	/**
	 * Used by the JSON mapper, which fills fields one at a time; missing keys leave null, 0.0 or
	 * false.
	 */
	protected Inventory()
	{
	}

	protected Inventory( Parcel in )
	{
		this.ats = in.readDouble();
		this.backorderable = in.readByte() != 0;
		this.id = in.readString();
		// Must be read in exactly the position it was written, between the id and the orderable
		// flag.
		this.inStockDate = (Date) in.readSerializable();
		this.orderable = in.readByte() != 0;
		this.preorderable = in.readByte() != 0;
		this.stockLevel = in.readDouble();
	}

	public static final Parcelable.Creator<Inventory> CREATOR = new Parcelable.Creator<Inventory>()
	{
		public Inventory createFromParcel( Parcel source )
		{
			return new Inventory( source );
		}

		public Inventory[] newArray( int size )
		{
			return new Inventory[size];
		}
	};
}
