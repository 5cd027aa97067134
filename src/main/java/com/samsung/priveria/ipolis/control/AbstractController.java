/*
 * Base for device controllers that share one message handler and one HTTP control. Except for
 * requestCustomCGIInfo, each request, PTZ and camera method here only writes an error log line, so
 * a subclass must override a method for it to do anything. requestCustomCGIInfo runs an HTTP query
 * on a new thread and posts the outcome through sendMessage. setHandler and setHttpControl must
 * run before anything that queries or sends, because both fields start null. makeResultData and
 * getStringTime are helpers for building results and time strings.
 */
package com.samsung.priveria.ipolis.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.priveria.ipolis.config.HttpConnectionConfig;
import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.samsung.priveria.ipolis.information.ResultData;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * <p>
 * An abstract class of controller.
 */
abstract class AbstractController {
    /**
     * Log tag and the three texts that setAssert writes when a call is not implemented by this
     * base class.
     */
    private static final String TAG = "iPOLiS_SDK";
    private static final String ASSERT_NOT_SUPPORTED = "This Model does not yet Support this API";
    private static final String ASSERT_NEED_PROFILE = "This Model Need a Profile value";
    private static final String ASSERT_UNINTEND_VALUE = "Unintended input values";

    /**
     * Package-private and set only through the setters below; until then they are null, so
     * sendMessage or a query fails with NullPointerException.
     */
    Handler mHandler;
    DeviceController.HttpControl mHttpControl;
    HttpConnectionConfig mHttpConfig;

    void setHandler(Handler handler) {
        mHandler = handler;
    }

    void setHttpControl(DeviceController.HttpControl httpControl) {
        mHttpControl = httpControl;
        // The connection config is read once here and cached for subclasses.
        mHttpConfig = httpControl.getConnectionConfig();
    }

/*-------------------------------------------------------------------------------
 * common API
 *-------------------------------------------------------------------------------*/
    void requestAddSession(int id) {
        // Default for calls this base does not implement: it logs and sends no handler message, so
        // a caller waiting for a reply for this id never gets one.
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestDeleteSession(int id, String sessionKey) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestAdminInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestUserInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestUserDetailInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestGroupInfo(int id, int cameraGroup) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestOverlapInfo(int id, GregorianCalendar calendar) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestSystemInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCapabilityInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCameraInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    /**
     * The one-argument form logs that a profile is needed, and the two-argument form below logs
     * the unintended-value text; neither queries anything.
     */
    void requestProfileInfo(int id) {
        setAssert(ASSERT_NEED_PROFILE);
    }

    void requestProfileInfo(int id, int profileNo) {
        setAssert(ASSERT_UNINTEND_VALUE);
    }

    void requestPlayBackAuthInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCalendarInfo(int id, int[] ch, int year, int month) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestTimeLineInfo(int id, int event, int[] channels, String cabinetSeq,
            String startTime, String endTime, int cameraGroup) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestParsedTimeLineInfo(int id, int event, int[] channels, GregorianCalendar search_start_time,
            GregorianCalendar search_end_time, GregorianCalendar seek_time,
            GregorianCalendar start_time, int cameraGroup) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCurrentPTZInfo(int id, boolean state) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestLossCheckInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestAccessInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestAttributeInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestDeviceInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestVideoProfileInfo(int id, int channel, int profile) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestVideoProfilePolicyInfo(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCameraUsersInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * universal API
 *
 * the query runs on its own thread and the result is sent to the handler.
 *
 *-------------------------------------------------------------------------------*/
    void requestCustomCGIInfo(final int id, final String url) {
        // A new thread per call keeps the HTTP query off the caller's thread; the result reaches
        // the caller only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A runtime exception thrown here sends 3001 with -1000000 and no data.
                try {
                    ResponseData responseData = mHttpControl.query(url);
                    int statusCode = responseData.getStatusCode();
                    String[] xmlData = responseData.getResult();
                    ResultData resultData = new ResultData();
                    // The raw response lines are stored unparsed with parsable false, and the HTTP
                    // status goes in arg2 so the receiver can check it before reading the data.
                    resultData.setType(ResultData.TYPE_CUSTOM_INFO);
                    resultData.setParsable(false);
                    resultData.setNoParsingResult(xmlData);
                    sendMessage(3001, id, statusCode, resultData);
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", "", e);
                    sendMessage(3001, id, -1000000, null);
                }
            }
        }).start();
    }

/*-------------------------------------------------------------------------------
 * ptz move API
 *
 *-------------------------------------------------------------------------------*/
    void moveLeft(int id, int channel) {
        // Move defaults behave like the request defaults: one error log line, no command sent and
        // no message posted.
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveLeftAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveLeftAndStop(int id, int channel, int timeout) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveRight(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveRightAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveRightAndStop(int id, int channel, int timeout) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveUp(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveUpAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveUpAndStop(int id, int channel, int timeout) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveDown(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveDownAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveDownAndStop(int id, int channel, int timeout) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * ptz zoom API
 *
 *-------------------------------------------------------------------------------*/
    void zoom(int id, int state) {
        // Zoom, focus, continuous move and preset defaults below follow the same log-only pattern.
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomIn(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomOut(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomInAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomOutAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomStop(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void zoomStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * ptz focus API
 *
 *-------------------------------------------------------------------------------*/
    void focusNear(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusNear(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusNearAndStop(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusNearAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusFar(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusFar(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusFarAndStop(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusFarAndStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusStop(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void focusStop(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * ptz continuous move API
 *
 *-------------------------------------------------------------------------------*/
    void moveContinuousPanLeft(int id, int channel, int pan, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousPanRight(int id, int channel, int pan, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousTiltUp(int id, int channel, int tilt, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousTiltDown(int id, int channel, int tilt, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousZoomIn(int id, int channel, int zoom, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousZoomOut(int id, int channel, int zoom, int duration) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousFocusNear(int id, int focusSpeed, int timeout, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void moveContinuousFocusFar(int id, int focusSpeed, int timeout, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * ptz preset API
 *
 *-------------------------------------------------------------------------------*/
    void requestPresetInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestPresetInfo(int id, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void movePreset(int id, int presetNo) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void movePreset(int id, int channel, int number) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

/*-------------------------------------------------------------------------------
 * NWCamera method
 *
 *-------------------------------------------------------------------------------*/
    void requestCalendarInfo(int id, int year, int month) {
        // Calendar, timeline, stream URI, date and network queries below are log-only defaults as
        // well.
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCalendarInfo2(int id, int year, int month) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestTimeLineInfo(int id, int type, int seconds, int channel) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestTimeLineInfo(int id, NWCameraInfo.TimeLineInfo.Type type,
                                GregorianCalendar startTime, GregorianCalendar endTime) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestCurrentPTZInfo2(int id, boolean state) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestStreamURI(int id, int streamNo, int courseNo, NWCameraInfo.StreamUriInfo.MediaType mediaType,
            NWCameraInfo.StreamUriInfo.Mode mode, NWCameraInfo.StreamUriInfo.StreamType streamType,
            NWCameraInfo.StreamUriInfo.TransportProtocol transPortProtocol, boolean isOnvif) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestDateInfo(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestNetworkInfo1(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    void requestNetworkInfo2(int id) {
        setAssert(ASSERT_NOT_SUPPORTED);
    }

    ResultData makeResultData(int type, Object object, String[] xmlData) {
        // Parsable is derived from whether a parsed object exists, and xmlData is kept either way;
        // for example (type, null, lines) yields a non-parsable result that still holds the lines.
        ResultData resultData = new ResultData();
        resultData.setParsable(object != null);
        resultData.setType(type);
        resultData.setNoParsingResult(xmlData);
        resultData.setParsingResult(object);
        return resultData;
    }

    void sendMessage(int type, int id, int option, Object data) {
        // obtainMessage binds the message to mHandler, so it is handled on that handler's looper
        // thread; what carries the result type, arg1 the request id and arg2 the status or option.
        Message message = mHandler.obtainMessage();
        message.what = type;
        message.arg1 = id;
        message.arg2 = option;
        message.obj = data;
        mHandler.sendMessage(message);
    }

    /**
     * Despite the name, nothing is thrown and execution goes on; the text only reaches the error
     * log. setAssertNotSupport writes the same text as setAssert(ASSERT_NOT_SUPPORTED).
     */
    void setAssert(String message) {
        Log.e(TAG, message);
    }

    void setAssertNotSupport() {
        Log.e(TAG, ASSERT_NOT_SUPPORTED);
    }

    String getStringTime(GregorianCalendar time, GregorianCalendar startTime,
                         GregorianCalendar endTime) {
        // Returns the time as HHmmss, with "Z" added when the start and end window marks it; stays
        // empty if formatting throws, for example on a null time.
        String result = "";
        try {
            // SimpleDateFormat uses the default time zone, so the digits follow the device zone
            // rather than the calendar's own zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
            result = dateFormat.format(time.getTime());

            // The window check runs only when both bounds are given; equal start and end fall into
            // neither branch, so no "Z" is added.
            if (startTime != null && endTime != null) {
                boolean isDstOnly1 = false;
                boolean isDstOnly2 = false;

                // compareTo compares instants in milliseconds, so the checks compare moments
                // rather than clock text.
                int startEndCom = startTime.compareTo(endTime);
                int startGivenCom = startTime.compareTo(time);
                int endGivenCom = endTime.compareTo(time);

                // Start before end: "Z" only when time lies strictly inside. With start 01:00, end
                // 02:00 and time 01:30 the result is "013000Z"; a time of exactly 01:00 gives
                // "010000".
                if (startEndCom < 0) {
                    if (startGivenCom < 0 && endGivenCom > 0) {
                        isDstOnly1 = true;
                    }

                } else if (startEndCom > 0) {
                    // Start after end: "Z" when time is after start or before end. With start
                    // 02:00 and end 01:00, time 01:30 meets neither test and gives "013000", while
                    // time 03:00 gives "030000Z".
                    if (startGivenCom < 0 || endGivenCom > 0) {
                        isDstOnly2 = true;
                    }
                }

                if (isDstOnly1 || isDstOnly2) {
                    result += "Z";
                }
            }

        } catch (RuntimeException e) {
            // The failure is logged, and the method returns result as it stood when the exception
            // was thrown.
            Log.e(TAG, e.toString());

        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return result;
    }
}
