/*
 * Links a CctvPlayer to an FFMpegView, starts and stops playback by URL while tracking whether a
 * stream is playing, and acts as the player's listener, turning error codes into log lines and
 * toasts.
 */
package co.kr.pelvania;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class sohoCctv implements CctvPlayerEventListener{
	public final static String TAG = "CctvPlayer";
	public final static String LogTag = "CctvPlayer";

	CctvPlayer cctvPlayer = null;
	private Context m_Context = null;
	boolean m_PlayState = false;
	public sohoCctv(Activity activity, Context Context,FFMpegView view) {
		m_Context = Context;
		Log.d(LogTag, "SuHo CCTV Run ");
		
		try {
			// A failure here is logged and leaves cctvPlayer null, and then later play and stop
			// calls do nothing.
			cctvPlayer = new CctvPlayer(activity, view, this);
			
			if( cctvPlayer == null ) {
				Log.d(LogTag, "new CctvPlayer == null ");				
			}
		} catch (RuntimeException e) {
			Log.e(LogTag,e.toString());
		} catch (Exception e) {
			LogUtil.errorLogInfo("",LogTag,e);
		}
	}
	public void suhoCCTVPlay(String url){
		//   Play CCTV 
		Log.d(LogTag, "suhoCCTVPlay ");
		
		try {
			if (cctvPlayer!= null) {
				Log.d(LogTag, "suhoCCTVPlay url : " + url);
				// A playing stream is stopped first, so one stream plays at a time.
				if(m_PlayState) {
					suhoCCTVStop();
				}
				cctvPlayer.play(url);
				m_PlayState = true;				
			}
		} catch (RuntimeException e) {
			Log.e(LogTag, e.toString());
		} catch (Exception e) {
			LogUtil.errorLogInfo("", LogTag, e);
		}
	}
	
	public void suhoCCTVStop(){
		
		Log.d(LogTag, "suhoCCTVStop ");
		
		try {
			// m_PlayState keeps stop from reaching the player twice in a row.
			if (cctvPlayer!= null && m_PlayState) {
				cctvPlayer.stop();				
				m_PlayState = false;
			}
		} catch (RuntimeException e) {
			Log.e(LogTag, e.toString());
		} catch (Exception e) {
			LogUtil.errorLogInfo("", LogTag, e);
		}
		
	}

	@Override
	public void onCctvPlayerException(CctvPlayerException e) {
		// -255: runtime exception
		if (e.getErrorCode() == -255){
			Log.e(TAG, "CctvPlayerException.ERRCODE_RUNTIME_EXCEPTION!!");
			Log.e(TAG, e.getLocalizedMessage());
		}
		else{
			// Each known code logs its own text; -1 through -6 all show the same toast.
			switch(e.getErrorCode())
			{
				case -2:
					Log.e(TAG, "Fail to open file.");
					Toast.makeText(m_Context, "Fail to open file.", Toast.LENGTH_LONG).show();
					break;
				case -1:
					Log.e(TAG, "Fail to allocate memory for frame.");
					Toast.makeText(m_Context, "Fail to open file.", Toast.LENGTH_LONG).show();
					break;
				case -3:
					Log.e(TAG, "Fail to find stream information.");
					Toast.makeText(m_Context, "Fail to open file.", Toast.LENGTH_LONG).show();
					break;
				case -4:
					Log.e(TAG, "Fail to open video stream.");
					Toast.makeText(m_Context, "Fail to open file.", Toast.LENGTH_LONG).show();
					break;
				case -6:
					Log.e(TAG, "Fail to open video stream.");
					Toast.makeText(m_Context, "Fail to open file.", Toast.LENGTH_LONG).show();
					break;
				// -8 is the code FFMpegView's read thread reports when it stops reading.
				case -8:
					Log.e(TAG, "End of stream, Network not available.");
					Toast.makeText(m_Context, "End of stream, Network not available.", Toast.LENGTH_LONG).show();
					break;
				// Any other code shows its number in the log and the toast.
				default:
					Log.e(TAG, "Error code: " + Integer.toString(e.getErrorCode()));
					Toast.makeText(m_Context, "Error code: " + Integer.toString(e.getErrorCode()), Toast.LENGTH_LONG).show();
					break;
			}
			
		}
		
	}

	@Override
	public void onCctvPlayerPostPlay() {
		
	}
	@Override
	public void onCctvPlayerPostRequest(ArrayList<HashMap<String, String>> resultList) {

		Log.d(LogTag, "Request completed successfully.");
		
	}
}
