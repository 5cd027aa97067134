package com.samsung.priveria.ipolis.stream;

import android.util.Log;

import com.util.LogUtil;

import java.util.Hashtable;

/**
 * Dealing with stream data. 
 */
class StreamHandleManager {
	private static final String TAG = "iPOLiS_SDK";
	
	/**
	 * Handles returned by getHandleValue always lie in 1000000001..2000000001, which is below
	 * Integer.MAX_VALUE.
	 */
	private final int BASE_HANDLE_VALUE = 1000000000;
	private int mCurrentHandle = BASE_HANDLE_VALUE;		// stream handle value
	private boolean mIsOpend[] = null;					// opened stream status		
	private Object mUserContext[] = null;				// each channel's User Context value.
	private int streamCount = 0;						// connection stream count.
	private Hashtable<Integer, Integer> mStreamHandleTable = null;// stream table
	private Hashtable<Integer, Integer> mStatusTable = null;
	private boolean mIsPlayback[] = null;
	private boolean mIsDestory = false;
	
	
	/**
	 * Constructor.
	 */
	StreamHandleManager() {
		
	}
	
	/**
	 * This must run before setData or any other lookup, because every array and table starts out
	 * null. It also clears the destroyed flag, so the manager can be used again after destroy.
	 */
	public void initialize(int nMaxStream){
		streamCount = nMaxStream;
		mIsOpend = new boolean[nMaxStream];
		mIsPlayback = new boolean[nMaxStream];
		mUserContext = new Object[nMaxStream];

		mStreamHandleTable = new Hashtable<Integer, Integer>();
		mStatusTable = new Hashtable<Integer, Integer>(); 
		mIsDestory = false;
	}
	
	public int getStreamCount() {
		return streamCount;
	}
	
	/**
	 * Set Stream handle, channel, playback flag and User Context value.
	 * @param handle Stream handle
	 * @param channel the Media Stream Channel
	 * @param isPlayback Playback : true, Live : false
	 * @param userCtx User Context value.
	 */	
	public void setData(int handle, int channel, boolean isPlayback, Object userCtx){
		try {
			mStreamHandleTable.put(handle, channel);
			mStatusTable.put(handle, 0);
			// The channel must be in [0, nMaxStream). Both tables are written before the arrays
			// are indexed, so an out-of-range channel still leaves the handle mapped.
			mUserContext[channel] = userCtx;
			mIsPlayback[channel] = isPlayback;
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.d(TAG, "[StreamHandleManager] open data error");
		}
	}
	
	// open fail handle
	public void openFailHandle(int handle) {
		// After destroy the arrays and tables are null, so these methods return early instead of
		// failing.
		if(mIsDestory) {
			return;
		}
		try {
			// For an unknown handle, get returns null and unboxing it throws NullPointerException.
			// That exception is caught as a RuntimeException.
			int nChannel = mStreamHandleTable.get(handle);
			mStatusTable.put(handle, 0);
			mIsOpend[nChannel] = false;
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.d(TAG, "[StreamHandleManager] Stream is Not open or closed : " + handle);
		}
	}
	
	/**
	 * Remove Stream handle.
	 * @param handle Stream handle
	 */
	public void removeData(int handle){
		if(mIsDestory) {
			return;
		}
		try {
			int nChannel = mStreamHandleTable.get(handle);
			mIsOpend[nChannel] = false;
			mStreamHandleTable.remove(handle);
			mStatusTable.remove(handle);
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.d(TAG, "[StreamHandleManager] Stream is Not open or closed : " + handle);
		}
	}

	// stream creation state values of the channel setting
	public void setStatus(int handle, int status){
		if(mStatusTable == null)
			return;
		
		mStatusTable.put(handle, status);
	}
	
	// create stream status of the channel
	public int getStatus(int handle){		
		try {
			// Returns 0 for an unknown handle or after destroy. This is the same value setData
			// stores for a fresh handle, so the two cases cannot be told apart.
			return mStatusTable.get(handle);
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.d(TAG, "[StreamHandleManager] Stream is Not open or closed : " + handle);
		}
		return 0;
	}
	
	/**
	 * Set the connection status of the channels.
	 * @param channel the Media Stream Channel
	 * @param isOpened Connect : true , Disconnect : false.
	 */
	public void setOpened(int channel, boolean isOpened) {
		if(mIsDestory) {
			return;
		}
		try {
			mIsOpend[channel] = isOpened;
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.d(TAG, "[StreamHandleManager] Stream is Not open or closed");
		}
	}
	
	/**
	 * Gets the connection status of the channels.
	 * @param channel the Media Stream Channel
	 * @return Connect : true , Disconnect : false.
	 */	
	public boolean isOpened(int channel) {
		try {
			return mIsOpend[channel];
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			e.getStackTrace();
		}
		return false;
	}
	
	/**
	 * Gets the channel value corresponding to the stream handle.
	 * @param handle Stream handle
	 * @return the Media Stream Channel
	 */	
	public int getChannel(int handle) {
		try {
			// Returns -1 for an unknown handle. getUserCtx and isPlayback then index with -1,
			// catch the exception, and return null or false.
			return mStreamHandleTable.get(handle);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * Gets the User Context value corresponding to the stream handle.
	 * @param handle Stream handle
	 * @return User Context value
	 */	
	public Object getUserCtx(int handle) {
		try {
			int nChannel = getChannel(handle);			
			return mUserContext[nChannel];
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Obtain the information corresponding playback stream packet.
	 * @param handle Stream handle
	 * @return Playback : true, Live : false
	 */	
	public boolean isPlayback(int handle) {
		try {
			int nChannel = getChannel(handle);	
			return mIsPlayback[nChannel];
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
		}
		return false;
	}
	

	/**
	 * clear context data.
	 */
	public void destroy() {
		// The flag is set first, so guarded methods stop before they touch the arrays that are
		// nulled next. Unguarded getters rely on their catch blocks instead.
		mIsDestory = true;
		mIsOpend = null;
		mUserContext = null;

		if(mStreamHandleTable != null) {
			mStreamHandleTable.clear();
			mStreamHandleTable = null;
		}
		streamCount = 0;
		mIsPlayback = null;
		
		if(mStatusTable != null) {
			mStatusTable.clear();
			mStatusTable = null;
		}
	}
	
	/**
	 * Gets the the number of channels can create.   
	 * @return Available channel count.
	 */	
	public synchronized int getAvailableStream(){
		int iCount = 0;
		// This has no destroyed check. After destroy, streamCount is 0, so the loop never reads
		// the null mIsOpend.
		for(int i=0; i<streamCount; i++){
			if(!mIsOpend[i])
				iCount++;
		}
		return iCount;
	}

	/**
	 * Increases the handle value per a stream create.
	 */
	public synchronized int getHandleValue(){
		// The counter wraps once it passes 2000000000. After 2000000001 is returned, the next
		// value is 1000000001.
		if(mCurrentHandle > BASE_HANDLE_VALUE*2){
			mCurrentHandle = BASE_HANDLE_VALUE;
		}
		return ++mCurrentHandle;
	}
}
