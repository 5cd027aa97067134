/*
 * Shows a street-light web page full screen inside a WebView over a plain background image, with a
 * spinner while the page loads. The page address is built from a server address that the
 * configuration looks up for the street-light service. A WebChromeClient follows load progress: at
 * 100 it hides the spinner, marks the page as loaded and arms the screen's finish timer. After
 * that, each finger release on the page resets the timer, so the screen stays open while it is
 * being used.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.imap.iMAPServerAddr;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScreen;

public class SafeStreetLightMainScreen extends WpadScreen{
	private Context mContext;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private WebSettings mWebSettings;
	/**
	 * The %s is replaced with the street-light server address from iMAPServerAddr, or with the
	 * given default when none is configured.
	 */
	private static final String STREETLIGHT_URL = "http://%s/streetlamp_wall";
	/**
	 * Set only by setVisibleProgress(false) and never cleared, so once one load finishes, touches
	 * reset the timer for the rest of the screen's life.
	 */
	private boolean bLoadFinish = false;
	
	private WpadImageView  BG;
	
	/*==================================================================================
    SafeStreetLightMainScreen
    ==================================================================================*/
	String TAG = "SafeStreetLightMainScreen";
	
	
	/*==================================================================================
    SafeStreetLightMainScreen
    Create & Show
    ==================================================================================*/
	public SafeStreetLightMainScreen(Context context, RelativeLayout relativeLayout, WallPadAPI wapi, int operationMode) 
	{
		super(context, relativeLayout);
		try
		{
			mContext = context;
			Log.d(TAG, "================== START ==================");	
			
			BG				   = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100						  ); 	
			ViewRegistration(relativeLayout, BG 			  , 0                              , 0                              );
			
			setFinishTimerDestroy();
			mWebView = new WebView(mContext);
			mWebView.setId(29101);
			mWebSettings = mWebView.getSettings();
			// A plain WebViewClient keeps link navigation inside this WebView instead of passing
			// it to another app.
			mWebView.setWebViewClient(new WebViewClient());
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setSupportMultipleWindows(false);
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			
			mWebSettings.setLoadWithOverviewMode(true);
			mWebSettings.setUseWideViewPort(true);
			mWebSettings.setSupportZoom(false);
			mWebSettings.setBuiltInZoomControls(false);
			mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// LOAD_NO_CACHE makes every load fetch the page again rather than show a cached copy.
			mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebSettings.setDomStorageEnabled(true);
	
			mWebView.loadUrl(String.format(STREETLIGHT_URL, iMAPServerAddr.Get(mContext, iMAPServerAddr.STREETLIGHT, "10.0.1.130")));	
			WpadRelativeLayoutParams params = new WpadRelativeLayoutParams(1280,690);
			params.setMargins(0, 0, 0, 0);
			relativeLayout.addView(mWebView, params);
			
			WpadRelativeLayoutParams params1 = new WpadRelativeLayoutParams(70,70);
			// The margins centre the 70x70 spinner over the 1280x690 WebView: (1280-70)/2 = 605
			// and (690-70)/2 = 310. It is added after the WebView, so it is drawn on top.
			params1.setMargins(605, 310, 0, 0);
			mProgressBar = new ProgressBar(mContext);
			relativeLayout.addView(mProgressBar,params1 );			
			
			mWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress)
				{
					// Below 100 the spinner is shown again, which also happens when the page
					// navigates to another URL. At 100 the timer is armed with 30 and the spinner
					// is hidden.
					if(newProgress >= 100) {
						setFinishTimerCreate(30);
						setVisibleProgress(false);
					} else {
						setVisibleProgress(true);
					}
				}
			});

			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches made before the first full load never reset the timer. Only the
					// release (ACTION_UP) counts, so one tap gives one reset.
					if(bLoadFinish && event.getAction() == MotionEvent.ACTION_UP) {
						Log.d(TAG, "[onTouch] WEBVIEW TOUCH!!");
						setFinishTimerReset();
					}
	
					return false;	// 다른 이벤트가 처리되어야 하기에 false(true -> 종결)
				}
			});
		}
		catch (RuntimeException RE)
		{
			  // If construction fails, the error is only logged and the screen stays partly built.
			  LogUtil.errorLogInfo("", TAG, RE); 
		}
		catch (Exception eee)
		{
			  Log.e(TAG, "[Exception] SafeStreetLightMainScreen(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
			  LogUtil.errorLogInfo("", TAG, eee);
		}          
	}
	
	/*==================================================================================
    ~SafeStreetLightMainScreen
    Close
    ==================================================================================*/
	@Override
	protected void onClose() {
		super.onClose();
		Log.i(TAG, "[END - Screen] --------------------------------------------------");
	}
	
	/*==================================================================================
	setVisibleProgress(bool bShow)
	ProgressBar Show or Hide
	==================================================================================*/
	private void setVisibleProgress(boolean bShow) {
		if(bShow) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			// Hiding the spinner is the only place the loaded state is recorded. The only caller
			// that passes false is onProgressChanged, when progress reaches 100.
			bLoadFinish = true;
			mProgressBar.setVisibility(View.GONE);
		}
	}
}
