package com.samsung.priveria.ipolis.stream;

import android.util.Log;

public class VideoInfo {
	private static final String TAG = "iPOLiS_SDK";

	/**
	 * This holds the struct passed to the latest setVideo call, and replaces it on every frame.
	 */
	private stVideoInfo videoInfo = null;		// C++ reference values. 
	private byte[] videoData = null;			// video frame data
	private int videoSize = 0;			
	
	VideoInfo() {
	}

	void setVideo(stVideoInfo info) {
		this.videoInfo = info;
	}

	/**
	 * @return Video packet size.
	 */
	public int getSize() {
		// -1 means no frame has been set yet.
		if (videoInfo == null) {
			return -1;
		}
		return videoInfo.getSize();
	}
	
	/**
	 * @return stream handle.
	 */
	public int getStreamHandle() {
		if (videoInfo == null) {
			return -1;
		}
		return videoInfo.getHandle();
	}

	/**
	 * @return Video packet pixel width.
	 */
	public int getWidth() {
		if (videoInfo == null) {
			return -1;
		}
		return videoInfo.getWidth();
	}

	/**
	 * @return Video packet pixel height.
	 */
	public int getHeight() {
		if (videoInfo == null) {
			return -1;
		}
		return videoInfo.getHeight();
	}

	/**
	 * @return current time-stamp.
	 */
	public double getTimeStamp() {
		if (videoInfo == null) {
			return -1;
		}
		return videoInfo.getTimeStamp();
	}

	/**
	 * @return Video packet data.
	 */
	public byte[] getData() {
		try {
			if (videoInfo == null) {
				return null;
			}
			// Allocate memory of the size of a video packet.
			if (videoSize != videoInfo.getSize() ) {
				videoSize = 0;
				videoData = null;
				videoData = new byte[videoInfo.getSize()];
				videoSize = videoInfo.getSize();
				String log = String.format("[VideoInfo] Video Size[%d] : %d x %d", videoInfo.getHandle(), videoInfo.getWidth(), videoInfo.getHeight());
				Log.i(TAG, log);
			}
			// Assign the video packet data reference value.
			videoInfo.getVideo(videoData, videoSize);
			
		} catch (Error e) {
			Log.e(TAG, "[VideoInfo] getData Exception");
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return videoData;
	}
}
