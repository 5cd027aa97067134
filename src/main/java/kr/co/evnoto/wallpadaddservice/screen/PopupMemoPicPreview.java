/*
 * Plays back one saved memo in a popup, reading the path from the "FilePath" extra and the kind
 * from the "Type" extra of the screen intent. A drawing is shown as a scaled bitmap, a video in a
 * VideoView and an audio file through a MediaPlayer. For each kind the constructor sets the title
 * text and passes setFinishTimerCreate ten seconds for a drawing, or otherwise the media length in
 * whole seconds. Audio playback changes the wall pad volume through setAudioMemoPlayVol, and
 * onClose and any touch release change it back. RemoveAllPreview releases whatever the preview
 * holds and runs both from the exit button and on close.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupMemoPicPreview extends WpadScreen 
{
	static String TAG = "PopupMemoPicPreview";
	
	WpadImageView Popup_Bg;
	WpadImageView Background;
	////////////////////////////////////////////////////////////////
	WpadImageView Image;
	////////////////////////////////////////////////////////////////
	WpadImageView Exit;
	WpadTextView  Title;
	/**
	 * Empty until a recognised type sets it; it stays empty for an unknown type or a missing file.
	 */
	String strTitle = "";
	
	////////////////////////////////////////////////////////////////
	Bitmap mPhotoBitmap;
	VideoView mVideoView = null;
	/**
	 * Static, so one player is shared by every instance; the audio branch and RemoveAllPreview
	 * stop and release any player left in it before it is replaced or dropped.
	 */
	public static MediaPlayer mMediaPlayer;
	////////////////////////////////////////////////////////////////

	public PopupMemoPicPreview(Context context, RelativeLayout layout, WallPadAPI wpapi, int nMode)
	{
		super(context, layout);
		
		Log.d(TAG, "[PopupMemoPicPreview] START");
		
		ViewRegistration(layout, Popup_Bg = new WpadImageView(context, 0, 701, 614, R.drawable.bg_new_popup, 0, 30100), 0, 0);
		Popup_Bg.setScaleType(ImageView.ScaleType.FIT_XY);
		
		ViewRegistration(layout, Background = new WpadImageView(context, 0, 701, 530, R.drawable.bg_drawingmemo, 0, 30100), 0, 84);
		Background.setScaleType(ImageView.ScaleType.FIT_XY);

		// Placed at 5,91 with the content size 691x520, which decodeFile and the video layout
		// below reuse.
		ViewRegistration(layout, Image = new WpadImageView(context, 0, 691, 520, 0, 0, 30101), 5, 91);
		Image.setScaleType(ImageView.ScaleType.FIT_XY);

		String strFilePath = "";
		String strType = "";
		
		// Drawing, Video, Audio
		Intent intent = super.getScreenIntent();
		// With no intent both strings stay empty and the length check below skips all playback.
		if(intent != null )
		{
			strFilePath 	= intent.getStringExtra("FilePath");
			strType 		= intent.getStringExtra("Type");
			Log.d(TAG, "[PopupMemoPicPreview] strFilePath: "+strFilePath+", strType: "+strType);
		}
		
		if(strFilePath.length() > 0)
		{
			try {
				File file = new File(strFilePath);
				// A path that is missing or names a directory shows nothing and leaves the title
				// empty.
				if(file.isFile())	// filePath 가 file 일경우
				{				
					if(strType.equals("Drawing"))	// drawing
					{
						Log.d(TAG, "[PopupMemoPicPreview] ===== DRAWING =====");
						strTitle = "그림 메모";
						
						// Decoding is sized to the image view, so large drawings are read at a
						// reduced sample size.
						mPhotoBitmap = decodeFile(file, 691, 520);
						Image.setImageBitmap(mPhotoBitmap);
						
						super.setFinishTimerCreate(10);
					}
					else if(strType.equals("Video"))	// video
					{
						Log.d(TAG, "[PopupMemoPicPreview] ===== VIDEO =====");
						strTitle = "영상 메모";
						
						if(mVideoView != null)
						{
							getLayout().removeView(mVideoView);
							mVideoView = null;
						}
						mVideoView = new VideoView(context);
						WpadRelativeLayoutParams lp2 = new WpadRelativeLayoutParams(691, 520);
						// Same origin and size as the Image view, so the video covers the drawing
						// area.
						lp2.setMargins(5, 91, 5, 5);
						lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						if(layout != null) layout.addView(mVideoView, lp2);
						
						// Puts the video surface above the window so the popup's own views do not
						// cover it.
						mVideoView.setZOrderOnTop(true);
						mVideoView.setVideoPath(strFilePath);
						mVideoView.requestFocus();
						mVideoView.start();
						
						// A separate player is created only to read the length and is released at
						// once; if creation fails it returns null and the getDuration call throws
						// into the catch below.
						MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(strFilePath)));
						// getDuration is in milliseconds, so 7,800 ms becomes a 7-second timer.
						int nPlayTime = mp.getDuration() / 1000;
						mp.release();
						
						Log.d(TAG, "[PopupMemoPicPreview] nPlayTime [Video]: "+nPlayTime);
						super.setFinishTimerCreate(nPlayTime);
					}
					else if(strType.equals("Audio"))	// audio
					{
						Log.d(TAG, "[PopupMemoPicPreview] ===== AUDIO =====");
						strTitle = "음성 메모";
						
						if (mMediaPlayer != null) 
						{
							mMediaPlayer.stop();
							mMediaPlayer.release();
							mMediaPlayer = null;
						}
						
						// The volume is switched before playback starts, so the memo begins at the
						// playback level.
						setAudioMemoPlayVol(true);
						
						mMediaPlayer = new MediaPlayer();
						mMediaPlayer.setDataSource(strFilePath);
		    			// prepare is synchronous, so getDuration below has a value; an unreadable
		    			// file throws into the catch below.
		    			mMediaPlayer.prepare();
						mMediaPlayer.start();
						
						Image.setImageResource(R.drawable.memo_list_viewer_voice);
						
						int nPlayTime = mMediaPlayer.getDuration() / 1000;
						
						Log.d(TAG, "[PopupMemoPicPreview] nPlayTime [Audio]: "+nPlayTime);
						super.setFinishTimerCreate(nPlayTime);
					}
				}
			} 
			catch (RuntimeException e) {
				LogUtil.errorLogInfo("", TAG, e);
			}
			catch (Exception e) {
				Log.e(TAG, "[Exception] PopupMemoPicPreview");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		
		// Title and exit button come after the type branch because the title needs the strTitle it
		// sets.
		if(WpadScale.getWidthPixels() == 1280){
			Title = new WpadTextView(context, false, 701, 86, Gravity.CENTER, Color.WHITE, 44, true, 30300);
			ViewRegistration(getLayout(), Title, 0, 0);
			Title.setText(strTitle);
			// The id 30200 is what onTouchEvent checks as the exit button.
			ViewRegistration(layout, Exit = new WpadImageView(context, 1, 65, 70, R.drawable.topbar_icon_close_normal, R.drawable.topbar_icon_close_pressed, 30200), 624, 8);
		} 
		else {
			Title = new WpadTextView(context, false, 701, 86, Gravity.CENTER, Color.WHITE, 44, true, 30300);
			ViewRegistration(getLayout(), Title, 0, 0);
			Title.setText(strTitle);
			ViewRegistration(layout, Exit = new WpadImageView(context, 1, 65, 70, R.drawable.topbar_icon_close_normal, R.drawable.topbar_icon_close_pressed, 30200), 624, 8);
		}
	}
	
	@Override
	protected void onClose() {
		Log.d(TAG, "[onClose]");
		
		// 음성메모 재생일 경우 볼륨 복원
		setAudioMemoPlayVol(false);
		
		// Media is released before the base class closes the screen.
		RemoveAllPreview();
		
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) 
	{
		super.onTouchEvent(v, event);

		int id = v.getId();
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Any release on any view restores the volume; only the exit button also stops
			// playback and closes.
			setAudioMemoPlayVol(false);
			MainActivity.mSound.Play(101);
			
			if(id == 30200) 
			{ 
				RemoveAllPreview();
				finish();
			}
		}
	}
	
	private static Bitmap decodeFile(File file, int wantWidth, int wantHeight)
	{
		//Decode image size
		InputStream is = null;
		InputStream is1 = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			o.inJustDecodeBounds = true;
			is1 = new FileInputStream(file);
			BitmapFactory.decodeStream(is1, null, o);
			
			//Find the correct scale value. It should be the power of 2.
			int nScale = 1;
			// Doubles the scale while halving once more still leaves both sides at or above the
			// wanted size; for 2800x2100 and 691x520 it goes 1, 2, 4 and stops because 350 is
			// below 691, giving 700x525, and an image already smaller than the target keeps scale
			// 1.
			while(true){
				if(o.outWidth/nScale/2 >= wantWidth && o.outHeight/nScale/2 >= wantHeight)
					nScale*=2;
				else
					break;
			}
			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = nScale;
			is = new FileInputStream(file);
			return BitmapFactory.decodeStream(is, null, o2);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "[Exception] decodeFile");
			LogUtil.errorLogInfo("", TAG, e);
		}
		finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
			if(is1 != null){
				try {
					is1.close();
				} catch (IOException e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
		}
		// Reached only after a FileNotFoundException, with both streams closed in the finally
		// block first.
		return null;
	}
	public void RemoveAllPreview() 
	{	
		Log.d(TAG, "[RemoveAllPreview]");
		// Clearing the reference leaves the bitmap to the garbage collector.
		if(mPhotoBitmap != null)
		{
			mPhotoBitmap = null;
		}
		// The null checks make a second call do nothing, which matters because both the exit
		// button path and onClose run this.
		if(mVideoView != null) 
		{
			getLayout().removeView(mVideoView);
			mVideoView = null;
		}
        if (mMediaPlayer != null) 
        {
        	mMediaPlayer.stop();
        	mMediaPlayer.release();
			mMediaPlayer = null;
        }
	}
	
	// bMemoPlay -> true : 메모 재생 경우
	// bMemoPlay -> false : 메모 종료 경우
	private void setAudioMemoPlayVol(boolean bMemoPlay)
	{
		try {
			Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay ["+bMemoPlay+"]");
			
			// true is passed before audio playback, and false on close and on touch release; the
			// two strings are passed unchanged to MainActivity.mV40IF.
			if(bMemoPlay){
				MainActivity.mV40IF.setWallPadVolume_V40("0x0700");
			}
			else{
				MainActivity.mV40IF.setWallPadVolume_V40("0x0100");
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
