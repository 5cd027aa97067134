/*
 * Carries one channel's number and name across Android Parcels. writeToParcel writes the byte and
 * then the string, and readFromParcel reads them back in that same order, so the two must change
 * together. CREATOR rebuilds an object through the Parcel constructor.
 */
package com.obvito.libwebeye;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentInfo implements Parcelable {
	String channel_name;
	byte channel_number;

	ContentInfo(byte channel_number, String channel_name)
	{
		this.channel_number = channel_number;
		this.channel_name = channel_name;
	}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
	dest.writeByte(channel_number);
	dest.writeString(channel_name);
}

/**
 * Must read the fields in exactly the order writeToParcel wrote them, or the values shift.
 */
public void readFromParcel(Parcel in)
{
	this.channel_number = in.readByte();
	this.channel_name = in.readString();
}

ContentInfo(Parcel in)
{
	readFromParcel(in);
}

public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>() {

	@Override
	public ContentInfo createFromParcel(Parcel source) {
		return new ContentInfo(source);
	}

	@Override
	public ContentInfo[] newArray(int size) {
		return new ContentInfo[size];
	}

};

}
