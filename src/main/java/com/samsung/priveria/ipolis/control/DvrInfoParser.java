/*
 * Turns key/value tables into DvrInfo inner-class records by creating an empty record and handing
 * it, with the table, to a MultiParsingTool that fills it. Every record is created against the
 * single DvrInfo held in dvrInfo, so all records from one parser share that enclosing object. Each
 * method catches any Exception, logs it and returns null, so a caller gets a filled record or null
 * rather than a thrown Exception. Beyond the two fields set in the constructor, no state is kept
 * between calls.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.DvrInfo;
import com.util.LogUtil;

import java.util.GregorianCalendar;
import java.util.Hashtable;

class DvrInfoParser implements IMultiCameraInfoParser {

	private static final String TAG = "DvrInfoParser";

	/**
	 * Enclosing instance for every inner record the parse methods create; it is set once in the
	 * constructor and only read afterwards.
	 */
	private DvrInfo dvrInfo;
	/**
	 * Does the actual table reading for every method; it is built with 0 and shared by all calls.
	 */
	private MultiParsingTool tool;

	public DvrInfoParser() {
		dvrInfo = new DvrInfo();
		tool = new MultiParsingTool(0);

	}

	/**
	 * Creates an empty ModelInfo and lets the tool fill it from the table. The tool's Object
	 * result is cast back, so a result of another type raises ClassCastException, which the
	 * RuntimeException branch logs before null is returned.
	 */
	@Override
	public DvrInfo.ModelInfo parseModelInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.ModelInfo modelInfo = dvrInfo.new ModelInfo();
			return (DvrInfo.ModelInfo) tool.parseModelInfo(modelInfo, table);
		} catch (RuntimeException e) {
			// Runtime failures are logged with an empty tag, while other exceptions in the next
			// branch carry TAG; both fall through to the null return.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		// Reached only after a logged exception. A null from the tool passes through the cast on
		// the line above unchanged, so callers see the same null in both cases.
		return null;
	}

	/**
	 * Same pattern as parseModelInfo, for ProfileInfo; each call builds a fresh record, so no
	 * returned object is shared between calls.
	 */
	@Override
	public DvrInfo.ProfileInfo parseProfileInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.ProfileInfo profileInfo = dvrInfo.new ProfileInfo();
			return (DvrInfo.ProfileInfo) tool.parseProfileInfo(profileInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.CameraInfo parseCameraInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.CameraInfo cameraInfo = dvrInfo.new CameraInfo();
			return (DvrInfo.CameraInfo) tool.parseCameraInfo(cameraInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.AccessInfo parseAccessInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.AccessInfo accessInfo = dvrInfo.new AccessInfo();
			return (DvrInfo.AccessInfo) tool.parseAccessInfo(accessInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.AdminInfo parseAdminInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.AdminInfo adminInfo = dvrInfo.new AdminInfo();
			return (DvrInfo.AdminInfo) tool.parseAdminInfo(adminInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.UserInfo parseUserInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.UserInfo userInfo = dvrInfo.new UserInfo();
			return (DvrInfo.UserInfo) tool.parseUserInfo(userInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.GroupInfo parseGroupInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.GroupInfo groupInfo = dvrInfo.new GroupInfo();
			return (DvrInfo.GroupInfo) tool.parseGroupInfo(groupInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.OverlapInfo parseOverlapInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.OverlapInfo overlapInfo = dvrInfo.new OverlapInfo();
			return (DvrInfo.OverlapInfo) tool.parseOverlapInfo(overlapInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.CalendarInfo parseCalendarInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.CalendarInfo calendarInfo = dvrInfo.new CalendarInfo();
			return (DvrInfo.CalendarInfo) tool.parseCalendarInfo(calendarInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public DvrInfo.SessionInfo parseSessionInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.SessionInfo sessionInfo = dvrInfo.new SessionInfo();
			return (DvrInfo.SessionInfo) tool.parseSessionInfo(sessionInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Fills a fresh TimeLineInfo from the table alone; the variant below also supplies time bounds
	 * to the tool.
	 */
	@Override
	public DvrInfo.TimeLineInfo parseTimeLineInfo(Hashtable<String, String> table) {
		try {
			DvrInfo.TimeLineInfo timeLineInfo = dvrInfo.new TimeLineInfo();
			return (DvrInfo.TimeLineInfo) tool.parseTimeLineInfo(timeLineInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Like parseTimeLineInfo, but also passes the four calendars to the tool unchanged. Neither
	 * this method nor the interface checks them, so how null or reversed calendars are handled
	 * rests with the tool.
	 */
	@Override
	public DvrInfo.TimeLineInfo parseParsedTimeLineInfo(Hashtable<String, String> table,
			GregorianCalendar startSearchTime, GregorianCalendar endSearchTime,
			GregorianCalendar playTime, GregorianCalendar endPlayTime) {
		try {
			DvrInfo.TimeLineInfo timeLineInfo = dvrInfo.new TimeLineInfo();
			return (DvrInfo.TimeLineInfo) tool.parseParsedTimeLineInfo(timeLineInfo, table, 
					startSearchTime, endSearchTime, playTime, endPlayTime);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

}
