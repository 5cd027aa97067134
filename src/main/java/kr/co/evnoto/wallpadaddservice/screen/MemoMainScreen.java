/*
 * Shows the memo files in the memo folder as a paged grid of six previews, newest first, with
 * buttons for a new memo, deleting selected memos, deleting all memos and paging. initInfo scans
 * the folder into FileArray and reads each file name's date and time, then MemoListReOrder copies
 * those entries into MemoArray sorted newest first. MemoListBox draws one page of MemoArray into
 * its six slots and keeps the current and total page. onTouchEvent dispatches by view id: button
 * ids start popups or page moves, and slot ids either toggle a check flag in select mode or open
 * the memo after a 500 ms handler delay. Each delete is confirmed by a popup, and its result in
 * onPopupResult deletes the files, rescans the folder and redraws from the first page.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * Several methods share screen state. bSelectMode decides whether a slot tap toggles a check or
 * opens a memo. A memo's position in MemoArray equals the zero-based page index times LIST_CNT
 * plus its slot, which paging, playback and selective delete all rely on.
 */
public class MemoMainScreen extends WpadScreen {
  
  String             TAG               = "MemoMainScreen";
  /**
   * initInfo builds each FilePath by appending the file name straight to this path with no
   * separator added, so the value must end with a separator for the path to point into the folder.
   */
  private final String    MEMO_PATH = define.MEMO_LOCATION;
  /**
   * Sets the size of every slot array in MemoListBox when that object is built, and the page
   * arithmetic throughout. The slot ids 6211 to 6216 tested in onTouchEvent are hard-coded for six
   * slots, and the second row starts at LIST_CNT / 2, so changing this value also means changing
   * that id range.
   */
  private int             LIST_CNT      = 6;                   // 화면에 보이는 메모 갯수
  /**
   * Index of the first MemoArray entry passed to DrawListBoxContents on the first draw and after
   * each redraw that follows a delete. It starts at 0, so those draws begin at the newest memo.
   */
  private int             StartPageIdx  = 0;
  /**
   * Scratch field used by DrawListBoxContents to hold the bracketed type label while it builds
   * each slot's text. It holds no state between calls.
   */
  private String strMemoType = "";
  /**
   * When true, slot taps toggle check flags and the delete button asks to delete the checked
   * memos. When false, slot taps open memos and the delete button turns select mode on. Only
   * showCheckBox and resetCheckBox change it.
   */
  private boolean   bSelectMode        = false;

  // 메모 폴더에서 찾은 메모 파일 정보(MemoClass)를 저장한다.
  private List<Object> FileArray              = new ArrayList<Object>();   
  // FileArray 의 메모들을 최신 시간 순으로 다시 정렬하여 저장한다.
  private List<Object> MemoArray              = new ArrayList<Object>();   

  /**
   * Set by deleteCheckedItems when at least one slot is checked and cleared again at the end of
   * that method. resetCheckBox reads it to choose between drawing checkbox images and clearing
   * them.
   */
  boolean           bChecked          = false;
  
  Context mContext;
  
    /**
     * These three strings are the MemoType values DrawListBoxContents compares against. initInfo
     * searches file names for the same words, written there as literals.
     */
    public static final String TYPE_VIDEO = "Video";
    public static final String TYPE_AUDIO = "Audio";
    public static final String TYPE_DRAWING = "Drawing";
    
    WpadImageView BG;
    WpadImageView Background;
    
    WpadImageView         m_NewMemo;
    WpadImageView         m_Delete;
    WpadImageView         m_AllDelete;
    
    WpadImageView         m_PageBack;
    WpadImageView         m_PageNext;
    WpadTextView          m_PageText;
    
    MemoListBox           m_MemoListBox;
    
    public MemoMainScreen(Context context, RelativeLayout mainlayout, WallPadAPI wapi, int operationMode) {
        super(context, mainlayout);
        try {
            Log.d(TAG, "[MemoMainScreen] START");
            mContext = context;

            // The folder scan runs before any view is built, so MemoArray already holds the sorted
            // memos when the list box draws its first page.
            initInfo();

            ((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 1019);

            // The last argument of each WpadImageView and WpadTextView here is the id that
            // onTouchEvent later compares with v.getId(), so the ids 6200 to 6204 must stay in
            // step with the branches there.
            BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
            ViewRegistration(mainlayout, BG, 0, 0);
            
            // 액자 배경
            Background = new WpadImageView(context, 0, 869, 544, R.drawable.bg_box, 0, 6100);
            ViewRegistration(mainlayout, Background, Common.ImgPosition.GetX(70), Common.ImgPosition.GetY(110));
            
            m_NewMemo = new WpadImageView(context, 1, 230, 181, R.drawable.btn_new_memo_normal, R.drawable.btn_new_memo_pressed, 6200);
            ViewRegistration(mainlayout, m_NewMemo, Common.ImgPosition.GetX(980), Common.ImgPosition.GetY(110));
            
            m_Delete = new WpadImageView(context, 1, 230, 182, R.drawable.btn_memo_del_normal, R.drawable.btn_memo_del_pressed, 6201);
            ViewRegistration(mainlayout, m_Delete, Common.ImgPosition.GetX(980), Common.ImgPosition.GetY(291));
            
            m_AllDelete = new WpadImageView(context, 1, 230, 181, R.drawable.btn_memo_all_del_normal, R.drawable.btn_memo_all_del_pressed, 6202);
            ViewRegistration(mainlayout, m_AllDelete, Common.ImgPosition.GetX(980), Common.ImgPosition.GetY(473));
            
            m_PageBack = new WpadImageView(context, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 6203);
            ViewRegistration(mainlayout, m_PageBack, Common.ImgPosition.GetX(263), Common.ImgPosition.GetY(670));
            
            m_PageNext = new WpadImageView(context, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 6204);
            ViewRegistration(mainlayout, m_PageNext, Common.ImgPosition.GetX(637), Common.ImgPosition.GetY(670));

            // Shows the "current/total" page text, which drawCurrentPage writes.
            m_PageText = new WpadTextView(context, false, 264, 110, 17, Color.WHITE, 36, false, 6300);
            ViewRegistration(mainlayout, m_PageText, Common.ImgPosition.GetX(373), Common.ImgPosition.GetY(670));
           

    
            // Memo List Box Init!!
            try {
                // If this constructor throws, m_MemoListBox stays null. The showCheckBox call
                // below then logs the failure in its own catch, and drawCurrentPage fails into the
                // outer catch of this constructor.
                m_MemoListBox = new MemoListBox(context, mainlayout);

                m_MemoListBox.DrawListBoxContents(MemoArray, StartPageIdx);
            } catch(RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
            catch (Exception e) {
                Log.e(TAG,"[Exception memoList class] " + e.toString());
            }
            
            // Starts outside select mode and clears the checkbox images on all six slots before
            // the first page label is drawn.
            showCheckBox(false);
            
            drawCurrentPage();
            
           } catch(RuntimeException e) {
               LogUtil.errorLogInfo("", TAG, e);
           }
           catch (Exception e) {
               Log.e(TAG,"[Exception] MemoMainScreen");
               LogUtil.errorLogInfo("", TAG, e);
           }
    }
    
    /*******************************************************************************************************************
       * 함수명    : private void initInfo()
       * 기능         : 메모장 파일 전체 리스트 확보
       *********************************************************************************************** 
    *******************/
    private void initInfo() {
         // 디렉토리가 없는 경우를 대비하여 디렉토리 체크
         String strPath = define.BESTIN_LOCATION;
         // The base folder is checked and created first, then the memo folder. File.mkdir creates
         // only one level, so if the memo folder lies under the base folder, it can be created
         // only after the base folder exists.
         String voicePath = define.MEMO_LOCATION;
         File file = new File(strPath); 
         boolean bRet;
         if( !file.isDirectory() ) {
             bRet = file.mkdir();
             Log.d(TAG, "[initInfo] makeFolder bRet: " + bRet);
         }
         
         file = new File(voicePath); 
         if( !file.isDirectory() ) {
             bRet = file.mkdir();
             Log.d(TAG, "[initInfo] makeFolder bRet: " + bRet);
         }
         
         // 모든 메모 파일 정리
         file = new File(MEMO_PATH);
         // If the memo path is not a directory, neither FileArray nor MemoArray is cleared here,
         // so both keep whatever they held before.
         if(file.isDirectory()) {
        
             File[] files = null;
             FileArray.clear();
             // listFiles returns null when the directory cannot be read, and the loop below is
             // skipped in that case.
             files = file.listFiles();
             String strType = "";
             Calendar CurCalendar;
             if(null != files) {
                 for(int i = 0; i < files.length; i++)
                 {
                	 // This default calendar only applies to names that match none of the three
                	 // types, and those entries are never added, so every stored entry carries a
                	 // parsed time.
                	 CurCalendar = Calendar.getInstance();
                     // The checks run in the order Video, Audio, Drawing, so a name containing
                     // more than one of these words is classed by the first one found. Matching is
                     // case-sensitive.
                     if(files[i].getName().indexOf("Video") >= 0) {
                         strType = "Video";
                         // getDateTimeParser assumes the timestamp layout after the type word. A
                         // shorter name throws StringIndexOutOfBoundsException and a non-digit
                         // field throws NumberFormatException. Either exception leaves this scan
                         // unfinished and reaches the caller's catch.
                         CurCalendar = getDateTimeParser(files[i].getName(), strType);
                     } else if(files[i].getName().indexOf("Audio") >= 0) {
                         strType = "Audio";
                         CurCalendar = getDateTimeParser(files[i].getName(), strType);
                     } else if(files[i].getName().indexOf("Drawing") >= 0) {
                         strType = "Drawing";
                         CurCalendar = getDateTimeParser(files[i].getName(), strType);
                     } else {
                         strType = "";
                     }

                     // Comparing with == works here because strType is only ever assigned these
                     // same string literals, which Java interns to one instance each.
                     if(strType == "Video" || strType == "Audio" || strType == "Drawing") {
                           MemoClass MemoInfo = new MemoClass(MEMO_PATH + files[i].getName(), strType, CurCalendar);
                           FileArray.add(MemoInfo);
                     }
                 }
             }
             // Rebuilds MemoArray from the FileArray just filled, so the display order always
             // reflects the latest folder contents after a scan.
             MemoListReOrder();
         }
    }
    
    
   /**
    * Only delegates to WpadScreen. This class releases no state of its own here or in onClose.
    */
   @Override
   public void Close() {
       super.Close();
   }
    
   @Override
   protected void onClose() {
       super.onClose();
   }
   
    /* Popup 결과  */
   @Override
   protected void onPopupResult(Intent data) {
       super.onPopupResult(data);
       
       if(data == null) {
           return;
       }
       
       // Only results carrying 31000 under this key are handled. That is the same popup code that
       // both delete-confirmation methods pass to StartPopup.
       int type = data.getIntExtra("AUTO_PICTURE_POPUP_SCREEN", -1);
       if(type == 31000) {
           // If the result has no TYPE extra, cmdtype is null, compareTo throws
           // NullPointerException, and the RuntimeException catch below logs it with nothing
           // deleted.
           String cmdtype = data.getStringExtra("TYPE");
           boolean bDeleteSelected = data.getBooleanExtra("DELETE", false);
           if(bDeleteSelected == true) { // DELETE
               Log.d(TAG, "[onPopupResult] POPUP OK!");
               try {
                   // "File" deletes only the checked slots of the current page. Any other TYPE
                   // value deletes every memo in MemoArray.
                   if(cmdtype.compareTo("File") == 0) {
                       Log.d(TAG, "[onPopupResult] DELETE SELECTED MEMO LIST");
                       deleteMemoPreview(false);
                   } else {
                       Log.d(TAG, "[onPopupResult] DELETE ALL MEMO LIST");
                       deleteMemoPreview(true);
                   }

                   // 메모가 모두 지워졌음으로 선택되었던 메모리스트의 체크 해제
                   // 선택모드 클리어
                   resetCheckBox();
                   
                   // After a confirmed delete, the memo count stored in WallpadStatusData is set
                   // to 0 whenever it is positive, and the database handle is closed.
                   WallpadStatusData WSD = new WallpadStatusData(getContext());
      
                   
                   // All Memo View Count Process
                   int curNoticeCount = WSD.GetMemoCNT();
                   Log.d(TAG, "File curNoticeCount " + curNoticeCount);
                   if (curNoticeCount > 0) {
                       WSD.SetMemoCNT(0);
                   }
                   WSD.closeDB();

               } catch(RuntimeException e) {
                   LogUtil.errorLogInfo("", TAG, e);
               }
               catch (Exception e) {
                   Log.e(TAG,"[Exception] [onPopupResult]");
                   LogUtil.errorLogInfo("", TAG, e);
               }
               
           } else {
               // 메모삭제 취소버튼 선택("정말 NoticeData를 삭제하시겠습니까"  Dialog 를 띄운 상태에서 "Cancel" 버튼 선택)
               // 선택모드 클리어
               Log.d(TAG, "[onPopupResult] POPUP CANCEL!");
               // Cancelling the popup only leaves select mode and clears every check flag. No file
               // is touched.
               resetCheckBox();
           }
       }
   }
   
   /*******************************************************************************************************************
       * 함수명    : protected void onTouchEvent(View v, MotionEvent e)
       * 기능         : 이미지 및 박스 Touch Event 함수
       *********************************************************************************************** 
    * * param : View Object, Touch Event * * return : none 
    *******************/
  @Override
  protected void onTouchEvent(View v, MotionEvent e) {
      // Only ACTION_UP is handled, so a press acts when the finger lifts and other actions are
      // ignored.
      super.onTouchEvent(v, e);
      int Index = 0;
      /* Touch 해제 시에 불리는 Listener */

      Index = v.getId();
      if( e.getAction() == MotionEvent.ACTION_UP ) {

            /* 새 메모 버튼 */
            if( Index == 6200 ) {
              MainActivity.mSound.Play(101);              // 효과음 송출
               // 새 메모 추가 - 메모장 용량 확보
                boolean bIsCapacityAvailable = Common.CheckSaveCapacityMemo();            
                if (bIsCapacityAvailable == false) {
                  Intent data = new Intent();
                  data.putExtra("Message01", "메모 저장용량이 부족합니다.");
                  data.putExtra("Message02", "먼저 삭제하세요.");
                  ((MainActivity) getContext()).StartPopup(35000, data);
                } else {
                  Log.d(TAG, "[onTouchEvent] Create New Memo!!");
                  ((MainActivity) getContext()).StartPopup(30000);
                  
              }
          }
          /* 메모 삭제 버튼 */
          else if( Index == 6201 ) {
            Log.d(TAG, "[onTouchEvent] DELETE_MEMO bSelectMode: " + bSelectMode);
            MainActivity.mSound.Play(101);              // 효과음 송출
            // The delete button works in two steps. The first tap turns on select mode and shows
            // the checkboxes. The next tap passes the checked slots on to the confirmation popup,
            // or leaves select mode if none are checked.
            if(bSelectMode == true) {
                deleteCheckedItems();
            } else {
                showCheckBox(true);
            }
          } else if( Index == 6202 ) {
            Log.d(TAG, "[onTouchEvent] ALL_DELETE_MEMO");
            MainActivity.mSound.Play(101);              // 효과음 송출
            showPopupDeleteAllItem();
          } else if(Index == 6203) {
              // With one page or none there is nothing to move to, so the tap is ignored without
              // playing the sound.
              if(m_MemoListBox.GetTotalPage() <= 1) return;
              MainActivity.mSound.Play(101);                 // 효과음 송출
              resetCheckBox();
              // This test matches the page check above, since more than LIST_CNT memos means at
              // least two pages. Moving a page clears every check because the flags belong to
              // slots, not to memos.
              if(MemoArray.size() > LIST_CNT) {
                  m_MemoListBox.SetPageMove(true); 
                  // The start index comes from the page just selected. For example, moving back
                  // from display page 1 of 3 wraps to display page 3, and drawing starts at (3 -
                  // 1) * 6 = 12.
                  m_MemoListBox.DrawListBoxContents(MemoArray, (m_MemoListBox.GetDisplayCurrentPage() - 1) * LIST_CNT);
                  drawCurrentPage();
              }
          } else if(Index == 6204) {
              if(m_MemoListBox.GetTotalPage() <= 1) return;
              MainActivity.mSound.Play(101);                 // 효과음 송출
              resetCheckBox();
              if(MemoArray.size() > LIST_CNT) {
                  // Moving forward from the last page wraps to the first, so drawing starts again
                  // at index 0.
                  m_MemoListBox.SetPageMove(false);
                  m_MemoListBox.DrawListBoxContents(MemoArray, (m_MemoListBox.GetDisplayCurrentPage() - 1) * LIST_CNT);
                  drawCurrentPage();
          }
          } else if( (Index >= 6211) && (Index <= 6216) ) {
            // Every slot tap, whether a check or an open, first passes a 1000 ms delay to
            // setTouchDelayMs on all six slot overlays.
            disableMemoTouch();
            MainActivity.mSound.Play(101);                 // 효과음 송출
            Log.d(TAG, "[onTouchEvent] MEMO_CHECK/PLAY [bSelectMode] " + bSelectMode);
            // The slot number is the id minus 6211, so ids 6211 to 6216 map to slots 0 to 5.
            if(bSelectMode == true) {   // 메모 선택 Mode
                /* 체크박스 토글 */
                checkSelectedLists(Index - 6211);
                
            } else {                    // 메모 선택 Mode 가 아닌 경우에는 해당 메모 플레이 
                  // This maps the tapped slot to its MemoArray index. On display page 2, id 6213
                  // is slot 2, giving (2 - 1) * 6 + 2 = 8.
                  int idx = (m_MemoListBox.GetDisplayCurrentPage() - 1) * LIST_CNT + (Index - 6211);
                  // The index travels as the message's what value, and the handler calls
                  // PlayMemoContents with it 500 ms later.
                  mMemoOpenHandler.sendEmptyMessageDelayed(idx, 500);
            }
              
          }
      }
  }
    
    /*******************************************************************************************************************
     * 함수명    : void MemoListBox
     * 기능         : 메모 프리뷰 / 날짜시간, checkbox 모양 그리기
     *********************************************************************************************** 
      *******************/
    public class MemoListBox 
    {
        /**
         * These three arrays hold one view per slot: the preview image, the check overlay on top
         * of it, and the date text below it. They are sized from LIST_CNT when the object is
         * built.
         */
        WpadImageView[] m_MemoPrev = new WpadImageView[LIST_CNT];   //  메모 Preview
        WpadTextView[] m_MemoInfoText = new WpadTextView[LIST_CNT]; //  메모 Date Time Text
        WpadImageView[] m_MemoCheck = new WpadImageView[LIST_CNT];           // 메모 체크박스 
        /**
         * One check flag per visible slot, not per memo. The flags are cleared on every page move
         * and whenever select mode ends.
         */
        boolean[]  bMemoCheck = null;                 // 메모 체크 여부

        /**
         * Zero-based page index. GetDisplayCurrentPage adds one for display and for the index
         * arithmetic done by its callers.
         */
        private int m_CurrentPage = 0;
        private int m_TotalPage = 0;

        public MemoListBox(Context context, RelativeLayout mainlayout) {
            // x and y place the preview and check overlay for each slot. x2 and y2 place the date
            // text, which starts 215 units lower in the same column.
            int x = Common.ImgPosition.GetX(72), y = Common.ImgPosition.GetY(112);
            int x2 = Common.ImgPosition.GetX(72), y2 = Common.ImgPosition.GetY(327);

            bMemoCheck = new boolean[LIST_CNT];
            for (int i = 0; i < LIST_CNT; i++) {
                bMemoCheck[i] = false;
                // At slot LIST_CNT / 2, which is slot 3 for six slots, drawing moves to a second
                // row. x returns to the left edge and both y values move down 271.
                if ((LIST_CNT / 2) == i) {
                    // 두 번째 줄로 이동
                    x = Common.ImgPosition.GetX(72);
                    y += (271);
                    x2 = Common.ImgPosition.GetX(72);
                    y2 += (271);
                }

                // Preview ids run from 6101, check overlay ids from 6211 and text ids from 6301,
                // each plus the slot number. Only the 6211 range is handled by onTouchEvent.
                m_MemoPrev[i] = new WpadImageView(context, 0, 287, 215, R.drawable.memo_list_viewer, 0, (i + 6101));
                ViewRegistration(mainlayout, m_MemoPrev[i], x, y);
                m_MemoPrev[i].setVisibility(View.INVISIBLE);

                m_MemoCheck[i] = new WpadImageView(context, 1, 288, 216, R.drawable.memo_check_normal,
                        R.drawable.memo_check_pressed, (i + 6211));
                ViewRegistration(mainlayout, m_MemoCheck[i], x, y);
                m_MemoCheck[i].setVisibility(View.INVISIBLE);

                m_MemoInfoText[i] = new WpadTextView(context, false, 287, 54, 17, Color.WHITE, 21, false,
                        (i + 6301));
                ViewRegistration(mainlayout, m_MemoInfoText[i], x2, y2);

                // Each column is 289 units to the right of the previous one. So in one row slot 0
                // sits at GetX(72), slot 1 at GetX(72) + 289 and slot 2 at GetX(72) + 578.
                x += 289;
                x2 += 289;
            }
        }
        
        public int GetDisplayCurrentPage() {
            return m_CurrentPage + 1;
        }
        
        /**
         * Back (isUp true) moves to the previous page and next moves to the following one, and
         * both wrap around. With 3 pages, going back from index 0 gives 2, and going forward from
         * index 2 gives 0. m_TotalPage must already be set by DrawListBoxContents.
         */
        public void SetPageMove(boolean isUp) {
            if(isUp == true) {
                m_CurrentPage--;
                if(m_CurrentPage < 0)
                {
                    m_CurrentPage = m_TotalPage - 1;
                }
            }
            else {
                m_CurrentPage++;
                if(m_CurrentPage > (m_TotalPage - 1))
                {
                    m_CurrentPage = 0;
                }
            }
        }
        
        public int GetTotalPage() {
            return m_TotalPage;
        }
        
        /**
         * The total page count is the number of memos divided by LIST_CNT, rounded up. For
         * example, 13 memos give 13 / 6 = 2 full pages plus 1 for the remainder of 1, so 3 pages,
         * and 0 memos give 0 pages.
         */
        public void DrawListBoxContents(List<Object> array, int StartPageIdx) {
            int Count = array.size()/LIST_CNT;
            int etc = array.size()%LIST_CNT;
            int i = 0, idx = 0;
            m_TotalPage = Count + (etc == 0 ? 0 : 1);
            
            Log.d(TAG, "[DrawListBoxContents] memoList.size() [" + array.size() + "], startIdx [" + StartPageIdx + "]");
            // With no memos, the delete, delete-all and both paging buttons are switched to their
            // disabled images with touch events off.
            if( array.size() == 0 ) {
                m_Delete.setButtonEventOffEnable(R.drawable.btn_memo_del_disabled);
                m_AllDelete.setButtonEventOffEnable(R.drawable.btn_memo_all_del_disabled);
                m_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                m_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
            }
            
            // Draws at most LIST_CNT entries starting at StartPageIdx, stopping early at the end
            // of the list. i counts the slot being filled, from 0 up.
            for(idx = StartPageIdx; idx < array.size() && idx < (LIST_CNT+StartPageIdx); idx++ ) {
                if( ((MemoClass)array.get(idx)).MemoType.compareTo(TYPE_VIDEO)==0 ) {
                    strMemoType = "영상";
                    // The video and drawing preview methods make the slot visible only when the
                    // file exists. If the file is missing, the slot keeps its earlier visibility
                    // while its text still changes.
                    DrawVideoPreview( idx, i );
                } else if( ((MemoClass)array.get(idx)).MemoType.compareTo(TYPE_AUDIO)==0 ) {
                    strMemoType = "음성";
                    DrawAudioPreview( idx, i );
                } else if( ((MemoClass)array.get(idx)).MemoType.compareTo(TYPE_DRAWING)==0 ) {
                    strMemoType = "그림";
                    DrawDrawingPreview( idx, i );
                } else {
                    strMemoType = "   ";
                }
                
                // For example, an audio memo shows its bracketed type label followed by the
                // strDateTime built in MemoClass.
                String strDateTimeMemo = "[" + strMemoType + "] " + ((MemoClass)array.get(idx)).strDateTime;
                m_MemoInfoText[i].setText(strDateTimeMemo);
                i++;
            }
                
            Log.d(TAG, "[DrawListBoxContents] idx [" + i + "]");
            // 그리고 나서 그리기에 모자른 부분은 안보이게 함.
            while(i < LIST_CNT) {
                strMemoType = "   ";
                m_MemoInfoText[i].setText(strMemoType);
                m_MemoPrev[i].setVisibility(View.INVISIBLE);
                m_MemoCheck[i].setVisibility(View.INVISIBLE);
                i++;
            }
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : public class MemoClass
     * 기능         : 메모 정보에 대한 Class 
     *********************************************************************************************** 
      *******************/
    public class MemoClass {
        String FilePath;
        String MemoType;
        String strDateTime;
        Calendar CurCalendar;
        /**
         * The calendar is stored for sorting, and the display text is built once here from it.
         */
        public MemoClass(String Path, String Type, Calendar _Cal) {
            FilePath = Path;
            MemoType = Type;
            CurCalendar = _Cal;
            Log.d(TAG, "[MemoClass] FilePath :" + FilePath + "  , Type :" + MemoType);
            // Calendar.MONTH is zero-based, so 1 is added. Calendar.HOUR is the 12-hour field from
            // 0 to 11, and AM_PM is 0 for AM. For example, 14:05 on March 3 becomes "03.03 02:05
            // PM" after the year, and noon is shown as 00 PM.
            strDateTime = String.format("%04d.%02d.%02d %02d:%02d", CurCalendar.get(Calendar.YEAR), (CurCalendar.get(Calendar.MONTH)+1), CurCalendar.get(Calendar.DAY_OF_MONTH), CurCalendar.get(Calendar.HOUR), CurCalendar.get(Calendar.MINUTE));
            if( CurCalendar.get(Calendar.AM_PM)==0 ) {
                strDateTime += " AM";
            } else {
                strDateTime += " PM";
            }
        }
        
    }

    /*******************************************************************************************************************
     * 함수명    : public void ViewRegistration(final RelativeLayout mainlayout, WpadImageView img, int X, int Y)
     * 기능         : 이미지 Element를 메인화면에 붙이는 함수
     *********************************************************************************************** 
      *******************/
  @Override
  public void ViewRegistration(final RelativeLayout mainlayout, WpadImageView img, int X, int Y) {
     super.ViewRegistration(mainlayout, img, X, Y);
  }

  /*******************************************************************************************************************
   * 함수명    : public void ViewRegistration(final RelativeLayout mainlayout, WpadTextView tv, int X, int Y)
   * 기능         : 텍스트 Element를 메인화면에 붙이는 함수
   *********************************************************************************************** 
    *******************/
  @Override
  public void ViewRegistration(final RelativeLayout mainlayout, WpadTextView tv, int X, int Y) {
        super.ViewRegistration(mainlayout, tv, X, Y);
  } 
  

    /*******************************************************************************************************************
     * 함수명    : private void drawCurrentPage()
     * 기능         : the display current page on 
     * 
     *********************************************************************************************** 
      *******************/
    private void drawCurrentPage() {
        // With no memos, the label shows "0/0" rather than "1/0". Otherwise it shows the one-based
        // page, for example "2/3".
        if(m_MemoListBox.GetTotalPage() == 0) {
            m_PageText.setText("0/0");
        }
        else {
            m_PageText.setText(m_MemoListBox.GetDisplayCurrentPage()+"/"+m_MemoListBox.GetTotalPage());
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private Calendar getDateTimeParser( String fileName, String fileType )
     * 기능         :  file의 날짜,시간을 반환해주는 함수
     * 
     *********************************************************************************************** 
      *******************/
    private Calendar getDateTimeParser( String fileName, String fileType ) {
        String str01 = "", str02 = "", str03 = "", str04 = "", str05 = "", str06 = "";
        // When the type word is absent, this calendar is returned unchanged, so the result is the
        // current time.
        Calendar CalResult = Calendar.getInstance();
        
        // The name is read at fixed offsets: after the type word and one separator character come
        // yyyyMMdd, another separator, then HHmmss. For "Audio" (length 5), the year is characters
        // 6 to 9, month 10 to 11, day 12 to 13, hour 15 to 16, minute 17 to 18 and second 19 to
        // 20. The offsets assume the type word starts the name.
        if(fileName.indexOf(fileType) >= 0) {
            str01 = fileName.substring(fileType.length()+1, (fileType.length()+1+4));                       // 년 
            str02 = fileName.substring((fileType.length()+1+4), (fileType.length()+1+4+2));                 // 월
            str03 = fileName.substring((fileType.length()+1+4+2), (fileType.length()+1+4+2+2));             // 일
            str04 = fileName.substring((fileType.length()+1+4+2+2+1), (fileType.length()+1+4+2+2+1+2));    // 시간
            str05 = fileName.substring((fileType.length()+1+4+2+2+1+2), (fileType.length()+1+4+2+2+1+2+2));// 분
            str06 = fileName.substring((fileType.length()+1+4+2+2+1+2+2), (fileType.length()+1+4+2+2+1+2+2+2)); // 초
            
            Log.d(TAG, "[getDateTimeParser] str01 [" + str01 + "], str02 [" + str02 + "], str03 [" + str03 + "], str04 [" + str04 + "], str05 [" + str05 + "], str06 [" + str06 + "]");
            
            int iYear = Integer.parseInt(str01);
            int iMonth = Integer.parseInt(str02);         
            int iDay = Integer.parseInt(str03);
            int iHour = Integer.parseInt(str04);
            int iMinute= Integer.parseInt(str05);
            int iSecond = Integer.parseInt(str06);
            // Calendar months are zero-based, so the parsed month is reduced by one. The hour is
            // taken as 24-hour time.
            CalResult.set(iYear, iMonth - 1, iDay, iHour, iMinute, iSecond);
            // Milliseconds are cleared so the value compares only on the parsed fields and not on
            // the time getInstance was called.
            CalResult.set(Calendar.MILLISECOND, 0);
        }
        
        return CalResult;
    }

    /*******************************************************************************************************************
     * 함수명    : private void MemoListReOrder()
     * 기능         : Preview 출력 순서를 최신 시간 순으로 정렬해주는 함수
     *********************************************************************************************** 
      *******************/
    private void MemoListReOrder() {
        // Builds MemoArray by insertion: each FileArray entry goes in front of the first existing
        // entry with an earlier time, or at the end if none is earlier. The result runs newest
        // first.
        MemoArray.clear();
        for(int i = 0; i < FileArray.size(); i++) {
            if(MemoArray.size() > 0) {
                boolean bInsert = false;                    
                for(int j = 0; j < MemoArray.size(); j++) {
                    // The test is strictly earlier, so an entry whose time equals an existing one
                    // goes after it. Memos with equal times keep the order listFiles returned.
                    if(((MemoClass)MemoArray.get(j)).CurCalendar.compareTo(((MemoClass)FileArray.get(i)).CurCalendar) < 0) {
                        MemoArray.add(j, FileArray.get(i));
                        bInsert = true;
                        break;
                    }
                }
                if(!bInsert) MemoArray.add(FileArray.get(i));

            } else {
                MemoArray.add(FileArray.get(i));
            }
         }
        
        // This loop only writes each sorted entry's type, display time and path to the log.
        for ( int i = 0; i < MemoArray.size(); i++ ) {
            String strType = ((MemoClass)MemoArray.get(i)).MemoType;
            String strTime =  "Time: " + ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.YEAR) + ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.MONTH) + 
                                                        ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.DATE) + " - " + ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.HOUR) +
                                                        ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.MINUTE) + ((MemoClass)MemoArray.get(i)).CurCalendar.get(Calendar.SECOND);
            String strPath = ((MemoClass)MemoArray.get(i)).FilePath;
            Log.d(TAG, "[MemoListReOrder] " + strType + " , " + ((MemoClass)MemoArray.get(i)).strDateTime + " ," + strPath);
         }
    }
   
    /******************************************************************************************************************* 
     * 함수명    : private void PlayMemoContents(int Idx)
     * 기능       : 메모 선택시 Play
     * 
     *********************************************************************************************** 
      *******************/
    private void PlayMemoContents(int Idx) {
        Log.d(TAG, "[PlayMemoContents] Idx: " + Idx);

        // Taps on empty slots produce an index past the end and are ignored. With 4 memos, tapping
        // slot 5 on page 1 gives index 5, which is not below 4.
        if( Idx < MemoArray.size() ) {
            Intent data = new Intent();
            data.putExtra("FilePath", ((MemoClass)MemoArray.get(Idx)).FilePath);
            
            // The Type extra is added only for the three known types, and popup 32000 receives the
            // file path either way.
            if( ((MemoClass)MemoArray.get(Idx)).MemoType.compareTo("Drawing")==0 ) {
                data.putExtra("Type", "Drawing");
            } else if( ((MemoClass)MemoArray.get(Idx)).MemoType.compareTo("Video")==0 ) {
                data.putExtra("Type", "Video");
            } else if( ((MemoClass)MemoArray.get(Idx)).MemoType.compareTo("Audio")==0 ) {
                data.putExtra("Type", "Audio");
            } 
            
            ((MainActivity) getContext()).StartPopup(32000, data);
        }
    }
    
    public static Bitmap decodeFile(File f, int reqWidth, int reqHeight){
        FileInputStream fis = null;
        FileInputStream fis2 = null;
        try {
            // 먼저 진짜 비트맵정보만 읽어들인다. 
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, without building
            // a bitmap.
            options.inJustDecodeBounds = true;
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis,null,options);
 
            // 비율을 유지하기 위해 2의 배수로 축소 비율을 구한다
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
 
            int rate = 1;
 
            // rate doubles while halving at the current rate still keeps both sides at or above
            // the request. For a 1616 x 1160 image and a 404 x 290 request, rate goes from 1 to 2
            // to 4 and stops, because 1616 / 4 / 2 = 202 is below 404. The result is about 404 x
            // 290.
            while( (imageWidth/rate)/2 >= reqWidth &&
                    (imageHeight/rate)/2 >= reqHeight){
                rate*=2;
            }
 
            // 설정된 비율값을 가지고 비트맵을 생성한다.
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            optionsDecode.inSampleSize = rate;
            // A second stream is opened because the bounds pass has already read from the first.
            // The finally block closes both streams on every path.
            fis2 = new FileInputStream(f);
            return BitmapFactory.decodeStream(fis2, null, optionsDecode);
        }catch (FileNotFoundException e){
            Log.e("MemoMainScreen", "FileNotFoundException");
            LogUtil.errorLogInfo("", "", e);
        }finally{
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.errorLogInfo("", "", e);
                }
            }
            if(fis2 != null){
                try {
                    fis2.close();
                } catch (IOException e) {
                    LogUtil.errorLogInfo("", "", e);
                }
            }
        }
        // Reached only after FileNotFoundException, so callers get null when the file cannot be
        // opened.
        return null;
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void DrawVideoPreview(int idx, int cnt)
     * 기능       :  메모 프리뷰 그리기
     * 
     *********************************************************************************************** 
      *******************/
    private void DrawVideoPreview(int Idx, int cnt) {
        try {
            File VideoFile = new File (((MemoClass)MemoArray.get(Idx)).FilePath);
            // The preview and check overlay become visible only when the path is an existing file.
            // A missing file is logged and the slot is left as it was.
            if(VideoFile.isFile()) {
                Bitmap lPrevImg = ThumbnailUtils.createVideoThumbnail(((MemoClass)MemoArray.get(Idx)).FilePath, 2); 
                m_MemoListBox.m_MemoPrev[cnt].setImageBitmap(lPrevImg);
                m_MemoListBox.m_MemoPrev[cnt].setScaleType(ImageView.ScaleType.FIT_XY);
                m_MemoListBox.m_MemoPrev[cnt].setVisibility(View.VISIBLE);
                m_MemoListBox.m_MemoCheck[cnt].setVisibility(View.VISIBLE);
            } else {
                Log.w(TAG, "[DrawVideoPreview] No file!! -> " + ((MemoClass)MemoArray.get(Idx)).FilePath);
            }    
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] DrawVideoPreview(idx, cnt)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    private void DrawAudioPreview(int Idx, int cnt) {
         // Audio memos use a fixed icon with no file check, so the slot shows even if the file is
         // gone.
         m_MemoListBox.m_MemoPrev[cnt].setImageResource(R.drawable.memo_list_viewer_voice);
         m_MemoListBox.m_MemoPrev[cnt].setScaleType(ImageView.ScaleType.FIT_XY);
         m_MemoListBox.m_MemoPrev[cnt].setVisibility(View.VISIBLE);
         m_MemoListBox.m_MemoCheck[cnt].setVisibility(View.VISIBLE);
    }
    
    private void DrawDrawingPreview(int idx, int cnt) {
        try {
            File Drawingfile = new File ((((MemoClass)MemoArray.get(idx)).FilePath));
            if(Drawingfile.isFile()) {

                // The image is loaded reduced by a power of two toward 404 x 290, and FIT_XY then
                // stretches it to the slot view.
                Bitmap lPrevImg = decodeFile(Drawingfile, 404, 290);
                
                m_MemoListBox.m_MemoPrev[cnt].setImageBitmap(lPrevImg);
                m_MemoListBox.m_MemoPrev[cnt].setScaleType(ImageView.ScaleType.FIT_XY);
                m_MemoListBox.m_MemoPrev[cnt].setVisibility(View.VISIBLE);
                m_MemoListBox.m_MemoCheck[cnt].setVisibility(View.VISIBLE);
            } else {
                Log.w(TAG, "[DrawDrawingPreview] No file!! -> " + ((MemoClass)MemoArray.get(idx)).FilePath);
            }    
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] DrawDrawingPreview");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void deleteMemoPreview(boolean bAll)
     * 기능       :  메모 프리뷰 삭제 
     * 
     *********************************************************************************************** 
      *******************/
    private void deleteMemoPreview(boolean bAll) {
        try {
            Log.d(TAG, "[deleteMemoPreview]");
            int nListIdx = 0, nIdx = 0, startIdx = 0, lastIdx = 0;
            
            // Selective delete reads the check flags against the current page. startIdx is the
            // current page index times LIST_CNT; the branch for page 0 gives the same 0.
            if(bAll == false) {
                if(m_MemoListBox.m_CurrentPage == 0) {
                    startIdx = 0;
                } else {
                    startIdx = m_MemoListBox.m_CurrentPage * LIST_CNT;
                }
                
                // lastIdx is the last index that the full page count could hold. For example, 3
                // pages give 17, so the loop never walks past the grid.
                lastIdx = m_MemoListBox.GetTotalPage() * LIST_CNT - 1;
                Log.d(TAG, "[deleteMemoPreview] startIdx: " + startIdx + ", lastIdx: " + lastIdx);
                // 선택된 List에 대하여 현재 화면이 보여지고 있는 List에 대하여 삭제한다.
                for(nListIdx = 0, nIdx = startIdx; nIdx <= lastIdx; nIdx++) {
                    Log.d(TAG, "[deleteMemoPreview] m_MemoListBox.bMemoCheck["+nListIdx+"] = " + m_MemoListBox.bMemoCheck[nListIdx]);
                    if(m_MemoListBox.bMemoCheck[nListIdx++] == true) {
                        File SourceFile = new File(((MemoClass)MemoArray.get(nIdx)).FilePath);  
                        if(SourceFile.isFile()) {
                            Log.d(TAG, "[deleteMemoPreview] " + nIdx + "'s Memo is deleted!!");
                            SourceFile.delete();
                        }
                    }
                    
                    // 보여지고 있는 List의 마지막까지 반복문을 돌린다.
                    // 보여지고 있는 List의 총 갯수는 LIST_CNT 로 관리된다.
                    if(nListIdx == LIST_CNT) break;
                }
            } else {
                // Delete-all removes every file listed in MemoArray. Afterwards the folder is
                // rescanned and the list is redrawn from its first page.
                for(nIdx = 0; nIdx < MemoArray.size(); nIdx++) {
                    File SourceFile = new File(((MemoClass)MemoArray.get(nIdx)).FilePath);
                    if(SourceFile.isFile()) {
                        SourceFile.delete();
                    }
                    Log.d(TAG, "[deleteMemoPreview] All Memo is deleted!!");
                }
            }
            
            // 메모 폴더 처리 
            initInfo();
            // Preview Redraw
            reDrawMemoPreview();
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] deleteMemoPreview");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void reDrawMemoPreview()
     * 기능       :  메모 프리뷰 다시 그리기
     * 
     *********************************************************************************************** 
      *******************/
    private void reDrawMemoPreview() {
        try {
            // Preview - delete from memo directory
            Log.d(TAG, "[reDrawMemoPreview] MemoArray.size(): " + MemoArray.size());
            // Sleeps 100 ms for each leading entry whose file still exists and stops at the first
            // entry that is not a file. Since MemoArray was just rebuilt from the folder, this
            // usually waits 100 ms per memo.
            for (int idx=0; idx<MemoArray.size(); idx++) {
                File Memofile = new File ((((MemoClass)MemoArray.get(idx)).FilePath));
                
                Common.Sleep(100);
                if(Memofile.isFile()) continue;
                else break;
            }
            
            // Preview redraw
            m_MemoListBox.m_CurrentPage = 0;
            // After any delete, the page index is set back to 0 and the list is drawn from
            // StartPageIdx, so the first page is shown.
            m_MemoListBox.DrawListBoxContents(MemoArray, StartPageIdx);
            
            drawCurrentPage();
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] reDrawMemoPreview");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    
    /*******************************************************************************************************************
     * 함수명    : private void checkSelectedLists(int nIdx)
     * 기능       : nIdx 메모를 선택하거나(선택모드) 선택해제(비선택모드) 한다.
     * @param nIdx : 현재 화면이 보여지고 있는 List의 Idx
     * 
     *********************************************************************************************** 
      *******************/
    private void checkSelectedLists(int nIdx) {
        try {
            Log.d(TAG, "[checkSelectedLists] idx: " + nIdx);
            // Toggles the slot's flag and swaps its image pair, so a checked slot shows the
            // pressed image as its normal state. The null checks skip the image change but still
            // update the flag.
            if ( m_MemoListBox.bMemoCheck[nIdx] == false ) {
                if( m_MemoListBox.m_MemoCheck[nIdx] != null ) {
                    // 선택모드로 처리
                    m_MemoListBox.m_MemoCheck[nIdx].setImageChange(R.drawable.memo_check_pressed, R.drawable.memo_check_normal);
                }
                m_MemoListBox.bMemoCheck[nIdx] = true;
            } else {
                if( m_MemoListBox.m_MemoCheck[nIdx] != null ) {
                    // 선택안한 모드로 처리
                    m_MemoListBox.m_MemoCheck[nIdx].setImageChange(R.drawable.memo_check_normal, R.drawable.memo_check_pressed);
                }
                m_MemoListBox.bMemoCheck[nIdx] = false;
            }
            
            // 확인용
            Log.d(TAG, "===========[Selected Lists]===========");
            // Logs all six flags after every toggle.
            for(int i=0; i<LIST_CNT; i++) {
                Log.d(TAG, "m_MemoListBox.bMemoCheck[" + i + "] = " + m_MemoListBox.bMemoCheck[i]);
            }
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] checkSelectedLists(idx)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void showCheckBox(boolean bShow)
     * 기능        : checkbox UI를 그리거나 없앤다.
     * @param bShow : 체크박스 UI를 그려야할 때에는 "true", 없애야할 때에는 "false"로 호출한다.
     * 
     *********************************************************************************************** 
      *******************/
    private void showCheckBox(boolean bShow) {
        try {
            Log.d(TAG, "[showCheckBox] bShow: " + bShow);
            // bShow 가 참이면 선택 모드이고
            bSelectMode = bShow;
            // bShow 가 거짓이면 선택 모드가 아님으로 체크박스 이미지를 지운다.
            for(int idx = 0; idx < LIST_CNT; idx++) {
                // In select mode each overlay gets the normal and pressed checkbox pair. Outside
                // it, both images are set to 0, which clears them.
                if(m_MemoListBox.m_MemoCheck[idx] != null) {
                    if(bSelectMode) {
                        m_MemoListBox.m_MemoCheck[idx].setImageChange(R.drawable.memo_check_normal, R.drawable.memo_check_pressed);
                    } else {
                        m_MemoListBox.m_MemoCheck[idx].setImageChange(0, 0);
                    }
                }
            }
            
            // 실제로 메모리스트가 있는 부분만 처리
            Log.d(TAG, "[showCheckBox] to index: " + String.valueOf(MemoArray.size() - ((m_MemoListBox.GetTotalPage() - 1) * LIST_CNT)));
            // The count here is the number of memos on the last page. For example, 8 memos on 2
            // pages give 8 - 6 = 2, so the overlays of slots 0 and 1 are made visible.
            for(int i=0; i < (MemoArray.size() - ((m_MemoListBox.GetTotalPage() - 1) * LIST_CNT)); i++) {
                m_MemoListBox.m_MemoCheck[i].setVisibility(View.VISIBLE);
            }
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] showCheckBox(bShow)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void resetCheckBox()
     * 기능       : checkbox를 선택안함으로 전부 그린다.
     * 
     *********************************************************************************************** 
      *******************/
    private void resetCheckBox() {
        try {
            Log.d(TAG, "[resetCheckBox]");
            // Leaves select mode. Every caller in this class also expects all check flags to be
            // cleared afterwards.
            bSelectMode = false;
            
            /* 화면에 체크박스는 그리되 선택모드가 아니라는 것을 표시하기 위한 부분 */
            for(int idx = 0; idx < LIST_CNT; idx++) {
                if(m_MemoListBox.m_MemoCheck[idx] != null) {
                    // bChecked is cleared at the end of deleteCheckedItems, so calls that come
                    // later from there or from onPopupResult take the branch that clears the
                    // images.
                    if(bChecked) {
                        m_MemoListBox.m_MemoCheck[idx].setImageChange(R.drawable.memo_check_normal, R.drawable.memo_check_pressed);
                    } else {
                        m_MemoListBox.m_MemoCheck[idx].setImageChange(0, 0);
                    }
                }
            }
            
            /* 화면에는 체크박스가 안보이나 선택모드가 아니라는 것을 표시하기 위해 초기화하기 위한 부분 */
            for(int idx = 0; idx < LIST_CNT; idx++) {
                // Clears the flags even though the images may still show, so a later selective
                // delete works from a clean state.
                m_MemoListBox.bMemoCheck[idx] = false;
            }
            
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] resetCheckBox");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /*******************************************************************************************************************
     * 함수명    : private void deleteCheckedItems()
     * 기능        : 체크된 메모항목을 삭제
     * 
     *********************************************************************************************** 
      *******************/
    private void deleteCheckedItems() {
        try {
            Log.d(TAG, "[deleteCheckedItems]");
            // Sets bChecked if any slot is checked. Nothing here ever sets it back to false before
            // the end of the method.
            for(int idx = 0; idx < LIST_CNT; idx++) {
                if(m_MemoListBox.bMemoCheck[idx] == true) {
                    bChecked = true;
                }
            }
            Log.d(TAG, "[deleteCheckedItems] bChecked: " + bChecked);
            
            // 체크된 항목이 있다면 팝업창을 뛰어서 물어본다.
            if(bChecked == true) {
                // The files are deleted only after the popup is confirmed, in onPopupResult.
                showPopupDeleteSelectedItem();
            } else {
              // 화면에서는 선택모드를 끄고, 메모리상의 저장되어져있던 선택여부 배열을 초기화한다. 
                resetCheckBox(); // 선택모드 클리어
            }
            // Cleared on both paths, so the next delete tap starts from no selection.
            bChecked = false; // 플래그를 다시 초기화
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] deleteCheckedItems");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /*******************************************************************************************************************
     * 함수명    : private void showPopupDeleteSelectedItem()
     * 기능       : 선택된 메모를 삭제한다(팝업창을 띄우고, yes면 메모들을 지우고, no면 선택모드만 끈다.)
     * 
     *********************************************************************************************** 
      *******************/
    private void showPopupDeleteSelectedItem() {
        try {
            Log.d(TAG, "[showPopupDeleteSelectedItem]");
            Intent data = new Intent();
            // Popup 31000 gets caller id 6000, the scope "File" under FilePath, and the message
            // text. Its result is handled in onPopupResult.
            data.putExtra("CallerScreenID", 6000);
            data.putExtra("FilePath", "File");
            String strChooseItem = "선택된 메모를";
            data.putExtra("Message", strChooseItem);
            ((kr.co.evnoto.wallpadaddservice.MainActivity) getContext()).StartPopup(31000, data);
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] showPopupDeleteSelectedItem");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    private void showPopupDeleteAllItem() {
        try {
            Log.d(TAG, "[showPopupDeleteAllItem]");
            Intent data = new Intent();
            data.putExtra("CallerScreenID", 6000);
            // This version passes "All" as the scope and a message about all saved memos to the
            // same popup 31000.
            data.putExtra("FilePath", "All");
            String strChooseItem = "저장된 모든 메모를";
            data.putExtra("Message", strChooseItem);
            ((kr.co.evnoto.wallpadaddservice.MainActivity) getContext()).StartPopup(31000, data);
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] showPopupDeleteAllItem");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
    
    /**
     * Sets the wall pad volume for memo playback
     * @param bMemoPlay : true lets the volume down first, then the volume is set up
     */
    private void setAudioMemoPlayVol( boolean bMemoPlay ) {
      try {
            Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay [" + bMemoPlay + "]");
            // With bMemoPlay true, setWallPadVolume_V40 is called twice, first with 0x0A00 and
            // then with 0x0100. Otherwise only the 0x0100 call is made.
            if( bMemoPlay ) {
                MainActivity.mV40IF.setWallPadVolume_V40("0x0A00"); //Volume Down 
            }
            MainActivity.mV40IF.setWallPadVolume_V40("0x0100");   //Volume UP
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
            LogUtil.errorLogInfo("", TAG, e);
        } 
    }
    
    /**
     * Handler's no-argument constructor binds it to the Looper of the thread that builds this
     * screen, so PlayMemoContents runs on that thread. msg.what carries the MemoArray index.
     */
    private Handler mMemoOpenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
            try{
                PlayMemoContents(msg.what);
            } catch(RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
            catch (Exception e) {
                Log.e(TAG,"[Exception] mMemoOpenHandler.handleMessage(Message msg)");
                LogUtil.errorLogInfo("", TAG, e);
            }
        }
    };
    
    private void disableMemoTouch() {
        try {
            // Passes 1000 ms to setTouchDelayMs on each of the six check overlays. That is longer
            // than the 500 ms delay before a memo opens.
            for(int i = 0; i < m_MemoListBox.m_MemoCheck.length; i ++) {
                m_MemoListBox.m_MemoCheck[i].setTouchDelayMs(1000);
            }
        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e) {
            Log.e(TAG,"[Exception] disableMemoTouch()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
}
