/*
 * Holds the parameters of a time line search: one channel, one event type bit, start and end
 * calendars, and a time type for each end. The constants define two separate event bit layouts,
 * one for NVR masks and one for DVR masks, plus codes for the time type. All setters store values
 * as given, without checks.
 */
package com.samsung.priveria.ipolis.information;

import java.util.GregorianCalendar;

/**
 * Time line search parameters: channel, event type bit, start and end time
 * and their time types (normal or daylight saving time).
 *
 * @deprecated
 */
@Deprecated
public final class TimeLineData {
    /**
     * NVR_EVENT_TYPE_ALL sets the low 20 bits (0xfffff), which covers every NVR flag below. The
     * highest of them is AUDIO_DETECTION, 0x20000, at bit 17.
     */
    public static final int NVR_EVENT_TYPE_ALL = 0xfffff;
    public static final int NVR_EVENT_TYPE_NORMAL = 0x00002;
    public static final int NVR_EVENT_TYPE_TIMER = 0x00004;
    public static final int NVR_EVENT_TYPE_SENSOR = 0x00020;
    public static final int NVR_EVENT_TYPE_VIDEO_LOSS = 0x00080;
    public static final int NVR_EVENT_TYPE_MOTION_DETECTION = 0x00040;
    public static final int NVR_EVENT_TYPE_TAMPERING = 0x08000;

    public static final int NVR_EVENT_TYPE_PASSING = 0x00400; // Line Cross
                                                              // Detection,
                                                              // Cross Line
    public static final int NVR_EVENT_TYPE_ENTERING = 0x00800; // Region Enter
                                                               // Event,
    public static final int NVR_EVENT_TYPE_EXITING = 0x01000; // Region Exit
                                                              // Event,
    public static final int NVR_EVENT_TYPE_APPEARING = 0x02000;
    public static final int NVR_EVENT_TYPE_DISAPPEARING = 0x04000;
    public static final int NVR_EVENT_TYPE_FACE_DETECTTION = 0x10000;
    public static final int NVR_EVENT_TYPE_AUDIO_DETECTION = 0x20000; // Severe
                                                                      // Sound
    
    public static final int DVR_EVENT_TYPE_ALL = 0xffff;
    public static final int DVR_EVENT_TYPE_NORMAL = 0x0001;
    public static final int DVR_EVENT_TYPE_SCHEDULE = 0x0002;
    public static final int DVR_EVENT_TYPE_SENSOR = 0x0004;
    public static final int DVR_EVENT_TYPE_VIDEO_LOSS = 0x0008;
    public static final int DVR_EVENT_TYPE_MOTION_DETECTION = 0x0010;
    public static final int DVR_EVENT_TYPE_TAMPERING = 0x8000;

    /**
     * These time type codes run from 0 to 3. They are used only by mStartTimeType and
     * mEndTimeType, which both start at TIME_NORMAL.
     */
    public static final int TIME_NORMAL = 0x0000;
    public static final int TIME_DST = 0x0001;
    public static final int TIME_DST_1 = 0x0002;
    public static final int TIME_DST_2 = 0x0003;

    /**
     * mChannel and mEventType start at 0 and both calendars start null until set. The calendars
     * are stored by reference, so a later change to a passed-in calendar shows up here.
     */
    private int mChannel;
    private GregorianCalendar mStartTime;
    private GregorianCalendar mEndTime;
    private int mEventType;
    private int mStartTimeType = TIME_NORMAL;
    private int mEndTimeType = TIME_NORMAL;

    public int getChannel() {
        return mChannel;
    }

    public int getEventType() {
        return mEventType;
    }

    public GregorianCalendar getStartTime() {
        return mStartTime;
    }

    public GregorianCalendar getEndTime() {
        return mEndTime;
    }

    public int getStartTimeType() {
        return mStartTimeType;
    }

    public int getEndTimeType() {
        return mEndTimeType;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }
    
    /**
     * Sets the event type to the single bit of the given event index.
     * ex) eventIndex : 0 -> DVR_EVENT_TYPE_NORMAL,
     *     eventIndex : 1 -> DVR_EVENT_TYPE_SCHEDULE
     **/
    public void setEventType(int eventIndex) {
        // The argument is an index, not a mask, so one call sets exactly one bit and an ALL mask
        // cannot be set through it. Index 4 gives 1 << 4 = 16, which is
        // DVR_EVENT_TYPE_MOTION_DETECTION. Java uses only the low five bits of the shift count, so
        // index 31 gives the sign bit and 32 gives 1 again.
        this.mEventType = (1 << eventIndex);
    }

    public void setStartTime(GregorianCalendar startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(GregorianCalendar endTime) {
        this.mEndTime = endTime;
    }

    public void setStartTimeType(int timeType) {
        this.mStartTimeType = timeType;
    }

    public void setEndTimeType(int timeType) {
        this.mEndTimeType = timeType;
    }
}
