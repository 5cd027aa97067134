/*
 * Provides a SurfaceView that shows the camera preview while a MediaRecorder captures H.264 video
 * with audio into an MPEG-4 file. The constructor fixes the surface size and registers itself as
 * the holder callback, and surfaceCreated hands the surface to the current recorder. start()
 * builds, configures, prepares and starts a fresh recorder writing to a timestamped file, and
 * stop() tears it down. The recorder field is shared state that getRecorder and setRecorder also
 * expose.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.artncore.commons.define;
import com.util.LogUtil;

import java.io.IOException;
import java.util.Calendar;

public class  Preview extends SurfaceView implements SurfaceHolder.Callback {	
	String 				TAG = "Preview";	
    private static String RECORDED_FILE = "video_recorded";
    private static String EXTERNAL_STORAGE_PATH = "";
    private static int    fileIndex;
    private static String filename = "";
    
	MediaRecorder 		m_mediaRecorder;
	SurfaceHolder 		m_surfaceHolder;

    String  m_recPath  = null;
    String  m_recFile  = null;
    /**
     * Becomes true only after MediaRecorder.start() succeeds, and is cleared by stop(), including
     * the stop() run when prepare fails.
     */
    boolean m_bNowRecording = false;
    private final String AUDIO_TEMP_PATH      = define.BESTIN_LOCATION + "recorded.mp4";
    private final String AUDIO_RECORDING_PATH = define.MEMO_LOCATION;

    private boolean ICON_WALLPAD = true;

    private int m_VideoWidth=0;
    private int m_VideoHeight=0;

    /**
     * Builds the memo location plus "Video_", an eight-digit year-month-day, "_" and a six-digit
     * 24-hour time plus ".mp4". Two names made within the same second are identical.
     */
    private String createFilename() {

    	Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: January reads 0 and is written "01".
        String date = (String.format("%04d%02d%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));

        // HOUR runs 0 to 11, so 12 is added in the afternoon. For 3:05:09 PM that gives 3 + 12 =
        // 15, so the time is "150509", and noon becomes "12".
        int pm = (now.get(Calendar.AM_PM) ==  Calendar.AM ? 0 : 12);
        String time = (String.format("%02d%02d%02d", now.get(Calendar.HOUR) + pm,
                now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));

        Log.d(TAG, "File Write Time :" + date  + " === " + time);

        return AUDIO_RECORDING_PATH + "Video_" + date + "_" + time + ".mp4";

    }

	/**
	 * These dimensions size only the preview surface. The recorded size is set separately in
	 * start().
	 */
	public Preview(Context context, int videoWidth, int videoHeight) 
    {        
        super(context);
        Log.d(TAG, "[Preview]");
        m_VideoWidth=videoWidth;
        m_VideoHeight=videoHeight;
        m_surfaceHolder = getHolder();
        m_surfaceHolder.setFixedSize(m_VideoWidth, m_VideoHeight);
        m_surfaceHolder.addCallback(this);
    }


    public void surfaceCreated(SurfaceHolder holder) {        
    	if (m_surfaceHolder != null) 
	    	m_mediaRecorder.setPreviewDisplay(m_surfaceHolder.getSurface());
    }        
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
    {        
    }        

    public void surfaceDestroyed(SurfaceHolder holder) {        
    }
    
    public MediaRecorder getRecorder() {
    	
        return m_mediaRecorder;
    }
    public void setRecorder(MediaRecorder mediaRecorder) {
        this.m_mediaRecorder = mediaRecorder;
    }

    public void start() {

        try {
            Log.d(TAG, "[start]");

            // Any previous recorder is stopped and released before a new one is built. stop() on a
            // recorder that never started, or that recorded nothing yet, throws, which is logged
            // without skipping the release or aborting the restart.
            if (m_mediaRecorder != null) {
                try {
                    m_mediaRecorder.stop();
                } catch (RuntimeException i) {
                    Log.d(TAG, "[RuntimeException] start: " + i.toString());
                }
                m_mediaRecorder.reset();
                m_mediaRecorder.release();
                m_mediaRecorder = null;
            }

            // The setters follow MediaRecorder's required order: sources before the output format,
            // encoders, size and frame rate after it, and the output file and preview surface
            // before prepare().
            m_mediaRecorder = new MediaRecorder();

            m_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            m_mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            m_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            m_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            m_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // Recording is always 320x240 at 14 frames per second, whatever preview size was
            // passed to the constructor.
            m_mediaRecorder.setVideoSize(320, 240);
            m_mediaRecorder.setVideoFrameRate(14);

            m_recFile = createFilename();
            m_mediaRecorder.setOutputFile(m_recFile);
            m_mediaRecorder.setPreviewDisplay(m_surfaceHolder.getSurface());
            if (m_mediaRecorder != null) {
                try {
                    if (m_mediaRecorder != null) {
                        Log.d(TAG, "m_mediaRecorder.prepare");
                        m_mediaRecorder.prepare();
                    }
                } catch (IllegalStateException i) {
                    // A failed prepare releases the recorder through stop() and returns, so
                    // nothing records and m_bNowRecording stays false.
                    Log.d(TAG, "[IllegalStateException] " + i.toString());
                    stop();
                    return;
                } catch (IOException ioException) {
                    Log.d(TAG, "[IOException] " + ioException.toString());
                    stop();
                    return;
                }


                m_mediaRecorder.start();
                m_bNowRecording = true;
            }
        } catch (RuntimeException r){
            // Any other failure, such as start() throwing, is only logged, and m_bNowRecording
            // then stays false.
            LogUtil.errorLogInfo("", TAG, r);
        } catch (Throwable t){
        	LogUtil.errorLogInfo("", TAG, t);
            Log.w("printStackTrace : ", t);
        }
    }

    /**
     * stop() throws when nothing was recorded. The exception is logged, and reset and release
     * still run. Nulling the field makes a repeated stop() only clear the flag, and lets start()
     * build a new recorder.
     */
    public void stop() {

        if (m_mediaRecorder != null) {
            try {
                m_mediaRecorder.stop();
            } catch (RuntimeException i) {
                Log.d(TAG, "[RuntimeException] stop: " + i.toString());
            }
            m_mediaRecorder.reset();
            m_mediaRecorder.release();
            m_mediaRecorder = null;
        }

        m_bNowRecording = false;
    }

}
