/*
 * Wraps the wall pad's native I/O interface. The constructor picks one of two JNI classes by
 * Android version, and every call is routed to that class. Hardware operations follow an open,
 * control, close sequence, as in ctrlWallPadCamPower and the microphone gain methods. The
 * pass-through methods return -99 when the call throws, for example when the selected interface
 * was never created. The compound methods return -1 on failure.
 */
package kr.co.evnoto.v40ioctl;

import android.os.Build;
import android.util.Log;

import com.util.LogUtil;

public class V40IF
{
	private static final String TAG = "V40IF";

	boolean bLOG = true;

	/**
	 * Only one of these two is created; the other stays null for the object's lifetime.
	 */
	private V40IOInterface mV40IOIF = null;
	private V40IOInterface2 mV40IOIF_NOUGAT = null;

	private static final int IOCTL_MIC_GAIN_SET = 0x0000FD01;
	private static final int IOCTL_MIC_GAIN_GET = 0x0000FD02;
	public static final int IOCTL_WALLPADCAM_POWERONOFF = 0x0000FF07;

	int MIN_MIC 							= 0;
	int MAX_MIC 							= 79;
	private int SDK_INT						= 0;

	/**
	 * Writes verbose log lines only while bLOG is true.
	 */
	private void LOG(String msg)
	{
		if( bLOG == true )
		{
			Log.v(TAG, msg);
		}
	}

	public V40IF()
	{
		try {
			// Stored so that each later call picks the same interface as the constructor. For
			// example, API 23 uses V40IOInterface, and API 24 and above use V40IOInterface2.
			SDK_INT = Build.VERSION.SDK_INT;

			LOG("[V40IF] Build.VERSION.SDK_INT [" + Build.VERSION.SDK_INT + "]");

			// Newer than Marshmallow uses the second native interface
			if( SDK_INT > Build.VERSION_CODES.M )
			{
				mV40IOIF_NOUGAT = new V40IOInterface2();
			}
			else
			{
				mV40IOIF = new V40IOInterface();
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] V40IF()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public int WpdInterfaceOpen()
	{
		try {
			if( SDK_INT > Build.VERSION_CODES.M )
			{
				return mV40IOIF_NOUGAT.WpdInterfaceOpen();
			}
			else
			{
				return mV40IOIF.WpdInterfaceOpen();
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] WpdInterfaceOpen()");
			LogUtil.errorLogInfo("", TAG, e);
		}
		// Reached only when the call threw; setMICGain and getMICGain treat -99 like -1, as a
		// failed open.
		return -99;
	}

	public int WpdInterfaceClose()
	{
		try {
			if( SDK_INT > Build.VERSION_CODES.M )
			{
				return mV40IOIF_NOUGAT.WpdInterfaceClose();
			}
			else
			{
				return mV40IOIF.WpdInterfaceClose();
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] WpdInterfaceClose()");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return -99;
	}

	public int WpdInterfaceControl(int nCmd,int nData)
	{
		try {
			if( SDK_INT > Build.VERSION_CODES.M )
			{
				return mV40IOIF_NOUGAT.WpdInterfaceControl(nCmd, nData);
			}
			else
			{
				return mV40IOIF.WpdInterfaceControl(nCmd, nData);
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] WpdInterfaceControl(int cmd, int arg)");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return -99;
	}

	public int ctrlWallPadCamPower(boolean bOn)
	{
		try {
			int nReturn = -1;

			// Unlike the gain methods, this does not check the open result: control and close run
			// whatever open returns.
			WpdInterfaceOpen();
			if( bOn )
				nReturn = WpdInterfaceControl(IOCTL_WALLPADCAM_POWERONOFF, 1);
			else
				nReturn = WpdInterfaceControl(IOCTL_WALLPADCAM_POWERONOFF, 0);
			WpdInterfaceClose();

			return nReturn;
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] ctrlWallPadCamPower(boolean bOn)");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return -1;
	}

	public int setMICGain(int nValue)
	{
		try {
			// The gain is clamped to MIN_MIC..MAX_MIC, so 100 becomes 79 and -5 becomes 0.
			if( nValue < MIN_MIC )
			{
				nValue = MIN_MIC;
			}
			else if( nValue > MAX_MIC )
			{
				nValue = MAX_MIC;
			}

			int nReturn = -1;

			// An open result of -1 or -99 skips the control call and the close.
			int nOpen = WpdInterfaceOpen();
			if( nOpen != -1 && nOpen != -99 )
			{
				nReturn = WpdInterfaceControl(IOCTL_MIC_GAIN_SET, nValue);
				WpdInterfaceClose();
			}

			return nReturn;
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] setMICGain(int nValue)");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return -1;
	}

	public int getMICGain()
	{
		try {
			int nReturn = -1;
			int nOpen = WpdInterfaceOpen();
			// The value read is whatever the control call returns; it stays -1 if the interface
			// did not open.
			if( nOpen != -1 && nOpen != -99 )
			{
				nReturn = WpdInterfaceControl(IOCTL_MIC_GAIN_GET, 0);
				WpdInterfaceClose();
			}
			return nReturn;
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] getMICGain()");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return -1;
	}


	/**
	 * Passes the string unchanged to the selected interface's volumectl; failures are only logged.
	 */
	public void setWallPadVolume_V40(String sValue)
	{
		try {
			Log.d(TAG, "[setWallPadVolume_V40] sValue [" + sValue + "], SDK_INT [" + SDK_INT + "]");

			if( SDK_INT > Build.VERSION_CODES.M )
			{
				mV40IOIF_NOUGAT.volumectl(sValue);
			}
			else
			{
				mV40IOIF.volumectl(sValue);
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] setWallPadVolume_V40");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}


}
