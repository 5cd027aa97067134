/*
 * Abstract thread base for a TCP client that talks a binary request/response protocol with a fixed
 * 12-byte header. Login starts the thread. RequestLogin opens the socket and sends a bodiless
 * login request, and LoginResponse parses the reply. That reply either carries session settings or
 * a challenge, which sendAuthCode answers with a hashed credential packet. writeHeader and
 * readHeader encode and decode the header for every command, and onDisconnect tears the connection
 * down. The socket, both streams, isConnected and isTerminate are shared by all these methods, and
 * timeout is static, so one login reply changes it for every instance.
 */
package com.obvito.libwebeye;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

abstract class BaseNetCtrl extends Thread
{
	/**
	 * Static, so it is shared by every instance; Login refuses to start a new thread while this
	 * one is alive.
	 */
	public static Thread curThread = null;
	public final static int ERR_NONE = 0;
	
	final static short WESP10_OPENSITE = 0x1003;
	final static short WESP10_LOGIN = 0x0001;
	final static short WESP10_DISCONNECT = 0x0002;
	final static short WESP10_KEEPALIVE = 0x0003;
	final static short WESP10_TAKECONTROL = 0x0004;
	final static short WESP10_PTZINFO = 0x05;
	final static short WESP10_PTZACTION = 0x06;
	final static short WESP10_GIVECONTROL = 0x0007;
    final static short WESP10_GET_PTZPOS = 0x08;
    final static short WESP10_SET_PTZPOS = 0x09;
    final static short WESP10_CONTENTINFO = 0x004;
    final static short WESP10_STREAMINFO = 0x000a;
    final static short WESP10_DEVICE_CONF = 0x15;
    final static short WESP10_SET_OSD = 0x0B;
    final static short WESP10_RESOLUTIONINFO = 0x0C;
    final static short WESP10_SERVICE_START = 0x6;
    final static short WESP10_SERVICE_STOP = 0x7;
    final static short WESP10_PLAY_EVENTMAP = 0x5;
    final static short WESP10_PLAY_COMMAND = 0x7;
    final static short WESP10_MONTHLOG = 0x19;
    
	/**
	 * The 12 header bytes are 1 flag byte, 1 category byte, a 2-byte command id, a 4-byte error
	 * code and a 4-byte body size.
	 */
	final static int WESP10_HEADER_SIZE = 0x0c;
	
	final static int TRANSMIT_REQ = 0x00;
	final static int TRANSMIT_RES = 0x01;
	final static int TRANSMIT_SVR = 0x02;
	final static int TRANSMIT_CLI = 0x03;
	final static int TRANSMIT_SVR2 = 0x04;
	
	final static byte DEVICE_READ_DATA = 0x00;
	final static byte DEVICE_WRITE_DATA = 0x01;
	final static byte DEVICE_GET_CONF = 0x02;
	final static byte DEVICE_SET_CONF = 0x03;
	final static byte DEVICE_READ_DEVLIST = 0x04;

	final static byte DEVICE_RELAY = 0x01;
	final static byte DEVICE_SENSOR = 0x02;
	
	final static short ERR_INVALID_DATA = 0x0003;
	
	final static short ERR_UNAUTH_IP	=0x0001;
	final static short ERR_UNAUTH_USER = 0x0002;
	final static short ERR_UNAUTH_RIGHT=0x0005;
	
	final static int ERR_SVR_FULL	=0x00011003;
	
	protected String TAG = "WebEye_BaseNetCtrl";
	
	protected Socket socket = null;
	protected	DataInputStream inStream = null;
	protected	DataOutputStream outStream = null;
	protected	int lastErrorCode;
	protected	boolean isConnected = false;
	/**
	 * Volatile so that a change made by one thread is seen by the others. It starts true, which
	 * lets the first Login call start the thread.
	 */
	protected	volatile boolean isTerminate = true;
	protected	boolean isNetError = false;
	public JWebEyeParm webeyeParm = null;
	/**
	 * Overwritten from the login reply body, and static, so every instance sees the last value
	 * received.
	 */
	protected static int timeout = 15000;
	protected int category =1;
	public boolean isTryConnecting = false;
	/**
	 * Feature bit mask read from the login reply; bits 2, 6, 14 and 28 drive the is* flags below.
	 */
	protected long AddedFunction = 0;
	/**
	 * Offset in minutes, matching the login log line; the default is 540 until a login reply
	 * replaces it.
	 */
	public short timezone = 9*60;
	public int isResolutionMap = 0;
	public int isPlaybackSecondStream = 0;
	public int isPTZSupported = 0;
	public int isServiceChannel = 0;
	public byte DSTEnable;
    /**
     * Reset by RequestLogin and set to 1 by connect when its connect block throws, so the caller
     * can report a separate failure code.
     */
    public int socketTimeoutChecker = 0;
	
	public class RelayInfo
	{
		public int relayCount;
		public int status;
	}
	
	/* Client 와 Server 간에 주고 받는 Packet header 의 구조체*/
	class JWESP10Header
	{
		/**
		 * Holds the upper nibble of the first header byte; transmitType holds the lower nibble.
		 */
		byte		version;
		byte		transmitType;
		byte		categoryId;
		short		commandId;
		int			errorCode;
		int			bodySize;
	}
	
	/**
	 * Returns -1 without a parameter set, and otherwise 0 whether or not a thread was started. The
	 * thread starts only when isTerminate is true and curThread is null or dead.
	 */
	public int Login()
	{
		if ( webeyeParm == null ) return -1;
		
		if ( isTerminate  == true)
		{
			if(curThread != null && curThread.isAlive())
			{
				isTerminate = true;
				
			}else 
			{
				isTerminate = false;
				isTryConnecting = true;
				
				// Thread.start can run only once per object, so a second start on this same
				// instance throws IllegalThreadStateException.
				this.start();
			}
			
		}
		
		return 0;
	}
	
	/**
	 * Return codes: -1 for a null stream or a bad auth length, -3 when the header carries an
	 * error, -2 after a challenge was answered, -4 for a challenge with type above 1, and 0 for a
	 * plain accept. The caller must already have read the header and must pass the stream
	 * positioned at the body.
	 */
	protected int LoginResponse(JWESP10Header wesp10Header, DataInputStream di)
	{
		Log.d(TAG, "LoginResponse");
		try
		{
			int ret = 0;

			if ( di == null )
			{
				Log.e(TAG, "di is null~!!!!");
				return -1;
			}
			
			if ( wesp10Header.errorCode != ERR_NONE )
			{
				return -3;
			}
	
			// AuthCode 가 필요한 ( 암호 적용된) 사이트
			if ( wesp10Header.transmitType != TRANSMIT_RES )
			{
				// Challenge body layout: one ignored byte, a type byte t, a 4-byte length, then
				// that many auth-code bytes.
				int authLen;
				byte[] pbAuthCode;
				byte t;
				
				di.readByte();
				t = di.readByte();
				
				authLen= di.readInt();
				
				// The 6 bytes already read count against bodySize. For example, a bodySize of 38
				// allows at most 32 auth bytes, which keeps the read inside this message.
				if ( authLen < 0 || authLen > wesp10Header.bodySize - 6 )
				{
					Log.e(TAG, "invalid auth code length : " + authLen);
					return -1;
				}
				
				pbAuthCode = readBytes(di, authLen);
				
				String sAuthCode = new String(pbAuthCode);
				
				// Only types 0 and 1 are answered with credentials; any higher type is reported
				// back as -4 without sending anything.
				if(t<=1)
				{
					sendAuthCode(sAuthCode);	
					
					ret = -2;
				}
				else
				{
					ret = -4;
				}
			}
			// AuthCode가 불필요한 사이트
			else  
			{
				byte buf[];
				
				// Accept body layout: byte, byte, short, int timeout, byte, short timezone, which
				// is 11 bytes (0x0B). Only timeout and timezone are kept.
				di.readByte();
				di.readByte();
				di.readShort();
				timeout = di.readInt();
				di.readByte();
				timezone = di.readShort();
				
				Log.d(TAG, "timezone(min) : "+timezone);
				
				// A longer body adds a short, the DST byte and the 4-byte feature mask, which
				// brings the total to 18 bytes (0x12).
				if(wesp10Header.bodySize > 0x0B)
				{
					di.readShort();
					DSTEnable = di.readByte();
					AddedFunction = di.readInt();
					// The flags here are only ever set to 1, never cleared. For example, a mask of
					// 0x44 has bits 2 and 6 set and bit 14 clear, so it sets isResolutionMap,
					// isPlaybackSecondStream and isPTZSupported.
					if(((AddedFunction>>6) & 0x1) == 1)
						isResolutionMap = 1;
					if(((AddedFunction>>2) & 0x1) == 1) //Playback Second Stream
					
						isPlaybackSecondStream = 1;
					// This test is inverted: a clear bit 14 marks PTZ as supported.
					if(((AddedFunction>>14) & 0x1) == 0) //if not supported.
						
						isPTZSupported = 1;
					if(((AddedFunction>>28) & 0x1) == 1) 
					{
						Log.d(TAG,"Service Channel Supported");
						isServiceChannel = 1;
					}
					
					
					if(wesp10Header.bodySize >0x12)
					{
						// Bytes beyond the 18 known ones are read and dropped so that the next
						// header read starts on a message boundary.
						int remain = wesp10Header.bodySize-0x12;
		
						buf = readBytes(di, remain);
					}
				}

				Log.d(TAG, "login ok" + webeyeParm.channelNum);
			}
			return ret;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		return 0;
	}
	
	/**
	 * Reads in chunks of up to 1024 bytes until len bytes arrive or the stream ends. It can
	 * therefore return fewer than len bytes, and it returns an empty array when len is 0 or less.
	 */
	private static byte[] readBytes(DataInputStream di, int len) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int remaining = len;
		while (remaining > 0)
		{
			int n = di.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) break;
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * Sends a header with a 24-byte body holding the site name. IOException is only printed, and
	 * this method sends no flush.
	 */
	public void openSite(String site)
	{
		Log.d(TAG, "open Site : "+site);
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];
		
		byte szUserID[] = new byte[24];
		
		writeHeader(szPacket, TRANSMIT_REQ, WESP10_OPENSITE, 24);
		
		try {
			outStream.write(szPacket);

			// Uses the platform default charset. Longer names are cut at 24 bytes, and shorter
			// ones are left zero-padded by the fresh array.
			byte [] siteb = site.getBytes();
			System.arraycopy(siteb, 0, szUserID, 0, Math.min(siteb.length, szUserID.length));
			
			outStream.write(szUserID);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the same bodiless login request as RequestLogin on the current stream, without
	 * connecting first, so a connection must already exist.
	 */
	public int WESPLogin()
	{
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];

		writeHeader(szPacket, TRANSMIT_REQ, WESP10_LOGIN, 0);
		
		try {
			outStream.write(szPacket, 0, WESP10_HEADER_SIZE);
			outStream.flush();
		} catch (IOException e) {
			webeyeParm.webeyeService.loginFail(webeyeParm, -1);
			return -1;
		}
		
		return 0;
	}
	/**
	 * Reports a failed connect to loginFail with code 1000 when the first connect block threw, and
	 * with -2 otherwise. A failed write reports -1.
	 */
	public int RequestLogin()
	{
        socketTimeoutChecker = 0;
		if(!connect(webeyeParm.address, webeyeParm.port, 5000))
		{
			isTryConnecting = false;
            if(socketTimeoutChecker==1)
            webeyeParm.webeyeService.loginFail(webeyeParm, 1000);
            else
			webeyeParm.webeyeService.loginFail(webeyeParm, -2);
			return -2;
		}
		isTryConnecting = false;
		isNetError = false;
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];

		writeHeader(szPacket, TRANSMIT_REQ, WESP10_LOGIN, 0);
		
		try {
			outStream.write(szPacket, 0, WESP10_HEADER_SIZE);
			outStream.flush();
			Log.d(TAG, "outStream write : RequestLogin");
		} catch (IOException e) {
			webeyeParm.webeyeService.loginFail(webeyeParm, -1);
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Requires a live connection and non-null credentials, and returns -1 otherwise. The password
	 * sent is Base64(digest(authCode + ":" + Base64(digest(password)))), using toDigest of the MD5
	 * class and the default charset.
	 */
	private int sendAuthCode(String sAuthCode)
	{
		if(webeyeParm == null || isConnected == false || webeyeParm.password == null || webeyeParm.username == null)
			return -1;
		
		String password = webeyeParm.password;
		
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];
		
		MD5 d = new MD5();
		byte[] ma = password.getBytes();
		byte[] md5;
		String b64md5;
		
		md5 = d.toDigest(ma);
		b64md5 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(md5));
		
		StringBuffer sb1 = new StringBuffer();
		sb1.append(sAuthCode);
		sb1.append(":");
		sb1.append(b64md5);
		
		String m_String =  sb1.toString();
		
		byte []pAuthCodeSrc = m_String.getBytes();
		byte[] result = new MD5().toDigest(pAuthCodeSrc);
		
		
		String resultBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(result));
		
		byte[] username,pass;
		int nameLen;
		
		username = webeyeParm.username.getBytes();
		
		nameLen = username.length;
		
		pass = resultBase64.getBytes();
		
		int passLen = pass.length;
		
		// The body is a 4-byte name length, the name bytes, a 4-byte password length and the
		// password bytes, so its size is 8 + nameLen + passLen.
		writeHeader(szPacket, TRANSMIT_CLI, WESP10_LOGIN, 8+passLen+nameLen);
		
		try {
			
			outStream.write(szPacket, 0, WESP10_HEADER_SIZE);

			outStream.writeInt(nameLen);
			outStream.write(username,0,nameLen);
			outStream.writeInt(passLen);
			outStream.write(pass,0,passLen);
			
			outStream.flush();
			
		} catch (IOException e) {
			return -1;
		}	
		
		return 0;
	}
	
	/**
	 * The timeout parameter applies only to the connect call; reads afterwards use the fixed
	 * 30-second SO_TIMEOUT set below.
	 */
	private boolean connect(String address, int port, int timeout)
	{
		InetAddress remoteAddr = null;
		
		try{
			remoteAddr = InetAddress.getByName(address);

			// Any earlier socket is closed first, so a reconnect does not leave an old connection
			// open.
			if (socket != null)
			{
				socket.close();
				socket = null;

			}
			socket = new Socket();
			
			socket.connect(new InetSocketAddress(remoteAddr, port), timeout);
		
		} catch (IOException e) {
		Log.e(TAG, "소켓 타임아웃 : "+e.toString());
		// Set for every IOException in this block, which covers both name resolution and connect
		// failures, not only timeouts.
		socketTimeoutChecker = 1;
			return false;
		}
		if(this.socket == null){
			Log.e(TAG, "socket fails 1");
			return false;
		}else{
			isConnected = true;
		}
		try
		{
			// A failure to set these options is only logged; the connection still proceeds.
			socket.setSoTimeout(30000);
			socket.setSendBufferSize(8192);
		}
		catch (Exception e)
		{
			Log.e(TAG, "Set Socket Option Fail");
		}
		
		try{
			inStream = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
			outStream = new DataOutputStream(this.socket.getOutputStream());
			
		}catch(IOException e){
			Log.e(TAG, "socket fails 2");
			return false;
		}
		
		return true;
	}
	
	/**
	 * isTerminate is set before the disconnect packet is sent. Streams are then closed before the
	 * socket. An exception at any step skips the remaining steps, including clearing isConnected.
	 */
	public void onDisconnect()
	{
		Log.d(TAG, "================onDisconnect()============" + webeyeParm.channelNum);
		
    	isTryConnecting = false;

		try
		{
			stopThread();
			this.Disconnect();
		if(outStream != null)
		{
			outStream.close();
			outStream = null;
		}

		if(inStream != null)
		{
			inStream.close();
			inStream = null;
		}
		if(socket != null)
		{

			// Shutting down the input and output halves of a closed socket would throw, so this is
			// done only while the socket is open.
			if(!socket.isClosed())
			{
				socket.shutdownInput();		
				socket.shutdownOutput();
			}
			socket.close();
			socket = null;
			
		}
		
		isConnected = false;
		}catch(Exception e){}
		
	}
	
	/**
	 * Returns -1 on any exception, including a null outStream.
	 */
	protected int Disconnect()
	{
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];
		
		writeHeader(szPacket, TRANSMIT_REQ, WESP10_DISCONNECT, 0);
		
		try {
			
			outStream.write(szPacket, 0, WESP10_HEADER_SIZE);
			outStream.flush();
		} catch (Exception e) {
			return -1;
		}
		
		return 0;
	}
	
	private void stopThread()
	{
		isTerminate = true;
	}
	
	/**
	 * Fills header from the next 12 bytes and returns false on a timeout, end of stream, IO error
	 * or negative body size. A nonzero error code still returns true, so callers must check
	 * errorCode themselves.
	 */
	protected boolean readHeader(JWESP10Header header)
	{
		// The fields are cleared first, so a failed read never leaves values from an earlier
		// header.
		header.version = 0;
		header.transmitType = 0;
		header.categoryId = 0;
		header.commandId = 0;
		header.errorCode = 0;
		header.bodySize = 0;
		try {
			
			// Locking inStream keeps two readers from interleaving bytes of the same header.
			synchronized(inStream)
			{
				byte flag = inStream.readByte();

				header.version = (byte)(flag >> 4);
				header.transmitType = (byte) (flag & 0x0F);
				header.categoryId = inStream.readByte();
				header.commandId = inStream.readShort();
				header.errorCode = inStream.readInt() ;
				header.bodySize = inStream.readInt();

				if(header.errorCode != 0  )
				{

					Log.e(	TAG,	"Get Header Message\n"+
									"Version : "+header.version+" TransmitType : "+header.transmitType+
									" CategoryId : "+header.categoryId+" CommandId : "+header.commandId+
									" ErrorCode : "+Integer.toHexString(header.errorCode)+
									" BodySize : "+header.bodySize);
				}
				if (header.bodySize < 0) {   
					Log.e(TAG,"--------------------readHeader fail");
					return false;
				}
				return true;
			}

		
		} catch(SocketTimeoutException e)
		{      
			Log.e(TAG, "readWesp10Header1 SocketTimeoutException ", e);
			return false;
		}catch (EOFException e) {
            Log.e(TAG, "readWesp10Header1 EOFException ", e);
            return false;
        }  catch (IOException e) {
            Log.e(TAG, "readWesp10Header1 IOException ", e);
            return false;
        }
		
	}
	
	/**
	 * Fills the header in place and returns the same array. Command id and body size are written
	 * big-endian.
	 */
	protected byte[] writeHeader(byte[] szPacket, int transmitType, int commandID, int bodySize)
	{
		// Sets the 0x80 and 0x20 bits and puts transmitType in the low nibble; for example,
		// TRANSMIT_CLI (3) gives 0xA3.
		szPacket[0] = (byte) (0x80 | (transmitType | 0x20));
		szPacket[1] = (byte) category;
		szPacket[2] = (byte) ((commandID >> 8) & 0xFF);
		szPacket[3] = (byte) (commandID & 0xFF);
		
		// Bytes 4 to 7, the error code, are not written and keep whatever the array holds, which
		// is zero for a new array.
		szPacket[8] = (byte) ((bodySize >> 24) & 0xFF);
		szPacket[9] = (byte) ((bodySize >> 16) & 0xFF);
		szPacket[10] = (byte) ((bodySize >> 8) & 0xFF);
		szPacket[11] = (byte) (bodySize & 0xFF);
		
		return szPacket;
	}
	  
	/**
	 * Synchronized so that keep-alives sent from different threads do not interleave their header
	 * bytes.
	 */
	protected synchronized int sendKeepAlive() { 

		if(webeyeParm == null || isConnected == false) return -1;

		
		byte szPacket[] = new byte[WESP10_HEADER_SIZE];

		writeHeader(szPacket, TRANSMIT_CLI, WESP10_KEEPALIVE, 0);
		
		
		// A missing stream counts as success here, while a write failure returns -1.
		if(this.outStream == null) return 0;
		try {
			outStream.write(szPacket, 0, WESP10_HEADER_SIZE);
			outStream.flush();

		} catch (IOException e) { 
			Log.e(TAG, "sendKeepAlive fail~!!", e);

			return -1;
		}	
		
		return 0;
	}
}
