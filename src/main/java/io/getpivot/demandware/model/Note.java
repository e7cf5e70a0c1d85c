/*
 * Holds a note with its author, creation date, id, subject and text. The generated mapper fills
 * the protected fields by the JSON keys declared on them. The Parcel methods copy the fields in
 * one fixed order and store the date as epoch milliseconds rather than as an object.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class Note
	implements Parcelable
{
	@JsonField(name = "created_by")
	protected String createdBy;

	@JsonField(name = "creation_date")
	protected Date creationDate;

	@JsonField(name = "id")
	protected String id;

	@JsonField(name = "subject")
	protected String subject;

	@JsonField(name = "text")
	protected String text;

	public String getCreatedBy()
	{
		return createdBy;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	public String getId()
	{
		return id;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getText()
	{
		return text;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The constructor reads the values back in this same order, so both sides must change
		// together.
		dest.writeString(this.createdBy);
		// -1 marks a missing creation date
		dest.writeLong(creationDate != null ? creationDate.getTime() : -1);
		dest.writeString(this.id);
		dest.writeString(this.subject);
		dest.writeString(this.text);
	}

	/**
	 * Used by the JSON mapper, which creates an empty instance before assigning fields.
	 */
	protected Note()
	{
	}

	protected Note( Parcel in )
	{
		this.createdBy = in.readString();
		// The long must be read in the same position it was written, between createdBy and id.
		long tmpCreationDate = in.readLong();
		// Reverses the write: -1 becomes null, and any other value, for example 0, becomes a Date
		// at that many milliseconds after the epoch.
		this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
		this.id = in.readString();
		this.subject = in.readString();
		this.text = in.readString();
	}

	/**
	 * Android finds this field by name to rebuild Note instances from a Parcel.
	 */
	public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>()
	{
		public Note createFromParcel( Parcel source )
		{
			return new Note( source );
		}

		public Note[] newArray( int size )
		{
			return new Note[size];
		}
	};
}
