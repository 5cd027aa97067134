/*
 * Drives a DVR video player onto an Android SurfaceView and keeps the list of CCTV channels the
 * player reports. requestChennelInfo sends connection details to the player. The player's
 * channel-info callback parses the returned XML into arrayConnect and broadcasts an intent. play
 * and stop act only once that list is non-empty. Decoded frames come back through the image
 * callback, are resized or copied, then drawn stretched to the view; error codes are shown as text
 * on the surface or as toasts. bImageUpdate records that frames are arriving and blocks new
 * channel requests until stop clears it.
 */
package com.obvito.libwebeyetest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.util.LogUtil;
import com.obvito.libwebeye.DVRPlayer;

import java.io.StringReader;
import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebGateControl implements SurfaceHolder.Callback
{
	private static final String TAG = "WebEye";

	/**
	 * Filled only by parseDVRInfo; an empty list is how play and stop tell that no channel reply
	 * has been parsed yet.
	 */
	ArrayList<cctvData> arrayConnect = null;

	/**
	 * Reset to 0 by each channel request and read only for play's log line.
	 */
	private int nChannelIndex = 0;

	private Context m_Context;

	SurfaceHolder holder;
	SurfaceView imageView;
	/**
	 * Passed to drawBitmap and drawText, which each lock their own canvas into the parameter, so
	 * this field itself is never assigned.
	 */
	Canvas canvas;
	/**
	 * Last frame prepared for display; it is recycled before each replacement, so only one
	 * prepared copy is held at a time.
	 */
	private Bitmap image = null;
	private DVRPlayer dvrPlayer = null;
	/**
	 * Set by the first displayed frame and cleared by stop; while it is true, requestChennelInfo
	 * refuses to run.
	 */
	private boolean bImageUpdate = false;

	public WebGateControl(MainActivity mainAc, SurfaceView imageView)
	{
		try {
			this.m_Context = mainAc;

			int android_sdk_int = Build.VERSION.SDK_INT;
			// permitAll turns off the thread policy checks, so network and disk access made on the
			// calling thread is not flagged by StrictMode.
			if (android_sdk_int > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			arrayConnect = new ArrayList<WebGateControl.cctvData>();

			//SurfaceView 생성
			this.imageView = imageView;
			holder = this.imageView.getHolder(); //Surface 만들기
			holder.addCallback(this);

			// Instance field initializers run before this body, so imageCB, errorCodeCB and
			// channelInfoCB are already non-null when they are registered here.
			if (dvrPlayer == null) {
				dvrPlayer = new DVRPlayer(m_Context);
				dvrPlayer.setOnUpdateImageCb(imageCB);
				dvrPlayer.setOnErrorCodeCb(errorCodeCB);
				dvrPlayer.setOnChannelInfoCb(channelInfoCB);
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/*
		그리는 SurfaceView 교체
	*/
	public void setSurfaceView(SurfaceView imageView)
	{
		this.imageView = imageView;
		// Later frames and messages lock this holder's canvas; this object is also added as
		// callback on the new holder.
		holder = this.imageView.getHolder();
		holder.addCallback(this);
	}

	public void play(String channelName)
	{
		Log.d(TAG, "btnPlay Clicked!!! url : " + channelName);

		// An empty list means no channel reply has been parsed yet, so playback is refused with a
		// toast.
		if( arrayConnect.size() == 0 )
		{
			Toast.makeText(m_Context, "get_cctv_viewinfo 명령을 먼저 수행해 주세요.", Toast.LENGTH_LONG).show();

			return;
		}

		if( dvrPlayer != null )
		{
			Log.d("DVR", "Channel info : " + arrayConnect.get(nChannelIndex));

			// The player receives the given name directly; the list entry is only logged.
			dvrPlayer.playChannel(channelName);
		}
	}

	public void stop()
	{
		Log.d(TAG, "btnStop Clicked!!!");

		// Without a channel list nothing is stopped and bImageUpdate keeps its value.
		if( arrayConnect.size() == 0 )
		{
			return;
		}

		if( dvrPlayer != null )
		{
			dvrPlayer.stopChannel();
		}

		bImageUpdate = false;
	}

	/**
	 * After this the player field is null, so play, stop and requestChennelInfo skip their player
	 * calls. onChannelInfo also stops broadcasting, because channelInfoCB is null.
	 */
	public void Exit()
	{
		if( dvrPlayer != null )
		{
			dvrPlayer.stopChannel();
			dvrPlayer = null;

			imageCB = null;
			errorCodeCB = null;
			channelInfoCB = null;
		}
	}

	/**
	 * Replaces the channel list with one entry per channel_info start tag and ignores every other
	 * tag. If parsing throws, the entries added before the error remain in the list.
	 */
	private void parseDVRInfo(String xmlString)
	{
		// Each <channel_info> element becomes one channel entry
		arrayConnect.clear();


		ArrayList<String> channelNames = new ArrayList<>();

		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(xmlString));

			int parserEvent = parser.getEventType();
			while( parserEvent != XmlPullParser.END_DOCUMENT )
			{
				switch( parserEvent )
				{
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						if( tagName.equals("channel_info") )
						{
							Log.d(TAG, "parser.getAttributeValue(1) : " + parser.getAttributeValue(1));
							Log.d(TAG, "parser.getAttributeValue(2) : " + parser.getAttributeValue(2));

							// Attribute indexes count from 0. For example, a channel_info tag with
							// attributes a="x" b="cam1" c="info1" gives chName cam1 and chInfo
							// info1.
							cctvData channelInfo = new cctvData(parser.getAttributeValue(1), parser.getAttributeValue(2));
							arrayConnect.add(channelInfo);
						}

						break;

					case XmlPullParser.END_TAG:

						break;
				}

				parserEvent = parser.next();
			}
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private void displayImage(Bitmap frame, int channelIndex)
	{
		if( frame == null )
		{
			return;
		}

		// Frames more than twice as wide as they are high are stretched to double height. For
		// example, 704x240 has 704 > 480 and becomes 704x480, while 640x480 is only copied.
		if (frame.getWidth() > frame.getHeight() * 2)
		{
			if( image != null )
			{
				image.recycle();
				image = null;
			}

			image = Bitmap.createScaledBitmap(frame, frame.getWidth(), frame.getHeight() * 2, false);
		}
		else
		{
			if( image != null )
			{
				image.recycle();
				image = null;
			}
			// The copy is a mutable RGB_565 bitmap, so image never refers to the bitmap the player
			// passed in.
			image = frame.copy(Bitmap.Config.RGB_565, true);
		}

		drawBitmap(image, holder, canvas);

		if( bImageUpdate == false )
		{
			bImageUpdate = true;
		}
	}

	/**
	 * Locks the surface, clears it to black, draws the whole frame stretched to the view's current
	 * size, then posts it. The canvas argument is overwritten by the locked canvas before use. If
	 * the lock returns null, for example while no surface exists, the frame is dropped.
	 */
	private void drawBitmap(Bitmap frame, SurfaceHolder surface_holder, Canvas canvas)
	{
		canvas = surface_holder.lockCanvas();   //Surface View를 Canvas 객체로 넘겨움

		if( canvas == null )
		{
			Log.e(TAG, "lockCanvas fail");

			return;
		}

		Rect rect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
		Rect rect2 = new Rect(0, 0, this.imageView.getWidth(), this.imageView.getHeight());

		canvas.drawColor(Color.BLACK);

		try {
			// Draw errors are only logged, and the canvas is still unlocked below, so the surface
			// is not left locked.
			canvas.drawBitmap(frame, rect, rect2, null);    //Canvas로 그리기
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e(TAG, "creating bitmap image failed", e);
		}

		surface_holder.unlockCanvasAndPost(canvas); //잠금 해제, 화면에 그리기
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/*
		Bitmap 그리기
	*/
	DVRPlayer.OnUpdateImageCallback imageCB = new DVRPlayer.OnUpdateImageCallback() {

		@Override
		public void onUpdateImage(Bitmap bitmap, int channelIndex) {
			displayImage(bitmap, channelIndex);
		}
	};

	/*
		오류 메시지 창 표시
	*/
	DVRPlayer.OnErrorCallback errorCodeCB = new DVRPlayer.OnErrorCallback() {

		@Override
		public void onErrorCode(int errorCode) {
			// Code 3 is drawn on the surface in place of video, codes 1000 to 1005 each show a
			// toast, and any other code is only logged.
			switch (errorCode) {
				case 3:
					drawText("비디오 없음", holder, canvas);
					return;

				case 1000:
					Toast.makeText(m_Context, "DVR이 응답하지 않습니다", Toast.LENGTH_LONG).show();
					return;

				case 1001:
					Toast.makeText(m_Context, "접속에 실패했습니다.", Toast.LENGTH_LONG).show();
					return;

				case 1002:
					Toast.makeText(m_Context, "로그인에 실패했습니다.", Toast.LENGTH_LONG).show();
					return;

				case 1003:
					Toast.makeText(m_Context, "접속에 실패했습니다.", Toast.LENGTH_LONG).show();
					return;

				case 1004:
					Toast.makeText(m_Context, "사용 권한이 없는 채널입니다.", Toast.LENGTH_LONG).show();
					return;

				case 1005:
					Toast.makeText(m_Context, "최대 접속 사용자수를 초과하였습니다.", Toast.LENGTH_LONG).show();
					return;

				default:
					Log.e(TAG, "Received Error : " + errorCode);
					return;
			}
		}
	};

	/*
		메시지 텍스트 표시
	*/
	public void drawText(String text, SurfaceHolder surface_holder, Canvas canvas)
	{
		// Uses the same lock and post sequence as drawBitmap: gray text 25 pixels high is drawn
		// with its baseline at (10, 50) over a black fill.
		canvas = surface_holder.lockCanvas();   //Surface View를 Canvas 객체로 넘겨움

		if( canvas == null )
		{
			return;
		}

		canvas.drawColor(Color.BLACK);

		Paint pLine = new Paint();
		pLine.setColor(Color.GRAY);
		pLine.setStyle(Paint.Style.FILL_AND_STROKE);
		pLine.setTextSize(25);
		canvas.drawText(text, 10, 50, pLine);

		surface_holder.unlockCanvasAndPost(canvas);
	}

	/*
		채널 리스트 요청
	*/
	DVRPlayer.OnChannelInfoCallback channelInfoCB = new DVRPlayer.OnChannelInfoCallback() {

		@Override
		public void onChannelInfo(String str) {
			// The list is rebuilt before the broadcast, so receivers can read the new channels
			// through getChannelInfo.
			parseDVRInfo(str);

			android.util.Log.d(TAG, "========== OnChannelInfoCallback ========== ");

			try {
				// Once Exit has cleared this field, no broadcast is sent.
				if (channelInfoCB != null)
				{
					Intent send_broadcast = new Intent();
					send_broadcast.setAction("kr.co.evnoto.wallpad.BR_CCTV_INFO_BR");
					m_Context.sendBroadcast(send_broadcast);
				}
			} catch(RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
			} catch(Exception e) {
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	};

	// 요청
	public void requestChennelInfo(String sDvrIP, int dvrPort, int dong, int ho)
	{
		// Checks run in order. A null IP returns silently, a request during playback is refused,
		// and the channel index is reset before an empty IP or a port of 0 or less is rejected
		// with a toast.
		if( sDvrIP == null )
		{
			return;
		}

		if( bImageUpdate == true )
		{
			Toast.makeText(m_Context, "비디오 재생중에는 요청할 수 없습니다.", Toast.LENGTH_LONG).show();
			return;
		}

		nChannelIndex = 0;

		if( sDvrIP.length() <= 0 )
		{
			Toast.makeText(m_Context, "IP가 입력되지 않았습니다.", Toast.LENGTH_LONG).show();
			return;
		}

		if( dvrPort <= 0 )
		{
			Toast.makeText(m_Context, "Port가 입력되지 않았습니다.", Toast.LENGTH_LONG).show();
			return;
		}

		if( dvrPlayer != null )
		{
			Log.d(TAG, "setDVRConnectInfo");

			dvrPlayer.setDVRConnectInfo(sDvrIP, dvrPort);
			// The reply is handled by channelInfoCB.onChannelInfo, which refills the list and
			// sends the broadcast.
			dvrPlayer.getCCTVViewInfo(dong, ho);
		}
	}

	public ArrayList<cctvData> getChannelInfo()
	{
		// Returns the live list rather than a copy, so it changes whenever a new channel reply is
		// parsed.
		return arrayConnect;
	}

	/**
	 * Inner class holding one parsed channel: chName comes from attribute index 1 and chInfo from
	 * attribute index 2.
	 */
	public class cctvData
	{
		public String chName;
		public String chInfo;

		public cctvData(String name, String info)
		{
			chName = name;
			chInfo = info;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	/**
	 * The surface callbacks do nothing; drawing copes with a missing surface by checking
	 * lockCanvas for null.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
