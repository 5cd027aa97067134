/*
 * Converts key/value tables from an NVR's HTTP replies into NvrInfo records by creating each empty
 * record on the one NvrInfo instance held here and letting a shared MultiParsingTool fill it. Each
 * method creates a fresh record, calls the matching tool method, casts the result back and returns
 * it; any exception is logged and turned into a null return. The two timeline methods create an
 * NvrInfo.TimelineInfo but return it typed as DvrInfo.TimeLineInfo, so the tool's result must be a
 * DvrInfo.TimeLineInfo or the cast fails and null comes back.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.DvrInfo;
import com.samsung.priveria.ipolis.information.NvrInfo;
import com.util.LogUtil;

import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * 정보 해석 클래스 (nvr)
 * 
 */
class NvrInfoParser implements IMultiCameraInfoParser {
    /**
     * Used as the log tag only for checked exceptions; runtime exceptions are logged with empty
     * strings.
     */
    private static final String TAG = "NvrInfoParser";

    /**
     * Outer instance for every inner-class record built here; all records from one parser share
     * it.
     */
    private NvrInfo nvrInfo = null;
    private MultiParsingTool tool = null;

    public NvrInfoParser() {
        nvrInfo = new NvrInfo();
        // The argument is passed unchanged to MultiParsingTool, which decides what it means.
        tool = new MultiParsingTool(1);
    }
    
    @Override
    public NvrInfo.ModelInfo parseModelInfo(Hashtable<String, String> httpData) {
        try {
            // A new record per call keeps earlier results out of the object handed to the tool.
            NvrInfo.ModelInfo robj = nvrInfo.new ModelInfo();

            // The cast expects the tool to return a ModelInfo; any other type throws
            // ClassCastException, which is caught below and gives null.
            robj = (NvrInfo.ModelInfo) tool.parseModelInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            // Runtime exceptions, including a null httpData dereferenced by the tool, are logged
            // without the class tag and the method returns null.
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            // Checked exceptions are logged with this class's tag before the null return.
            LogUtil.errorLogInfo("", TAG, e);
        }
        // Reached only after an exception, since the try block returns on success.
        return null;
    }

    @Override
    public NvrInfo.ProfileInfo parseProfileInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.ProfileInfo robj = nvrInfo.new ProfileInfo();

            robj = (NvrInfo.ProfileInfo) tool.parseProfileInfo(robj, httpData);
            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.CameraInfo parseCameraInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.CameraInfo robj = nvrInfo.new CameraInfo();

            robj = (NvrInfo.CameraInfo) tool.parseCameraInfo(robj, httpData);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.AccessInfo parseAccessInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.AccessInfo robj = nvrInfo.new AccessInfo();

            robj = (NvrInfo.AccessInfo) tool.parseAccessInfo(robj, httpData);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.AdminInfo parseAdminInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.AdminInfo robj = nvrInfo.new AdminInfo();

            robj = (NvrInfo.AdminInfo) tool.parseAdminInfo(robj, httpData);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.UserInfo parseUserInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.UserInfo robj = nvrInfo.new UserInfo();

            robj = (NvrInfo.UserInfo) tool.parseUserInfo(robj, httpData);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.GroupInfo parseGroupInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.GroupInfo robj = nvrInfo.new GroupInfo();

            robj = (NvrInfo.GroupInfo) tool.parseGroupInfo(robj, httpData);

            return robj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.OverlapInfo parseOverlapInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.OverlapInfo oobj = nvrInfo.new OverlapInfo();
            // The record is an inner class of NvrInfo, so it is built on nvrInfo like the others.
            oobj = (NvrInfo.OverlapInfo) tool.parseOverlapInfo(oobj, httpData);
            return oobj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.CalendarInfo parseCalendarInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.CalendarInfo cobj = nvrInfo.new CalendarInfo();
            cobj = (NvrInfo.CalendarInfo) tool.parseCalendarInfo(cobj, httpData);
            return cobj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public DvrInfo.TimeLineInfo parseTimeLineInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.TimelineInfo tobj = nvrInfo.new TimelineInfo();
            // The record passed in is an NvrInfo.TimelineInfo, yet the result is cast to
            // DvrInfo.TimeLineInfo; a result of another type throws ClassCastException and leads
            // to the null return.
            return (DvrInfo.TimeLineInfo) tool.parseTimeLineInfo(tobj, httpData);

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public NvrInfo.SessionInfo parseSessionInfo(Hashtable<String, String> httpData) {
        try {
            NvrInfo.SessionInfo sobj = nvrInfo.new SessionInfo();
            // SessionInfo follows the same create, fill, cast and return pattern.
            sobj = (NvrInfo.SessionInfo) tool.parseSessionInfo(sobj, httpData);
            return sobj;

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

    @Override
    public DvrInfo.TimeLineInfo parseParsedTimeLineInfo(Hashtable<String, String> httpData, GregorianCalendar beginCal,
            GregorianCalendar endCal, GregorianCalendar findBegin, GregorianCalendar findEnd) {
        try {
            NvrInfo.TimelineInfo tobj = nvrInfo.new TimelineInfo();
            // The four calendars are forwarded unchanged; this method does not check them for null
            // or for their order, so any such rule is up to the tool.
            return (DvrInfo.TimeLineInfo) tool.parseParsedTimeLineInfo(tobj, httpData, beginCal, endCal, findBegin, findEnd);

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return null;
    }

}
