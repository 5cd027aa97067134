/*
 * Builds a screen that fills most of its layout with a WebView showing a page served from an
 * address stored in the wallpad settings database. The constructor reads the zero-energy settings
 * first: if they are marked in use, that server is loaded, and otherwise the U-City settings are
 * read and their server is loaded. If a settings row is missing or cannot be parsed, the default
 * address and port fields stay in place. Touches on the page reset the superclass finish timer,
 * and releasing the back button steps back through the WebView history.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class UCityScreen extends WpadScreen
{

	private final boolean DEBUG_LOG_ON = true;
	
	private final String TAG = "UCityScreen";
	
	private final int ContentsFontSize = 10;
	private final int TitleFontSize = 26;
	private boolean bUseofNot_U_CityInfo = false;
	private String U_CityServerIP = "10.0.1.1";
	private int U_CityServerPort = 10000;
	private WebView mWebView;
	
	private boolean bUseofNot_ZeroEnergyInfo = false;
	private String ZeroEnergyServerIP = "10.0.1.1";
	private int ZeroEnergyServerPort = 10000;
	

    WpadImageView BackButton;
    WpadImageView Background_01;

    public UCityScreen(Context ctx, RelativeLayout screen, WallPadAPI mwallPadApi, int operationMode)
    {
        super(ctx, screen);
        DebugLogOutput("[START - Screen] --------------------------------------------");
        
        mWebView = new WebView(ctx);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        
        // Captured before the page load starts, so the time logged in onPageFinished covers setup
        // plus loading.
        long startTime = System.currentTimeMillis();
        WpadRelativeLayoutParams pm;
        
        // Must run before the branch below, because it is the only place bUseofNot_ZeroEnergyInfo
        // can become true.
        Get_DBInfo_EnergyServerIp(ctx);
        
        if(bUseofNot_ZeroEnergyInfo){
        	DebugLogOutput("Start ZeroEnergy LoadUrl");
        	mWebView.loadUrl("http://"+ZeroEnergyServerIP+":"+ZeroEnergyServerPort);
        }else{
        
	        Get_DBInfo_U_City();
	        DebugLogOutput("Start U_City LoadUrl");
	        mWebView.loadUrl("http://"+U_CityServerIP+":"+U_CityServerPort);
        }
        mWebView.setWebViewClient( new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				DebugLogOutput("onPageFinished");
				super.onPageFinished(view, url);
				long endTime = System.currentTimeMillis();
                long estimatedTime = endTime - startTime; 
                DebugLogOutput("Time: " + String.valueOf(estimatedTime));
			}
        	
        });
        
        // Returning false leaves the event unconsumed, so the WebView still scrolls and clicks
        // normally. Only a finger release resets the timer.
        mWebView.setOnTouchListener( new View.OnTouchListener() {
        	 @Override
             public boolean onTouch(View v, MotionEvent event) {
        		
        		 if(event.getAction() == MotionEvent.ACTION_UP)
        		 {
        			 FinishTimerReset();
        		 }
        		 return false;
        	 }
        	
        });
        
        pm = new WpadRelativeLayoutParams(824,539);
        pm.setMargins(Common.ImgPosition.GetX(200), Common.ImgPosition.GetY(61), 0, 0);
        screen.addView(mWebView, pm);
        
        
        
        // 27200: back button id
        BackButton = new WpadImageView(ctx, 1, 70, 61, R.drawable.sub_top_btn_back_normal, R.drawable.sub_top_btn_back_pressed, 27200);
        ViewRegistration(screen, BackButton, Common.ImgPosition.GetX(894), Common.ImgPosition.GetY(500));
        
        super.setFinishTimerReset();
    }
    
    /**
     * DEBUG_LOG_ON is a final true constant, so every message reaches Log.d.
     */
    private void DebugLogOutput(String strLog)
    {
        if(DEBUG_LOG_ON)
        {
            Log.d(TAG, strLog);
        }
    }
    /**
     * Fills the U-City flag, IP and port fields from the "U-City" settings row. When no row
     * exists, the flag is cleared and the defaults are kept.
     */
    private void Get_DBInfo_U_City()
    {
        
        try {
            
            DebugLogOutput("Get_DBInfo_U_City Init");
            
            WallpadDeviceSet Devinfo = new WallpadDeviceSet(getContext());
            String[] activityInfo = Devinfo.GetSettingData("U-City");
            // The database is closed right after the single read, before any parsing that could
            // throw.
            Devinfo.closeDB();
            
            // 널일경우
            if (activityInfo == null) {
                 bUseofNot_U_CityInfo = false;
                DebugLogOutput("[Get_DBInfo_U_City] bUseofNot_U_CityInfo:" + bUseofNot_U_CityInfo);
                return;
            }

            // [3]: use flag, [5]: server IP, [6]: server port
            String[] splitArray = activityInfo[1].replace('(', '_').replace(':', '_').replace(')', '_').split("_");

            // 사용 안함 일경우 체크
            if (splitArray[3].equalsIgnoreCase("사용함")) // [3]
            {
                bUseofNot_U_CityInfo = true;
            }
            U_CityServerIP = splitArray[5]; // [5]
            // A bad index or a non-numeric port throws a RuntimeException, caught by the first
            // handler below. Fields assigned before the failure keep their new values. For
            // example, the IP may already be updated while the port stays 10000.
            U_CityServerPort = Integer.parseInt(splitArray[6]); // [6]

            DebugLogOutput("[Get_DBInfo_U_City] bUseofNot_U_CityInfo:" + bUseofNot_U_CityInfo);
            DebugLogOutput("[Get_DBInfo_U_City] U_CityServerIP:" + U_CityServerIP);
            DebugLogOutput("[Get_DBInfo_U_City] U_CityServerPort:" + U_CityServerPort);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
            // Only checked exceptions reach this handler, so only they clear the flag.
            bUseofNot_U_CityInfo = false;
        }
    }
    
    
    
   /**
    * Lets the anonymous touch listener in the constructor call the superclass timer reset through
    * a plain method call.
    */
   private boolean FinishTimerReset()
   {
       return super.setFinishTimerReset();
   }
   @Override
   protected void onClose()
   {
       super.onClose();
   }
   
   
   @Override
   protected void onTouchEvent(View v, MotionEvent me)
   {
       super.onTouchEvent(v, me);
       int id = v.getId();
       int action = me.getAction();
       
       DebugLogOutput("onTouchEvent");
       switch (action) {
       case MotionEvent.ACTION_DOWN:
           break;
       case MotionEvent.ACTION_MOVE:
           break;
       // Sound 101 plays on every release, whichever view was touched. Control then runs on into
       // the ACTION_CANCEL case, which only breaks.
       case MotionEvent.ACTION_UP:
           MainActivity.mSound.Play(101);
           switch (id) {
           
           case 27200:
               DebugLogOutput("UCityID.button.BACK");
               // Without any history the press does nothing, and the screen stays open.
               if(mWebView.canGoBack() == true){
            	   mWebView.goBack();
               }
               break;
           }
       case MotionEvent.ACTION_CANCEL:
           break;
       default:
           break;
       }
   }
   /**
    * Keeps followed links inside the same WebView: it loads the URL itself and returns true, so
    * the system does not handle the link.
    */
   private class WebViewClientClass extends WebViewClient {
       @Override
       public boolean shouldOverrideUrlLoading(WebView view, String url) {
           view.loadUrl(url);
           return true;
       }
   }
   @Override
   public void ViewRegistration(RelativeLayout layout, WpadImageView View, int left, int top) 
   {
       super.ViewRegistration(layout, View, left, top);
   }
   @Override
   public void ViewRegistration(RelativeLayout layout, WpadTextView View, int left, int top)
   {
       super.ViewRegistration(layout, View, left, top);
   }
   
   /**
    * Reads the zero-energy row and parses it the same way as Get_DBInfo_U_City. A missing row
    * returns early and leaves the flag false.
    */
   private void Get_DBInfo_EnergyServerIp(Context context) {
   	try {

           Log.d(TAG, "Get_DBInfo_ZeroEnergyHouse Init");

           WallpadDeviceSet Devinfo = new WallpadDeviceSet(context);
           String[] activityInfo = Devinfo.GetSettingData("제로에너지하우스");
           Devinfo.closeDB();

           // 널일경우
           if (activityInfo == null) {
           	return;
           }

           // [3]: use flag, [5]: server IP, [6]: server port
           String[] splitArray = activityInfo[1].replace('(', '_').replace(':', '_').replace(')', '_').split("_");

           // 사용 안함 일경우 체크
           if (splitArray[3].equalsIgnoreCase("사용함"))   // [3]
               bUseofNot_ZeroEnergyInfo = true;
           ZeroEnergyServerIP = splitArray[5]; // [5]
           ZeroEnergyServerPort = Integer.parseInt(splitArray[6]); // [6]

           Log.d(TAG, "ServerIP:" + ZeroEnergyServerIP);
           Log.d(TAG, "SvrPort:" + ZeroEnergyServerPort);
       } catch (RuntimeException E) {
           LogUtil.errorLogInfo("", TAG, E);
       } catch (Exception E) {
           LogUtil.errorLogInfo("", TAG, E);
       }

   }
    
}
