/*
 * Implements a settings screen for an automatic picture slideshow. The constructor builds fixed
 * string tables of choices, lays out labels, left/right step buttons and value texts, then loads
 * seven stored choice indexes into autoPictureData and prints them. Every touch release steps one
 * index cyclically, refreshes its text and writes all seven indexes back through
 * WallpadStatusData. The preview button turns the interval and effect indexes into seconds and a
 * type number and hands them in an Intent to screen 11000. The indexes in autoPictureData are
 * positions in the string tables, so each must stay within its table's bounds.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.wallpadapi.WallPadAPI;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class AutoPictureMainScreen extends WpadScreen {
	private final String TAG = "AutoPictureMainScreen";
	private final boolean DEBUG_LOG_ON = true;
	
	/**
	 * Held for the MainActivity cast and view construction; the constructor requires it to really
	 * be a MainActivity.
	 */
	Context mContext;
	
	WpadImageView BG;
	WpadImageView Background;
	WpadImageView bAutoPictureSet_left;
	WpadImageView bAutoPictureSet_right;
	WpadImageView bStartTimeHourSet_left;
	WpadImageView bStartTimeHourSet_right;
	WpadImageView bStartTimeMinSet_left;
	WpadImageView bStartTimeMinSet_right;
	WpadImageView fromToImage;
	WpadImageView bEndTimeHourSet_left;
	WpadImageView bEndTimeHourSet_right;
	WpadImageView bEndTimeMinSet_left;
	WpadImageView bEndTimeMinSet_right;
	WpadImageView bSlideIntervalSet_left;
	WpadImageView bSlideIntervalSet_right;
	WpadImageView bAnimationSet_left;
	WpadImageView bAnimationSet_right;

	WpadImageView bShowAutoPicture;
	
	/**
	 * Sized to match mItemListText; the label loop is bounded by the text array, so adding a sixth
	 * label text without enlarging this array would overflow it.
	 */
	private WpadTextView[] mItemList = new WpadTextView[5];
	private String[] mItemListText;
	
	WpadTextView tAutoPictureSet;
	WpadTextView tStartTimeHourSet;
	WpadTextView tStartTimeMinSet;
	WpadTextView tEndTimeHourSet;
	WpadTextView tEndTimeMinSet;
	WpadTextView tSlideIntervalSet;
	WpadTextView tAnimationSet;

	/**
	 * Choice tables whose positions are the stored indexes: mTimeHourSet index equals the hour,
	 * mTimeMinSet index times ten gives the minute, so hour 7 and minute index 3 show as the 7 and
	 * 30 entries.
	 */
	private String[] mAutoPictureSet;
	private String[] mTimeHourSet;
	private String[] mTimeMinSet;
	private String[] mSlideIntervalSet;
	private String[] mAnimationSet;
	
	/**
	 * Starts at all zeros but is overwritten by AutoPictureIndexLoadingFromDB before any text is
	 * shown.
	 */
	AutoPictureData autoPictureData = new AutoPictureData(0, 0, 0, 0, 0, 0, 0);
	
	/**
	 * Holds whichever WallpadStatusData the last load or save opened; each of those already closes
	 * it before returning.
	 */
	WallpadStatusData DBMGR = null;
	
	/**
	 * Plain holder of the seven current choice indexes, one per settings row, shared by the touch
	 * handler, the loader, the saver and the text writer.
	 */
	public class AutoPictureData {
		public int mAutoPictureSetIdx = 0;
		public int mStartTimeHourIdx = 0;
		public int mStartTimeMinIdx = 0;
		public int mEndTimeHourIdx = 0;
		public int mEndTimeMinIdx = 0;
		public int mSlideIntervalIdx = 0;
		public int mAnimationIdx = 0;
		
		public AutoPictureData(int mAutoPictureSetIdx, int mStartTimeHourIdx, int mStartTimeMinIdx,
				int mEndTimeHourIdx, int mEndTimeMinIdx, int mSlideIntervalIdx, int mAnimationIdx) {
			this.mAutoPictureSetIdx = mAutoPictureSetIdx;
			this.mStartTimeHourIdx = mStartTimeHourIdx;
			this.mStartTimeMinIdx = mStartTimeMinIdx;
			this.mEndTimeHourIdx = mEndTimeHourIdx;
			this.mEndTimeMinIdx = mEndTimeMinIdx;
			this.mSlideIntervalIdx = mSlideIntervalIdx;
			this.mAnimationIdx = mAnimationIdx;
		}
	}
	
	/**
	 * Order matters here: the choice tables must exist before AutoPictureTextWrite indexes them,
	 * and the text views must be registered before it sets their text.
	 */
	public AutoPictureMainScreen(Context context, RelativeLayout main, WallPadAPI wpapi, int operationMode) {
		super(context, main);
		
		mContext = context;
		DebugLogOutput("[AutoPictureMainScreen] START" );
		
		// Five row labels, one per row at y 188, 278, 368, 458 and 548; the third row holds the
		// end-time controls.
		mItemListText = new String[5];
		mItemListText[0] = "실행요일";
		mItemListText[1] = "실행시간";
		mItemListText[2] = "";
		mItemListText[3] = "시간간격";
		mItemListText[4] = "사진효과";
		
		// Weekday-range choices; index 0 is shown first in the cycle and the right button wraps
		// from the last entry back to it.
		mAutoPictureSet = new String[5];
		mAutoPictureSet[0] = "사용안함";
		mAutoPictureSet[1] = "월~금";
		mAutoPictureSet[2] = "월~토";
		mAutoPictureSet[3] = "토~일";
		mAutoPictureSet[4] = "매일";

		mTimeHourSet = new String[24];
		mTimeHourSet[0] = "0시";
		mTimeHourSet[1] = "1시";
		mTimeHourSet[2] = "2시";
		mTimeHourSet[3] = "3시";
		mTimeHourSet[4] = "4시";
		mTimeHourSet[5] = "5시";
		mTimeHourSet[6] = "6시";
		mTimeHourSet[7] = "7시";
		mTimeHourSet[8] = "8시";
		mTimeHourSet[9] = "9시";
		mTimeHourSet[10] = "10시";
		mTimeHourSet[11] = "11시";
		mTimeHourSet[12] = "12시";
		mTimeHourSet[13] = "13시";
		mTimeHourSet[14] = "14시";
		mTimeHourSet[15] = "15시";
		mTimeHourSet[16] = "16시";
		mTimeHourSet[17] = "17시";
		mTimeHourSet[18] = "18시";
		mTimeHourSet[19] = "19시";
		mTimeHourSet[20] = "20시";
		mTimeHourSet[21] = "21시";
		mTimeHourSet[22] = "22시";
		mTimeHourSet[23] = "23시";
		
		mTimeMinSet = new String[6];
		mTimeMinSet[0] = "0분";
		mTimeMinSet[1] = "10분";
		mTimeMinSet[2] = "20분";
		mTimeMinSet[3] = "30분";
		mTimeMinSet[4] = "40분";
		mTimeMinSet[5] = "50분";

		// Displayed intervals whose positions the preview handler maps to 5, 10, 30, 60, 180 and
		// 300 seconds.
		mSlideIntervalSet = new String[6];
		mSlideIntervalSet[0] = "5초";
		mSlideIntervalSet[1] = "10초";
		mSlideIntervalSet[2] = "30초";
		mSlideIntervalSet[3] = "1분";
		mSlideIntervalSet[4] = "3분";
		mSlideIntervalSet[5] = "5분";

		// Four effects whose positions the preview handler maps to animation types 1 to 4.
		mAnimationSet = new String[4];
		mAnimationSet[0] = "서서히";
		mAnimationSet[1] = "왼쪽 > 오른쪽";
		mAnimationSet[2] = "아래 > 위";
		mAnimationSet[3] = "위 > 아래";

		// Throws ClassCastException if the screen is created with any context other than
		// MainActivity.
		MainActivity m = (MainActivity) mContext;
		m.setManualBtnVisible(m.getManualUse(), 1019);
		
		BG = new WpadImageView(mContext, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
        ViewRegistration(main, BG, 0, 0);

		// The background and every control below are placed through Common.ImgPosition, so their
		// numbers are design coordinates rather than raw pixels.
		Background = new WpadImageView(mContext, 0, 912, 542, R.drawable.bg_autopic_line, 0, 10101);
        ViewRegistration(main, Background, Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(169));
		
		// Rows are 90 units apart starting at 188, which puts each label level with its pair of
		// step buttons.
		for (int i = 0; i < mItemListText.length; i++) {
			mItemList[i] = new WpadTextView(mContext, false, 188, 54, 3, mContext.getResources().getColor(R.color.brown), 36, false, 0);
	        ViewRegistration(main, mItemList[i], Common.ImgPosition.GetX(145), Common.ImgPosition.GetY(188 + (i*90)));
	        mItemList[i].setText(mItemListText[i]);
		}
		
		// Left buttons take ids 10200 to 10206 and right buttons 10210 to 10216, so a row's right
		// id is its left id plus 10; onTouchEvent compares view ids against these numbers.
		bAutoPictureSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10200);
        ViewRegistration(main, bAutoPictureSet_left, Common.ImgPosition.GetX(539), Common.ImgPosition.GetY(188));

		bAutoPictureSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10210);
        ViewRegistration(main, bAutoPictureSet_right, Common.ImgPosition.GetX(835), Common.ImgPosition.GetY(188));
		
		bStartTimeHourSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10201);
        ViewRegistration(main, bStartTimeHourSet_left, Common.ImgPosition.GetX(333), Common.ImgPosition.GetY(278));

		bStartTimeHourSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10211);
        ViewRegistration(main, bStartTimeHourSet_right, Common.ImgPosition.GetX(539), Common.ImgPosition.GetY(278));

		bStartTimeMinSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10202);
        ViewRegistration(main, bStartTimeMinSet_left, Common.ImgPosition.GetX(629), Common.ImgPosition.GetY(278));

		bStartTimeMinSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10212);
        ViewRegistration(main, bStartTimeMinSet_right, Common.ImgPosition.GetX(835), Common.ImgPosition.GetY(278));

		// Sits between the start-time row at 278 and the end-time row at 368, beside the
		// right-hand buttons.
		fromToImage = new WpadImageView(mContext, 1, 20, 8, R.drawable.icon_autopic_range, 0, 10102);
        ViewRegistration(main, fromToImage, Common.ImgPosition.GetX(935), Common.ImgPosition.GetY(302));

		bEndTimeHourSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10203);
        ViewRegistration(main, bEndTimeHourSet_left, Common.ImgPosition.GetX(333), Common.ImgPosition.GetY(368));

		bEndTimeHourSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10213);
        ViewRegistration(main, bEndTimeHourSet_right, Common.ImgPosition.GetX(539), Common.ImgPosition.GetY(368));

		bEndTimeMinSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10204);
        ViewRegistration(main, bEndTimeMinSet_left, Common.ImgPosition.GetX(629), Common.ImgPosition.GetY(368));

		bEndTimeMinSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10214);
        ViewRegistration(main, bEndTimeMinSet_right, Common.ImgPosition.GetX(835), Common.ImgPosition.GetY(368));

		bSlideIntervalSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10205);
        ViewRegistration(main, bSlideIntervalSet_left, Common.ImgPosition.GetX(539), Common.ImgPosition.GetY(458));

		bSlideIntervalSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10215);
        ViewRegistration(main, bSlideIntervalSet_right, Common.ImgPosition.GetX(835), Common.ImgPosition.GetY(458));
		
		bAnimationSet_left = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_disabled, 10206);
        ViewRegistration(main, bAnimationSet_left, Common.ImgPosition.GetX(539), Common.ImgPosition.GetY(548));
		
		bAnimationSet_right = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_disabled, 10216);
        ViewRegistration(main, bAnimationSet_right, Common.ImgPosition.GetX(835), Common.ImgPosition.GetY(548));

        // The preview button, id 10220, spans roughly the background's full height to the right of
        // the settings.
        bShowAutoPicture = new WpadImageView(mContext, 1, 230, 544, R.drawable.btn_autopic_preview_normal, R.drawable.btn_autopic_preview_pressed, 10220);
		ViewRegistration(main, bShowAutoPicture, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(169));

		// Single-value rows use 216-wide text fields between their buttons, while the hour and
		// minute fields below are 126 wide so two pairs fit on one row.
		tAutoPictureSet = new WpadTextView(mContext, false, 216, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tAutoPictureSet, Common.ImgPosition.GetX(619), Common.ImgPosition.GetY(188));

        tStartTimeHourSet = new WpadTextView(mContext, false, 126, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tStartTimeHourSet, Common.ImgPosition.GetX(413), Common.ImgPosition.GetY(278));

        tStartTimeMinSet = new WpadTextView(mContext, false, 126, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tStartTimeMinSet, Common.ImgPosition.GetX(709), Common.ImgPosition.GetY(278));

        tEndTimeHourSet = new WpadTextView(mContext, false, 126, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tEndTimeHourSet, Common.ImgPosition.GetX(413), Common.ImgPosition.GetY(368));

        tEndTimeMinSet = new WpadTextView(mContext, false, 126, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tEndTimeMinSet, Common.ImgPosition.GetX(709), Common.ImgPosition.GetY(368));

        tSlideIntervalSet = new WpadTextView(mContext, false, 216, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tSlideIntervalSet, Common.ImgPosition.GetX(619), Common.ImgPosition.GetY(458));

        tAnimationSet = new WpadTextView(mContext, false, 216, 54, 17, -1, 36, false, 0);
        ViewRegistration(main, tAnimationSet, Common.ImgPosition.GetX(619), Common.ImgPosition.GetY(548));
        
        // Loading must precede writing, since the text writer reads the freshly loaded indexes.
        AutoPictureIndexLoadingFromDB();
        AutoPictureTextWrite();
	}

	/**
	 * Only logs while DEBUG_LOG_ON is true.
	 */
	private void DebugLogOutput(String program) {
		if(DEBUG_LOG_ON)
			Log.d(TAG, program);
	}
	
	/**
	 * Closes the last handle kept in DBMGR when the screen closes, if one was ever opened.
	 */
	@Override
	protected void onClose() {
		super.onClose();
		if (DBMGR != null) {
			DBMGR.closeDB();
		}
	}
	
	/**
	 * Acts only on ACTION_UP; down and move events are passed to the base class and otherwise
	 * ignored.
	 */
	@Override
    protected void onTouchEvent(View view, MotionEvent event) {
		super.onTouchEvent(view, event);
		int resid = view.getId(); 

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN :
			break;
		case MotionEvent.ACTION_MOVE :
			break;
		case MotionEvent.ACTION_UP :
			// The click sound plays on every release, including releases on views that match none
			// of the ids below.
			MainActivity.mSound.Play(101);
			// Each row's branch steps its index with wraparound: for example with index 0 the left
			// button jumps to 4 and with index 4 the right button returns to 0, then the row's
			// text is refreshed.
			if (resid == 10200 || resid == 10210) {
				if (resid == 10200) {
					if (autoPictureData.mAutoPictureSetIdx == 0) autoPictureData.mAutoPictureSetIdx = mAutoPictureSet.length - 1;
					else autoPictureData.mAutoPictureSetIdx--;
				} else if (resid == 10210) {
					if (autoPictureData.mAutoPictureSetIdx == mAutoPictureSet.length - 1) autoPictureData.mAutoPictureSetIdx = 0;
					else autoPictureData.mAutoPictureSetIdx++;
				}
				tAutoPictureSet.setText(mAutoPictureSet[autoPictureData.mAutoPictureSetIdx]);

			} else if (resid == 10201 || resid == 10211) {		// 실행시간
				if (resid == 10201) {
					// Start hours cycle only through 6 to 23: from 6 (or a stored hour below it) the
					// left button wraps to 23, and from 23 the right button wraps back to 6, so hours
					// 0 to 5 cannot be reached by stepping from inside that range.
					if (autoPictureData.mStartTimeHourIdx <= 6) autoPictureData.mStartTimeHourIdx = mTimeHourSet.length - 1;
					else autoPictureData.mStartTimeHourIdx--;
				} else if (resid == 10211) {
					if (autoPictureData.mStartTimeHourIdx == mTimeHourSet.length - 1) autoPictureData.mStartTimeHourIdx = 6;
					else autoPictureData.mStartTimeHourIdx++;
				}
				tStartTimeHourSet.setText(mTimeHourSet[autoPictureData.mStartTimeHourIdx]);

			} else if (resid == 10202 || resid == 10212) {
				if (resid == 10202) {
					if (autoPictureData.mStartTimeMinIdx == 0) autoPictureData.mStartTimeMinIdx = mTimeMinSet.length - 1;
					else autoPictureData.mStartTimeMinIdx--;
				} else if (resid == 10212) {
					if (autoPictureData.mStartTimeMinIdx == mTimeMinSet.length - 1) autoPictureData.mStartTimeMinIdx = 0;
					else autoPictureData.mStartTimeMinIdx++;
				}
				tStartTimeMinSet.setText(mTimeMinSet[autoPictureData.mStartTimeMinIdx]);
				
			} else if (resid == 10203 || resid == 10213) {
				if (resid == 10203) {
					// End hours use the same 6 to 23 cycle as start hours: left from 6 or below
					// wraps to 23, and right from 23 wraps to 6.
					if (autoPictureData.mEndTimeHourIdx <= 6) autoPictureData.mEndTimeHourIdx = mTimeHourSet.length - 1;
					else autoPictureData.mEndTimeHourIdx--;
				} else if (resid == 10213) {
					if (autoPictureData.mEndTimeHourIdx == mTimeHourSet.length - 1) autoPictureData.mEndTimeHourIdx = 6;
					else autoPictureData.mEndTimeHourIdx++;
				}
				tEndTimeHourSet.setText(mTimeHourSet[autoPictureData.mEndTimeHourIdx]);
				
			} else if (resid == 10204 || resid == 10214) {
				if (resid == 10204) {
					if (autoPictureData.mEndTimeMinIdx == 0) autoPictureData.mEndTimeMinIdx = mTimeMinSet.length - 1;
					else autoPictureData.mEndTimeMinIdx--;
				} else if (resid == 10214) {
					if (autoPictureData.mEndTimeMinIdx == mTimeMinSet.length - 1) autoPictureData.mEndTimeMinIdx = 0;
					else autoPictureData.mEndTimeMinIdx++;
				}
				tEndTimeMinSet.setText(mTimeMinSet[autoPictureData.mEndTimeMinIdx]);
				
			} else if (resid == 10205 || resid == 10215) {
				if (resid == 10205) {
					if (autoPictureData.mSlideIntervalIdx == 0) autoPictureData.mSlideIntervalIdx = mSlideIntervalSet.length - 1;
					else autoPictureData.mSlideIntervalIdx--;
				} else if (resid == 10215) {
					if (autoPictureData.mSlideIntervalIdx == mSlideIntervalSet.length - 1) autoPictureData.mSlideIntervalIdx = 0;
					else autoPictureData.mSlideIntervalIdx++;
				}
				tSlideIntervalSet.setText(mSlideIntervalSet[autoPictureData.mSlideIntervalIdx]);
				
			} else if (resid == 10206 || resid == 10216) {
				if (resid == 10206) {
					if (autoPictureData.mAnimationIdx == 0) autoPictureData.mAnimationIdx = mAnimationSet.length - 1;
					else autoPictureData.mAnimationIdx--;
				} else if (resid == 10216) {
					if (autoPictureData.mAnimationIdx == mAnimationSet.length - 1) autoPictureData.mAnimationIdx = 0;
					else autoPictureData.mAnimationIdx++;
				}
				tAnimationSet.setText(mAnimationSet[autoPictureData.mAnimationIdx]);
				
			} else if (resid == 10220) {
				// Builds the extras for the preview screen from the current choices rather than
				// from the stored values, though both are the same after every save.
				Intent i = new Intent();

				// Defaults to 10 seconds if the index is outside 0 to 5; for example index 3 gives
				// 60, matching the third-minute style entry in mSlideIntervalSet.
				int slideTimeSec = 10;
				switch(autoPictureData.mSlideIntervalIdx) {
				case 0:
					slideTimeSec = 5;
					break;
				case 1:
					slideTimeSec = 10;
					break;
				case 2:
					slideTimeSec = 30;
					break;
				case 3:
					slideTimeSec = 60;
					break;
				case 4:
					slideTimeSec = 180;
					break;
				case 5:
					slideTimeSec = 300;
					break;
				}
				
				// Each effect index 0 to 3 becomes type index plus one, so index 2 sends 3.
				int animationType = 1;
				switch(autoPictureData.mAnimationIdx) {
				case 0:
					animationType = 1;
					break;
				case 1:
					animationType = 2;
					break;
				case 2:
					animationType = 3;
					break;
				case 3:
					animationType = 4;
					break;
				default:
					slideTimeSec = 1;
					break;
				}
				
				// The preview screen receives these under the keys TIME_UNIT_SEC and
				// ANIMATION_TYPE.
				i.putExtra("TIME_UNIT_SEC", slideTimeSec);
				i.putExtra("ANIMATION_TYPE", animationType);

				// Asks the base screen to switch to screen 11000 with the intent; the save below
				// still runs afterwards.
				super.setChangeScreen(11000, i);
			}
			// Runs after every release, so all seven indexes are written even when the touched
			// view changed nothing.
			AutoPictureSaveData();
			break;
		}
    }
	
	@Override
    public void ViewRegistration(RelativeLayout mLayout, WpadImageView mbitmap, int oriX, int oriY) {
        super.ViewRegistration(mLayout, mbitmap, oriX, oriY);
    }

	@Override
    public void ViewRegistration(RelativeLayout mLayout, WpadTextView mview, int oriX, int oriY) {
        super.ViewRegistration(mLayout, mview, oriX, oriY);
    }
	
	// DB로 부터 저장된 선택지 인덱스 읽어오기
	public void AutoPictureIndexLoadingFromDB() {
		// A fresh WallpadStatusData is opened for the read and closed at once, so no database
		// handle stays open between touches.
		DBMGR = new WallpadStatusData(this.getContext());
		// The returned array must hold at least seven values in the same order SetAutoPictureData
		// takes them, and each must lie within its table, since AutoPictureTextWrite indexes the
		// tables directly.
		int[] autoPictureIdx = DBMGR.GetAutoPictureData();
		DBMGR.closeDB();
		
		int idx = 0;
		autoPictureData.mAutoPictureSetIdx = autoPictureIdx[idx++];
		autoPictureData.mStartTimeHourIdx = autoPictureIdx[idx++];
		autoPictureData.mStartTimeMinIdx = autoPictureIdx[idx++];
		autoPictureData.mEndTimeHourIdx = autoPictureIdx[idx++];
		autoPictureData.mEndTimeMinIdx = autoPictureIdx[idx++];
		autoPictureData.mSlideIntervalIdx = autoPictureIdx[idx++];
		autoPictureData.mAnimationIdx = autoPictureIdx[idx++];
	}
	//	선택지 인덱스 저장하기
	public void AutoPictureSaveData() {
		// Writes all seven indexes in one call, opening and closing a new handle each time.
		DBMGR = new WallpadStatusData(this.getContext());
		DBMGR.SetAutoPictureData(autoPictureData.mAutoPictureSetIdx, autoPictureData.mStartTimeHourIdx,
				autoPictureData.mStartTimeMinIdx, autoPictureData.mEndTimeHourIdx,
				autoPictureData.mEndTimeMinIdx, autoPictureData.mSlideIntervalIdx,
				autoPictureData.mAnimationIdx);
		DBMGR.closeDB();

	}
	//  설정한 자동필름 설정값 출력
	public void AutoPictureTextWrite() {
		// Every index must be in range for its table; an out-of-range stored value such as an hour
		// index of 24 throws ArrayIndexOutOfBoundsException here.
		tAutoPictureSet.setText(mAutoPictureSet[autoPictureData.mAutoPictureSetIdx]);
		tStartTimeHourSet.setText(mTimeHourSet[autoPictureData.mStartTimeHourIdx]);
		tStartTimeMinSet.setText(mTimeMinSet[autoPictureData.mStartTimeMinIdx]);
		tEndTimeHourSet.setText(mTimeHourSet[autoPictureData.mEndTimeHourIdx]);
		tEndTimeMinSet.setText(mTimeMinSet[autoPictureData.mEndTimeMinIdx]);
		tSlideIntervalSet.setText(mSlideIntervalSet[autoPictureData.mSlideIntervalIdx]);
		tAnimationSet.setText(mAnimationSet[autoPictureData.mAnimationIdx]);
	}
}
