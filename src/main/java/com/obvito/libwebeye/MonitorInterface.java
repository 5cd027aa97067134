/*
 * Callbacks a monitoring view implements to receive decoded frames, errors, stream state changes
 * and PTZ availability per channel. displayImage through displayImage4 each take a Bitmap, an
 * MJPEG flag and a frame number.
 */
package com.obvito.libwebeye;

import android.graphics.Bitmap;
import android.os.Handler;

public interface MonitorInterface extends JWebEyeInterface {

	public void displayError(int status, int err_code);
	public Handler getHandler();
	
    public void displayImage(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage2(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage3(final Bitmap data, boolean mjpeg, int frame_no);
    public void displayImage4(final Bitmap data, boolean mjpeg, int frame_no);
    
    // Stream CPMode
    public void onCPmode();
    public void onServiceStop(JWebEyeParm param);
    public void setStreamTransition(JWebEyeParm param);
    public void onFrameStart();
    public void onPTZEnable(int ch, boolean enable);
}
