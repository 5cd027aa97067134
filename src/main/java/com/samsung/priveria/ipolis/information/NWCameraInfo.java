/*
 * Holds the data read from a network camera, split into small holder classes for capabilities,
 * stream profiles, current pan/tilt/zoom, device and network identity, user rights, per-day
 * recording flags, presets, attributes, default profile, stream URIs, date and time zone, overlap
 * ids and timelines. StreamUriInfo, DateInfo, OverlapInfo and TimeLineInfo are static nested
 * classes and can be created on their own; the rest are inner classes and need an enclosing
 * NWCameraInfo instance. Most array setters keep a shallow copy, while getters return the stored
 * object itself. PresetInfo groups preset names by channel, and TimeLineInfo fills a fixed-size
 * timeline array one entry at a time.
 */
package com.samsung.priveria.ipolis.information;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * 네트워크 카메라 정보들을 담고 있는 객체 
 */
public class NWCameraInfo {
	
	public class CapabilityInfo {
		private String modelName;
		private String[] videoResolution;
		/**
		 * Starts false, so resolution indexes count as untrusted until
		 * setTrustResolutionIndex(true) is called; pan/tilt, zoom and RS485 also start false, and
		 * maxPreset starts at 0.
		 */
		private boolean canTrustResolutionIndex = false;
		private boolean isVideoPanTilt = false;
		private boolean isVideoZoom = false;
		private int maxPreset = 0;

		public String getModelName() {
			return modelName;
		}

		public String[] getVideoResolution() {
			return videoResolution;
		}

		public boolean canTrustResolutionIndex() {
			return canTrustResolutionIndex;
		}

		public boolean isVideoPanTilt() {
			return isVideoPanTilt;
		}

		public boolean isVideoZoom() {
			return isVideoZoom;
		}
		
		public boolean isRS485() {
			return isRS485;
		}

		public void setModelName(String modelName) {
			this.modelName = modelName;
		}

		/**
		 * A null argument is ignored and keeps the earlier list; otherwise a shallow copy is
		 * stored.
		 */
		public void setVideoResolution(String[] videoResolution) {
			if(videoResolution != null) {
				this.videoResolution = Arrays.copyOf(videoResolution, videoResolution.length);
			}
		}
		public void setTrustResolutionIndex(boolean isOk) {
			this.canTrustResolutionIndex = isOk;
		}
		public void setVideoPanTilt(boolean isVideoPanTilt) {
			this.isVideoPanTilt = isVideoPanTilt;
		}
		public void setVideoZoom(boolean isVideoZoom) {
			this.isVideoZoom = isVideoZoom;
		}
		public void setRS485(boolean isRS485) {
			this.isRS485 = isRS485;
		}

		public int getMaxPreset() {
			return maxPreset;
		}

		public void setMaxPreset(int maxPreset) {
			this.maxPreset = maxPreset;
		}

		private boolean isRS485 = false;
	}
	
	public class ProfileInfo{
		private ProfileData[] profileList;

		public ProfileData[] getProfileList() {
			return profileList;
		}
		
		public void setProfileList(ProfileData[] profileList) {
			if(profileList != null) {
				this.profileList = Arrays.copyOf(profileList, profileList.length);
			}
		}
	}
	
	public class CurrentPTZInfo {
		/**
		 * All three start at -1 until their setters run, so -1 from a getter means no value has
		 * been stored.
		 */
		private int panValue = -1;
		private int tiltValue = -1;
		private int zoomValue = -1;

		public int getPanValue() {
			return panValue;
		}

		public int getTiltValue() {
			return tiltValue;
		}

		public int getZoomValue() {
			return zoomValue;
		}

		public void setPanValue(int panValue) {
			this.panValue = panValue;
		}

		public void setTiltValue(int tiltValue) {
			this.tiltValue = tiltValue;
		}

		public void setZoomValue(int zoomValue) {
			this.zoomValue = zoomValue;
		}
	}
	
	public class DeviceInfo {
		/**
		 * Both start as empty strings, so the getters return null only if null was set on purpose.
		 */
		private String model = "";
		private String macAddress = "";

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}
	}
	
	public class UserInfo{
		private boolean isVideoAuth;
		private boolean isAudioAuth;
		private boolean isPTZUseable;

		public boolean isVideoAuth() {
			return isVideoAuth;
		}
		public boolean isAudioAuth() {
			return isAudioAuth;
		}
		public boolean isPTZUseable() {
			return isPTZUseable;
		}
		public void setVideoAuth(boolean isVideoAuth) {
			this.isVideoAuth = isVideoAuth;
		}
		public void setAudioAuth(boolean isAudioAuth) {
			this.isAudioAuth = isAudioAuth;
		}
		public void setPTZUseable(boolean isPTZUseable) {
			this.isPTZUseable = isPTZUseable;
		}
	} // UserInfo
	
	public class CalendarInfo {
		boolean[] videoExistList;

		public boolean[] getVideoExists() {
			return videoExistList;
		}
		
		public void setVideoExists(boolean[] videoExist) {
			// Stored by reference, not copied.
			videoExistList = videoExist;
		}

	} // CalendarInfo

	public class PresetInfo {
		/**
		 * channel-presetIndex-presetName
		 */
		private SparseArray<SparseArray<String>> presetList = new SparseArray<SparseArray<String>>();

		/**
		 * Returns the live inner array, so changes the caller makes show up here; SparseArray.get
		 * returns null for a channel with no presets.
		 */
		public SparseArray<String> getPresetList(int channel) {
			return presetList.get(channel);
		}

		/**
		 * Adds to the channel's existing array, or creates one for the channel's first preset; an
		 * index already present gets its name replaced. The final put stores an existing array
		 * again under the same key, which changes nothing, and is the step that links a new array
		 * in.
		 */
		public void addPresetList(int channel, int index, String name) {
			SparseArray<String> presetArray = presetList.get(channel);

			if (presetArray != null) {
				presetArray.put(index, name);
			} else {
				presetArray = new SparseArray<String>();
				presetArray.put(index, name);
			}

			presetList.put(channel, presetArray);
		}
	} // PresetInfo
	
	/**
	 * PTZ 연속 동작 지원 여부, 프리셋, 녹화, 재생 속도 등 카메라 속성 정보를 담은 객체
	 */
	public class AttributeInfo {
		private boolean isContinuousPan = false;
		private boolean isContinuousTilt = false;
		private boolean isContinuousZoom = false;
		private boolean isRs485 = false;
		private int maxPreset = 0;
		private boolean isRecording = false;
		private int[] playbackSpeed;

		public boolean isContinuousPan() {
			return isContinuousPan;
		}

		public void setContinuousPan(boolean isContinuousPan) {
			this.isContinuousPan = isContinuousPan;
		}

		public boolean isContinuousTilt() {
			return isContinuousTilt;
		}

		public void setContinuousTilt(boolean isContinuousTilt) {
			this.isContinuousTilt = isContinuousTilt;
		}

		public boolean isContinuousZoom() {
			return isContinuousZoom;
		}

		public void setContinuousZoom(boolean isContinuousZoom) {
			this.isContinuousZoom = isContinuousZoom;
		}

		public boolean isRs485() {
			return isRs485;
		}

		public void setRs485(boolean isRs485) {
			this.isRs485 = isRs485;
		}

		public int getMaxPreset() {
			return maxPreset;
		}

		public void setMaxPreset(int maxPreset) {
			this.maxPreset = maxPreset;
		}

		public int[] getPlaybackSpeed() {
			return playbackSpeed;
		}

		/**
		 * A null argument is ignored and keeps the earlier speeds.
		 */
		public void setPlaybackSpeed(int[] speed) {
			if (speed != null) {
				this.playbackSpeed = Arrays.copyOf(speed, speed.length);
			}
		}

		public boolean isRecording() {
			return isRecording;
		}

		public void setRecording(boolean isRecording) {
			this.isRecording = isRecording;
		}

	} //AttributeInfo
	
	/**
	 * 기본 비디오 프로파일 정보를 담은 객체
	 */
	public class VideoProfilePolicyInfo {
		/**
		 * Starts at -1, which callers see until setDefaultProfile stores a profile number.
		 */
		private int defaultProfile = -1;

		public int getDefaultProfile() {
			return defaultProfile;
		}

		public void setDefaultProfile(int profile) {
			this.defaultProfile = profile;
		}
	} //VideoProfilePolicyInfo
	
	/**
	 * Static, so it can be built without an NWCameraInfo; the enums are only declared here, and
	 * the class itself stores just the URI.
	 */
	public static class StreamUriInfo {
		private String uri;
		
		public enum StreamType  {
			RTPUnicast,
			RTPMulticast
		}
		
		public enum TransportProtocol {
			TCP, UDP
		}
		
		public enum MediaType {
			Live, Search, Backup
		}

		public enum Mode {
			IframeOnly, Full
		}
		
		public String getUri() {
			return uri;
		}
		
		public void setUri(String uri) {
			this.uri = uri;
		}

	} // StreamUriInfo

	/**
	 * DST 사용 여부와 타임존 정보를 담은 객체
	 */
	public static class DateInfo {
		/**
		 * The three fields are independent: setting the index does not change timeZone, so callers
		 * keep them in step themselves.
		 */
		private boolean dstEnable;
		private int timeZoneIndex;
		private SimpleTimeZone timeZone;

		/**
		 * @return the dstEnable
		 */
		public boolean isDstEnable() {
			return dstEnable;
		}

		/**
		 * @param dstEnable
		 *            the dstEnable to set
		 */
		public void setDstEnable(boolean dstEnable) {
			this.dstEnable = dstEnable;
		}

		/**
		 * @return the timeZoneIndex
		 */
		public int getTimeZoneIndex() {
			return timeZoneIndex;
		}

		/**
		 * @param timeZoneIndex
		 *            the timeZoneIndex to set
		 */
		public void setTimeZoneIndex(int timeZoneIndex) {
			this.timeZoneIndex = timeZoneIndex;
		}

		/**
		 * @return the timeZone
		 */
		public SimpleTimeZone getTimeZone() {
			return timeZone;
		}

		/**
		 * @param timeZone
		 *            the timeZone to set
		 */
		public void setTimeZone(SimpleTimeZone timeZone) {
			this.timeZone = timeZone;
		}

	} // DateInfo

	/**
	 * 네트워크 정보(맥 주소)를 담은 객체
	 */
	public class NetworkInfo {
		private String macAddress;

		public String getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}
	}

	/**
	 * 겹치는 구간의 Overlapped id 목록을 담은 객체
	 */
	public static class OverlapInfo {
		int[] overlappedIDList;

		public int[] getOverlappedIDList() {
			return overlappedIDList;
		}

		public void setOverlappedIDList(int[] overlappedIDList) {
			// Stored by reference, not copied.
			this.overlappedIDList = overlappedIDList;
		}
		
	}
	
	/**
	 * 타임라인 정보들을 다 가지고 있는 객체
	 */
	public static class TimeLineInfo {
		public enum Type {
			All, Normal,
			Event, AlarmInput,
			VideoAnalysis, MotionDetection, NetworkDisconnect,
			FaceDetection, TamperingDetection, AudioDetection,
			Tracking
		}
		
		private Timeline[] timelineList = null;
		
		/**
		 * Must be called before any per-index setter, since those index timelineList directly;
		 * calling it again drops every entry already filled.
		 */
		public void setTimelineCount(int count) {
			timelineList = new Timeline[count];
		}
		
		/**
		 * Returns the live array, including any slots never filled, which are null.
		 */
		public Timeline[] getTimeline(){
			return timelineList;
		}
		
		/**
		 * Each per-index setter creates the slot's Timeline on first use, so the fields can be
		 * filled in any order; idx must lie from 0 to count - 1.
		 */
		public void setChannel(int idx, int channel) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setChannel(channel);
			
		}

		public void setStartTime(int idx, GregorianCalendar time) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setStartTime(time);
		}

		public void setEndTime(int idx, GregorianCalendar time) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setEndTime(time);
		}

		public void setEventType(int idx, Timeline.EventType type) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setEventType(type);
		}

		public void setStartTimeType(int idx, Timeline.TimeType type) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setStartTimeType(type);
		}

		public void setEndTimeType(int idx, Timeline.TimeType type) {
			if (timelineList[idx] == null) {
				timelineList[idx] = new Timeline();
			}
			timelineList[idx].setEndTimeType(type);
		}
	} //TimeLineInfo
}
