/*
 * Shows a paged list of parking events read from the wallpad car event database, five rows per
 * page, with back and next paging and deletion of one selected row or of all rows. The outer
 * screen first draws the background, the buttons and the column headings, and then creates the
 * inner ListBox. ListBox loads the events, builds the five row views and fills the first page.
 * Touches arrive with view ids: pressing a row highlights it, and releasing it stores the row's
 * displayed time text in selCarMoveTime, which the delete button hands to the database before the
 * list is reloaded. In sample mode the rows show fixed sample rows instead of database events.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadCarEventInfo;
import com.artncore.commons.DataClasses;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarParkingAccessList extends WpadScreen {
	
	String TAG = "CarParkingAccessList";

	Context mContext;
	/**
	 * Set to 1 when Common reports sample mode and 0 otherwise; ListBox reads it to choose between
	 * the fixed sample rows and the database rows.
	 */
	private int m_SampleMode = 0;
	
	/**
	 * Holds the time text of the last released row, exactly as it is displayed; Delete passes it
	 * to the database as its key, and ResetList clears it to an empty string.
	 */
	String selCarMoveTime = "";
	
	WpadImageView BG;
	WpadImageView Background;
	WpadImageView btn_Delete, btn_AllDelete, btn_back, btn_next;
	WpadTextView text_no, text_type, text_info, text_time;
	
	private ListBox m_ListBox = null;
	private CarInfoMainScreen.PARKING_KIND m_CarCompany = CarInfoMainScreen.PARKING_KIND.BELDEMEX;
	
	public CarParkingAccessList(Context context, RelativeLayout layout, WallPadAPI api, int operationMode) {
		super(context, layout);
		mContext = context;
		
		Log.d(TAG, "[CarParkingAccessList] START");
		
		if(Common.GetAddFuncSampleMode(context))
			m_SampleMode = 1;
		else
			m_SampleMode = 0;
		
		
		Initialize();
		
		// The last WpadImageView argument serves as the view id that onTouchEvent compares: 15200
		// is delete, 15201 delete all, 15202 back and 15203 next.
		ViewRegistration(layout, BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100), 0, 0);
		ViewRegistration(layout, Background = new WpadImageView(context, 0, 912, 542, R.drawable.bg_carlist, 0, 15100), Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(112));
		ViewRegistration(layout, btn_Delete = new WpadImageView(context, 1, 230, 272, R.drawable.btn_del_normal, R.drawable.btn_del_pressed, 15200), Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(110));
		ViewRegistration(layout, btn_AllDelete = new WpadImageView(context, 1, 230, 272, R.drawable.btn_all_del_normal, R.drawable.btn_all_del_pressed, 15201), Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(382));
		ViewRegistration(layout, btn_back = new WpadImageView(context, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 15202), Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670));
		ViewRegistration(layout, btn_next = new WpadImageView(context, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 15203), Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670));
		
		// Each heading uses the same x position and width as the row cells ListBox creates at 48,
		// 160, 427 and 694, so every heading sits over its own column.
		ViewRegistration(layout, text_no = new WpadTextView(context, false, 48+62, 44+44, 17, Color.parseColor("#966432"), 36, false, 0), Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(114));
		text_no.setText("순번");
		ViewRegistration(layout, text_type = new WpadTextView(context, false, 112+153, 44+44, 17, Color.parseColor("#966432"), 36, false, 0), Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(114));
		text_type.setText("구분");
		ViewRegistration(layout, text_info = new WpadTextView(context, false, 265, 44+44, 17, Color.parseColor("#966432"), 36, false, 0), Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(114));
		text_info.setText("차량정보");
		ViewRegistration(layout, text_time = new WpadTextView(context, false, 266, 44+44, 17, Color.parseColor("#966432"), 36, false, 0), Common.ImgPosition.GetX(694), Common.ImgPosition.GetY(114));
		text_time.setText("일시");
		
		// ListBox must be created after the buttons above, because when the database is empty its
		// load step disables btn_back, btn_next, btn_Delete and btn_AllDelete.
		m_ListBox = new ListBox(getContext(), getLayout());
		
	}
	private void Initialize() {
		
		((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 1019);
		
	}
	
	@Override
	protected void onClose(){
		super.onClose();
	}

	@Override
	public void Close() {
		super.Close();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		int id = v.getId();

		switch (event.getAction()) {
		case android.view.MotionEvent.ACTION_DOWN:
			// Row views carry ids 15204 to 15208, so id - 15204 gives the row index 0 to 4; for
			// example, the third row has id 15206 and maps to index 2.
			if (id >= 15204 && id <= 15208) {
				ResetList();
				EnableList(id - 15204);
			}
			break;
			
		case android.view.MotionEvent.ACTION_UP:
			
			if (id == 15202) {
				// Paging acts only when there is more than one page; with 0 or 1 pages the press
				// does nothing and plays no sound.
				if (m_ListBox.m_TotalPage > 1) {		// back
					Sound().Play(101);
					// The highlight and the selection are cleared before the page changes, because
					// the rows will then show different events.
					ResetList();
					m_ListBox.PageMove(true);
				}
				
			} else if (id == 15203) {
				if (m_ListBox.m_TotalPage > 1) {		// next
					Sound().Play(101);
					ResetList();
					m_ListBox.PageMove(false);
				}
			} else if (id >= 15204 && id <= 15208) {
					// An empty row yields "", so releasing it leaves no selection and plays no
					// sound.
					selCarMoveTime = m_ListBox.m_Time[id-15204].getText().toString();
					Log.d(TAG, "[onTouchEvent] selCarMoveTime ["+selCarMoveTime+"]");
				if(!selCarMoveTime.equals(""))
					Sound().Play(101);
			} else if (id == 15200) {
				Log.d(TAG, "[onTouchEvent] DELETE");
				Sound().Play(101);
				// Delete runs before ResetList because ResetList empties selCarMoveTime, which
				// Delete needs as its key.
				m_ListBox.Delete();
				ResetList();
			} else if (id == 15201) {
				Log.d(TAG, "[onTouchEvent] ALLDLELTE");
				Sound().Play(101);
				m_ListBox.AllDelete();
				ResetList();
			}
			
			break;
		}
	}

	@Override
	public void ViewRegistration(RelativeLayout layout, WpadImageView v, int x, int y)
	{
		super.ViewRegistration(layout, v, x, y);
	}
	
	@Override
	public void ViewRegistration(RelativeLayout layout, WpadTextView v, int x, int y)
	{
		super.ViewRegistration(layout, v, x, y);
	}
	
	/**
	 * Highlights row idx only when its number cell has text, so blank rows past the end of the
	 * data are never shown as pressed.
	 */
	private void EnableList(int idx) {
		try {
			ResetList();
			String strListNo = m_ListBox.m_No[idx].getText().toString();
			Log.d(TAG, "[EnableList] strListNo ["+strListNo+"]");
			if(!strListNo.equals(""))
				m_ListBox.m_ListBG[idx].setImageResource(R.drawable.bar_pressed);
		}catch(RuntimeException e){
			LogUtil.errorLogInfo("", TAG, e);  
		} catch (Exception e) {
			Log.e(TAG, "[Exception] EnableList(int idx)");
			LogUtil.errorLogInfo("", TAG, e);
		}
		
	}
	
	/**
	 * Drops the selection and sets every row background to resource 0, which removes any
	 * highlight.
	 */
	private void ResetList() {
		try {
			selCarMoveTime = "";
			Log.d(TAG, "[ResetList] selCarMoveTime ["+selCarMoveTime+"]");
			for (int idx = 0; idx < m_ListBox.LINE_MAX_COUNT; idx++) {
				m_ListBox.m_ListBG[idx].setImageResource(0);
			}
			
		}catch(RuntimeException e){
			LogUtil.errorLogInfo("", TAG, e);  
		} catch (Exception e) {
			Log.e(TAG, "[Exception] ResetList()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Inner class that owns the five row views and the loaded events; it uses the outer screen's
	 * buttons, its sample mode flag and selCarMoveTime.
	 */
	public class ListBox {
		
		String TAG = "ListBox";
		
		/**
		 * Rows per page; this value also sizes the view arrays and drives the page count
		 * arithmetic.
		 */
		final int LINE_MAX_COUNT = 5;
		private int m_CurPage = 1;
		private int m_TotalPage = 1;
		private int m_ListTotalCount = 0;
		
		private Context m_Context = null;
		
		/**
		 * Events are held in the order the database returns them, and the row number shown for
		 * each is its index plus one.
		 */
		private DataClasses.CarEventData[] m_CarParkingData = null;
		
		WpadImageView[] m_ListBG;
		WpadTextView[] m_No, m_Type, m_CarNum, m_Time;
		WpadTextView m_Page;
		
		public ListBox(Context context, RelativeLayout layout) {
			
			m_ListBG = new WpadImageView[LINE_MAX_COUNT];
			m_No = new WpadTextView[LINE_MAX_COUNT];
			m_Type = new WpadTextView[LINE_MAX_COUNT];
			m_CarNum = new WpadTextView[LINE_MAX_COUNT];
			m_Time = new WpadTextView[LINE_MAX_COUNT];
			m_Page = null;
			
			try {
				
				m_Context = context;
				
				// Data is loaded before the rows are built so that the loop below can fill the
				// first page directly.
				initData();
				for (int i = 0; i < LINE_MAX_COUNT; i++) {
					// Rows are stacked 90 pixels apart from y 204, so row 0 sits at 204 and row 4
					// at 564, and each bar is 88 high.
					m_ListBG[i] = new WpadImageView(context, 1, 912, 88, 0, R.drawable.bar_pressed, (i + 15204));
					ViewRegistration(layout, m_ListBG[i], Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(204 + (i * 90)));
					
					m_No[i] = new WpadTextView(context, true, 48+62, 44+44, 17, Color.WHITE, 36, false, (i + 15204));
					ViewRegistration(layout, m_No[i], Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(204 + (i * 90)));
					m_Type[i] = new WpadTextView(context, true, 112+153, 44+44, 17, Color.WHITE, 36, false, (i + 15204));
					ViewRegistration(layout, m_Type[i], Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(204 + (i * 90)));
					m_CarNum[i] = new WpadTextView(context, true, 265, 44+44, 17, Color.WHITE, 36, false, (i + 15204));
					ViewRegistration(layout, m_CarNum[i], Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(204 + (i * 90)));
					m_Time[i] = new WpadTextView(context, true, 266, 44+44, 17, Color.WHITE, 36, false, (i + 15204));
					ViewRegistration(layout, m_Time[i], Common.ImgPosition.GetX(694), Common.ImgPosition.GetY(204 + (i * 90)));
					
					String sampleData[][] = {
							{ "출차", "16루 2519", "2018-12-12 08:11:45" },
							{ "입차", "87묘 2519", "2018-12-13 17:29:30" },
							{ "주차", "47하 7261", "2018-12-14 14:50:17" },
							{ "출차", "16루 2519", "2018-12-16 10:42:51" },
					};
					if(m_SampleMode == 1){
						// sample rows: type, car number, time
						if(i < sampleData.length){
							m_No[i].setText(String.valueOf(i+1));
							m_Type[i].setText(sampleData[i][0]);
							m_CarNum[i].setText(sampleData[i][1]);
							m_Time[i].setText(sampleData[i][2]);
						}
					}else{
						// Only the first page is filled here, up to the loaded count; with 3
						// events, for example, rows 3 and 4 stay blank.
						if( m_CarParkingData != null && i < m_ListTotalCount ){
							m_No[i].setText(String.valueOf(i+1));
							m_Type[i].setText(getEventType(i));
							m_CarNum[i].setText(m_CarParkingData[i].CarNum);
							m_Time[i].setText(getTextTime(i));
						}
						
					}
				}
				
				ViewRegistration(layout, m_Page = new WpadTextView(context, false, 144+120, 88+22, 17, Color.WHITE, 36, false, 15300), Common.ImgPosition.GetX(372), Common.ImgPosition.GetY(670));
				if(m_SampleMode == 1)
					m_Page.setText("1/1");
				else{
					if (m_ListTotalCount == 0)
						m_Page.setText("0/0");
					else
						m_Page.setText(m_CurPage + "/" + m_TotalPage);
				}
				
			}catch(RuntimeException e){
				LogUtil.errorLogInfo("", TAG, e);  
			} catch (Exception e) {
				Log.e(TAG, "[Exception] ListBox(Context context, RelativeLayout layout)");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		
		/**
		 * Maps event codes 1, 2 and 3 to their three labels; any other code gives an empty string,
		 * and an exception while reading the row is logged and also gives an empty string.
		 */
		private String getEventType(int i) {
			String EventType = "";
			try {
				if (m_CarParkingData[i].EventType == 1) { 
					EventType = "입차"; 
				} else if (m_CarParkingData[i].EventType == 2) { 
					EventType = "출차"; 
				} else if (m_CarParkingData[i].EventType == 3) {
					EventType = "주차"; 
				}
		    }catch(RuntimeException e){
		    	LogUtil.errorLogInfo("", TAG, e);  
		    } catch (Exception e) {
		    	Log.e(TAG, "[Exception] getEventType");
				LogUtil.errorLogInfo("", TAG, e);
			}
			return  EventType;
		}
		
		/**
		 * Calendar months count from zero, hence the +1; every field is zero padded to give
		 * yyyy-MM-dd HH:mm:ss, the same shape as the sample times, and this text is what row
		 * selection and Delete use.
		 */
		private String getTextTime(int i) {
			return String.format("%04d-%02d-%02d %02d:%02d:%02d", 
                    m_CarParkingData[i].time.get(Calendar.YEAR), 
                    m_CarParkingData[i].time.get(Calendar.MONTH) + 1, 
                    m_CarParkingData[i].time.get(Calendar.DAY_OF_MONTH), 
                    m_CarParkingData[i].time.get(Calendar.HOUR_OF_DAY), 
                    m_CarParkingData[i].time.get(Calendar.MINUTE), 
                    m_CarParkingData[i].time.get(Calendar.SECOND));
		}
		
		private void getCarEventData() {
			try {
				WallpadCarEventInfo carEventDb = new WallpadCarEventInfo(m_Context);
				int countRow = carEventDb.RowCountCarEventInfo();
				
				Log.d(TAG, "[getCarEventData] countRow ["+countRow+"]");
				
				if (countRow > 0) {
					// nIdx is the number of rows above 100; for example, 130 rows give 30, passed
					// as a string, while at 100 rows or fewer no delete call is made.
					int nIdx = countRow - 100;	// 최대 저장 100건
					if(nIdx > 0)
						carEventDb.DeleteCarEventData(String.valueOf(nIdx));	
					
					this.m_CarParkingData = carEventDb.getCarEventData();
					
					this.m_ListTotalCount = this.m_CarParkingData.length;
					
					this.m_CurPage = 1;
					// Ceiling division: 12 events give 12/5 = 2, plus 1 for the remainder of 2, so
					// 3 pages; 10 events give exactly 2 pages.
					this.m_TotalPage = this.m_ListTotalCount / LINE_MAX_COUNT + (this.m_ListTotalCount % LINE_MAX_COUNT == 0 ? 0 : 1);
					Log.d(TAG, "[getCarEventData] m_TotalPage ["+m_TotalPage+"], m_ListTotalCount ["+m_ListTotalCount+"]");
					
				} else {
					
					// With no rows the page total is 0, and all four buttons are disabled because
					// there is nothing to page through or delete.
					this.m_CarParkingData = carEventDb.getCarEventData();
					
					this.m_ListTotalCount = 0;
					this.m_CurPage = 1;
					this.m_TotalPage = 0;
					
					
					btn_back.setButtonEventOffEnable(R.drawable.btn_back_disabled);
					btn_next.setButtonEventOffEnable(R.drawable.btn_next_disabled);
					btn_Delete.setButtonEventOffEnable(R.drawable.btn_del_disabled);
					btn_AllDelete.setButtonEventOffEnable(R.drawable.btn_all_del_disabled);
				}
				carEventDb.closeDB();
			
			}catch(RuntimeException e){
				LogUtil.errorLogInfo("", TAG, e);  
			} catch (Exception e) {
				Log.e(TAG, "[Exception] getCarEventData");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		
		private void initData() {
			getCarEventData();
		}
		
		/**
		 * Redraws the current page: it blanks every cell, writes the current page's window of
		 * events, blanks any rows left over, and then updates the page label.
		 */
		public void UpdateListBox() {
			Log.d(TAG, "[UpdateListBox] m_CurPage ["+m_CurPage+"], m_TotalPage ["+m_TotalPage+"], m_ListTotalCount ["+m_ListTotalCount+"]");
			int outLoop = 0;
			
			for (int i = 0; i < LINE_MAX_COUNT; i++) {
				if( m_CarParkingData != null ){
					m_No[i].setText("");
					m_Type[i].setText("");
					m_CarNum[i].setText("");
					m_Time[i].setText("");
				}
				
			}
			
			// The window for page p covers indexes (p-1)*5 to (p-1)*5+4, capped at the count; for
			// example, page 3 of 12 events shows indexes 10 and 11 as numbers 11 and 12, and
			// outLoop ends at 2.
			for (int i = (m_CurPage - 1) * LINE_MAX_COUNT; i < (((m_CurPage - 1) * LINE_MAX_COUNT) + LINE_MAX_COUNT) && i < m_ListTotalCount; i++) {
				if( m_CarParkingData != null ){
					m_No[outLoop].setText(String.valueOf(i+1));
					m_Type[outLoop].setText(getEventType(i));
					m_CarNum[outLoop].setText(m_CarParkingData[i].CarNum);
					m_Time[outLoop].setText(getTextTime(i));
				}
				outLoop++;
			}
		
			// Clears the rows after the last one written, so a short final page shows no stale
			// text.
			for (outLoop = outLoop ; outLoop < LINE_MAX_COUNT; outLoop++) {
				m_No[outLoop].setText("");
				m_Type[outLoop].setText("");
				m_CarNum[outLoop].setText("");
				m_Time[outLoop].setText("");
			}
			
			if (m_ListTotalCount == 0) {
				m_Page.setText("0/0");
				
				btn_back.setButtonEventOffEnable(R.drawable.btn_back_disabled);
				btn_next.setButtonEventOffEnable(R.drawable.btn_next_disabled);
			}
			else
				m_Page.setText(m_CurPage + "/" + m_TotalPage);
		}
		
		/**
		 * bPageUp true moves back a page, and paging wraps: going back from page 1 goes to the
		 * last page, and going next from the last page goes to page 1.
		 */
		public void PageMove(boolean bPageUp) {
			if (bPageUp) {
				m_CurPage--;
				if (m_CurPage < 1)
					m_CurPage = m_TotalPage;
			} else {
				m_CurPage++;
				if (m_CurPage > m_TotalPage)
					m_CurPage = 1;
			}
			
			UpdateListBox();
		}
		
		/**
		 * Passes the selected time text to DeleteCarEventInfo, then reloads, which resets the
		 * current page to 1 while events remain, and redraws the list.
		 */
		public void Delete() {
			
			Log.d(TAG, "[Delete] selCarMoveTime ["+selCarMoveTime+"]");
			
			WallpadCarEventInfo carEventDb = new WallpadCarEventInfo(m_Context);
			carEventDb.DeleteCarEventInfo(selCarMoveTime);
			carEventDb.closeDB();
			
			initData();
			
			UpdateListBox();
			
		}
		
		/**
		 * Clears the table, then reloads and redraws; because the table is now empty, the load
		 * step disables the buttons and the page label shows "0/0".
		 */
		public void AllDelete() {
			
			try {
				WallpadCarEventInfo carEventDb = new WallpadCarEventInfo(m_Context);
			
				carEventDb.DeleteAllCarEventInfo();
				
				carEventDb.closeDB();
				
				initData();
				
				UpdateListBox();
			
			}catch(RuntimeException e){
				LogUtil.errorLogInfo("", TAG, e);  
			} catch (Exception e) {
				LogUtil.errorLogInfo("", TAG, e);
			}
			
		}
	}

}
