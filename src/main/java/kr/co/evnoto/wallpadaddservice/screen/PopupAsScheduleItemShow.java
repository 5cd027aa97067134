/*
 * Shows one day's schedule entries in a popup, with the date as a heading and up to six event
 * lines under it. The constructor copies the date and event texts from the screen intent into
 * EventList and builds the background, close button and date text. It then calls InsertItemList to
 * create one text view per shown event. Each event view gets id 33201 plus its row, which
 * onTouchEvent uses to tell a row touch from the close button. Only the close button finishes the
 * popup; a row touch just sets a result.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupAsScheduleItemShow extends WpadScreen {
	String TAG = "PopupAsScheduleItemShow";
	private final boolean DEBUG_LOG_ON = true;

	WpadImageView Background;
	WpadImageView CancelBtn;
	WpadTextView dateText;
	WpadTextView[] TextItem = new WpadTextView[6];

	private int mCallerScreenID = 0;
	private String mReceiveDate = "";
	private int mReceiveEventCount = 0;
	private String[] mReceiveEventText;

	List<ItemClass> EventList = new ArrayList<ItemClass>();

	public PopupAsScheduleItemShow(Context context, RelativeLayout _layout,
			WallPadAPI _wallpadapi, int _cmp) {

		super(context, _layout);
		Log.d(TAG, "[PopupAsScheduleItemShow] START");

		Intent intent = super.getScreenIntent();
		if (intent != null) {
			mCallerScreenID = intent.getIntExtra("CallerScreenID", -1);
			mReceiveDate = intent.getStringExtra("DATE");
			// EVENT_TEXT must hold at least EVENT_COUNT entries, because the loop below indexes it
			// by the count rather than by the array's length.
			mReceiveEventCount = intent.getIntExtra("EVENT_COUNT", -1);
			mReceiveEventText = new String[mReceiveEventCount];
			mReceiveEventText = intent.getStringArrayExtra("EVENT_TEXT");

			// Events are loaded only when the caller is screen 12000. Any other caller gets an
			// empty list, so the popup shows no rows, only the date.
			if (mCallerScreenID == 12000) {
				DebugLogOutput("[mReceiveDate] -- : " + mReceiveDate);
				DebugLogOutput("[mReceiveEventCount] -- : "
						+ mReceiveEventCount);
				for (int i = 0; i < mReceiveEventCount; i++) {
					DebugLogOutput("[mReceiveEventText[" + i + "]] -- : "
							+ mReceiveEventText[i]);
					EventList.add(new ItemClass(i, mReceiveEventText[i]));
				}
			}
		}

		Background = new WpadImageView(context, 0, 990, 680,
				R.drawable.bg_new_popup, 0, 33100);
		ViewRegistration(_layout, Background, 0, 0);

		CancelBtn = new WpadImageView(context, 1, 80, 90,
				R.drawable.topbar_icon_close_normal,
				R.drawable.topbar_icon_close_pressed, 33200);
		ViewRegistration(_layout, CancelBtn, Common.PopupNormalMarginLEFT(1048),
				Common.PopupNormalMarginTOP(62));

		dateText = new WpadTextView(context, false, 984, 90,
				17, Color.WHITE, 46, true, 33300);
		ViewRegistration(_layout, dateText, Common.PopupNormalMarginLEFT(147),
				Common.PopupNormalMarginTOP(60));

		dateText.setText(mReceiveDate);

		InsertItemList();
	}

	private void DebugLogOutput(String _msg) {
		if (DEBUG_LOG_ON) {
			Log.d(TAG, _msg);
		}
	}

	protected void onClose() {
		super.onClose();
	}

	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		int action = event.getAction();
		int id = v.getId();
		if (action == MotionEvent.ACTION_UP) {
			if (id == 33200) {
				MainActivity.mSound.Play(101);
				DebugLogOutput("CANCEL BUTTON !!!");
				finish();
			} else {
				// Row ids run from 33201 to 33206 for rows 0 to 5, so id minus 33201 gives the
				// row; a touch on id 33204 logs row 3. The result is set but finish is not called,
				// so the popup stays open.
				if (33201 <= id && id <= 33206) {
					MainActivity.mSound.Play(101);

					DebugLogOutput("Item Touched!! " + (id - 33201));

					Intent intent = new Intent();
					intent.putExtra("SEND_ID", 33000);
					intent.putExtra("OK", true);
					setPopupResult(intent);
				}
			}
		}
	}

	private void DeleteItemList() {
		for (int i = 0; i < 5; i++) {
			getLayout().removeView(TextItem[i]);
		}
	}

	/**
	 * Creates the row view with id 33201 + nPosition and places it 87 units below the previous
	 * row, starting at 188; row 5 lands at 188 + 435 = 623. It shows the event at index nPosition
	 * + nPage * 5 with a leading dot.
	 */
	private void InsertItem(int nPosition, int nPage) {
		TextItem[nPosition] = new WpadTextView(getContext(), false, 984, 90,
				3, Color.WHITE, 36, false, 33201 + nPosition);
		ViewRegistration(getLayout(), TextItem[nPosition],
				Common.PopupNormalMarginLEFT(218),
				Common.PopupNormalMarginTOP(188 + nPosition * 87));
		TextItem[nPosition].setText("· "
				+ EventList.get(nPosition + nPage * 5).getItemText());
	}

	private void InsertItemList() {
		// Six or fewer events are all shown, one per row. Seven or more show only the first five,
		// from page 0, so a list of 8 displays events 0 to 4.
		if (EventList.size() <= 6) {
			for (int i = 0; i < EventList.size(); i++) {
				InsertItem(i, 0);
			}
		} else if (EventList.size() > 6) {
			for (int i = 0; i < 5; i++) {
				InsertItem(i, 0);
			}
		}
	}

	/**
	 * Pairs an event's position in the received array with its text.
	 */
	class ItemClass {
		private int Index;
		private String ItemText;

		public ItemClass(int Index, String ItemText) {
			this.Index = Index;
			this.ItemText = ItemText;
		}

		public int getIndex() {
			return this.Index;
		}

		public String getItemText() {
			return this.ItemText;
		}
	}
}
