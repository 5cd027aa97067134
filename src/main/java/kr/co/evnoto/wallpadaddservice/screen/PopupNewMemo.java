/*
 * Shows a popup that asks whether to start a new memo and offers one button per memo type. The
 * constructor reads a device setting from the wall pad database to decide between a three-button
 * layout (picture, voice, video) and a two-button one (picture, voice). It also adds a manual
 * button, shown or hidden as the hosting PopupActivity reports. A release on a memo button asks
 * that activity to change to the matching screen and then finishes the popup. The manual button
 * opens the manual and leaves the popup open.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.PopupActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupNewMemo extends WpadScreen {
	
	
	String TAG = "PopupNewMemo";
	
	
	/**
	 * Kept so later code can cast it to PopupActivity; the constructor and the manual branch both
	 * assume the host is one.
	 */
	Context mContext;
	
	//Background
	WpadImageView Background;
	//Image
	WpadImageView Image;	
	//Buttons
	WpadImageView m_NewDrawing;
	WpadImageView m_NewAudio;
	WpadImageView m_NewVideo;
	WpadImageView m_Manual;
	//Text
	WpadTextView InstructionText;
		
	
	public PopupNewMemo(Context context, RelativeLayout layout, WallPadAPI wp, int operationMode) {
		super(context, layout);
		Log.d("PopupNewMemo", "[PopupNewMemo] START");
		mContext = context;		
		//Background
		Background = new WpadImageView(context, 0, 990, 576, R.drawable.bg_new_popupalarm, 0,30100);
		ViewRegistration(layout, Background, 0, 0);
		//Image
		Image = new WpadImageView(context, 0, 180, 180, R.drawable.popup_image_memo, 0,30101);
		ViewRegistration(layout, Image, Common.PopupAlarmMarginLEFT(550), Common.PopupAlarmMarginTOP(329));

		
		// The database helper is closed right after the single read, so no connection stays open
		// for the popup's life.
		WallpadDeviceSet wallDB = new WallpadDeviceSet(getContext());
		int nWallPadCamUsage = wallDB.GetDeviceSetted("월패드카메라");
		wallDB.closeDB();
		Log.d(TAG, "월패드카메라 nWallPadCamUsage : " + nWallPadCamUsage );
		
		// A value of 2 gives three 290-wide buttons at left offsets 196, 495 and 794 (a 299 step,
		// so a 9-pixel gap). Any other value gives two 360-wide buttons at 275 and 645, and
		// m_NewVideo stays null.
		if(nWallPadCamUsage == 2){
			//Buttons		
			ViewRegistration(layout, m_NewDrawing = new WpadImageView(context, 1, 290, 80, R.drawable.btn_picture_normal3, R.drawable.btn_picture_pressed3, 30200), Common.PopupAlarmMarginLEFT(196), Common.PopupAlarmMarginTOP(585));//이미지
			ViewRegistration(layout, m_NewAudio = new WpadImageView(context, 1, 290, 80, R.drawable.btn_voice_normal3, R.drawable.btn_voice_pressed3, 30201), Common.PopupAlarmMarginLEFT(495), Common.PopupAlarmMarginTOP(585));//음성
			ViewRegistration(layout, m_NewVideo = new WpadImageView(context, 1, 290, 80, R.drawable.btn_video_normal3, R.drawable.btn_video_pressed3, 30202), Common.PopupAlarmMarginLEFT(794), Common.PopupAlarmMarginTOP(585));//비디오
		}
		else{
			//Buttons		
			ViewRegistration(layout, m_NewDrawing = new WpadImageView(context, 1, 360, 80, R.drawable.btn_picture_normal2, R.drawable.btn_picture_pressed2, 30200), Common.PopupAlarmMarginLEFT(275), Common.PopupAlarmMarginTOP(585));//이미지
			ViewRegistration(layout, m_NewAudio = new WpadImageView(context, 1, 360, 80, R.drawable.btn_voice_normal2, R.drawable.btn_voice_pressed2, 30201), Common.PopupAlarmMarginLEFT(645), Common.PopupAlarmMarginTOP(585));//음성
		}
		
		
		ViewRegistration(layout, m_Manual = new WpadImageView(context, 1, 98, 98, R.drawable.topbar_icon_manual_normal, R.drawable.topbar_icon_manual_pressed, 30204), Common.PopupAlarmMarginLEFT(145), Common.PopupAlarmMarginTOP(115));
		// This must run after m_Manual is created on the line above, or it would dereference null.
		// The cast needs the context to be a PopupActivity.
		setManualBtnVisible(((PopupActivity)mContext).getManualUse());
		
		
		//Text
		ViewRegistration(layout, InstructionText = new WpadTextView(context, false, 986, 174, 17, 0xffffffff, 46, true, 30300), Common.PopupAlarmMarginLEFT(149), Common.PopupAlarmMarginTOP(115));
		InstructionText.setText("새 메모를 작성하시겠습니까?");
	
		
	}
	
	@Override
	protected void onClose() {
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		// The branches below compare this against the numbers passed as the last argument when
		// each button was built.
		int iSelectedButtonID = v.getId();
		
		if(event.getAction()==MotionEvent.ACTION_UP) {
			// The click sound plays on every release inside this screen, before the ID is checked,
			// even for views that are not buttons.
			MainActivity.mSound.Play(101);	
			if(iSelectedButtonID==30203)
			{
				super.finish();
			}
			else if(iSelectedButtonID==30200)//그림
			{
				((PopupActivity)getContext()).StartChangeScreen(7000);
				super.finish();
			} 
			else if( iSelectedButtonID==30201)//음성
			{
				((PopupActivity)getContext()).StartChangeScreen(8000);
				super.finish();
			}
			else if( iSelectedButtonID==30202)//비디오
			{
				((PopupActivity)getContext()).StartChangeScreen(9000);
				super.finish();
			}	
			else if( iSelectedButtonID==30204)//매뉴얼 버튼
			{	
				((PopupActivity)mContext).StartManual(55000);				
			}			   
		}
	}	
	
	/**
	 * Changes visibility only when it differs from the wanted state. When the button is shown, it
	 * is raised above the siblings already in its parent. Both branches return true.
	 */
	private boolean setManualBtnVisible(boolean visible) {
		boolean bResult = false;
		
		if (visible == true) {
			if (m_Manual.getVisibility() != View.VISIBLE)
				m_Manual.setVisibility(View.VISIBLE);
			bResult = true;			
			m_Manual.bringToFront();			
		}
		else {
			if (m_Manual.getVisibility() != View.INVISIBLE)
				m_Manual.setVisibility(View.INVISIBLE);
			bResult = true;
		}
		return bResult;			
	}
	
	/**
	 * These are the setting key looked up in the database and the marker text searched for in its
	 * value.
	 */
	private final String SUB_WALLPAD = "서브월패드";
	private final String IS_USE = "사용함";

	/**
	 * Returns true only when the setting array exists and its second element contains the marker
	 * at an index above 0, so a match at position 0 counts as false. Any exception, such as an
	 * array with fewer than two elements, is logged and leaves the result false.
	 */
	public boolean getAsSubWallPad() {
		
		boolean bResult = false;
		
		String[] mSettingData;
		
		try{
			WallpadDeviceSet wallDB = new WallpadDeviceSet(mContext);
			mSettingData = wallDB.GetSettingData(SUB_WALLPAD);
			wallDB.closeDB();
			
			if(mSettingData != null && mSettingData[1].indexOf(IS_USE) > 0) {
				bResult = true;
			}
	    } 
	    catch(RuntimeException e) {
	        LogUtil.errorLogInfo("", TAG, e);
	    }
	    catch (Exception e) {
	    	Log.e("Common", "[Exception] getAsSubWallPad()");
	    	LogUtil.errorLogInfo("", TAG, e);
	    }
		
		Log.i(TAG, "[GetWallPadType] bResult [" + bResult + "]");
		
		return bResult;
	}
}
