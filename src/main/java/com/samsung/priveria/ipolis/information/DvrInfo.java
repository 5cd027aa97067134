/*
 * Holds the data read from a DVR in a set of inner classes, one per kind of reply: session and
 * rights, model and DST rules, cameras, access, admin, group and user, overlap indexes, per-day
 * recording flags, timelines and stream profiles. All of them are non-static inner classes, so
 * each instance needs an enclosing DvrInfo, as in dvrInfo.new ModelInfo(). Most array setters
 * store a shallow copy made with Arrays.copyOf, but the getters hand back the stored array itself,
 * so a caller who edits a returned array changes the held state. Two values are derived on demand:
 * DST start and end dates for a given year, and the TimeLineData list built once from raw Timeline
 * entries.
 */
package com.samsung.priveria.ipolis.information;

import android.util.SparseArray;

import com.util.LogUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * DVR정보들을 담고 있는 객체
 */
public class DvrInfo {
	
	/**
	 * 세션키와 라이브, 검색 권한 정보를 담는 객체
	 */
	public class SessionInfo {
		/**
		 * Each value other than AUTH_ADMIN is a single distinct bit, from 1 through 512.
		 * AUTH_ADMIN is 0xFFFF, so its bits include every other flag listed here.
		 */
		public static final int AUTH_ADMIN = 65535;
		public static final int AUTH_BACKUP = 1;
		public static final int AUTH_LIVE = 64;
		public static final int AUTH_LIVECOVERT = 256;
		public static final int AUTH_PTZ = 8;
		public static final int AUTH_RECORDLOCK = 2;
		public static final int AUTH_REMOTEALARM = 32;
		public static final int AUTH_SEARCH = 4;
		public static final int AUTH_SEARCHCOVERT = 512;
		public static final int AUTH_SHUTDOWN = 16;

		/**
		 * Raw rights value as passed to setAuth; nothing in this class tests it against the AUTH_
		 * flags.
		 */
		private int auth;
		private boolean isUseAdmin;
		private boolean isUseableLive;
		private boolean isUseablePlayback;
		private boolean[] liveAuthList;
		private boolean[] searchAuthList;
		private String sessionKey;

		public String getSessionKey() {
			return sessionKey;
		}

		public boolean[] getLiveAuthList() {
			return liveAuthList;
		}

		public boolean[] getSearchAuthList() {
			return searchAuthList;
		}

		public boolean isUseableLive() {
			return isUseableLive;
		}

		public boolean isUseablePlayback() {
			return isUseablePlayback;
		}

		public boolean isUseAdmin() {
			return isUseAdmin;
		}

		public int getAuth() {
			return auth;
		}

		public void setSessionKey(String sessionKey) {
			this.sessionKey = sessionKey;
		}

		/**
		 * Stores a copy, so later edits to the caller's array are not seen here. A null argument
		 * is ignored and keeps the previous list, unlike ModelInfo.setSpeed, which clears its
		 * field.
		 */
		public void setLiveAuthList(boolean[] liveAuthList) {
			if(liveAuthList != null) {
				this.liveAuthList = Arrays.copyOf(liveAuthList, liveAuthList.length);
			}
		}

		public void setSearchAuthList(boolean[] searchAuthList) {
			if(searchAuthList != null) {
				this.searchAuthList = Arrays.copyOf(searchAuthList, searchAuthList.length);
			}
		}

		public void setUseableLive(boolean isUseableLive) {
			this.isUseableLive = isUseableLive;
		}

		public void setUseablePlayback(boolean isUseablePlayback) {
			this.isUseablePlayback = isUseablePlayback;
		}

		public void setUseAdmin(boolean isUseAdmin) {
			this.isUseAdmin = isUseAdmin;
		}

		public void setAuth(int auth) {
			this.auth = auth;
		}
	} // SessionInfo
	
	/**
	 * DVR의 모델정보를 담는 객체
	 */
	public class ModelInfo {
		/**
		 * The strings start empty rather than null and the count starts at 0, so the getters
		 * return those until set; speed, macAddress, capabilities, version and project stay null
		 * until set.
		 */
		private String modelName = "";
		private String gmt = "";
		private int liveChannelCount = 0;
		private int[] speed;
		private boolean isDstEnable = false;
		/**
		 * DST rules are kept as raw month/week/weekday/hour strings and are turned into dates only
		 * when a year is asked for.
		 */
		private String startDst = "";
		private String endDst = "";
		private String[] macAddress;
		private String[] capabilities;
		private String version;
		private String project;
		
		public String getGmt() {
			return gmt;
		}

		public String getModelName() {
			return modelName;
		}

		public int getLiveChannelCount() {
			return liveChannelCount;
		}

		public int[] getSpeed() {
			return speed;
		}
		public boolean isDstEnable() {
			return isDstEnable;
		}
		
		/**
		 * Builds a new calendar on each call, so the caller may change the result freely; returns
		 * null when the stored rule cannot be parsed.
		 */
		public GregorianCalendar getStartDst(int year) {
			return parsingDstTime(startDst, year);
		}
		
		public GregorianCalendar getEndDst(int year) {
			return parsingDstTime(endDst, year);
		}
		
		public void setGmt(String gmt) {
			this.gmt = gmt;
		}
		public void setModelName(String modelName) {
			this.modelName = modelName;
		}
		public void setLiveChannelCount(int liveChannelCount) {
			this.liveChannelCount = liveChannelCount;
		}
		/**
		 * Here a null argument clears the field instead of keeping the old array, as do
		 * setMacAddress and setCapabilities.
		 */
		public void setSpeed(int[] speed) {
			if(speed != null) {
				this.speed = Arrays.copyOf(speed, speed.length);
			} else {
				this.speed = null;
			}
		}
		public void setDstEnable(boolean isDstEnable) {
			this.isDstEnable = isDstEnable;
		}
		public void setStartDst(String startDst) {
			this.startDst = startDst;
		}
		public void setEndDst(String endDst) {
			this.endDst = endDst;
		}

		public String[] getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String[] macAddress) {
			if(macAddress != null) {
				this.macAddress = Arrays.copyOf(macAddress, macAddress.length);
			} else {
				this.macAddress = null;
			}
		}
		
		public String[] getCapabilities() {
			return capabilities;
		}

		public void setCapabilities(String[] resolution) {
			if(resolution != null) {
				capabilities = Arrays.copyOf(resolution, resolution.length);
			} else {
				capabilities = null;
			}
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getProject() {
			return project;
		}

		public void setProject(String project) {
			this.project = project;
		}

		/**
		 * dst정보에 대한 정보를 년도를 주면 그에 맞게 Calendar객체로 변환해주는 메소드
		 * @param dst 월/주/요일/시간 으로 들어있는 dst정보
		 * @param year 알고싶은 년도 정보
		 * @return 변환된 Calendar객체, 파싱에 실패하면 null
		 */
		private GregorianCalendar parsingDstTime(String dst, int year) {
			// Any parse failure, such as a part that is not an integer, fewer than four parts or a
			// null rule, throws inside this block and becomes a logged null return.
			try {
				String[] dstInfos = dst.split("/");
				// Locale.KOREA sets the week rules used below, with weeks starting on Sunday,
				// while the time zone stays the device default.
				GregorianCalendar calendar = new GregorianCalendar(Locale.KOREA);

				// The month goes straight into Calendar.MONTH, so it is zero-based: 0 is January
				// and 11 is December.
				int month = Integer.parseInt(dstInfos[0]); // month
				int week = Integer.parseInt(dstInfos[1]); // week
				// weekDay is compared with DAY_OF_WEEK - 1 and later set as weekDay + 1, so 0
				// means Sunday and 6 means Saturday.
				int weekDay = Integer.parseInt(dstInfos[2]);
				int hour = Integer.parseInt(dstInfos[3]);
				calendar.set(Calendar.YEAR, year); // year

				calendar.set(Calendar.MONTH, month);
				// Pointing at the 1st lets the next step read which weekday the month starts on.
				calendar.set(Calendar.DATE, 1);
				// weekDay와 1일의 요일 비교
				if (weekDay < calendar.get(Calendar.DAY_OF_WEEK) - 1) {
					calendar.set(Calendar.WEEK_OF_MONTH, week + 2);
				} else {
					calendar.set(Calendar.WEEK_OF_MONTH, week + 1);
				}

				// Set after WEEK_OF_MONTH, so the calendar resolves the date from that week and
				// this weekday rather than from DATE.
				calendar.set(Calendar.DAY_OF_WEEK, weekDay + 1);

				// A large week value can run past the month's end, for example a fifth Sunday that
				// does not exist, so the date lands in the next month. It is then moved back one
				// week, which for a one-week overshoot gives the month's last such weekday. The
				// second test covers December spilling into January, where the month number drops
				// to 0.
				if (calendar.get(Calendar.MONTH) > month ||
					(calendar.get(Calendar.MONTH) == 0 && month == 11)){
					calendar.add(Calendar.WEEK_OF_MONTH, -1);
				}

				// The hour is applied last and minutes and smaller fields are zeroed, so the
				// result is exactly the rule's hour on that day.
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				return calendar;
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
				return null;
			} catch (Exception e) {
				LogUtil.errorLogInfo("", "", e);
				return null;
			}
		}
	} //ModelInfo

	
	/**
	 * DVR의 카메라 정보를 담은 객체
	 */
	public class CameraInfo {
		/**
		 * Named video state values; nothing in this class checks videoState entries against them.
		 */
		public static final int VIDEO_OFF = 0;
		public static final int VIDEO_ON = 1;
		public static final int VIDEO_COVERT1 = 2;
		public static final int VIDEO_COVERT2 = 3;
		public static final int VIDEO_COVERT_ALL = 4;
		
		private String[] channelName;
		private int channelCount = 0;
		private int[] videoState;

		public int getChannelCount() {
			return channelCount;
		}

		public String[] getChannelName() {
			return channelName;
		}

		public int[] getVideoState() {
			return videoState;
		}

		public void setChannelCount(int channelCount) {
			this.channelCount = channelCount;
		}

		/**
		 * A null argument is ignored and keeps the earlier names; channelCount is set on its own
		 * and is not checked against this array's length.
		 */
		public void setChanelName(String[] channelName) {
			if(channelName != null){
				this.channelName = Arrays.copyOf(channelName, channelName.length);
			}
		}
		public void setVideoState(int[] state) {
			if(state != null) {
				videoState = Arrays.copyOf(state, state.length);
			}
		}
	} //CameraInfo

	/**
	 * 라이브나 검색, PTZ에 대한 권한정보를 가지고 있는 객체
	 */
	public class AccessInfo {	
		private boolean isLive;
		private boolean isSearch;
		private boolean isPTZ;

		public boolean isLive() {
			return isLive;
		}

		public boolean isSearch() {
			return isSearch;
		}

		public boolean isPTZ() {
			return isPTZ;
		}
		
		public void setLive(boolean isLive) {
			this.isLive = isLive;
		}

		public void setSearch(boolean isSearch) {
			this.isSearch = isSearch;
		}

		public void setPTZ(boolean isPTZ) {
			this.isPTZ = isPTZ;
		}
	} // AccessInfo

	/**
	 * 어드민에 대한 정보를 담은 객체
	 */
	public class AdminInfo {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	} // AdminInfo
	
	
	/**
	 * User-group에 대한 정보를 담은 객체
	 */
	public class GroupInfo {
		private boolean isSearchPermission;
		private boolean[] SearchChPermissionList;

		public boolean isSearchPermission() {
			return isSearchPermission;
		}

		public boolean[] getSearchChPermission() {
			return SearchChPermissionList;
		}
		
		public void setSearchPermission(boolean isSearchPermission) {
			this.isSearchPermission = isSearchPermission;
		}

		public void setSearchChPermission(boolean[] searchChPermissionList) {
			if(searchChPermissionList != null){
				this.SearchChPermissionList = Arrays.copyOf(searchChPermissionList, searchChPermissionList.length);
			}
		}
	} // GroupInfo
	
	/**
	 * User에 대한 정보를 담은 객체
	 */
	public class UserInfo {
		private int groupIndex;

		public int getGroupIndex() {
			return groupIndex;
		}

		public void setGroupIndex(int groupIndex) {
			this.groupIndex = groupIndex;
		}
	} // UserInfo

	/**
	 * 오버랩 인덱스 정보를 가지고 있는 객체
	 */
	public class OverlapInfo {
		private int[] overlapIndex;

		public int[] getOverlapIndex() {
			return overlapIndex;
		}

		public void setOverlapIndex(int[] overlapIndex) {
			if(overlapIndex != null) {
				this.overlapIndex = Arrays.copyOf(overlapIndex, overlapIndex.length);
			}
		}
	} // OverlapInfo

	/**
	 * 날짜별 녹화 영상 존재 여부를 가지고 있는 객체
	 */
	public class CalendarInfo {
		boolean[] videoExistList;

		public boolean[] getVideoExists() {
			return videoExistList;
		}

		/**
		 * Stored by reference, not copied, so later changes to the caller's array show through
		 * getVideoExists.
		 */
		public void setVideoExists(boolean[] videoExist) {
			videoExistList = videoExist;
		}

	} // CalendarInfo

	/**
	 * 타임라인 정보를 가지고 있는 객체
	 */
	public class TimeLineInfo {
		private Timeline[] timeLine;
		private TimeLineData[] timeLineDataList;

		public TimeLineData[] getTimeLineList() {
			// Converts only once: the first call that finds raw entries fills timeLineDataList,
			// and later calls return that cached array even if setTimeLine has since replaced the
			// raw entries. setTimeLineList fills the cache directly and so skips the conversion.
			if (timeLineDataList == null && timeLine != null) {
				// 하위 클래스에서 호출되면 1, 아니면 0
				int isSearchList = 1;
				// Only an instance of exactly this class passes 0 to Timeline.getEventType; any
				// subclass instance passes 1.
				if (getClass().equals(DvrInfo.TimeLineInfo.class)) {
					isSearchList = 0;
				}

				// Each raw entry yields a new TimeLineData at the same index, with its time-type
				// and event-type codes converted through Timeline's static helpers.
				timeLineDataList = new TimeLineData[timeLine.length];
				for (int i = 0; i < timeLine.length; i++) {
					timeLineDataList[i] = new TimeLineData();
					timeLineDataList[i].setChannel(timeLine[i].getChannel());
					timeLineDataList[i].setEndTime(timeLine[i].getEndTime());
					timeLineDataList[i].setEndTimeType(Timeline.getTimeType(timeLine[i].getEndTimeType()));
					timeLineDataList[i].setEventType(Timeline.getEventType(isSearchList, timeLine[i].getEventType()));
					timeLineDataList[i].setStartTime(timeLine[i].getStartTime());
					timeLineDataList[i].setStartTimeType(Timeline.getTimeType(timeLine[i].getStartTimeType()));
				}
			}
			return timeLineDataList;
		}
		
		public void setTimeLineList(TimeLineData[] timeLineList) {
			if(timeLineList != null) {
				this.timeLineDataList = Arrays.copyOf(timeLineList, timeLineList.length);
			}
		}
		
		public Timeline[] getTimeLine() {
			return timeLine;
 		}

		public void setTimeLine(Timeline[] timeLine) {
			if(timeLine != null) {
				this.timeLine = Arrays.copyOf(timeLine, timeLine.length);
			}
		}

	} // TimeLineInfo

	/**
	 * 코덱, 해상도, 화질 등 프로파일 정보를 가지고 있는 객체
	 */
	public class ProfileInfo {
		/**
		 * Keyed by an int chosen by the caller and stored by reference, unlike the array fields,
		 * which are copied.
		 */
		private SparseArray<MultiProfileInfo[]> multiProfile;

		public static final int CODEC_MJPEG = 0;
		public static final int CODEC_MPEG4 = 1;
		public static final int CODEC_H264 = 2;
		private int[] codec;
		private String[] resolution;
		public static final int QUALITY_VERY_HIGH = 0;
		public static final int QUALITY_HIGH = 1;
		public static final int QUALITY_NORMAL = 2;
		public static final int QUALITY_LOW = 3;
		private String[] quality;
		private int[] frameRate;
		private int[] bitRate;
		private boolean[] ptz;

		public int[] getCodec() {
			return codec;
		}

		public String[] getResolution() {
			return resolution;
		}

		public String[] getQuality() {
			return quality;
		}

		public boolean[] getAvailablePtz() {
			return ptz;
		}
		public int[] getframeRate() {
			return frameRate;
		}

		public int[] getbitRate() {
			return bitRate;
		}

		/**
		 * codec, resolution and quality are cleared by a null argument, while ptz, frameRate and
		 * bitRate keep their previous arrays when given null.
		 */
		public void setCodec(int[] codec) {
			if (codec != null) {
				this.codec = Arrays.copyOf(codec, codec.length);
			} else {
				this.codec = null;
			}

		}

		public void setResolution(String[] resolution) {
			if (resolution != null) {
				this.resolution = Arrays.copyOf(resolution, resolution.length);
			} else {
				this.resolution = null;
			}

		}

		public void setQuailty(String[] quality) {
			if (quality != null) {
				this.quality = Arrays.copyOf(quality, quality.length);
			} else {
				this.quality = null;
			}

		}

		public void setAvailablePtz(boolean[] ptz) {
			if (ptz != null) {
				this.ptz = Arrays.copyOf(ptz, ptz.length);
			}
		}

		public void setFrameRate(int[] frameRate) {
			if (frameRate != null) {
				this.frameRate = Arrays.copyOf(frameRate, frameRate.length);
			}
		}

		public void setBitrate(int[] bitrate) {
			if (bitrate != null) {
				this.bitRate = Arrays.copyOf(bitrate, bitrate.length);
			}
		}

		public SparseArray<MultiProfileInfo[]> getMultiProfile() {
			return multiProfile;
		}

		public void setMultiProfile(
				SparseArray<MultiProfileInfo[]> multiProfileInfo) {
			this.multiProfile = multiProfileInfo;
		}
	} // ProfileInfo

	/**
	 * 멀티 프로파일에 대한 정보를 담은 객체
	 */
	public class MultiProfileInfo {
		private int index;
		private int videoCodec;
		private String[] resolution;
		private int[] quality;
		private int[] frameRate;
		
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}

		public int getVideoCodec() {
			return videoCodec;
		}
		public void setVideoCodec(int videoCodec) {
			this.videoCodec = videoCodec;
		}

		public String[] getResolution() {
			return resolution;
		}
		/**
		 * All array setters in this class ignore null and keep the earlier value.
		 */
		public void setResolution(String[] resolution) {
			if(resolution != null) {
				this.resolution = Arrays.copyOf(resolution, resolution.length);
			}
		}

		public int[] getFrameRate() {
			return frameRate;
		}
		public void setFrameRate(int[] frameRate) {
			if(frameRate != null) {
				this.frameRate = Arrays.copyOf(frameRate, frameRate.length);
			}
		}

		public int[] getQuality() {
			return quality;
		}
		public void setQuality(int[] quality) {
			if(quality != null) {
				this.quality = Arrays.copyOf(quality, quality.length);
			}
		}
		
	} //MultiProfileInfo

}
