/*
 * Lets the user browse the image files found in the album folder and the USB storage folder,
 * delete the picture on view, or start a slide show in another app using the interval and
 * animation given by the opening intent. The constructor scans both folders into filesList, builds
 * the buttons and puts the first picture in a ViewFlipper. onTouchEvent then pages with movePage
 * or opens a delete popup, whose answer comes back in onPopupResult. Two ImageViews take turns in
 * the flipper: the next picture is decoded into the hidden one, shown, and the old one is removed.
 * mIntCenter picks the file and nCurrentPage the page label; both wrap at the list ends and must
 * stay in step.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.artncore.commons.define;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class AutoPictureSubShowScreen extends WpadScreen {

	//BG
	WpadImageView BG, pictureBackImg,noPictureImg;
	WpadImageView bLeft,bRight,bDelete,bShow;
	WpadTextView mPageText;
	private static final String TAG = "AutoPictureSubShow";
	private final boolean DEBUG_LOG_ON = true;
	/**
	 * Index in filesList of the picture on view; LoadPrevImage and LoadNextImage move it with
	 * wraparound.
	 */
	int mIntCenter;
	/**
	 * Zero-based page shown in mPageText; movePage wraps it separately, so it must keep tracking
	 * mIntCenter.
	 */
	int nCurrentPage = 0;
	/**
	 * Absolute image paths, internal folder first, then USB, each in the order listFiles returns
	 * them.
	 */
	List<String> filesList = new ArrayList<String>();
	Bitmap mPhotoBitmapNext;
	Bitmap mPhotoBitmapCenter;
	ViewFlipper mFlipper;//Animation View //ImageFlipper
	ImageView View0,View1; //Animation View
	Context mContext;
	/**
	 * Set on each touch release and cleared when timer finishes, so releases during its 800 ms are
	 * ignored.
	 */
	Boolean LoadImageDoneFlag = false;
	/**
	 * Runs 800 ms with a 1000 ms tick interval, so it ends before a second tick; only onFinish
	 * matters.
	 */
	final CounterDown timer = new CounterDown(800, 1000);
	
	int SlideInterval = 10;
	int AnimationType = 1;
	
	
	
	public AutoPictureSubShowScreen(Context context, RelativeLayout layout,
			WallPadAPI api, int screenid) {
		super(context, layout);
		Log.d(TAG, "[AutoPictureSubShowScreen] START");
		mContext = context;

		Intent intent = super.getScreenIntent();
		
		DebugLogOutput("get Screen Intent!!");
		if(intent != null)
		{
			// A missing extra gives -1, which replaces the default of 10 and is passed on to the
			// slide show as it is; the log shows only positive values.
			SlideInterval = intent.getIntExtra("TIME_UNIT_SEC", -1);
			if(SlideInterval > 0)
			{
				DebugLogOutput("SlideInterval = " + SlideInterval);
			}
	
			// Same rule as the interval: a missing extra leaves -1 in place of the default 1.
			AnimationType = intent.getIntExtra("ANIMATION_TYPE", -1);
			if(AnimationType > 0)
			{
				DebugLogOutput("AnimationType = " + AnimationType);
			}
		}

		BG = new WpadImageView(mContext, 0, 1280, 690,  R.drawable.bg_body, R.drawable.bg_body, 1100);
		ViewRegistration(layout, BG, 0, 0);
		
		pictureBackImg = new WpadImageView(mContext, 0, 724, 544, R.drawable.bg_autopic, 0, 11100);
		ViewRegistration(layout, pictureBackImg, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(110));
				
		bLeft = new WpadImageView(mContext, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 11200);
		ViewRegistration(layout, bLeft, Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670));
		bRight = new WpadImageView(mContext, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 11210);
		ViewRegistration(layout, bRight, Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670));
		
		bDelete = new WpadImageView(mContext, 1, 230, 272, R.drawable.btn_del_normal, R.drawable.btn_del_pressed, 11220);
		ViewRegistration(layout, bDelete, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(110));
		
		bShow = new WpadImageView(mContext, 1, 230, 272, R.drawable.btn_start_normal, R.drawable.btn_start_pressed, 11230);
		ViewRegistration(layout, bShow, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(382));
		
		mPageText = new WpadTextView(mContext, false, 264, 110, 17, -1, 36, false, 11301);
		ViewRegistration(layout, mPageText, Common.ImgPosition.GetX(373), Common.ImgPosition.GetY(670));

		mFlipper = new ViewFlipper(mContext);
		mFlipper.setBackgroundColor(Color.rgb(12,12,12) );
		
		//Animation
		View0 = new ImageView(mContext);
		View1 = new ImageView(mContext);

		// The internal folder is created if absent, then both folders are scanned; an exception
		// during the scan is logged and the screen goes on with whatever paths were already
		// collected.
		File dirInternal = new File(define.ALBUM_PICTURE_LOCATION);
		File dirUSB = new File("/storage/usb0");

		Log.d(TAG, "[AutoPictureSubShowScreen] dirInternal.isDirectory(): " + dirInternal.isDirectory());
		try {
			if (!dirInternal.isDirectory()) {
				dirInternal.mkdir();
			}
			
			printFiles(dirInternal);
			printFiles(dirUSB);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
		Log.d(TAG, "[AutoPictureSubShowScreen] filesList.size(): " + filesList.size());
		// With pictures, the first is decoded to at most about 720x540 and becomes the flipper's
		// only child. Without pictures, the flipper is never added and all four buttons get their
		// disabled images under the no-image background.
		if (filesList.size() > 0) {			
			mIntCenter = 0;//Initial Setting
			mPhotoBitmapCenter = decodeFile(
					new File(filesList.get(mIntCenter)), 720, 540);
			View0.setImageBitmap(mPhotoBitmapCenter);
			View0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mFlipper.addView(View0);
			WpadRelativeLayoutParams params = new WpadRelativeLayoutParams(720, 540);
			params.setMargins(Common.ImgPosition.GetX(144), Common.ImgPosition.GetY(112), 0, 0);
			if (layout != null)
				layout.addView(mFlipper, params);
		} else {
			bLeft.setButtonEventOffEnable(R.drawable.btn_back_disabled);
			bRight.setButtonEventOffEnable(R.drawable.btn_next_disabled);
			bDelete.setButtonEventOffEnable(R.drawable.btn_autopic_del_disabled);
			bShow.setButtonEventOffEnable(R.drawable.btn_autopic_start_disabled);
			
			
			noPictureImg = new WpadImageView(mContext, 0, 724, 544,R.drawable.bg_noimage, 0, 11101);
			ViewRegistration(layout, noPictureImg, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(110));
		}
		// Shows "1/n" with pictures or "0/0" without, since nCurrentPage starts at 0.
		drawPageText();

		((MainActivity) mContext).setTopBackBtnVisible(true);
		((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 893);
	}


	private void DebugLogOutput(String messeage) {
		if (DEBUG_LOG_ON == true)
			Log.d(TAG, messeage);
	}

	@Override
	protected void onClose() {
		super.onClose();
		((MainActivity) mContext).setTopBackBtnVisible(false);
		
	}

	@Override
	public void Close() {
		super.Close();
		
	}

	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		int _id = v.getId();
		// Only the release of a touch acts. The guard flag and timer are set before the id checks,
		// so any release, even one that ends up doing nothing, blocks the next ones for 800 ms.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (LoadImageDoneFlag) {
				return;
			}

			LoadImageDoneFlag = true;
			timer.start();
			
			if (_id == 11200){
				// prev page
				if (filesList.size() > 1) {
					MainActivity.mSound.Play(101);
					movePage(true);
				}
			} else if (_id == 11210){
				// next page
				if (filesList.size() > 1) {
					MainActivity.mSound.Play(101);
					movePage(false);
				}
			} else if (_id == 11220){
				// delete
				MainActivity.mSound.Play(101);

				if (filesList.size() == 0) {
					return;
				}
			
				// Hands the path of the shown picture to popup 31000; the file is deleted only
				// when the popup answers through onPopupResult.
				Intent Intent = new Intent();
				Intent.putExtra("CallerScreenID", 11000);
				Intent.putExtra("FilePath", filesList.get(mIntCenter));
				((MainActivity) ((MainActivity) getContext())).StartPopup(
						31000, Intent);
			
			} else if (_id == 11230){
				// show
				MainActivity.mSound.Play(101);

				if (filesList.size() == 0) {
					return;
				} else {
					try {
						// Opens the other app's main activity by explicit component, passing the
						// interval, the animation type and the test flag; if starting it throws,
						// the error is logged and this screen stays.
						Intent intentShowPicture = new Intent(
								"android.intent.action.MAIN");
						ComponentName cn = new ComponentName(
								"kr.co.evnoto.autopicture",
								"kr.co.evnoto.autopicture.MainActivity");
						intentShowPicture.setComponent(cn);
						intentShowPicture.putExtra("IMAGE_NEXTSHOW_TIME_UNIT_SEC", SlideInterval);
						intentShowPicture.putExtra("IMAGE_NEXTSHOW_ANIMATION", AnimationType);
						intentShowPicture.putExtra("TEST_SHOW", true);
						getContext().startActivity(intentShowPicture);
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", "", e);
					} catch (Exception e) {
						DebugLogOutput(e.toString());
					}
				}
			}
		}
	}

	/**
	 * 팝업화면에서 선택된 결과값을 받기 위해 사용한다. 
	 * bundle 형식의 intent를 return 받는다.
	 */
	@Override
	protected void onPopupResult(Intent intent) {
		super.onPopupResult(intent);

		if (intent != null) {
			DebugLogOutput("onPopupResult Called!!");
			// Only a result from popup 31000 with DELETE set to true deletes; any other result is
			// ignored.
			if (intent.getIntExtra("AUTO_PICTURE_POPUP_SCREEN", -1) == 31000) {
				if (intent.getBooleanExtra("DELETE", false)) {
					DebugLogOutput("Delete Called!!");
					// 삭제
					DeleteNowPicture();
				}
			}
		}
	}

	/**
	 * Walks a folder depth first and appends each file ending in .jpg, .jpeg, .png or .bmp, in any
	 * letter case. A folder whose listing is null, such as a missing USB path, only logs and
	 * returns.
	 */
	public void printFiles(File dirpath)
	{
		File[] list = dirpath.listFiles();
 
        if(list == null)
        {
            Log.d(TAG, "[printFiles] No File in " + dirpath.getPath());
            return;
        }
        
        Log.d(TAG, "[printFiles] file.getPath() [" + dirpath.getPath() + "], list.length [" + list.length + "]");
		for (int i = 0; i < list.length; i++) {
			File file = new File(dirpath.getAbsolutePath(),
					list[i].getName());
			// Directories that can be listed are descended into; anything else, including a
			// directory that cannot be listed, is judged by its name only.
			if (file.isDirectory()
					&& file.listFiles() != null) {
				printFiles(file);
			} else {
				String strFileName = file.getName();
				boolean bIsImageFile = strFileName .toLowerCase().endsWith(
						".jpg")
						|| strFileName
								.toLowerCase()
								.endsWith(".jpeg")
						|| strFileName
								.toLowerCase()
								.endsWith(".png")
						|| strFileName
								.toLowerCase()
								.endsWith(".bmp");				
				if (bIsImageFile == true) {
					filesList.add(file.getAbsolutePath());
					DebugLogOutput("PATH file"
							+ file.getAbsolutePath());
				}
			}
		}
	}
    /**
     * Steps mIntCenter back one, wrapping from 0 to the last index, decodes that file to at most
     * about 600x450 into the given view and adds it to the flipper after the current one. With 3
     * files and mIntCenter 0, it becomes 2.
     */
    public void LoadPrevImage(View nextImageView) {
    	
    	mIntCenter--;
		if (mIntCenter == -1 ){
			mIntCenter = filesList.size()-1;
		}

		File f = new File(filesList.get(mIntCenter));
		mPhotoBitmapNext = decodeFile(f, 600, 450);		
		ImageView nextview = (ImageView)nextImageView;
		nextview.setImageBitmap(mPhotoBitmapNext);
		nextview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		mFlipper.addView(nextImageView);
	}
    /**
     * Mirror of LoadPrevImage: steps forward, and an index equal to the list size wraps to 0.
     */
    public void LoadNextImage(View nextImageView) {
    	
    	mIntCenter++;
		if (mIntCenter == filesList.size()){
			mIntCenter = 0;
		}
	
		File f = new File(filesList.get(mIntCenter));
		mPhotoBitmapNext = decodeFile(f, 600, 450);		
		ImageView nextview = (ImageView)nextImageView;
		nextview.setImageBitmap(mPhotoBitmapNext);
		nextview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		mFlipper.addView(nextImageView);
	}
    
	
	/**
	 * Flips to the next picture with a fade before the file is removed, so the deleted picture
	 * leaves the view. The index is saved first because LoadNextImage changes mIntCenter.
	 */
	public void DeleteNowPicture(){
		int nDeletePicture = mIntCenter;
		mFlipper.setOutAnimation(mContext, android.R.anim.fade_out);
		if (mFlipper.getCurrentView() == View0) {
			LoadNextImage(View1);
			mFlipper.showNext();
			mFlipper.removeView(View0);
		} else if (mFlipper.getCurrentView() == View1) {
			LoadNextImage(View0);
			mFlipper.showNext();
			mFlipper.removeView(View1);
		}
		
		File file = new File(filesList.get(nDeletePicture));
		DebugLogOutput("해당 file을 삭제합니다 :" + filesList.get(nDeletePicture));
		DebugLogOutput("삭제 결과  :" + file.delete());
		// Removing by int index drops the entry at that position, not an entry matching a string.
		filesList.remove(nDeletePicture);
		DebugLogOutput("삭제 후 FilesList Count  :" + filesList.size());
		
		// On an empty list the no-image background returns, the buttons take their disabled images
		// and the page text drops to "0/0".
		if (filesList.size() == 0) {
			noPictureImg = new WpadImageView(mContext, 0, 724, 544,R.drawable.bg_noimage, 0, 11101);
			ViewRegistration(getLayout(), noPictureImg, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(110));

			bLeft.setButtonEventOffEnable(R.drawable.btn_back_disabled);
			bRight.setButtonEventOffEnable(R.drawable.btn_next_disabled);
			bDelete.setButtonEventOffEnable(R.drawable.btn_autopic_del_disabled);
			bShow.setButtonEventOffEnable(R.drawable.btn_autopic_start_disabled);
			nCurrentPage = 0;
			drawPageText();
		} else {
			// Removing the entry shifts every later path down by one. The index goes back to the
			// deleted entry's place (LoadNextImage may have wrapped to 0), so movePage(true) shows
			// the picture before it, in step with nCurrentPage.
			mIntCenter = nDeletePicture;
			// Turns off the fade for the flip that movePage makes next. Example: 3 files, deleting
			// index 2 on page 3: LoadNextImage shows index 0, the list shrinks to 2, mIntCenter
			// goes back to 2, then movePage(true) sets nCurrentPage to 1 and LoadPrevImage shows
			// index 1, labelled "2/2".
			mFlipper.setOutAnimation(mContext, R.layout.anim_none);
			movePage(true);
		}
	}

	// true: previous page, false: next page
	public void movePage(boolean bPreviousPage) {
		// Each branch first moves the page number with wraparound, then loads the neighbour into
		// whichever of View0 and View1 is hidden, shows it and removes the one that was shown, so
		// the flipper again holds one child.
		if (bPreviousPage == true) {
			nCurrentPage--;
			if( nCurrentPage < 0 ) {
				nCurrentPage = filesList.size()-1;
			}
			if (mFlipper.getCurrentView() == View0) {
				LoadPrevImage(View1);
				mFlipper.showNext();
				mFlipper.removeView(View0);
			} else if (mFlipper.getCurrentView() == View1) {
				LoadPrevImage(View0);		
				mFlipper.showNext();
				mFlipper.removeView(View1);
			}
		} else {
			nCurrentPage++;
			if (nCurrentPage >= filesList.size()) {
				nCurrentPage = 0;
			}
			if (mFlipper.getCurrentView() == View0) {
				LoadNextImage(View1);
				mFlipper.showNext();
				mFlipper.removeView(View0);
			} else if (mFlipper.getCurrentView() == View1) {
				LoadNextImage(View0);
				mFlipper.showNext();
				mFlipper.removeView(View1);
			}
		}
	
		Log.d(TAG, "[movePage] nCurrentPage: " + nCurrentPage);
		// 해당 페이지의 숫자를 출력한다.
		drawPageText();
	}
	
	/**
	 * Labels are one-based: nCurrentPage 0 with 5 files prints "1/5".
	 */
	public void drawPageText() {
		if (filesList.size() == 0) {
			mPageText.setText("0/0");
		} else {
			mPageText.setText(String.valueOf(nCurrentPage + 1) + "/"
					+ filesList.size());
		}
	}

	/**
	 * Counts down only to clear the touch guard; onTick just logs the remaining whole seconds.
	 */
	public class CounterDown extends CountDownTimer
	{
		public CounterDown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			LoadImageDoneFlag = false;
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			Log.d(TAG, "Timer" + millisUntilFinished / 1000);
		}
	} 
	
	
	
	// Doubles the sample size while the image is still at least twice the given limits
	public static Bitmap decodeFile(File f, int nLimitWidth, int nLimitHeight) {
		FileInputStream in = null;
		FileInputStream in2 = null;
		Bitmap bitImage2 = null;
		Bitmap bitImage = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size. The sample size then doubles while half the
			// sampled size still meets both limits: a 2880x2160 file with limits 600x450 goes 1,
			// 2, 4 and stops, since 2880/4/2 = 360 is under 600, giving about 720x540.
			options.inJustDecodeBounds = true;
			in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, options);
	
			int scale = 1;
			while (true) {
				if ((options.outWidth / scale/ 2) >= nLimitWidth
						&& (options.outHeight / scale/ 2) >= nLimitHeight)
					scale *= 2;
				else
					break;
			}
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = scale;
			// A second stream is opened because the bounds pass has already read the first; the
			// decoded bitmap is then turned by the file's EXIF orientation.
			in2 = new FileInputStream(f);
			bitImage = BitmapFactory.decodeStream(in2, null, option);
			bitImage2 = GetRotatedBitmap(bitImage, GetExifOrientation(f.getAbsolutePath()));
		} catch (FileNotFoundException e) {
			Log.e(TAG, "[FileNotFoundException] decodeFile");
			LogUtil.errorLogInfo("", TAG, e);
			bitImage = null;
			bitImage2 = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
			if (in2 != null) {
				try {
					in2.close();
				} catch (IOException e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
		}
		return bitImage2;
	} 
	
	/**
	 * Returns 90, 180 or 270 for the matching EXIF rotate tags, and 0 for a missing tag, an
	 * unreadable file or any other value, such as a mirrored orientation.
	 */
	public static synchronized int GetExifOrientation(String filepath)

    { 

           int degree = 0; 

           ExifInterface exif = null; 

     

           try 

           { 

                 exif = new ExifInterface(filepath); 

           } catch (IOException ex) 
           { 
        	   Log.e(TAG, "[Exception] GetExifOrientation()");
                 LogUtil.errorLogInfo("", TAG, ex); 
           } 

     

           if (exif != null) { 

                 int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1); 
                 if (orientation != -1) 
                 { 
                       // We only recognize a subset of orientation tag values. 

                       switch(orientation)
                       { 

                             case ExifInterface.ORIENTATION_ROTATE_90: 

                             { 

                                   degree = 90; 

                             } break; 

         

                             case ExifInterface.ORIENTATION_ROTATE_180: 

                             { 

                                   degree = 180; 

                             } break; 

               

                             case ExifInterface.ORIENTATION_ROTATE_270: 

                             { 

                                   degree = 270; 

                             } break; 

                       } 

                 } 

           } 

           Log.d(TAG, "[GetExifOrientation] degree [" + degree + "]");
           return degree; 

    }

     

    /**
     * Rotates about the centre into a new bitmap and recycles the input when a new one was made;
     * with 0 degrees, a null bitmap or an OutOfMemoryError, the input comes back unrotated.
     */
    public static synchronized Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) { 

           if(degrees != 0 && bitmap != null) { 

                 Matrix m = new Matrix(); 

                 m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2); 

                 try { 

                       Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true); 

                       if(bitmap != b2) { 

                             bitmap.recycle(); 

                             bitmap = b2; 
                       } 

                 } catch(OutOfMemoryError ex) { 
                	   Log.e(TAG, "[Exception] GetRotatedBitmap()");

                 } 

           } 

           return bitmap; 

    }

	/**
	 * Both overloads only pass the view and position to the base class registration.
	 */
	@Override
	public void ViewRegistration(RelativeLayout layout, WpadImageView view, int x, int y) {
		super.ViewRegistration(layout, view, x, y);
	}

	@Override
	public void ViewRegistration(RelativeLayout layout, WpadTextView view, int x, int y) {
		super.ViewRegistration(layout, view, x, y);
	}
	
}
