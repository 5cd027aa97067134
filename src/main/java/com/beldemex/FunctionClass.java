/*
 * Controls one camera channel through a NetworkTask. Each ConfigRead or Play replaces
 * m_networkTask, starts the task, and sends the first request from a one-shot Timer after a delay.
 * In play mode, each displayed frame sends the next image request, so images arrive one per
 * request. In config mode, the XML reply is parsed for channel names. Timer callbacks read
 * m_networkTask when they fire, so a later call can change which task they act on.
 */
package com.beldemex;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FunctionClass {
	/**
	 * These are compared with NetworkTask.m_nState, which Play sets to 1 and Stop sets to 0.
	 */
	private static int PLAY = 1;
	private static int STOP = 0;
	private ControlLib m_controlLib = null;
	private NetworkTask m_networkTask = null;	
	private int m_nID = -1;
	
	/**
	 * One-byte payload that CommandSend appends to type-1 commands.
	 */
	private byte[] total_data = new byte[1];
	/**
	 * Two-byte command codes. CommandSend wraps each one between the 0x02 0x0a and 0x03 0x0a
	 * markers.
	 */
	private byte[] jpeg_req_command   = new byte[2];
	private byte[] jpeg_not_req_command   = new byte[2];
	private byte[] live_stop_command   = new byte[2];
	private byte[] live_play_command   = new byte[2];
	
	private String m_strXMLData = null;
	
	public FunctionClass(ControlLib controlLib, int nChID){
		m_controlLib = controlLib;
		m_nID = nChID;
		jpeg_req_command[0] = (byte)0xff;
		jpeg_req_command[1] = (byte)0xed;
		
		jpeg_not_req_command[0] = (byte)0xff;
		jpeg_not_req_command[1] = (byte)0xef;
		
		live_stop_command[0]    = (byte)0xff;
		live_stop_command[1]    = (byte)0xe3;
		
		live_play_command[0]    = (byte)0xff;
		live_play_command[1]    = (byte)0xe2;
	}
	
	/**
	 * A connected previous task is closed and any other is dropped. If the socket has not
	 * connected after 200 ms, the timer reports error 0 and marks the task stopped.
	 */
	public void ConfigRead(String strIP, int nPort, String strXMLData) {
		if(m_networkTask != null && m_networkTask.IsSocketConnect()){
			m_networkTask.SocketClose();
		}else{
			m_networkTask = null;
		}
		
		m_networkTask = new NetworkTask(this);
		m_networkTask.ConfigRead(strIP, nPort);
		m_strXMLData = strXMLData;
		m_networkTask.execute();
		
		// give the socket time to connect before sending the XML request
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Cancelling inside run lets the Timer's thread end after this single run.
				timer.cancel();
				if(m_networkTask.IsSocketConnect()){
					byte[] xmlTemp = m_strXMLData.getBytes();
					m_networkTask.ConfigSend(xmlTemp);
				}else{
					Log.d("test", "ConfigRead 접속 실패");
					m_controlLib.SocketError(0);
					m_networkTask.setState(STOP);
				}
			}
		}, 200);
	}
	
	/**
	 * Returns 5 without reconnecting when the current task is already playing. The 1 or 0 it
	 * returns is read right after execute, so it can be 0 even when the background connect later
	 * succeeds.
	 */
	private int Play(String strIP){
		Log.d("test", "Play");
		if(m_networkTask != null) {
			if(m_networkTask.IsState() == PLAY) return 5;
			if(m_networkTask.IsSocketConnect()){
				m_networkTask.SocketClose(); 
			}
		}else{
			m_networkTask = null;
		}
			
		// For example, "host:9000" gives host and port 9000. A missing colon or a non-numeric port
		// throws here, and ControlLib.Play logs it.
		String[] strArray = strIP.split(":");
		Log.d("test", "Play ip :" + strArray[0] + " , port : " + Integer.parseInt(strArray[1]));
		m_networkTask = new NetworkTask(this);
		m_networkTask.Play(strArray[0], Integer.parseInt(strArray[1]));
		m_networkTask.execute();	
		
		final Timer timer = new Timer();
		// After 3 s, this sends live-stop as type 0 (no payload) and then an image request as type
		// 1. The reply to that request is parsed in onProgressUpdate.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
					timer.cancel();
					if(m_networkTask.IsSocketConnect()){
						Log.d("test", "Play Timer");
						m_networkTask.CommandSend(live_stop_command, total_data, 0);
						m_networkTask.CommandSend(jpeg_req_command, total_data, 1);
					}else{
						Log.d("test", "Play 접속 실패");
						m_controlLib.SocketError(0);
						m_networkTask.setState(STOP);
					}
			}
		}, 3000);
		return (m_networkTask.IsSocketConnect()) ? 1 : 0;
	}
	
	public int ChangePlay(String strIP){
		Log.d("test", "Change");
		// PlayStop leaves the task in state STOP, so Play passes its PLAY check and opens a new
		// connection.
		PlayStop();
		int ret = Play(strIP);
		return ret;
	}
	
	/**
	 * Returns 0 when there is no task and 5 when it is already stopped. Otherwise it returns 1 if
	 * the socket still reports connected after the wait, or 2 if not.
	 */
	public int PlayStop(){
		Log.d("test", "STOP");
		if(m_networkTask == null) return 0;
		if(m_networkTask.IsState() == STOP) return 5;
		if(m_networkTask.IsSocketConnect())m_networkTask.CommandSend(jpeg_not_req_command, total_data, 1);
		// Stop only clears flags. The read loop then exits and closes the socket, and the 500 ms
		// sleep gives it time to do that.
		m_networkTask.Stop();
		try {
			Thread.sleep(500);
		} catch (InterruptedException err) {
			Log.d("test", "PlayStop Error :" + err.getStackTrace());
		}

		int ret = (m_networkTask.IsSocketConnect()) ? 1 : 2;
		Log.d("test", "PlayStop IsSocketConnect :" + m_networkTask.IsSocketConnect());
		return ret;
	}
	
	public void ConfigData(byte[] data) {
		if(m_controlLib != null){
			// The bytes are decoded with the platform default charset, one received chunk at a
			// time.
			String strData = new String(data, 0, data.length);
			String[] strChName = XMLPasing(strData);
			if(strChName == null){
				m_controlLib.SocketError(6);
			}else{
				m_controlLib.ConfigData(strData, strChName);	
			}
		}
		// The task is stopped whether or not parsing worked, which ends its read loop.
		m_networkTask.Stop();
	}
	
	/**
	 * Returns one name for each <channel_info> element under the root, in document order. No such
	 * elements gives an empty array, and null means the XML did not parse.
	 */
	private String[] XMLPasing(String strData) {
		Element doc = getXmlElement(strData);
		if(doc == null){
			return null;
		}
		NodeList channelList = doc.getElementsByTagName("channel_info");
		String[] strChannel = new String[channelList.getLength()];
		for(int i = 0; i < channelList.getLength(); i++){
			Node channelNode = channelList.item(i);
			// If an element has fewer than three attributes, item(2) returns null and getNodeValue
			// throws NullPointerException.
			NamedNodeMap channelAttr = channelNode.getAttributes();
			// the channel name is the third attribute of <channel_info>
			strChannel[i] = channelAttr.item(2).getNodeValue();
		}
		return strChannel;
	}
	
	/**
	 * Re-encodes the string as UTF-8 and returns the root element. Any parse or configuration
	 * failure returns null, which ConfigData reports as error 6.
	 */
	private Element getXmlElement(String xml) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            ByteArrayInputStream ba = new ByteArrayInputStream(xml.getBytes("utf-8"));
            Document doc = db.parse(ba);
            Element element = doc.getDocumentElement();
            return element;
        } catch (Exception e) {
            return null;
        }
    }
	
	public void DisplayJpgImage(byte[] data, int x, int y){
		if(m_controlLib != null){
			// NetworkTask passes its reusable jpg_buf_pre here, which the next frame overwrites.
			m_controlLib.DisplayImageCam(data, x, y, m_nID);
			// Sending the next request straight after display is what keeps frames coming.
			if(m_networkTask.IsSocketConnect())m_networkTask.CommandSend(jpeg_req_command, total_data, 1);
		}
		
	}
	
	public void ImageRequest(){
		// NetworkTask calls this when a frame lacks the expected end bytes, so a new image is
		// requested without showing anything.
		if(m_networkTask.IsSocketConnect())m_networkTask.CommandSend(jpeg_req_command, total_data, 1);
	}
	
	/**
	 * Codes passed here: 3 for a 0xff 0xdc header, 4 for end of stream or a read error, 7 for a
	 * failed size check. Playback is then stopped.
	 */
	public void SocketError(int nError) {
		if(m_controlLib != null){
			m_controlLib.SocketError(nError);
		}
		PlayStop();
	}

}
