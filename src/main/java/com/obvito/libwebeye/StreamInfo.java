/*
 * Describes one video stream's settings and name, and moves it across Android process or component
 * boundaries through Parcel. writeToParcel emits the fields in a fixed sequence (two bytes, an
 * int, four bytes, an int, seven bytes, then the name string), and readFromParcel must consume
 * exactly the same sequence. CREATOR rebuilds instances through the Parcel constructor, which just
 * delegates to readFromParcel. Adding or reordering a field therefore means changing both methods
 * together.
 */
package com.obvito.libwebeye;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamInfo implements Parcelable {
	private static final String TAG = "WebEye_StreamInfo";
	
	byte stream_no;
	byte encoding_type;
	int frame_rate;
	byte resolution;
	byte quality;
	byte alarm_encoding_type;
	int alarm_frame_rate;
	byte alarm_resolution;
	byte alarm_quality;
	byte signal_type;
	byte for_recording;
	/**
	 * Allocated by the field initializer, which runs before any constructor body, so both
	 * constructors can write into it by index.
	 */
	byte[] reserved = new byte[3];
	String stream_name;
	
	StreamInfo(byte stream_no, byte encoding_type, int frame_rate, byte resolution, byte quality,
			byte alarm_encoding_type, int alarm_frame_rate, byte alarm_resolution, byte alarm_quality, byte signal_type, byte for_recording, 
			byte reserved_1, byte reserved_2, byte reserved_3, String stream_name)
	{
		this.stream_no = stream_no;
		this.encoding_type = encoding_type;
		this.frame_rate = frame_rate;
		this.resolution = resolution;
		this.quality = quality;
		this.alarm_encoding_type = alarm_encoding_type;
		this.alarm_frame_rate = alarm_frame_rate;
		this.alarm_resolution = alarm_resolution;
		this.alarm_quality = alarm_quality;
		this.signal_type = signal_type;
		this.for_recording = for_recording;
		this.reserved[0] = reserved_1;
		this.reserved[1] = reserved_2;
		this.reserved[2] = reserved_3;
		this.stream_name = stream_name;		
	}
	
	/**
	 * Used only by CREATOR; it relies on readFromParcel reading in the order writeToParcel wrote.
	 */
	StreamInfo(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {
		// Zero tells Parcelable that no file descriptors are among the written values.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeByte(stream_no);
		dest.writeByte(encoding_type);
		dest.writeInt(frame_rate);
		dest.writeByte(resolution);
		dest.writeByte(quality);
		dest.writeByte(alarm_encoding_type);
		dest.writeInt(alarm_frame_rate);
		dest.writeByte(alarm_resolution);
		dest.writeByte(alarm_quality);
		dest.writeByte(signal_type);
		dest.writeByte(for_recording);
		dest.writeByte(reserved[0]);
		dest.writeByte(reserved[1]);
		dest.writeByte(reserved[2]);
		dest.writeString(stream_name);
	}
	
	/**
	 * Android looks up a public static field with this exact name to unmarshal the type; newArray
	 * only allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<StreamInfo> CREATOR 
										= new Parcelable.Creator<StreamInfo>() 
	{
		@Override
		public StreamInfo createFromParcel(Parcel in) {
			return new StreamInfo(in);
		}
		@Override
		public StreamInfo[] newArray(int size) {
			return new StreamInfo[size];
		}
	};
	
	/**
	 * Public, so an existing instance can also be refilled in place from a parcel positioned at
	 * the start of this layout.
	 */
	public void readFromParcel(Parcel in)
	{
		this.stream_no = in.readByte();
		this.encoding_type = in.readByte();
		this.frame_rate = in.readInt();
		this.resolution = in.readByte();
		this.quality = in.readByte();
		this.alarm_encoding_type = in.readByte();
		this.alarm_frame_rate = in.readInt();
		this.alarm_resolution = in.readByte();
		this.alarm_quality = in.readByte();
		this.signal_type = in.readByte();
		this.for_recording = in.readByte();
		this.reserved[0] = in.readByte();
		this.reserved[1] = in.readByte();
		this.reserved[2] = in.readByte();
		this.stream_name = in.readString();
	}
	
	public void PrintLog()
	{
	}

}
