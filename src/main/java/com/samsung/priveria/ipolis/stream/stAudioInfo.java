package com.samsung.priveria.ipolis.stream;

/**
 * Information server adapts to the returned structure data.
 */
class stAudioInfo {
	/**
	 * This is the native struct address. It is set to 0 after delete, and accessors then pass 0 to
	 * native code.
	 */
	private long swigCPtr;
	protected boolean swigCMemOwn;
	
	/**
	 * cMemoryOwn decides whether delete frees the native struct. Wrappers created for callbacks
	 * pass false, and the allocating constructor passes true.
	 */
	protected stAudioInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(stAudioInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
		delete();
	}
	
	/**
	 * This is synchronized, and it clears ownership before freeing. As a result, an explicit
	 * delete followed by the finalizer frees the struct at most once.
	 */
	protected synchronized void delete() {
		if (swigCPtr != 0 && swigCMemOwn) {
			swigCMemOwn = false;
			nbstreamJNI.delete_stAudioInfo(swigCPtr);
		}
		swigCPtr = 0;
	}

	protected stAudioInfo(int handle, int recChannelID, int size, int rate, int channel, double timeStamp, int fmt) {
		// The wrapper owns the struct it allocates here, so garbage collection of the wrapper
		// frees it.
		this(nbstreamJNI.new_stAudioInfo(handle, recChannelID, size, rate, channel, timeStamp, fmt), true);
	}

	/**
	 * size of audio data
	 */	
	public int getSize() {
		return nbstreamJNI.stAudioInfo_getSize(swigCPtr, this);
	}

	/**
	 * channel id of audio data
	 */	
	public int getChannelID() {
		return nbstreamJNI.stAudioInfo_getChannelID(swigCPtr, this);
	}

	/**
	 * handle of audio data
	 */		
	public int getHandle() {
		return nbstreamJNI.stAudioInfo_getHandle(swigCPtr, this);
	}
	
	/**
	 * sample rate of audio data
	 */			
	public int getRate() {
		return nbstreamJNI.stAudioInfo_getRate(swigCPtr, this);
	}

	/**
	 * channel of audio data
	 */		
	public int getChannels() {
		return nbstreamJNI.stAudioInfo_getChannels(swigCPtr, this);
	}

	/**
	 * time stamp of Audio data
	 */		
	public double getTimeStamp() {
		return nbstreamJNI.stAudioInfo_getTimeStamp(swigCPtr, this);
	}

	/**
	 * audio codec
	 */			
	public int getFmt() {
		return nbstreamJNI.stAudioInfo_getFmt(swigCPtr, this);
	}

	/**
	 * get audio data
	 */			
	public int getAudio(byte[] out_buff, int size) {
		return nbstreamJNI.stAudioInfo_getAudio(swigCPtr, this, out_buff, size);
	}

	private String getDataPtr() {
		return nbstreamJNI.stAudioInfo_getDataPtr(swigCPtr, this);
	}
}
