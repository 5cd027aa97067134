/*
 * Describes one time line entry and converts between its enums and device integer codes. Static
 * helpers map time type codes 0 to 3 in both directions. Event codes are mapped both ways for
 * device types 0 and 1, each with its own numbering, and a String helper parses enum names.
 * Instances are Parcelable, so writeToParcel and CREATOR must handle the same six values in the
 * same order: channel, start, end, event type, start time type and end time type.
 */
package com.samsung.priveria.ipolis.information;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Time line entry: channel, start and end time, event type and the time types
 * (normal or daylight saving time) of start and end.
 */
public class Timeline implements Parcelable {
	
	public static enum EventType { All, Normal, Schedule, AlarmInput, VideoAnalysis, MotionDetection, NetworkDisconnect, FaceDetection, TamperingDetection, AudioDetection, Tracking, VideoLoss, Passing, Entering, Exiting, Appearing, Disappearing};
	/** 
	 * \~english Available values are below: \n 
	 Normal \n 
	 DST \n 
	 DST1 \n 
	 DST2 \n 
	 
	 */
	public static enum TimeType { Normal, DST, DST1, DST2 };
	
	/**
	 * Reads the values back in the order writeToParcel wrote them. A field written as null reads
	 * back as null and casts without error, but values read out of order fail the casts with
	 * ClassCastException.
	 */
	public static final Parcelable.Creator<Timeline> CREATOR = new Parcelable.Creator<Timeline>() {
		@Override 
		public Timeline[] newArray(int size) {
			return new Timeline[size];
		}
		
		@Override 
		public Timeline createFromParcel(Parcel source) {
			int channel = source.readInt();
			Serializable start = source.readSerializable();
			Serializable end = source.readSerializable();
			Serializable eventType = source.readSerializable();
			Serializable startTimeType = source.readSerializable();
			Serializable endTimeType = source.readSerializable();
			Timeline timeline = new Timeline();
			timeline.setChannel(channel);
			timeline.setStartTime((GregorianCalendar)start);
			timeline.setEndTime((GregorianCalendar)end);
			timeline.setEventType((EventType)eventType);
			timeline.setStartTimeType((TimeType)startTimeType);
			timeline.setEndTimeType((TimeType)endTimeType);
			return timeline;
		}
	};
	
    /**
     * channel starts at -1 until it is set, and every other field starts null.
     */
    private int channel = -1;
    private GregorianCalendar startTime;
    private GregorianCalendar endTime;
    private EventType eventType;
    private TimeType startTimeType;
    private TimeType endTimeType;
    
    /**
     * Each instance gets its own formatter from this initializer, and the formatter is not written
     * to the parcel. SimpleDateFormat is not thread-safe, so one Timeline must not be formatted
     * from several threads at once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public int getChannel() {
        return this.channel;
    }

	public GregorianCalendar getStartTime() {
		return startTime;
	}

	public GregorianCalendar getEndTime() {
		return endTime;
	}

	public EventType getEventType() {
		return eventType;
	}

	public TimeType getStartTimeType() {
		return startTimeType;
	}

	public TimeType getEndTimeType() {
		return endTimeType;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setStartTime(GregorianCalendar startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(GregorianCalendar endTime) {
		this.endTime = endTime;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public void setStartTimeType(TimeType startTimeType) {
		this.startTimeType = startTimeType;
	}

	public void setEndTimeType(TimeType endTimeType) {
		this.endTimeType = endTimeType;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// startTime, endTime and eventType must all be set, because a null one throws
		// NullPointerException here. Channel and the time types are not included in the text.
		sb.append("StartTime=").append(sdf.format(startTime.getTime()));
		sb.append(", EndTime=").append(sdf.format(endTime.getTime()));
		sb.append(", EventType=").append(eventType.toString());
		return sb.toString();
	}
	
    /**
     * Codes outside 0 to 3 match no case and keep the Normal default, e.g. 7 gives Normal.
     */
    public static TimeType getTimeType(int type) {
    	TimeType timeType = TimeType.Normal;
    	switch(type) {
		case 0: timeType = TimeType.Normal; break;
		case 1: timeType = TimeType.DST; break;
		case 2: timeType = TimeType.DST1; break;
		case 3: timeType = TimeType.DST2; break;
    	}
    	return timeType;
    }
    
    /**
     * Maps back to codes 0 to 3 in declaration order, from Normal as 0 to DST2 as 3. A null
     * argument throws NullPointerException at the switch.
     */
    public static int getTimeType(TimeType type) {
    	int intType = 0;
    	switch(type) {
		case Normal: intType = 0; break;
		case DST: intType = 1; break;
		case DST1: intType = 2; break;
		case DST2: intType = 3; break;
    	}
    	return intType;
    }
    
    // Maps a device event index to an EventType for device type 0 or 1;
    // unknown device types and indices map to Normal.
    public static EventType getEventType(int deviceType, int index) {
    	// Device type 0 knows codes 0 and 3 to 6; device type 1 knows codes 1, 2, 5 to 7 and 10 to
    	// 17. For example, (1, 10) gives Passing, while (0, 10) and (1, 0) give Normal.
    	EventType eventType = EventType.Normal;
		if(deviceType == 0)
		{
			switch(index)
			{
			case 0: eventType = EventType.Normal; break;
			case 3: eventType = EventType.AlarmInput; break;
			case 4: eventType = EventType.MotionDetection; break;
			case 5: eventType = EventType.TamperingDetection; break;
			case 6: eventType = EventType.VideoLoss; break;
			}
		}
		else if(deviceType == 1)
		{
			switch(index)
			{
			case 1: eventType = EventType.Normal; break;
			case 2: eventType = EventType.Schedule; break;
			case 5: eventType = EventType.AlarmInput; break;
			case 6: eventType = EventType.MotionDetection; break;
			case 7: eventType = EventType.VideoLoss; break;
			case 10: eventType = EventType.Passing; break;
	        case 11: eventType = EventType.Entering; break;
	        case 12: eventType = EventType.Exiting; break;
	        case 13: eventType = EventType.Appearing; break;
	        case 14: eventType = EventType.Disappearing; break;
			case 15: eventType = EventType.TamperingDetection; break;
	        case 16: eventType = EventType.FaceDetection; break;
	        case 17: eventType = EventType.AudioDetection; break;
			}
		}
    	return eventType;
    }
    
    // Reverse of getEventType(int, int): unmapped types give 0 for device
    // type 0 and 1 for device type 1; other device types give 0.
    public static int getEventType(int deviceType, EventType type) {
		// Any type that a device's table maps converts back to itself: device 1 Passing gives 10,
		// and getEventType(1, 10) gives Passing. On device 0, Schedule or Passing give 0, which
		// reads back as Normal. For device type 0 or 1, a null type throws NullPointerException at
		// the switch.
		if(deviceType == 0)
		{
			switch(type)
			{
			case AlarmInput: return 3;
			case MotionDetection: return 4;
			case TamperingDetection: return 5;
			case VideoLoss: return 6;
			default: return 0;
			}
		}
		else if(deviceType == 1)
		{
			switch(type)
			{
			case AlarmInput: return 5;
			case MotionDetection: return 6;
			case TamperingDetection: return 15;
			case VideoLoss: return 7;
			case Schedule: return 2;
			case Passing: return 10;
			case Entering: return 11;
			case Exiting: return 12;
			case Appearing: return 13;
			case Disappearing: return 14;
			case FaceDetection: return 16;
			case AudioDetection: return 17;
			default: return 1;
			}
		}
    	return 0;
    }
    
    /**
     * Matches an enum constant name exactly, including case. "Passing" gives Passing, while
     * "passing" or any other unknown text makes valueOf throw, which is caught and returns Normal.
     * Null or empty input returns null, not Normal.
     */
    public static EventType getEventType(String eventType)
    {
    	if( !TextUtils.isEmpty(eventType))
    	{
	    	try
	    	{
	    		return EventType.valueOf(eventType);
	    	}
	    	catch (RuntimeException re)
	    	{
	    		return EventType.Normal;    		
	    	}
	    	catch (Exception e)
	    	{
	    		return EventType.Normal;    		    		
	    	}
    	}
    	else
    	{
    		return null;
    	}
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match createFromParcel. The calendars and enums go through Java
		// serialization, which stores an enum by its constant name.
		dest.writeInt(channel);
		dest.writeSerializable(startTime);
		dest.writeSerializable(endTime);
		dest.writeSerializable(eventType);
		dest.writeSerializable(startTimeType);
		dest.writeSerializable(endTimeType);
	}
}
