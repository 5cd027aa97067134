/*
 * Gives Java code read access to a native event record, with package-private setters for the same
 * fields. Every getter returns -1 and every setter does nothing when no record is attached. The
 * constants name the allowed values: event types 1 to 7, then 20, 21 and 99, and media types 0 to
 * 2.
 */
package com.samsung.priveria.ipolis.stream;

public class EventInfo {
	/**
	 * May be null, and every accessor checks for that first. The record passed in is stored by
	 * reference, so setters write to that same stEventInfo.
	 */
	private stEventInfo eventInfo; 
	
	// Event type (inClude open status, error, etc.)
	private static final int EVENT_TYPE = 0;
	// pause stream
	public static final int EVENT_TYPE_PAUSE 		= (EVENT_TYPE + 1);
	// play stream
	public static final int EVENT_TYPE_PLAY			= (EVENT_TYPE + 2);
	// receive first stream packet
	public static final int EVENT_TYPE_FIRST_PACKET		= (EVENT_TYPE + 3);
	// receive first video frame
	public static final int EVENT_TYPE_FIRST_FRAME		= (EVENT_TYPE + 4);
	// receive size function
	public static final int EVENT_TYPE_RECEIVE_SIZE		= (EVENT_TYPE + 5);
	// reset queue
	public static final int EVENT_TYPE_QUEUE_RESET		= (EVENT_TYPE + 6);
	// change codec
	public static final int EVENT_TYPE_CHANGE_CODEC		= (EVENT_TYPE + 7);	
	// open stream
	public static final int EVENT_TYPE_OPEN 		= 20;
	// close stream
	public static final int EVENT_TYPE_CLOSE		= 21;
	// error
	public static final int EVENT_TYPE_ERROR		= 99;
	
	// Media type (includes video, audio and channel)
	private static final int MEDIA_TYPE = 0;
	// Channel
	public static final int MEDIA_TYPE_CHANNEL = (MEDIA_TYPE + 0);
	// Video
	public static final int MEDIA_TYPE_VIDEO = (MEDIA_TYPE + 1);
	// Audio
	public static final int MEDIA_TYPE_AUDIO = (MEDIA_TYPE + 2);
	
	/**
	 * Starts with no record, so the getters return -1 until setEvent is called.
	 */
	EventInfo() {
		eventInfo = null;
	}
	EventInfo(stEventInfo event) {
		eventInfo = event;
	}
	
	/**
	 * Replaces the wrapped record; passing null makes every getter return -1 again.
	 */
	void setEvent(stEventInfo event) {
		eventInfo = event;
	}
	
	public int getStreamHandle() {
		if(eventInfo == null)
			return -1;
		return eventInfo.getHandle();
	}
	
	public int getMediaType() {
		if(eventInfo == null)
			return -1;
		return eventInfo.getMediaType();
	}
	
	public int getEventType() {
		if(eventInfo == null)
			return -1;
		return eventInfo.getEventType();
	}
	
	/**
	 * Returns the record's int detail field, not the stEventInfo itself.
	 */
	public int getEventInfo() {
		if(eventInfo == null)
			return -1;
		return eventInfo.getEventInfo();
	}
	
	public int getChannelID() {
		if(eventInfo == null)
			return -1;
		return eventInfo.getChannelID();
	}
	
	/**
	 * With no record attached the value is dropped without error, and the same holds for every
	 * setter below.
	 */
	void setChannelID(int n) {
		if(eventInfo == null)
			return ;
		eventInfo.setChannelID(n);
	}
	
	void setHandle(int n) {
		if(eventInfo == null)
			return ;
		eventInfo.setHandle(n);		
	}
	
	void setMediaType(int n) {
		if(eventInfo == null)
			return ;
		eventInfo.setMediaType(n);
	}
	void setEventType(int n) {
		if(eventInfo == null)
			return ;
		eventInfo.setEventType(n);
	}
	
	void setEventInfo(int n) {
		if(eventInfo == null)
			return ;
		eventInfo.setEventInfo(n);
	}
}
