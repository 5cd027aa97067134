/*
 * Gives NVR-side names to the information types of DvrInfo. Each nested class is a non-static
 * inner class that extends the matching DvrInfo class and adds no members, except TimelineInfo,
 * which adds event-type bit flags.
 */
package com.samsung.priveria.ipolis.information;

public class NvrInfo extends DvrInfo {
    /**
     * These are non-static inner classes, so creating one needs an enclosing NvrInfo instance,
     * e.g. nvr.new AccessInfo().
     */
    public class AccessInfo extends DvrInfo.AccessInfo {}
    public class AdminInfo extends DvrInfo.AdminInfo {}
    public class UserInfo extends DvrInfo.UserInfo {}
    public class GroupInfo extends DvrInfo.GroupInfo {}
    public class OverlapInfo extends DvrInfo.OverlapInfo {}
    public class CalendarInfo extends DvrInfo.CalendarInfo {}
    public class TimelineInfo extends DvrInfo.TimeLineInfo {
        /**
         * Each flag is one bit, at positions 0 to 4, so flags combine with bitwise OR: ALARM3 |
         * MOTION_DETECTION5 is 4 | 16 = 20.
         */
        public static final int EVENT_TYPE_NORMAL1 = 1<<0;
        public static final int EVENT_TYPE_SCHEDULE2 = 1<<1;
        public static final int EVENT_TYPE_ALARM3 = 1<<2;
        public static final int EVENT_TYPE_VIDEO_LOSS4 = 1<<3;
        public static final int EVENT_TYPE_MOTION_DETECTION5 = 1<<4;

    }
    public class SessionInfo extends DvrInfo.SessionInfo {}
    public class ProfileInfo extends DvrInfo.ProfileInfo {}
    
    public class CameraInfo extends DvrInfo.CameraInfo {}
    public class ModelInfo extends DvrInfo.ModelInfo {}
}
