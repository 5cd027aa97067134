/*
 * Draws a live or playback camera stream onto a surface and reports stream events to a Handler
 * supplied by the caller. The caller first calls initialize, which stores the DeviceData and
 * Handler and builds the RTSP and stream configs; setSessionKey or setPlaybackMode may then adjust
 * those configs. prepare creates the MediaStream, which must exist before open, play, pause and
 * close do anything, and destory tears everything down. MediaStream calls back into onVideo, which
 * paints each frame and posts ON_VIDEO, and into onEvent, which posts open and close results. The
 * mExit flag, set by destory and cleared by prepare, stops frame drawing during teardown.
 */
package com.priveria.neighbor.ipolis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.samsung.priveria.ipolis.config.RtspConnectionConfig;
import com.samsung.priveria.ipolis.config.StreamConfig;
import com.samsung.priveria.ipolis.stream.EventInfo;
import com.samsung.priveria.ipolis.stream.MediaStream;
import com.samsung.priveria.ipolis.stream.VideoInfo;
import com.util.LogUtil;

import java.nio.ByteBuffer;
import java.util.GregorianCalendar;

public class PlayerSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, MediaStream.OnMediaListener {

    public static final int OPEN_SUCCESS = 0;
    public static final int CLOSE_SUCCESS = 1;
    public static final int OPEN_ERROR = 2;
    public static final int CLOSE_ERROR = 3;
    public static final int ON_VIDEO = 10;

    private DeviceData mDeviceData;

    protected RtspConnectionConfig mRtspConfig;

    protected StreamConfig mStreamConfig;

    private int mStreamHandle;

    private SurfaceHolder mHolder = null;

    private Handler mHandler;

    private MediaStream mMediaStream;

    private Object mAudioLock = new Object();

    private boolean mbAudioPlay = false;

    private Bitmap mLastBitmap;

    private int miMinAudioSize = 0;

    private int miOverallBytes = 0;

    private boolean mExit = false;

    private int miStreamCount;

    /**
     * Registers this view for surface callbacks. Those callbacks are empty; frames are drawn
     * through the holder kept here whenever they arrive.
     */
    public PlayerSurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);

        mHolder = getHolder();

        if (mHolder == null) {
            Log.d("jdoe", "PlayerSurfaceView Error -------- > mHolder == null");
        }

        if (mHolder != null) {
            mHolder.addCallback(this);
        }

    }

    /**
     * Must run before setSessionKey, setPlaybackMode or open, since each of them uses the configs
     * or device data built here. count is handed to MediaStream.initialize later, in prepare.
     */
    public void initialize(int count, DeviceData deviceData, Handler handler) {
        miStreamCount = count;
        mHandler = handler;
        mDeviceData = deviceData;
        int channel = deviceData.channel;
        setConfig();
    }

    private void setConfig() {
        mRtspConfig = new RtspConnectionConfig(mDeviceData.modelType);

        mRtspConfig.setConfig(mDeviceData.id, mDeviceData.password, mDeviceData.host,
                mDeviceData.rtspPort, mDeviceData.protocol);

        mRtspConfig.setProfileName(mDeviceData.profile);

        mRtspConfig.setHttpPort(mDeviceData.httpPort);

        // Starts in live mode. setPlaybackMode changes this same object, so it must be called
        // before open passes the object to MediaStream.
        mStreamConfig = new StreamConfig(true, true);

        mStreamConfig.setLiveMode();
    }

    public void setSessionKey(String key) {
        mRtspConfig.setSessionKey(key);
    }

    public void setPlaybackMode(
            GregorianCalendar startTime,
            GregorianCalendar endTime,
            GregorianCalendar playTime,
            boolean reverse,
            int recordingType,
            int speed) {
        mStreamConfig.setAudioEnable(false);

        mStreamConfig.setPlaybackMode(startTime, endTime, playTime, reverse, recordingType, speed);
    }

    /**
     * play, pause and open do nothing until prepare has created mMediaStream. They act on the
     * handle last returned by open.
     */
    public void play(double sec) {
        if (mMediaStream == null) {
            return;
        }
        mMediaStream.play(mStreamHandle, sec);
    }

    public void play(double sec, int speed) {
        if (mMediaStream == null) {
            return;
        }
        mMediaStream.play(mStreamHandle, sec, speed);
    }

    public void pause() {
        if (mMediaStream == null) {
            return;
        }
        mMediaStream.pause(mStreamHandle);
    }

    public void prepare() {

        mExit = false;

        // Each call replaces mMediaStream with a new instance that has this view as its listener.
        mMediaStream = new MediaStream(this);
        mMediaStream.initialize(miStreamCount);
    }

    public void open() {
        if (mMediaStream == null) {
            return;
        }
        // The returned handle identifies this stream in every later play, pause, status and close
        // call.
        mStreamHandle = mMediaStream.open(mDeviceData.channel, mRtspConfig, null, mStreamConfig);
    }

    public void close() {
        if (mMediaStream == null) {
            return;
        }

        // Status 0 and 3 mean the stream is no longer running
        int state = mMediaStream.getStreamStatus(mStreamHandle);
        // Close is skipped when the stream was never opened or is already closing, so calling
        // close again during a close in progress issues no second close.
        if (state != MediaStream.STREAM_STATUS_NOT_OPEN && state != MediaStream.STREAM_STATUS_CLOSING) {
            if (mMediaStream != null) {
                mMediaStream.close(mStreamHandle);
            }
        }
    }

    public void destory() {

        // Set before closing so that onVideo drops any frames MediaStream still delivers while the
        // stream shuts down.
        mExit = true;

        close();

        try {
            // Waits 100 ms between closing the stream and destroying MediaStream. An interruption
            // is caught and logged, and destruction continues.
            Thread.sleep(100);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", "", e);
        }

        if (mMediaStream != null) {
            mMediaStream.destroy();
            mMediaStream = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void OnReceiveVideoFrame(VideoInfo frame) {
        Canvas canvas = null;
        try {
            if (mHolder == null) {
                Log.d("jdoe", " Error -------- > mHolder == null");
            }
            if (mHolder != null) {
                canvas = mHolder.lockCanvas();
            }
            if (canvas == null) {
                Log.d("jdoe", " Error -------- > canvas == null");

                return;
            }

            Bitmap bmp = null;
            // Reuses the previous bitmap when its size matches the frame, so a steady stream
            // allocates only once. A size change or a recycled bitmap causes a fresh allocation.
            if (mLastBitmap != null && !mLastBitmap.isRecycled() &&
                    mLastBitmap.getWidth() == frame.getWidth() &&
                    mLastBitmap.getHeight() == frame.getHeight()) {
                bmp = createBitmapFromBytes(mLastBitmap, frame.getData());
            } else {
                bmp = createBitmapFromBytes(frame.getData(), frame.getWidth(), frame.getHeight());
            }

            if (bmp == null) {
                Log.d("jdoe", " Error -------- > bmp == null");

                return;
            }

            mLastBitmap = bmp;

            Rect dst = new Rect(0, 0, getWidth(), getHeight());

            // A null source rectangle draws the whole bitmap, scaled to fill this view regardless
            // of aspect ratio.
            canvas.drawBitmap(mLastBitmap, null, dst, null);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", "", e);
        } finally {
            // Once the canvas was locked it is posted back on every exit path, including early
            // returns and caught exceptions.
            if (canvas != null && mHolder != null) {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private Bitmap createBitmapFromBytes(byte[] bytes, int width, int height) {
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.rewind();
        // RGB_565 uses two bytes per pixel, so a 640 by 480 frame needs at least 614400 bytes. A
        // shorter array makes copyPixelsFromBuffer throw, which OnReceiveVideoFrame catches and
        // logs.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        if (bmp != null) {
            bmp.copyPixelsFromBuffer(buf);
        }

        return bmp;
    }
    
    private Bitmap createBitmapFromBytes(Bitmap bmp, byte[] bytes) {
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        buf.rewind();
        if (bmp != null) {
            bmp.copyPixelsFromBuffer(buf);
        }

        return bmp;
    }

    @Override
    public void onVideo(VideoInfo videoInfo, Object user) {

        if (mExit == true) {
            return;
        }

        OnReceiveVideoFrame(videoInfo);
        Message msg = mHandler.obtainMessage();
        msg.what = ON_VIDEO;
        // The cast drops any fraction of the timestamp, so 12.9 is posted as 12. mHandler must
        // already have been set by initialize.
        msg.arg1 = (int) videoInfo.getTimeStamp();
        mHandler.sendMessage(msg);
    }

    @Override
    public void onEvent(EventInfo event, Object user) {
        int result = event.getEventInfo();
        int eventType = event.getEventType();

        // Event type 20 reports the open result, 21 the close result; info 0 means success
        if (eventType == EventInfo.EVENT_TYPE_OPEN) {
            // A successful open posts OPEN_SUCCESS. Any other code posts OPEN_ERROR with that code
            // in arg1, and a successful close posts nothing.
            if (result == 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = OPEN_SUCCESS;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            } else if (result != 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = OPEN_ERROR;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        } else if (eventType == EventInfo.EVENT_TYPE_CLOSE) {
            if (result != 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = CLOSE_ERROR;
                msg.arg1 = result;
                mHandler.sendMessage(msg);
            }
        }

    }
}
