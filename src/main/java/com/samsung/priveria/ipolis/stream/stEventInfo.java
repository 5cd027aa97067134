package com.samsung.priveria.ipolis.stream;

/**
 * This wraps a native event struct and uses the same ownership rules as stAudioInfo. Only wrappers
 * built by the public constructor free their struct.
 */
class stEventInfo {
	private long swigCPtr;
	protected boolean swigCMemOwn;
	
	protected stEventInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(stEventInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	@Override
	protected void finalize() {
		delete();
	}
	
	/**
	 * This is public, so callers can free an owned struct early. Freeing happens at most once,
	 * because ownership is cleared first. Later accessor calls pass a 0 address.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			nbstreamJNI.delete_stEventInfo(swigCPtr);
		}
		swigCPtr = 0;
	}

	/**
	 * class for collect info when system get response Event form server
	 * @param recChannelID : media stream and log channel
	 * @param handle : Handle from server
	 * @param mediatype : video, audio indicate
	 * @param eventtype : event type.
	 * @param eventinfo : event info
	 */
	public stEventInfo(int recChannelID, int handle, int mediatype, int eventtype, int eventinfo) {
		// The wrapper owns this newly allocated struct and frees it on delete or finalization.
		this(nbstreamJNI.new_stEventInfo(recChannelID, handle, mediatype, eventtype, eventinfo), true);
	}

	/**
	 * return media stream and log channel
	 */	
	public int getChannelID() {
		return nbstreamJNI.stEventInfo_getChannelID(swigCPtr, this);
	}
	
	/**
	 * return stream handle info
	 */		
	public int getHandle() {
		return nbstreamJNI.stEventInfo_getHandle(swigCPtr, this);
	}
	
	/**
	 * return mediatype
	 */		
	public int getMediaType() {
		return nbstreamJNI.stEventInfo_getMediaType(swigCPtr, this);
	}

	/**
	 * return event type
	 */		
	public int getEventType() {
		return nbstreamJNI.stEventInfo_getEventType(swigCPtr, this);
	}

	/**
	 * return event info
	 */		
	public int getEventInfo() {
		return nbstreamJNI.stEventInfo_getEventInfo(swigCPtr, this);
	}	
	
	/**
	 * The setters write straight into the native struct. On a callback wrapper, that struct
	 * belongs to the native side, which sees the change.
	 */
	protected void setChannelID(int id) {
		nbstreamJNI.stEventInfo_setChannelID(swigCPtr, this, id);
	}	
	
	protected void setHandle(int Handle) {
		nbstreamJNI.stEventInfo_setHandle(swigCPtr, this, Handle);
	}	
	
	protected void setMediaType(int mediatype) {
		nbstreamJNI.stEventInfo_setMediaType(swigCPtr, this, mediatype);
	}	
	
	protected void setEventType(int eventtype) {
		nbstreamJNI.stEventInfo_setEventType(swigCPtr, this, eventtype);
	}	
	
	protected void setEventInfo(int eventinfo) {
		nbstreamJNI.stEventInfo_setEventInfo(swigCPtr, this, eventinfo);
	}	
}
