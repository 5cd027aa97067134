/*
 * Drives one DVR connection: setDVRConnectInfo builds the shared JWebEyeParm, and playChannel or
 * getCCTVViewInfo then create a MonitorNetCtrl and log in. Results come back through the
 * MonitorInterface callbacks and through handler, which getHandler exposes. loginOK uses
 * bOnlyContentInfo to choose between requesting stream info for video and requesting content info.
 * Stream info leads to setStreamInfo, which picks streams and starts the service, and bitmaps
 * reach displayImage. Content info becomes an XML reply for the channel-info callback, and
 * failures are turned into codes for the error callback by connectionfailhandler or handler.
 */
package com.obvito.libwebeye;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class DVRPlayer implements MonitorInterface {
	
	private static final String TAG = "LibWebEye";
    /**
     * Internal message that defers sendGetContentInfo onto the handler's thread; its value differs
     * from every public MSG_ code, so handler's switch can tell them apart.
     */
    private static final int MSG_SEND_CONTENTINFO = 8;
	
	private String dvrIP;
	private int dvrPort;
	/**
	 * Set by getCCTVViewInfo and only written out as the dong and ho attributes of the
	 * content-info XML.
	 */
	private int curDong = 0;
	private int curHo = 0;
	
	private StreamInfo[] streams = null;
	private Bitmap image = null;
	private JWebEyeParm parm = null;
	private MonitorNetCtrl monCtrl = null;
	private Context parentContext = null;
	/**
	 * Gates the automatic reconnect on MSG_IS_NET_ERROR; nothing in this class sets it to false.
	 */
	private boolean bOnErrorReconnect = true;
	/**
	 * Channel IDs that parseDVRConfigInfo found marked true for this client's account; cleared at
	 * the start of each parse.
	 */
	ArrayList<String> arrayUsable;
	/**
	 * Keeps displayImage from posting more than one no-signal message per playChannel call.
	 */
	private boolean bPostNoSignal = false;
	/**
	 * Tells loginOK which request to send: true after sendGetContentInfo, false after playChannel.
	 */
	private boolean bOnlyContentInfo = false;
	
	private OnUpdateImageCallback updateCallback = null;
	private OnErrorCallback errorCodeCallback = null;
	private OnChannelInfoCallback channelInfoCallback = null;
	
	public static final int MSG_DRAW = 1;
	public static final int MSG_DISCONNECT = 2;
	public static final int MSG_NO_VIDEO = 3;
	public static final int MSG_IS_NET_ERROR = 6;
	public static final int MSG_STREAMINFO = 5;
	public static final int MSG_CONTENTINFO = 7;
	
	/**
	 * Codes passed to OnErrorCallback by connectionfailhandler; they differ from the raw codes it
	 * receives in msg.what.
	 */
	public static final int ERROR_SOCKET_TIMEOUT = 1000;
	public static final int ERROR_UNAUTH_IP = 1001;
	public static final int ERROR_UNAUTH_USER = 1002;
	public static final int ERROR_INVALID_DATA = 1003;
	public static final int ERROR_UNAUTH_RIGHT = 1004;
	public static final int ERROR_SVR_FULL = 1005;
	
	/**
	 * Last channel string given to playChannel, replayed by handler when it reconnects after a
	 * network error.
	 */
	String strPrevConnect;
	
	/**
	 * Receives each non-null bitmap; the int it gets is displayImage's isRawFrame argument.
	 */
	public interface OnUpdateImageCallback {
		void onUpdateImage(Bitmap image, int channel);
	}
	
	/**
	 * Receives either an ERROR_ code from connectionfailhandler or the raw value MSG_NO_VIDEO (3)
	 * from handler.
	 */
	public interface OnErrorCallback {
		void onErrorCode(int code);
	}
	
	/**
	 * Receives the content-info reply as the XML string built by setContentInfo.
	 */
	public interface OnChannelInfoCallback {
		void onChannelInfo(String info);
	}
	
	/**
	 * Keeps the context for each MonitorNetCtrl created later; parm stays null until
	 * setDVRConnectInfo runs.
	 */
	public DVRPlayer(Context context) {
		parentContext = context;
		arrayUsable = new ArrayList<String>();
	}
	
	public void setOnUpdateImageCb(OnUpdateImageCallback cb) {
		updateCallback = cb;
	}
	
	public void setOnErrorCodeCb(OnErrorCallback cb) {
		errorCodeCallback = cb;
	}
	
	public void setOnChannelInfoCb(OnChannelInfoCallback cb) {
		channelInfoCallback = cb;
	}
	
	/**
	 * Must run before playChannel or getCCTVViewInfo, which both read parm. Each call discards the
	 * previous parameters and builds new ones with fixed credentials, request mode 0 and 30 fps,
	 * registering this player as the webeyeService.
	 */
	public void setDVRConnectInfo(String ip, int port) {
		dvrIP = ip;
		dvrPort = port;
		
		if(parm != null) {
			parm = null;
		}
		
		if(parm == null) {
			parm = new JWebEyeParm();
			parm.webeyeService = this;
			parm.username = "user10";
			parm.password = "PASSWORD_PLACEHOLDER";
			parm.address = dvrIP;
			parm.port = dvrPort;
			parm.win_dvr = 0;
			parm.requestMode = 0;
			parm.frameRate = 30;
		}
	}
	
	/**
	 * Any running controller is stopped first, so every call logs in with a new MonitorNetCtrl.
	 * The string must parse as a decimal integer, which becomes both channelNum and monNum; for
	 * example "4" sets both to 4.
	 */
	public void playChannel(String strChannelNumber) {
		
		if(monCtrl != null) {
			stopChannel();
		}
		
		bPostNoSignal= false;
		strPrevConnect = strChannelNumber;
		bOnlyContentInfo = false;
		parm.channelNum = Integer.parseInt(strChannelNumber);
		parm.monNum = Integer.parseInt(strChannelNumber);
		if(monCtrl == null) {
			monCtrl = new MonitorNetCtrl(parm, parentContext);
		}
		
		// A failed Login posts MSG_NO_VIDEO, whose value 3 connectionfailhandler reports as
		// ERROR_INVALID_DATA.
		if(monCtrl.Login() != 0) {
        	monCtrl = null;
			Message msg = connectionfailhandler.obtainMessage(MSG_NO_VIDEO, parm.channelNum, -1, null);
			connectionfailhandler.sendMessage(msg);
		}
	}
	
	/**
	 * Stops the service before disconnecting, then forgets the controller; does nothing when there
	 * is none.
	 */
	public void stopChannel() {
        if (monCtrl != null) {   
            monCtrl.stopService();
            monCtrl.onDisconnect();
        	monCtrl = null;
        }
	}
    
    
    /**
     * Records dong and ho for the reply and defers the request through handler, so
     * sendGetContentInfo runs on the handler's thread.
     */
    public void getCCTVViewInfo(int dong, int ho) {
    	curDong = dong;
    	curHo = ho;
    	Message msg = handler.obtainMessage(MSG_SEND_CONTENTINFO, 0, 0);
    	handler.sendMessage(msg);
    }
    
    /**
     * Unlike playChannel, reuses a controller that already exists. Setting bOnlyContentInfo before
     * Login makes loginOK request content info, whose MSG_CONTENTINFO reply reaches
     * setContentInfo.
     */
    private void sendGetContentInfo() {
    	bOnlyContentInfo = true;
    	
        if (monCtrl == null) {
            monCtrl = new MonitorNetCtrl(parm, parentContext);
        }
        if (monCtrl.Login() != 0) {
        	monCtrl = null;
			Message msg = connectionfailhandler.obtainMessage(MSG_NO_VIDEO, parm.channelNum, -1, null);
			connectionfailhandler.sendMessage(msg);
        }
    }
	
	/**
	 * Writes one channel_info element for each of the first count entries of cInfos; index is
	 * 1-based and url is the channel number in decimal, so entry 0 with channel 12 gives index 1
	 * and url 12. Any exception, including a count larger than the array, is printed, and the
	 * callback still gets the XML written so far.
	 */
	public void setContentInfo(ContentInfo[] cInfos, int count) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag("", "imap");
            serializer.attribute("", "ver", "1.0");
            serializer.attribute("", "address", String.format("%s", parm.address));
            serializer.attribute("", "sender", "CCTV");
            
            serializer.startTag("", "service");
            serializer.attribute("", "type", "reply");
            serializer.attribute("", "name", "get_cctv_viewinfo");
            serializer.attribute("", "result", "ok");
            
            serializer.startTag("", "cctv_info");
            serializer.attribute("", "dong", String.format("%d", curDong));
            serializer.attribute("", "ho", String.format("%d", curHo));
            serializer.attribute("", "count", String.format("%d", count));
            
            for (int i = 0; i < count; i++) {
            	String url = String.format("%d", cInfos[i].channel_number);
            	serializer.startTag("", "channel_info");
            	serializer.attribute("", "index", String.format("%d", i+1));
            	serializer.attribute("", "name", cInfos[i].channel_name);
            	serializer.attribute("", "url", url);
            	serializer.endTag("", "channel_info");
            }
            
            serializer.endTag("", "cctv_info");
            serializer.endTag("", "service");
            
            serializer.endTag("", "imap");
            serializer.endDocument(); 
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Closes and drops the content-info controller, so the next request or playChannel creates a new one.
        if (monCtrl != null) {   
        	monCtrl.onDisconnect();
        	monCtrl = null;
        }
        
        String strXML = writer.toString();
        
        if(channelInfoCallback != null) {
        	channelInfoCallback.onChannelInfo(strXML);
        }
	}
	
	/**
	 * Only H.264 streams (encoding_type 0x06) are considered. playbackstream1 takes the highest
	 * resolution seen, and playbackstream2 and smal the lowest. For example, resolutions 9 then 3
	 * and 3 then 9 both give 9 and 3.
	 */
	public void setStreamInfo(StreamInfo[] str, int count, int monNum) {
	    Log.d (TAG, "SET STREAMINFO - MONITOR : "
            + System.currentTimeMillis());
	    // Both start at -1, so the first H.264 stream sets them. If no stream qualifies they stay
	    // -1, and playbackstream1 and playbackstream2 keep whatever parm held before.
	    int big = -1;
	    int smal = -1;
	    
		streams = str;
    	for (int i=0; i<streams.length; i++) {
    		if (streams[i] == null)
    			continue;
    		if (streams[i].encoding_type != 0x06) {
    			continue;
    		}
    		if (streams[i].resolution > big) {
    			parm.playbackstream1 = streams[i];
    			big = streams[i].resolution;
    		}
    		if (smal == -1 || streams[i].resolution < smal) {
    			parm.playbackstream2 = streams[i];
    			smal = streams[i].resolution;
    		}
    	}
    	// With a resolution map, each entry whose second value equals big or smal as a decimal
    	// string renames the matching chosen stream to its first value; for big 9, an entry whose
    	// second is "9" names playbackstream1.
    	if (monCtrl.isResolutionMap == 1) {
    		String strSmall = smal+"";
    		String strBig = big+"";
   			for (int i=0;i<monCtrl.resolutionlist.size();i++) {
            	if (monCtrl.resolutionlist.get(i).second.equalsIgnoreCase(strBig)) {
            		parm.playbackstream1.stream_name = monCtrl.resolutionlist.get(i).first;
            	}
            	if (monCtrl.resolutionlist.get(i).second.equalsIgnoreCase(strSmall)) {
            		parm.playbackstream2.stream_name = monCtrl.resolutionlist.get(i).first;
            	}
    		}
    	}
    	// parm takes its settings from streams[1] (streams[0] when the DVR reports one stream), not
    	// from the streams chosen above, before streaming starts.
    	parm.setStreamInfo(streams[streams.length > 1 ? 1 : 0]);
    	monCtrl.startService(parm);
    }
    
    /**
     * Ignores a login that arrives after the controller was dropped. Otherwise it asks for content
     * info in content-only mode, or else for the resolution map when enabled, followed by stream
     * info.
     */
    @Override
    public void loginOK(JWebEyeParm p) {
        if (monCtrl == null) {
            return;
        }
        
        if (bOnlyContentInfo) {
        	monCtrl.requestContentInfo();
        } else {
            if (monCtrl.isResolutionMap == 1)
                monCtrl.requestResolutionMap();
            Log.i (TAG,"REQUEST STREAM - MONITOR : "
                    + System.currentTimeMillis());
            monCtrl.requestStreamsInfo();
        }
    }

    @Override
	public void loginFail(JWebEyeParm p, int errorCode) {
        if (monCtrl != null) {   
        	monCtrl = null;
        }
        Message msg = connectionfailhandler.obtainMessage(errorCode, parm.channelNum, -1, null);
        connectionfailhandler.sendMessage(msg);
	}
    
    @Override
	public void displayError(int arg1, int arg2) {
    }
    
    /**
     * Does nothing without an update callback. A null bitmap means no signal and posts
     * MSG_NO_VIDEO to handler once per playChannel. A real bitmap goes straight to the callback on
     * the calling thread.
     */
    @Override
    public void displayImage(Bitmap im, boolean is_drop, int isRawFrame) {
    	if(updateCallback != null) {
    		if(im == null) {
    			// NO SIGNAL
    			if (bPostNoSignal == false) {
                    bPostNoSignal = true;
                    Message msg = handler.obtainMessage(MSG_NO_VIDEO, parm.channelNum, -1);
                    handler.sendMessage(msg);
    			}
    		}
    		else {
            	updateCallback.onUpdateImage(im, isRawFrame);
    		}
    	}
    }
    
    /**
     * Each display variant forwards to displayImage, so frames from all four follow one path.
     */
    @Override
    public void displayImage2(Bitmap im, boolean is_drop, int isRawFrame) {
        displayImage(im, is_drop, isRawFrame);
    }
    
    @Override
    public void displayImage3(Bitmap im, boolean is_drop, int isRawFrame) {
        displayImage(im, is_drop, isRawFrame);
    }
    
    @Override
    public void displayImage4(Bitmap im, boolean is_drop, int isRawFrame) {
        displayImage(im, is_drop, isRawFrame);
    }
    
    @Override
    public void loginOK(int index) {
    }
    
    /**
     * Maps a raw code in msg.what to an ERROR_ constant: 1000 gives ERROR_SOCKET_TIMEOUT, 3 gives
     * ERROR_INVALID_DATA and 5 gives ERROR_UNAUTH_RIGHT. Built with the no-argument Handler
     * constructor, it runs on the looper of the thread that constructs this player.
     */
    final Handler connectionfailhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what) {
        	case 1000:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_SOCKET_TIMEOUT);
                }
        		break;
        	case BaseNetCtrl.ERR_UNAUTH_USER:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_UNAUTH_USER);
                }
        		break;
        	case BaseNetCtrl.ERR_UNAUTH_IP:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_UNAUTH_IP);
                }
        		break;
        	case 3:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_INVALID_DATA);
                }
        		break;
        	case 5:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_UNAUTH_RIGHT);
                }
        		break;
        	case BaseNetCtrl.ERR_SVR_FULL:
        		if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(ERROR_SVR_FULL);
                }
        		break;
        	// Unknown codes are only logged; arg1 is the channel number, not the code.
        	default:
        		Log.e(TAG, "Received Error : " + msg.arg1);
        		break;
        	}
        }
    };
    
    @Override
    public void ptzDisconnect(int channel) {
    	
    }
    
    @Override
    public void onPTZEnable(int channel, boolean enable) {
    }
    
    @Override
    public void onCPmode() {
    }
    
    @Override
    public void onFrameStart() {
    }

    /**
     * Dispatches the messages posted to it, including those sent through getHandler; arg2 carries
     * a count and obj the payload array.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	int monNum = msg.arg1;
            switch (msg.what) {
            // Passes the raw value 3 to the error callback rather than an ERROR_ constant.
            case MSG_NO_VIDEO:
            	if(errorCodeCallback != null) {
                	errorCodeCallback.onErrorCode(msg.what);
                }
            	break;
            case MSG_STREAMINFO:
            	setStreamInfo((StreamInfo[])msg.obj, msg.arg2, msg.arg1);
            	break;
            // The controller is disconnected and cleared first, so playChannel does not call
            // stopChannel on it before reconnecting to the last channel.
            case MSG_IS_NET_ERROR:
            	if (bOnErrorReconnect && monCtrl != null) {
                    monCtrl.onDisconnect();
                    monCtrl = null;
                	playChannel(strPrevConnect);
                }
            	break;
            case MSG_CONTENTINFO:
            	setContentInfo((ContentInfo[])msg.obj, msg.arg2);
            	break;
            case MSG_SEND_CONTENTINFO:
            	sendGetContentInfo();
            	break;
			default:
				break;
            }
        }
    };
    
    @Override
    public void setStreamTransition(JWebEyeParm parm) {

    }

    @Override
    public void onServiceStop(JWebEyeParm parm) {

    }
    
    /**
     * @see com.obvito.libwebeye.MonitorInterface#getHandler()
     */
    @Override
    public Handler getHandler() {
        return handler;
    }
    
    /**
     * Splits msg into 1000-character pieces logged separately; a 2500-character message logs
     * ranges 0-1000, 1000-2000 and 2000-2500.
     */
    private void LogcatOutput(String TAG, String msg){
        for(int i=0;i<=msg.length()/1000;i++){
            int start = i*1000;
            int end = (i+1)*1000;
            end = end > msg.length() ? msg.length() : end;
            Log.d(TAG,msg.substring(start,end));
        }
    }
    
    /**
     * Adds to arrayUsable the first attribute of each user_right_channel element whose nested bool
     * element has, as its first attribute, the account name setDVRConnectInfo uses and is followed
     * by the text true. A parse error is printed and keeps the channels found so far.
     */
    private void parseDVRConfigInfo(String buffer) {
    	arrayUsable.clear();
    	try
    	{
	    	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    	XmlPullParser parser = factory.newPullParser();
	    	parser.setInput(new StringReader(buffer));
	    	
	    	int eventType = parser.getEventType();
	    	String category = "";
	    	String chanID = "";
	    	
	    	boolean isInUserRight = false;
	    	boolean isUsableChannel = false;
	    	
	    	while(eventType != XmlPullParser.END_DOCUMENT)
	    	{
	    		switch(eventType)
	    		{
	    		case XmlPullParser.START_DOCUMENT:
	    			break;
	    		case XmlPullParser.START_TAG:
	    			category = parser.getName();
	    			if(category.equals("user_right_channel")) {
	    				chanID = parser.getAttributeValue(0);
	    				isInUserRight = true;
	    			}
	    			else if(isInUserRight == true) {
	    				if(category.equals("bool") && parser.getAttributeValue(0).equals("user10")) {
	    					isUsableChannel = true;
	    				}	
	    			}
	    			break;
	    		case XmlPullParser.END_TAG:
	    			String name = parser.getName();
	    			if(name.equals("user_right_channel")) {
	    				isInUserRight = false;
	    			}
	    			break;
	    		case XmlPullParser.TEXT:
	    			// Only the first text event after a matching bool is checked, and the flag is
	    			// reset either way.
	    			if(isUsableChannel == true) {
	    				if(parser.getText().equals("true")) {
		    				arrayUsable.add(chanID);
	    					Log.d(TAG,"CH " + chanID + " is usable!!");
	    				}
	    				else {
	    					Log.d(TAG,"CH " + chanID + " is not usable!!");
	    				}
	    				isUsableChannel = false;
	    			}
	    		}
	    		
	    		eventType = parser.next();
	    	}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	Log.d(TAG,"Channel Usable Count =  " + arrayUsable.size());
    }
}
