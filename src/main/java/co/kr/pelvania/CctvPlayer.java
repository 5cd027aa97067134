/*
 * Wraps an FFMpegView to play an RTSP stream, and fetches a viewer-info XML reply over a plain TCP
 * socket, reporting results to one CctvPlayerEventListener. play starts an RtspStream AsyncTask
 * that stops current playback, opens the URL off the main thread, then starts playback and calls
 * onCctvPlayerPostPlay. getCctvViewerInfo runs a SockStream AsyncTask that sends the request XML,
 * parses the reply into a list of attribute maps and passes it to onCctvPlayerPostRequest.
 * Failures in either task go to onCctvPlayerException. streamUrl is shared state: play sets it,
 * resume replays it and stop clears it.
 */
package co.kr.pelvania;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CctvPlayer {
	final String libVer = "v1.1.1024";
	
	private CctvPlayerEventListener cctvPlayerEventListener;
	private FFMpegView rtspPlayer;
	private String streamUrl;
	private RtspStream rtspStream;
	private Activity activity;
	
	/**
	 * ${address} is replaced with the socket's local address just before sending.
	 */
	private final String reqXmlGetCctvViewerInfo =	"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
													"<imap ver=\"1.0\" address=\"${address}\" sender=\"Mobile\">\n" +
													"\t<service type=\"request\" name=\"get_cctv_viewerinfo\" result=\"ok\" />\n" +
													"</imap>";
	public static final String svcNameGetCctvViewerInfo = "get_cctv_viewerinfo";
	
	public CctvPlayer(Activity parentActivity, FFMpegView ffmpegPlayerView, CctvPlayerEventListener cctvPlayerEventListener) {
		activity = parentActivity;
		rtspPlayer = ffmpegPlayerView;
		// The same listener is handed to the view as well, so it can also receive events from the
		// view itself.
		rtspPlayer.setCctvEventListener(cctvPlayerEventListener);
		this.cctvPlayerEventListener = cctvPlayerEventListener;
	}
	
	public String getVersion() {
		// Joins this library's version with the version reported by the native layer.
		return "lib " + libVer + "/" + rtspPlayer.getJniVersion();
	}
	
	public void resume() {
		// After stop, or before any valid play, streamUrl is null and this does nothing.
		play(streamUrl);
	}
	
	public void stop() {
		// Passing false lets an open call already running finish instead of interrupting it.
		if (rtspStream != null) rtspStream.cancel(false);
		rtspPlayer.close();
		streamUrl = null;
	}
	
	@SuppressWarnings("unchecked")
	public void play(String streamUrl) {
		if (streamUrl == null) return;
		// Strings shorter than 9 characters are ignored, and the previous streamUrl is kept.
		if (streamUrl.length() < 9) return;
		this.streamUrl = streamUrl;
		
		// A new task is made per call because an AsyncTask runs only once.
		rtspStream = new RtspStream();
		rtspStream.execute(this.streamUrl);
	}
	
	@SuppressWarnings("unchecked")
	public void getCctvViewerInfo(String host, int port, int soTimeout) {
		SockStream sockStream = new SockStream();
		sockStream.execute(host, Integer.toString(port), Integer.toString(soTimeout));
	}

	/**
	 * Empties each map and then the list; a null list is ignored.
	 */
	public void clearXmlElements(ArrayList<HashMap<String, String>> xmlElements) {
		if (xmlElements == null) return;
		HashMap<String, String> xmlElement;
		for (int i = 0; i < xmlElements.size(); i++) {
			xmlElement = xmlElements.get(i);
			xmlElement.clear();
		}
		xmlElements.clear();
	}
	
	private class RtspStream extends AsyncTask<String, Integer, Boolean> {
		CctvPlayerException exception = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				exception = null;
				// Any stream already playing is stopped before the new one is opened.
				rtspPlayer.stopPlayback();        // close current streaming (if opened)
			} catch(Exception ex) {
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				int rc = rtspPlayer.open(params[0]);    // open media streaming
    			// Only 0 and -1 through -8 count as failure, and rc becomes the error code; for
    			// example rc = -3 gives a CctvPlayerException whose code is
    			// ERRCODE_FIND_STREAMINFO, while any positive value means the stream opened.
    			if (rc > 0 || rc < -8) return true;
    			
				exception = new CctvPlayerException(rc);
				return false;
			} catch(Throwable tx) {
				exception = new CctvPlayerException(tx);
				return false;
			}
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if (success) {
	   				rtspPlayer.startPlayback();
				} else {
					// A false result with no exception returns quietly, without calling the
					// listener.
					if (exception == null) return;
				}
			} catch (Exception e) {
				// If startPlayback throws, the listener is not told.
				e.printStackTrace();
				return;
			}
			// failures inside the listener are ignored
			try {
				if (success) {
					cctvPlayerEventListener.onCctvPlayerPostPlay();
				} else {
					cctvPlayerEventListener.onCctvPlayerException(exception);
				}
			} catch (Throwable tx) {
			}
		}
	}
	
	private class SockStream extends AsyncTask<String, Integer, Boolean> {
		CctvPlayerException exception = null;
		Socket socket = null;
		ArrayList<HashMap<String, String>> xmlElements = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (socket != null) socket.close();
				clearXmlElements(xmlElements);
			} catch(Exception ex) {
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			BufferedWriter bw = null;
			try {
        		socket = new Socket(params[0], Integer.parseInt(params[1]));
        		// A timeout of 0 or less leaves the socket's default read timeout.
        		if (Integer.parseInt(params[2]) > 0) {
        			socket.setSoTimeout(Integer.parseInt(params[2]));
        		}
        		
        		String request = reqXmlGetCctvViewerInfo;
        		
				bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        		request = request.replace("${address}", socket.getLocalSocketAddress().toString());
        		bw.write(request);
        		bw.flush();
        		
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance(); 
				XmlPullParser parser = factory.newPullParser();
				// The reply is decoded as EUC-KR.
				parser.setInput(socket.getInputStream(), "EUC-KR");

				xmlElements = new ArrayList<HashMap<String, String>>();
				
				int eventType = parser.getEventType();
				String tag;
				boolean svcInfo = false;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						tag = parser.getName();
						// Each start tag other than service becomes a map holding the tag name
						// under "element" plus its attributes; the root imap tag is included. An
						// attribute named "element" would overwrite the tag name.
						if (!tag.equals("service")) {
							HashMap<String, String> element = new HashMap<String, String>();
							element.put("element", tag);
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
							}
							xmlElements.add(element);
						} else {
							// The service tag must say type reply, name get_cctv_viewerinfo and
							// result ok. If any attribute is missing, getAttributeValue returns
							// null, and the resulting exception is caught below as a failure.
							if (parser.getAttributeValue(null, "type").equals("reply") &&
								parser.getAttributeValue(null, "name").equals(svcNameGetCctvViewerInfo) &&
								parser.getAttributeValue(null, "result").equals("ok")) {
								svcInfo = true;
							} else {
								exception = new CctvPlayerException(new XmlPullParserException("Invalid service element..."));
								return false;
							}
						}
					}
					
					eventType = parser.next();
				}

				// A reply with no service tag at all is rejected.
				if (!svcInfo) {
					exception = new CctvPlayerException(new XmlPullParserException("Invalid XML format..."));
					return false;
				}
				
				return true;
			} catch(Throwable tx) {
				exception = new CctvPlayerException(tx);
				return false;
			} finally {
				try {
					if (bw != null) bw.close();
				} catch (Throwable tx) {
				}
				try {
					if (socket != null) socket.close();
				} catch (Throwable tx) {
				}
				// The socket is always closed and cleared here, whatever the outcome.
				socket = null;
			}
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if (!success) {
					if (exception == null) return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// failures inside the listener are ignored
			try {
				if (success) {
					// xmlElements is the list built in doInBackground, passed directly rather than
					// copied.
					cctvPlayerEventListener.onCctvPlayerPostRequest(xmlElements);
				} else {
					cctvPlayerEventListener.onCctvPlayerException(exception);
				}
			} catch (Throwable tx) {
			}
		}
	}
}
