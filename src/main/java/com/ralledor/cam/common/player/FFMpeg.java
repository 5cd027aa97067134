package com.ralledor.cam.common.player;

import android.graphics.Bitmap;

/**
 * This class provides methods which can be used to play an rtsp stream based on FFMpeg
 *
 */
public class FFMpeg {
	static {
		// Loads the native player library once, when the class is first initialized. If loading
		// fails, class initialization fails and none of the native methods below can be called.
		System.loadLibrary("rtspplayer");
	}
	
	/**
	 * Packet kind codes. They are all zero or positive, so they never collide with the negative
	 * error codes below.
	 */
	public static final int AudioPacket = 2;
	public static final int VideoPacket = 1;
	public static final int UnknownPacket = 0;
	
	/**
	 * Error codes are negative. Compare against the named constants rather than by order: the
	 * audio-stream code (-5) sits between the video-stream code (-4) and the video-codec code
	 * (-6).
	 */
	public static final int Error_General = -1;
	public static final int Error_Can_Not_Open_File = -2;
	/**
	 * 	failed to get stream info.
	 */
	public static final int Error_Can_Not_Find_StreamInfo = -3;
	/**
	 * failed to get video stream.
	 */
	public static final int Error_Can_Not_Find_VidoeStream = -4;
	/**
	 * failed to open the video codec.
	 */
	public static final int Error_Can_Not_Open_VideoCodec = -6;
	/**
	 * failed to get audio stream.
	 */
	public static final int Error_Can_Not_Find_AudioStream = -5;
	/**
	 * failed to open the audio codec.
	 */
	public static final int Error_Can_Not_Open_AudioCodec = -7;
	public static final int Error_Can_Not_Read_Frame_isEOF = -8;
	
	/**
	 * Open an rtsp session.
	 * @param filePath: 	rtsp url with username/password (ex. rtsp://id:pw@xxx.xxx.xxx.xxx:port)
	 * @return: 			file handle.
	 */
	public static native int openFile(String filePath);

	/**
	 *  @param FileHandle: 	file handle
	 *  @return: 			stream information
	 */
	public static native String getStreamInformation(int FileHandle);
	
	/**
	 * close an rtsp session.
	 * @param FileHandle: 	file handle
	 */
	public static native void closeHandle(int FileHandle);
		
	public static native String getVersion();
	public static native String getDebugString();

	public static native int getDuration(int FileHandle);
	public static native int getPosition(int FileHandle);
	public static native int getVideoWidth(int FileHandle);
	public static native int getVideoHeight(int FileHandle);

	public static native int getSampleRate(int FileHandle);
	public static native int getChannels(int FileHandle);

	/**
	 * These take the handle returned by openFile. Every handle-based method here expects a handle
	 * from that call that has not yet been passed to closeHandle.
	 */
	public static native void start(int FileHandle);
	public static native void stop(int FileHandle);
	/**
	 * seek backward by time.
	 * @param FileHandle: 	file handle
	 * @param timeMs: 		time in milliseconds.
	 * @return: 			successful => true  failed => false
	 */
	public static native boolean rewindByTime(int FileHandle, int timeMs);
	/**
	 * seek forward by time.
	 * @param FileHandle:	file handle
	 * @param timeMs:		time in milliseconds.
	 * @return:				successful => true  failed => false
	 */
	public static native boolean forwardByTime(int FileHandle, int timeMs);
	/**	seek by time.
	 *  @param FileHandle:	file handle
	 *  @param timeMs:		time in milliseconds.
	 *  @return:			successful => true  failed => false
	 */
	public static native boolean seekByTime(int FileHandle, int timeMs);
	
	
	/**
	 * This method is used to read frame from FFMpeg to buffer.
	 * @param FileHandle: 	file handle
	 * @param FrameType:	frame type.
	 * @return:				read result.
	 */
	public static native int readFrameToBuffer(int FileHandle, int FrameType);
		
	/**	
	 * @param FileHandle:	file handle
	 * @return:				audio data.
	 */
	public static native byte[] getAudioData(int FileHandle);
	
	/**
	 * @param FileHandle:	file handle
	 * @param Buffer:		bitmap which receives the video frame.
	 * @return:				result status.
	 */
	public static native int getVideoData(int FileHandle, Bitmap Buffer);
	
	public static native int getAudioPacketCount(int FileHandle);
	public static native int getVideoPacketCount(int FileHandle);
}
