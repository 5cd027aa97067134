/*
 * Client for a binary request/reply protocol run over one TCP socket to a networked video device.
 * It covers login, event status, and reading and writing device settings. login or loginevent
 * opens the socket, answers a nonce challenge with a digest of the password, then starts this
 * object's run loop, which sends keep-alive headers while callers issue requests. Each request
 * method flushes leftover input, writes a 12-byte header from encodeHeader or encodeEventHeader
 * plus a fixed-layout big-endian body, then reads the 12-byte reply header with readWesp10Header
 * before parsing the body field by field. Most request methods and sendKeepAlive synchronize on
 * this object so their bytes do not interleave on the shared streams, and failures are reported
 * through lastErrorCode.
 */
package com.obvito.libwebeye;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends Thread so that run can serve as the keep-alive loop. login, loginevent or openSite start
 * that loop once a session is up, and stopThread or disconnect stop it.
 */
public class JWespWebEyeConfigControl extends Thread {

	private static final String TAG = "Webeye_JWespWebEyeConfigControl";

    public static final int   INTERFACE_ETHERNET   = 0;
    public static final int   INTERFACE_XDSL       = 1;
    public static final int   INTERFACE_PSTN       = 2;
    
    /**
     * Operation bytes sent second in WESP10_DEVICE_CONF and WESP10_PTZ_CONF request bodies, right
     * after the device or sub-selector byte.
     */
    public static final byte  DEVICE_READ_DATA     = 0;
    public static final byte  DEVICE_WRITE_DATA    = 1;
    public static final byte  DEVICE_GET_CONF      = 2;
    public static final byte  DEVICE_SET_CONF      = 3;
    public static final byte  DEVICE_READ_DEVLIST  = 4;
    
    /**
     * Device type bytes sent first in WESP10_DEVICE_CONF request bodies; the sensor, relay,
     * serial, audio, modem and keyboard methods below use them.
     */
    public static final byte  DEVICE_RELAY         = 1;
    public static final byte  DEVICE_SENSOR        = 2;
    public static final byte  DEVICE_SERIAL        = 3;
    public static final byte  DEVICE_AUDIO         = 4;
    public static final byte  DEVICE_TEXT          = 5;
    public static final byte  DEVICE_MODEM         = 6;
    public static final byte  DEVICE_KEYBOARD      = 7;
    public static final byte  DEVICE_BUZZER        = 8;
    
    /**
     * Device error codes are compared against the errorCode field of a reply header, and any
     * non-zero value there makes the calling method fail and copy it into lastErrorCode.
     * ERR_INVALID_PKT is also set locally when a count in a reply body could not fit the declared
     * body size.
     */
    public static final int   ERR_NONE             = 0x00000000; 
    public static final int   ERR_INVALID_DATA     = 0x00000003; 
    public static final int   ERR_WESP_VER		   = 0x01000000;
    public static final int   ERR_INVALID_PKT      = 0x02000000;
    public static final int   ERR_INVALID_CAT      = 0x04000000;
    public static final int   ERR_INVALID_CMD      = 0x08000000;
    public static final int   ERR_INVALID_OPT      = 0x10000000;
    public static final int   ERR_VS_SVRFULL	   = 0x00011003;
    
	/**
	 * Local codes stored in lastErrorCode. The negative ones mark socket or stream failures, so
	 * they cannot be mistaken for a device error code taken from a header: ERR_NETWORK follows a
	 * failed read or write during a request, and ERR_CONNECTION_FAIL a failed connect or login
	 * exchange.
	 */
	static final int 		  ERR_UNAUTH_IP    	   = 1;
	public static final int   ERR_UNAUTH_USER  	   = 2;
	static final int 		  ERR_NETWORK   	   = -3;
	static final int			ERR_CONNECTION_FAIL  = -2;
	
	/**
	 * Transmit type values, carried in the low nibble of the first header byte. Requests use
	 * TRANSMIT_REQ, the login answer and the keep-alive use TRANSMIT_CLI, and the login methods
	 * read the version block only when the reply carries TRANSMIT_RES.
	 */
	static final int TRANSMIT_REQ = 0;
	static final int TRANSMIT_RES = 1;
	static final int TRANSMIT_SVR = 2;
	static final int TRANSMIT_CLI = 3;
	
	/**
	 * Command identifiers are written big-endian into header bytes 2 and 3. encodeHeader takes
	 * them as short, so each must fit in a signed 16-bit value.
	 */
	static final short WESP10_LOGIN              = 0x0001;
	static final short WESP10_DISCONNECT         = 0x0002;
	static final short WESP10_KEEPALIVE          = 0x0003;
	static final short WESP10_REBOOT             = 0x0004;
	static final short WESP10_FACTORY            = 0x0005;
	
	static final short WESP10_SYSINFO_GET        = 0x0006;
	static final short WESP10_SYSINFO_SET        = 0x0007;
	static final short WESP10_TIME_GET           = 0x0008;
	static final short WESP10_TIME_SET           = 0x0009;
	static final short WESP10_DSTPARM_GET        = 0x000A;
	static final short WESP10_NETINFO_GET        = 0x000B;
	static final short WESP10_NETINFO_SET        = 0x000C;
	static final short WESP10_NETCONF_GET        = 0x000D;
	static final short WESP10_NETCONF_SET        = 0x000E;
	static final short WESP10_SECURITY_GET       = 0x000F;
	static final short WESP10_SECURITY_SET       = 0x0010;
	static final short WESP10_USER_GET           = 0x0011;
	static final short WESP10_USER_SET           = 0x0012;
	static final short WESP10_CHANNEL_GET        = 0x0013;
	static final short WESP10_CHANNEL_SET        = 0x0014;
	static final short WESP10_SCHEDTIME_GET      = 0x0017;
	static final short WESP10_SCHEDTIME_SET      = 0x0018;
	static final short WESP10_FTP_GET  	         = 0x0019;
	static final short WESP10_FTP_SET  	         = 0x001A;
	static final short WESP10_PTZ_CONF	         = 0x0016;
	static final short WESP10_DEVICE_CONF        = 0x0015;
	static final short WESP10_SMTP_GET  	     = 0x001B;
	static final short WESP10_SMTP_SET  	     = 0x001C;
	static final short WESP10_SCHEDMAP_GET  	 = 0x001D;
	static final short WESP10_SCHEDMAP_SET  	 = 0x001E;
	
	static final short WESP10_SCREEN_SET         = 0x001F;

	static final short WESP10_BASEADDR_CONF      = 0x0040;
	
	static final short WESP10_SENSOR_PRESET_GET  = 0x0041;
	static final short WESP10_SENSOR_PRESET_SET  = 0x0042;
	
	static final short WESP10_CAPABILITY_GET     = 0x003A;
	static final short M_SYSTEM_LOG_GET          = 0x0213;
	static final short WESP10_MISCELLANEOUS_GET  = 0x0203;
	static final short WESP10_OPENSITE           = 0x1003;
	/**
	 * Declared int because 0xE10F is above the largest short, 0x7FFF. For that reason getAllConfig
	 * builds its header with encodeHeader2, which takes an int command id.
	 */
	static final int   WESP10_ALL_CONFIG_GET     = 0xE10F;

	static final short M_CHANNEL_GET             = 0x0300;
	static final short M_CHANNEL_SET             = 0x0301;
	static final short WESP10_RESOLUTION_MAP_GET = 0x030B;
	static final short WESP10_VIDEO_CTRL_GET     = 0x0308;
	static final short WESP10_VIDEO_CTRL_SET     = 0x0309;
	static final short WESP10_VIDEO_CTRL_ADJUST  = 0x030A;
	
	public static final byte IPcam_enable        = 1;
	public static final byte EncodingPolicy      = 4;
	public static final byte NoVideo             = 2;
	public static final byte NightFilterOnOff    = 3;
	
	public static final byte RES_TINY            = 0;
	public static final byte RES_QCIF            = 1;
	public static final byte RES_CIF             = 2;
	public static final byte RES_HALF            = 3;
	public static final byte RES_FULL            = 4;
	public static final byte RES_M_QCIF          = 5;
	public static final byte RES_M_CIF           = 6;
	public static final byte RES_M_HALF          = 7;
	public static final byte RES_M_D1            = 8;
	public static final byte RES_720P            = 9;
	public static final byte RES_SXGA            = 10;

	public static final byte ENC_WAVLET = 1;
	public static final byte ENC_JPEG = 3;
	public static final byte ENC_MPEG = 4;	
	
	public static final byte VIDEO_CTRL_DC_LEVEL = 1;
	public static final byte VIDEO_CTRL_AGC = 2;
	public static final byte VIDEO_CTRL_BLC = 3;
	public static final byte VIDEO_CTRL_DSS = 4;
	public static final byte VIDEO_CTRL_WB = 5;
	public static final byte VIDEO_CTRL_PUSH_LOCK = 6;
	public static final byte VIDEO_CTRL_SHT = 7;
	public static final byte VIDEO_CTRL_STROBE = 8;
	public static final byte VIDEO_CTRL_AGC_VAL = 9;	
	public static final byte VIDEO_CTRL_DSS_VAL = 10;
	public static final byte VIDEO_CTRL_SHT_VAL = 11;
	public static final byte VIDEO_CTRL_DNN = 12;
	public static final byte VIDEO_CTRL_ELC_LEVEL = 13;
	public static final byte VIDEO_CTRL_ADJUSTMENT = 14;	
	public static final byte VIDEO_CTRL_LENS = 15;
	
	/**
	 * Volatile because run reads it on the keep-alive thread while other threads set it. true
	 * means the loop is not running or must stop, so the login methods start a thread only when
	 * they find it true.
	 */
	private volatile boolean    isTerminate = true;

	/**
	 * The socket and both streams are replaced on every connect and are shared by all request
	 * methods and by the keep-alive loop.
	 */
	Socket     socket;
	/**
	 * Set by connect and cleared by closeSocket and disconnect. sendKeepAlive, sendAuthCode and
	 * sendEventAuthCode do nothing while it is false, and run only checks the keep-alive interval
	 * while it is true.
	 */
	boolean    isConnected = false;
	DataInputStream   inStream;
	DataOutputStream  outStream;
	
	/**
	 * Replaced by the value read from the login reply. run sends a keep-alive whenever more than
	 * (timeout / 2) * 1000 milliseconds have passed since the previous one.
	 */
	public int timeout = 9999999;
	/**
	 * Remaining boot time taken from the last reboot reply. It stays -1 until reboot succeeds, and
	 * getRemainBootingTime reports that as 0.
	 */
	int     bootRemain = -1;

	/**
	 * Filled from the second login reply body; addFunction stays 0 when that body is 14 bytes or
	 * shorter.
	 */
	public byte   majorVersion;
	public byte   minorVersion;
	public short  patchVersion;
	/**
	 * Copied from the model name in the last getSystemInfo reply; it stays null until that call
	 * succeeds.
	 */
	public String modelName;
	public int    addFunction = 0;

	/**
	 * Credentials and address used by login and loginevent; reconnect replaces host before logging
	 * in again.
	 */
	public String username;
	public String password;
	public String host;
	public int    port;
	
	/**
	 * Result of the last operation: ERR_NONE after success, the header errorCode after a device
	 * rejection, or one of the local codes above.
	 */
	public int lastErrorCode;
	
	/**
	 * In-memory form of the 12-byte header. The first byte splits into version (high nibble) and
	 * transmit type (low nibble), followed by a category byte, a 2-byte command, a 4-byte error
	 * code and a 4-byte body length, all big-endian.
	 */
	class JWESP10Header
	{
		byte    version;
		byte    transmitType;
		byte    categoryId;
		short   commandId;
		int 	errorCode;
		int     bodySize;
	}

	/**
	 * Time block that opens each event status body: 4-byte seconds, 2-byte milliseconds, 1-byte
	 * dst and 2-byte time zone, 9 bytes in all.
	 */
	public class CameraTimeInfo {
		public long   secTime;
		public short  msecTime;
		public byte   dst;
		public short  timeZone;
	}

	public class IPFilter {
		public boolean isEnable;
		public int from;
		public int to;
	}

	public class SensorInfo {
		public int sensorCount;
		public int status;
	};

	public class SensorMode {
		public int sensorCount;
		public int mode;
	};

	public class RelayInfo {
		public int relayCount;
		public int status;
	};

	/**
	 * Reply of getMiscellaneousInfo; payload keeps only the first payload byte, even when
	 * payload_len is larger.
	 */
	public class MiscInfo {
		public byte type;
		public int payload_len;
		public byte payload;
	}

	public class Device {
		public byte dependency;
		public byte type;
		public String name;
	}

	public class DeviceInfo {
		public int serialCount;
		public Device[] device;
	}

	/**
	 * One event record on the wire: a category byte, a 4-byte code, a payload count byte, then
	 * each payload as a type byte, a 2-byte length and that many bytes.
	 */
	public class EventInfo {
		public byte category;
		public long code;
		public byte payloadCount;

		List<PayloadInfo> payloadInfo = new ArrayList<PayloadInfo>();
	}

	public class PayloadInfo {
		public byte payloadType;
		public short payloadLength;
		public byte[] payload;
	}

	/**
	 * Result of getEventCurrentStatus and getEventInfo; eventInfo keeps the events in the order
	 * they appear on the wire.
	 */
	public class StatusInfo {
		public CameraTimeInfo cameraInfo;
		public long eventCount;

		List<EventInfo> eventInfo = new ArrayList<EventInfo>();
	}	

	/**
	 * Mirror of the 684-byte network-info body. Each String holds the text before the first zero
	 * of its fixed-width slot. setNetworkInfo needs every String non-null and needs PSTNScriptItem
	 * and PSTNScriptParm to have at least 10 entries each.
	 */
	public class NetworkInfo
	{
		public byte interfaceType;
		public boolean isDHCPEnable;
		public int ip;
		public int netmask;
		public int broadcast;
		public int gateway;
		public int dns1;
		public int dns2;
		public int dns3;
		public String domainName;

		public short wrsRegistrationInterval;
		public boolean isWrsPublic;
		public byte wrsStatus;
		public String wrsGroupName;
		public String wrsServer;
		public String wrsToken;

		public String networkId;
		public String networkPassword;

		public String xDSLAssignedIP;
		public byte xDSLStatus;

		public String PSTNPhoneNumber;
		public int PSTNTimeout;
		public byte PSTNISP;
		public byte PSTNScriptUse;
		public byte[] PSTNScriptItem;
		public String[] PSTNScriptParm;
	}
	
	public class NetworkConfiguration
	{
		public short portSocketServer;
		public int keepAlive;
	}

	/**
	 * getSecurityInfo always fills filter with 10 entries, and setSecurityInfo's declared body
	 * size assumes that same count.
	 */
	public class SecurityInfo
	{
		public boolean isEncryptEnable;
		public String  encryptKey;

		public byte securityLevel;
		public boolean isFilterEnable;
		public boolean isAllowMode;
		public IPFilter[]  filter;
	}

	public class UserInfo
	{
		public String username;
		public String password;
		public int userAttribute;
		public int userChAttribute;
	}
		
	/**
	 * dstParm comes from a counted list of 79-byte records. tzCount and an 80-byte dstTable follow
	 * that list on the wire.
	 */
	public class DstInfo
	{
		public byte[] dstTable;
		public int tzCount;
		public DstParm[] dstParm;
	}
	public class DstParm
	{
		public String dstName;
		public byte smon, smday, sweek, swday;
		public byte shour, smin;
		public byte emon, esmday, eweek, eday;
		public byte ehour, emin, gmt;
		
		public short shift;
	}
	
	/**
	 * time holds milliseconds: getTimeInfo multiplies the wire seconds by 1000 and setTimeInfo
	 * divides back, dropping any sub-second part.
	 */
	public class TimeInfo
	{
		public long time;
		public short timeIndex;
		public short timeZone;
		public boolean isDstEnable;
		public boolean isDstNow;
		
		public byte byNTPMode;
		public byte byNTPIPUse;
		public int nNTPLocalIP;
		public int nNTPInterval;
				
		public DstInfo dstInfo;
	}	

	public class SystemInfo
	{
		public long magicNumber;
		public String modelName;
		public String userDefinedName;
		public String hwVersion;
		public String swVersion;
		public String serial;
		public int ip;	
		public String description;
		public String location;
		public byte[] mac;
	}
	
	public class EventSystemInfo {
		public String modelName;
		public String hwVersion;
		public String swVersion;
		public String serialNumber;
		public String mac;
		
		public byte hddCount;
		public byte serialCount;
		
		public short channelCount;
		public short channelReserved;
		public long channelEnable;
		
		public short sensorCount;
		public short sensorReserved;
		public long sensorEnable;
		
		public short relayCount;
		public short relayReserved;
		public long relayEnable;
		
		public short audioInCount;
		public short audioInReserved;
		public long audioInEnable;
		
		public short audioOutCount;
		public short audioOutReserved;
		public long audioOutEnable;
		
		public short textCount;
		public short textReserved;
		public long textEnable;
	}
	
	/**
	 * Mirror of a 48-byte channel record. The booleans isEnable through isInternalExist share one
	 * packed byte on the wire with rotate.
	 */
	public class ChannelInfo
	{
		public String name;
		public byte number;
		public boolean isEnable;
		public boolean isNTSC;
		public boolean isNTSCOut;
		public boolean isBWCamera;
		public boolean isInternal;
		public boolean isInternalExist;
		public byte rotate;
		public byte quality;
		public byte[] calibrate;
		public byte md_sensitivity;

		public boolean hasFlikerless;
		public boolean isEnableFlikerless;
		public boolean hasIris;
		public boolean isEnableIris;

		public boolean isQboxEnable;
		public byte qboxAmbientLevel;
		public byte qboxX1;
		public byte qboxY1;
		public byte qboxX2;
		public byte qboxY2;

		public byte ptzPort;
		public byte ptzBase;

		public boolean isPanReverse;
		public boolean isTileReverse;
	}

	/**
	 * Channel record for the M_CHANNEL commands. It is the 48-byte ChannelInfo layout with the
	 * quality byte skipped, followed by supportedResol, encCount and encCount 20-byte encoder
	 * records. quality is neither read nor written for this type.
	 */
	public class D1ChannelInfo {
		public String name;
		public byte number;
		public boolean isEnable;
		public boolean isNTSC;
		public boolean isNTSCOut;
		public boolean isBWCamera;
		public boolean isInternal;
		public boolean isInternalExist;
		public byte rotate;
		public byte quality;
		public byte[] calibrate;
		public byte md_sensitivity;

		public boolean hasFlikerless;
		public boolean isEnableFlikerless;
		public boolean hasIris;
		public boolean isEnableIris;

		public boolean isQboxEnable;
		public byte qboxAmbientLevel;
		public byte qboxX1;
		public byte qboxY1;
		public byte qboxX2;
		public byte qboxY2;

		public byte ptzPort;
		public byte ptzBase;

		public boolean isPanReverse;
		public boolean isTileReverse;
		
		public short supportedResol;
		public byte encCount;
		public D1EncoderInfo[] enc;
	}

	/**
	 * One 20-byte encoder record: four single bytes (the fourth a pad), 4-byte frame rate, 4-byte
	 * bit rate, four single bytes and 4 pad bytes.
	 */
	public class D1EncoderInfo
	{
		public byte encNo;
		public byte enable;
		public byte encType;
		public int frameRate;
		public int bitRate;
		public byte resol;
		public byte brType;
		public byte qual;
		public byte ipratio;
	}
	
	/**
	 * Mirror of the 24-byte schedule body; setScheduleTimeInfo needs specialTime to hold at least
	 * four entries.
	 */
	public class ScheduleTimeInfo
	{
		public byte weekdayStart;
		public byte weekdayEnd;
		
		public short dayStart;
		public short dayEnd;
		
		public SpecialTime[] specialTime;
	}
	
	public class SpecialTime
	{
		public short dayStart;
		public short dayEnd;
	}

	public class ChannelFtpInfo
	{
		public byte resolution;
		public FileNameMethod  nameMethod;
		public boolean isPeriod;
		
		public int periodInterval;
		public int attribute; 
	}
	
	public class FileNameMethod
	{
		public boolean isDateTime;
		public boolean isChNum;
		public boolean isSystemName;
	}
	
	public class FtpInfo
	{
		public String server;
		public String username;
		public String password;
		public String path;
		public ChannelFtpInfo[] chFtpInfo;
	}
	
	public class SmtpInfo
	{
		public String recipientAddr;
		public String senderAddr;
		public String mailServer;
		public boolean isUseMailServer;
		public boolean isBase64Encode;		
		public short period_interval;
		public int attribute;
	}	
	
	/**
	 * relayMap is 4 rows of relayTotalCount ints, and relay_post holds relayTotalCount shorts.
	 * isUseSpecialTime holds 4 flags that travel as bits 0 to 3 of one byte.
	 */
	class ScheduleMapInfo
	{
		byte relayTotalCount;
		boolean[] isUseSpecialTime;
		int[][] relayMap;
		short[] relay_post;
	}		
	
	/**
	 * The 14 control bytes from DCLevel to Lens travel in declaration order in both getVideoCtrl
	 * and setVideoCtrl. Attr and Version come only from the get reply.
	 */
	public class VideoCtrl
	{
		public byte Version;
		
		public byte[] Attr;
		
		public byte DCLevel;
		public byte AGC; 
		public byte BLC;
		public byte DSS; 
		public byte WB;
		public byte Shutter;
		public byte Strobe;
		public byte AGCVal;
		public byte DSSVal;
		public byte ShutterVal;
		public byte DNN; 
		public byte ElcLevel;
		public byte DCLevelBase;
		public byte Lens;
	}
	
	/**
	 * num is the entry count from the reply, and info has exactly num entries.
	 */
	public class ResolutionMap
	{
		int num;
		ResolutionInfo[]	info;
	}
	
	public class ResolutionInfo
	{
		public String name;
		public short width;
		public short height;
		public short num;
		public byte attr;	
	}
	
	public class PtzAuxInfo
	{
	    public String name;
	    public boolean isUse;
	    public int value;
	}
	public class PtzPresetInfo
	{
	    public String name;        
	    public boolean isEnable;
	}	
	public class PtzGroupInfo
	{
	    public String name;
	    public boolean isEnable;    
	    public int waitTime;
	    public byte[] bySeq;
	    public boolean[] preset;
	}	
	/**
	 * The attribute fields come from getPtzAddributeInfo. auxInfo, preset and group are attached
	 * afterwards by the per-unit readers, which index the ptzinfo array by unit number minus one.
	 */
	public class PtzInfo
	{
	    public boolean bHasBlcMode;
	    public boolean isBlcMode;
	    public boolean bHasFlikerlessMode;
	    public boolean isFlikerlessMode;
	    public boolean isPanReverseMode;
	    public boolean isTiltReverseMode;
	    public byte ptzMode;
	    public boolean isGiveTakeMode;
	    public int timeoutGiveTake;
	    public byte byEnabledGroup;

	    public PtzAuxInfo[]     auxInfo;
	    public PtzPresetInfo[]  preset;
	    public PtzGroupInfo[]   group;
	}
	public class SerialDeviceInfo
	{
		public int index;
		public byte interfaceType;
		public byte paritybit;
		public byte stopbit;
		public byte databit;
		public byte buadrate;
	}
	public class BaseAddrInfo
	{
		public int baseAddress;
	}
	
	public class SystemLog
	{
		public int tm;
		public int code;
	    public short ms;                      
	    public short pay_load_size;
	    public byte reserved;
	    public byte category;
	    public short channel;
	}
	public class ModemDeviceInfo
	{
		public String init_command;
	}
	public class KeyboardDeviceInfo
	{
		public int BaseAddress;
	}	
	public class AudioDeviceInfo
	{
		public boolean enable20db;
		public boolean enableChannel;
		public boolean enableRecord;
		public byte level;
		public byte channel;
	}
	
	/**
	 * Four schedule arrays of channelCount entries each. Each entry is 9 + sensorCount bytes on
	 * the wire, sent per channel in the order wdd, wdn, wed, wen.
	 */
	public class SensorPresetInfo 
	{
		int channelCount;
		int sensorCount;
		SensorPresetSchedInfo[] wdd;
		SensorPresetSchedInfo[] wdn;
		SensorPresetSchedInfo[] wed;
		SensorPresetSchedInfo[] wen;
	}
	
	public class SensorPresetSchedInfo 
	{
		int postAlarm;
		int swingTime;
	    byte disableSpTime;
	    byte[] sensorPreset;
	}
	
	/**
	 * Opens the socket through SocketOpener, whose null result means failure. It then sets an 8
	 * KiB receive buffer and a 180000 ms (three-minute) read timeout, so a silent device makes
	 * reads throw instead of blocking forever. Failures to set either option are ignored; only a
	 * stream setup error after a successful open returns false. The input side is buffered and the
	 * output side is not, so each write goes straight to the socket stream.
	 */
	public boolean connect(String ip, int port, int connectTimeOut) {
		socket = SocketOpener.openSocket(ip, port, connectTimeOut);
		if (socket == null)
			return false;
		isConnected = true;
		try {
			socket.setReceiveBufferSize(1024*8);
		} catch (Exception e) {
		}

		try {
			socket.setSoTimeout(1000*60*3);
		} catch (Exception e) {
		}
		
		try {
			inStream  = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			outStream = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			return false;
		}

		return true;
	}
	
	/**
	 * Only stores the credentials and address; no I/O happens until login or loginevent is called.
	 */
	public JWespWebEyeConfigControl(String userName, String password, String ip, int port) {
		this.username = userName;
		this.password = password;
		
		this.host = ip;
		this.port = port;
	}

	/**
	 * Closes only the socket, leaving the stream fields pointing at it, and marks the session
	 * disconnected so keep-alive sends stop.
	 */
	private void closeSocket() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
		isConnected = false;
	}

	/**
	 * Two-step challenge login on the configuration category. It sends an empty WESP10_LOGIN
	 * request, reads a nonce, answers with sendAuthCode, then parses the version block of the
	 * second reply. Each failure closes the socket: connection problems leave ERR_CONNECTION_FAIL
	 * and device rejections leave the header errorCode.
	 */
	public boolean login() {
		// The connect timeout is 10000 * 3 = 30000 ms.
		if (!connect(host, port, 10000 * 3)) {
			lastErrorCode = ERR_CONNECTION_FAIL;
			return false;
		}
		
		JWESP10Header     resHeader = new JWESP10Header();
		byte[]            buf       = new byte[12];		

		encodeHeader(buf, TRANSMIT_REQ, WESP10_LOGIN, 0);
		
		try {
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) { 
				lastErrorCode = ERR_CONNECTION_FAIL;
				closeSocket();
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) { 
				lastErrorCode = resHeader.errorCode;
				closeSocket();
				return false;
			}
			
			// The challenge body is two skipped bytes, a 4-byte nonce length and the nonce.
			// Lengths outside 0 to 48 are treated as a broken reply, so no large array is
			// allocated from a bad field.
			inStream.readByte();
			inStream.readByte();
			int nonceLength = inStream.readInt();
			if (nonceLength < 0 || nonceLength > 48) {
				this.lastErrorCode = ERR_NETWORK;
				closeSocket();
				return false;
			}
			buf = new byte[nonceLength];
			inStream.read(buf, 0, nonceLength);
			
			// The nonce bytes become text with the platform default charset; sendAuthCode feeds
			// that text into the digest.
			String nonce       = new String(buf);
			
			sendAuthCode(nonce);
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_CONNECTION_FAIL;
				closeSocket();
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				closeSocket();
				return false;
			}
			
			// Version block layout: major 1, minor 1, patch 2, timeout 4, then 1 and 2 skipped
			// bytes, 11 bytes in all. Longer bodies add 3 skipped bytes (14 in total), then a
			// 4-byte addFunction (18), and anything past 18 bytes is drained. Example: bodySize 22
			// reads every field and drains 4 bytes.
			if (resHeader.transmitType == TRANSMIT_RES) {
				majorVersion = inStream.readByte();
				minorVersion = inStream.readByte();
				patchVersion = inStream.readShort();
				timeout = inStream.readInt();
				inStream.readByte();
				inStream.readShort();
				if(resHeader.bodySize > 11)
				{
					inStream.readShort();
					inStream.readByte();
					if(resHeader.bodySize > 14)
					{
						addFunction = inStream.readInt();
						if(resHeader.bodySize > 18)
						{
							//for padding
							int sz = resHeader.bodySize - 18;
							byte[] pBuf = new byte[sz];
							inStream.read(pBuf, 0, sz);
						}
					}
				}
			}
		} catch (IOException e) {
			lastErrorCode = ERR_CONNECTION_FAIL;
			closeSocket();
			return false;
		}
		
		// Starts the keep-alive loop once per session. A Thread object can be started only once,
		// so after its first run this object is wrapped in a new Thread that executes the same run
		// method.
		if (isTerminate) {
			isTerminate = false;
			if (getState() == Thread.State.NEW) {
				start();
			} else {
				new Thread(this).start();
			}
		}
		this.lastErrorCode = ERR_NONE;
		return true;
	}
	
	static final short WESP10_EVENT_LOGIN = 0x0001;
	static final short WESP10_EVENT_CURRENT_STATUS = 0x0005;
	static final short WESP10_EVENT_INFO_GET = 0x0006;
	static final short WESP10_EVENT_RELAY_OUTPUT = 0x0007;
	static final short WESP10_EVENT_SYSTEM_INFO = 0x0004;
	
	
	/**
	 * Same challenge login as login, but it uses event-category headers (category byte 0x02) and
	 * sendEventAuthCode. When option is 2 it then opens siteName over the same connection and
	 * fails if the device refuses.
	 */
	public boolean loginevent(int option, String siteName) {
		if (!connect(host, port, 10000 * 3)) {
			lastErrorCode = ERR_CONNECTION_FAIL;
			return false;
		}
		JWESP10Header     resHeader = new JWESP10Header();
		byte[]            buf       = new byte[12];		
		
		encodeEventHeader(buf, TRANSMIT_REQ, WESP10_EVENT_LOGIN, 0);
		try {
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) { 
				lastErrorCode = ERR_CONNECTION_FAIL;
				closeSocket();
				return false;
			}
			if (resHeader.errorCode != ERR_NONE) { 
				lastErrorCode = resHeader.errorCode;
				closeSocket();
				return false;
			}
			
			inStream.readByte();
			inStream.readByte();
			int nonceLength = inStream.readInt();
			// Lengths above 48 abort with -3, which is the same value as ERR_NETWORK.
			if (nonceLength > 48) {
				this.lastErrorCode = -3;
				System.out.println("nonceLength = " + nonceLength);
				closeSocket();
				return false;
			}
			buf = new byte[nonceLength];
			inStream.read(buf, 0, nonceLength);
			
			String nonce       = new String(buf);
			
			sendEventAuthCode(nonce);
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_CONNECTION_FAIL;
				closeSocket();
				return false;
			}
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				closeSocket();
				return false;
			}
			
			if (resHeader.transmitType == TRANSMIT_RES) {
				majorVersion = inStream.readByte();
				minorVersion = inStream.readByte();
				patchVersion = inStream.readShort();
				timeout = inStream.readInt();
				inStream.readByte();
				inStream.readShort();
				if(resHeader.bodySize > 11) {
					inStream.readShort();
					inStream.readByte();
					if (resHeader.bodySize > 14) {
						addFunction = inStream.readInt();
						if (resHeader.bodySize > 18) {
							int sz = resHeader.bodySize - 18;
							byte[] pBuf = new byte[sz];
							inStream.read(pBuf, 0, sz);
						}
					}
				}
			}
			
			if (option == 2) {
				if (!openSite(siteName)) {
					System.out.println("openSite = " + siteName);
					closeSocket();
					return false;
				}
			}
		} catch (Exception e) {
			// Catches any exception, not only IOException, so other errors raised during the
			// exchange or the site opening also end as ERR_CONNECTION_FAIL with the socket closed.
			lastErrorCode = ERR_CONNECTION_FAIL;
			closeSocket();
			return false;
		}

		if (isTerminate) {
			isTerminate = false;
			if (getState() == Thread.State.NEW) {
				start();
			} else {
				new Thread(this).start();
			}
		}
		this.lastErrorCode = 0;
		return true;
	}
	
	
	public int getLastErrorCode() { 
		return lastErrorCode;
	}
	
	/**
	 * Sends WESP10_OPENSITE in an event header with a 24-byte body holding the site name, encoded
	 * in the platform default charset, zero-padded and cut to 24 bytes. On success it also starts
	 * the keep-alive loop if isTerminate shows it is not running.
	 */
	public boolean openSite(String siteName) {
		// Discards stale input so that the next header read belongs to this request's reply; the
		// request methods below begin the same way.
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		byte[]        buf         = new byte[12];
		
		encodeEventHeader(buf, TRANSMIT_REQ, WESP10_OPENSITE, 24);
		
		byte[]        buf24       = new byte[24];
		byte[] siteb = siteName.getBytes();
		System.arraycopy(siteb, 0, buf24, 0, Math.min(siteb.length, buf24.length));
		
		try {
			outStream.write(buf, 0, 12);
			outStream.write(buf24);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_CONNECTION_FAIL;
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_CONNECTION_FAIL;
			return false;
		}
		
		if (isTerminate) {
			isTerminate = false;
			if (getState() == Thread.State.NEW) {
				start();
			} else {
				new Thread(this).start();
			}
		}
		
		this.lastErrorCode = ERR_NONE;
		return true;
	}
	
	/**
	 * disconnect sets isTerminate to true, so the following login starts a fresh keep-alive
	 * thread; the old socket is closed before the new one opens.
	 */
	public boolean reconnect(String ip) {
		this.host = ip;
		disconnect();
		
		if(!login()) {
			return false;
		}

		return true;
	}
	
	/**
	 * Builds the login proof auth = Base64(digest(nonce + ":" + Base64(digest(password)))), where
	 * digest is the MD5 helper's toDigest and Base64 comes from Apache Commons Codec. Only the
	 * username and this proof go on the wire, not the password. It returns -1 when not connected
	 * or on a write error. login ignores the result and relies on the next header read instead.
	 */
	private int sendAuthCode(String nonce) {
		if (!isConnected)
			return -1;

		byte[]           buf = new byte[12];
		
		byte[] md5Password = (new MD5()).toDigest(password.getBytes());
		byte[] encodedMd5Password = org.apache.commons.codec.binary.Base64.encodeBase64(md5Password);
		String sPassword = new String(encodedMd5Password);
		StringBuffer  temp = new StringBuffer().append(nonce).append(":").append(sPassword);
		byte[] auth = (new MD5()).toDigest(temp.toString().getBytes());
		
		byte[] encodedAuth = org.apache.commons.codec.binary.Base64.encodeBase64(auth);
		String sAuth = new String(encodedAuth) ;
		
		byte[] userBuf = username.getBytes();
		byte[] authBuf = sAuth.getBytes();
		
		// The body is a 4-byte username length, the username, a 4-byte proof length and the proof,
		// hence the + 8. Example: a 5-byte name and a 24-byte proof give bodySize 37.
		encodeHeader(buf, TRANSMIT_CLI, WESP10_LOGIN, userBuf.length + authBuf.length + 8);

		try {
			outStream.write(buf, 0, 12);
			outStream.writeInt(userBuf.length);
			outStream.write(userBuf, 0, userBuf.length);
			outStream.writeInt(authBuf.length);
			outStream.write(authBuf, 0, authBuf.length);
			outStream.flush();
		} catch (IOException e) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Builds the same proof as sendAuthCode, framed with an event header so it matches the
	 * category used by loginevent.
	 */
	private int sendEventAuthCode(String nonce) {
		if (!isConnected)
			return -1;

		byte[]           buf = new byte[12];
		
		byte[] md5Password = (new MD5()).toDigest(password.getBytes());
		byte[] encodedMd5Password = org.apache.commons.codec.binary.Base64.encodeBase64(md5Password);
		String sPassword = new String(encodedMd5Password);
		StringBuffer  temp = new StringBuffer().append(nonce).append(":").append(sPassword);
		byte[] auth = (new MD5()).toDigest(temp.toString().getBytes());
		
		byte[] encodedAuth = org.apache.commons.codec.binary.Base64.encodeBase64(auth);
		String sAuth = new String(encodedAuth) ;
		
		byte[] userBuf = username.getBytes();
		byte[] authBuf = sAuth.getBytes();
		
		encodeEventHeader(buf, TRANSMIT_CLI, WESP10_EVENT_LOGIN, userBuf.length + authBuf.length + 8);

		try {
			outStream.write(buf, 0, 12);
			outStream.writeInt(userBuf.length);
			outStream.write(userBuf, 0, userBuf.length);
			outStream.writeInt(authBuf.length);
			outStream.write(authBuf, 0, authBuf.length);
			outStream.flush();
		} catch (IOException e) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Returns the length of a zero-terminated string in a fixed-width slot: the index of the first
	 * zero byte, or size when none of the first size bytes is zero. Example: {'a','b',0,'x'} with
	 * size 4 gives 2, so the 'x' after the terminator is dropped.
	 */
	private int getStringLength(byte[] buf, int size) {
		for ( int i = 0; i < size; i++ ) {
			if ( buf[i] == 0 ) {
				return i;
			}
		}
		return size;
	}		

	public int getRemainBootingTime() {
		return bootRemain < 0 ? 0 : bootRemain;
	}
	
	/**
	 * Sends an empty WESP10_REBOOT request. The reply body is a 2-byte value, which is stored in
	 * bootRemain for getRemainBootingTime.
	 */
	public synchronized boolean reboot() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_REBOOT, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			// The header is read before the body. A read failure maps to ERR_NETWORK, a non-zero
			// device error code is copied into lastErrorCode, and only after both checks is the
			// body parsed; every request method here follows this order.
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		
			// The value is a signed short, so values above 32767 arrive negative, and
			// getRemainBootingTime then reports 0.
			bootRemain = inStream.readShort();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Sends an empty WESP10_FACTORY request; success means only that the reply header carried no
	 * error code.
	 */
	public synchronized boolean setToFactoryDefault() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_FACTORY, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Last status parsed by getEventCurrentStatus or getEventInfo; each call replaces it with a
	 * new object.
	 */
	StatusInfo statusInfo = null;
	/**
	 * Requests the current event status in an event header, then parses the 9-byte time block, a
	 * 4-byte event count and the event records.
	 */
	public synchronized StatusInfo getEventCurrentStatus() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeEventHeader(buf, TRANSMIT_REQ, WESP10_EVENT_CURRENT_STATUS, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			Log.v(TAG, "resHeader.bodySize = " + resHeader.bodySize);
			
			statusInfo = new StatusInfo();
			statusInfo.cameraInfo = new CameraTimeInfo();
			
			statusInfo.cameraInfo.secTime = inStream.readInt();
			statusInfo.cameraInfo.msecTime = inStream.readShort();
			statusInfo.cameraInfo.dst = inStream.readByte();
			statusInfo.cameraInfo.timeZone = inStream.readShort();
			statusInfo.eventCount = inStream.readInt();
			Log.v(TAG, "statusInfo.eventCount = " + statusInfo.eventCount);
			EventInfo info = null;
			PayloadInfo info2 = null;
			// Events are read back to back with no per-event length, so each one must be consumed
			// completely for the next to line up.
			for (int i = 0; i < statusInfo.eventCount; i++) {
				info = new EventInfo();
				info.category = inStream.readByte();
				info.code = inStream.readInt();
				info.payloadCount = inStream.readByte();
				
				for (int j = 0; j < info.payloadCount; j++) {
					info2 = new PayloadInfo();
					info2.payloadType = inStream.readByte();
					info2.payloadLength = inStream.readShort();
					// A payload length of 0 leaves payload null. So does a length that reads as
					// negative (a short at or above 0x8000), and then no payload bytes are read.
					if (info2.payloadLength > 0) {
						info2.payload = new byte[info2.payloadLength];
						// readFully blocks until the whole payload has arrived, whereas read may
						// return fewer bytes.
						inStream.readFully(info2.payload, 0, info2.payloadLength);
					}
					info.payloadInfo.add(info2);					
				}
				
				statusInfo.eventInfo.add(info);
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return statusInfo;
	}	

	/**
	 * Reads one message the device sends on its own. It writes no request and does not flush input
	 * first, so it must be called only when such a message is due on the stream. Any command other
	 * than WESP10_EVENT_INFO_GET yields null and leaves lastErrorCode unchanged. This method is
	 * not synchronized.
	 */
	public StatusInfo getEventInfo() {
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			if (resHeader.commandId != WESP10_EVENT_INFO_GET) {
				return null;
			}
			
			statusInfo = new StatusInfo();
			statusInfo.cameraInfo = new CameraTimeInfo();
			statusInfo.cameraInfo.secTime = inStream.readInt();
			statusInfo.cameraInfo.msecTime = inStream.readShort();
			statusInfo.cameraInfo.dst = inStream.readByte();
			statusInfo.cameraInfo.timeZone = inStream.readShort();
			statusInfo.eventCount = inStream.readInt();
			EventInfo info = null;
			PayloadInfo info2 = null;
			for (int i = 0; i < statusInfo.eventCount; i++) {
				info = new EventInfo();
				info.category = inStream.readByte();
				info.code = inStream.readInt();
				info.payloadCount = inStream.readByte();
				
				for (int j = 0; j < info.payloadCount; j++) {
					info2 = new PayloadInfo();
					info2.payloadType = inStream.readByte();
					info2.payloadLength = inStream.readShort();
					if (info2.payloadLength > 0) {
						info2.payload = new byte[info2.payloadLength];
						inStream.readFully(info2.payload, 0, info2.payloadLength);
					}
					info.payloadInfo.add(info2);					
				}
				
				statusInfo.eventInfo.add(info);
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return statusInfo;
		
	}	
	
	/**
	 * The body is two bytes, the relay channel then the output state, sent in an event header.
	 */
	public synchronized boolean setEventRelayOutput(byte relay_ch, byte output_state) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeEventHeader(buf, TRANSMIT_REQ, WESP10_EVENT_RELAY_OUTPUT, 2);
			
			outStream.write(buf, 0, 12);
			outStream.writeByte(relay_ch);
			outStream.writeByte(output_state);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				System.out.println("WESP ERROR " + lastErrorCode);
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}	
	
	EventSystemInfo eventsysinfo = null;
	/**
	 * Parses the device description for event sessions. The reply holds fixed-width text fields,
	 * then one count, reserved and enable group for each of channels, sensors, relays, audio in,
	 * audio out and text.
	 */
	public synchronized EventSystemInfo getEventSystemInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeEventHeader(buf, TRANSMIT_REQ, WESP10_EVENT_SYSTEM_INFO, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			// A body shorter than 148 bytes is rejected before any field is read. The five text
			// slots take 24 + 16 + 16 + 24 + 18 = 98 bytes, the two count bytes make 100, and six
			// 8-byte groups add 48.
			if (resHeader.bodySize < 148) {
				this.lastErrorCode = ERR_INVALID_PKT;
				return null;
			}
			
			eventsysinfo = new EventSystemInfo();			
			
			byte[] buf24 = new byte[24];
			inStream.read(buf24, 0, 24);
			eventsysinfo.modelName = new String(buf24, 0, getStringLength(buf24, 24));
			
			byte[] buf16 = new byte[16];
			inStream.read(buf16, 0, 16);
			eventsysinfo.hwVersion = new String(buf16, 0, getStringLength(buf16, 16));
			
			byte[] buf161 = new byte[16];
			inStream.read(buf161, 0, 16);
			eventsysinfo.swVersion = new String(buf161, 0, getStringLength(buf161, 16));
			
			byte[] buf242 = new byte[24];
			inStream.read(buf242, 0, 24);
			eventsysinfo.serialNumber = new String(buf242, 0, getStringLength(buf242, 24));
			
			byte[] buf18 = new byte[18];
			inStream.read(buf18, 0, 18);
			eventsysinfo.mac = new String(buf18, 0, getStringLength(buf18, 18));

			eventsysinfo.hddCount = inStream.readByte();
			eventsysinfo.serialCount = inStream.readByte();
			
			eventsysinfo.channelCount = inStream.readShort();
			eventsysinfo.channelReserved = inStream.readShort();
			eventsysinfo.channelEnable = inStream.readInt();
			
			eventsysinfo.sensorCount = inStream.readShort();
			eventsysinfo.sensorReserved = inStream.readShort();
			eventsysinfo.sensorEnable = inStream.readInt();			

			eventsysinfo.relayCount = inStream.readShort();
			eventsysinfo.relayReserved = inStream.readShort();
			eventsysinfo.relayEnable = inStream.readInt();	

			eventsysinfo.audioInCount = inStream.readShort();
			eventsysinfo.audioInReserved = inStream.readShort();
			eventsysinfo.audioInEnable = inStream.readInt();
			
			eventsysinfo.audioOutCount = inStream.readShort();
			eventsysinfo.audioOutReserved = inStream.readShort();
			eventsysinfo.audioOutEnable = inStream.readInt();
			
			eventsysinfo.textCount = inStream.readShort();
			eventsysinfo.textReserved = inStream.readShort();
			eventsysinfo.textEnable = inStream.readInt();

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return eventsysinfo;
	}
	
	SystemInfo sysinfo = null;
	/**
	 * The reply body is 218 bytes: an 8-byte magic number, five text slots (24, 24, 16, 16, 24), a
	 * 4-byte IP, two 48-byte text slots and a 6-byte MAC. Besides returning the result, it stores
	 * the model name in the public modelName field.
	 */
	public synchronized SystemInfo getSystemInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SYSINFO_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			sysinfo = new SystemInfo();
			sysinfo.magicNumber = inStream.readLong();
			
			byte[] buf24 = new byte[24];
			inStream.read(buf24, 0, 24);
			sysinfo.modelName = new String(buf24, 0, getStringLength(buf24, 24));
			this.modelName = new String(buf24, 0, getStringLength(buf24, 24));
			
			byte[] buf24a = new byte[24];
			inStream.read(buf24a, 0, 24);
			sysinfo.userDefinedName = new String(buf24a, 0, getStringLength(buf24a, 24));
			
			byte[] buf16 = new byte[16];
			inStream.read(buf16, 0, 16);
			sysinfo.hwVersion = new String(buf16, 0, getStringLength(buf16, 16));
			
			byte[] buf161 = new byte[16];
			inStream.read(buf161, 0, 16);
			sysinfo.swVersion = new String(buf161, 0, getStringLength(buf161, 16));
			
			byte[] buf242 = new byte[24];
			inStream.read(buf242, 0, 24);
			sysinfo.serial = new String(buf242, 0, getStringLength(buf242, 24));

			sysinfo.ip = inStream.readInt();

			byte[] buf48 = new byte[48];
			inStream.read(buf48, 0, 48);
			sysinfo.description = new String(buf48, 0, getStringLength(buf48, 48));
			
			byte[] buf482 = new byte[48];
			inStream.read(buf482, 0, 48);
			sysinfo.location = new String(buf482, 0, getStringLength(buf482, 48));
			
			sysinfo.mac = new byte[6];
			inStream.read(sysinfo.mac, 0, 6);

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return sysinfo;
	}

	
	/**
	 * Writes the three editable texts into one buffer after the header: description at offset 12,
	 * location at 60 and user-defined name at 108. Each is zero-padded to 48, 48 and 24 bytes.
	 * Each text must fit its width in the platform default charset, because the buffer does not
	 * grow.
	 */
	public synchronized boolean setSystemInfo(SystemInfo sysinfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12 + 48 + 48 + 24];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SYSINFO_SET, 48 + 48 + 24);
			
			byte[] buf48 = sysinfo.description.getBytes();
			System.arraycopy(buf48, 0, buf, 12, buf48.length);
			byte[] buf482 = sysinfo.location.getBytes();
			System.arraycopy(buf482, 0, buf, 12 + 48, buf482.length);
			byte[] buf24a = sysinfo.userDefinedName.getBytes();
			System.arraycopy(buf24a, 0, buf, 12 + 48 + 48, buf24a.length);
			
			outStream.write(buf, 0, 12 + 48 + 48 + 24);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Last result of getTimeInfo.
	 */
	TimeInfo timeinfo = null;
	
	/**
	 * Reads a counted list of daylight-saving rules, then a 4-byte tzCount and an 80-byte table.
	 * Each rule takes 79 bytes: a 64-byte name, 13 single-byte fields and a 2-byte shift.
	 */
	public synchronized DstInfo getDstParm() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		DstInfo dst = new DstInfo();
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DSTPARM_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			int dstCount = inStream.readInt();
			// A count that could not fit in the body is rejected before the array is allocated.
			// Example: bodySize 246 allows up to 246 / 79 = 3 rules, so a count of 2 passes and a
			// count of 4 is refused.
			if (dstCount < 0 || dstCount > resHeader.bodySize / 79) {
				lastErrorCode = ERR_INVALID_PKT;
				return null;
			}
			dst.dstParm = new DstParm[dstCount];

			int rl, sl;
			for (int i = 0; i < dst.dstParm.length; i++) {
				byte[] buf64 = new byte[64];

				sl = 64;
				// read may return fewer than 64 bytes, so the loop repeats until sl reaches zero;
				// a zero or negative return ends it early.
				while (sl != 0) {
					rl = inStream.read(buf64, 0, sl);
					if (rl <= 0)
						break;
					sl -= rl;
				}
				
				dst.dstParm[i] = new DstParm();

				dst.dstParm[i].dstName = new String(buf64, 0, getStringLength(buf64, 64));
	
				dst.dstParm[i].smon = inStream.readByte();
				dst.dstParm[i].smday = inStream.readByte();
				dst.dstParm[i].sweek = inStream.readByte();
				dst.dstParm[i].swday = inStream.readByte();
				dst.dstParm[i].shour = inStream.readByte();
				dst.dstParm[i].smin = inStream.readByte();
				dst.dstParm[i].emon = inStream.readByte();
				dst.dstParm[i].esmday = inStream.readByte();
				dst.dstParm[i].eweek = inStream.readByte();
				dst.dstParm[i].eday = inStream.readByte();
				dst.dstParm[i].ehour = inStream.readByte();
				dst.dstParm[i].emin = inStream.readByte();
				dst.dstParm[i].gmt = inStream.readByte();
				dst.dstParm[i].shift = inStream.readShort();
			}

			dst.tzCount = inStream.readInt();
			dst.dstTable = new byte[80];
			for (int i = 0; i < dst.dstTable.length; i++) {
				dst.dstTable[i] = inStream.readByte();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return dst;
	}
	
	/**
	 * Reads the 20-byte time body, then calls getDstParm, which sends a second request on the same
	 * connection. That nested call works inside this synchronized method because Java monitors are
	 * reentrant. If the rules cannot be read, the whole call returns null.
	 */
	public synchronized TimeInfo getTimeInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_TIME_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			timeinfo = new TimeInfo();

			// 1000L makes the multiplication long, so large second counts do not overflow an int.
			// Example: 3600 seconds become 3600000 ms.
			timeinfo.time = 1000L * inStream.readInt();
			timeinfo.timeIndex = inStream.readShort();
			timeinfo.timeZone = inStream.readShort();
			timeinfo.isDstEnable = inStream.readByte() != 0;
			timeinfo.isDstNow = inStream.readByte() != 0;
			timeinfo.byNTPMode = inStream.readByte();
			timeinfo.byNTPIPUse = inStream.readByte();
			timeinfo.nNTPLocalIP = inStream.readInt();
			timeinfo.nNTPInterval = inStream.readInt();
			
			timeinfo.dstInfo = new DstInfo();
			timeinfo.dstInfo = getDstParm();
			if (timeinfo.dstInfo == null) return null;

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		} 
		
		return timeinfo;
	}
	
	/**
	 * Sends a 20-byte body that mirrors getTimeInfo's reply. time is turned from milliseconds into
	 * seconds by integer division, so 1999 ms goes out as 1. The isDstNow slot is always written
	 * as 0.
	 */
	public synchronized boolean setTimeInfo(TimeInfo time) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_TIME_SET, 20);
			
			outStream.write(buf, 0, 12);
			
			outStream.writeInt((int)(time.time / 1000));
			outStream.writeShort(time.timeIndex);
			outStream.writeShort(time.timeZone);
			outStream.writeByte(time.isDstEnable ? 1 : 0);
			outStream.writeByte(0);
			outStream.writeByte(time.byNTPMode);
			outStream.writeByte(time.byNTPIPUse);
			outStream.writeInt(time.nNTPLocalIP);
			outStream.writeInt(time.nNTPInterval);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}	
	
	NetworkInfo netinfo = null;
	
	/**
	 * Parses the 684-byte network body field by field, reusing one 64-byte scratch array for every
	 * text slot. getStringLength is capped at the current slot width, so bytes left over from a
	 * longer earlier slot are not picked up. Skipped reads keep the layout aligned: 2 bytes after
	 * the DHCP flag, 3 after xDSLStatus, 2 before the script items and 2 before the script
	 * parameters.
	 */
	public synchronized NetworkInfo getNetworkInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		byte[] buf = null;
		try {
			buf = new byte[12];
			byte[] bufx = new byte[64];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_NETINFO_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			netinfo = new NetworkInfo();
			
			// Body offsets: the seven addresses occupy bytes 4 to 31, the domain name 32 to 55,
			// and the ten 40-byte script parameters end at byte 683.
			netinfo.interfaceType = inStream.readByte();
			netinfo.isDHCPEnable = (inStream.readByte() == 0) ? false : true;
			inStream.read(bufx, 0, 2);
			netinfo.ip = inStream.readInt();
			netinfo.netmask = inStream.readInt();
			netinfo.broadcast = inStream.readInt();
			netinfo.gateway = inStream.readInt();
			netinfo.dns1 = inStream.readInt();
			netinfo.dns2 = inStream.readInt();
			netinfo.dns3 = inStream.readInt();
			
			inStream.read(bufx, 0, 24);
			netinfo.domainName = new String(bufx, 0, getStringLength(bufx, 24));
			netinfo.wrsRegistrationInterval = inStream.readShort();
			netinfo.isWrsPublic = (inStream.readByte() == 0) ? false : true;
			netinfo.wrsStatus = inStream.readByte();
			inStream.read(bufx, 0, 24);
			netinfo.wrsGroupName = new String(bufx, 0, getStringLength(bufx, 24));
			inStream.read(bufx, 0, 64);
			netinfo.wrsServer = new String(bufx, 0, getStringLength(bufx, 64));
			inStream.read(bufx, 0, 16);
			netinfo.wrsToken = new String(bufx, 0, getStringLength(bufx, 16));
			inStream.read(bufx, 0, 24);
			netinfo.networkId = new String(bufx, 0, getStringLength(bufx, 24));
			inStream.read(bufx, 0, 16);
			netinfo.networkPassword = new String(bufx, 0, getStringLength(bufx, 16));
			inStream.read(bufx, 0, 24);
			netinfo.xDSLAssignedIP = new String(bufx, 0, getStringLength(bufx, 24));
			netinfo.xDSLStatus = inStream.readByte();
			inStream.readByte();			
			inStream.readByte();
			inStream.readByte();
			inStream.read(bufx, 0, 32);
			netinfo.PSTNPhoneNumber = new String(bufx, 0, getStringLength(bufx, 32));
			
			netinfo.PSTNTimeout = inStream.readInt();			
			netinfo.PSTNISP = inStream.readByte();
			netinfo.PSTNScriptUse = inStream.readByte();
		
			inStream.read(bufx, 0, 2);
			netinfo.PSTNScriptItem = new byte[10];
			for ( int i = 0; i < 10; i++ ) {
				netinfo.PSTNScriptItem[i] = inStream.readByte();
			}
			
			inStream.read(bufx, 0, 2);
			netinfo.PSTNScriptParm = new String[10];
			for ( int i = 0; i < 10; i++ ) {
				inStream.read(bufx, 0, 40);
				netinfo.PSTNScriptParm[i] = new String(bufx, 0, getStringLength(bufx, 40));
			}	
			
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}		
		return netinfo;
	}	
	
	/**
	 * Writes the same 684-byte layout that getNetworkInfo reads, with zero bytes in the padding
	 * slots. Each string goes into a zero-filled slot of fixed width (24, 24, 64, 16, 24, 16, 24,
	 * 32, and 40 for each script parameter), so it must fit that width in the platform default
	 * charset. Exactly 10 script items and 10 parameters are written.
	 */
	public synchronized boolean setNetworkInfo(NetworkInfo info) {
		NetworkInfo netinfo = info;
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		byte[]        buf         = null;
		
		try {
			buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_NETINFO_SET, 684);
			
			outStream.write(buf, 0, 12);
			outStream.writeByte(netinfo.interfaceType);
			outStream.writeByte(netinfo.isDHCPEnable ? 1 : 0);
			outStream.writeShort(0);
			outStream.writeInt(netinfo.ip);
			outStream.writeInt(netinfo.netmask);
			outStream.writeInt(netinfo.broadcast);
			outStream.writeInt(netinfo.gateway);
			outStream.writeInt(netinfo.dns1);
			outStream.writeInt(netinfo.dns2);
			outStream.writeInt(netinfo.dns3);
			
			byte[] domainName = new byte[24];
			byte[] src01 = netinfo.domainName.getBytes();
			System.arraycopy(src01, 0, domainName, 0, src01.length);
			outStream.write(domainName, 0, domainName.length);
			
			outStream.writeShort(netinfo.wrsRegistrationInterval);
			outStream.writeByte(netinfo.isWrsPublic ? 1 : 0);
			outStream.writeByte(netinfo.wrsStatus);
			
			byte[] wrsGroupName = new byte[24];
			byte[] src02 = netinfo.wrsGroupName.getBytes();
			System.arraycopy(src02, 0, wrsGroupName, 0, src02.length);
			outStream.write(wrsGroupName, 0, wrsGroupName.length);
			
			byte[] wrsServer = new byte[64];
			byte[] src03 = netinfo.wrsServer.getBytes();
			System.arraycopy(src03, 0, wrsServer, 0, src03.length);
			outStream.write(wrsServer, 0, wrsServer.length);
			
			byte[] wrsToken = new byte[16];
			byte[] src04 = netinfo.wrsToken.getBytes();
			System.arraycopy(src04, 0, wrsToken, 0, src04.length);
			outStream.write(wrsToken, 0, wrsToken.length);
			
			byte[] networkId = new byte[24];
			byte[] src05 = netinfo.networkId.getBytes();
			System.arraycopy(src05, 0, networkId, 0, src05.length);
			outStream.write(networkId, 0, networkId.length);
			
			byte[] networkPassword = new byte[16];
			byte[] src06 = netinfo.networkPassword.getBytes();
			System.arraycopy(src06, 0, networkPassword, 0, src06.length);
			outStream.write(networkPassword, 0, networkPassword.length);
			
			byte[] xDSLAssignedIP = new byte[24];
			byte[] src07 = netinfo.xDSLAssignedIP.getBytes();
			System.arraycopy(src07, 0, xDSLAssignedIP, 0, src07.length);
			outStream.write(xDSLAssignedIP, 0, xDSLAssignedIP.length);
			outStream.writeByte(netinfo.xDSLStatus);
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			
			byte[] PSTNPhoneNumber = new byte[32];
			byte[] src11 = netinfo.PSTNPhoneNumber.getBytes();
			System.arraycopy(src11, 0, PSTNPhoneNumber, 0, src11.length);
			outStream.write(PSTNPhoneNumber, 0, PSTNPhoneNumber.length);
			
			outStream.writeInt(netinfo.PSTNTimeout);
			outStream.writeByte(netinfo.PSTNISP);
			outStream.writeByte(netinfo.PSTNScriptUse);
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			
			for (int i = 0; i < 10; i++) {
				outStream.writeByte(netinfo.PSTNScriptItem[i]);
			}
			
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			
			for (int i = 0; i < 10; i++ ) {
				byte[] PSTNScriptParm = new byte[40];
				byte[] src12 = netinfo.PSTNScriptParm[i].getBytes();
				System.arraycopy(src12, 0, PSTNScriptParm, 0, src12.length);
				outStream.write(PSTNScriptParm, 0, PSTNScriptParm.length);
			}			
					
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	
	NetworkConfiguration netconf = null;
	/**
	 * The body is 8 bytes: a 2-byte socket-server port, 2 skipped bytes and a 4-byte keep-alive. A
	 * non-zero header error code returns null without changing lastErrorCode.
	 */
	public synchronized NetworkConfiguration getNetworkConfiuration() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_NETCONF_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) 
				return null;
			netconf= new NetworkConfiguration();
			
			netconf.portSocketServer = inStream.readShort();
			inStream.readShort();
			netconf.keepAlive = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}		
		return netconf;
	}	
	
	/**
	 * Writes the getter's 8-byte layout, with a zero short in the padding slot.
	 */
	public synchronized boolean setNetworkConfiguration(NetworkConfiguration configuration) {
		NetworkConfiguration netconf = configuration;
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_NETCONF_SET, 8);
			
			outStream.write(buf, 0, 12);
			outStream.writeShort(netconf.portSocketServer);
			outStream.writeShort(0);
			outStream.writeInt(netconf.keepAlive);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	SecurityInfo securityInfo = null;
	/**
	 * The body is 136 bytes: a 12-byte key slot, the encrypt flag, the level, one skipped byte and
	 * a packed filter byte. Ten 12-byte IP filters follow, each an enable int, a from address and
	 * a to address.
	 */
	public synchronized SecurityInfo getSecurityInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SECURITY_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			securityInfo = new SecurityInfo();
			
			byte[] buf12 = new byte[12];
			inStream.read(buf12, 0, 12);
			securityInfo.encryptKey = new String(buf12, 0, getStringLength(buf12, 12));				
			securityInfo.isEncryptEnable = inStream.readByte() == 0 ? false : true;
			securityInfo.securityLevel = inStream.readByte();
			inStream.readByte();
			byte filterEnable = inStream.readByte(); 
			// Bit 0x80 of the packed byte is the filter switch and bit 0x01 the allow mode.
			// Example: 0x81 sets both flags, while 0x01 sets only allow mode.
			securityInfo.isFilterEnable = (filterEnable & 0x80) != 0;
			securityInfo.isAllowMode = (filterEnable & 0x01) != 0;
				
			securityInfo.filter = new IPFilter[10];
			for (int i = 0; i < securityInfo.filter.length; i++) {
				securityInfo.filter[i] = new IPFilter();
				securityInfo.filter[i].isEnable = (inStream.readInt() == 0) ? false : true;
				securityInfo.filter[i].from = inStream.readInt();
				securityInfo.filter[i].to = inStream.readInt();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return securityInfo;
	}	

	/**
	 * The declared size 12 + 4 + 10 * 12 = 136 assumes filter holds exactly 10 entries, as
	 * getSecurityInfo produces. The key must fit in 12 bytes.
	 */
	public synchronized boolean setSecurityInfo(SecurityInfo securityInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SECURITY_SET, 12 + 4 + 10 * 12);
			outStream.write(buf, 0, 12);
			
			byte[] buf12 = new byte[12];
			byte[] encKey = securityInfo.encryptKey.getBytes();
			System.arraycopy(encKey, 0, buf12, 0, encKey.length);
			outStream.write(buf12, 0, 12);
			
			outStream.writeByte(securityInfo.isEncryptEnable ? 1 : 0);
			outStream.writeByte(securityInfo.securityLevel);
			outStream.writeByte((byte)0);
			
			byte filterEnable = 0;
			filterEnable |= securityInfo.isFilterEnable ? 0x80 : 0x00;
			filterEnable |= securityInfo.isAllowMode ? 0x01 : 0x00;
			outStream.writeByte(filterEnable);
			
			for (int i = 0; i < securityInfo.filter.length; i++) {
				outStream.writeInt(securityInfo.filter[i].isEnable ? 1 : 0);
				outStream.writeInt(securityInfo.filter[i].from);
				outStream.writeInt(securityInfo.filter[i].to);
			}
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}

	UserInfo[] userInfo = null;
	/**
	 * The reply is a count byte and three skipped bytes, then one 72-byte record per user: a
	 * 32-byte name, a 32-byte password and two 4-byte attribute words.
	 */
	public synchronized UserInfo[] getUserInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_USER_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			byte user_count = inStream.readByte();
			inStream.readByte();
			inStream.readByte();
			inStream.readByte();		
			
			userInfo = new UserInfo[user_count];
			
			byte[] buf32 = new byte[32];
			for ( int i = 0; i < userInfo.length; i++) {
				inStream.read(buf32, 0, 32);
				int nameLen = getStringLength(buf32, 32);
				userInfo[i] = new UserInfo();
				userInfo[i].username = new String(buf32, 0, nameLen);

				inStream.read(buf32, 0, 32);
				int passLen = getStringLength(buf32, 32);
				userInfo[i].password = new String(buf32, 0, passLen);
				userInfo[i].userAttribute = inStream.readInt();
				userInfo[i].userChAttribute = inStream.readInt();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return userInfo;
	}	
	
	/**
	 * The body is 4 bytes plus 72 per user, so three users give 220. The count goes out as a
	 * single byte, and each name and password must fit in 32 bytes.
	 */
	public synchronized boolean setUserInfo(UserInfo[] userInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_USER_SET, 4 + 72 * userInfo.length);
			outStream.write(buf, 0, 12);
			
			outStream.writeByte((byte)userInfo.length);
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			outStream.writeByte((byte)0);
			
			for ( int i = 0; i < userInfo.length; i++) {
				byte[] buf32 = new byte[32];
				byte[] user_name = userInfo[i].username.getBytes();
				System.arraycopy(user_name, 0, buf32, 0, user_name.length);
				outStream.write(buf32, 0, 32);
				
				byte[] buf322 = new byte[32];
				byte[] password = userInfo[i].password.getBytes();
				System.arraycopy(password, 0, buf322, 0, password.length);	
				outStream.write(buf322, 0, 32);

				outStream.writeInt(userInfo[i].userAttribute);
				outStream.writeInt(userInfo[i].userChAttribute);
			}
			
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	SystemLog[] systemLog = null;
	/**
	 * Reads a counted list of log entries. Each has a fixed 16-byte part (4-byte time, 2-byte ms,
	 * 2-byte payload size, reserved byte, category byte, 2-byte channel, 4-byte code), followed by
	 * pay_load_size payload bytes that are read and discarded. This method does not flush input
	 * before sending.
	 */
	public synchronized SystemLog[] getSystemLog() {
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte [] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, M_SYSTEM_LOG_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();

			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				printWespHeader(resHeader);
				lastErrorCode = resHeader.errorCode;
				System.out.println("this.lastErrorCode : " + this.lastErrorCode);
				return null;
			}
			
			int count = inStream.readInt();
			// The count is checked against the number of fixed parts that could fit after the
			// 4-byte count. Example: bodySize 52 allows (52 - 4) / 16 = 3 entries.
			if (count < 0 || count > (resHeader.bodySize - 4) / 16) {
				lastErrorCode = ERR_INVALID_PKT;
				return null;
			}
			systemLog = new SystemLog[count];
						
			for ( int i = 0; i < count; i++ ) {
				systemLog[i] = new SystemLog();
				systemLog[i].tm = inStream.readInt();
				systemLog[i].ms = inStream.readShort();
				systemLog[i].pay_load_size = inStream.readShort();
				systemLog[i].reserved = inStream.readByte();
				systemLog[i].category = inStream.readByte();
				systemLog[i].channel = inStream.readShort();
				systemLog[i].code = inStream.readInt();
				
				if ( systemLog[i].pay_load_size > 0 ) {
					byte[] buf1 = new byte[systemLog[i].pay_load_size];
					inStream.read(buf1);
				}
			
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return systemLog;
	}	
		
	/**
	 * The declared body is 8 bytes, the display mode byte plus ch, so ch should hold 7 bytes for
	 * the written length to match the header.
	 */
	public synchronized boolean setScreen(byte displayMode, byte[] ch ) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			int size = 8;
			
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SCREEN_SET, size);
			outStream.write(buf, 0, 12);
			outStream.writeByte(displayMode);			
			outStream.write(ch, 0, ch.length);

			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;		
	}

	/**
	 * Collects the reply body as text. After the header it keeps reading whatever available()
	 * reports and appends it, decoded with the platform default charset, until bodySize bytes have
	 * been counted.
	 */
	public synchronized String getCapability() {
		String msg = "";
		
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_CAPABILITY_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return "";
			}
			Log.d("LibWebEye", "resHeader.bodySize = " + resHeader.bodySize);
			int available = 0;
			int readSize = 0;
			while(readSize < resHeader.bodySize){
				available = inStream.available();
				byte[] rbuf = new byte[available];
				inStream.readFully(rbuf);
				
				msg += new String(rbuf);
				readSize += available;
			}

		}catch (Exception e) {
			e.printStackTrace();
			lastErrorCode = ERR_NETWORK;
			return "";
		}

		return msg;
	}

	/**
	 * Uses the same collection loop as getCapability for the all-config command, with three
	 * differences. It sleeps 1 ms whenever nothing is available, decodes each chunk as UTF-8, and
	 * drops any text that comes before "<?xml" within a chunk. readSize counts raw bytes, so the
	 * loop ends once bodySize bytes have arrived, however much text was trimmed.
	 */
	public synchronized String getAllConfig() {
		String msg = "";
		
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader2(buf, TRANSMIT_REQ, WESP10_ALL_CONFIG_GET, 0);
			
			outStream.write(buf, 0, 12);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return "";
			}
			Log.d("LibWebEye", "resHeader.bodySize = " + resHeader.bodySize);
			int available = 0;
			int readSize = 0;
			
			while(readSize < resHeader.bodySize){
				available = inStream.available();
				if(available <= 0){
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				byte[] rbuf = new byte[available];
				inStream.readFully(rbuf);
				String buffer = new String(rbuf, "utf-8");
				int xmlLength = buffer.indexOf("<?xml");
				if(xmlLength != -1){
					buffer = buffer.substring(xmlLength, buffer.length());
				}
				msg += buffer;
				readSize += available;
			}

		}catch (Exception e) {
			e.printStackTrace();
			lastErrorCode = ERR_NETWORK;
			return "";
		}
		
		return msg;
	}
	
	ChannelInfo[] channelInfo = null;
	/**
	 * Sends a one-byte body of -1 (0xFF), then parses a count byte, three skipped bytes and one
	 * 48-byte record per channel.
	 */
	public synchronized ChannelInfo[] getChannelInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_CHANNEL_GET, 1);
			
			outStream.write(buf, 0, 12);
			outStream.writeByte(-1);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			byte chCount = inStream.readByte();
			channelInfo = new ChannelInfo[chCount];
			
			inStream.readByte();
			inStream.readByte();
			inStream.readByte();
			
			byte[] buf24 = new byte[24];
			for ( int i = 0; i < chCount; i++ ) {
				inStream.read(buf24, 0, 24);
				channelInfo[i] = new ChannelInfo();
				channelInfo[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				channelInfo[i].number = inStream.readByte();
				// cond1 packs six flags and the rotation: 0x80 enable, 0x08 clear for NTSC, 0x40
				// clear for NTSC out, 0x01 black-and-white, 0x10 internal, 0x20 internal exists,
				// and bits 1 and 2 rotate. Example: 0x86 gives enabled, NTSC, NTSC out and rotate
				// (0x86 >> 1) & 3 = 3.
				byte cond1 = inStream.readByte();
				channelInfo[i].isEnable = (cond1 & 0x80) == 0x00 ? false : true;
				channelInfo[i].isNTSC = (cond1 & 0x08) == 0x00 ? true : false;
				channelInfo[i].isNTSCOut = (cond1 & 0x40) == 0x00 ? true : false;
				channelInfo[i].isBWCamera = (cond1 & 0x01) == 0x00 ? false : true;
				channelInfo[i].isInternal = (cond1 & 0x10) == 0x00 ? false : true;
				channelInfo[i].isInternalExist = (cond1 & 0x20) == 0x00 ? false : true;
				// cond1 is a signed byte, but masking with 0x03 after the shift keeps only bits 1
				// and 2, so the sign cannot leak into rotate.
				channelInfo[i].rotate = (byte) ((cond1 >> 1) & 0x03 & ~0x00);
				channelInfo[i].quality = inStream.readByte();
				inStream.readByte();
				channelInfo[i].calibrate = new byte[7];
				inStream.read(channelInfo[i].calibrate, 0, 7);
				channelInfo[i].md_sensitivity = inStream.readByte();		
				
				// In cond2 and cond3, bit 0x80 says the feature exists and bit 0x01 says it is on.
				byte cond2 = inStream.readByte();
				channelInfo[i].hasFlikerless = (cond2 & 0x80) == 0x00 ? false : true;
				channelInfo[i].isEnableFlikerless = (cond2 & 0x01) == 0x00 ? false : true;
				byte cond3 = inStream.readByte();
				channelInfo[i].hasIris = (cond3 & 0x80) == 0x00 ? false : true;
				channelInfo[i].isEnableIris = (cond3 & 0x01) == 0x00 ? false : true;				

				channelInfo[i].isQboxEnable = inStream.readByte() == 0 ? false : true;
				channelInfo[i].qboxAmbientLevel = inStream.readByte();
				channelInfo[i].qboxX1 = inStream.readByte();
				channelInfo[i].qboxY1 = inStream.readByte();
				channelInfo[i].qboxX2 = inStream.readByte();
				channelInfo[i].qboxY2 = inStream.readByte();
				channelInfo[i].ptzPort = inStream.readByte();
				channelInfo[i].ptzBase = inStream.readByte();
				channelInfo[i].isPanReverse = inStream.readByte() == 0 ? false : true;
				channelInfo[i].isTileReverse = inStream.readByte() == 0 ? false : true;			
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}		
		return channelInfo;
	}	
	
	/**
	 * Packs the same 48-byte record that getChannelInfo reads. rotate is shifted into bits 1 and
	 * 2, so values 0 to 3 stay inside those bits, while larger values spill into the other flag
	 * bits. calibrate must be 7 bytes and the name at most 24 bytes for the record to stay 48
	 * bytes long.
	 */
	public synchronized boolean setChannelInfo(ChannelInfo channelInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_CHANNEL_SET, 48);
			outStream.write(buf, 0, 12);
			
			byte[] buf24 = new byte[24];
			byte[] name = channelInfo.name.getBytes();
			System.arraycopy(name, 0, buf24, 0, name.length);
			outStream.write(buf24, 0, 24);
			outStream.writeByte(channelInfo.number);
			
			byte cond1 = 0x00;
			cond1 |= channelInfo.isEnable ? 0x80 : 0x00;
			// NTSC is encoded as a cleared bit, so true adds nothing and false sets 0x08;
			// isNTSCOut works the same way with 0x40.
			cond1 |= channelInfo.isNTSC ? 0x00 : 0x08;
			cond1 |= channelInfo.isNTSCOut ? 0x00 : 0x40;
			cond1 |= channelInfo.isBWCamera ? 0x01 : 0x00;
			cond1 |= channelInfo.isInternal ? 0x10 : 0x00;
			cond1 |= channelInfo.isInternalExist ? 0x20 : 0x00;
			cond1 |= channelInfo.rotate << 1;
			outStream.writeByte(cond1);
			outStream.writeByte(channelInfo.quality);
			outStream.writeByte((byte)0);
			outStream.write(channelInfo.calibrate, 0, channelInfo.calibrate.length);
			outStream.writeByte(channelInfo.md_sensitivity);
			byte cond2 = 0x00;
			cond2 |= channelInfo.hasFlikerless ? 0x80 : 0x00;
			cond2 |= channelInfo.isEnableFlikerless ? 0x01 : 0x00;
			byte cond3 = 0x00;
			cond3 |= channelInfo.hasIris ? 0x80 : 0x00;
			cond3 |= channelInfo.isEnableIris ? 0x01 : 0x00;

			outStream.writeByte(cond2);
			outStream.writeByte(cond3);
			outStream.writeByte(channelInfo.isQboxEnable ? 1 : 0);
			outStream.writeByte(channelInfo.qboxAmbientLevel);
			outStream.writeByte(channelInfo.qboxX1);
			outStream.writeByte(channelInfo.qboxY1);
			outStream.writeByte(channelInfo.qboxX2);
			outStream.writeByte(channelInfo.qboxY2);
			outStream.writeByte(channelInfo.ptzPort);
			outStream.writeByte(channelInfo.ptzBase);
			outStream.writeByte(channelInfo.isPanReverse  ? 1 : 0);
			outStream.writeByte(channelInfo.isTileReverse ? 1 : 0);
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	
	D1ChannelInfo[] D1ChannelInfo = null;

	/**
	 * Same request shape as getChannelInfo but with M_CHANNEL_GET. Each record is the 48-byte
	 * channel layout with the quality byte skipped, then a 2-byte supportedResol, an encoder
	 * count, a pad byte and encCount 20-byte encoder records. Each encoder record holds number,
	 * enable, type, pad, 4-byte frame rate, 4-byte bit rate, resolution, rate type, quality, ratio
	 * and 4 pad bytes.
	 */
	public synchronized D1ChannelInfo[] getD1ChannelInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, M_CHANNEL_GET, 1);
			
			outStream.write(buf, 0, 12);
			outStream.writeByte(-1);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				printWespHeader(resHeader);
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			byte chCount = inStream.readByte();
			D1ChannelInfo = new D1ChannelInfo[chCount];
			
			inStream.readByte();
			inStream.readByte();
			inStream.readByte();
			
			byte[] buf24 = new byte[24];
			for ( int i = 0; i < chCount; i++ ) {
				inStream.read(buf24, 0, 24);
				D1ChannelInfo[i] = new D1ChannelInfo();
				D1ChannelInfo[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				D1ChannelInfo[i].number = inStream.readByte();
				byte cond1 = inStream.readByte();
				D1ChannelInfo[i].isEnable = (cond1 & 0x80) == 0x00 ? false : true;
				D1ChannelInfo[i].isNTSC = (cond1 & 0x08) == 0x00 ? true : false;
				D1ChannelInfo[i].isNTSCOut = (cond1 & 0x40) == 0x00 ? true : false;
				D1ChannelInfo[i].isBWCamera = (cond1 & 0x01) == 0x00 ? false : true;
				D1ChannelInfo[i].isInternal = (cond1 & 0x10) == 0x00 ? false : true;
				D1ChannelInfo[i].isInternalExist = (cond1 & 0x20) == 0x00 ? false : true;
				D1ChannelInfo[i].rotate = (byte) ((cond1 >> 1) & 0x03 & ~0x00);
				
				inStream.readByte();
				inStream.readByte();
				
				D1ChannelInfo[i].calibrate = new byte[7];
				inStream.read(D1ChannelInfo[i].calibrate, 0, 7);
				D1ChannelInfo[i].md_sensitivity = inStream.readByte();		
				
				byte cond2 = inStream.readByte();
				D1ChannelInfo[i].hasFlikerless = (cond2 & 0x80) == 0x00 ? false : true;
				D1ChannelInfo[i].isEnableFlikerless = (cond2 & 0x01) == 0x00 ? false : true;
				byte cond3 = inStream.readByte();
				D1ChannelInfo[i].hasIris = (cond3 & 0x80) == 0x00 ? false : true;
				D1ChannelInfo[i].isEnableIris = (cond3 & 0x01) == 0x00 ? false : true;				

				D1ChannelInfo[i].isQboxEnable = inStream.readByte() == 0 ? false : true;
				D1ChannelInfo[i].qboxAmbientLevel = inStream.readByte();
				D1ChannelInfo[i].qboxX1 = inStream.readByte();
				D1ChannelInfo[i].qboxY1 = inStream.readByte();
				D1ChannelInfo[i].qboxX2 = inStream.readByte();
				D1ChannelInfo[i].qboxY2 = inStream.readByte();
				D1ChannelInfo[i].ptzPort = inStream.readByte();
				D1ChannelInfo[i].ptzBase = inStream.readByte();
				D1ChannelInfo[i].isPanReverse = inStream.readByte() == 0 ? false : true;
				D1ChannelInfo[i].isTileReverse = inStream.readByte() == 0 ? false : true;		
				
				D1ChannelInfo[i].supportedResol = inStream.readShort();
				D1ChannelInfo[i].encCount = inStream.readByte();
				inStream.readByte();
				
				D1ChannelInfo[i].enc = new D1EncoderInfo[D1ChannelInfo[i].encCount];
				for (int j = 0; j < D1ChannelInfo[i].encCount; j++) {
					D1ChannelInfo[i].enc[j] = new D1EncoderInfo();
					D1ChannelInfo[i].enc[j].encNo = inStream.readByte();
					D1ChannelInfo[i].enc[j].enable = inStream.readByte();
					D1ChannelInfo[i].enc[j].encType = inStream.readByte();
					inStream.readByte();
					D1ChannelInfo[i].enc[j].frameRate = inStream.readInt();
					D1ChannelInfo[i].enc[j].bitRate = inStream.readInt();
					D1ChannelInfo[i].enc[j].resol = inStream.readByte();
					D1ChannelInfo[i].enc[j].brType = inStream.readByte();
					D1ChannelInfo[i].enc[j].qual = inStream.readByte();
					D1ChannelInfo[i].enc[j].ipratio = inStream.readByte();
					inStream.readByte();
					inStream.readByte();
					inStream.readByte();
					inStream.readByte();					
				}				
				
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}		
		return D1ChannelInfo;
	}		
			
	/**
	 * The body size is 52 + 20 * encCount: the 52-byte channel part plus one 20-byte record per
	 * encoder, so 2 encoders give 92. enc must have at least encCount entries. Two zero bytes go
	 * where getD1ChannelInfo skips two.
	 */
	public synchronized boolean setD1ChannelInfo(D1ChannelInfo channelInfo) {
		flushInStream();		
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, M_CHANNEL_SET, 52 + 20 * channelInfo.encCount);
			outStream.write(buf, 0, 12);
			
			byte[] buf24 = new byte[24];
			byte[] name = channelInfo.name.getBytes();
			System.arraycopy(name, 0, buf24, 0, name.length);
			outStream.write(buf24, 0, 24);
			outStream.writeByte(channelInfo.number);
			
			byte cond1 = 0x00;
			cond1 |= channelInfo.isEnable ? 0x80 : 0x00;
			cond1 |= channelInfo.isNTSC ? 0x00 : 0x08;
			cond1 |= channelInfo.isNTSCOut ? 0x00 : 0x40;
			cond1 |= channelInfo.isBWCamera ? 0x01 : 0x00;
			cond1 |= channelInfo.isInternal ? 0x10 : 0x00;
			cond1 |= channelInfo.isInternalExist ? 0x20 : 0x00;
			cond1 |= channelInfo.rotate << 1;
			outStream.writeByte(cond1);
			
			outStream.writeByte(0);
			outStream.writeByte(0);
			
			outStream.write(channelInfo.calibrate, 0, channelInfo.calibrate.length);
			outStream.writeByte(channelInfo.md_sensitivity);
			byte cond2 = 0x00;
			cond2 |= channelInfo.hasFlikerless ? 0x80 : 0x00;
			cond2 |= channelInfo.isEnableFlikerless ? 0x01 : 0x00;
			byte cond3 = 0x00;
			cond3 |= channelInfo.hasIris ? 0x80 : 0x00;
			cond3 |= channelInfo.isEnableIris ? 0x01 : 0x00;

			outStream.writeByte(cond2);
			outStream.writeByte(cond3);
			outStream.writeByte(channelInfo.isQboxEnable ? 1 : 0);
			outStream.writeByte(channelInfo.qboxAmbientLevel);
			outStream.writeByte(channelInfo.qboxX1);
			outStream.writeByte(channelInfo.qboxY1);
			outStream.writeByte(channelInfo.qboxX2);
			outStream.writeByte(channelInfo.qboxY2);
			outStream.writeByte(channelInfo.ptzPort);
			outStream.writeByte(channelInfo.ptzBase);
			outStream.writeByte(channelInfo.isPanReverse  ? 1 : 0);
			outStream.writeByte(channelInfo.isTileReverse ? 1 : 0);
			
			outStream.writeShort(channelInfo.supportedResol);
			outStream.writeByte(channelInfo.encCount);
			outStream.writeByte(0);
			
			for (int i = 0; i < channelInfo.encCount; i++) {
				System.out.println("SETD1Channel [" + i + "] " + channelInfo.enc[i].encType + ":" + channelInfo.enc[i].resol);
				outStream.writeByte(channelInfo.enc[i].encNo);
				outStream.writeByte(channelInfo.enc[i].enable);
				outStream.writeByte(channelInfo.enc[i].encType);
				outStream.writeByte((byte)0);
				outStream.writeInt(channelInfo.enc[i].frameRate);
				outStream.writeInt(channelInfo.enc[i].bitRate);
				outStream.writeByte(channelInfo.enc[i].resol);
				outStream.writeByte(channelInfo.enc[i].brType);
				outStream.writeByte(channelInfo.enc[i].qual);
				outStream.writeByte(channelInfo.enc[i].ipratio);
				outStream.writeInt(0);				
			}
			
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				System.out.println("ERR_NETWORK");
				return false;
			}	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				System.out.println("resHeader.errorCode : " + this.lastErrorCode);
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			System.out.println("5");
			return false;
		}
		return true;
	}
	
	FtpInfo ftpinfo = null;
	/**
	 * The 24-byte body holds start and end weekday bytes, a skipped 2-byte pad, day start and end
	 * shorts, then four special-time start and end pairs. The result is stored in
	 * scheduleTimeInfo, which is declared further down.
	 */
	public synchronized ScheduleTimeInfo getScheduleTimeInfo() {

		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SCHEDTIME_GET, 0);
			outStream.write(buf, 0, 12);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			scheduleTimeInfo = new ScheduleTimeInfo();

			scheduleTimeInfo.weekdayStart = inStream.readByte();
			scheduleTimeInfo.weekdayEnd = inStream.readByte();
			inStream.readShort();

			scheduleTimeInfo.dayStart = inStream.readShort();
			scheduleTimeInfo.dayEnd = inStream.readShort();
			
			scheduleTimeInfo.specialTime = new SpecialTime[4];
			for ( int i = 0; i < 4; i++ ) {
				scheduleTimeInfo.specialTime[i] = new SpecialTime();
				scheduleTimeInfo.specialTime[i].dayStart = inStream.readShort();
				scheduleTimeInfo.specialTime[i].dayEnd = inStream.readShort();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return scheduleTimeInfo;
	}
	
	/**
	 * Writes the same 24-byte layout; specialTime must have at least four entries.
	 */
	public synchronized boolean setScheduleTimeInfo(ScheduleTimeInfo scheduleTimeInfo) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SCHEDTIME_SET, 24);
			outStream.write(buf, 0, 12);
			
			outStream.writeByte(scheduleTimeInfo.weekdayStart);
			outStream.writeByte(scheduleTimeInfo.weekdayEnd);
			outStream.writeShort(0);

			outStream.writeShort(scheduleTimeInfo.dayStart);
			outStream.writeShort(scheduleTimeInfo.dayEnd);
			
			for ( int i = 0; i < 4; i++ ) {
				outStream.writeShort(scheduleTimeInfo.specialTime[i].dayStart);
				outStream.writeShort(scheduleTimeInfo.specialTime[i].dayEnd);
			}
			
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}

		return true;
	}
	
	/**
	 * The body is a 4-byte channel count, a 64-byte server, a 24-byte user, a 16-byte password and
	 * a 64-byte path. One 12-byte record per channel follows: resolution, name-method bits, period
	 * flag, pad, interval and attribute.
	 */
	public synchronized FtpInfo getFtpInfo() {

		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_FTP_GET, 0);
			outStream.write(buf, 0, 12);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			int channel_num = inStream.readInt();
			// A count above bodySize / 12 could not give each channel a 12-byte record and is
			// refused. Example: bodySize 196 allows at most 196 / 12 = 16.
			if (channel_num < 0 || channel_num > resHeader.bodySize / 12) {
				lastErrorCode = ERR_INVALID_PKT;
				return null;
			}

			ftpinfo = new FtpInfo();
			ftpinfo.chFtpInfo = new ChannelFtpInfo[channel_num];

			byte[] buf64 = new byte[64];
			inStream.read(buf64, 0, 64);
			ftpinfo.server = new String(buf64, 0, getStringLength(buf64, 64));

			byte[] buf24 = new byte[24];
			inStream.read(buf24, 0, 24);
			ftpinfo.username = new String(buf24, 0, getStringLength(buf24, 24));

			byte[] buf16 = new byte[16];
			inStream.read(buf16, 0, 16);
			ftpinfo.password = new String(buf16, 0, getStringLength(buf16, 16));

			byte[] buf2 = new byte[64];
			inStream.read(buf2, 0, 64);
			ftpinfo.path = new String(buf2, 0, getStringLength(buf2, 64));
			
			for ( int i = 0; i < channel_num; i++ ) {
				ftpinfo.chFtpInfo[i] = new ChannelFtpInfo();
				ftpinfo.chFtpInfo[i].nameMethod = new FileNameMethod();
				ftpinfo.chFtpInfo[i].resolution = inStream.readByte();
				byte methodCond = inStream.readByte();
				// Name-method bits: 0x01 date and time, 0x02 channel number, 0x04 system name.
				// Example: 0x05 sets isDateTime and isSystemName.
				ftpinfo.chFtpInfo[i].nameMethod.isDateTime = (methodCond & 0x01) != 0;
				ftpinfo.chFtpInfo[i].nameMethod.isChNum = (methodCond & 0x02) != 0;
				ftpinfo.chFtpInfo[i].nameMethod.isSystemName = (methodCond & 0x04) != 0;
				ftpinfo.chFtpInfo[i].isPeriod = inStream.readByte() == 0 ? false : true;
				inStream.readByte();
				ftpinfo.chFtpInfo[i].periodInterval = inStream.readInt();
				ftpinfo.chFtpInfo[i].attribute = inStream.readInt();
			}
			
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return ftpinfo;
	}

	/**
	 * The body is 4 + 64 + 24 + 16 + 64 = 172 bytes plus 12 per channel, so two channels give 196.
	 * Each text field must fit its slot, and every chFtpInfo entry needs a nameMethod.
	 */
	public synchronized boolean setFtpInfo(FtpInfo ftpInfo) {

		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_FTP_SET, 4 + 64 + 24 + 16 + 64 + 12 * ftpInfo.chFtpInfo.length);
			outStream.write(buf, 0, 12);

			outStream.writeInt(ftpInfo.chFtpInfo.length);
			
			byte[] server = new byte[64];
			byte[] serverB = ftpInfo.server.getBytes();
			System.arraycopy(serverB, 0, server, 0, serverB.length);
			outStream.write(server, 0, server.length);

			byte[] username = new byte[24];
			byte[] usernameB = ftpInfo.username.getBytes();
			System.arraycopy(usernameB, 0, username, 0, usernameB.length);
			outStream.write(username, 0, username.length);

			byte[] pwd = new byte[16];
			byte[] pwdB = ftpInfo.password.getBytes();
			System.arraycopy(pwdB, 0, pwd, 0, pwdB.length);
			outStream.write(pwd, 0, pwd.length);

			byte[] path = new byte[64];
			byte[] pathB = ftpInfo.path.getBytes();
			System.arraycopy(pathB, 0, path, 0, pathB.length);
			outStream.write(path, 0, path.length);

			for ( int i = 0; i < ftpInfo.chFtpInfo.length; i++ ) {
				outStream.writeByte(ftpInfo.chFtpInfo[i].resolution);
				
				byte methodCond = 0x00;
				methodCond |= ftpInfo.chFtpInfo[i].nameMethod.isDateTime ? 0x01 : 0x00;
				methodCond |= ftpInfo.chFtpInfo[i].nameMethod.isChNum ? 0x02 : 0x00;
				methodCond |= ftpInfo.chFtpInfo[i].nameMethod.isSystemName ? 0x04 : 0x00;
				
				outStream.writeByte(methodCond);
				outStream.writeByte(ftpInfo.chFtpInfo[i].isPeriod ? 1 : 0);
				outStream.writeByte(0);
				outStream.writeInt(ftpInfo.chFtpInfo[i].periodInterval);
				outStream.writeInt(ftpInfo.chFtpInfo[i].attribute);
			}
				
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}

		return true;
	}
	
	/**
	 * The 200-byte body holds three 64-byte text slots, two flag bytes, a 2-byte period and a
	 * 4-byte attribute. The result lands in smtpinfo, which is declared further down.
	 */
	public synchronized SmtpInfo getSmtpInfo() {

		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SMTP_GET, 0);
			outStream.write(buf, 0, 12);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			smtpinfo = new SmtpInfo();

			byte[] recipientAddr = new byte[64];
			inStream.read(recipientAddr, 0, 64);
			smtpinfo.recipientAddr = new String(recipientAddr, 0, getStringLength(recipientAddr, 64));

			byte[] senderAddr = new byte[64];
			inStream.read(senderAddr, 0, 64);
			smtpinfo.senderAddr = new String(senderAddr, 0, getStringLength(senderAddr, 64));

			byte[] mailServer = new byte[64];
			inStream.read(mailServer, 0, 64);
			smtpinfo.mailServer = new String(mailServer, 0, getStringLength(mailServer, 64));

			smtpinfo.isUseMailServer = inStream.readByte() == 0 ? false : true;
			smtpinfo.isBase64Encode = inStream.readByte() == 0 ? false : true;
			smtpinfo.period_interval = inStream.readShort();
			smtpinfo.attribute = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return smtpinfo;
	}
	
	/**
	 * The body is 64 * 3 + 2 + 2 + 4 = 200 bytes, the same layout getSmtpInfo reads. Each text
	 * must fit its 64-byte slot.
	 */
	public synchronized boolean setSmtpInfo(SmtpInfo stmpInfo) {

		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SMTP_SET, 64 * 3 + 2 + 2 + 4);
			outStream.write(buf, 0, 12);

			byte[] recipientAddr = new byte[64];
			byte[] recipientAddrB = stmpInfo.recipientAddr.getBytes();
			System.arraycopy(recipientAddrB, 0, recipientAddr, 0, recipientAddrB.length);
			outStream.write(recipientAddr, 0, recipientAddr.length);

			byte[] senderAddr = new byte[64];
			byte[] senderAddrB = stmpInfo.senderAddr.getBytes();
			System.arraycopy(senderAddrB, 0, senderAddr, 0, senderAddrB.length);
			outStream.write(senderAddr, 0, senderAddr.length);

			byte[] mailServer = new byte[64];
			byte[] mailServerB = stmpInfo.mailServer.getBytes();
			System.arraycopy(mailServerB, 0, mailServer, 0, mailServerB.length);
			outStream.write(mailServer, 0, mailServer.length);

			outStream.writeByte(stmpInfo.isUseMailServer ? 1 : 0);
			outStream.writeByte(stmpInfo.isBase64Encode ? 1 : 0);
			outStream.writeShort(stmpInfo.period_interval);
			outStream.writeInt(stmpInfo.attribute);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}

		return true;
	}
	
	SmtpInfo smtpinfo = null;
	ScheduleTimeInfo scheduleTimeInfo = null;
	ScheduleMapInfo schedMap = null;
	
	/**
	 * The reply holds relayTotalCount, then a condition byte whose bits 0 to 3 set
	 * isUseSpecialTime[0] to [3], then a pad short. After that come 4 rows of relayTotalCount
	 * 4-byte relay maps and relayTotalCount 2-byte post values. Example: condition 0x05 marks
	 * slots 0 and 2.
	 */
	public synchronized ScheduleMapInfo getScheduleMapInfo() {
		flushInStream();
		JWESP10Header resHeader = new JWESP10Header();
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SCHEDMAP_GET, 0);
			outStream.write(buf, 0, 12);
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			schedMap = new ScheduleMapInfo();
			schedMap.relayTotalCount = inStream.readByte();
			byte condition = inStream.readByte();
			schedMap.isUseSpecialTime = new boolean[4];
			for (int i = 0; i < 4; i++) {
				schedMap.isUseSpecialTime[i] = (((1 << i) & condition) != 0x00) ? true
						: false;
			}
			inStream.readShort();
			schedMap.relayMap = new int[4][schedMap.relayTotalCount];
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < schedMap.relayTotalCount; j++) {
					schedMap.relayMap[i][j] = inStream.readInt();
				}
			}
			schedMap.relay_post = new short[schedMap.relayTotalCount];
			for (int i = 0; i < schedMap.relayTotalCount; i++) {
				schedMap.relay_post[i] = inStream.readShort();
			}
		} catch (IOException e) {
			this.lastErrorCode = ERR_NETWORK;
			return null;
		}
		return schedMap;
	}	
	
	/**
	 * The body is 4 bytes plus 16 per relay for the maps plus 2 per relay for the post values, so
	 * 4 relays give 76. The condition byte sent always has bit 0x80 set, a bit that
	 * getScheduleMapInfo does not expose.
	 */
	public synchronized boolean setScheduleMapInfo(ScheduleMapInfo schedMap) {
		flushInStream();
		JWESP10Header resHeader = new JWESP10Header();
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SCHEDMAP_SET,
					4 + schedMap.relayTotalCount * 4 * 4
							+ schedMap.relayTotalCount * 2);
			outStream.write(buf, 0, 12);
			outStream.writeByte(schedMap.relayTotalCount);
			byte condition = (byte) 0x80;
			for (int i = 0; i < 4; i++) {
				condition |= schedMap.isUseSpecialTime[i] ? (0x01 << i) : 0x00;
			}
			outStream.writeByte(condition);
			outStream.writeShort(0);
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < schedMap.relayTotalCount; j++) {
					outStream.writeInt(schedMap.relayMap[i][j]);
				}

			for (int i = 0; i < schedMap.relayTotalCount; i++) {
				outStream.writeShort(schedMap.relay_post[i]);
			}
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}	

	SensorInfo sensorInfo = null;

	/**
	 * Sends a WESP10_DEVICE_CONF request whose body is the type, the operation and a 4-byte zero
	 * data length, 6 bytes in all. The reply starts with its own data length, which must be 5: a
	 * 1-byte sensor count and a 4-byte status word. Any other length returns null without setting
	 * lastErrorCode.
	 */
	public synchronized SensorInfo getSensorInfo() {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF,
					2 + 4/*2 is dependency,type  4 is body size*/);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SENSOR);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(0);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			sensorInfo = new SensorInfo();

			if (inStream.readInt() != 5) {
				return null;
			}

			sensorInfo.sensorCount = inStream.readByte();
			sensorInfo.status = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return sensorInfo;
	}

	SensorMode sensorMode = null;

	/**
	 * Same exchange as getSensorInfo with the get-configuration operation; the 5 data bytes are a
	 * count byte and a 4-byte mode.
	 */
	public synchronized SensorMode getSensorMode() {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SENSOR);
			outStream.writeByte(DEVICE_GET_CONF);
			outStream.writeInt(0);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			sensorMode = new SensorMode();

			if (inStream.readInt() != 5) {
				return null;
			}

			sensorMode.sensorCount = inStream.readByte();
			sensorMode.mode = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return sensorMode;
	}	
	
	RelayInfo relayInfo = null;
	/**
	 * Read-data exchange for the relay device; the 5 data bytes are a relay count and a 4-byte
	 * status word.
	 */
	public synchronized RelayInfo getRelayInfo() {
		flushInStream();
		System.out.println("start getRelayInfo()\n");
		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_RELAY);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(0);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			relayInfo = new RelayInfo();

			if (inStream.readInt() != 5) {
				return null;
			}

			relayInfo.relayCount = inStream.readByte();
			relayInfo.status = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return relayInfo;
	}	
	
	MiscInfo miscInfo = null;
	
	/**
	 * Sends a one-byte category. The reply is a type byte, a 4-byte payload length and a single
	 * payload byte, whatever that length says.
	 */
	public synchronized MiscInfo getMiscellaneousInfo(byte category) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_MISCELLANEOUS_GET, 1);
			outStream.write(buf, 0, 12);
			outStream.writeByte(category);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}

			miscInfo = new MiscInfo();

			miscInfo.type = inStream.readByte();
			miscInfo.payload_len = inStream.readInt();
			miscInfo.payload = inStream.readByte();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return miscInfo;
	}	
	
	
	
	DeviceInfo deviceInfo = null;
	/**
	 * Device-list request for the serial device type. The 4-byte reply data length is skipped.
	 * Then come a serial count byte, a list count byte and, for each entry, dependency, type and a
	 * 32-byte name.
	 */
	public synchronized DeviceInfo getDeviceInfo() {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SERIAL);
			outStream.writeByte(DEVICE_READ_DEVLIST);
			outStream.writeInt(0);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			deviceInfo = new DeviceInfo();
			
			inStream.readInt();
			
			deviceInfo.serialCount = inStream.readByte();
			
			int dev_list_count = inStream.readByte();
			
			deviceInfo.device = new Device[dev_list_count];
			
			for ( int i = 0; i < dev_list_count; i++ ) {
				deviceInfo.device[i] = new Device();
				deviceInfo.device[i].dependency = inStream.readByte();
				deviceInfo.device[i].type = inStream.readByte();
				
				byte[] buf32 = new byte[32];
				inStream.read(buf32, 0, 32);
				String name = new String(buf32, 0, getStringLength(buf32, 32));
				deviceInfo.device[i].name = name;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}

		return deviceInfo;
	}	
	
	SerialDeviceInfo serialDeviceInfo = null;
	
	/**
	 * The 7 data bytes are the type, the operation, a data length of 1 and the port number. After
	 * the 4-byte reply length come six single-byte settings.
	 */
	public synchronized SerialDeviceInfo getSerialDevieInfo(byte port_num) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 7/*2 is dependency,type  4 is body size*/);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SERIAL);
			outStream.writeByte(DEVICE_GET_CONF);
			outStream.writeInt(1);
			outStream.writeByte(port_num);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			inStream.readInt();
			serialDeviceInfo = new SerialDeviceInfo();
			
			serialDeviceInfo.index = inStream.readByte();
			serialDeviceInfo.interfaceType = inStream.readByte();
			serialDeviceInfo.paritybit = inStream.readByte();
			serialDeviceInfo.stopbit = inStream.readByte();
			serialDeviceInfo.databit = inStream.readByte();
			serialDeviceInfo.buadrate = inStream.readByte();

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return serialDeviceInfo;
	}	
	
	/**
	 * The data part is 7 bytes (type, index and five settings), so the header declares 2 + 4 + 7 =
	 * 13. The 4-byte reply length is read and discarded so the stream stays aligned.
	 */
	public synchronized boolean setSerialDeviceInfo(byte type, SerialDeviceInfo serialDeviceInfo) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 7);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SERIAL);
			outStream.writeByte(DEVICE_SET_CONF);
			outStream.writeInt(7);
			outStream.writeByte(type);
			outStream.writeByte(serialDeviceInfo.index);
			
			outStream.writeByte(serialDeviceInfo.interfaceType);
			outStream.writeByte(serialDeviceInfo.paritybit);
			outStream.writeByte(serialDeviceInfo.stopbit);
			outStream.writeByte(serialDeviceInfo.databit);
			outStream.writeByte(serialDeviceInfo.buadrate);
			outStream.flush();			
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			inStream.readInt();
			return true;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
	}	
	
	ModemDeviceInfo modemDeviceInfo = null;
	
	/**
	 * Reads the 20-byte init command slot after skipping the 4-byte reply length.
	 */
	public synchronized ModemDeviceInfo getModemDevieInfo() {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_MODEM);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(0);
			outStream.flush();

			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			inStream.readInt();
			modemDeviceInfo = new ModemDeviceInfo();
			
			byte[] init_command = new byte[20];
			inStream.read(init_command, 0, 20);
			modemDeviceInfo.init_command = new String(init_command, 0, getStringLength(init_command, 20));

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return modemDeviceInfo;
	}		
	
	/**
	 * Sends the init command in a zero-filled 20-byte slot, so the command must fit in 20 bytes.
	 */
	public synchronized boolean setModemDeviceInfo(ModemDeviceInfo modemDeviceInfo) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 20);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_MODEM);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(20);
			
			byte[] init_command = new byte[20];
			byte[] binit_command = modemDeviceInfo.init_command.getBytes();
			System.arraycopy(binit_command, 0, init_command, 0, binit_command.length);
			outStream.write(init_command, 0, 20);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}

			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			inStream.readInt();
			return true;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
	}		
	
	KeyboardDeviceInfo keyboardDeviceInfo = null;
	
	/**
	 * The reply data length must be 4, the size of the base address that follows; otherwise the
	 * method returns null.
	 */
	public synchronized KeyboardDeviceInfo getKeyboardDevieInfo() {
		flushInStream();
	
		JWESP10Header resHeader = new JWESP10Header();
	
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_KEYBOARD);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(0);
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
	
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;	
				return null;
			}
			if(inStream.readInt() != 4){
				return null;
			}
			keyboardDeviceInfo = new KeyboardDeviceInfo();
			keyboardDeviceInfo.BaseAddress = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return keyboardDeviceInfo;
	}		
	
	AudioDeviceInfo[] audioDeviceInfo = null;
	
	/**
	 * Works in two phases. First a device-list request, whose reply must carry data length 1 and a
	 * positive channel count. Then one get-configuration request per channel, numbered from 1,
	 * whose reply must carry data length 4: a 2-byte flag word, a level byte and a channel byte.
	 */
	public synchronized AudioDeviceInfo[] getAudioDevieInfo() {
		flushInStream();
	
		JWESP10Header resHeader = new JWESP10Header();
	
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_AUDIO);
			outStream.writeByte(DEVICE_READ_DEVLIST);
			outStream.writeInt(0);
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			if(inStream.readInt() != 1){
				return null;
			}
	
			byte audioChannelCount = inStream.readByte();
			if(audioChannelCount <= 0){
				return null;
			}
			
			audioDeviceInfo = new AudioDeviceInfo[audioChannelCount];
			for (int i = 0; i < audioChannelCount; i++) {
				// buf is reused here: encodeHeader rewrites every byte it sets, and bytes 4 to 7
				// stay zero from allocation.
				encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 1);
				outStream.write(buf, 0, 12);
				outStream.writeByte(DEVICE_AUDIO);
				outStream.writeByte(DEVICE_GET_CONF);
				outStream.writeInt(1);
				outStream.writeByte(i+1);
				outStream.flush();
				
				if (!readWesp10Header(resHeader)) {
					lastErrorCode = ERR_NETWORK;
					return null;
				}
				if (resHeader.errorCode != ERR_NONE) {
					lastErrorCode = resHeader.errorCode;
					return null;
				}
				
				if(inStream.readInt() != 4){
					return null;
				}
				audioDeviceInfo[i] = new AudioDeviceInfo();
				short value = inStream.readShort();

				// Flag bits: 0x0001 enable20db, 0x0002 enableChannel, 0x0004 enableRecord.
				// Example: 0x0005 sets enable20db and enableRecord.
				audioDeviceInfo[i].enable20db = (value & 0x0001) > 0;
				audioDeviceInfo[i].enableChannel = (value & 0x0002) > 0;
				audioDeviceInfo[i].enableRecord = (value & 0x0004) > 0;

				audioDeviceInfo[i].level = inStream.readByte();
				audioDeviceInfo[i].channel = inStream.readByte();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return audioDeviceInfo;
	}		
	
	/**
	 * Sends one set-configuration request per array entry, using channel number i + 1. Each
	 * request is 11 bytes after the header: type, operation, data length 5, channel, 2-byte flags,
	 * level and channel byte. A reply data length other than 0 stops the loop and returns null,
	 * and channels already sent keep their new settings.
	 */
	public synchronized AudioDeviceInfo[] setAudioDeviceInfo(AudioDeviceInfo[] infos) {
		flushInStream();
	
		JWESP10Header resHeader = new JWESP10Header();
	
		try {
			for (int i = 0; i < infos.length; i++) {
				byte[] buf = new byte[12];
				encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 5);
				outStream.write(buf, 0, 12);
				outStream.writeByte(DEVICE_AUDIO);
				outStream.writeByte(DEVICE_SET_CONF);
				outStream.writeInt(5);
				outStream.writeByte(i+1);
				
				int value = 0;
				value += infos[i].enable20db ? 0x01 : 0x00;
				value += infos[i].enableChannel ? 0x02 : 0x00;
				value += infos[i].enableRecord ? 0x04 : 0x00;
				
				outStream.writeShort(value);
				outStream.writeByte(infos[i].level);
				outStream.writeByte(infos[i].channel);
				outStream.flush();
				
				if (!readWesp10Header(resHeader)) {
					lastErrorCode = ERR_NETWORK;
					return null;
				}
				if (inStream.readInt() != 0) {
					return null;
				}
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return infos;
	}		
	
	/**
	 * Writes the 4-byte base address, then discards the 4-byte reply length.
	 */
	public synchronized boolean setKeyboardDeviceInfo(KeyboardDeviceInfo keyboardDeviceInfo) {
		flushInStream();
	
		JWESP10Header resHeader = new JWESP10Header();
	
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_KEYBOARD);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(4);
			outStream.writeInt(keyboardDeviceInfo.BaseAddress);
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			inStream.readInt();

		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}	
	
	/**
	 * Sends only mode, not sensorCount. The reply data (a length, a byte and an int, 9 bytes) is
	 * read and dropped to keep the stream aligned.
	 */
	public synchronized boolean setSensorMode(SensorMode sensorMode) {
		flushInStream();

		JWESP10Header resHeader = new JWESP10Header();

		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_DEVICE_CONF, 2 + 4 + 4);
			outStream.write(buf, 0, 12);
			outStream.writeByte(DEVICE_SENSOR);
			outStream.writeByte(DEVICE_SET_CONF);
			outStream.writeInt(4);
			outStream.writeInt(sensorMode.mode);
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}

			inStream.readInt();
			inStream.readByte();			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Shared by getPtzInfo and its helpers. getPtzAddributeInfo sizes the array, and the preset,
	 * group and aux readers fill entries by unit number minus one, so the array must be sized
	 * first.
	 */
	PtzInfo[] ptzinfo = null;
	
	/**
	 * Sends sub-selector 1 (written through the TRANSMIT_RES constant) with the read-data
	 * operation. After the 4-byte reply length come a unit count byte and one 10-byte record per
	 * unit: packed BLC byte, packed flicker byte, pan and tilt reverse, mode, give-take flag and a
	 * 4-byte timeout. The array is reallocated only when the unit count changes, but every entry
	 * is replaced.
	 */
	synchronized void getPtzAddributeInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4);
			
			outStream.write(buf, 0, 12);
			
			outStream.writeByte(TRANSMIT_RES);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(0);
			
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return;
			}
			
			inStream.readInt();
			
			byte ptz_count = inStream.readByte();
			
			if (ptzinfo == null || ptzinfo.length != ptz_count) {
				ptzinfo = new PtzInfo[ptz_count];
			}
			
			for ( int i = 0; i < ptz_count; i++ ) {
				
				ptzinfo[i] = new PtzInfo();
				
				byte blc = inStream.readByte();
				// In each packed byte, bit 0x80 says the mode exists and bit 0x01 says it is on.
				ptzinfo[i].bHasBlcMode = (blc & 0x80) == 0x00 ? false : true;
				ptzinfo[i].isBlcMode = (blc & 0x01) == 0x00 ? false : true;
				
				byte filkerless = inStream.readByte();
				ptzinfo[i].bHasFlikerlessMode = (filkerless & 0x80) == 0x00 ? false : true;
				ptzinfo[i].isFlikerlessMode = (filkerless & 0x01) == 0x00 ? false : true;
				
				ptzinfo[i].isPanReverseMode = inStream.readByte() == 0 ? false : true;
				ptzinfo[i].isTiltReverseMode = inStream.readByte() == 0 ? false : true;
				ptzinfo[i].ptzMode = inStream.readByte();
				ptzinfo[i].isGiveTakeMode = inStream.readByte() == 0 ? false : true;
				ptzinfo[i].timeoutGiveTake = inStream.readInt();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return;
		}
		lastErrorCode = ERR_NONE;
		return;
	}
	
	/**
	 * Sends sub-selector 2 for one unit. The 4-byte reply length divided by the 28-byte record
	 * size (24-byte name, 4-byte condition) gives the preset count, so 280 bytes give 10 presets.
	 * Only bit 31 of the condition is used, as the enable flag. ptz_no is 1-based and indexes
	 * ptzinfo.
	 */
	synchronized void getPtzPresetInfo(byte ptz_no) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1);
			outStream.write(buf, 0, 12);
			outStream.writeByte(2);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(1);
			outStream.writeByte(ptz_no);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return;
			}
			
			int len = inStream.readInt();
			len /= 28;
			
			ptzinfo[ptz_no - 1].preset = new PtzPresetInfo[len];
			
			for (int i = 0; i < ptzinfo[ptz_no - 1].preset.length; i++) {
				ptzinfo[ptz_no - 1].preset[i] = new PtzPresetInfo();
				
				byte[] buf24 = new byte[24];
				inStream.read(buf24, 0, 24);
				ptzinfo[ptz_no - 1].preset[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				int cond = inStream.readInt();
				ptzinfo[ptz_no - 1].preset[i].isEnable = (cond & 0x80000000) == 0x00 ? false : true;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return;
		}
		return;
	}
	
	/**
	 * Same exchange as getPtzPresetInfo, but it returns a new array instead of storing it in
	 * ptzinfo, so it does not need getPtzAddributeInfo to run first.
	 */
	synchronized PtzPresetInfo[] getPtzPresetInfo2(byte ptz_no) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1);
			outStream.write(buf, 0, 12);
			outStream.writeByte(2);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(1);
			outStream.writeByte(ptz_no);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			int len = inStream.readInt();
			len /= 28;
			
			PtzPresetInfo [] t = new PtzPresetInfo[len];
			
			for (int i = 0; i < t.length; i++) {
				t[i] = new PtzPresetInfo();
				
				byte[] buf24 = new byte[24];
				inStream.read(buf24, 0, 24);
				t[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				int cond = inStream.readInt();
				t[i].isEnable = (cond & 0x80000000) == 0x00 ? false : true;
			}
			return t;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
	}	
	
	
	
	
	/**
	 * Sends sub-selector 3. It always reads three 48-byte groups (24-byte name, condition, wait
	 * time, 16-byte sequence), regardless of the reply length it reads into resHeader.bodySize.
	 */
	synchronized void getPtzGroupInfo(byte ptz_no) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1);
			outStream.write(buf, 0, 12);
			outStream.writeByte(3);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(1);
			
			outStream.writeByte(ptz_no);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return;
			}
			
			resHeader.bodySize = inStream.readInt();
			
			ptzinfo[ptz_no - 1].byEnabledGroup = 0x00;
			ptzinfo[ptz_no - 1].group = new PtzGroupInfo[3];
			for ( int i = 0; i < ptzinfo[ptz_no - 1].group.length; i++) {
				ptzinfo[ptz_no - 1].group[i] = new PtzGroupInfo();
				
				byte[] buf24 = new byte[24];
				inStream.read(buf24, 0, 24);
				ptzinfo[ptz_no - 1].group[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				int cond = inStream.readInt();
				// Here a group counts as enabled only when the condition equals 0x80000000
				// exactly. byEnabledGroup ends as the 1-based index of the last enabled group, or
				// 0 if none is enabled. Example: only the second group enabled gives 2.
				ptzinfo[ptz_no - 1].group[i].isEnable = cond == 0x80000000 ? true : false;
				if (ptzinfo[ptz_no - 1].group[i].isEnable) ptzinfo[ptz_no - 1].byEnabledGroup = (byte)(i + 1);
				ptzinfo[ptz_no - 1].group[i].waitTime = inStream.readInt();
				
				ptzinfo[ptz_no - 1].group[i].bySeq = new byte[16];
				inStream.read(ptzinfo[ptz_no - 1].group[i].bySeq, 0, 16);
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return;
		}
		return;
	}
	
	/**
	 * Sends sub-selector 6. The reply length divided by 32 gives the entry count (24-byte name,
	 * condition, 4-byte value), so 96 bytes give 3 entries.
	 */
	synchronized void getPtzAuxInfo(byte ptz_no) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1);
			outStream.write(buf, 0, 12);
			outStream.writeByte(6);
			outStream.writeByte(DEVICE_READ_DATA);
			outStream.writeInt(1);
			
			outStream.writeByte(ptz_no);
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return;
			}
			
			resHeader.bodySize = inStream.readInt();
			resHeader.bodySize /= 32;
			
			ptzinfo[ptz_no - 1].auxInfo = new PtzAuxInfo[resHeader.bodySize];
			for ( int i = 0; i < resHeader.bodySize; i++) {
				ptzinfo[ptz_no - 1].auxInfo[i] = new PtzAuxInfo();
				byte[] buf24 = new byte[24];
				inStream.read(buf24, 0, 24);
				ptzinfo[ptz_no - 1].auxInfo[i].name = new String(buf24, 0, getStringLength(buf24, 24));
				
				int cond = inStream.readInt();
				ptzinfo[ptz_no - 1].auxInfo[i].isUse = (cond & 0x80000000) == 0x00 ? false : true;
				ptzinfo[ptz_no - 1].auxInfo[i].value = inStream.readInt();
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return;
		}
		return;
	}	
	
	/**
	 * Runs the attribute read first because it sizes ptzinfo, then runs the preset, group and aux
	 * reads for each unit, passing 1-based unit numbers. A failure in those later calls only sets
	 * lastErrorCode, and the array is returned either way. If the attribute read fails, the array
	 * from an earlier call, or null, is what follows.
	 */
	public synchronized PtzInfo[] getPtzInfo() {
		getPtzAddributeInfo();
		if (ptzinfo == null)
			return null;
		for ( int i = 0; i < ptzinfo.length; i++) {
			getPtzPresetInfo((byte)(i + 1));
			getPtzGroupInfo((byte)(i + 1));
			getPtzAuxInfo((byte)(i + 1));
		}
		return ptzinfo;
	}
	
	/**
	 * The data part is 11 bytes: the unit number plus the same 10-byte attribute record that
	 * getPtzAddributeInfo reads, packed the same way.
	 */
	synchronized boolean setPtzAttributeInfo(byte ptz_no, PtzInfo ptzInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 11);
			outStream.write(buf, 0, 12);
			outStream.writeByte(TRANSMIT_RES);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(11);
			
			outStream.writeByte(ptz_no);
			
			byte blc = 0x00;
			blc |= ptzInfo.bHasBlcMode ? 0x80 : 0x00;
			blc |= ptzInfo.isBlcMode ? 0x01 : 0x00;

			outStream.writeByte(blc);
			
			byte filkerless = 0x00;
			filkerless |= ptzInfo.bHasFlikerlessMode ? 0x80 : 0x00;
			filkerless |= ptzInfo.isFlikerlessMode ? 0x01 : 0x00;
			outStream.writeByte(filkerless);

			outStream.writeByte(ptzInfo.isPanReverseMode ? 1 : 0);
			outStream.writeByte(ptzInfo.isTiltReverseMode ? 1 : 0);
			outStream.writeByte(ptzInfo.ptzMode);
			outStream.writeByte(ptzInfo.isGiveTakeMode ? 1 : 0);
			outStream.writeInt(ptzInfo.timeoutGiveTake);
			
			outStream.flush();
		
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * The data part is the unit number plus 48 bytes per group, so the 4-byte length is 48 * n + 1
	 * and the header declares 2 + 4 + that. Each name must fit 24 bytes and each bySeq must be 16
	 * bytes for every record to stay 48 long. Enabled groups are sent with condition 0x80000000.
	 */
	synchronized boolean setPtzGroupInfo(byte ptz_no, PtzGroupInfo[] groupInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1 + 48 * groupInfo.length);
			outStream.write(buf, 0, 12);
			outStream.writeByte(3);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(48 * groupInfo.length + 1);
			outStream.writeByte(ptz_no);
			
			for ( int i = 0; i < groupInfo.length; i++) {
				byte[] buf24 = new byte[24];
				byte[] src = groupInfo[i].name.getBytes();
				System.arraycopy(src, 0, buf24, 0, src.length);
				outStream.write(buf24, 0, 24);

				int cond = (groupInfo[i].isEnable) ? 0x80000000 : 0x00000000;
				outStream.writeInt(cond);
				outStream.writeInt(groupInfo[i].waitTime);
				outStream.write(groupInfo[i].bySeq, 0, groupInfo[i].bySeq.length);
				for ( int j = 0; j < groupInfo[i].bySeq.length; j++ ) {
					if ( groupInfo[i].bySeq[j] == -86 ) break;
				}
			}
			
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Each preset takes 28 bytes after the unit number, so 10 presets give a data length of 281.
	 * Names must fit 24 bytes.
	 */
	synchronized boolean setPtzPresetInfo(byte ptz_no, PtzPresetInfo[] presetInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1 + 28 * presetInfo.length);
			outStream.write(buf, 0, 12);
			outStream.writeByte(2);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(28 * presetInfo.length + 1);
			outStream.writeByte(ptz_no);
			
			for ( int i = 0; i < presetInfo.length; i++) {
				byte[] buf24 = new byte[24];
				byte[] src = presetInfo[i].name.getBytes();
				System.arraycopy(src, 0, buf24, 0, src.length);
				outStream.write(buf24, 0, 24);

				int cond = presetInfo[i].isEnable ? 0x80000000 : 0x00000000;
				outStream.writeInt(cond);
			}
			
			outStream.flush();
	
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Each aux entry takes 32 bytes after the unit number, and isUse sets bit 31 of its condition.
	 */
	synchronized boolean setPtzAuxInfo(byte ptz_no, PtzAuxInfo[] auxInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 2 + 4 + 1 + 32 * auxInfo.length);
			
			outStream.write(buf, 0, 12);
			outStream.writeByte(6);
			outStream.writeByte(DEVICE_WRITE_DATA);
			outStream.writeInt(32 * auxInfo.length + 1);
			
			outStream.writeByte(ptz_no);
			
			for ( int i = 0; i < auxInfo.length; i++) {
				byte[] buf24 = new byte[24];
				byte[] src = auxInfo[i].name.getBytes();
				System.arraycopy(src, 0, buf24, 0, src.length);
				outStream.write(buf24, 0, 24);

				int cond = auxInfo[i].isUse ? 0x80000000 : 0x00000000;
				outStream.writeInt(cond);
				
				outStream.writeInt(auxInfo[i].value);
			}
			
			outStream.flush();
		
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;
	}
	
	/**
	 * Applies each unit in the order attribute, group, preset, aux and stops at the first failure.
	 * By then, earlier units and earlier steps of the failing unit have already been written.
	 * group, preset and auxInfo must all be non-null for every unit.
	 */
	public synchronized boolean setPtzInfo(PtzInfo[] ptzinfo) {
		for ( int i = 0; i < ptzinfo.length; i++ ) {
			if (!setPtzAttributeInfo((byte)(i+1), ptzinfo[i])) return false;
			if (!setPtzGroupInfo((byte)(i+1), ptzinfo[i].group)) return false;
			if (!setPtzPresetInfo((byte)(i+1), ptzinfo[i].preset)) return false;
			if (!setPtzAuxInfo((byte)(i+1), ptzinfo[i].auxInfo)) return false;
		}
		
		return true;		
	}
	
	/**
	 * The header body is 8 = 2 + 4 + 2: sub-selector 2 with the get-configuration operation and
	 * two data bytes, the unit number then the preset number.
	 */
	public synchronized boolean setPtzPreset(byte ptz_no, byte preset_no) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_PTZ_CONF, 8);
			outStream.write(buf, 0, 12);
			
			outStream.writeByte(2);
			outStream.writeByte(DEVICE_GET_CONF);
			outStream.writeInt(2);
			
			outStream.writeByte(ptz_no);
			outStream.writeByte(preset_no);
			outStream.flush();
		
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
			inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;		
	}	
	
	BaseAddrInfo baseAddrInfo = null;
	/**
	 * Sends a 4-byte zero body and reads back a 4-byte base address.
	 */
	public synchronized BaseAddrInfo getBaseAddrInfo() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_BASEADDR_CONF, 4);
			
			outStream.write(buf, 0, 12);
			
			outStream.writeInt(0);
			
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			baseAddrInfo = new BaseAddrInfo();
			baseAddrInfo.baseAddress = inStream.readInt();
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return baseAddrInfo;
	}
	
	/**
	 * Writes the address, then overwrites the caller's object with the value returned in the
	 * reply.
	 */
	public synchronized boolean setBaseAddrInfo(BaseAddrInfo baseAddrInfo) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_BASEADDR_CONF, 4);
			
			outStream.write(buf, 0, 12);
			
			outStream.writeInt(baseAddrInfo.baseAddress);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false ;
			}
			
			baseAddrInfo.baseAddress = inStream.readInt();
			return true;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
	}
	
	/**
	 * Reads the channel and sensor counts. Then, for each channel, it reads four schedules in the
	 * order wdd, wdn, wed, wen, each a 4-byte post-alarm, a 4-byte swing time, a flag byte and
	 * sensorCount preset bytes.
	 */
	public synchronized SensorPresetInfo getSenorPreset() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SENSOR_PRESET_GET, 0);
			
			outStream.write(buf, 0, 12);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			SensorPresetInfo p = new SensorPresetInfo();
			
			p.channelCount = inStream.readInt();
			p.sensorCount = inStream.readInt();
			
			// The size check uses long arithmetic, so large counts cannot overflow. Example: 2
			// channels and 8 sensors need 8 + (9 + 8) * 4 * 2 = 144 bytes, so any bodySize of 144
			// or more passes.
			if (p.channelCount < 0 || p.sensorCount < 0
					|| 8L + (9L + p.sensorCount) * 4L * p.channelCount > resHeader.bodySize
					|| (p.channelCount > 0 && p.sensorCount > resHeader.bodySize)) {
				lastErrorCode = ERR_INVALID_PKT;
				return null;
			}
			
			p.wdd = new SensorPresetSchedInfo[p.channelCount];
			p.wdn = new SensorPresetSchedInfo[p.channelCount];
			p.wed = new SensorPresetSchedInfo[p.channelCount];
			p.wen = new SensorPresetSchedInfo[p.channelCount];
			
			for (int i = 0; i < p.channelCount; i++) {
				p.wdd[i] = new SensorPresetSchedInfo();
				p.wdd[i].postAlarm = inStream.readInt();
				p.wdd[i].swingTime = inStream.readInt();
				p.wdd[i].disableSpTime = inStream.readByte();
				p.wdd[i].sensorPreset = new byte[p.sensorCount];
				inStream.read(p.wdd[i].sensorPreset, 0, p.sensorCount);
				
				p.wdn[i] = new SensorPresetSchedInfo();
				p.wdn[i].postAlarm = inStream.readInt();
				p.wdn[i].swingTime = inStream.readInt();
				p.wdn[i].disableSpTime = inStream.readByte();
				p.wdn[i].sensorPreset = new byte[p.sensorCount];
				inStream.read(p.wdn[i].sensorPreset, 0, p.sensorCount);

				p.wed[i] = new SensorPresetSchedInfo();
				p.wed[i].postAlarm = inStream.readInt();
				p.wed[i].swingTime = inStream.readInt();
				p.wed[i].disableSpTime = inStream.readByte();
				p.wed[i].sensorPreset = new byte[p.sensorCount];
				inStream.read(p.wed[i].sensorPreset, 0, p.sensorCount);

				p.wen[i] = new SensorPresetSchedInfo();
				p.wen[i].postAlarm = inStream.readInt();
				p.wen[i].swingTime = inStream.readInt();
				p.wen[i].disableSpTime = inStream.readByte();
				p.wen[i].sensorPreset = new byte[p.sensorCount];
				inStream.read(p.wen[i].sensorPreset, 0, p.sensorCount);
			}
			
			return p;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
	}
	
	/**
	 * The length uses the same formula the getter checks, 8 + (9 + sensorCount) * 4 *
	 * channelCount. Each sensorPreset array must hold at least sensorCount bytes.
	 */
	public synchronized boolean setSenorPreset(SensorPresetInfo p) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		int header_length_size = 4 * 2;
		int length_size = (header_length_size) + (4 + 4 + 1 + p.sensorCount) * 4 * p.channelCount;
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_SENSOR_PRESET_SET, length_size);
			
			outStream.write(buf, 0, 12);
			
			outStream.writeInt(p.channelCount);
			outStream.writeInt(p.sensorCount);
			
			for ( int i = 0; i < p.channelCount; i++ ) {
				outStream.writeInt(p.wdd[i].postAlarm);
				outStream.writeInt(p.wdd[i].swingTime);
				outStream.writeByte(p.wdd[i].disableSpTime);
				outStream.write(p.wdd[i].sensorPreset, 0, p.sensorCount);

				outStream.writeInt(p.wdn[i].postAlarm);
				outStream.writeInt(p.wdn[i].swingTime);
				outStream.writeByte(p.wdn[i].disableSpTime);
				outStream.write(p.wdn[i].sensorPreset, 0, p.sensorCount);
				
				outStream.writeInt(p.wed[i].postAlarm);
				outStream.writeInt(p.wed[i].swingTime);
				outStream.writeByte(p.wed[i].disableSpTime);
				outStream.write(p.wed[i].sensorPreset, 0, p.sensorCount);
				
				outStream.writeInt(p.wen[i].postAlarm);
				outStream.writeInt(p.wen[i].swingTime);
				outStream.writeByte(p.wen[i].disableSpTime);
				outStream.write(p.wen[i].sensorPreset, 0, p.sensorCount);
			}
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false ;
			}
			
			return true;
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
	}
	
	ResolutionMap res_map = null;
	
	/**
	 * Sends 28 zero bytes as the body. The reply is a count byte, three pad bytes and one 28-byte
	 * entry per resolution: a 16-byte name, width, height, a number, an attribute byte and five
	 * pad bytes.
	 */
	public synchronized ResolutionMap getResolutionMap() {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_RESOLUTION_MAP_GET, 28);
			
			outStream.write(buf, 0, 12);
			
			byte[] buf28 = new byte[28];
			outStream.write(buf28, 0, 28);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
			
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			res_map = new ResolutionMap();
			
			res_map.num = inStream.readByte();
			
			inStream.readByte();
			inStream.readByte();
			inStream.readByte();
			
			res_map.info = new ResolutionInfo[res_map.num];
			
			for(int i = 0; i < res_map.num; i++) {
				res_map.info[i] = new ResolutionInfo();
				
				byte[] buf32 = new byte[16];
				inStream.read(buf32, 0, 16);
				res_map.info[i].name = new String(buf32, 0, getStringLength(buf32, 16));
				res_map.info[i].width = inStream.readShort();
				res_map.info[i].height = inStream.readShort();
				res_map.info[i].num = inStream.readShort();
				res_map.info[i].attr = inStream.readByte();
				inStream.readByte();
				inStream.readByte();
				inStream.readByte();
				inStream.readByte();
				inStream.readByte();
			}
			
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return res_map;		
	}
	
	VideoCtrl video_ctrl = null;
	
	/**
	 * The request body is the channel byte and three zeros. The 40-byte reply holds 4 attribute
	 * bytes, a version byte, 3 pad bytes, the 14 control bytes and 18 pad bytes.
	 */
	public synchronized VideoCtrl getVideoCtrl(int ch) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_VIDEO_CTRL_GET, 4);
			
			outStream.write(buf, 0, 12);
		
			outStream.writeByte(ch);
			outStream.writeByte(0);
			outStream.writeByte(0);
			outStream.writeByte(0);
			
			outStream.flush();
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return null;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return null;
			}
			
			video_ctrl = new VideoCtrl();
			
			video_ctrl.Attr = new byte[4];
			inStream.read(video_ctrl.Attr);
			video_ctrl.Version = inStream.readByte();
			
			byte[] padding = new byte[3];
			inStream.read(padding);
			
			video_ctrl.DCLevel = inStream.readByte();
			video_ctrl.AGC = inStream.readByte();
			video_ctrl.BLC = inStream.readByte();
			video_ctrl.DSS = inStream.readByte();
			video_ctrl.WB = inStream.readByte();
			video_ctrl.Shutter = inStream.readByte();
			video_ctrl.Strobe = inStream.readByte();
			video_ctrl.AGCVal = inStream.readByte();
			video_ctrl.DSSVal = inStream.readByte();
			video_ctrl.ShutterVal = inStream.readByte();
			video_ctrl.DNN = inStream.readByte();
			video_ctrl.ElcLevel = inStream.readByte();
			video_ctrl.DCLevelBase = inStream.readByte();
			video_ctrl.Lens = inStream.readByte();
			
			byte[] padding2 = new byte[18];
			inStream.read(padding2);
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return null;
		}
		return video_ctrl;	
	}
	
	/**
	 * The 36-byte body is the channel and three zeros, the 14 control bytes in the getter's order,
	 * and 18 zero bytes. Attr and Version are not sent.
	 */
	public synchronized boolean setVideoCtrl(int ch, VideoCtrl video_ctrl) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_VIDEO_CTRL_SET, 36);
			
			outStream.write(buf, 0, 12);
		
			outStream.writeByte(ch);
			outStream.writeByte(0);
			outStream.writeByte(0);
			outStream.writeByte(0);
			
			outStream.writeByte(video_ctrl.DCLevel);
			System.out.println("setVideoCtrl : " + video_ctrl.DCLevel);
			outStream.writeByte(video_ctrl.AGC);
			outStream.writeByte(video_ctrl.BLC);
			outStream.writeByte(video_ctrl.DSS);
			outStream.writeByte(video_ctrl.WB);
			outStream.writeByte(video_ctrl.Shutter);
			outStream.writeByte(video_ctrl.Strobe);
			outStream.writeByte(video_ctrl.AGCVal);
			outStream.writeByte(video_ctrl.DSSVal);
			outStream.writeByte(video_ctrl.ShutterVal);
			outStream.writeByte(video_ctrl.DNN);
			outStream.writeByte(video_ctrl.ElcLevel);
			outStream.writeByte(video_ctrl.DCLevelBase);
			outStream.writeByte(video_ctrl.Lens);
			
			byte[] padding2 = new byte[18];
			outStream.write(padding2);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;	
	}

	/**
	 * The 8-byte body is ch, a, b, a zero byte, c and three zeros; writeByte keeps only the low
	 * byte of each int.
	 */
	public synchronized boolean adjustVideoCtrl(int ch, int a, int b, int c) {
		flushInStream();
		
		JWESP10Header resHeader   = new JWESP10Header();
		
		try {
			byte[] buf = new byte[12];
			encodeHeader(buf, TRANSMIT_REQ, WESP10_VIDEO_CTRL_ADJUST, 8);
			
			outStream.write(buf, 0, 12);
		
			outStream.writeByte(ch);
			
			outStream.writeByte(a);
			outStream.writeByte(b);
			outStream.writeByte(0);
			outStream.writeByte(c);

			outStream.writeByte(0);
			outStream.writeByte(0);
			outStream.writeByte(0);
			
			outStream.flush();
			
			if (!readWesp10Header(resHeader)) {
				lastErrorCode = ERR_NETWORK;
				return false;
			}
		
			if (resHeader.errorCode != ERR_NONE) {
				lastErrorCode = resHeader.errorCode;
				return false;
			}
			
		} catch (IOException e) {
			lastErrorCode = ERR_NETWORK;
			return false;
		}
		return true;	
	}
	
	
	
	/**
	 * Stops the keep-alive loop before closing so it does not write to a closed stream. It then
	 * closes the output stream, the input stream and the socket, in that order.
	 */
	public void disconnect() {
		try {
			stopThread();
			if (outStream != null) outStream.close();
			if (inStream != null) inStream.close();
			if (socket != null) socket.close();
			isConnected = false;
		} catch (IOException e) {
		}
	}

	/**
	 * Sets the flag that the run loop checks every 100 ms, then waits in join until this Thread
	 * object has ended. join returns at once on a Thread that was never started, and an interrupt
	 * during the wait is ignored.
	 */
	public void stopThread() {
		this.isTerminate = true;
		try {
			join();
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Writes a bare 12-byte keep-alive header with transmit type TRANSMIT_CLI in an event header,
	 * and reads no reply. Because it is synchronized, it waits while a request method holds the
	 * lock and never splits another request's bytes.
	 */
	private synchronized int sendKeepAlive() {
		System.out.println("start sendKeepAlive()\n");
		if (!isConnected) return -1;
		
		byte[] buf = new byte[12];
		encodeEventHeader(buf, TRANSMIT_CLI, WESP10_KEEPALIVE, 0);
		
		try {
			outStream.write(buf, 0, 12);
			outStream.flush();
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Polls every 100 ms while isTerminate is false, and txTime marks the last keep-alive.
	 * Example: a login timeout of 61 gives (61 / 2) * 1000 = 30000 ms between keep-alives.
	 */
	@Override
	public void run() {
		long txTime = System.currentTimeMillis();
		while (!isTerminate) {
			if (isConnected) {
				long curTime = System.currentTimeMillis();

				if (curTime - txTime > (timeout / 2) * 1000) {
					sendKeepAlive();
					txTime = curTime;
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	/**
	 * Reads the 12-byte header in wire order. version is the shifted first byte and transmitType
	 * its low nibble, so a first byte of 0xA3 gives transmitType 3. Any exception, including a
	 * read timeout, is printed and makes the method return false. A non-zero error code is only
	 * logged here and left for the caller to act on.
	 */
	private boolean readWesp10Header(JWESP10Header header) {
		try {
			int val = inStream.readByte();
			header.version = (byte)(val >> 4);
			header.transmitType = (byte)(val & 0x0F);
			header.categoryId = inStream.readByte();
			header.commandId = inStream.readShort();
			header.errorCode = inStream.readInt();
			header.bodySize = inStream.readInt();
			if(header.errorCode != ERR_NONE) {
				Log.e(TAG, "Get Error Message\n" +
						"Version : " + header.version + 
						" TransmitType : " + header.transmitType +
						" CategoryId : " + header.categoryId + 
						" CommandId : " + header.commandId +
						" ErrorCode : " + Integer.toHexString(header.errorCode) + 
						" BodySize : " + header.bodySize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Prints each header field in hex, masking bytes and shorts to their width so negative values
	 * print as unsigned.
	 */
	private void printWespHeader(JWESP10Header header) {
		System.out.println("version = " + Integer.toHexString(header.version&0xff));
		System.out.println("Transmit type = " + Integer.toHexString(header.transmitType&0xff));
		System.out.println("categoryId = " + Integer.toHexString(header.categoryId&0xff));
		System.out.println("commandId = " + Integer.toHexString(header.commandId&0xffff));
		System.out.println("errorCode = " + Integer.toHexString(header.errorCode&0xffffffff));
		System.out.println("bodySize = " + header.bodySize);
	}
	
	/**
	 * Fills a 12-byte header for the configuration category (byte 1 = 0x03). The first byte is
	 * 0xA0 with the transmit type in the low nibble, bytes 2 and 3 hold the command, and bytes 8
	 * to 11 the body length, big-endian. Bytes 4 to 7, the error code slot, are left untouched, so
	 * buf must come in zeroed. Example: TRANSMIT_REQ, WESP10_LOGIN, 0 gives A0 03 00 01 followed
	 * by eight zero bytes.
	 */
	private byte[] encodeHeader(byte[] buf, int transmitType, short commandId, int bodySize) {
		buf[0]  = (byte)(0xA0 | (transmitType));
		buf[1]  = 0x03;
		buf[2]  = (byte)((commandId>>8) & 0xFF);
		buf[3]  = (byte)(commandId & 0xFF);
		
		buf[8]  = (byte)((bodySize>>24) & 0xFF);
		buf[9]  = (byte)((bodySize>>16) & 0xFF);
		buf[10] = (byte)((bodySize>>8) & 0xFF);
		buf[11] = (byte)(bodySize & 0xFF);
		
		return buf;
	}
	
	/**
	 * Byte for byte the same as encodeHeader, but it takes an int command so ids above 0x7FFF can
	 * be passed; only the low 16 bits are written. Example: 0xE10F puts E1 and 0F in bytes 2 and
	 * 3.
	 */
	private byte[] encodeHeader2(byte[] buf, int transmitType, int commandId, int bodySize) {
		buf[0]  = (byte)(0xA0 | (transmitType));
		buf[1]  = 0x03;
		buf[2]  = (byte)((commandId>>8) & 0xFF);
		buf[3]  = (byte)(commandId & 0xFF);
		
		buf[8]  = (byte)((bodySize>>24) & 0xFF);
		buf[9]  = (byte)((bodySize>>16) & 0xFF);
		buf[10] = (byte)((bodySize>>8) & 0xFF);
		buf[11] = (byte)(bodySize & 0xFF);
		
		return buf;
	}
	
	/**
	 * Event-category twin of encodeHeader: only byte 1 differs, 0x02 instead of 0x03.
	 */
	private byte[] encodeEventHeader(byte[] buf, int transmitType, short commandId, int bodySize) {
		buf[0]  = (byte)(0xA0 | (transmitType));
		buf[1]  = 0x02;
		buf[2]  = (byte)((commandId>>8) & 0xFF);
		buf[3]  = (byte)(commandId & 0xFF);
		
		buf[8]  = (byte)((bodySize>>24) & 0xFF);
		buf[9]  = (byte)((bodySize>>16) & 0xFF);
		buf[10] = (byte)((bodySize>>8) & 0xFF);
		buf[11] = (byte)(bodySize & 0xFF);
		
		return buf;
	}
		
	/**
	 * Discards whatever input is already readable and returns its size; it does not wait for bytes
	 * still in transit. Errors are swallowed, and the size found before the error is returned.
	 */
	private synchronized int flushInStream() {
		int availableSize = 0;
		try {
			availableSize = inStream.available();
			if (availableSize > 0) {
				byte[] buf = new byte[availableSize];
				inStream.readFully(buf);
			}
		} catch (IOException e) {}
		return availableSize;
	}
	
	/**
	 * Returns true only when the miscellaneous query for category 2 succeeds and its payload byte
	 * is 1; a failed query reads as false.
	 */
	public boolean isServerRecordingMode() {
		MiscInfo mi = getMiscellaneousInfo((byte)2);
		return (mi != null && mi.payload == 1) ? true : false;
	}
}
