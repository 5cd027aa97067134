/*
 * Runs one network thread per monitored channel of a DVR-style video protocol. It logs in, then
 * repeatedly reads a message header and hands the body to a dispatcher keyed by command id. The
 * dispatcher parses content names, stream descriptions, resolution maps and capability bits, and
 * pushes video frames into an ImageDecoder. Results reach the UI through messages posted to the
 * MonitorInterface handler, or through direct display and login callbacks. Every outgoing request
 * writes a 12-byte header through writeHeader, followed by a body on outStream. A start or resume
 * call must create the decoder before frames are decoded; until then frame payloads are read and
 * discarded. The frame path and the rebuilding Handler touch the decoder only under decoderLock.
 */
package com.obvito.libwebeye;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MonitorNetCtrl extends BaseNetCtrl
{

	public static final byte RES_TINY = 0;

	public static final byte RES_QCIF = 1;

	public static final byte RES_CIF = 2;

	public static final byte RES_HALF = 3;
	public static final byte RES_FULL = 4;
	public static final byte RES_M_QCIF = 5;
	public static final byte RES_M_CIF = 6;
	public static final byte RES_M_HALF = 7;
	public static final byte RES_M_D1 = 8;
	public static final byte RES_720P = 9;
	public static final byte RES_SXGA = 10;
	public static final byte RES_1080P = 11;

	public static final byte CONT_VID = 0;
	public static final byte CONT_AUD = 1;

	public static final String S_180p = "180p";
	public static final String S_960H = "960H";
	public static final String S_q960H = "q960H";
	public static final String S_FULL = "FULL";
	public static final String S_HALF = "HALF";
	public static final String S_QHD = "QHD";
	public static final String S_FHD = "FHD";
	public static final String S_QFHD = "QFHD";
	public static final String S_NHD = "nHD";
	public static final String SS_QHD = "qHD";

	/**
	 * Matched against the value assembled big-endian from bytes 5 to 8 of a frame body; on a match
	 * the channel shows an empty image instead of decoding.
	 */
	static final int ERR_NO_VIDEO = 0x00011001;
	/**
	 * Compared with a category-1 header error code in run; on a match the channel's display gets a
	 * null image rather than triggering a new login.
	 */
	static final int ERR_DISABLED_CHANNEL = 0x00011002;

	private String TAG = "WebEye_MonitorNetCtrl ";
	/**
	 * Created by changeService, resumeService and the startService variants, rebuilt by
	 * initImageDecodeHandle, and closed by the stop methods and onDisconnect. Frame payloads reach
	 * it only while it is non-null and reports running.
	 */
	private ImageDecoder image_decoder;
	/**
	 * Guards image_decoder between the frame-decoding block of processingMessage and
	 * initImageDecodeHandle, which runs on the handler's looper thread, so a frame is never handed
	 * to a decoder that is being replaced.
	 */
	private final Object decoderLock = new Object();
	private int division = 4;

	/**
	 * In channel-picker mode the body buffer is only 256 bytes, the stream-info message carries
	 * channelNum instead of monNum, and frames tagged with another channel are dropped.
	 */
	public boolean isChannelPicker = false;

	/**
	 * Overwritten from webeyeParm.getEncType() at each start or resume. Values 3, 4 and 6 select
	 * the request body with the trailing quality bytes; anything else selects the shorter form.
	 */
	private int streamType = 6;

	/**
	 * Bit 8 is tested when streamType is 3 to choose requestMode.
	 */
	public int addFunction = 0;

	private boolean bResolutionMap = false;
	public boolean usedInChannelPicker = false;

	public int channel_picker_checker = 0;

	/**
	 * Filled by the stream-info parser. With three or more advertised streams, slot 2 holds an
	 * encoding-type-3 stream and slots 0 and 1 are chosen by resolution code.
	 */
	private StreamInfo[] streams = null;
	/**
	 * Holds only video content entries, packed from index 0; entries past the count sent with
	 * MSG_CONTENTINFO stay null.
	 */
	private ContentInfo[] contents = null;

	/**
	 * Set by the first frame message and cleared by stopService. While it is set, stream-info
	 * replies are read and ignored, so the published stream list stays fixed during playback.
	 */
	private boolean bServiceStarted = false;

	private int codecInitChecker = 0;

	public boolean bSupportPTZ = false;

	private boolean bCheckMemory = false;
	private long lPrevTick = 0;

	// Recreates the decoder when the server announces a new stream format
	Handler initImageDecodeHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Holding the lock while closing and rebuilding keeps the reader thread from feeding a
			// packet into the decoder being closed. Only an existing decoder is replaced, so a
			// message arriving after stopService or onDisconnect does not restart decoding.
			synchronized (decoderLock) {
			if (image_decoder != null) {
				image_decoder.close();
				image_decoder = null;
				// The replacement is always created with the channel-picker flag true, whatever
				// isChannelPicker says, and is marked for NAL analysis below.
				image_decoder = new ImageDecoder((MonitorInterface) webeyeParm.webeyeService, webeyeParm.channelNum, true);
				image_decoder.initCodec(webeyeParm);
				image_decoder.is_Nal_analysis = 1;
			}
			else {
				Log.e(TAG, "image_decoder is null");
			}
			}
		}
	};

	private Context parent;

	static {
		// Loads the native library once at class load, before any instance is constructed.
		System.loadLibrary("decoder");
	}

	/**
	 * Appends the instance to the static Ctrl_array and suffixes TAG with the channel number, so
	 * log lines from parallel channels can be told apart.
	 */
	public MonitorNetCtrl(JWebEyeParm param, Context parent) {
		this.webeyeParm = param;
		TAG = TAG + param.channelNum;

		Ctrl_array.add(this);
		codecInitChecker = 0;
		this.parent = parent;
	}

	/**
	 * Requests content information; the body byte 0xff sets the source channel flag of every channel.
	 */

	public void requestContentInfo() {
		// The 12-byte header announces command 4 with a 1-byte body, matching the single byte
		// written after it. Dropping contents first means the old list is gone until the command-4
		// reply rebuilds it.
		byte[] req_info = new byte[12];
		if (this.contents != null) this.contents = null;

		this.writeHeader(req_info, 0, 4, 1);
		try {
			if (outStream == null) {
				Log.e(TAG, "socket is null");
				return;
			}

			outStream.write(req_info);
			outStream.write((byte) 0xff);
			outStream.flush();
			Log.d(TAG, " request content info");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void requestStreamsInfo() {
		// Command 10 with a 1-byte body carrying this channel number. The reply is parsed in the
		// command-10 case, which re-issues this request when the server reports a negative stream
		// count.
		byte[] req_info = new byte[12];
		if (this.streams != null) this.streams = null;

		this.writeHeader(req_info, 0, 10, 1);
		try {
			if (outStream == null) {
				Log.e(TAG, "socket is null");
				return;
			}

			outStream.write(req_info);
			outStream.write((byte) webeyeParm.channelNum);
			outStream.flush();
			Log.d(TAG, "Channel " + webeyeParm.channelNum + " request stream info");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void requestResolutionMap() {
		// Command 12 with a 4-byte body of zeros taken from req_info2; the reply replaces
		// resolutionlist.
		byte[] req_info = new byte[12];
		byte[] req_info2 = new byte[4];
		if (this.streams != null) this.streams = null;

		this.writeHeader(req_info, 0, 12, 4);
		try {
			outStream.write(req_info);
			outStream.write(req_info2);
			outStream.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		// A failed login reports code -1 and tears the connection down before the loop starts, so
		// the thread ends without reading any message.
		if (this.RequestLogin() != 0) {
			webeyeParm.webeyeService.loginFail(webeyeParm, -1);
			this.onDisconnect();
			return;
		}

		// keep alive
		long timestamp = System.currentTimeMillis();

		// Cleared here so the loop starts in the reading branch. It is set only when a header read
		// fails, after which the next pass posts MSG_IS_NET_ERROR and ends the thread.
		isNetError = false;

		JWESP10Header resHeader = new JWESP10Header();

		while (isTerminate != true) {

			// Memory logging is throttled to once every 3000 ms; the first pass only records the
			// start tick.
			if (bCheckMemory) {
				if (lPrevTick == 0) {
					lPrevTick = System.currentTimeMillis();
				}

				if ((System.currentTimeMillis() - lPrevTick) >= 3000) {
					Utility.PrintProcessMemory(parent, "com.obvito.WebEye");
					lPrevTick = System.currentTimeMillis();
				}
			}

			if (isConnected == true && isNetError == false) {

				// 1. 메시지 길이정보, 메세지 헤더
				if (!this.readHeader(resHeader)) {
					// Setting the flag makes the next loop pass take the else branch, which
					// reports the error to the handler and leaves the loop.
					isNetError = true;
					Log.e(TAG, "is Net Error :  readHeader(resHeader) == false");
				}
				else {
					// A category-1 error either blanks a disabled channel or counts as a login
					// failure that closes the input and logs in again. In both cases the body is
					// still handed to processingMessage afterwards.
					if (resHeader.errorCode != 0 && resHeader.categoryId == 1) {

						if (resHeader.errorCode == ERR_DISABLED_CHANNEL) {
							// monNum 2, 3 and 4 select displayImage2 to displayImage4; every other
							// value, including 1, uses displayImage.
							switch (this.webeyeParm.monNum) {
								default:
									((MonitorInterface)this.webeyeParm.webeyeService).displayImage(null, true, this.webeyeParm.channelNum);
									break;
								case 2:
									((MonitorInterface)this.webeyeParm.webeyeService).displayImage2(null, true, this.webeyeParm.channelNum);
									break;
								case 3:
									((MonitorInterface)this.webeyeParm.webeyeService).displayImage3(null, true, this.webeyeParm.channelNum);
									break;
								case 4:
									((MonitorInterface)this.webeyeParm.webeyeService).displayImage4(null, true, this.webeyeParm.channelNum);
									break;
							}

						}
						else {

							webeyeParm.webeyeService.loginFail(webeyeParm, resHeader.errorCode);
							// If the re-login fails, the failure is reported as -1 and the thread
							// returns. Exceptions from the close or the re-login are swallowed and
							// the loop continues.
							try {
								inStream.close();
								inStream = null;
								if (this.RequestLogin() != 0) {
									webeyeParm.webeyeService.loginFail(webeyeParm, -1);
									this.onDisconnect();
									return;
								}
							}
							catch (Exception e) {
								// ignore
							}
						}
					}

					// A null input stream, for example after a failed close and re-login, ends the
					// thread without posting MSG_IS_NET_ERROR.
					if (this.inStream == null) {
						Log.e(TAG, ">>>>>>>>>>> Stream is null");
						return;
					}
					{
						// 2.메세지 Body 정보들을 읽어들임. 아직 이때는 안읽은 상태.
						if (resHeader.bodySize >= 0) {
							// processingMessage has to consume exactly bodySize bytes; otherwise
							// the next readHeader would start in the middle of a body.
							this.processingMessage(resHeader, this.inStream);
						}
						else {
							Log.e(TAG, "errorCode : " + resHeader.errorCode + " bodySize : " + resHeader.bodySize + " commandID : " + resHeader.commandId + " categoryID : " + resHeader.categoryId);
						}

					}

					try {
						sleep(1);
					}
					catch (InterruptedException e) {
						break;
					}
				}

				long curTime = System.currentTimeMillis();
				// The keep-alive is checked only after each header read returns, so it is sent at
				// most once every 15000 ms.
				if (curTime - timestamp > 15000) {
					this.sendKeepAlive();
					timestamp = curTime;
				}
			} else {
				if (isConnected == false) {
					Log.e(TAG, "Thread : in not connected");
				}

				if (isNetError == true) {
					Log.e(TAG, "Thread : is Net Error");
					Handler handler = ((MonitorInterface) webeyeParm.webeyeService).getHandler();
					// The handler receives monNum as arg1 and channelNum as arg2; the thread then
					// stops instead of retrying.
					handler.obtainMessage(DVRPlayer.MSG_IS_NET_ERROR, webeyeParm.monNum, webeyeParm.channelNum).sendToTarget();
					break;
				}

				try {
					sleep(10);
				}
				catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	/**
	 * Largest body buffered in static_buf; bodies above MAX_FRAME_SIZE + 35 (512067 bytes) are
	 * skipped whole.
	 */
	static final int MAX_FRAME_SIZE = 512032;
	/**
	 * One shared body buffer per channel, indexed by channelNum - 1, so channelNum must lie
	 * between 1 and 32. Instances with the same channel number share the same buffer.
	 */
	static byte[][] static_buf = new byte[32][];

	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first; for {0x0A, (byte) 0xFF} the
	 * result is "0AFF".
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255 before the nibbles are
			// split.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * The constructor appends every new instance here.
	 */
	static private ArrayList<MonitorNetCtrl> Ctrl_array = new ArrayList<MonitorNetCtrl>();

	private void processingMessage(JWESP10Header resHeader, DataInputStream inStream) {
		ByteArrayInputStream packetbufInput = null;
		DataInputStream dataInput = null;

		// Oversized bodies are skipped in full so the stream stays aligned on the next header.
		if (resHeader.bodySize > MAX_FRAME_SIZE + 35) {
			Log.e(TAG, "너무 큰 바디 사이즈");
			try {
				inStream.skipBytes(resHeader.bodySize);
			}
			catch (IOException e) {
				Log.e(TAG, "processingMessage", e);
			}
			return;
		}

		// The buffer is allocated on the first message for the channel. Channel pickers get 256
		// bytes; other channels get room for the largest accepted body.
		if (static_buf[webeyeParm.channelNum - 1] == null) {
			if (isChannelPicker)
				static_buf[webeyeParm.channelNum - 1] = new byte[256];
			else
				static_buf[webeyeParm.channelNum - 1] = new byte[MAX_FRAME_SIZE + 35];
		}

		byte[] bodyBuffer = static_buf[webeyeParm.channelNum - 1];

		if (resHeader.errorCode != 0) {
			Log.e(TAG, "Receive Error : " + resHeader.errorCode);
		}

		try {
			// 3. 메세지 Body 읽기.
			if (resHeader.commandId == 6 && resHeader.transmitType == 2) {
				if (resHeader.bodySize >= 67)
					inStream.readFully(bodyBuffer, 0, 67);
				else if (resHeader.bodySize > 0)
					inStream.readFully(bodyBuffer, 0, resHeader.bodySize);
			}
			else {
				// A body larger than the cached buffer gets a one-off array, unless it exceeds
				// 512044 bytes, in which case it is skipped. For example, a 300-byte reply on a
				// channel picker's 256-byte buffer is read into a fresh 300-byte array.
				if (resHeader.bodySize > bodyBuffer.length) {
					try {
						if (resHeader.bodySize > 512044) {
							Log.e(TAG, "header size is too big = " + resHeader.bodySize);
							inStream.skipBytes(resHeader.bodySize);
							return;
						}
						bodyBuffer = new byte[resHeader.bodySize];
					}
					catch (OutOfMemoryError e) {
						Log.e(TAG, "OutofMemory Error========================" + resHeader.bodySize);
						bodyBuffer = null;
					}
				}

				// With a zero body dataInput stays null, so a case that reads from it ends in the
				// NullPointerException handler.
				if (resHeader.bodySize > 0) {
					inStream.readFully(bodyBuffer, 0, resHeader.bodySize);
					packetbufInput = new ByteArrayInputStream(bodyBuffer, 0, resHeader.bodySize);
					dataInput = new DataInputStream(packetbufInput);
				}
			}

			switch (resHeader.commandId) {
				case 1: {
						// -2 is accepted without any callback. 0 either opens the site when
						// win_dvr is 2 or reports success directly. Any other result fails the
						// login and disconnects.
						int loginRet = LoginResponse(resHeader, dataInput);
						if (loginRet == -2 || loginRet == 0) {
							if (loginRet == 0) {
								if (webeyeParm.win_dvr == 2) {
									this.openSite(webeyeParm.serial);
								}
								else {
									webeyeParm.webeyeService.loginOK(webeyeParm);
								}
							}
						}
						else {
							Log.e(TAG, "로그인 중에서 오류 : " + loginRet);
							webeyeParm.webeyeService.loginFail(webeyeParm, resHeader.errorCode);
							this.onDisconnect();
							break;
						}
				}
				break;
				case 2:
					Log.d(TAG, "Receive : WESP10_DISCONNECT");
					break;
				case 4: {
					int content_count = 0;
					content_count = dataInput.readInt();

					// each content entry carries at least 8 bytes
					if (content_count < 0 || content_count > dataInput.available() / 8) {
						Log.e(TAG, "Invalid content count : " + content_count);
						break;
					}

					if (this.contents != null) this.contents = null;
					contents = new ContentInfo[content_count];
					int content_num = 0;

					for (int i = 0; i < content_count; i++) {
						byte type = 0;
						byte media_format_count = 0;
						byte media_type = 0;
						byte channel_num = 0;
						int info_size = 0;
						String cont_name = "";


						type = dataInput.readByte();// content type
						media_format_count = dataInput.readByte();
						media_type = dataInput.readByte();
						channel_num = dataInput.readByte();

						info_size = dataInput.readInt();
						// An invalid size ends the loop early; the contents gathered so far are
						// still posted.
						if (info_size < 0 || info_size > dataInput.available()) {
							Log.e(TAG, "Invalid content info size : " + info_size);
							break;
						}
						if (info_size > 0) {
							// channel name (UTF-8)
							if (type == CONT_VID) {
								byte[] contentInfoBuf = new byte[info_size];
								Arrays.fill(contentInfoBuf, (byte) 0);
								dataInput.read(contentInfoBuf, 0, info_size);
								cont_name = new String(contentInfoBuf, "utf-8");
								// The name stops at the first NUL, so padding from a fixed-size
								// field is dropped; "Gate\0\0\0" yields "Gate".
								cont_name = cont_name.split("\0", -1)[0];

								ContentInfo tmp = new ContentInfo(channel_num, cont_name);
								contents[content_num] = tmp;
								content_num++;

								Log.i(TAG, "Receive : WESP10_CONTENTINFO size = " + info_size + ", type = " + type + ", Channel =" + channel_num + ", Name = " + tmp.channel_name);
							}
							else {
								// Non-video entries are skipped byte by byte so the next entry
								// header is read from the right offset.
								for (int j = 0; j < info_size; j++) {
									dataInput.readByte();
								}
							}
						}
					}

					// 콘텐츠 이름 업데이트 메시지 보내기
					((MonitorInterface) webeyeParm.webeyeService).getHandler().obtainMessage(DVRPlayer.MSG_CONTENTINFO, webeyeParm.monNum, content_num, contents).sendToTarget();
				}
				break;

				case 10: {
					if (bServiceStarted == true) {
						// service already running: skip the body
						int j = 0;
						// Draining through dataInput only moves within the already-buffered copy;
						// the socket bytes were consumed by readFully above.
						for (j = 0; j < resHeader.bodySize; j++) {
							dataInput.readByte();
						}
					}
					else {
						byte stream_count = 0;
						int allStreamSearchFlag = 1;
						byte stream_header = dataInput.readByte();
						stream_count = dataInput.readByte();
						// A negative count (the byte's high bit set) triggers a fresh stream-info
						// request instead of parsing.
						if (stream_count < 0) {
							Log.d(TAG, "WESP10_STREAMINFO : stream_count < 0 : " + stream_header);
							this.requestStreamsInfo();
							break;
						}

						// Two bytes are consumed here. Each stream entry below is then read as a
						// fixed 20-byte record: two single bytes, an int, three bytes, an int and
						// seven bytes.
						byte stream_info_len = dataInput.readByte();
						stream_info_len = dataInput.readByte();

						if (this.streams != null) this.streams = null;
						this.streams = new StreamInfo[stream_count];
						StreamInfo[] tempStreams = new StreamInfo[stream_count];

						int a = 0;

						for (int i = 0; i < stream_count; i++) {
							byte isDefault = 0, enc_type = 0;
							int frame_rate = 0;
							byte resolution = 0, quality = 0, eval_level = 0;
							int keyframe_rate = 0;
							byte enc_profile_ver = 0, num_scalable_layers = 0, bfs = 0, cabac = 0;
							byte deblocking = 0, enc_opt = 0, dvrspec_id = 0;
							String resolution_str = "";

							isDefault = dataInput.readByte();
							enc_type = dataInput.readByte();
							// Only the top byte of the int carries the rate: 0x1E000000 >> 24
							// gives 30. This mirrors the << 24 applied when frame rates are sent.
							frame_rate = dataInput.readInt() >> 24;
							resolution = dataInput.readByte();
							quality = dataInput.readByte();
							eval_level = dataInput.readByte();
							keyframe_rate = dataInput.readInt() >> 24;
							enc_profile_ver = dataInput.readByte();
							num_scalable_layers = dataInput.readByte();
							bfs = dataInput.readByte();
							cabac = dataInput.readByte();
							deblocking = dataInput.readByte();
							enc_opt = dataInput.readByte();
							dvrspec_id = dataInput.readByte();

							// The resolution code is compared, as a decimal string, with the
							// second element of each map pair. The last matching name wins, and
							// the name stays empty if command 12 never filled the map.
							for (int k = 0; k < resolutionlist.size(); k++) {
								String str = resolution + "";
								if (resolutionlist.get(k).second.equalsIgnoreCase(str)) {
									resolution_str = resolutionlist.get(k).first;
								}
							}

							StreamInfo temp_stream = new StreamInfo(isDefault, enc_type, frame_rate, resolution, quality, eval_level, keyframe_rate, enc_profile_ver, num_scalable_layers, bfs, cabac, deblocking, enc_opt, dvrspec_id, resolution_str);

							// Streams with no positive frame rate, or with encoding type 4 or 5,
							// are left out of tempStreams. a counts the kept ones and is the count
							// sent with MSG_STREAMINFO.
							if (temp_stream.frame_rate <= 0 || temp_stream.encoding_type == 4 || temp_stream.encoding_type == 5) {
								// skipped
							}
							else {
								tempStreams[a] = temp_stream;

								temp_stream.PrintLog();
								a++;
							}

							// video enc type
							if (enc_type < 0 || enc_type > 55) {
								Log.d(TAG, "Invalid stream enc type : " + enc_type);
								allStreamSearchFlag = 0;
							}
						}

						// Type-3 streams go to slot 2. For the others, slot 0 is replaced by any
						// stream whose resolution code is not lower, and slot 1 keeps the lowest
						// code below slot 0. With kept codes 9, 2, 5, slots 0 and 1 both start as
						// 9, then 2 takes slot 1, and 5 changes nothing.
						if (stream_count >= 3) {
							for (int i = 0; i < a; i++) {
								if (tempStreams[i].encoding_type == 3) this.streams[2] = tempStreams[i];
								else {
									if (this.streams[0] != null) {
										if (this.streams[0].resolution > tempStreams[i].resolution) {
											if (this.streams[1] != null) {
												if (this.streams[1].resolution > tempStreams[i].resolution) this.streams[1] = tempStreams[i];
											}
											else this.streams[1] = tempStreams[i];
										}
										else this.streams[0] = tempStreams[i];
									}
									else {
										this.streams[0] = tempStreams[i];

										if (this.streams[1] != null) {
											if (this.streams[1].resolution > this.streams[0].resolution) this.streams[1] = this.streams[0];
										}
										else this.streams[1] = tempStreams[0];
									}
								}
							}
						}
						else {
							// With fewer than three streams the kept ones are copied in order;
							// trailing slots stay null when some were skipped.
							for (int i = 0; i < stream_count; i++) {
								this.streams[i] = tempStreams[i];
							}
						}

						if (allStreamSearchFlag != 0) {
							// arg1 is monNum normally and channelNum for a channel picker; arg2 is
							// the number of kept streams.
							if (isChannelPicker == false) ((MonitorInterface) webeyeParm.webeyeService).getHandler().obtainMessage(DVRPlayer.MSG_STREAMINFO, webeyeParm.monNum, a, this.streams).sendToTarget();
							else ((MonitorInterface) webeyeParm.webeyeService).getHandler().obtainMessage(DVRPlayer.MSG_STREAMINFO, webeyeParm.channelNum, a, this.streams).sendToTarget();
						}
					}
				}
				break;

				case 12: {
					// Each reply replaces the whole map rather than adding to it.
					resolutionlist.clear();
					int resolution_count = 0;

					// read() returns the count as an unsigned byte (0..255); three padding bytes
					// follow it.
					resolution_count = dataInput.read();

					for (int i = 0; i < 3; i++) {
						dataInput.readByte();
					}


					// Each entry is 28 bytes: a 16-byte NUL-padded name, x, y and resolution
					// shorts, a quality byte and five skipped bytes. Only the name and the
					// resolution code, kept as a decimal string, are stored.
					for (int i = 0; i < resolution_count; i++) {

						byte[] incoming_char_data = new byte[16];
						dataInput.read(incoming_char_data, 0, 16);

						int j = 0;
						for (j = 0; j < incoming_char_data.length; j++) {
							if (incoming_char_data[j] == '\0') break;
						}

						// The string is decoded with the platform default charset, then cut at the
						// first NUL, or kept whole when all 16 bytes are used.
						String name = new String(incoming_char_data);
						name = name.substring(0, j);
						short resolution = 0;
						byte quality = 0;
						short screen_x = (dataInput.readShort());


						short screen_y = (dataInput.readShort());

						resolution = (dataInput.readShort());

						quality = dataInput.readByte();

						resolutionlist.add(new Pair<String, String>(name, resolution + ""));

						for (int k = 0; k < 5; k++) {
							dataInput.readByte();
						}
					}
				}
				break;

				case 4099: {// 0x1003
					byte product_type = 0;
					byte macaddr_cnt = 0;
					short stamp_len = 0;
					short cmipid = 0;
					int cmipmodel = 0;
					byte readyMac_cnt = 0;
					short server_Type = 0;
					short ESP_port = 0;

					long auth_authver = 0;
					long test;

					// The fixed fields are read in wire order (1+1+2+4+1+2+2+1 bytes) to reach the
					// 32-bit capability word.
					product_type = dataInput.readByte();
					macaddr_cnt = dataInput.readByte();
					stamp_len = dataInput.readShort();
					cmipmodel = dataInput.readInt();
					cmipid = dataInput.readByte();
					server_Type = dataInput.readShort();
					ESP_port = dataInput.readShort();
					readyMac_cnt = dataInput.readByte();
					// Bit 6 set enables the resolution map, bit 14 clear marks PTZ support, and
					// bit 28 set enables the service channel; 0x10000040 turns on all three. None
					// of the three flags is reset here when its bit says otherwise.
					auth_authver = (long) (dataInput.readInt() & 0xFFFFFFFF);
					test = (auth_authver >> 6 & 1);
					if (test == 1) {
						isResolutionMap = 1;
					}

					test = (auth_authver >> 14 & 1);
					if (test == 0) {
						isPTZSupported = 1;
					}

					test = (auth_authver >> 28 & 1);
					if (test == 1) {
						Log.d(TAG, "Service Channel Supported");
						isServiceChannel = 1;
					}
					// 로그인 성공
					webeyeParm.webeyeService.loginOK(webeyeParm);
				}
				break;

				case 6:
					switch (resHeader.transmitType) {
						case 1: {
							// A 24-byte body triggers a decoder rebuild posted to
							// initImageDecodeHandle, and the body is then drained from the
							// buffered copy. Any other size is only logged.
							if (resHeader.bodySize == 24) {
								// 1. 핸들러한테 decoder 설정 하도록 메시지 보냄.
								Message msg = this.initImageDecodeHandle.obtainMessage();
								msg.sendToTarget();

								int j = 0;
								for (j = 0; j < resHeader.bodySize; j++) {
									dataInput.readByte();
								}
							}
							else {
								Log.e(TAG, "Error : TRANSMIT_RES body size : " + resHeader.bodySize);
							}
						}
						break;

						// 멀티채널 디코딩 부분
						case 2: {
							// The first frame marks the service as started, so later stream-info
							// replies are ignored until stopService.
							if (bServiceStarted == false) {
								bServiceStarted = true;
							}

							int error_checker = 0;
							int tailcount = 20;

							// Bytes 5 to 8 are folded big-endian into error_checker; 00 01 10 01
							// gives 0x00011001, which equals ERR_NO_VIDEO.
							for (int i = 4 + 1; i <= 8; i++) {
								error_checker = (error_checker << 8) + bodyBuffer[i];
							}

							if (error_checker == ERR_NO_VIDEO) {
								// no video signal: show an empty image
								switch (this.webeyeParm.monNum) {
									default:
										((MonitorInterface) this.webeyeParm.webeyeService).displayImage(null, true, this.webeyeParm.channelNum);
										break;
									case 2:
										((MonitorInterface) this.webeyeParm.webeyeService).displayImage2(null, true, this.webeyeParm.channelNum);
										break;
									case 3:
										((MonitorInterface) this.webeyeParm.webeyeService).displayImage3(null, true, this.webeyeParm.channelNum);
										break;
									case 4:
										((MonitorInterface) this.webeyeParm.webeyeService).displayImage4(null, true, this.webeyeParm.channelNum);
										break;
								}

								// The first 67 bytes are already consumed, so only the rest of the
								// body is drained from the socket to keep the framing.
								if (resHeader.bodySize > 67) {
									for (int i = 67; i < resHeader.bodySize; i++) {
										try {
											inStream.readByte();
										}
										catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
							else {
								// header size check
								int sizeofHeader[] = {27, 39, 43, 43, 43, 43, 43};
								// Byte 1 selects the frame header size; an out-of-range type
								// drains the body past the first 67 bytes and abandons the frame.
								if (bodyBuffer[1] < 0 || bodyBuffer[1] >= sizeofHeader.length) {
									Log.e(TAG, "Invalid frame header type : " + bodyBuffer[1]);
									for (int i = 67; i < resHeader.bodySize; i++) {
										inStream.readByte();
									}
									break;
								}
								int headerSize = sizeofHeader[bodyBuffer[1]];

								// tailcount is the part of the body before the payload: 20 +
								// headerSize + 4, which is 67 for a 43-byte header. The payload
								// length is bodySize - tailcount.
								tailcount += (headerSize + 4);

								if (webeyeParm.monNum == 1) {
									if (isPTZSupported == 1) {


										// dvr type check (joystick, set)
										int dvr_type = (int) (bodyBuffer[61]);

										// Byte 61 carries flags. PTZ is enabled, once, only when
										// bit 0x40 is set and bit 0x20 is clear, and only for
										// monitor 1 after the login reported PTZ support.
										boolean isJoystick = (dvr_type & 0x20) == 0x20;
										boolean isSet = (dvr_type & 0x40) == 0x40;

										if (isJoystick == false && isSet == true) {
											if (bSupportPTZ == false) {
												bSupportPTZ = true;
												((MonitorInterface) webeyeParm.webeyeService).onPTZEnable(webeyeParm.monNum, bSupportPTZ);
											}
										}
									}
								}

								// Under the lock, a missing or stopped decoder means the payload
								// is drained so the next header lines up.
								synchronized (decoderLock) {
								if (image_decoder == null) {
									// Dummy read
									for (int i = tailcount; i < resHeader.bodySize; i++) {
										inStream.readByte();
									}
								}
								else if (image_decoder.isRunning() == false) {
									for (int i = tailcount; i < resHeader.bodySize; i++) {
										inStream.readByte();
									}
								}
								else {
									boolean isBasicFrame = false;

									// Bit 6 of the byte at headerSize + 20 (byte 63 for a 43-byte
									// header) marks a non-basic frame; a clear bit makes the frame
									// basic.
									int basic = (int) (bodyBuffer[headerSize + 4 + 16]);
									basic = basic & (1 << 6);

									if (basic == 0) isBasicFrame = true;
									else isBasicFrame = false;

									// Fixed offsets: byte 27 holds the encoding type, byte 43 the
									// resolution code, and bit 2 of byte 44 the AVC flag.
									byte enc_type = bodyBuffer[27];
									byte resolution_type = bodyBuffer[43];

									// avc_check //
									boolean isAvc = false;

									byte type = (byte) (bodyBuffer[44]);
									if ((type & 4) != 0) isAvc = true;
									else isAvc = false;

									// While the frame's encoding type differs from the decoder's,
									// frames are drained. The first such frame also stores the new
									// type, the resolution and, with a resolution map, its name in
									// webeyeParm.
									if (enc_type != image_decoder.enc_type) {
										if (enc_type != webeyeParm.getEncType()) {
											Log.e(TAG, "[fps] getEncType() is changed = " + enc_type + " -> " + (int) (webeyeParm.getEncType()) + " bodySize = " + resHeader.bodySize);
											webeyeParm.setEncType(enc_type);
											webeyeParm.setResolution(resolution_type);

											// resolution list 새로고침
											if (isResolutionMap == 1) {
												for (int k = 0; k < resolutionlist.size(); k++) {
													String filp = resolution_type + "";
													if (resolutionlist.get(k).second.equalsIgnoreCase(filp)) {
														String resolution = resolutionlist.get(k).first;
														webeyeParm.setResolutionName(resolution);
														break;
													}
												}
											}

											for (int i = tailcount; i < resHeader.bodySize; i++) {
												inStream.readByte();
											}
										}
										else {
											for (int i = tailcount; i < resHeader.bodySize; i++) {
												inStream.readByte();
											}
										}
									}
									else {
										// Seconds come from bytes 55-58 and milliseconds from
										// bytes 59-60, both little-endian. Bytes 10 00 00 00 and
										// E8 03 give 16 s and 1000 ms, passed on as 17000 ms.
										long time_sec = (long) (bodyBuffer[58] & 0xff) << 24 | (long) (bodyBuffer[57] & 0xff) << 16 | (long) (bodyBuffer[56] & 0xff) << 8 | (bodyBuffer[55] & 0xff);
										int time_msec = (bodyBuffer[60] & 0xff) << 8 | (bodyBuffer[59] & 0xff);

										// A channel picker drops frames whose byte-4 channel
										// differs from its own.
										if (webeyeParm.channelNum != (int) (bodyBuffer[4]) && isChannelPicker) {
											Log.e(TAG, "[fps] channel number is modified = " + webeyeParm.channelNum + " -> " + (int) bodyBuffer[4] + " bodySize = " + resHeader.bodySize);
											for (int i = tailcount; i < resHeader.bodySize; i++) {
												inStream.readByte();
											}
										}
										else {
											// addPacket is handed the socket stream itself and the
											// payload length bodySize - tailcount, for example
											// 10000 for a 10067-byte body with a 43-byte header.
											image_decoder.addPacket(inStream, resHeader.bodySize - headerSize - 4 - 20, isBasicFrame, (time_sec * 1000L) + time_msec, (byte) (bodyBuffer[4]), isAvc);
										}
									}
								}
								}

								// In request mode 1, each frame that reaches this point is
								// acknowledged with sendAck.
								if (webeyeParm.requestMode == 1) this.sendAck();

							}
						}// end IF
						break;

						default:
							break;
					}
					break;

				// Command 7 from the server ends the service through onServiceStop.
				case 7:
					((MonitorInterface) webeyeParm.webeyeService).onServiceStop(webeyeParm);
					break;

				default:
					Log.w(TAG, "Receive default msg, body size:" + resHeader.bodySize);
					break;
			}// end switch

			// 4. Buffer 정리.
			if (dataInput != null) dataInput.close();
			if (packetbufInput != null) packetbufInput.close();
		}
		catch (IOException e) {
			Log.e(TAG, "processingMessage", e);
		}
		catch (NullPointerException e) {
			Log.e(TAG, "processingMessage", e);
		}
		finally {
			try {
				if (dataInput != null) dataInput.close();
				if (packetbufInput != null) packetbufInput.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Pairs of (name, decimal resolution code) filled by command 12 and searched when stream info
	 * or a changed frame format arrives.
	 */
	ArrayList<Pair<String, String>> resolutionlist = new ArrayList<Pair<String, String>>();

	/**
	 * Reads a source-format count, a device count and a short entry count, then a channel byte and
	 * an audio int for each entry. It returns at the first entry that names another channel or a
	 * non-zero audio number, and produces no result either way.
	 */
	private void onReceiveFrame(DataInputStream packetbufInput, int bodySize) {
		if (bodySize == 0) return;

		try {
			byte src_format_count = packetbufInput.readByte();
			// Any non-zero source-format count stops parsing.
			if (src_format_count != 0) return;

			byte device_count = packetbufInput.readByte();
			short recv_dvcid = packetbufInput.readShort();

			for (int i = 0; i < recv_dvcid; i++) {
				byte video_dvr_num = packetbufInput.readByte();

				if (video_dvr_num != webeyeParm.channelNum) return;

				int audio_dvr_num = packetbufInput.readInt();
				// 사운드 0 확인
				if (audio_dvr_num != 0) return;
			}

		}
		catch (IOException e) {
			System.out.println("Exception occured");
		}

		return;
	}

	public int changeService(JWebEyeParm param) {
		// Without a decoder, one is created. Otherwise, outside channel-picker mode, a running
		// decoder is closed so startService builds a fresh one; a channel picker keeps its
		// decoder. The result of startService is not passed back, and 0 is always returned.
		if (this.image_decoder == null) {
			this.image_decoder = new ImageDecoder((MonitorInterface) webeyeParm.webeyeService, this.webeyeParm.channelNum, isChannelPicker);
		}
		else {
			if (isChannelPicker == false) {
				if (this.image_decoder.isRunning()) {
					this.image_decoder.close();
					this.image_decoder = null;
				}
			}
		}
		this.startService(param);

		return 0;
	}

	public int startService(JWebEyeParm param, boolean bForceMJPEG) {
		// Replaces the parameters before delegating, so later frames and requests use the new
		// channel settings.
		this.webeyeParm = param;

		return this.startService(bForceMJPEG);
	}

	public int resumeService() {
		// Returns -999 when nothing was started; otherwise the decoder is always closed and
		// rebuilt before the request is resent.
		if (this.image_decoder == null) {
			return -999;
		}

		if (this.image_decoder.isRunning()) {
			this.image_decoder.close();
			this.image_decoder = null;
		}
		else {
			this.image_decoder.close();
			this.image_decoder = null;
		}

		this.image_decoder = new ImageDecoder((MonitorInterface) webeyeParm.webeyeService, this.webeyeParm.channelNum, isChannelPicker);

		// 1.) make mesage request & header
		byte[] serv_header = new byte[12];
		// Types 3, 4 and 6 announce a 44-byte body. For type 3 with addFunction bit 8 set, this
		// method sets requestMode to 1, so frames will be acknowledged, whereas the start methods
		// set 0 in that case.
		this.streamType = webeyeParm.getEncType();

		// 2.)
		if (this.streamType == 4) {
			this.writeHeader(serv_header, 0, 6, 44);
			webeyeParm.requestMode = 0;
		}
		else if (this.streamType == 3) {
			this.writeHeader(serv_header, 0, 6, 44);
			if ((addFunction & 8) == 8) {
				webeyeParm.requestMode = 1;
			}
		}
		else if (this.streamType == 6) {
			this.writeHeader(serv_header, 0, 6, 44);
			webeyeParm.requestMode = 0;
		}
		else {
			this.writeHeader(serv_header, 0, 6, 30);
		}

		// 3.) send header
		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(serv_header, 0, 12);
		}
		catch (IOException e) {
			return -1;
		}
		// PTZ is reset and reported off; only the flags in a later frame can turn it back on.
		bSupportPTZ = false;
		((MonitorInterface) webeyeParm.webeyeService).onPTZEnable(webeyeParm.monNum, bSupportPTZ);

		return this.sendVideoRequestBody();
	}

	public int startServiceChannel(JWebEyeParm param, int[] arrChannel, int nNum) {

		this.webeyeParm = param;

		return this.startService(arrChannel, nNum);
	}

	public int startService(JWebEyeParm param) {
		this.webeyeParm = param;

		return this.startService(false);
	}

	/**
	 * With n channels the body is a 4-byte count plus 40 bytes per channel; three channels give 4
	 * + 3 * 40 = 124.
	 */
	private int startService(int[] arrChannel, int numOfChannel) {
		if (this.webeyeParm == null) {
			return -1;
		}
		Log.d(TAG, "startService(" + numOfChannel + ")");
		if (this.image_decoder == null) {
			this.image_decoder = new ImageDecoder((MonitorInterface) webeyeParm.webeyeService, this.webeyeParm.channelNum, isChannelPicker);
		}

		// 1.) make mesage request & header
		byte[] serv_header = new byte[12];
		this.streamType = webeyeParm.getEncType();

		// 2.)
		if (this.streamType == 4) {
			this.writeHeader(serv_header, 0, 6, (4 + (numOfChannel * 40)));
			webeyeParm.requestMode = 0;
		}
		else if (this.streamType == 3) {
			// Type 3 sets requestMode to 0 when addFunction bit 8 is set and otherwise leaves it
			// unchanged.
			this.writeHeader(serv_header, 0, 6, (4 + (numOfChannel * 40)));
			if ((this.addFunction & 8) == 8) webeyeParm.requestMode = 0;
		}
		else if (this.streamType == 6) {
			this.writeHeader(serv_header, 0, 6, (4 + (numOfChannel * 40)));
			webeyeParm.requestMode = 0;
		}
		else {
			this.writeHeader(serv_header, 0, 6, 30);
		}

		// 3.) send header
		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(serv_header, 0, 12);
		}
		catch (IOException e) {
			return -1;
		}
		bSupportPTZ = false;
		((MonitorInterface) webeyeParm.webeyeService).onPTZEnable(webeyeParm.monNum, bSupportPTZ);

		// 4.) send body
		return this.sendVideoRequestBody(arrChannel, numOfChannel);
	}

	/**
	 * Returns -1 without parameters or socket; otherwise creates the decoder if needed and sends
	 * the single-channel request.
	 */
	private int startService(boolean bForceMJPEG) {
		if (this.webeyeParm == null) {
			return -1;
		}
		if (this.image_decoder == null) {
			this.image_decoder = new ImageDecoder((MonitorInterface) webeyeParm.webeyeService, this.webeyeParm.channelNum, isChannelPicker);
		}

		// 1.) make mesage request & header
		byte[] serv_header = new byte[12];
		this.streamType = webeyeParm.getEncType();

		// 2.)
		if (this.streamType == 4) {
			this.writeHeader(serv_header, 0, 6, 44);
			webeyeParm.requestMode = 0;
		}
		else if (this.streamType == 3) {
			this.writeHeader(serv_header, 0, 6, 44);
			if ((this.addFunction & 8) == 8) webeyeParm.requestMode = 0;
		}
		else if (this.streamType == 6) {
			this.writeHeader(serv_header, 0, 6, 44);
			// With type 6, bForceMJPEG selects request mode 1, which makes every frame that passes
			// the header checks trigger sendAck.
			if (bForceMJPEG) webeyeParm.requestMode = 1;
			else webeyeParm.requestMode = 0;
		}
		else {
			this.writeHeader(serv_header, 0, 6, 30);
		}

		// 3.) send header
		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(serv_header, 0, 12);
		}
		catch (IOException e) {
			return -1;
		}
		bSupportPTZ = false;
		((MonitorInterface) webeyeParm.webeyeService).onPTZEnable(webeyeParm.monNum, bSupportPTZ);

		// 4.) send body
		return this.sendVideoRequestBody();
	}

	/**
	 * arrChannel must hold at least numOfChannel entries. Each gets a 40-byte record, or 36 bytes
	 * when streamType is not 3, 4 or 6. Frame rates go out in the top byte of an int, so 30 is
	 * sent as 0x1E000000.
	 */
	private int sendVideoRequestBody(int[] arrChannel, int numOfChannel) {
		Log.d(TAG, "sendVideoRequestBody(" + numOfChannel + ")");
		try {
			// 1.)
			this.outStream.writeInt(numOfChannel);

			// 2.)
			for (int i = 0; i < numOfChannel; i++) {
				// 2.-1.)
				this.outStream.writeByte(0);

				// 2.-2.)
				if (this.streamType == 4 || this.streamType == 3 || this.streamType == 6) {
					this.outStream.writeByte(this.streamType);
				}
				else {
					this.outStream.writeByte(0);
				}

				// 2.-3.)
				this.outStream.writeByte((byte) webeyeParm.requestMode);

				// 2.-4.)
				this.outStream.writeByte((byte) arrChannel[i]);

				System.out.println("sendVideoRequestBody Channel " + arrChannel[i]);

				// 2.-6.)
				if (this.streamType == 4 || this.streamType == 3 || this.streamType == 6) {
					// The length field counts the record bytes after it: 4 + 2 + 4 + 1 + 4 + 1 + 4
					// + 4 + 4 = 28, plus the four trailing quality bytes for 32.
					this.outStream.writeInt(32);// len

				}
				else {
					this.outStream.writeInt(28);// len
				}
				this.outStream.writeInt(0);

				// 2.-7.)
				this.outStream.writeShort(0);// (특징 1)

				// 2.-9.)
				this.outStream.writeInt((int) (webeyeParm.frameRate << 24));// (특징2)

				if (this.bResolutionMap) this.outStream.writeByte((byte) webeyeParm.getResolution());
				else this.outStream.writeByte((byte) webeyeParm.getResolution());

				// 2.-10.)
				this.outStream.writeInt((int) (webeyeParm.alarmFrameRate << 24));

				// 2.-11.)
				this.outStream.writeByte((byte) webeyeParm.alarmResolution);

				// 2.-12.)
				this.outStream.writeInt(webeyeParm.alarmMask_upper);

				// 2.-13.)
				this.outStream.writeInt(webeyeParm.alarmMask_lower);

				// 2.-14.)
				this.outStream.writeInt(webeyeParm.alarmDuration);

				// 2.-15.)
				if (webeyeParm.getEncType() == 3 || webeyeParm.getEncType() == 4 || webeyeParm.getEncType() == 6) {
					// The trailing four bytes are written only for encoding types 3, 4 and 6,
					// matching the 32 written in the length field.
					this.outStream.writeByte((byte) webeyeParm.encQuality);
					this.outStream.writeByte(webeyeParm.getEncType());
					this.outStream.writeByte((byte) webeyeParm.encQuality);
					this.outStream.writeByte(0);
				}
			}// end of for(int i=0; i<numOfChannel; i++)

			// 3.)
			this.outStream.flush();
		}
		catch (IOException e) {
			return -1;
		}

		return 0;
	}

	/**
	 * Single-channel form of the request: count 1 and one record for webeyeParm.channelNum, 44
	 * bytes in total for types 3, 4 and 6.
	 */
	private int sendVideoRequestBody() {

		Log.d(TAG, "sendVideoRequestBody");

		try {
			// 1.)
			this.outStream.writeInt(1);

			// 2.)
			// 2.-1.)
			this.outStream.writeByte(0);

			// 2.-2.)
			if (this.streamType == 4 || this.streamType == 3 || this.streamType == 6) {
				this.outStream.writeByte(this.streamType);
			}
			else {
				this.outStream.writeByte(0);
			}

			// 2.-3.)
			this.outStream.writeByte((byte) webeyeParm.requestMode);

			// 2.-4.)
			this.outStream.writeByte((byte) webeyeParm.channelNum);

			// 2.-6.)
			if (this.streamType == 4 || this.streamType == 3 || this.streamType == 6) {
				this.outStream.writeInt(32);// len

			}
			else {
				this.outStream.writeInt(28);// len
			}
			this.outStream.writeInt(0);

			// 2.-7.)
			this.outStream.writeShort(0);// (특징 1)

			// 2.-9.)
			this.outStream.writeInt((int) (webeyeParm.frameRate << 24));// (특징2)

			if (this.bResolutionMap) this.outStream.writeByte((byte) webeyeParm.getResolution());
			else this.outStream.writeByte((byte) webeyeParm.getResolution());

			// 2.-10.)
			this.outStream.writeInt((int) (webeyeParm.alarmFrameRate << 24));

			// 2.-11.)
			this.outStream.writeByte((byte) webeyeParm.alarmResolution);

			// 2.-12.)
			// alarm mask sent as two 4-byte ints (upper, lower)
			this.outStream.writeInt(webeyeParm.alarmMask_upper);

			// 2.-13.)
			this.outStream.writeInt(webeyeParm.alarmMask_lower);

			// 2.-14.)
			this.outStream.writeInt(webeyeParm.alarmDuration);

			// 2.-15.)
			if (webeyeParm.getEncType() == 3 || webeyeParm.getEncType() == 4 || webeyeParm.getEncType() == 6) {
				this.outStream.writeByte((byte) webeyeParm.encQuality);
				this.outStream.writeByte(webeyeParm.getEncType());
				this.outStream.writeByte((byte) webeyeParm.encQuality);
				this.outStream.writeByte(0);
			}

			// 3.)
			this.outStream.flush();
		}
		catch (IOException e) {
			return -1;
		}

		return 0;
	}

	public int stopService() {
		if (this.webeyeParm == null) {
			return -1;
		}

		// Clearing the flag lets the next stream-info reply be parsed again.
		bServiceStarted = false;

		System.out.println("stopService : " + webeyeParm.monNum);

		// 1.)
		byte[] service_stop = new byte[12];
		// Command 7 with an 8-byte body: count 1, a zero byte, a zero short and the channel
		// number.
		this.writeHeader(service_stop, 0, 7, 8);

		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(service_stop, 0, 12);
			// 2.)
			this.outStream.writeInt(1);

			// 2.-1.)
			this.outStream.writeByte(0);

			// 2.-2.)
			this.outStream.writeShort(0);

			// 2.-3.
			this.outStream.writeByte(webeyeParm.channelNum);

			// 3.)
			this.outStream.flush();
			Log.d(TAG, "outStream write : stopService " + webeyeParm.channelNum);
		}
		catch (IOException e) {
			return -1;
		}

		// The decoder is closed only after the stop request is written; if writing fails, the
		// method returns -1 with the decoder still open.
		if (this.image_decoder != null) {
			this.image_decoder.close();
			this.image_decoder = null;
			webeyeParm.sizeSet = 0;
		}

		return 0;
	}

	/**
	 * Sends the same request as stopService but leaves bServiceStarted set, so stream-info replies
	 * stay ignored.
	 */
	public int stopService_channelPicker() {
		if (this.webeyeParm == null) {
			return -1;
		}

		// 1.)
		byte[] service_stop = new byte[12];
		this.writeHeader(service_stop, 0, 7, 8);

		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(service_stop, 0, 12);
			// 2.)
			this.outStream.writeInt(1);

			// 2.-1.)
			this.outStream.writeByte(0);

			// 2.-2.)
			this.outStream.writeShort(0);

			// 2.-3.
			this.outStream.writeByte(webeyeParm.channelNum);

			// 3.)
			this.outStream.flush();
			Log.d(TAG, "outStream write : stopService " + webeyeParm.channelNum);
		}
		catch (IOException e) {
			return -1;
		}

		if (this.image_decoder != null) {
			this.image_decoder.close();
			this.image_decoder = null;
			webeyeParm.sizeSet = 0;
		}

		return 0;
	}

	@Override
	public void onDisconnect() {
		// Closes the decoder before the base class tears down the connection.
		if (this.image_decoder != null) {
			this.image_decoder.close();
			this.image_decoder = null;
		}

		super.onDisconnect();
	}

	private int sendAck() {
		// Acknowledgements are sent only over an established connection.
		if (this.webeyeParm == null || this.isConnected != true) {
			return -1;
		}

		// 1.) make mesage request & header
		byte[] serv_header = new byte[12];
		// The second argument is 3 here, rather than 0 as in the other requests. The 4-byte body
		// is mode 1, a zero short and the channel number.
		this.writeHeader(serv_header, 3, 6, 4);

		// 2.) send header
		try {
			if (this.outStream == null) {
				return -1;
			}
			this.outStream.write(serv_header, 0, 12);

			// 3.-1. mode
			this.outStream.writeByte(0x01);

			// 3.-2.
			this.outStream.writeShort(0);

			// 3.-3.
			this.outStream.writeByte(webeyeParm.channelNum);

			this.outStream.flush();
		}
		catch (IOException e) {
			return -1;
		}

		return 0;
	}

	public void setDivision(int div) {
		Log.d(TAG, "set Division : " + div);
		this.division = div;
	}

	// 미구현 부분
	public int pauseService() {
		return 0;
	}
}
