/*
 * Callbacks a playback view implements to receive decoded frames, stream state, disk status and
 * log records. Overloads of displayImage add a seconds timestamp, then microseconds and an audio
 * flag; one takes only an error code, seconds and a sequence number. onPlaybackLog delivers
 * LogItem records with a count.
 */
package com.obvito.libwebeye;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;

public interface PlaybackInterface extends JWebEyeInterface {

    public void displayImage(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage(final Bitmap data, boolean mjpeg, int frame_no, long sec);
    public void displayImage(final Bitmap data, boolean mjpeg, int frame_no, long sec, long usec,boolean has_audio);
    public void displayImage(int err_code, long sec, int seq);

    public void displayImage2(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage3(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage4(final Bitmap data, boolean mjpeg, int frame_no);
    
    // Stream CPMode
    public void onCPmode();
    public void setStreamTransition(JWebEyeParm param);
    public void onHDDStatus(int vendor, int status, int channels);
    public void onPlaybackLog(ArrayList<LogItem> msg, int count);
    public Handler getHandler();
}
