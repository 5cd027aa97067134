/*
 * Runs one TCP connection as an AsyncTask. doInBackground connects, then copies each batch of
 * available bytes into its own array and publishes it. onProgressUpdate, on the UI thread, routes
 * each chunk to the right handler. In config mode every chunk goes to FunctionClass.ConfigData. In
 * play mode, an 8-byte header gives the image size, and body chunks are then appended to
 * jpg_buf_pre until that size is reached and the last four bytes are checked. ConfigRead or Play
 * must be called before execute to set address, port and mode. Commands are written to the shared
 * DataOutputStream from other threads.
 */
package com.beldemex;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class NetworkTask extends AsyncTask<Void, byte[], Void> {
	public String m_strAddress = "127.0.0.1";
	public int m_nPort = 0;
	/**
	 * m_nJpgDataSize is the size given by the current header. m_nJpgNum counts the bytes of this
	 * image stored so far.
	 */
	public int m_nJpgDataSize = 0;
	public int m_nJpgNum = 0;
	public String m_strResponse = "";
	public FunctionClass m_functionClass;
	public DataOutputStream m_DataOutputStream;
	public InputStream m_InputStream;
	public Socket m_socket = null;
	
	public boolean m_IsConfig = false;
	/**
	 * volatile, so that a Stop from another thread is seen by the polling loop in doInBackground.
	 */
	public volatile boolean m_IsRunning = false;
	/**
	 * True while waiting for a frame header, false while collecting body bytes.
	 */
	public boolean m_IsCheckJpgSize = true;
	public byte[] m_pJpgBuf = null;
	
	/**
	 * Fixed 102400-byte assembly buffer. Larger announced sizes are rejected with error 7.
	 */
	public byte[] jpg_buf_pre = new byte[100*1024];
	public int m_nState = 0;
	
	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

	public NetworkTask(FunctionClass functionClass){
		m_functionClass = functionClass;
	}

	public int IsState(){
		return m_nState;
	}
	
	public void setState(int nState){
		m_nState = nState;
	}
	
	/**
	 * Socket.isConnected stays true after close once it has connected. This therefore turns false
	 * only when SocketClose sets m_socket to null.
	 */
	public boolean IsSocketConnect(){
		boolean bResult = false;
		if(m_socket != null){
			bResult =  m_socket.isConnected();
		}
		Log.d("test", "IsConnect :" + bResult);
		return bResult;
	}
	
	/**
	 * If close throws, m_socket is kept and IsSocketConnect keeps reporting true.
	 */
	public void SocketClose(){
		if(m_socket != null && m_socket.isConnected()){
			try {
				m_socket.close();
				m_socket = null;
				Log.d("test", "SocketClose 성공");
			} catch (IOException err) {
				Log.d("test", "SocketClose Error :" + err.getStackTrace());
			}
		}
		Log.d("test", "IsConnect :" + false);
	}
	
	public void ConfigRead(String strIP, int nPort){
		m_strAddress = strIP;
		m_nPort = nPort;
		
		m_IsConfig = true;
		m_nState = 0;
	}
	
	public void Play(String strIP, int nPort){
		m_strAddress = strIP;
		m_nPort = nPort;
		m_IsConfig = false;
		m_IsCheckJpgSize = true;
		m_nState = 1;
	}
	
	/**
	 * Does not close anything itself. doInBackground sees m_IsRunning false, leaves its loop, and
	 * closes the streams and socket. State 0 makes onProgressUpdate drop later play data.
	 */
	public void Stop(){
		m_IsCheckJpgSize = false;		
		m_IsRunning = false;	
		m_nState = 0;
	}

	@Override
	public void onCancelled() {
		Log.d("test", "onCancelled");
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		Log.d("test", "onPreExecute");
		super.onPreExecute();

	}
	
	@Override
	public Void doInBackground(Void... params){
		try {
			// The Socket constructor blocks until connected, or throws.
			m_socket = new Socket(m_strAddress, m_nPort);
			
			if(IsSocketConnect()){
				m_IsRunning = true;
				m_DataOutputStream = new DataOutputStream(m_socket.getOutputStream());
				m_InputStream = m_socket.getInputStream();
				int nRead = 0;
				byte[] buffer = new byte[4096];
				// available() is polled without blocking, so a Stop is noticed even when the peer
				// sends nothing.
				while (m_IsRunning) {
					int nReadSize = m_InputStream.available();
					if (nReadSize <= 0) {
						continue;
					}
					nRead = m_InputStream.read(buffer);
					// -1 means the peer closed the stream, which is reported as error 4.
					if (nRead == -1){
						m_functionClass.SocketError(4);
						break;
					}
					
					// Exactly nRead bytes are copied because buffer is reused by the next read
					// while the UI thread handles this chunk.
					byte[] data = new byte[nRead];
                    System.arraycopy(buffer, 0, data, 0, nRead);
                    publishProgress(data);
				}
								
				try { m_InputStream.close(); } catch (IOException err) { Log.d("test", "m_InputStream Error :" + err.getStackTrace());}
				try { m_DataOutputStream.close(); } catch (IOException err) { Log.d("test", "m_DataOutputStream Error :" + err.getStackTrace());}
				SocketClose();
				Log.d("test", "doInBackground m_socket close :" + IsSocketConnect());
			}else{
				m_functionClass.SocketError(0);
				m_IsRunning = false;
			}
		} catch (UnknownHostException err) {
			Log.d("test", "doInBackground Error :" + err.getStackTrace());
		} catch (IOException err) {
			Log.d("test", "doInBackground Error :" + err.getStackTrace());
			// Only an IOException raised while the loop was running reports error 4. A failed
			// connect happens before m_IsRunning is set, so it is only logged, and FunctionClass's
			// timer reports error 0.
			boolean bWasRunning = m_IsRunning;
			Stop();
			SocketClose();
			if(bWasRunning) m_functionClass.SocketError(4);
		}
		return null;
	}
	
	@Override
	public void onProgressUpdate(byte[]... values) {
		int size = values[0].length;
		byte[] copyArr = new byte[size];
		byte[] data = values[0];
		// Config mode is checked before state, so config replies are never treated as image data.
		if(m_IsConfig){
			m_functionClass.ConfigData(data);
		}else if(m_nState == 0){
			Log.d("test", "onProgressUpdate playstop");
		}else{
			byte[] endCode = new byte[4];
			
			Log.d("test", "onProgressUpdate play");
			// While waiting for a header, a chunk that matches neither header is ignored.
			if(m_IsCheckJpgSize){
				// header: 0x02 0x0a 0xff 0xd0 followed by a 4-byte big-endian image size
				if (size >= 8 && data[0] == 0x02 && data[1] == 0x0a && data[2] == (byte) 0xff && data[3] == (byte) 0xd0) {
					int[] nbufSize = new int[4];
					nbufSize[0] = (int) (data[4] & 0xff);
					nbufSize[1] = (int) (data[5] & 0xff);
					nbufSize[2] = (int) (data[6] & 0xff);
					nbufSize[3] = (int) (data[7] & 0xff);
					
					Log.d("test", " nbufSize[0]( " + nbufSize[0] * 16777216 + "), nbufSize[1]( " +  nbufSize[1] * 65536 + "), nbufSize[2](" + nbufSize[2] * 256 + "), nbufSize[3](" + nbufSize[3] + ")");
					
					// Big-endian sum. For example, bytes 00 01 02 03 give 1*65536 + 2*256 + 3 =
					// 66051.
					int nJpgDataSize = (nbufSize[0] * 16777216) + (nbufSize[1] * 65536) + (nbufSize[2] * 256) + (nbufSize[3]);
					m_nJpgDataSize = nJpgDataSize;
					// Bytes after the header in this same chunk begin the image. For example, a
					// 4096-byte chunk stores 4088 bytes.
					int headerLength = size - 8;
					m_nJpgNum = headerLength;
					
					// A first size byte of 0x80 or more overflows the sum to a negative number.
					// Capping at 102400 keeps every later append inside jpg_buf_pre.
					if(m_nJpgDataSize < 0 || m_nJpgDataSize > jpg_buf_pre.length || headerLength > jpg_buf_pre.length){
						Stop();
						m_functionClass.SocketError(7);
						Log.d("test", " 영상 사이즈 에러 : " + m_nJpgDataSize);
						return;
					} 
					
					m_pJpgBuf = new byte[m_nJpgDataSize];
					System.arraycopy(data, 8, jpg_buf_pre, 0, headerLength);	
					Log.d("test", " 영상 사이즈  : " + m_nJpgDataSize);
					m_IsCheckJpgSize = false;
					
				}else if (size >= 4 && data[0] == 0x02 && data[1] == 0x0a && data[2] == (byte) 0xff && data[3] == (byte) 0xdc){
					Stop();
					m_functionClass.SocketError(3);
					Log.d("test", "onProgressUpdate 접속 수 초과");
				}
			}else{
				// For example, with m_nJpgNum at 102000, a 500-byte chunk exceeds the 400 bytes
				// left and is rejected.
				if(m_nJpgNum < 0 || size > jpg_buf_pre.length - m_nJpgNum){
					Stop();
					m_functionClass.SocketError(7);
					Log.d("test", " 영상 사이즈 에러 : " + m_nJpgDataSize);
					return;
				}
				System.arraycopy(data, 0, jpg_buf_pre, m_nJpgNum, size);
				m_nJpgNum += size;
				// The stored count can overshoot the announced size when a chunk carries extra
				// bytes. The end bytes are then read from the true end of what was stored.
				if(m_nJpgNum >= m_nJpgDataSize){
					// With fewer than four bytes, endCode keeps its initial bytes, the check below
					// fails, and a new image is requested.
					if(m_nJpgNum >= 4){
						endCode[0] = jpg_buf_pre[m_nJpgNum - 4];
						endCode[1] = jpg_buf_pre[m_nJpgNum - 3];
						endCode[2] = jpg_buf_pre[m_nJpgNum - 2];
						endCode[3] = jpg_buf_pre[m_nJpgNum - 1];
					}
					
					Log.d("test", "onProgressUpdate  image");
					// a complete frame ends with the JPEG EOI marker followed by 0x03 0x0a
					if(endCode[0] == (byte) 0xff && endCode[1] == (byte) 0xd9 && endCode[2] == (byte) 0x03 && endCode[3] == (byte) 0x0a){
						Log.d("test", "onProgressUpdate  DisplayJpgImage");
						// The length passed is m_nJpgNum - 2, which drops the trailing 0x03 0x0a.
						m_functionClass.DisplayJpgImage(jpg_buf_pre, 0, m_nJpgNum - 2);
					}else{
						Log.d("test", "onProgressUpdate  ImageRequest");
						m_functionClass.ImageRequest();
					}
					// Either way, the next chunk is parsed as a new header.
					m_IsCheckJpgSize = true;
				}
			}
		}
	}
	
	/**
	 * Writes the raw bytes with no start or end markers. Write failures are only logged.
	 */
	public void ConfigSend(byte[] sendDataByte){
		try {
			Log.d("test", "XML 데이터 size:" + sendDataByte.length);
			m_DataOutputStream.write(sendDataByte, 0, sendDataByte.length);
			m_DataOutputStream.flush();
		} catch (IOException err) {
			Log.d("test", "ConfigSend Error :" + err.getStackTrace());
		}
		
	}
	
	/**
	 * For example, type 1 with the one-byte total_data sends 7 bytes: 02 0a, the two code bytes,
	 * the payload, 03 0a. Type 0 omits the payload and sends 6.
	 */
	public void CommandSend(byte[] position, byte[] data, int type){
		byte[] stx = { (byte) 0x02, (byte) 0x0a };
        byte[] etx = { (byte) 0x03, (byte) 0x0a};
        byte[] send_data;
		try {
			if(type == 1){
				send_data = new byte[stx.length + position.length + data.length + etx.length];
				System.arraycopy(stx, 0, send_data, 0, stx.length);
				System.arraycopy(position, 0, send_data, stx.length, position.length);
				System.arraycopy(data, 0, send_data, stx.length+position.length, data.length);
				System.arraycopy(etx, 0, send_data, stx.length+position.length+data.length, etx.length);
			}else{
				send_data = new byte[stx.length + position.length + etx.length];
				System.arraycopy(stx, 0, send_data, 0, stx.length);
				System.arraycopy(position, 0, send_data, stx.length, position.length);
				System.arraycopy(etx, 0, send_data, stx.length+position.length, etx.length);
			}
			
			m_DataOutputStream.write(send_data, 0, send_data.length);
			m_DataOutputStream.flush();
		} catch (IOException err) {
			Log.d("test", "CommandSend Error :" + err.getStackTrace());
		}
	}
	
	public String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        // Masking with 0xFF keeps bytes of 0x80 and above non-negative. For example, 0xED
	        // gives v=237, so 237>>>4=14 maps to 'E' and 237&15=13 maps to 'D'.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
}
