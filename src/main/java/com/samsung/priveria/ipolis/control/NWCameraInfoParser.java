/*
 * Turns raw camera responses, either key/value tables from an HTTP reply or blocks of text lines,
 * into NWCameraInfo record objects by creating an empty record and handing it to one shared
 * SingleParsingTool that fills it in. Each parse method except parseLossCheckInfo has the same
 * shape: build a fresh record, call the matching tool method, cast the result back to the record
 * type and return it. Records that are inner classes are bound to the single NWCameraInfo instance
 * this parser holds, while static nested ones are created on their own. Any exception is logged
 * and turned into a null return, so callers must treat null as a failed parse.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.util.LogUtil;

import java.util.Hashtable;

/**
 * 정보 해석 클래스 (네트워크 카메라)
 * 
 */
class NWCameraInfoParser implements ISingleCameraInfoParser {
    /**
     * Only the checked-exception branch of each parse method passes this tag to the logger;
     * runtime exceptions are logged with an empty tag.
     */
    private static final String TAG = "NWCameraInfoParser";

    /**
     * Outer instance for every inner-class record this parser creates, so all of them share this
     * one object.
     */
    private NWCameraInfo nwCameraInfo = null;
    /**
     * Shared by all parse methods of this instance and set once in the constructor, so each method
     * relies on the constructor having run.
     */
    private SingleParsingTool tool = null;

    public NWCameraInfoParser() {
        nwCameraInfo = new NWCameraInfo();
        // The argument is passed unchanged to SingleParsingTool, which decides what it means.
        tool = new SingleParsingTool(2);
    }

    @Override
    public NWCameraInfo.CapabilityInfo parseCapabilityInfo(Hashtable<String, String> httpData) {

        try {
            // A new record is built on every call, so nothing from an earlier parse carries over
            // into the object handed to the tool.
            NWCameraInfo.CapabilityInfo robj = nwCameraInfo.new CapabilityInfo();

            // The cast assumes the tool returns a CapabilityInfo; any other type throws
            // ClassCastException, which is a RuntimeException and so ends in the null return
            // below.
            robj = (NWCameraInfo.CapabilityInfo) tool.parseCapabilityInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            // Runtime exceptions, including failed casts and null inputs that the tool
            // dereferences, are logged here without the class tag and then fall through to return
            // null.
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            // Any other exception type is logged with this class's tag before the method returns
            // null.
            LogUtil.errorLogInfo("", TAG, e);
        }
        // Reached only when an exception was caught, because the try block returns on success.
        return null;
    }

    @Override
    public NWCameraInfo.ProfileInfo parseProfileInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.ProfileInfo robj = nwCameraInfo.new ProfileInfo();

            robj = (NWCameraInfo.ProfileInfo) tool.parseProfileInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }
    
    @Override
    public NWCameraInfo.UserInfo parseUserInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.UserInfo robj = nwCameraInfo.new UserInfo();

            robj = (NWCameraInfo.UserInfo) tool.parseUserInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NWCameraInfo.UserInfo parseUserDetailInfo(Hashtable<String, String> httpData, int listCount) {

        try {
            NWCameraInfo.UserInfo robj = nwCameraInfo.new UserInfo();

            // listCount is forwarded unchanged; this method does not check its range.
            robj = (NWCameraInfo.UserInfo) tool.parseUserDetailInfo(robj, httpData, listCount);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NWCameraInfo.CurrentPTZInfo parseCurrentPTZInfo(Hashtable<String, String> httpData, boolean isEncoder) {

        try {
            NWCameraInfo.CurrentPTZInfo robj = nwCameraInfo.new CurrentPTZInfo();

            // isEncoder is forwarded unchanged to the tool; the overload without it further down
            // calls a different tool method.
            robj = (NWCameraInfo.CurrentPTZInfo) tool.parseCurrentPTZInfo(robj, httpData, isEncoder);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseDeviceInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.DeviceInfo robj = nwCameraInfo.new DeviceInfo();

            robj = (NWCameraInfo.DeviceInfo) tool.parseDeviceInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseVideoProfileInfo(Hashtable<String, String> httpData) {

        try {
            // Fills the same ProfileInfo record type as parseProfileInfo but through the tool's
            // separate video-profile parser.
            NWCameraInfo.ProfileInfo robj = nwCameraInfo.new ProfileInfo();

            robj = (NWCameraInfo.ProfileInfo) tool.parseVideoProfileInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseVideoProfilePolicyInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.VideoProfilePolicyInfo robj = nwCameraInfo.new VideoProfilePolicyInfo();

            robj = (NWCameraInfo.VideoProfilePolicyInfo) tool.parseVideoProfilePolicyInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseCameraUsersInfo(Hashtable<String, String> httpData) {

        try {
            // Reuses the UserInfo record type, filled by a different tool method than
            // parseUserInfo and parseUserDetailInfo.
            NWCameraInfo.UserInfo robj = nwCameraInfo.new UserInfo();

            robj = (NWCameraInfo.UserInfo) tool.parseCameraUsersInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseAttributeInfo(String lines) {

        try {
            NWCameraInfo.AttributeInfo obj = nwCameraInfo.new AttributeInfo();
            // Works on a text string rather than a key/value table, so the tool does the splitting
            // of lines.
            obj = (NWCameraInfo.AttributeInfo) tool.parseAttributeInfo(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parsePresetInfo1(String lines) {

        try {
            NWCameraInfo.PresetInfo obj = nwCameraInfo.new PresetInfo();
            // parsePresetInfo1 and parsePresetInfo2 build the same PresetInfo type but call
            // different tool methods, so the two input formats are handled separately.
            obj = (NWCameraInfo.PresetInfo) tool.parsePresetInfo1(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parsePresetInfo2(String lines) {

        try {
            NWCameraInfo.PresetInfo obj = nwCameraInfo.new PresetInfo();
            obj = (NWCameraInfo.PresetInfo) tool.parsePresetInfo2(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseTimeLineInfo1(String lines) {

        try {
            // TimeLineInfo is created without the outer instance, unlike the inner-class records
            // above, so it does not share nwCameraInfo.
            NWCameraInfo.TimeLineInfo obj = new NWCameraInfo.TimeLineInfo();
            obj = (NWCameraInfo.TimeLineInfo) tool.parseTimeLineInfo1(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseTimeLineInfo2(String lines) {

        try {
            NWCameraInfo.TimeLineInfo obj = new NWCameraInfo.TimeLineInfo();
            obj = (NWCameraInfo.TimeLineInfo) tool.parseTimeLineInfo2(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseCurrentPTZInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.CurrentPTZInfo robj = nwCameraInfo.new CurrentPTZInfo();

            // Unlike the overload taking isEncoder, this calls the tool's two-argument
            // parseCurrentPTZInfo.
            robj = (NWCameraInfo.CurrentPTZInfo) tool.parseCurrentPTZInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseOverlapInfo(String lines) {
        try {
            NWCameraInfo.OverlapInfo obj = new NWCameraInfo.OverlapInfo();
            // OverlapInfo is also a static nested record and is created without the outer
            // instance.
            obj = (NWCameraInfo.OverlapInfo) tool.parseOverlapInfo(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseCalendarInfo1(String lines) {
        try {
            NWCameraInfo.CalendarInfo obj = nwCameraInfo.new CalendarInfo();
            // Both parseCalendarInfo1 and parseCalendarInfo2 pass their input to the same tool
            // method, parseCalendarInfo, with the same arguments.
            obj = (NWCameraInfo.CalendarInfo) tool.parseCalendarInfo(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseCalendarInfo2(String lines) {
        try {
            NWCameraInfo.CalendarInfo obj = nwCameraInfo.new CalendarInfo();
            obj = (NWCameraInfo.CalendarInfo) tool.parseCalendarInfo(obj, lines);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseStreamUri(Hashtable<String, String> httpData) {
        try {
            NWCameraInfo.StreamUriInfo obj = new NWCameraInfo.StreamUriInfo();
            // The interface method is named parseStreamUri while the tool method is
            // parseStreamUriInfo; the record is a static nested StreamUriInfo.
            obj = (NWCameraInfo.StreamUriInfo) tool.parseStreamUriInfo(obj, httpData);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseDateInfo(Hashtable<String, String> httpData) {

        try {
            NWCameraInfo.DateInfo obj = new NWCameraInfo.DateInfo();
            // DateInfo is a static nested record, filled from the key/value table.
            obj = (NWCameraInfo.DateInfo) tool.parseDateInfo(obj, httpData);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }
    
    @Override
    public Object parseNetworkInfo1(Hashtable<String, String> httpData) {
        try {
            NWCameraInfo.NetworkInfo obj = nwCameraInfo.new NetworkInfo();
            // The two network variants differ only in the tool method called: parseNetworkInfo1
            // here, parseNetworkInfo2 below.
            obj = (NWCameraInfo.NetworkInfo) tool.parseNetworkInfo1(obj, httpData);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseNetworkInfo2(Hashtable<String, String> httpData) {
        try {
            NWCameraInfo.NetworkInfo obj = nwCameraInfo.new NetworkInfo();
            obj = (NWCameraInfo.NetworkInfo) tool.parseNetworkInfo2(obj, httpData);
            return obj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public Object parseLossCheckInfo(Hashtable<String, String> httpData) {
        // Does not read httpData and always returns null, the same value the other methods use for
        // a failed parse.
        return null;
    }

}
