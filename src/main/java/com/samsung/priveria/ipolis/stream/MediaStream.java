package com.samsung.priveria.ipolis.stream;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.priveria.ipolis.config.CommonConfig;
import com.samsung.priveria.ipolis.config.RtspConnectionConfig;
import com.samsung.priveria.ipolis.config.StreamConfig;
import com.samsung.priveria.ipolis.control.Redirection;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * This class is network connection and media data receiving between the iPOLiS mobile apps and the iPOLiS server.
 * <br>
 * <br>This class provides {@link #setNeon(boolean)}, {@link #initialize(int)}, {@link #destroy()},
 * {@link #open(int, RtspConnectionConfig, Object, StreamConfig)}, {@link #close(int)}, {@link #play(int)},
 * {@link #pause(int)}, etc.
 */
public final class MediaStream {
    private static final String TAG = "iPOLiS_SDK";
    /**
     * Sentinel for an unset port or profile number. TRUE and FALSE are the int flags the native
     * open expects.
     */
    private static final int NULL = -1;
    private static final int FALSE = 0;
    private static final int TRUE = 1;
    /** Constant indicating the state of the stream process is NOT_OPEN */
    public static final int STREAM_STATUS_NOT_OPEN = 0;
    /** Constant indicating the state of the stream process is OPEN */
    public static final int STREAM_STATUS_OPEN = 1;
    /** Constant indicating the state of the stream process is OPENNING */
    public static final int STREAM_STATUS_OPENNING = 2;
    /** Constant indicating the state of the stream process is CLOSING */
    public static final int STREAM_STATUS_CLOSING = 3;
    /** Constant indicating the state of the stream process is PLAY */
    public static final int STREAM_STATUS_PLAY = 4;
    /** Constant indicating the state of the stream process is PAUSE */
    public static final int STREAM_STATUS_PAUSE = 5;
    private static final int CALLBACK_TYPE_VIDEO = 0;
    private static final int CALLBACK_TYPE_AUDIO = 1;
    private static final int CALLBACK_TYPE_EVENT = 2;
    private static final int SESSION_HANDLER = 2000;
    private Redirection mRedirection = null;
    private CNBStream mCNBStream;
    private CNBCallback mStreamCallback;
    private OnMediaListener mListener;
    private StreamHandleManager mStreamHandleManager;

    private static boolean isNeon = false;

    /**
     * To change native library in use.
     *
     * @param use_neon_simd Selects native library for ARM NEON use.
     */
    @Deprecated
    public static void setNeon(boolean use_neon_simd) {
        isNeon = use_neon_simd;
    }

    /**
     * After calling this method, this class is available.
     *
     * @param maxChannel Max number of stream.
     */
    public void initialize(int maxChannel) {
        // Callback and handle manager are sized before the native stream is created. Exceptions
        // are only logged, so a failed initialize can leave the native stream null, and close()
        // checks for that.
        try {
            ((MediaStreamCallback)mStreamCallback).initialize(maxChannel);
            mStreamHandleManager.initialize(maxChannel);
            mCNBStream = new CNBStream(maxChannel);
            mCNBStream.init();
            mCNBStream.setLogLevel(CommonConfig.getLogLevel());
            // Video, audio and event callbacks all share one callback object.
            mCNBStream.setCallback(CALLBACK_TYPE_VIDEO, mStreamCallback);
            mCNBStream.setCallback(CALLBACK_TYPE_AUDIO, mStreamCallback);
            mCNBStream.setCallback(CALLBACK_TYPE_EVENT, mStreamCallback);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * After this method is called, the stream becomes unavailable.
     */
    public void destroy() {
        try {
            mStreamHandleManager.destroy();
            if (mCNBStream != null) {
                mCNBStream.destroy();
            }
            // After destroy, close() finds no native stream, logs and returns.
            mCNBStream = null;
            System.gc();
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Listener interface for the MediaStream
     */
    public interface OnMediaListener {
        /**
         * Called when received video arrives.
         * @param videoInfo has video data.
         * @param userCtx
         */
        void onVideo(VideoInfo videoInfo, Object userCtx);
        /**
         * Called when an event arrives.
         * @param eventInfo has event data.
         * @param userCtx
         */
        void onEvent(EventInfo eventInfo, Object userCtx);
    }

    /**
     * Instantiates MediaStream.
     *
     * @param listener The implemented instances of MediaStream Listener interface.
     */
    public MediaStream(OnMediaListener listener) {
        // Loads the native library before any native object can be created.
        callNativeLibrary();
        mStreamHandleManager = new StreamHandleManager();
        mStreamCallback = new MediaStreamCallback(listener, mStreamHandleManager);
        mListener = listener;
        mRedirection = new Redirection();
    }

    /**
     * Sets the model type of the device in specific stream.
     * @param handle To identify the stream which is connecting
     * @param modelType
     */
    public void setModelType(int handle, int modelType) {
        try {
            int channel = mStreamHandleManager.getChannel(handle);
            mCNBStream.setModelType(channel, modelType);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * @param channel Channel number of the camera
     * @param rtspConfig The instance of RtspConnectionConfig
     * @param userCtx Anything you can use in another process return to handler
     * @param streamConfig The instance of StreamConfig
     * @return Stream handle
     */
    public int open(final int channel, final RtspConnectionConfig rtspConfig,
            final Object userCtx, final StreamConfig streamConfig) {
        // Handle and channel are reserved on the caller's thread, so the handle can be returned at
        // once and close() can find it while the connection is still being made.
        final int streamHandle = mStreamHandleManager.getHandleValue();
        // Returns -1 when every channel is taken. That value is stored for the handle as it is.
        final int availableChannel = getAvailableChannel();
        final boolean isPlayback = streamConfig.isPlaybackMode();
        mStreamHandleManager.setData(streamHandle, availableChannel, isPlayback, userCtx);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String rtspUrl = getRtspUrl(channel, rtspConfig, streamConfig);
                    int isAudioOn = streamConfig.isAudioEnable() ? TRUE : FALSE;
                    int isVideoPlayOn = streamConfig.isAutoPlay() ? TRUE : FALSE;
                    // The I-frame flag passed to the native open follows playback mode, not
                    // rtspConfig.isIframeOnly(), which only affects the URL.
                    int isIframe = isPlayback ? TRUE : FALSE;
                    int transportMode = rtspConfig.getTransportType();
                    String startTime = getStringTime(streamConfig.getStartTime(), streamConfig.isDstOverlap());
                    String seekTime = getStringTime(streamConfig.getSeekTime(), streamConfig.isDstOverlap());
                    String endTime = getStringTime(streamConfig.getEndTime(), streamConfig.isDstOverlap());
                    int indexOverlap = streamConfig.getOverlapIndex();
                    int speed = streamConfig.getSpeed();
                    int result;

                    // A close() issued while the open is still pending sets CLOSING, so the native
                    // open is skipped and -100090 is reported as the open result.
                    if (getStreamStatus(streamHandle) != STREAM_STATUS_CLOSING) {
                        int ch = mStreamHandleManager.getChannel(streamHandle);
                        mCNBStream.setModelType(ch, rtspConfig.getModelType());
                        result = mCNBStream.open(availableChannel, rtspUrl, streamHandle,
                                isAudioOn, isVideoPlayOn, isIframe, transportMode,
                                startTime, seekTime, endTime, indexOverlap, speed);
                    } else {
                        result = -100090;
                    }

                    if (result == 0) {
                        mStreamHandleManager.setStatus(streamHandle, STREAM_STATUS_OPEN);
                    } else {
                        // On failure the reserved handle state is undone here, and the handler
                        // removes the handle data once the result is delivered.
                        mStreamHandleManager.openFailHandle(streamHandle);
                    }
                    sendMessage(HANDLER_OPEN_RESULT, streamHandle, result, null);
                } catch (RuntimeException e) {
                    mStreamHandleManager.openFailHandle(streamHandle);
                    sendMessage(HANDLER_OPEN_RESULT, streamHandle, -1000000, null);
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    // Only checked exceptions report the generic -1000000 result, after the
                    // reserved handle is undone.
                    mStreamHandleManager.openFailHandle(streamHandle);
                    sendMessage(HANDLER_OPEN_RESULT, streamHandle, -1000000, null);
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
        mStreamHandleManager.setStatus(streamHandle, STREAM_STATUS_OPENNING);
        thread.start();
        return streamHandle;
    }

    /**
     * To finish the connection with the stream
     * @param handle To identify the stream which is connecting
     */
    public void close(final int handle) {
        if (mCNBStream == null) {
            Log.e(TAG, "MediaStream is Not Initialize!!");
            return;
        }
        // The earlier status is captured before CLOSING is set, so a failed close can restore it.
        // Setting CLOSING first is also what stops a pending open thread.
        final int prevStatus = getStreamStatus(handle);
        mStreamHandleManager.setStatus(handle, STREAM_STATUS_CLOSING);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final int channel = mStreamHandleManager.getChannel(handle);
                    int result = -100013;
                    // A handle that was never opened skips the native close and reports -100013,
                    // and its earlier status is put back.
                    if (prevStatus != STREAM_STATUS_NOT_OPEN) {
                        result = mCNBStream.close(channel);
                    }

                    if (result == 0) {
                        mStreamHandleManager.setStatus(handle, STREAM_STATUS_NOT_OPEN);
                        // Frees the channel so getAvailableChannel() can hand it out again. The
                        // handle data itself is removed only when the handler delivers the close
                        // result.
                        mStreamHandleManager.setOpened(channel, false);
                    } else {
                        mStreamHandleManager.setStatus(handle, prevStatus);
                    }

                    sendMessage(HANDLER_CLOSE_RESULT, handle, result, null);
                } catch (RuntimeException e) {
                    mStreamHandleManager.setStatus(handle, prevStatus);
                    sendMessage(HANDLER_CLOSE_RESULT, handle, -1000000, null);
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    mStreamHandleManager.setStatus(handle, prevStatus);
                    sendMessage(HANDLER_CLOSE_RESULT, handle, -1000000, null);
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param handle To identify the stream which is connecting
     */
    public void play(final int handle) {
        // Each play call runs on its own new thread, so two quick calls can reach the native
        // stream in either order.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(channel);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param handle To identify the stream which is connecting
     * @param timestamp Start time
     */
    public void play(final int handle, final double timestamp) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(channel, timestamp);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param handle To identify the stream which is connecting
     * @param timestamp Start time
     * @param speed Playing rate
     */
    public void play(final int handle, final double timestamp, final int speed) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(channel, timestamp, speed);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param handle To identify the stream which is connecting
     * @param timestamp Start time
     * @param isDstOverlap
     */
    public void play(final int handle, final GregorianCalendar timestamp, boolean isDstOverlap) {
        // The time string is built on the caller's thread before the worker starts.
        final String time = getStringTime(timestamp, isDstOverlap);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(channel, time);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param handle To identify the stream which is connecting
     * @param timestamp Start time
     * @param isDstOverlap
     * @param speed Playing rate
     */
    public void play(final int handle, final GregorianCalendar timestamp, boolean isDstOverlap, final int speed) {
        final String time = getStringTime(timestamp, isDstOverlap);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(channel, time, speed);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Plays a stream that is connecting.
     * @param url RTSP Url
     * @param handle To identify the stream which is connecting
     * @param timestamp Start time
     * @param speed Playing rate
     */
    public void play(final String url, final int handle, final double timestamp, final int speed) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.play(url, channel, timestamp, speed);

                    setPlayResult(handle, result);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PLAY_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Pauses a stream that is connecting.
     * @param handle To identify the stream which is connecting
     */
    public void pause(final int handle) {
        // Pause applies only to playback streams. A live stream gets -100030 as a pause event
        // without touching the native stream.
        boolean isPlayback = mStreamHandleManager.isPlayback(handle);

        if (!isPlayback) {
            sendMessage(HANDLER_PAUSE_RESULT, handle, -100030, null);
            return;
        }

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    int channel = mStreamHandleManager.getChannel(handle);
                    int result = mCNBStream.pause(channel);

                    // A nonzero result from the native pause leaves the status unchanged and sends
                    // no event.
                    if (result == 0) {
                        mStreamHandleManager.setStatus(handle, STREAM_STATUS_PAUSE);
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendMessage(HANDLER_PAUSE_RESULT, handle, -1000000, null);
                }
            }
        });
        thread.start();
    }

    /**
     * Controls how large a buffer queue channel has and how long a queue it has.
     * @param handle To identify the stream which is connecting
     * @param bufferSize Buffer size to request.
     * @param bufferCount Buffer count to request.
     */
    public void setMaxBuffer(int handle, int bufferSize, int bufferCount) {
        try {
            int channel = mStreamHandleManager.getChannel(handle);
            mCNBStream.setMaxBufferSize(channel, bufferSize, bufferCount);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Sets the display size to scale the image resolution.
     * @param handle To identify the stream which is connecting
     * @param width Display width
     * @param height Display height
     */
    public void setDisplaySize(int handle, int width, int height) {
        try {
            int channel = mStreamHandleManager.getChannel(handle);
            mCNBStream.setDisplaySize(channel, width, height);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Gets the frame rate (Frames Per Second) for the Video Stream of a channel.
     * @param handle To identify the stream which is connecting
     * @return The frame rate (Frames Per Second) for the Video Stream of a channel, or -1 on failure.
     * @see #setDisplaySize
     */
    public int getVideoFrameRate(int handle) {
        try {
            int channel = mStreamHandleManager.getChannel(handle);
            return mCNBStream.getVideoFrameRate(channel);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return -1;
    }

    /**
     * Gets the status message from the native stream.
     * @param handle Value passed to the native stream
     * @return status message, or an empty string on failure
     */
    public String getStatusMessage(int handle) {
        try {
            return mCNBStream.getStatusMessage(handle);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * To know which connecting process is going on.
     * @param handle To identify the stream which is connecting
     * @return Stream process status
     */
    public int getStreamStatus(int handle) {
        return mStreamHandleManager.getStatus(handle);
    }

    /**
     * Gets the number of streams that are able to connect.
     * @return available stream count
     */
    public synchronized int getAvailableStream() {
        return mStreamHandleManager.getAvailableStream();
    }

    private static final int HANDLER_OPEN_RESULT = 2000;
    /**
     * To set the play result of the stream
     * @param handle To identify the stream which is connecting
     * @param result
     */
    private void setPlayResult(int handle, int result) {
        // A successful play only updates the status and sends no event. Only failures are reported
        // to the listener.
        if (result == 0) {
            mStreamHandleManager.setStatus(handle, STREAM_STATUS_PLAY);
        } else {
            sendMessage(HANDLER_PLAY_RESULT, handle, result, null);
        }
    }

    private static final int HANDLER_PLAY_RESULT = 2001;
    private static final int HANDLER_PAUSE_RESULT = 2002;
    private static final int HANDLER_CLOSE_RESULT = 2003;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed MediaStream. Every listener event from these results arrives on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            int handle = msg.arg1;
            int result = msg.arg2;
            int channel, type;
            stEventInfo eventInfo;

            switch (what) {
                case HANDLER_OPEN_RESULT:
                    // Channel and user context are read before removeData(), because removal would
                    // lose them for the event sent below.
                    channel = mStreamHandleManager.getChannel(handle);
                    Object userCtx = mStreamHandleManager.getUserCtx(handle);
                    // A failed open drops the handle's data after this event, so later calls with
                    // that handle find no entry.
                    if (result != 0) {
                        mStreamHandleManager.removeData(handle);
                    }
                    type = EventInfo.EVENT_TYPE_OPEN;
                    eventInfo = new stEventInfo(channel, handle, 0, type,
                            result);
                    mListener.onEvent(new EventInfo(eventInfo), userCtx);
                    break;
                case HANDLER_PLAY_RESULT:
                    channel = mStreamHandleManager.getChannel(handle);
                    userCtx = mStreamHandleManager.getUserCtx(handle);
                    type = EventInfo.EVENT_TYPE_PLAY;
                    eventInfo = new stEventInfo(channel, handle, 0, type,
                            result);
                    mListener.onEvent(new EventInfo(eventInfo), userCtx);
                    break;
                case HANDLER_PAUSE_RESULT:
                    channel = mStreamHandleManager.getChannel(handle);
                    userCtx = mStreamHandleManager.getUserCtx(handle);
                    type = EventInfo.EVENT_TYPE_PAUSE;
                    eventInfo = new stEventInfo(channel, handle, 0, type,
                            result);
                    mListener.onEvent(new EventInfo(eventInfo), userCtx);
                    break;
                case HANDLER_CLOSE_RESULT:
                    channel = mStreamHandleManager.getChannel(handle);
                    userCtx = mStreamHandleManager.getUserCtx(handle);
                    // Only a successful close drops the handle's data. A failed close keeps it so
                    // the handle can still be used.
                    if (result == 0) {
                        mStreamHandleManager.removeData(handle);
                    }
                    type = EventInfo.EVENT_TYPE_CLOSE;
                    eventInfo = new stEventInfo(channel, handle, 0, type,
                            result);
                    mListener.onEvent(new EventInfo(eventInfo), userCtx);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * To send message the handler
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        // obtainMessage() takes a pooled Message, so all four fields are set on each send.
        if (mHandler == null) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * To create the media session URL for the device that mobile terminal will connect,
     * and to redirect the RTSP media session if supported
     * @param channel
     * @param rtspConfig
     * @param streamConfig
     * @return rtspUrl
     */
    private String getRtspUrl(int channel, RtspConnectionConfig rtspConfig, StreamConfig streamConfig) {
        // Runs under a lock on the shared Redirection because several open threads can build URLs
        // at once, and the cached host and result must not change halfway through.
        synchronized (mRedirection) {
            int modelType = rtspConfig.getModelType();
            String rtspUrl = rtspConfig.getCustomRtspUrl();

            // A custom URL skips redirection and all the templates below and is used exactly as
            // given.
            if (!rtspUrl.equals("")) {
                return rtspUrl;
            }

            String redirectionHost = "";
            String host = rtspConfig.getHost();
            int redirectionPort = NULL;
            int resValue;
            // Drops any port from the host, so "cam.local:8080" becomes "cam.local".
            host = host.split(":")[0];
            // The redirection result is cached per host: the same host reuses the stored status,
            // and a new host runs the lookup again and replaces the cache.
            if (mRedirection.getHost().equals(host)) {
                resValue = mRedirection.getStatus();
            } else {
                mRedirection.setHost(host);
                resValue = mRedirection.setRedirection();
            }

            // Status 0 takes the redirected host and port, and status 4 carries on with the direct
            // host. Any other status is returned as the URL text, so -3 becomes "-3", and that
            // string is what reaches the native open.
            if (resValue == Redirection.ON) {
                redirectionHost = mRedirection.getRedirectionHost();
                redirectionPort = mRedirection.getRedirectionPort();
            } else if (resValue != Redirection.NO_DDNS_HOST) {
                return "" + resValue;
            }

            // The redirected host is used only when both a redirected host and a port are known.
            if (!redirectionHost.equals("") && redirectionPort != NULL) {
                host = redirectionHost;
            }

            // Without a complete redirection, the port falls back to the HTTP port. Transport
            // modes 2 and 3 use this port, and the others use the RTSP port instead.
            if (redirectionHost.equals("") || redirectionPort == NULL) {
                redirectionPort = rtspConfig.getHttpPort();
            }

            int transportMode = rtspConfig.getTransportType();
            if (modelType == CommonConfig.MODEL_DVR || modelType == CommonConfig.MODEL_NVR) {
                if (transportMode == RtspConnectionConfig.RTSP_OVER_HTTP || transportMode == RtspConnectionConfig.RTSP_OVER_HTTPS) {
                    rtspUrl = String.format("rtsp://%s:%s@%s:%d/media.smp?ch=%d",
                            rtspConfig.getId(), rtspConfig.getPassowrd(),
                                    host, redirectionPort, channel);
                    if (rtspConfig.getProfileNumber() != NULL) {
                        rtspUrl += "&profile="+rtspConfig.getProfileNumber();
                    }

                    if (streamConfig.isPlaybackMode()) {
                        rtspUrl += "&type=playback";
                    } else {
                        rtspUrl += "&type=live";
                    }

                    String sessionKey = rtspConfig.getSessionKey();
                    if (sessionKey != null) {
                        rtspUrl += "&sessionkey=" + sessionKey;
                    }

                    if (rtspConfig.isIframeOnly()) {
                        rtspUrl += "&iframeonly=true";
                    } else {
                        rtspUrl += "&iframeonly=false";
                    }
                } else {
                    // Builds a path-style URL with segments in a fixed order: channel, then
                    // "/playback", "/iframe" and the session key. Channel 3 in playback with
                    // iframe-only on gives ".../3/playback/iframe".
                    rtspUrl = String.format("rtsp://%s:%s@%s:%d/%d",
                            rtspConfig.getId(), rtspConfig.getPassowrd(),
                            host, rtspConfig.getRtspPort(), channel);
                    if (streamConfig.isPlaybackMode()) {
                        rtspUrl += "/playback";
                    }

                    if (rtspConfig.isIframeOnly()) {
                        rtspUrl += "/iframe";
                    }

                    String sessionKey = rtspConfig.getSessionKey();
                    if (sessionKey != null) {
                        rtspUrl += "/" + sessionKey;
                    }
                }
            } else if (modelType == CommonConfig.MODEL_NETWORK_CAMERA || modelType == CommonConfig.MODEL_ENCODER) {
                if (transportMode == RtspConnectionConfig.RTSP_OVER_HTTP || transportMode == RtspConnectionConfig.RTSP_OVER_HTTPS) {
                    rtspUrl = String.format("rtsp://%s:%s@%s:%d/%s/media.smp",
                            rtspConfig.getId(), rtspConfig.getPassowrd(),
                                    host, redirectionPort, rtspConfig.getProfileName());
                    if (streamConfig.isPlaybackMode()) {
                        // In playback the live URL is replaced. The recording time is the seek
                        // time when set, otherwise the start time, written as 14 digits from year
                        // to seconds in the device's default time zone.
                        rtspUrl = String.format("rtsp://%s:%s@%s:%d/recording/%s/play.smp",
                                rtspConfig.getId(), rtspConfig.getPassowrd(), host,
                                redirectionPort, new SimpleDateFormat(
                                        "yyyyMMddHHmmss").format(streamConfig
                                        .getSeekTime() == null ? (streamConfig.getStartTime())
                                        .getTime() : (streamConfig.getSeekTime()).getTime()));
                    }
                } else {
                    rtspUrl = String.format("rtsp://%s:%s@%s:%d/%s/media.smp",
                            rtspConfig.getId(), rtspConfig.getPassowrd(),
                                    host, rtspConfig.getRtspPort(), rtspConfig.getProfileName());
                    if (streamConfig.isPlaybackMode()) {
                        rtspUrl = String.format("rtsp://%s:%s@%s:%d/recording/%s/play.smp",
                                rtspConfig.getId(), rtspConfig.getPassowrd(), host,
                                rtspConfig.getRtspPort(), new SimpleDateFormat(
                                        "yyyyMMddHHmmss").format(streamConfig
                                        .getSeekTime() == null ? (streamConfig.getStartTime())
                                        .getTime() : (streamConfig.getSeekTime()).getTime()));
                    }
                }
            }
            // For model types other than 0 to 3 no template applies, and the custom URL value read
            // above is returned.
            return rtspUrl;
        }
    }

    /**
     * Gets streaming allowed channel while checking that all channels are being used.
     * @return available channel
     */
    private int getAvailableChannel() {
        // Locks the handle manager so two concurrent open() calls cannot claim the same channel.
        // The channel is marked opened before it is returned. With 4 channels and 0 and 2 in use,
        // it returns 1.
        synchronized (mStreamHandleManager) {
            for (int i = 0; i < mStreamHandleManager.getStreamCount(); i++) {
                if (!mStreamHandleManager.isOpened(i)) {
                    mStreamHandleManager.setOpened(i, true);
                    return i;
                }
            }
        }
        Log.e(TAG, "Channel is all opened!!");
        return -1;
    }

    /**
     * Converts GregorianCalendar to String type same as below (20060901T080003Z).
     * @return String date
     * @param timestamp
     */
    private String getStringTime(GregorianCalendar timestamp, boolean isDstOverlap) {
        SimpleDateFormat df = null;
        String stringDate = "";
        if (timestamp == null) {
            return null;
        }

        try {
            // The 'T' is a quoted literal. A "Z" is appended only for a DST-overlap time, and a
            // null calendar gives null instead of a string.
            df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            stringDate = df.format(timestamp.getTime());

            if (isDstOverlap) {
                stringDate += "Z";
            }

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return stringDate;
    }

    /**
     * The library is loaded at most once per process. The flag is set before loading, so a failed
     * load is never retried, and the process exits in that case.
     */
    private static boolean isCallNativeLibrary = false;
    static void callNativeLibrary() {
        if (isCallNativeLibrary) {
            return;
        }
        isCallNativeLibrary = true;
        try {
            // setNeon() takes effect only if it is called before the first MediaStream is
            // constructed.
            System.loadLibrary(isNeon ? "stream" : "stream_S2");
            Log.d(TAG, "[MediaStream] Load Library use Neon ==> " + isNeon);
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "[MediaStream] Native code library failed to load."+e);
            System.exit(1);
        }
    }
}
