/*
 * Groups a list of Image objects with a list of VariationAttribute objects and a view type string.
 * The generated mapper fills the fields by the JSON keys declared on them. Parcelling writes the
 * two lists as typed lists followed by the string, and the Parcel constructor reads them back in
 * that same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ImageGroup
	implements Parcelable
{
	@JsonField(name = "images")
	protected ArrayList<Image> images;

	@JsonField(name = "variation_attributes")
	protected ArrayList<VariationAttribute> variationAttributes;

	@JsonField(name = "view_type")
	protected String viewType;

	public ArrayList<Image> getImages()
	{
		return images;
	}

	public ArrayList<VariationAttribute> getVariationAttributes()
	{
		return variationAttributes;
	}

	public String getViewType()
	{
		return viewType;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeTypedList writes a null list as a marker that createTypedArrayList reads back as
		// null, so a missing list stays null across the Parcel; the constructor's reads must keep
		// this order.
		dest.writeTypedList(this.images);
		dest.writeTypedList(this.variationAttributes);
		dest.writeString(this.viewType);
	}

	protected ImageGroup()
	{
	}

	protected ImageGroup( Parcel in )
	{
		// Each element is rebuilt through its own class's CREATOR, so each element class has to
		// read back exactly what its writeToParcel wrote.
		this.images = in.createTypedArrayList(Image.CREATOR);
		this.variationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
		this.viewType = in.readString();
	}

	public static final Parcelable.Creator<ImageGroup> CREATOR = new Parcelable.Creator<ImageGroup>()
	{
		public ImageGroup createFromParcel( Parcel source )
		{
			return new ImageGroup( source );
		}

		public ImageGroup[] newArray( int size )
		{
			return new ImageGroup[size];
		}
	};
}
