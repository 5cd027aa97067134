/*
 * Exposes one request API over four sub-controllers and routes each call by the integer model type
 * read from the HTTP connection config: 0 to mDvrController, 1 to mNvrController, 2 and 4 mostly
 * to mNWCameraController, and 3 to mEncoderController, with per-method exceptions. Each public
 * request method takes a fresh id from getRequestId, passes it to the chosen sub-controller and
 * returns it, so the caller can match it against the requestId of a later listener callback.
 * setHttpConfig has to run before any request, because it gives the shared HttpControl and
 * mHandler to all four sub-controllers and sets the model type, which is -1 until then. mHandler
 * turns messages with what 3001 or 3002 into query or PTZ listener calls, and the PTZ methods read
 * the channel, speed and duration last stored by the setPTZ methods.
 */
package com.samsung.priveria.ipolis.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.priveria.ipolis.config.HttpConnectionConfig;
import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.samsung.priveria.ipolis.information.ResultData;

import java.net.URL;
import java.util.GregorianCalendar;

/**
 * Each instance builds its own four sub-controllers, HttpControl, handler and id counter in field
 * initializers, so request ids are unique only within one instance.
 */
public final class DeviceController {

	private static final String TAG = "DeviceController";
	/**
	 * Logged at error level when a switch reaches a branch that has no sub-controller for the
	 * current model type; the method still returns its request id, although nothing was dispatched
	 * for it.
	 */
	private static final String ASSERT_NOT_SUPPORTED = "This Model does not yet Support this API";

	/**
	 * Message.what codes tested in mHandler; package-private, so other classes in this package can
	 * use them. Only HANDLER_HTTP_RESULT and HANDLER_PTZ_RESULT are routed to a listener.
	 */
	static final int HANDLER_RESULT      = 3000;
	static final int HANDLER_HTTP_RESULT = 3001;
	static final int HANDLER_PTZ_RESULT  = 3002;

	/**
	 * Lower bound for request ids: getRequestId returns values from BASE_HANDLE_VALUE + 1 up to
	 * 2,000,000,001, which is well below Integer.MAX_VALUE.
	 */
	private final int BASE_HANDLE_VALUE  = 1000000000;

	/**
	 * Called from mHandler for messages with what HANDLER_HTTP_RESULT; requestId comes from
	 * msg.arg1 and statusCode from msg.arg2.
	 */
	public interface OnQueryListener {
		void onHttpResult(int requestId, int statusCode, ResultData result);
	}

	/**
	 * Same shape as OnQueryListener but fed by HANDLER_PTZ_RESULT messages; either listener may be
	 * null, and then its messages reach no callback.
	 */
	public interface OnPTZListener {
		void onPTZResult(int requestId, int statusCode, ResultData result);
	}

	/**
	 * setRedirectListener passes this to the shared HttpControl; this class has no call site for
	 * onRedirectLocation itself.
	 */
	public interface onRedirectLocationListener {
		void onRedirectLocation(URL url);
	}

	/**
	 * Last id handed out; read and written only inside the synchronized getRequestId.
	 */
	private int mHandle 					= BASE_HANDLE_VALUE;
	private OnQueryListener mQueryListener 	= null;
	private OnPTZListener mPTZListener		= null;
	private onRedirectLocationListener mRedirectLocationListener = null;
	/**
	 * Null until setHttpConfig runs, and setModelType dereferences it.
	 */
	private HttpConnectionConfig mHttpConfig= null;

	/**
	 * One HttpControl is shared by all four sub-controllers, so setHttpConfig and
	 * setRedirectListener reach every backend through this one object.
	 */
	private HttpControl mHttpControl			 = new HttpControl();
	private DvrController mDvrController		 = new DvrController();
	private NvrController mNvrController		 = new NvrController();
	private EncoderController mEncoderController = new EncoderController();
	private NWCameraController mNWCameraController	 = new NWCameraController();

	/**
	 * PTZ state read by the move, zoom, focus and preset methods when they run; which value a
	 * backend receives depends on the model type. Defaults are channel 0, speed 3 and duration 1.
	 */
	private int mChannel = 0;
	private int mSpeed = 3;
	private int mDuration = 1;

	/**
	 * -1 matches no case, so before setHttpConfig every request either logs ASSERT_NOT_SUPPORTED
	 * or, in the switches that have no default, sends nothing and logs nothing.
	 */
	private int mModelType = -1;

	/**
	 * Leaves mHttpConfig null and the sub-controllers without HttpControl or handler, so
	 * setHttpConfig must follow before any request or setModelType call.
	 */
	public DeviceController(OnQueryListener qListener, OnPTZListener ptzListener) {
		super();

		mQueryListener = qListener;
		mPTZListener   = ptzListener;
	}

	/**
	 * Field initializers, mHandler included, run before this body, so setHttpConfig already has a
	 * non-null handler to pass on.
	 */
	public DeviceController(OnQueryListener qListener, OnPTZListener ptzListener, HttpConnectionConfig httpConfig) {
		this(qListener, ptzListener);
		setHttpConfig(httpConfig);
	}

	/**
	 * Only forwards the listener to the shared HttpControl, which exists from field
	 * initialization, so this may be called before or after setHttpConfig.
	 */
	public void setRedirectListener(onRedirectLocationListener redirectListener) {
		mRedirectLocationListener = redirectListener;
		mHttpControl.setRedirectLocationListener(redirectListener);
	}

	/**
	 * Gives the shared HttpControl and mHandler to each sub-controller and then caches the model
	 * type. httpConfig must not be null, since getModelType is called on it.
	 */
	public void setHttpConfig(HttpConnectionConfig httpConfig) {
		mHttpConfig = httpConfig;
		mHttpControl.setConnectionConfig(httpConfig);

		mDvrController.setHttpControl(mHttpControl);
		mNvrController.setHttpControl(mHttpControl);
		mNWCameraController.setHttpControl(mHttpControl);
		mEncoderController.setHttpControl(mHttpControl);

		mDvrController.setHandler(mHandler);
		mNvrController.setHandler(mHandler);
		mNWCameraController.setHandler(mHandler);
		mEncoderController.setHandler(mHandler);

		// Cached for the switches. setModelType refreshes it, but a change made directly on the
		// config object is not seen here until setHttpConfig or setModelType runs again.
		mModelType = mHttpConfig.getModelType();
	}

	/**
	 * Writes through to mHttpConfig and then reads the value back from it instead of using
	 * modelType, so routing follows whatever the config stores. Throws NullPointerException if
	 * setHttpConfig has not run.
	 */
	public void setModelType(int modelType) {
		mHttpConfig.setModelType(modelType);
		mModelType = mHttpConfig.getModelType();
	}

	/**
	 * Only model types 0 and 1 are served; other types log and still return an id.
	 */
	public int requestAddSession() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestAddSession(requestId);
			break;

		case 1:
			mNvrController.requestAddSession(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * sessionId is passed through unchanged, and only types 0 and 1 are served.
	 */
	public int requestDeleteSession(String sessionId) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestDeleteSession(requestId, sessionId);
			break;

		case 1:
			mNvrController.requestDeleteSession(requestId, sessionId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int requestSystemInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestSystemInfo(requestId);
			break;

		case 1:
			mNvrController.requestSystemInfo(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * default shares the logging branch with 0 and 1, yet case 2 and case 3 below still match,
	 * because a switch jumps to the exact case wherever it sits; later methods repeat this layout.
	 */
	public int requestCapabilityInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 2:
			mNWCameraController.requestCapabilityInfo(requestId);
			break;

		case 3:
			mEncoderController.requestCapabilityInfo(requestId);
			break;
		}
		return requestId;
	}

	public int requestAdminInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestAdminInfo(requestId);
			break;

		case 1:
			mNvrController.requestAdminInfo(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Covers model types 0 to 4, with type 4 using requestCameraUsersInfo. There is no default, so
	 * any other value sends nothing and logs nothing.
	 */
	public int requestUserInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestUserInfo(requestId);
			break;

		case 1:
			mNvrController.requestUserInfo(requestId);
			break;

		case 2:
			mNWCameraController.requestUserInfo(requestId);
			break;

		case 3:
			mEncoderController.requestUserInfo(requestId);
			break;

		case 4:
			mNWCameraController.requestCameraUsersInfo(requestId);
			break;
		}
		return requestId;
	}

	/**
	 * Served for types 2 and 3 only.
	 */
	public int requestUserDetailInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 2:
			mNWCameraController.requestUserDetailInfo(requestId);
			break;

		case 3:
			mEncoderController.requestUserDetailInfo(requestId);
			break;
		}
		return requestId;
	}

	/**
	 * Only model type 3 is served; every other value logs.
	 */
	public int requestLossCheckInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 3:
			mEncoderController.requestLossCheckInfo(requestId);
			break;
		}
		return requestId;
	}

	public int requestAccessInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestAccessInfo(requestId);
			break;

		case 1:
			mNvrController.requestAccessInfo(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int requestCameraInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestCameraInfo(requestId);
			break;

		case 1:
			mNvrController.requestCameraInfo(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int requestProfileInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestProfileInfo(requestId);
			break;

		case 1:
			mNvrController.requestProfileInfo(requestId);
			break;

		case 2:
			mNWCameraController.requestProfileInfo(requestId);
			break;

		case 3:
			mEncoderController.requestProfileInfo(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Type 4 calls requestVideoProfileInfo with 0 before the channel, while types 0 to 3 pass only
	 * the channel after the id.
	 */
	public int requestProfileInfo(int channel) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestProfileInfo(requestId, channel);
			break;

		case 1:
			mNvrController.requestProfileInfo(requestId, channel);
			break;

		case 2:
			mNWCameraController.requestProfileInfo(requestId, channel);
			break;

		case 3:
			mEncoderController.requestProfileInfo(requestId, channel);
			break;

		case 4:
			mNWCameraController.requestVideoProfileInfo(requestId, 0, channel);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * type is forwarded unchanged to types 0 and 1; other types log.
	 */
	public int requestGroupInfo(int type) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestGroupInfo(requestId, type);
			break;

		case 1:
			mNvrController.requestGroupInfo(requestId, type);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * The channel array is passed on as given; the overload taking only year and month serves
	 * types 2 to 4 instead.
	 */
	public int requestCalendarInfo(int[] channel, int year, int month) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestCalendarInfo(requestId, channel, year, month);
			break;

		case 1:
			mNvrController.requestCalendarInfo(requestId, channel, year, month);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Served for 0, 1 and 4; types 2 and 3 share the logging branch with default.
	 */
	public int requestOverlapInfo(GregorianCalendar startCalendar) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestOverlapInfo(requestId, startCalendar);
			break;

		case 1:
			mNvrController.requestOverlapInfo(requestId, startCalendar);
			break;
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestOverlapInfo(requestId, startCalendar);
			break;
		}
		return requestId;
	}

	/**
	 * The time strings and extraParam reach the sub-controller unparsed; only types 0 and 1 are
	 * served. The overloads further down serve types 2 and 3 (int bounds) and type 4
	 * (TimeLineInfo.Type).
	 */
	public int requestTimeLineInfo(int requestType, int[] channels, String startTime, String endTime, String extraParam, int speedValue) {

		int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestTimeLineInfo(
					requestType,
					requestId,
					channels,
					startTime,
					endTime,
					extraParam,
					speedValue);
			break;

		case 1:
			mNvrController.requestTimeLineInfo(
					requestType,
					requestId,
					channels,
					startTime,
					endTime,
					extraParam,
					speedValue);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Forwards both calendar pairs, starttime/endtime and then strartTime/endTime, in that order,
	 * so callers must pass them in the same positions.
	 */
	public int requestParsedTimeLineInfo(int requestType, int[] channels, GregorianCalendar starttime, GregorianCalendar endtime, GregorianCalendar strartTime, GregorianCalendar endTime, int speedValue) {

		int requestId = getRequestId();

		switch (mModelType) {
		case 0:
			mDvrController.requestParsedTimeLineInfo(
					requestType,
					requestId,
					channels,
					starttime,
					endtime,
					strartTime,
					endTime,
					speedValue);
			break;
		case 1:
			mNvrController.requestParsedTimeLineInfo(
					requestType,
					requestId,
					channels,
					starttime,
					endtime,
					strartTime,
					endTime,
					speedValue);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Type 4 uses requestCurrentPTZInfo2 rather than the call used for type 2, although both go to
	 * mNWCameraController.
	 */
	public int requestCurrentPTZInfo(boolean bPTZModule) {

		int requestId = getRequestId();

		switch (mModelType) {
		case 0:
		case 1:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 2:
			mNWCameraController.requestCurrentPTZInfo(requestId, bPTZModule);
			break;

		case 3:
			mEncoderController.requestCurrentPTZInfo(requestId, bPTZModule);
			break;

		case 4:
			mNWCameraController.requestCurrentPTZInfo2(requestId, bPTZModule);
			break;

		}
		return requestId;
	}

	/**
	 * Only model type 4 issues a request.
	 */
	public int requestVideoProfilePolicy(int profileToken) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestVideoProfilePolicyInfo(requestId, 0);
			break;
		}
		return requestId;
	}

	/**
	 * Only model type 4 is served, like requestAttributeInfo below.
	 */
	public int requestDeviceInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestDeviceInfo(requestId);
			break;
		}
		return requestId;
	}

	public int requestAttributeInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestAttributeInfo(requestId);
			break;
		}
		return requestId;
	}

	/**
	 * The one query served for every model type from 0 to 4; types 2 and 4 use the same camera
	 * call.
	 */
	public int requestCustomCGIInfo(String cgiType) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestCustomCGIInfo(requestId, cgiType);
			break;

		case 1:
			mNvrController.requestCustomCGIInfo(requestId, cgiType);
			break;

		case 2:
			mNWCameraController.requestCustomCGIInfo(requestId, cgiType);
			break;

		case 3:
			mEncoderController.requestCustomCGIInfo(requestId, cgiType);
			break;

		case 4:
			mNWCameraController.requestCustomCGIInfo(requestId, cgiType);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	//::::::::::::::::::::::::::::: PTZ control ::::::::::::::::::::::::://
	public void setPTZChannel(int channel) {
		// Stored only; nothing is sent until a move, zoom, focus or preset method reads it.
		mChannel = channel;
	}

	public void setPTZSpeed(int speed) {
		// Used by types 2 and 3 for moves and zoom in or out, and by type 4 in the timed moves;
		// types 0 and 1 never receive it.
		mSpeed = speed;
	}

	public void setPTZDuration(int duration) {
		// Read only by the AndStop methods: for types 2, 3 and 4 in the pan and tilt ones, and for
		// type 4 alone in zoomInAndStop and zoomOutAndStop.
		mDuration = duration;
	}

	/**
	 * Types 0 and 1 receive mChannel while 2 and 3 receive mSpeed; moveRight, moveUp and moveDown
	 * split the same way, and type 4 logs.
	 */
	public int moveLeft() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveLeft(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveLeft(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveLeft(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.moveLeft(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int moveRight() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveRight(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveRight(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveRight(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.moveRight(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int moveUp() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveUp(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveUp(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveUp(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.moveUp(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int moveDown() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveDown(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveDown(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveDown(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.moveDown(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Types 2 and 3 get only the request id, with no channel or speed.
	 */
	public int moveStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveStop(requestId);
			break;

		case 3:
			mEncoderController.moveStop(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Type 4 maps to moveContinuousPanLeft with channel, speed and duration together; with the
	 * defaults, type 2 gets speed 3 and duration 1. There is no default, so unknown types send
	 * nothing and log nothing, and the other three AndStop moves behave the same way.
	 */
	public int moveLeftAndStop() {

		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveLeftAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveLeftAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveLeftAndStop(requestId, mSpeed, mDuration);
			break;

		case 3:
			mEncoderController.moveLeftAndStop(requestId, mSpeed, mDuration);
			break;

		case 4:
			mNWCameraController.moveContinuousPanLeft(requestId, mChannel, mSpeed, mDuration);
			break;
		}
		return requestId;
	}

	public int moveRightAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveRightAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveRightAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveRightAndStop(requestId, mSpeed, mDuration);
			break;

		case 3:
			mEncoderController.moveRightAndStop(requestId, mSpeed, mDuration);
			break;

		case 4:
			mNWCameraController.moveContinuousPanRight(requestId, mChannel, mSpeed, mDuration);
			break;
		}
		return requestId;
	}

	public int moveUpAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveUpAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveUpAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveUpAndStop(requestId, mSpeed, mDuration);
			break;

		case 3:
			mEncoderController.moveUpAndStop(requestId, mSpeed, mDuration);
			break;

		case 4:
			mNWCameraController.moveContinuousTiltUp(requestId, mChannel, mSpeed, mDuration);
			break;
		}
		return requestId;
	}

	public int moveDownAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.moveDownAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.moveDownAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.moveDownAndStop(requestId, mSpeed, mDuration);
			break;

		case 3:
			mEncoderController.moveDownAndStop(requestId, mSpeed, mDuration);
			break;

		case 4:
			mNWCameraController.moveContinuousTiltDown(requestId, mChannel, mSpeed, mDuration);
			break;
		}
		return requestId;
	}

	/**
	 * value goes through unchanged, unlike zoomIn and zoomOut, which draw on mChannel or mSpeed.
	 */
	public int zoom(int value) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoom(requestId, value);
			break;

		case 1:
			mNvrController.zoom(requestId, value);
			break;

		case 2:
			mNWCameraController.zoom(requestId, value);
			break;

		case 3:
			mEncoderController.zoom(requestId, value);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int zoomIn() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoomIn(requestId, mChannel);
			break;

		case 1:
			mNvrController.zoomIn(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.zoomIn(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.zoomIn(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int zoomOut() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoomOut(requestId, mChannel);
			break;

		case 1:
			mNvrController.zoomOut(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.zoomOut(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.zoomOut(requestId, mSpeed);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int zoomStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoomStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.zoomStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.zoomStop(requestId);
			break;

		case 3:
			mEncoderController.zoomStop(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Unlike the move AndStop methods this one has a logging default; types 2 and 3 get speed
	 * without duration, and only type 4 also gets mDuration.
	 */
	public int zoomInAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoomInAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.zoomInAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.zoomInAndStop(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.zoomInAndStop(requestId, mSpeed);
			break;

		case 4:
			mNWCameraController.moveContinuousZoomIn(requestId, mChannel, mSpeed, mDuration);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int zoomOutAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.zoomOutAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.zoomOutAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.zoomOutAndStop(requestId, mSpeed);
			break;

		case 3:
			mEncoderController.zoomOutAndStop(requestId, mSpeed);
			break;

		case 4:
			mNWCameraController.moveContinuousZoomOut(requestId, mChannel, mSpeed, mDuration);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Types 2 and 3 receive no PTZ state, and only 0 and 1 get mChannel; focusFar, focusStop and
	 * the focus AndStop methods follow the same split.
	 */
	public int focusNear() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.focusNear(requestId, mChannel);
			break;

		case 1:
			mNvrController.focusNear(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.focusNear(requestId);
			break;

		case 3:
			mEncoderController.focusNear(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int focusFar() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.focusFar(requestId, mChannel);
			break;

		case 1:
			mNvrController.focusFar(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.focusFar(requestId);
			break;

		case 3:
			mEncoderController.focusFar(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int focusStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.focusStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.focusStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.focusStop(requestId);
			break;

		case 3:
			mEncoderController.focusStop(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int focusNearAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.focusNearAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.focusNearAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.focusNearAndStop(requestId);
			break;

		case 3:
			mEncoderController.focusNearAndStop(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	public int focusFarAndStop() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.focusFarAndStop(requestId, mChannel);
			break;

		case 1:
			mNvrController.focusFarAndStop(requestId, mChannel);
			break;

		case 2:
			mNWCameraController.focusFarAndStop(requestId);
			break;

		case 3:
			mEncoderController.focusFarAndStop(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Type 4 also passes mChannel, so the stored PTZ channel is part of its request.
	 */
	public int requestPresetInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.requestPresetInfo(requestId);
			break;

		case 1:
			mNvrController.requestPresetInfo(requestId);
			break;

		case 2:
			mNWCameraController.requestPresetInfo(requestId);
			break;

		case 3:
			mEncoderController.requestPresetInfo(requestId);
			break;

		case 4:
			mNWCameraController.requestPresetInfo(requestId, mChannel);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * preset is forwarded unchanged; type 4 also passes mChannel, placed before preset.
	 */
	public int movePreset(int preset) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
			mDvrController.movePreset(requestId, preset);
			break;

		case 1:
			mNvrController.movePreset(requestId, preset);
			break;

		case 2:
			mNWCameraController.movePreset(requestId, preset);
			break;

		case 3:
			mEncoderController.movePreset(requestId, preset);
			break;

		case 4:
			mNWCameraController.movePreset(requestId, mChannel, preset);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	/**
	 * Type 1 has its own branch that does the same as default; types 2 to 4 are served, with type
	 * 4 using requestCalendarInfo2.
	 */
	public int requestCalendarInfo(int year, int month) {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 1:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 2:
			mNWCameraController.requestCalendarInfo(requestId, year, month);
			break;

		case 3:
			mEncoderController.requestCalendarInfo(requestId, year, month);
			break;

		case 4:
			mNWCameraController.requestCalendarInfo2(requestId, year, month);
			break;

		}
		return requestId;
	}

	/**
	 * Serves types 2 and 3 only; type 4 falls to default and logs, and it is served by the
	 * overload taking a TimeLineInfo.Type.
	 */
	public int requestTimeLineInfo(int requestType, int downBoundTime, int upBoundTime, int speedValue) {

		int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 1:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 2:
			mNWCameraController.requestTimeLineInfo(requestId, downBoundTime, upBoundTime, speedValue);
			break;

		case 3:
			mEncoderController.requestTimeLineInfo(requestId, downBoundTime, upBoundTime, speedValue);
			break;
		}
		return requestId;
	}

	/**
	 * Only model type 4 is served; the type and both calendars are forwarded unchanged.
	 */
	public int requestTimeLineInfo(NWCameraInfo.TimeLineInfo.Type type, GregorianCalendar startTime, GregorianCalendar endTime) {

		int requestId = getRequestId();

		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestTimeLineInfo(requestId, type, startTime, endTime);
			break;

		}


		return requestId;
	}

	/**
	 * All stream parameters, bReSync included, go through unchanged to the camera controller, for
	 * model type 4 only.
	 */
	public int requestStreamURI(int channel, int videoSource, NWCameraInfo.StreamUriInfo.MediaType mediaType, NWCameraInfo.StreamUriInfo.Mode mode, NWCameraInfo.StreamUriInfo.StreamType streamType, NWCameraInfo.StreamUriInfo.TransportProtocol protocol, boolean bReSync) {
		int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestStreamURI(requestId, channel, videoSource, mediaType, mode, streamType, protocol, bReSync);
			break;

		}
		return requestId;
	}

	public int requestDateInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;

		case 4:
			mNWCameraController.requestDateInfo(requestId);
			break;
		}
		return requestId;
	}

	/**
	 * Types 0 to 3 all go to mNWCameraController.requestNetworkInfo1 rather than to their own
	 * controllers, type 4 uses requestNetworkInfo2, and only other values log.
	 */
	public int requestNetworkInfo() {
		final int requestId = getRequestId();
		switch (mModelType) {
		case 0:
		case 1:
		case 2:
		case 3:
			mNWCameraController.requestNetworkInfo1(requestId);
			break;

		case 4:
			mNWCameraController.requestNetworkInfo2(requestId);
			break;

		default:
			Log.e(TAG, ASSERT_NOT_SUPPORTED);
			break;
		}
		return requestId;
	}

	//::::::::::::::::::::::::::::: privates ::::::::::::::::::::::::://
	private synchronized int getRequestId() {
		// Wraps once mHandle passes 2,000,000,000: after 2,000,000,001 is handed out, the next
		// call resets to 1,000,000,000 and increments, so it returns 1,000,000,001 again. Ids stay
		// positive and never overflow int but repeat after about a billion calls, and synchronized
		// keeps concurrent callers from getting the same id.
		if ( mHandle > 2000000000 ) {
			mHandle = BASE_HANDLE_VALUE;
		}
		mHandle++;
		return mHandle;
	}

	//::::::::::::::::::::::::::::: classes  ::::::::::::::::::::::::://
	class HttpControl extends AbstractHttpController {
	}

	/**
	 * Created with the no-arg Handler constructor, which binds to the Looper of the thread that
	 * constructs this DeviceController. Listener callbacks run on that thread, and construction
	 * throws a RuntimeException on a thread without a Looper.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Sub-controllers post with arg1 as the request id, arg2 as the status code and obj as
			// a ResultData. Any other obj type throws ClassCastException on the cast below.
			int requestId  = msg.arg1;
			int statusCode = msg.arg2;
			ResultData result = (ResultData) msg.obj;
			// HANDLER_RESULT and any other what value skip both listeners and reach only
			// super.handleMessage.
			switch ( msg.what ) {
			case HANDLER_HTTP_RESULT:
				if ( mQueryListener != null ) {
					mQueryListener.onHttpResult(requestId, statusCode, result);
				}
				break;

			case HANDLER_PTZ_RESULT:
				if ( mPTZListener != null ) {
					mPTZListener.onPTZResult(requestId, statusCode, result);
				}
				break;
			}

			// The base Handler.handleMessage does nothing, so this call does not change which
			// listener ran.
			super.handleMessage(msg);
		}
	};
}
