/*
 * Decodes one monitor's video stream, read as length-delimited packets from a DataInputStream,
 * into Bitmaps and passes them to a live-monitor or playback render interface. initCodec picks a
 * mode from the encoding type. JPEG packets are decoded at once with BitmapFactory on the calling
 * thread. H.264 packets go to one of two AsyncTask consumers that call native routines in the
 * "decoder" library: a circular byte queue that drops frames to catch up, or a three-slot buffer
 * that keeps only the newest I-frame. A static per-monitor flag makes a new task for the same
 * monNum wait until the previous one has finished. close() stops the task and resets the mode to
 * MODE_NONE, after which addPacket only skips payload bytes.
 */
package com.obvito.libwebeye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ImageDecoder {
	/**
	 * Constructors append monNum to this tag, so log lines show which monitor wrote them.
	 */
	private String TAG = "WebEye_ImageDecoder ";
	static {
		// Runs once, when the class is initialised, so the native methods declared below can be
		// linked before any instance uses them.
		System.loadLibrary("decoder");
	}

	private static final String FFTAG = "WebEye_FFmpeg";

	private final static ReentrantLock static_lock = new ReentrantLock();
	/**
	 * One flag per monitor, read at index monNum - 1, so monNum must be 1 to 16. A true flag means
	 * no decode task runs for that monitor. A starting task waits for true and then sets false,
	 * and sets true again when it exits. isRunning and changeImageSize read the task only while
	 * the flag is false.
	 */
	private static boolean[] thread_terminated = { true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true,
			true };

	/**
	 * MODE_NONE is -1, the same value selectThread returns for an unknown request mode. In either
	 * case addPacket discards payloads.
	 */
	public static final int MODE_NONE = -1;
	public static final int MODE_JPEG = 101;
	public static final int MODE_DIRECT = 102;
	public static final int MODE_CIRQUEUE = 103;

	/**
	 * Size of each direct-mode slot, 1280*800/2 = 512000 bytes. Frames longer than this are
	 * skipped in DecodeTask_DIRECT.put.
	 */
	public static final int DIRECT_BUFFER_MAX = 1280 * 800 / 2;

	/**
	 * Once queued bytes exceed 70% of QUEUE_BUFFER_MAX (2359296 * 70 / 100 = 1651507), the
	 * consumer sets drop_count to a third of the queued packets.
	 */
	private static final int DECODE_DELAY_BUFFER_CUT_PERCENT = 70;
	/**
	 * A live packet arriving more than this many milliseconds late is recorded in the task's delay
	 * log.
	 */
	private static final int NETWORK_DELAY_TIME_CUT_LINE = 3000;
	/**
	 * Window for the delay log: if a full log's worth of late packets arrives within these 5000
	 * ms, onCPmode is called.
	 */
	private static final int NETWORK_DELAY_OBSERVE_TIME = 5000;

	public static final int PACKET_HEADER_LENGTH = 67;

	/**
	 * Capacity in bytes of the shared ring buffer cBuffer: 1024*768*3 = 2359296.
	 */
	public static final int QUEUE_BUFFER_MAX = 1024 * 768 * 3;
	/**
	 * Divisor that turns excess queued packets into a drop count. initCodec sets it to frameRate /
	 * 3, with a floor taken from frameRate itself.
	 */
	private int QUEUE_BUFFER_DROP_COUNT_RATE = 3;

	public static final int BUFFER_HOLDER_COUNT = 16;
	/**
	 * Ring storage shared by producer and consumer. CIRQUEUE allocates it only when null, so it
	 * outlives individual tasks. AddrHolder.header offsets index into it.
	 */
	private byte[] cBuffer = null;
	/**
	 * Scratch copy of a frame that wraps past the end of cBuffer, so the native decoder gets
	 * contiguous bytes. Allocated on first need, dropped by close().
	 */
	private byte[] empty_buffer = null;
	/**
	 * Direct-mode slots: one inner array of BUFFER_COUNT_MAX holders per monitor, indexed by
	 * monNum - 1.
	 */
	private DecodeTask_DIRECT.BufferHolder[][] dBuffer;
	private final static int WAITING_DELAY = 1;// MSEC
	/**
	 * Latency budget for the circular queue. It allows PLAY_DELAY_MSEC * frame_rate / 1000 packets
	 * to stay queued before dropping starts, e.g. 250 * 30 / 1000 = 7 at 30 fps.
	 */
	public static final int PLAY_DELAY_MSEC = 250;

	/**
	 * The running decode task, of either type. Other methods cast it according to mode.
	 */
	public AsyncTask task;

	/**
	 * While this is nonzero, the circular consumer pops packets and discards them undecoded. In
	 * JPEG mode, a value of 1 also sets inPurgeable.
	 */
	public int channel_picker_checker = 0;

	/**
	 * 1 when built with a MonitorInterface and 2 when built with a PlaybackInterface. Every
	 * display call branches on it to pick the receiver.
	 */
	private int playback_monitor_checker;

	private final ReentrantLock local_lock = new ReentrantLock();

	byte[] extra_buf;
	/**
	 * JPEG receive buffer. Only the monitor constructor allocates it, so with the playback
	 * constructor JPEG packets are skipped.
	 */
	private byte[] extra_buf_jpg;
	private MonitorInterface render_interface;
	private PlaybackInterface render_interface_playback;
	/**
	 * When 1, every I-frame is parsed with H264Analyzer before decoding so a change in frame size
	 * can re-create the bitmap and codec.
	 */
	public int is_Nal_analysis = 0;

	private int mode = MODE_NONE;
	/**
	 * Set when the native codec init returns >= 0 and cleared by closeMovie. Both put methods
	 * discard packets while it is false, and the render/drop wrappers return -1.
	 */
	public boolean initCodec = false;
	private int monNum = -1;

	int enc_type;
	int res;
	int frame_rate = 1;
	public int PB_DIRECTION = 0;
	public boolean preserveQueue = false;
	/**
	 * Size parsed from a frame by getSizeFromFrame; -1 until then. When both are set, H.264 init
	 * uses them instead of the requested size.
	 */
	int widthFromFrame = -1;
	int heightFromFrame = -1;
	int ffmpeg_err;
	int corePoolSize = 60;
	int maximumPoolSize = 80;
	int keepAliveTime = 10;

	/**
	 * Task queue bounded at maximumPoolSize (80) entries.
	 */
	BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			maximumPoolSize);

	/**
	 * Per-instance pool. Because allowCoreThreadTimeOut is set, even core threads end after
	 * keepAliveTime (10 s) idle.
	 */
	Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
			maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
	{
		((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);
	}

	/**
	 * When true, circular-mode addPacket logs how many packets were queued each second, not how
	 * many frames were decoded.
	 */
	private boolean bUseFPS = false;
	private int nFrameCount = 0;
	private long lPrevTick = 0;
	/**
	 * Makes onFrameStart fire only once per ImageDecoder, at the first successful circular-queue
	 * decode.
	 */
	private boolean bCallFrameStart = false;

	/**
	 * Live-monitor decoder. isSmallBuffer picks the JPEG buffer size, 256000 + 28 or 512000 + 44
	 * bytes. If allocation throws, the failure is only logged and extra_buf_jpg stays null.
	 */
	ImageDecoder(MonitorInterface render_interface, int monNum,
			boolean isSmallBuffer) {
		TAG += monNum;
		playback_monitor_checker = 1;

		this.render_interface = render_interface;
		this.monNum = monNum;

		try {
			if (isSmallBuffer) {
				extra_buf_jpg = new byte[256000 + 28];
			} else {
				extra_buf_jpg = new byte[512000 + 44];
			}
		} catch (Exception e) {
			Log.e(TAG, "ImageDecoder() Exception");
		}

	}

	/**
	 * Playback decoder. No JPEG buffer is allocated, and display calls go to
	 * render_interface_playback.
	 */
	ImageDecoder(PlaybackInterface render_interface, int monNum) {
		TAG += monNum;
		playback_monitor_checker = 2;

		this.render_interface_playback = render_interface;
		this.monNum = monNum;

	}

	/**
	 * Static entry to the native player setup. It needs no instance, so it can be called before
	 * any ImageDecoder exists.
	 */
	public static void InitFFMPEG() {
		initBasicPlayer();
	}

	public void initCodec(JWebEyeParm parm) {
		// For example, frameRate 30 gives 10. frameRate 2 gives 0, so the fallback uses max(2, 1)
		// = 2, and frameRate 0 gives 1.
		QUEUE_BUFFER_DROP_COUNT_RATE = parm.frameRate / 3;
		if (QUEUE_BUFFER_DROP_COUNT_RATE <= 0) {

			QUEUE_BUFFER_DROP_COUNT_RATE = Math.max(parm.frameRate, 1);

		}

		int req_width = parm.getSrc_width();
		int req_height = parm.getSrc_height();
		enc_type = parm.getEncType();
		res = parm.getResolution();
		int resolution = 0;
		frame_rate = parm.frameRate;
		// Clamped because frame_rate sizes the delay log (1 * 5000 / 2000 = 2 entries at the
		// floor) and scales the play-delay threshold.
		if (frame_rate <= 0) {
			Log.w(TAG, "Codec Init : frame rate is " + frame_rate);
			frame_rate = 1;
		}

		// Stopping an existing task here also sets mode to MODE_NONE. Types 1, 2, 4 and 5 then
		// leave it there, so their packets are drained unread.
		if (task != null) {
			close();
		}

		Log.e(TAG, "ImageDecoder Init (" + enc_type + ")");
		switch (enc_type) {
		case 1:
		case 2:
		case 4:
		case 5:
			break;
		case 3: {
			// _JPEG
			mode = MODE_JPEG;
			break;
		}
		case 6: {
			// _H264
			if (res == 4) {
				resolution = 1;
			}
			// A size parsed from an actual frame overrides the requested source size.
			if (widthFromFrame != -1 && heightFromFrame != -1) {
				mode = selectThread(parm.requestMode, widthFromFrame,
						heightFromFrame, resolution);
				return;
			}

			mode = selectThread(parm.requestMode, req_width, req_height,
					resolution);
			break;
		}
		default:
			Log.e(TAG, "ImageDecoder Init Error : default case (" + enc_type
					+ ")");
			break;
		}
	}

	/**
	 * requestMode 0 starts the circular-queue task and 1 starts the direct-slot task; any other
	 * value returns -1. From API 11 the task runs on this instance's pool rather than the default
	 * serial executor. The returned mode is what addPacket dispatches on.
	 */
	private int selectThread(int requestMode, int relWidth, int relHeight,
			int resolution) {
		if (extra_buf == null)
			extra_buf = new byte[PACKET_HEADER_LENGTH];

		if (this.task != null) {
			close();

			task.cancel(true);

		}
		switch (requestMode) {
		case 0: {
			this.task = new DecodeTask_CIRQUEUE(relWidth, relHeight, resolution);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((DecodeTask_CIRQUEUE) task).executeOnExecutor(
						threadPoolExecutor);
			} else {

				((DecodeTask_CIRQUEUE) task).execute();
			}
			return MODE_CIRQUEUE;
		}
		case 1: {
			this.task = new DecodeTask_DIRECT(relWidth, relHeight, resolution);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((DecodeTask_DIRECT) task).executeOnExecutor(threadPoolExecutor);
			} else {

				((DecodeTask_DIRECT) task).execute();
			}
			return MODE_DIRECT;
		}
		default:
			return -1;

		}
	}

	/**
	 * Only overwrites the running task's _width/_height fields; the bitmap is re-created only when
	 * the task itself calls changeImage. Returns the task's t_life, true for JPEG, and false when
	 * there is no task or the monitor slot is marked terminated.
	 */
	public boolean changeImageSize(int relWidth, int relHeight) {
		boolean ret = false;
		switch (mode) {
		case MODE_JPEG:
			ret = true;
			break;
		case MODE_DIRECT:
			if (task == null)
				return ret;
			if (!thread_terminated[this.monNum - 1]) {
				((DecodeTask_DIRECT) task)._height = relHeight;
				((DecodeTask_DIRECT) task)._width = relWidth;
				return ((DecodeTask_DIRECT) task).t_life;
			}
			break;
		case MODE_CIRQUEUE:
			if (task == null)
				return ret;
			if (!thread_terminated[this.monNum - 1]) {
				((DecodeTask_CIRQUEUE) task)._height = relHeight;
				((DecodeTask_CIRQUEUE) task)._width = relWidth;
				return ((DecodeTask_CIRQUEUE) task).t_life;
			}
			break;
		}
		return ret;
	}

	/**
	 * Same decision as changeImageSize without the resize: JPEG counts as running, and task modes
	 * report t_life only while the monitor's flag is false.
	 */
	public boolean isRunning() {

		boolean ret = false;
		switch (mode) {
		case MODE_JPEG:
			ret = true;
			break;
		case MODE_DIRECT:
			if (task == null)
				return ret;
			if (!thread_terminated[this.monNum - 1]) {
				return ((DecodeTask_DIRECT) task).t_life;
			}
			break;
		case MODE_CIRQUEUE:
			if (task == null)
				return ret;
			if (!thread_terminated[this.monNum - 1]) {
				return ((DecodeTask_CIRQUEUE) task).t_life;
			}
			break;
		}
		return ret;
	}


	/**
	 * Playback variant that forwards time-code fields into the queued AddrHolder. It casts task to
	 * DecodeTask_CIRQUEUE, so it fits only the circular mode chosen by requestMode 0.
	 */
	public void addPacket(DataInputStream in, int len, boolean isIFrame,
                          long currentTime, long vitc_time, boolean vitc_isDstNow,
                          boolean vitc_isRefOnly, int ch, boolean isP2i) {
		if (task != null) {
			((DecodeTask_CIRQUEUE) task).put(in, len, isIFrame, currentTime, ch,
					vitc_time, vitc_isDstNow, vitc_isRefOnly, isP2i);
		}
	}

	/**
	 * Every branch is written to consume the packet's len bytes even when nothing is decoded, so
	 * the stream stays positioned at the next packet.
	 */
	public void addPacket(DataInputStream in, int len, boolean isIFrame,
                          long currentTime, int ch, boolean isP2i) {
		if (mode == MODE_NONE) {
			for (int i = 0; i < len; i++) {
				try {
					in.readByte();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		switch (mode) {
		case MODE_JPEG:

			try {
				if(extra_buf_jpg == null){
					Log.e(TAG,"add Packet Error : Buffer is null");
					skipPayload(in, len);
					return;
				}
				// Hard cap at the large buffer size. The next check also rejects frames that do
				// not fit a small 256028-byte buffer.
				if (len >= 512000 + 44) {
					Log.e(TAG, "===========JPEG buf size is not enough======");
					skipPayload(in, len);
					return;
				}
				if (len >= extra_buf_jpg.length) {
					skipPayload(in, len);
					return;
				}
				in.readFully(extra_buf_jpg, 0, len);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// inSampleSize is 1 on both paths; channel_picker_checker == 1 only adds
				// inPurgeable.
				if (this.channel_picker_checker == 1) {
					opt.inSampleSize = 1;
					opt.inPurgeable = true;
				} else {
					opt.inSampleSize = 1;
				}
				Bitmap tmp = BitmapFactory.decodeByteArray(extra_buf_jpg, 0, len,
						opt);

				if (tmp == null) {
					Log.e(TAG, "BitmapFactory.decodeByteArray fail " + len);
					break;
				}
				// This branch runs only in MODE_JPEG, so isthrot is always true here.
				boolean isthrot = false;
				if (mode == MODE_JPEG) {
					isthrot = true;
				}

				// Monitors 2, 3 and 4 get their numbered display methods; monitor 1 and any other
				// number use displayImage.
				switch (monNum) {
				case 2:
					if (playback_monitor_checker == 1)
						render_interface.displayImage2(tmp, isthrot, ch);
					else if (playback_monitor_checker == 2)
						render_interface_playback.displayImage2(tmp, isthrot,
								ch);
					break;
				case 3:
					if (playback_monitor_checker == 1)
						render_interface.displayImage3(tmp, isthrot, ch);
					else if (playback_monitor_checker == 2)
						render_interface_playback.displayImage3(tmp, isthrot,
								ch);
					break;
				case 4:
					if (playback_monitor_checker == 1)
						render_interface.displayImage4(tmp, isthrot, ch);
					else if (playback_monitor_checker == 2)
						render_interface_playback.displayImage4(tmp, isthrot,
								ch);
					break;
				default:
					if (playback_monitor_checker == 1)
						render_interface.displayImage(tmp, isthrot, ch);
					else if (playback_monitor_checker == 2)
						render_interface_playback.displayImage(tmp, isthrot, ch);
					break;
				}

				// The bitmap is recycled as soon as the display call returns, so receivers must
				// finish with it inside that call.
				tmp.recycle();

			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MODE_DIRECT:
			if (task != null) {
				// Direct mode decodes only I-frames; other frames are skipped byte by byte.
				if(isIFrame){
					((DecodeTask_DIRECT) task).put(in, len, ch, isIFrame, isP2i);
				}
				else{
					for (int i = 0; i < len; i++) {
						try {
							in.readByte();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		case MODE_CIRQUEUE:
			if (task != null)
				((DecodeTask_CIRQUEUE) task).put(in, len, isIFrame, currentTime,
						ch, 0, false, false, isP2i);
			// Counts packets handed to the queue. Once 1000 ms have passed since lPrevTick, it
			// logs the count and starts a new window.
			if (bUseFPS) {
				if (lPrevTick == 0)
					lPrevTick = System.currentTimeMillis();
				nFrameCount++;

				if (System.currentTimeMillis() - lPrevTick >= 1000) {
					String strFPS = String.format("[IMAGE DECODER] %d fps",
							nFrameCount);
					Log.d(TAG, strFPS);
					nFrameCount = 0;
					lPrevTick = System.currentTimeMillis();
				}
			}

			break;
		}
	}

	/**
	 * Reads and discards len bytes. End of stream surfaces as an IOException, which the JPEG
	 * branch catches.
	 */
	private void skipPayload(DataInputStream in, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			in.readByte();
		}
	}

	public void clearQueue() {
		if (task != null) {
			switch (mode) {
			case MODE_CIRQUEUE:
				((DecodeTask_CIRQUEUE) task).clearQueue();
				break;
			}
		}
	}

	/**
	 * Returns -1 unless a circular task runs. Otherwise it returns getQueueSize, which counts
	 * queued I-frames, not packets.
	 */
	public int QueueSize() {
		if (task != null) {
			switch (mode) {
			case MODE_CIRQUEUE:
				return ((DecodeTask_CIRQUEUE) task).getQueueSize();
			}
		}
		return -1;
	}

	/**
	 * Cancels the task and clears its t_life, so the decode loop exits and calls closeMovie on its
	 * own thread. Only the default branch closes the native decoder directly. Buffers and mode are
	 * then reset.
	 */
	public void close() {
		if (this.task != null) {
			switch (mode) {
			case MODE_DIRECT:
				((DecodeTask_DIRECT) task).cancel(true);
				((DecodeTask_DIRECT) task).close();
				break;
			case MODE_CIRQUEUE:
				((DecodeTask_CIRQUEUE) task).cancel(true);
				((DecodeTask_CIRQUEUE) task).close();
				break;
			default:
				task.cancel(true);
				closeMovie();
				break;
			}
			this.task = null;
		}
		clearQueue();
		extra_buf = null;
		mode = MODE_NONE;
		extra_buf_jpg = null;
		empty_buffer = null;
	}

	/**
	 * Resolution and encoding type at the last codec init; used only in the log line.
	 */
	int codec_res=0;
	int codec_enc=0;
	/**
	 * Calls the native init with monNum as the channel and 0 as ApiLevel, and sets initCodec only
	 * when the result is >= 0. If the call throws, the flag keeps its old value and 0 is returned.
	 */
	private int initCodec(int width, int height, int resolution) {

		int ret = 0;
		try {
			Log.e("WebEye_FFmpeg", "init Codec (" + codec_res + "," + codec_enc
					+ ") to (" + res + "," + enc_type + ") : " + width + ","
					+ height);
			codec_res = res;
			codec_enc = enc_type;


				ret = initCodec(width, height, monNum, 0);

			if (ret >= 0) {
				initCodec = true;
			} else {

				Log.e("WebEye_FFmpeg",
						"----------------------------------------initCodec Exception------------------------- ");
				initCodec = false;
			}
		} catch (Exception e) {
			Log.e("WebEye_FFmpeg", "initCodec Exception : " + ret, e);
		}
		return ret;

	}

	/**
	 * Returns -1 without touching native code until the codec is initialised, and logs any
	 * exception instead of throwing.
	 */
	private int renderFrame(Bitmap tmp, byte[] buffer, int len, int P2i_PAL) {
		int ret = -1;
		if (initCodec)
			try {
				ret = renderFrame(tmp, buffer, len, monNum ,P2i_PAL);
			} catch (Exception e) {
				Log.e("WebEye_FFmpeg", "renderFrame Exception : " + ret, e);
			}
		return ret;

	}

	/**
	 * Returns -1 when the codec is not ready or when the native call throws; the exception is
	 * swallowed.
	 */
	private int dropFrame(byte[] buffer, int len) {
		if (initCodec)
			try {
				return dropFrame(buffer, len, monNum);
			} catch (Exception e) {

			}
		return -1;
	}

	/**
	 * Decodes in place from cBuffer at offset, avoiding a copy for frames that do not wrap; the
	 * boolean P2i flag becomes 1 or 0.
	 */
	private int renderFrame2(Bitmap tmp, byte[] buffer, int offset, int len, boolean P2i_PAL) {
		int ret = -1;
		if (initCodec)
			try {
				ret = renderFrame2(tmp, buffer, offset, len, monNum, P2i_PAL ? 1 : 0);
			} catch (Exception e) {
				Log.e("WebEye_FFmpeg", "renderFrame Exception : " + ret, e);
			}
		return ret;

	}

	private int dropFrame2(byte[] buffer, int offset, int len) {
		if (initCodec)
			try {
				return dropFrame2(buffer, offset, len, monNum);
			} catch (Exception e) {

			}
		return -1;
	}


	/**
	 * Releases the native decoder for this monitor and clears initCodec. The next task then
	 * re-runs codec init.
	 */
	private void closeMovie() {
		try {
			Log.d("WebEye_FFmpeg", "closeMovie");
			closeMovie(monNum);
			initCodec = false;
		} catch (Exception e) {
			Log.e("WebEye_FFmpeg", "closeMovie Exception : ", e);
		}
	}

	private int getWidthFromFrame() {
		return widthFromFrame;
	}

	private int getHeightFromFrame() {
		return heightFromFrame;
	}

	/**
	 * Must run before initCodec(parm) for the parsed size to replace the requested one.
	 */
	public void getSizeFromFrame(byte[] buffer) {
		calculateFrameSize(buffer);
		widthFromFrame = getFrameWidth();
		heightFromFrame = getFrameHeight();
	}

	private native static synchronized int initBasicPlayer();

	private native int initCodec(int width, int height, int ch, int ApiLevel);

	private native void calculateFrameSize(byte[] buffer);

	private native int getFrameWidth();

	private native int getFrameHeight();

	private native int renderFrame(Bitmap tmp, byte[] buffer, int len, int ch, int P2i_PAL);

	private native int renderFrame2(Bitmap tmp, byte[] buffer, int offset, int len, int ch, int P2i_PAL);

	private native int dropFrame(byte[] buffer, int len, int ch);

	private native int dropFrame2(byte[] buffer, int offset, int len, int ch);

	private native void closeMovie(int ch);

	/**
	 * Producer-consumer decoder. put, on the network thread, copies payloads back to back into the
	 * ring cBuffer and pushes an AddrHolder describing each one. doInBackground pops them, skips
	 * to an I-frame, drops frames when the backlog grows, and renders into a reused bitmap. Queue
	 * counters are guarded by the addresses list monitor.
	 */
	class DecodeTask_CIRQUEUE extends AsyncTask<Void, Void, Void> {
		private CIRQUEUE queue;
		/**
		 * Ring of arrival times of late packets; delay_log_iterator points at the oldest entry.
		 */
		private long[] network_delay_time_log;
		private int delay_log_iterator;

		/**
		 * Offset mapping a packet timestamp to wall-clock time; 0 means not yet set.
		 */
		long start_time = 0;
		long last_time;
		public int needToRestart = 0;
		public int _width, _height;
		public int codecParam;
		long prev;
		boolean t_life;
		public Bitmap image = null;

		DecodeTask_CIRQUEUE(int _width, int _height, int codecParam) {
			this._height = _height;
			this._width = _width;
			this.codecParam = codecParam;
			// Enough entries for 2.5 packets per second of frame rate, e.g. 30 * 5000 / 2000 = 75.
			network_delay_time_log = new long[frame_rate * NETWORK_DELAY_OBSERVE_TIME / 2000];
			delay_log_iterator = 0;
			queue = new CIRQUEUE();
		}

		/**
		 * Reports i_count, the number of queued I-frames, not the packet count.
		 */
		public int getQueueSize() {
			if (queue != null)
				return queue.i_count();
			return -1;
		}

		/**
		 * Pop adjusts the head and counters for each entry; the loop ends when pop returns null on
		 * an empty list.
		 */
		public void clearQueue() {
			while (queue.pop() != null) {
			}
		}

		void changeImage() {
			if (image != null) {
				image.recycle();
				image = null;
			}
			image = Bitmap.createBitmap(_width, _height, Bitmap.Config.RGB_565);
		}

		/**
		 * Runs on the UI thread before doInBackground. Setting t_life here is what lets put start
		 * accepting packets.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			t_life = true;
			start_time = 0;
			try {
				if (image != null) {
					image.recycle();
					image = null;
				}
				image = Bitmap.createBitmap(_width, _height, Bitmap.Config.RGB_565);
			} catch (Exception e) {
				Log.e(TAG, "Exception : ", e);
			}
		}

		/**
		 * Android calls this only when the task was not cancelled.
		 */
		protected void onPostExecute(Void r) {
			if (image != null) {
				image.recycle();
				image = null;
			}
			network_delay_time_log = null;
			queue = null;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Busy-waits in 10 ms steps until the previous task for this monitor has set its flag.
			while (thread_terminated[monNum - 1] == false) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			thread_terminated[monNum - 1] = false;
			// Making Decode Loop
			AddrHolder addr;
			// Skipped when the codec is still initialised; the previous task's closeMovie normally
			// clears it.
			if(!initCodec){
				Log.e(TAG, "checkResolutionChange First (Circular Queue) ");
				ffmpeg_err = initCodec(_width, _height, this.codecParam);
			}
			Log.e(TAG, "============= ImageCodec (Circular Buffer) : Start Type :  width = "
					+ _width + "height = " + _height + "==============");
			boolean isIFrameFound = false;
			while (t_life && !isCancelled()) {
				// While preserveQueue is set, the loop neither pops nor sleeps, so queued packets
				// stay where they are.
				if (preserveQueue) {
					Log.e(TAG, "PreserveQueue : ");
					continue;
				}
				if (queue.count() <= 0) {

					try {
						Thread.sleep(WAITING_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				try {
					if (queue.isEmpty()) {
						Log.e(TAG, "NoSuchElementException~!! : isEmpty");
						continue;
					}
					addr = queue.pop();
					if (addr == null) {
						Log.e(TAG, "queue pop is null ");
						continue;
					}

					// Packets are still popped so the queue drains while nothing is shown.
					if (channel_picker_checker != 0) {
						continue;
					}


						// Until an I-frame is seen, non-I frames are thrown away. This wait also
						// applies after a jump that did not end on an I-frame.
						if (!isIFrameFound) {
							if (addr.iframe) {
								DecodeAndDisplay(addr);
								isIFrameFound = true;
							}
							continue;
						}
					// Backlog beyond the play delay, divided by the drop rate. For example, at 30
					// fps with rate 10 and 27 packets queued: (27 - 7) / 10 = 2. A queue shorter
					// than 7 gives a negative count and no drop.
					int drop_count = (queue.count() - PLAY_DELAY_MSEC *
							frame_rate / 1000)
							/ QUEUE_BUFFER_DROP_COUNT_RATE;
					if (queue.length() > QUEUE_BUFFER_MAX * DECODE_DELAY_BUFFER_CUT_PERCENT / 100) {
						// Queue Size 체크
						drop_count = queue.count() / 3;
						Log.e(TAG, "Buffer full : dropped 1/3 of frames");
					}

					// Looks backward from index drop_count - 1 for the latest I-frame in range. If
					// one is found, it pops everything up to it, decoding any earlier I-frames on
					// the way. The found I-frame is left in addr, and drop_count shrinks by the
					// number popped. For example, with drop_count 3 and an I-frame at index 1, two
					// packets are popped and drop_count becomes 1.
					if (drop_count > 0) {
						// skip ahead to the latest I-frame within the drop range
						for (int i = drop_count - 1; i >= 0; i--) {
							if (i >= queue.count())
								continue;
							AddrHolder tmp;
							if ((tmp = queue.get(i)).iframe) {
								for (int j = 0; j < i + 1; j++) {

									addr = queue.pop();
									drop_count--;

									if (addr.iframe && j < i) {
										DecodeAndDisplay(addr);
									}
								}
								break;
							}
						}
						boolean isJump = false;
						// With a large remaining backlog and an I-frame queued, packets are popped
						// from the head until one is an I-frame or the loop bound, which shrinks
						// as the queue does, is reached.
						if (drop_count > frame_rate / 3
								&& queue.i_count() > 0) {
							for (int i = 0; i < queue.count(); i++) {
								addr = queue.pop();
								if (isJump == false) {
									isJump = true;
								}
								if (addr.iframe) {
									Log.e(TAG, "[fps]drop frame : jump " + i
											+ " packets");
									break;
								}

							}
						} else {
							@SuppressWarnings("unused")
							long drop_start = System.currentTimeMillis();
							// Otherwise each of drop_count packets goes through the native drop
							// routine instead of rendering, and the next packet is popped; the
							// last one popped is rendered below.
							for (int i = 0; i < drop_count; i++) {
								long s = System.currentTimeMillis();
								// A frame fits in place when header + length < QUEUE_BUFFER_MAX.
								// For example, header 2359000 and length 1000 wraps, so 296 tail
								// bytes and 704 head bytes are copied.
								if (addr.header + addr.length < QUEUE_BUFFER_MAX) {

									if (is_Nal_analysis == 1 && addr.iframe)
										checkResolutionChange(cBuffer,
												addr.header);
									ffmpeg_err = dropFrame2(cBuffer,
											addr.header, addr.length);

									if (ffmpeg_err != 0) {
										Log.w("Decode", "Decode Error"
												+ ffmpeg_err);
									}

								} else {
									if (empty_buffer == null)
										empty_buffer = new byte[QUEUE_BUFFER_MAX];
									int len = QUEUE_BUFFER_MAX - addr.header;
									int len2 = addr.length - len;
									System.arraycopy(cBuffer, addr.header,
											empty_buffer, 0, len);
									System.arraycopy(cBuffer, 0, empty_buffer,
											len, len2);

									if (is_Nal_analysis == 1 && addr.iframe)
										checkResolutionChange(empty_buffer, 0);
									ffmpeg_err = dropFrame(empty_buffer,
											addr.length);
									if (ffmpeg_err != 0) {
										Log.w("Decode", "Decode Error"
												+ ffmpeg_err);
									}
								}

								addr = queue.pop();
							}
						}
						// The frame is rendered unless a jump ended on a non-I frame; in that case
						// the loop waits for the next I-frame.
						if (isJump == false || addr.iframe) {
							DecodeAndDisplay(addr);
						} else {
							// jumped without reaching an I-frame: wait for the next one
							isIFrameFound = false;
						}
						continue;
					} else {
						DecodeAndDisplay(addr);
						continue;
					}

				} catch (Exception ex) {
					Log.e(TAG, "Circular Queue : ", ex);

					// Exceptions do not stop the loop while the task is alive; after close() they
					// end it.
					if (t_life) {
						continue;
					}
					break;
				}
				
			}

			// Cleanup happens on the task thread. The monitor flag is set last, so a waiting task
			// cannot start before the native decoder is closed.
			closeMovie();
			
			if (image != null) {
				image.recycle();
				image = null;
			}
			thread_terminated[monNum - 1] = true;
			Log.e(TAG, ">>>>>>>>>>>>>>>>>>>>스레드 끝");

			return null;
		}

		/**
		 * Synchronized on the task so producers append one at a time. Packets that arrive before
		 * the task is alive with an initialised codec are drained and lost.
		 */
		public void put(DataInputStream in, int len, boolean iframe,
                        long currentTime, int ch, long vitc_time, boolean vitc_isDstNow,
                        boolean vitc_isRefOnly, boolean isP2i) {

			synchronized (this) {
				if (!t_life || !initCodec) { // precondition
					for (int i = 0; i < len; i++) {
						try {
							in.readByte();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return;
				}
				long dummy1 = System.currentTimeMillis();
				long start = currentTime;
				// Arrival timing is tracked only for live monitors. start_time is reset on the
				// first packet or when timestamps go backwards. A negative delay shifts start_time
				// so the fastest packet defines zero delay. For example, prev 1000 at now 5000
				// gives start_time 4000. Then prev 1033 at 5100 is 67 ms late, while prev 1100 at
				// 5050 moves start_time to 3950.
				if (playback_monitor_checker != 2) {
					prev = currentTime;
					long now = System.currentTimeMillis();
					if (start_time == 0 || prev < last_time) {
						start_time = now - prev;
					}
					last_time = prev;
					long delay;
					while ((delay = now - start_time - prev) < 0) {
						start_time += delay;
					}

					// The slot after the one just written holds the oldest recorded time. If even
					// that is within the last 5000 ms, the whole log filled within the window, and
					// onCPmode is called.
					if (delay > NETWORK_DELAY_TIME_CUT_LINE) {

						network_delay_time_log[delay_log_iterator++] = now;
						delay_log_iterator %= network_delay_time_log.length;
						if (network_delay_time_log[delay_log_iterator] > now
								- NETWORK_DELAY_OBSERVE_TIME) {
							render_interface.onCPmode();
						}
					}
					// Equals start_time + prev, the packet timestamp on the wall clock; stored as
					// the AddrHolder time.
					start = now - delay;
				}
				// Making Buffer Address

				try {
					// The payload is appended right after the queued bytes, at (head + length) mod
					// QUEUE_BUFFER_MAX. The lock keeps head and length consistent while the
					// consumer pops. A write that crosses the end is split. For example, addr
					// 2359000 with len 1000 reads 296 bytes at the end and 704 at offset 0.
					if ((queue.length() + len) < QUEUE_BUFFER_MAX) {
						int addr;
						synchronized (queue.addresses) {
							addr = (queue.getHeadPoint() + queue.length())
									% QUEUE_BUFFER_MAX;
						}
						if (addr + len > QUEUE_BUFFER_MAX) {
							int a1 = QUEUE_BUFFER_MAX - addr;
							int a2 = len - a1;
							in.readFully(cBuffer, addr, a1);
							in.readFully(cBuffer, 0, a2);
						} else {
							in.readFully(cBuffer, addr, len);
						}
						queue.push(new AddrHolder(addr, len, start, ch,
								iframe, currentTime, vitc_time, vitc_isDstNow,
								vitc_isRefOnly, isP2i));
					} else {
						// No room left; the payload is drained so the stream stays aligned, and no
						// entry is queued.
						Log.e(TAG, "Fatal Error : Queue size over flow~!!!");

						for (int i = 0; i < len; i++) {
							try {
								in.readByte();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						return;

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Describes one queued packet: its start offset and byte length in cBuffer, its frame
		 * type, and the fields passed on to the renderer.
		 */
		private class AddrHolder {
			int header;
			int length;
			long current_time;
			int ch;
			long vitc_time;
			long vitc_timezone;
			boolean vitc_isDstNow;
			boolean vitc_isRefOnly;
			boolean isP2i = false;

			boolean iframe;
			boolean isTop = false;

			AddrHolder(int header, int length, long current_time, int ch,
					boolean iframe, boolean isP2i) {
				super();
				this.header = header;
				this.iframe = iframe;
				this.length = length;
				this.current_time = current_time;
				this.ch = ch;
				this.isP2i = isP2i;
			}

			AddrHolder(int header, int length, long current_time, int ch,
					boolean iframe, long vitc_time, long vitc_timezone,
					boolean vitc_isDstNow, boolean vitc_isRefOnly, boolean isP2i) {
				super();
				this.header = header;
				this.iframe = iframe;
				this.length = length;
				this.current_time = current_time;
				this.ch = ch;
				this.vitc_time = vitc_time;
				this.vitc_isDstNow = vitc_isDstNow;
				this.vitc_timezone = vitc_timezone;
				this.vitc_isRefOnly = vitc_isRefOnly;
				this.isP2i = isP2i;
			}

		}
		
		/**
		 * Re-initializes the decoder when the H.264 header reports a new frame size.
		 */
		public void checkResolutionChange(byte[] buffer, int offset) {

			// Copies a 54-byte window from offset for H264Analyzer. The bound check returns early
			// if the window would run past cBuffer's length. When a new valid size is reported,
			// the bitmap is re-created and the native codec re-initialised at that size.
			byte[] header = new byte[54];
			if( offset + header.length >= cBuffer.length ) {
				Log.e(TAG,"checkResolutionChange error : ");
				return;
			}
				
			System.arraycopy(buffer, offset, header, 0,
					header.length);
			H264Analyzer nal = new H264Analyzer(header, header.length);
			if(nal.image_width == -1 || nal.image_height == -1 )
				return;
			if (nal.image_width != _width || nal.image_height != _height) {

				_width = nal.image_width;
				_height = nal.image_height;	
				changeImage();
				Log.e(TAG, "checkResolutionChange Occurs : ");
				ffmpeg_err = initCodec(_width, _height, this.codecParam);
				if( ffmpeg_err < 0 ) {
					Log.e(TAG, "decoder init fails : "+ffmpeg_err);
				}			
			}

		}

		/**
		 * Unwrapped frames are decoded in place with renderFrame2, while wrapped frames are first
		 * copied contiguously into empty_buffer. t_life is checked between steps so close() stops
		 * work before rendering.
		 */
		public void DecodeAndDisplay(AddrHolder addr) {
			if (addr.header + addr.length < QUEUE_BUFFER_MAX) {

				if(!t_life)
					return;
				if (is_Nal_analysis == 1 && addr.iframe)
					checkResolutionChange(cBuffer, addr.header);
				if(!t_life)
					return;
				ffmpeg_err = renderFrame2(image, cBuffer, addr.header,
						addr.length,addr.isP2i);
				if (ffmpeg_err != 0) {
					Log.w(TAG, "Decode Error " + ffmpeg_err);
				}

			} else {
				// frame wraps around the end of the circular buffer: copy it contiguously
				if (empty_buffer == null)
					empty_buffer = new byte[QUEUE_BUFFER_MAX];
				int len = QUEUE_BUFFER_MAX - addr.header;
				int len2 = addr.length - len;
				System.arraycopy(cBuffer, addr.header, empty_buffer, 0, len);
				System.arraycopy(cBuffer, 0, empty_buffer, len, len2);

				int temp=addr.isP2i == true ? 1 :0;
				if (is_Nal_analysis == 1 && addr.iframe)
					checkResolutionChange(empty_buffer, 0);
				ffmpeg_err = renderFrame(image, empty_buffer, addr.length,temp);
				if (ffmpeg_err != 0) {
					Log.w(TAG, "Decode Error " + ffmpeg_err);
				}
			}
			// Nonzero positive results are logged as errors but still displayed; only negative
			// results skip the display.
			if (image != null && ffmpeg_err >= 0) {
				if(!bCallFrameStart) {
					bCallFrameStart = true;
					if(render_interface != null)
						render_interface.onFrameStart();
				}
				if (!t_life)
					return;
				Bitmap tmp = Bitmap.createBitmap(image);
				if (playback_monitor_checker == 1) {
					render_interface.displayImage(tmp, t_life, addr.ch);
				} else if (playback_monitor_checker == 2) {
					// Reference-only playback frames are decoded, which updates decoder state, but
					// are not shown.
					if (!addr.vitc_isRefOnly) {
						render_interface_playback.displayImage(tmp, t_life,
								addr.ch, addr.vitc_time, addr.vitc_timezone,
								addr.vitc_isDstNow);
					}
				}
			}
		}

		/**
		 * Only clears the flag: the loop exits at its next check, and put starts draining packets.
		 */
		public void close() {
			t_life = false;
		}

		/**
		 * Ring bookkeeping over cBuffer. queue_head is the offset of the oldest queued byte,
		 * queue_length is the number of bytes in use, and i_count is the number of queued
		 * I-frames. Packets sit back to back in push order, so pop advances the head by each
		 * packet's length, wrapping at QUEUE_BUFFER_MAX.
		 */
		private class CIRQUEUE {
			private int queue_head = 0;
			private int queue_length = 0;
			private int i_count = 0;
			private LinkedList<AddrHolder> addresses;

			CIRQUEUE() {

				// Allocated only once per ImageDecoder. A new queue starts at head 0, so bytes
				// left from an earlier task are simply overwritten.
				if (cBuffer == null) {
					cBuffer = new byte[QUEUE_BUFFER_MAX];
				}

				addresses = new LinkedList<AddrHolder>();

			}

			/**
			 * Returns null on an empty list instead of throwing.
			 */
			public AddrHolder pop() {
				AddrHolder info = null;
				synchronized (addresses) {
					info = addresses.poll();
					if (info == null) {
						Log.e(TAG, "NoSuchElementException~!! : info is null");
						return null;
					}
					if (info.iframe) {
						i_count--;
					}
					queue_head += info.length;
					queue_head %= QUEUE_BUFFER_MAX;
					queue_length -= info.length;
				}
				return info;

			}

			public void push(AddrHolder info) {
				synchronized (addresses) {
					addresses.offer(info);
					queue_length += info.length;
					if (info.iframe) {
						i_count++;
					}
				}
			}

			public int getHeadPoint() {
				return queue_head;
			}

			public int length() {
				synchronized (addresses) {
					return queue_length;
				}
			}

			public int i_count() {
				synchronized (addresses) {
					return i_count;
				}
			}

			public int count() {
				return addresses.size();
			}

			public boolean isEmpty() {
				return addresses.isEmpty();
			}

			public AddrHolder get(int index) {
				return addresses.get(index);
			}
		}
	}

	/**
	 * Latest-frame handoff. put fills a free slot and publishes its index in recent_frame. The
	 * loop moves that index to decoding, clears recent_frame, renders, and resets decoding. If the
	 * loop is slower than input, older pending frames are overwritten and only the newest is
	 * shown.
	 */
	class DecodeTask_DIRECT extends AsyncTask<Void, Void, Void> {
		public int needToRestart = 0;
		public int _width, _height;
		public int codecParam;
		boolean t_life;
		public Bitmap image = null;
		/**
		 * With three slots, put always finds one that is neither decoding nor recent_frame, since
		 * those two fields rule out at most two indices.
		 */
		private static final int BUFFER_COUNT_MAX = 3;

		DecodeTask_DIRECT(int _width, int _height, int codecParam) {
			this._height = _height;
			this._width = _width;
			this.codecParam = codecParam;
			// The outer array has one entry per monitor. Inner slot arrays are created lazily in
			// onPreExecute.
			if (dBuffer == null) {
				dBuffer = new BufferHolder[BUFFER_HOLDER_COUNT][];
			}

		}

		/**
		 * Allocates three DIRECT_BUFFER_MAX slots for this monitor if absent, then the bitmap.
		 * t_life is set last, so put accepts packets only after the slots exist.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			if (dBuffer[monNum - 1] == null) {
				dBuffer[monNum - 1] = new BufferHolder[BUFFER_COUNT_MAX];
				for (int i = 0; i < dBuffer[monNum - 1].length; i++) {
					dBuffer[monNum - 1][i] = new BufferHolder();
				}
			}
			try {
				Log.e(TAG, "Bitmap Image Size : width = " + _width + " height = "
						+ _height);
				image = Bitmap.createBitmap(_width, _height, Bitmap.Config.RGB_565);
			} catch (Exception e) {
				Log.e(TAG, "Exception : ", e);
			}
			t_life = true;
		}

		/**
		 * Drops this monitor's slots and the whole dBuffer array; the next DecodeTask_DIRECT
		 * constructor re-creates the outer array.
		 */
		protected void onPostExecute(Void r) {
			if (image != null) {
				image.recycle();
				image = null;
			}
			if (dBuffer != null) {
				for (int i = 0; i < dBuffer[monNum - 1].length; i++) {
					dBuffer[monNum - 1][i] = null;

				}
				dBuffer = null;
			}
		}

		void changeImage() {
			if (image != null) {
				image.recycle();
				image = null;
			}
			image = Bitmap.createBitmap(_width, _height, Bitmap.Config.RGB_565);
		}

		/**
		 * Re-initializes the decoder when the H.264 header reports a new frame size.
		 */
		public void checkResolutionChange(byte[] buffer,int offset) {

			// Reads 54 bytes from the start of a slot buffer, which is always 512000 bytes, so no
			// bound check is needed here. The resize handling matches the circular task.
			byte[] header = new byte[54];
			System.arraycopy(buffer, offset, header, 0,
					header.length);
			H264Analyzer nal = new H264Analyzer(header, header.length);
			if(nal.image_width == -1 || nal.image_height == -1 )
				return;
			if (nal.image_width != _width || nal.image_height != _height) {
				Log.e(TAG,"checkResolutionChange occurs (DirectQueue) : from width:" +_width + " height:" + _height +" to width:"
						+ nal.image_width + " and height:" + nal.image_height);
				_width = nal.image_width;
				_height = nal.image_height;
				changeImage();
				ffmpeg_err = initCodec(_width, _height, this.codecParam);
				
				
			} 

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			while (thread_terminated[monNum - 1] == false) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			thread_terminated[monNum - 1] = false;
			// Making Decode Loop

			if(!initCodec){
				Log.e(TAG, "checkResolutionChange First (DirectQueue) : ");
				ffmpeg_err = initCodec(_width, _height, this.codecParam);
				if(ffmpeg_err < 0){
					Log.e(TAG,"ERROR : codec init fail Error code : "+ffmpeg_err+" (mode:"+mode+")");
				}
			}
			Log.e(TAG, "============= ImageCodec (DirectBuffer) : Start Type :  width = "
					+ _width + "height = " + _height + "==============");
			while (t_life && !isCancelled()) {
				// A negative recent_frame means no new frame has been published.
				if (recent_frame < 0) {

					try {
						Thread.sleep(WAITING_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				// Claiming the slot in decoding before clearing recent_frame keeps put from
				// writing into it during decode.
				decoding = recent_frame;

				try {
					recent_frame = -1;
					
					int temp=dBuffer[monNum - 1][decoding].isP2i == true ? 1 :0;
									
					if (is_Nal_analysis == 1 && dBuffer[monNum - 1][decoding].iframe)
						checkResolutionChange(dBuffer[monNum - 1][decoding].buffer,0);
					
					ffmpeg_err = renderFrame(image,
							dBuffer[monNum - 1][decoding].buffer,
							dBuffer[monNum - 1][decoding].length,temp);
					// On a negative result the slot is released without display.
					if (ffmpeg_err < 0) {
						Log.w(TAG, "Decode Error " + ffmpeg_err + ","
								+ dBuffer[monNum - 1][decoding].ch + ","
								+ dBuffer[monNum - 1][decoding].length);
						decoding = -1;
						continue;
					}
					if (image == null) {
						decoding = -1;
						continue;
					}
					Bitmap tmp = Bitmap.createBitmap(image);
					if (playback_monitor_checker == 1) {
						render_interface.displayImage(tmp, t_life,
								dBuffer[monNum - 1][decoding].ch);
					} else if (playback_monitor_checker == 2) {
						render_interface_playback.displayImage(tmp, t_life,
								dBuffer[monNum - 1][decoding].ch);
					}
					decoding = -1;
				} catch (Exception ex) {
					Log.e(TAG, "Direct decode Buffer : ", ex);
					if (t_life) {
						continue;
					}
					break;
				}
			}

			closeMovie();
			thread_terminated[monNum - 1] = true;
			return null;
		}

		/**
		 * Slot indices shared by put and the loop; -1 means none.
		 */
		int decoding = -1;
		int recent_frame = -1;

		public synchronized void put(DataInputStream in, int len, int ch, boolean iframe, boolean isP2i) {

			if (!t_life || !initCodec) { // precondition

				for (int i = 0; i < len; i++) {
					try {
						in.readByte();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Log.d(TAG, "BUFFER NOT READY!!!");
				return;

			}

			// Out-of-range lengths are drained and dropped. A negative len reads nothing.
			if (len < 0 || len > DIRECT_BUFFER_MAX) {
				for (int i = 0; i < len; i++) {
					try {
						in.readByte();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Log.e(TAG, "Error : frame length out of range " + len);
				return;
			}

			// pick a buffer that is neither being decoded nor waiting to be decoded
			try {
				int len2 = BUFFER_COUNT_MAX;

				// Takes the lowest free index. For example, decoding 0 and recent_frame 1 give
				// slot 2, and decoding -1 with recent_frame 0 gives slot 1.
				for (int i = 0; i < BUFFER_COUNT_MAX; i++) {
					if (i != decoding && i != recent_frame) {
						len2 = i;
						break;
					}
				}

				if (len2 < BUFFER_COUNT_MAX) {

					// recent_frame is published only after the payload and metadata are stored, so
					// the loop never picks a half-filled slot.
					synchronized (dBuffer[monNum - 1][len2]) {
						in.readFully(dBuffer[monNum - 1][len2].buffer, 0, len);
						dBuffer[monNum - 1][len2].length = len;
						dBuffer[monNum - 1][len2].ch = ch;
						dBuffer[monNum - 1][len2].iframe = iframe;
						dBuffer[monNum - 1][len2].isP2i = isP2i;
						

						recent_frame = len2;
					}

				} else {
					
					Log.e(TAG, "Error : Empty Buffer not found (Buffer count over flow) "+len2);
					return;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void close() {
			t_life = false;
		}

		/**
		 * One reusable frame slot: the first length bytes of buffer hold the payload, along with
		 * its channel, I-frame flag and P2i flag.
		 */
		public class BufferHolder {
			byte[] buffer;
			int length;
			int ch;
			boolean iframe;
			boolean isP2i;
			

			BufferHolder() {
				buffer = new byte[DIRECT_BUFFER_MAX];
				length = 0;
				ch = 0;
				
			}

			@Override
			protected void finalize() throws Throwable {
				buffer = null;
			}
		}

	}

}
