/*
 * Shows a camera feed as a series of still images and asks a gateway for the feed addresses. play
 * starts a background thread that, while the volatile flag stays true, launches an HttpCCTVConnect
 * task to download one image onto the ImageView and then sleeps 200 ms. stop and finish clear the
 * flag and interrupt that thread. get_cctv_viewerinfo sends an XML request through TCPConnect on
 * port 10000, waits for the reply, and reads the result code and the url list with replyResult and
 * replyMsgXMLParsing.
 */
package com.honeywell.evnoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kr.co.evnoto.wallpadsupport.Version;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HoneyWellCtrl{
	String TAG = "HoneyWellCtrl";
	/** 프락시 딜러 포트  */
	private static final int proxydealerPORT = 10000;
	
	/** 이미지 출력하기 위한 객체  */
	private ImageView mImageView = null;
	
	private String url;
	private Context mContext; 
	/** 월패드 모델 타입 */
	private int nModel;
	/**
	 * Clearing this is what ends the polling loop, since an interrupt alone is caught inside it.
	 */
	private volatile Boolean flag = false;
	private Thread imageThread = null;
	private Bitmap mBitmap = null;
	
	/**
	 * 생성자
	 * @Method Name : HoneyWellCtrl
	 * @param context
	 * @param imageView
	 */
	public HoneyWellCtrl(Context context, ImageView imageView)
	{
		mContext = context;
		nModel = Version.getModelType();
		mImageView = imageView;
	}	

    
    public void finish()
    {
    	try {
    		// The flag is cleared before the interrupt so the loop, woken from its sleep, finds it
    		// false and exits.
    		flag = false;
        	if(imageThread != null) 
        	{
        		imageThread.interrupt();
        		imageThread = null;
        	}
    	} catch(RuntimeException e)	{
    		Log.e(TAG, e.toString());
    	} catch(Exception e){
    		Log.e(TAG, "[Exception] finish()");
			LogUtil.errorLogInfo("", TAG, e) ;
    	}
    }
    
	/**
	 * 이미지 플레이
	 * @Method Name : play
	 * @param urlStr
	 */
	public void play(String urlStr)
	{
		try {
			Log.i(TAG, "[play] urlStr : "+urlStr);
			flag = false;
        	if(imageThread != null) 
        	{
        		imageThread.interrupt();
        		imageThread = null;
        	}
        	
        	try {
				// The pause blocks the calling thread. Without it, an old loop that has not yet
				// checked the flag could see it set true again below and keep polling beside the
				// new one.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				Log.e(TAG, "[Exception] play(String urlStr) -> e1");
				e1.printStackTrace();
			}
			
			this.url = urlStr;
			flag = true;
			
			if(imageThread != null) 
			{
				imageThread.interrupt();
				imageThread = null;
			}
			
	        imageThread = new Thread(new Runnable() {
	 			@Override
	 			public void run() {
	 				// A new task starts on each pass without waiting for the last one, so
	 				// downloads can overlap when a fetch takes longer than 200 ms.
	 				while(flag) {
	 					try {
	 						new HttpCCTVConnect().execute(url);					
							Thread.sleep(200);
	 					} catch(InterruptedException e) {
			        		LogUtil.errorLogInfo("", TAG, e) ;
			        	}
					}
	 			}
	 		});
	        imageThread.start();
		} catch(RuntimeException e)	{
    		Log.e(TAG, e.toString());
    	} catch(Exception e){
    		Log.e(TAG, "[Exception] play(String urlStr) -> e");
			LogUtil.errorLogInfo("", TAG, e) ;
    	}
	}
	
	/**
	 * 이미지 스탑
	 * @Method Name : stop
	 */
	public void stop()
	{	
		try {
			Log.i(TAG, "[stop] ===== stop =====");
			flag = false;
        	if(imageThread != null) 
        	{
        		imageThread.interrupt();
        		imageThread = null;
        	}
        	Log.i(TAG, "[stop] flag : "+flag);
		} catch(RuntimeException e)	{
    		Log.e(TAG, e.toString());
    	} catch(Exception e){
    		Log.e(TAG, "[Exception] stop()");
			LogUtil.errorLogInfo("", TAG, e) ;
    	}
	}
	/**
	 * 주소 설정 및 영상서버 주소요청
	 * @Method Name : get_cctv_viewerinfo
	 * @param homegatewayaddr
	 * @param dong
	 * @param ho
	 * @return
	 */
	public ArrayList<String> get_cctv_viewerinfo(String homegatewayaddr, String dong, String ho)
	{
		// The request names the service get_cctv_viewerinfo and carries dong and ho both in the
		// sender attribute and in home_info.
		String message = "<?xml version=\"1.0\" encoding=\"utf-8\"?><imap ver=\"1.0\" address=\""+homegatewayaddr+"\" " +
				"sender=\""+dong+" "+ho+"\"><service type=\"request\" name=\"get_cctv_viewerinfo\"><home_info dong=\""+dong+"\" " +
						"ho=\""+ho+"\"/><message>\"null\"</message></service></imap>";
		System.out.println(message);
				
		String returnMsg = null;
		try {
			// get() blocks the caller until the socket exchange ends. If it is interrupted or
			// fails, returnMsg stays null.
			returnMsg = new TCPConnect().execute(homegatewayaddr, message).get();
		} catch (InterruptedException e) {
    		LogUtil.errorLogInfo("", TAG, e) ;
		} catch (ExecutionException e) {
    		LogUtil.errorLogInfo("", TAG, e) ;			
		}
		// The list always starts with the result code. It is [null] when the reply could not be
		// read and [code] for any code but "ok". For "ok" the code is followed by every channel
		// url, e.g. ["ok", url1, url2].
		ArrayList<String> list = new ArrayList<String>();
		String result = replyResult(returnMsg);
		list.add(result);
		if(result == null)
		{
			return list;			
		}
		else if(result.equals("ok"))
		{
			list = replyMsgXMLParsing(returnMsg);
			list.add(0, result);
		}
		
		return list;
	}
	
	/**
	 * 리퀘스트 결과값 저장
	 * @Method Name : replyResult
	 * @param replyReuslt
	 */
	public String replyResult(String replyReuslt)
	{
		String nodeValue = null;
		try{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();;
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(replyReuslt));
		
	    	Document doc = builder.parse(is);
			// The loop overwrites nodeValue, so the last service element's result attribute wins.
			// A missing attribute gives an empty string, and no service element or an unparsable
			// or null reply gives null.
			NodeList arg = doc.getElementsByTagName("service");
			Element element = (Element)arg.item(arg.getLength());

			for(int i=0; i< arg.getLength(); i++){
				Element nNode = (Element)arg.item(i);
				nodeValue = nNode.getAttribute("result");
			}
		} catch(RuntimeException e)	{
    		Log.e(TAG, e.toString());
    	} catch(Exception e){
    		LogUtil.errorLogInfo("", TAG, e) ;
    	}
		return nodeValue;
	}
	
	/**
	 * 서버 주소를 XML 형태로 parsing 한다.
	 * @Method Name : replyMsgXMLParsing
	 * @param replyMsg
	 * @return
	 */
	public ArrayList replyMsgXMLParsing(String replyMsg)
	{
		ArrayList<String> videoServerList = new ArrayList<String>();
		
		try{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();;
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(replyMsg));
		
	    	Document doc = builder.parse(is);
			NodeList arg = doc.getElementsByTagName("channel_info");
			Element element = (Element)arg.item(arg.getLength());

			// Each channel_info element adds its url attribute in document order. A parse failure
			// returns an empty list.
			for(int i=0; i< arg.getLength(); i++){
				Element nNode = (Element)arg.item(i);
				videoServerList.add(nNode.getAttribute("url"));
			}
		} catch(RuntimeException e)	{
    		Log.e(TAG, e.toString());
    	} catch(Exception e){
    		LogUtil.errorLogInfo("", TAG, e) ;
    	}
		return videoServerList;
	}
	

	/**
	 * URL 의 이미지를 받아 화면에 출력한다.
	 */
	private class HttpCCTVConnect extends AsyncTask<String, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(String... params) {
			URL url;
			// The shared field is cleared first, so a failed or undecodable download returns null
			// and onPostExecute puts null on the view.
			mBitmap = null;
			
			try
			{
				url = new URL(params[0]);
				InputStream in = url.openStream();
				System.out.println(url);
				mBitmap = BitmapFactory.decodeStream(in);
				in.close();
			} 
			catch(MalformedURLException e) 
			{
	    		LogUtil.errorLogInfo("", TAG, e) ;
			} 
			catch(IOException e) 
			{
	    		LogUtil.errorLogInfo("", TAG, e) ;
			}
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			super.onPostExecute(bitmap);
			try
			{
				mImageView.setImageBitmap(bitmap);
			}
			catch(RuntimeException e)
			{
				Log.e(TAG, e.toString());
			}
			catch(Exception e)
			{
				LogUtil.errorLogInfo("", TAG, e) ;
			}
		}
		
	}
    
	private class TCPConnect extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			Socket s = null;
			DataInputStream reader = null;
			DataOutputStream writer = null;
			String strReturn = null;
			try {
				System.out.println(params[0]);
				s = new Socket();
				s.connect(new InetSocketAddress(InetAddress.getByName(params[0]), proxydealerPORT));
				writer = new DataOutputStream(s.getOutputStream());
				reader = new DataInputStream(s.getInputStream());
				System.out.println(params[1]);
				// The request goes out in the platform default charset, with no length prefix or
				// terminator.
				writer.write(params[1].getBytes());
				writer.flush();
				
				byte buffer[] = new byte[1024];
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int n;
				// Reading stops at end of stream or as soon as the text so far ends with </imap>,
				// so a server that keeps the socket open still lets this return once the reply is
				// complete.
				while((n = reader.read(buffer, 0, 1024)) != -1) {
					out.write(buffer, 0, n);
					if(out.toString().trim().endsWith("</imap>")) break;
				}
				// On any connect or read error strReturn stays null, which callers see as no
				// reply.
				strReturn = out.toString();
				
				System.out.println(strReturn);
			}catch(RuntimeException e) {
	    		Log.e(TAG, e.toString());
	    	} catch(Exception e){
	    		LogUtil.errorLogInfo("", TAG, e) ;
			}finally{
				// Writer, reader and socket are each closed in their own try, so one failing close
				// does not skip the others.
				if(writer != null){
					try {
						writer.close();
					} catch (IOException e) {
						LogUtil.errorLogInfo("", TAG, e) ;
					}
				}
				if(reader != null){
					try {
						reader.close();
					} catch (IOException e) {
						LogUtil.errorLogInfo("", TAG, e) ;
					}
				}
				if(s != null){
					try {
						s.close();
					} catch (IOException e) {
						LogUtil.errorLogInfo("", TAG, e) ;
					}
				}
			}
			return strReturn;
		}
	}
}
