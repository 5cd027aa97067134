/*
 * Receives video and event callbacks from the native stream layer and hands each one to a
 * MediaStream.OnMediaListener, together with the user context that StreamHandleManager holds for
 * the callback's stream handle. initialize must run before any callback, because it allocates
 * reusable VideoInfo and EventInfo holders: two per channel for video and a ring of five for
 * events. Each callback refills one of these holders in place instead of allocating a new one.
 * Audio callbacks are ignored.
 */
package com.samsung.priveria.ipolis.stream;

import android.util.Log;

import com.util.LogUtil;

/**
 * The listener MediaStream Event and VideoInfo. 
 */
class MediaStreamCallback extends CNBCallback {
	private static final String TAG = "iPOLiS_SDK";
	/**
	 * Number of VideoInfo slots per channel, so channel c owns slots 2c and 2c+1.
	 */
	private static final int CHANNEL_MEDIA = 2;
	
	private static final int EVENT_CNT = 5;
	private static final int RESET_CNT = 10;

	// event callback listener and stream handle manager.
	private MediaStream.OnMediaListener mListener = null;
	private StreamHandleManager mHandleManager = null;
	// video, audio, event
	private VideoInfo arrVideo[] = null;
	private EventInfo arrEvent[] = null;
	private int arrVideoIndex[] = null;
	private int arrAudioIndex[] = null;
	private int indexEvent = 0;
	private int resetCallCnt = 0;


	/**
	 * Constructor.
	 */
	MediaStreamCallback(MediaStream.OnMediaListener listener, StreamHandleManager handleManager) {
		mListener = listener;
		mHandleManager = handleManager;
	}
	
	// Allocate memory for the video, audio, and event reference values.
	public void initialize(int nMaxStream) {
		// With nMaxStream 3 this makes six video slots, and the loop below sets the start indexes
		// to 0, 2 and 4.
		int videoCount = nMaxStream * CHANNEL_MEDIA;
		arrVideo = new VideoInfo[videoCount];
		arrEvent = new EventInfo[EVENT_CNT];
		arrVideoIndex = new int[nMaxStream];
		arrAudioIndex = new int[nMaxStream];
				
		// Assign a reference value.
		for(int i=0; i < videoCount; i++) {
			arrVideo[i] = new VideoInfo();
		}
		for(int i=0; i < EVENT_CNT; i++) {
			arrEvent[i] = new EventInfo();
		}
		int i = 0;
		while (i < nMaxStream) {
			int index = i * CHANNEL_MEDIA;
			arrVideoIndex[i] = index;
			arrAudioIndex[i] = index;
			i++;
		}
		
		// Both counters start at -1 so that their first increment lands on 0.
		indexEvent = -1;
		resetCallCnt = -1;
	}
	
	@Override
	public void callbackVideo(stVideoInfo videoInfo) {
		try {
			if(videoInfo != null) {
				if( videoInfo.getSize() == 0) {
					return;
				}
				int nChID = videoInfo.getChannelID();
				// Channel 1 owns slots 2 and 3. An ID at or above nMaxStream makes the array
				// lookups throw, and the catch below logs the error and drops the frame.
				int nStartInx = nChID * CHANNEL_MEDIA;
				int maxArrInx = nStartInx + 1;
				Log.i(TAG, "[MediaStreamCallback] chID=" + nChID + ", arrInx=" + arrVideoIndex[nChID] + ", maxArrInx=" + maxArrInx);
				arrVideo[arrVideoIndex[nChID]].setVideo(videoInfo);
				mListener.onVideo(arrVideo[arrVideoIndex[nChID]], mHandleManager.getUserCtx(videoInfo.getHandle()));
				
				// Alternate between the two slots reserved for this channel.
				arrVideoIndex[nChID] ++;
				// Slot 3 wraps back to 2, so the holder just given to the listener is refilled by
				// the frame after next, not by the next one.
				if(arrVideoIndex[nChID] > maxArrInx) {
					arrVideoIndex[nChID] = nStartInx;
				}
			}
			
		} catch(RuntimeException e) {			
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	@Override
	public void callbackAudio(stAudioInfo audioInfo) {
	}

	@Override
	public void callbackEvent(stEventInfo eventInfo) {
		try {
			indexEvent ++;
			// The sixth event reuses slot 0 and overwrites the holder handed out five events
			// earlier.
			if(indexEvent >= EVENT_CNT)
				indexEvent = 0;
			arrEvent[indexEvent].setEvent(eventInfo);
			mListener.onEvent(arrEvent[indexEvent], mHandleManager.getUserCtx(eventInfo.getHandle()));
			
			// Request a garbage collection after every RESET_CNT events of type 5.
			if(arrEvent[indexEvent].getEventType() == EventInfo.EVENT_TYPE_RECEIVE_SIZE) {
				resetCallCnt ++;
				// Because the counter starts at -1, the first collection follows the eleventh such
				// event, and each later one follows ten more.
				if(resetCallCnt >= RESET_CNT) {
					resetCallCnt = 0;
					System.gc();
				}
			}
			
		} catch(RuntimeException e) {			
			LogUtil.errorLogInfo("", "", e);
			
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
}
