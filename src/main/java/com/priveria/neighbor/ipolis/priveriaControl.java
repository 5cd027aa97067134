/*
 * Drives a camera view for one device in three chained HTTP steps. The device settings are loaded,
 * a session request is sent, and each HTTP result callback sends the next request. The session
 * result leads to a system info request, the system result leads to a profile request, and the
 * profile result prepares and opens the player surface. Results are matched by the handle each
 * request returned, and mExit makes late callbacks do nothing after CCTVClose. The player reports
 * RTSP errors back through mHandler, which shows them as toasts.
 */
package com.priveria.neighbor.ipolis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.samsung.priveria.ipolis.config.HttpConnectionConfig;
import com.samsung.priveria.ipolis.control.DeviceController;
import com.samsung.priveria.ipolis.information.DvrInfo;
import com.samsung.priveria.ipolis.information.ResultData;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;

public class priveriaControl implements DeviceController.OnQueryListener, DeviceController.OnPTZListener {
	
	private String TAG = "priveriaControl";  
		
	private PlayerSurfaceView 	mPlayerView = null;
	private HttpConnectionConfig mHttpConfig = null;
	private DeviceController 	mController = null;
	
	private DvrInfo.SessionInfo 	mSessionInfo;
	private DvrInfo.ModelInfo 		mSystemInfo;
	private DvrInfo.ProfileInfo 	mProfileInfo;
	private String 				mSessionKey;
	
	/**
	 * Each of these three handles starts at -1 and is replaced by the value its request returns;
	 * onHttpResult compares incoming handles against them to pick the next step.
	 */
	private int mAddSessionHandle = -1;
	private int mSystemHandle = -1;
	private int mProfileHandle = -1;  
	
	private Context 	m_Context = null;
	private View 		rootView;
	private Toast 		mToast;
	private int			m_CctvViewResource = -1;
	private MainActivity m_Activity;
	private DeviceData	m_DeviceData;
	
	/**
	 * Set by CCTVClose so that HTTP results arriving afterwards are dropped; ChannelChange clears
	 * it again.
	 */
	private	boolean		mExit = false;

	

	/**
	 * Construction ends by calling ChannelChange, so creating the object already sends the session
	 * request and initializes the player.
	 */
	public priveriaControl(MainActivity activity, Context m_Context,int CctvViewResource, DeviceData deviceData){
		
		try
		{
				this.m_Activity = activity;
				this.m_Context = m_Context;
				this.m_CctvViewResource = CctvViewResource;
				this.m_DeviceData = deviceData;
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		
		ChannelChange();
		
	}

	/**
	 * The session request goes out in setConfig before initMenu sets mPlayerView. The session
	 * callback returns early if mPlayerView is still null, which stops the chain.
	 */
	public void ChannelChange(){
		
		try
		{
				mExit =false;
			
				setConfig();
				
				initMenu(m_CctvViewResource);
				
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	

	/**
	 * Builds the HTTP settings from the device data, binds this object as both query and PTZ
	 * listener, and keeps the session request handle for onHttpResult.
	 */
	private void setConfig(){
		
		try
		{
	
				Log.d(TAG, "mDeviceData.modelType : "+ m_DeviceData.modelType);
				Log.d(TAG, "mDeviceData.protocol : "+ m_DeviceData.protocol);
				Log.d(TAG, "mDeviceData.host : "+ m_DeviceData.host);
				Log.d(TAG, "mDeviceData.httpPort : "+ m_DeviceData.httpPort);
				Log.d(TAG, "mDeviceData.rtspPort : "+ m_DeviceData.rtspPort);
				Log.d(TAG, "mDeviceData.channel : "+ m_DeviceData.channel);
				Log.d(TAG, "mDeviceData.profile : "+ m_DeviceData.profile);
				Log.d(TAG, "mDeviceData.id : "+ m_DeviceData.id);
		
		
				mHttpConfig = new HttpConnectionConfig();
				
				mController = new DeviceController(this, this);
				
				mHttpConfig.setConfig( m_DeviceData.modelType, m_DeviceData.id, m_DeviceData.password, m_DeviceData.host, m_DeviceData.httpPort);
				mController.setHttpConfig(mHttpConfig);
				
				mController.setPTZChannel(m_DeviceData.channel);
				Log.d(TAG, "mController.setPTZChannel channel : "+ m_DeviceData.channel);
				
				
				mAddSessionHandle = mController.requestAddSession();
				
				
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
	
		
	}
	
	
	
	
	/**
	 * The player surface comes from the activity rather than the inflated layout. It is
	 * initialized with this object's handler so that RTSP errors come back to mHandler.
	 */
	private void initMenu(final int CctvViewResource){
	
		try
		{
	 
		 		Log.d(TAG, "initMenu !!!!!!!!!! ");		
		        LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        rootView = inflater.inflate(R.layout.activity_tech_cctv_player, null);
		        
				mPlayerView = m_Activity.getPriveRiaSurfaceView();
			
				if( mPlayerView == null ){Log.d(TAG, "mPlayerView null !!!!!!!!!! ");}
				
				
				if( mPlayerView != null )
				{
						mPlayerView.initialize(1, m_DeviceData,mHandler);
				}
			
		}	   
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		} 	
	}
	
	/**
	 * mExit is set before the player is destroyed, so any result still arriving is ignored.
	 */
	public void CCTVClose(){
		 
		mExit = true;
		
		if( mPlayerView != null )
		{
		mPlayerView.destory();
		}
	}
	
	
	  @Override
	  public void onHttpResult( int handle, int reasonCode, ResultData result ){
		  
	  	    if( mExit ) return;
	  	  	
	        Log.d(TAG, "onHttpResult : requestId : "+handle+" , errorCode : "+reasonCode);
	        
	        if ( reasonCode != 0 ) 
	        {
	            showToastByString("HTTP 연결 오류"+reasonCode);
	        } 
	        else 
	        {
	            if ( handle == mAddSessionHandle ) 
	            {
	                mSessionInfo = (DvrInfo.SessionInfo) result.getParsingResult();
	                mSessionKey = mSessionInfo.getSessionKey();
	                
	                if ( mPlayerView == null ) return;
	                mPlayerView.setSessionKey(mSessionKey);
	                                
	                // When the session cannot be used for live viewing, a toast is shown and no
	                // system info request follows.
	                if ( !mSessionInfo.isUseableLive() ) {
	                    showToastByString("더 이상 로그인할 수 없습니다");
	                    return;
	                }
	                
	                mSessionInfo.isUseAdmin();
	                mSystemHandle = mController.requestSystemInfo();
	                
	            } 
	            else if ( handle == mSystemHandle ) 
	            {
	                mSystemInfo = (DvrInfo.ModelInfo) result.getParsingResult();
	                
	                // The channel is zero-based; for example, a live channel count of 4 accepts
	                // channels 0 to 3 and rejects 4.
	                if (mSystemInfo.getLiveChannelCount() <= m_DeviceData.channel ) {
	                    showToastByString("카메라 번호를 다시 확인해주세요");
	                    return;
	                }
	                
	                mProfileHandle = mController.requestProfileInfo();
	                
	            } 
	            else if ( handle == mProfileHandle ) 
	            {
	                mProfileInfo = (DvrInfo.ProfileInfo) result.getParsingResult();
	                
	                mPlayerView.prepare();
	                mPlayerView.open();
	 
	            }
	        }
	   
	  }   
	  
	  @Override
	  public	void onPTZResult(int requestId, int reason, ResultData result){}
		
	  /**
	   * Reuses a single Toast, so a new message replaces the text of the one already showing.
	   */
	  private void showToastByString( String message ) {
	   
		  if ( mToast == null ) {
	            mToast = Toast.makeText( m_Context, message, Toast.LENGTH_SHORT );
	        } else {
	            mToast.setText( message );
	        }
	        mToast.show();
	    }    
	 
	  
	  /**
	   * Only message codes 2 and 3 show a toast, with a special text for arg1 401; every message
	   * is then passed on to the base handler.
	   */
	  Handler mHandler = new Handler(){ 
	    	
	    	@Override
	    	public void handleMessage(Message msg) {
	    		
	    	        Log.d(TAG, "msg.what : "+msg.what);		
				
	    		switch (msg.what) 
	    		{    	
	    			// RTSP connect or receive error
	    			case 2:
	    	        case 3:
	    				if( msg.arg1 == 401)
	    					showToastByString("RTSP 연결 오류 : 암호와 접속이 필요합니다");
	    				else
	    					showToastByString("RTSP 연결 오류"+msg.arg1);
	    				break;
	   	    			
	    		} 	
	    		
	    		super.handleMessage(msg);
	    		
	    	}
	    
	     };  	
}
