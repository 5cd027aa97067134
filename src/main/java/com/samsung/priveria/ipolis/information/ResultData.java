/*
 * Wraps one reply. An int type code tells which kind of information the reply carries. The parsed
 * result is kept as an untyped Object, and for an unparsed reply the raw lines are kept as a
 * String array. isParsable tells which of the two a caller should read, but no setter sets or
 * checks it against the stored data, so callers must keep it in step themselves.
 */
package com.samsung.priveria.ipolis.information;

import java.util.Arrays;

public final class ResultData
{
    public static final int TYPE_STREAM_URI_INFO            = 21;
    
    /**
     * Information type codes are offsets from a base of 5000, e.g. TYPE_PROFILE_INFO is 5000 + 7 =
     * 5007. TYPE_STREAM_URI_INFO lies outside this range, at 21.
     */
    private static final int TYPE_INFO                      = 5000;
    public static final int TYPE_SYSTEM_INFO                = TYPE_INFO;
    public static final int TYPE_CAPABILITY_INFO            = TYPE_INFO + 1;
    public static final int TYPE_CAMERA_INFO                = TYPE_INFO + 2;
    public static final int TYPE_USER_INFO                  = TYPE_INFO + 3;
    public static final int TYPE_OVERLAP_INFO               = TYPE_INFO + 4;
    public static final int TYPE_TIME_LINE_INFO             = TYPE_INFO + 5;
    public static final int TYPE_CALENDAR_INFO              = TYPE_INFO + 6;
    public static final int TYPE_PROFILE_INFO               = TYPE_INFO + 7;
    public static final int TYPE_ADMIN_INFO                 = TYPE_INFO + 8;
    public static final int TYPE_GROUP_INFO                 = TYPE_INFO + 9;
    public static final int TYPE_ACCESS_INFO                = TYPE_INFO + 10;
    public static final int TYPE_PTZ_INFO                   = TYPE_INFO + 11;
    public static final int TYPE_LOSS_CHECK_INFO            = TYPE_INFO + 12;
    public static final int TYPE_DEVICE_INFO                = TYPE_INFO + 14;
    public static final int TYPE_VIDEO_PROFILE_INFO         = TYPE_INFO + 15;
    public static final int TYPE_VIDEO_PROFILE_POLICY_INFO  = TYPE_INFO + 16;
    public static final int TYPE_CAMERA_USERS_INFO          = TYPE_INFO + 17;
    public static final int TYPE_VIDEO_SOURCE_INFO          = TYPE_INFO + 18;
    public static final int TYPE_ATTRIBUTE_INFO             = TYPE_INFO + 19;
    public static final int TYPE_PRESET_INFO                = TYPE_INFO + 20;
    public static final int TYPE_DATE_INFO                  = TYPE_INFO + 22;
    public static final int TYPE_NETWORK_INFO               = TYPE_INFO + 23;
    
    /**
     * Session info fills offset 13, between the loss check and device codes. Custom info sits
     * apart at offset 99, giving 5099.
     */
    public static final int TYPE_SESSION_INFO               = TYPE_INFO + 13;
    public static final int TYPE_CUSTOM_INFO                = TYPE_INFO + 99;

    private Object result;
    private int type;
    private boolean isParsable;
    private String[] rawDataResult;

    /**
     * The class of the returned object is whatever setParsingResult last received; it is null if
     * nothing was set.
     */
    public Object getParsingResult()
    {
    	return result;
    }
    
    public void setParsingResult(Object obj)
    {
    	this.result = obj;
    }
    
    public int getType()
    {
    	return type;
    }
    
    public void setType(int type)
    {
    	this.type = type;
    }
    
    public boolean isParsable()
    {
    	return isParsable;
    }
    
    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it reach this
     * object.
     */
    public String[] getRawData()
    {
    	return rawDataResult;
    }
    
    public void setParsable(boolean isParsable)
    {
    	this.isParsable = isParsable;
    }
    
    /**
     * Stores a shallow copy, so later changes to the caller's array do not show here; the String
     * elements are shared, but they are immutable. Passing null clears the raw data.
     */
    public void setNoParsingResult(String[] obj)
    {
    	if (obj != null)
    		this.rawDataResult = Arrays.copyOf(obj, obj.length);
    	else
    		this.rawDataResult = null;
    }
}
