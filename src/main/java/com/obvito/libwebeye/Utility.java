/*
 * Static helpers shared across the library: converting timestamps between the device's time zone
 * and a DVR's offset, packing integers into byte arrays, reading NUL-terminated strings, and small
 * Android conveniences. The time helpers share static state. The public getDVRLocalTime remembers
 * the last DVR offset and resets dvrDateFormat to a zero-offset zone when it sees a new one, then
 * formats the shifted instant. Byte packing comes in two orders: intToByte and byteToInt are
 * little-endian, while the insertBuf methods are big-endian and advance a caller-held cursor.
 */
package com.obvito.libwebeye;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utility {
	public static final int MSG_STREAMINFO = 5;
	public static final int MSG_IS_NET_ERROR = 6;
	public static final int MSG_CONTENTINFO = 7;
	
	public static TimeZone pcTimeZone = TimeZone.getDefault();
	
	/**
	 * One hour is 1 × 60 × 60 × 1000 = 3,600,000 ms.
	 */
	public static int ONE_HOUR_MILI = 1*60*60*1000;
	
	private static SimpleDateFormat pcDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	private static SimpleDateFormat dvrDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private static TimeZone dvrTimeZone = null;
	private static int prevDVRTimeZoneMili;
	
	static {
		pcDateFormat.setTimeZone(pcTimeZone);
		// A value of -100 marks that no DVR offset has been applied yet, so the first
		// getDVRLocalTime call always configures the formatter.
		prevDVRTimeZoneMili = -100;
	}
	
	public static long getDVRLocalTimeMili(long pcCurrentTimeMili, long dvrTime_init_value, boolean hasOneHourExtra)
	{
		// The result is device time shifted by the DVR-to-device difference computed below.
		return (pcCurrentTimeMili + getTimeDiffDVRtoPCMili(dvrTime_init_value, hasOneHourExtra));
	}

	public static long getTimeDiffDVRtoPCMili(long dvrTime_init_value, boolean hasOneHourExtra)
	{
		if(hasOneHourExtra)
		{
			// The device offset is the default zone's raw offset plus its DST savings amount; for
			// example, UTC+9 without DST gives 32,400,000, so with the extra hour the result is
			// init + 3,600,000 − 32,400,000.
			return ((dvrTime_init_value + ONE_HOUR_MILI) - (pcTimeZone.getRawOffset() + pcTimeZone.getDSTSavings()));
		}
		else
			return (dvrTime_init_value - (pcTimeZone.getRawOffset() + pcTimeZone.getDSTSavings()));
	}

	public static String getDVRLocalTime(long dvrTime_init_value, int timeZoneMili, boolean hasOneHourExtra)
	{
		if(prevDVRTimeZoneMili != timeZoneMili || prevDVRTimeZoneMili == -100) {
			prevDVRTimeZoneMili = timeZoneMili;
			// The zone is always chosen for offset 0, and the DVR offset is instead added to the
			// instant on the next line. For example, timeZoneMili 32,400,000 formats t +
			// 32,400,000 in a zero-offset zone, which prints UTC+9 wall-clock time.
			updateDVRTimeZone(0);
		}
		
		return getDVRLocalTime(dvrTime_init_value + prevDVRTimeZoneMili, hasOneHourExtra);
	}

	private static void updateDVRTimeZone(int idx)
	{
		String[] dvrTimeZoneList;
		// getAvailableIDs(0) lists zone IDs whose raw offset is 0; the first one listed is used.
		dvrTimeZoneList = TimeZone.getAvailableIDs(idx);
		dvrTimeZone = TimeZone.getTimeZone(dvrTimeZoneList[0]);
		dvrDateFormat.setTimeZone(dvrTimeZone);
	}
	
	/* deal with PS start time*/
	private static String getDVRLocalTime(long PS_start_time, boolean hasOneHourExtra)
	{
		if(hasOneHourExtra) {
			return dvrDateFormat.format(new Date(PS_start_time + ONE_HOUR_MILI));
		}
		else
			return dvrDateFormat.format(new Date(PS_start_time));
		
	}
	
	/**
	 * Returns the index of the first zero byte, or max_len if none occurs earlier; for example,
	 * {'a','b',0,…} gives 2. charArr must hold max_len bytes unless a zero comes first.
	 */
	public static int getStrLength(byte[] charArr, int max_len)
	{
		int len;
		for(len = 0; len < max_len; len++)
		{
			if(charArr[len] == 0)
				break;
		}
		
		return len;
	}

	public static byte[] intTobyte(int value, ByteOrder mBO)
	{
		// Integer.SIZE/8 is 4, and the given order fixes the layout; for example, 0x01020304
		// big-endian gives 01 02 03 04.
		ByteBuffer mBB = ByteBuffer.allocate(Integer.SIZE/8);
		mBB.order(mBO);
		mBB.putInt(value);
		return mBB.array();
	}
	
	/**
	 * Little-endian, lowest byte first: 0x01020304 is written as 04 03 02 01 starting at offset.
	 */
	public static void intToByte(byte[] dst, int offset, int value)
	{
		for(int i=0; i<4; i++)
		{
			dst[offset + i] = (byte) ((value >> (8 * i)) & 0xFF);
		}
	}

	/**
	 * Inverse of intToByte. Each byte is masked to 0..255 so no sign bits spread, while the top
	 * byte shifted by 24 can set the sign; FF FF FF FF sums with wraparound to -1.
	 */
	public static int byteToInt(byte[] data, int offset)
	{
		int i;
		int value = 0;
		
		for (i=0; i<4; i++) {
			value += (data[offset + i] & 0xFF) << (8 * i);
		}
		return value;
	}
	
	//pos[0] will determine where to insert int value
	public static void insertBuf_int(byte[] buf, int[] pos, int value)
	{
		buf[pos[0] + 0] = (byte) ((value >> 24) & 0xFF );
		buf[pos[0] + 1] = (byte) ((value >> 16) & 0xFF );
		buf[pos[0] + 2] = (byte) ((value >> 8) & 0xFF );
		buf[pos[0] + 3] = (byte)  (value & 0xFF);
		
		pos[0] += 4;
	}
	
	//pos[0] will determine where to insert short value
	public static void insertBuf_short(byte[] buf, int[] pos, short value)
	{
		buf[pos[0] + 0] = (byte) ((value >> 8) & 0xFF );
		buf[pos[0] + 1] = (byte)  (value & 0xFF);
		
		pos[0] += 2;
	}

	//pos[0] will determine where to insert byte value
	public static void insertBuf_byte(byte[] buf, int[] pos, byte value)
	{
		buf[pos[0]] = value;
		pos[0] += 1;
	}

	/**
	 * Seconds since the epoch mod 127 plus 1 stays in 1..127, so the key is never 0 and never
	 * wraps negative as a byte; for example, 254 seconds gives 0 + 1 = 1.
	 */
	public static byte gen_key()
	{
		return (byte) ((System.currentTimeMillis()/1000) % 127 + 1);
	}
	
	/**
	 * Copies characters from start up to the first zero or max_len of them; start + len must stay
	 * inside charArr.
	 */
	public static String byteToString(char[] charArr, int start, int max_len)
	{
		int len;
		
		for(len = 0; len < max_len; len++)
		{
			if(charArr[start + len] == 0)
				break;
		}
		
		char [] str = new char[len];
		
		for(int i=0; i<len; i++)
			  str[i] = charArr[i + start];
		
        return new String(str);
	}
	
	public static void try2SleepMilliSec(long milliSec)
	{
		try {
			Thread.sleep(milliSec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveBitmaptoJpeg(Bitmap bitmap, String folder,  String name)
	{
		String ex_storage = Environment.getExternalStorageDirectory().getAbsolutePath();
		
	    // The final path is external storage + "/" + folder + "/" + name + ".jpg".
	    String folder_name = "/" + folder + "/";
	    String file_name = name + ".jpg";
	    String string_path = ex_storage + folder_name;

	    try{
	        File file_path;
	        file_path = new File(string_path);
	        if (!file_path.isDirectory()) {
	            file_path.mkdirs();
	        }
	        FileOutputStream out = new FileOutputStream(string_path + file_name);
	        // Quality 100 requests the highest JPEG quality. Failures are only logged, so callers
	        // cannot tell whether the file was written.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.close();
	    } catch(FileNotFoundException exception){
	        Log.e("FileNotFoundException", exception.getMessage());
	    } catch(IOException exception){
	        Log.e("IOException", exception.getMessage());
	    }
	}

	public static int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	    // The cast truncates: density 2.0 turns 10 dp into 20 px, while 1.5 × 3 = 4.5 becomes 4.
	    return (int) (dp * displayMetrics.density);
	}
	
	public static void PrintProcessMemory(Context cxt, String tag)
	{
		long m_total = Debug.getNativeHeapSize();
		long m_free = Debug.getNativeHeapFreeSize();
		long m_alloc = Debug.getNativeHeapAllocatedSize();
		Log.d("WebEye", "total("+m_total+"), free("+m_free+"), alloc("+m_alloc+")");
        // "use" is total minus free native heap bytes.
        Log.d("WebEye", "use "+(m_total-m_free)+"/"+m_total);
	}
}
