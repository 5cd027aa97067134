/*
 * Fills device-description objects from a Hashtable of string fields, one public parse method per
 * kind of record, with modelType choosing whether the target is cast to a DvrInfo or an NvrInfo
 * inner class. Each method reads the keys it needs, converts them to numbers, flags or arrays,
 * calls the target's setters and returns the same object. Any exception thrown while reading,
 * converting or setting is logged and the method returns null, so a null result means the table
 * was missing or had a malformed field. parseSessionInfo is the exception: for model types 0 and 1
 * it builds and returns a new session object instead of filling the one passed in.
 */
package com.samsung.priveria.ipolis.control;

import android.text.TextUtils;
import android.util.SparseArray;

import com.samsung.priveria.ipolis.information.DvrInfo;
import com.samsung.priveria.ipolis.information.NvrInfo;
import com.samsung.priveria.ipolis.information.Timeline;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Hashtable;

class MultiParsingTool {

	/**
	 * Flag fields count as set only when their value is exactly this string, so any other value,
	 * including "true" or "01", reads as false.
	 */
	private static final String TRUE = "1";

	// 0: DVR, 1: NVR
	private int modelType = -1;

	/**
	 * modelType picks the cast in every parse method: 0 uses DvrInfo types, 1 uses NvrInfo types,
	 * and any other value makes each method return its input object unchanged.
	 */
	public MultiParsingTool(int modelType) {
		this.modelType = modelType;
	}

	/**
	 * Copies model-level fields onto the given ModelInfo; model_name, version and project are
	 * passed through as read, possibly null.
	 */
	public Object parseModelInfo(Object modelInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object mi = null;

		try {
			mi = modelInfo;
			boolean bDstEnable = false;
			String strCapabilities = null;
			String[] capabilities = null;
			String model_name = ht.get("model_name");
			String live_ch_count = ht.get("live_ch_count");
			String ver = ht.get("version");
			String project = ht.get("project");

			int liveCount = 0;

			// A missing channel count leaves liveCount at 0, but a present non-numeric value
			// throws and the whole call returns null.
			if (null != live_ch_count) {

				liveCount = Integer.parseInt(live_ch_count);

			}

			strCapabilities = ht.get("capabilities");

			// Capabilities stay null when the key is absent; otherwise they are the raw
			// comma-separated tokens, so "a,b" gives two entries.
			if (null != strCapabilities) {
				capabilities = strCapabilities.split(",");
			}

			// Four MAC slots; any slot no key fills stays null and is stored that way.
			String[] macAddress = new String[4];

			String firstmac = ht.get("mac");
			if (TextUtils.isEmpty(firstmac)) {
				// fall back to the first key of the form "mac<suffix>"
				for (String key : ((Hashtable<String, String>) ht).keySet())
					if (key.startsWith("mac")) {
						macAddress[0] = ((Hashtable<String, String>) ht).get(key);
						// The key's leftover suffix is prefixed to the value, e.g. key "mac_x"
						// with value "aa" becomes "_x:aa" and then "_X:AA" after upper-casing.
						macAddress[0] = key.replaceAll("mac", "") + ":" + macAddress[0];
						macAddress[0] = macAddress[0].toUpperCase();
						break;
					}
			} else {
				macAddress[0] = firstmac.toUpperCase();
			}

			// Keys mac1 to mac4 go into slots 0 to 3 and take precedence, so a non-empty mac1
			// replaces whatever slot 0 got from "mac" or the fallback; e.g. mac1="aa", mac3="bb"
			// gives [AA, null, BB, null].
			for (int i = 0; i < macAddress.length; i++) {
				String temp = ht.get("mac" + (i + 1));
				if (!TextUtils.isEmpty(temp)) {
					macAddress[i] = temp.toUpperCase();
				}
			}

			String temp = null;
			int[] pb_speed = null;

			// pb_speed is a comma list of integers, e.g. "1,2,4" gives {1, 2, 4}; an empty or
			// non-numeric entry throws and the method returns null, while an absent key leaves the
			// speed array null.
			if (null != (String) ht.get("pb_speed")) {
				temp = ht.get("pb_speed");
				String[] ps = temp.split(",");
				pb_speed = new int[ps.length];
				for (int i = 0; i < ps.length; i++)
					pb_speed[i] = Integer.valueOf(ps[i]);
			}

			String gmt = ht.get("gmt");
			String dst_enable = ht.get("dst_enable");
			String dst_start = ht.get("dst_start");
			String dst_end = ht.get("dst_end");
			// dst_enable must be present, since equals on a null value throws and the call ends in
			// the catch with a null result.
			if (dst_enable.equals(TRUE)) {
				bDstEnable = true;
			}

			// A model type other than 0 or 1 skips all setters and returns the input as is.
			switch (modelType) {
				case 0:
					((DvrInfo.ModelInfo) mi).setModelName(model_name);
					((DvrInfo.ModelInfo) mi).setLiveChannelCount(liveCount);
					((DvrInfo.ModelInfo) mi).setSpeed(pb_speed);
					((DvrInfo.ModelInfo) mi).setGmt(gmt);
					((DvrInfo.ModelInfo) mi).setDstEnable(bDstEnable);
					((DvrInfo.ModelInfo) mi).setStartDst(dst_start);
					((DvrInfo.ModelInfo) mi).setEndDst(dst_end);
					((DvrInfo.ModelInfo) mi).setMacAddress(macAddress);
					((DvrInfo.ModelInfo) mi).setCapabilities(capabilities);
					((DvrInfo.ModelInfo) mi).setVersion(ver);
					((DvrInfo.ModelInfo) mi).setProject(project);
					result = (DvrInfo.ModelInfo) mi;
					break;
				case 1:
					((NvrInfo.ModelInfo) mi).setModelName(model_name);
					((NvrInfo.ModelInfo) mi).setLiveChannelCount(liveCount);
					((NvrInfo.ModelInfo) mi).setSpeed(pb_speed);
					((NvrInfo.ModelInfo) mi).setGmt(gmt);
					((NvrInfo.ModelInfo) mi).setDstEnable(bDstEnable);
					((NvrInfo.ModelInfo) mi).setStartDst(dst_start);
					((NvrInfo.ModelInfo) mi).setEndDst(dst_end);
					((NvrInfo.ModelInfo) mi).setMacAddress(macAddress);
					((NvrInfo.ModelInfo) mi).setCapabilities(capabilities);
					((NvrInfo.ModelInfo) mi).setVersion(ver);
					((NvrInfo.ModelInfo) mi).setProject(project);
					result = (NvrInfo.ModelInfo) mi;
					break;
				default:
					result = mi;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		// Still null here if anything above threw, including a failed cast of modelInfo to the
		// expected ModelInfo type.
		return result;
	}

	/**
	 * Builds per-channel stream settings into parallel arrays of length channel_count, plus an
	 * optional multi-profile list per channel, and stores them on the given ProfileInfo.
	 */
	public Object parseProfileInfo(Object profileInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object pi = null;

		try {
			pi = profileInfo;

			String tempCodec = null;
			String tempResolution = null;
			String tempQuality = null;
			String tempPTZ = null;
			String tempFrameRate = null;
			String tempBitrate = null;
			String profileCount = null;

			boolean bTempPTZ = false;

			int codec[] = null;
			String[] resolution = null;
			String[] quality = null;
			boolean[] ptz = null;
			int[] fr = null;
			int[] br = null;

			// channel_count is required; a missing or non-numeric value throws before any field is
			// read and the result is null.
			int countCh = Integer.parseInt(ht.get("channel_count"));
			SparseArray<DvrInfo.MultiProfileInfo[]> multiprofile = new SparseArray<DvrInfo.MultiProfileInfo[]>();

			ArrayList<Integer> tempListCodec = new ArrayList<Integer>();
			ArrayList<String> tempListResolution = new ArrayList<String>();
			ArrayList<String> tempListQuality = new ArrayList<String>();
			ArrayList<Boolean> tempListPTZ = new ArrayList<Boolean>();
			ArrayList<Integer> tempListFrameRate = new ArrayList<Integer>();
			ArrayList<Integer> tempListBitrate = new ArrayList<Integer>();

			// Channel keys are 1-based (ch1_codec, ch2_codec, …) while list positions are 0-based,
			// so channel i+1 lands at index i.
			for (int i = 0; i < countCh; i++) {
				tempCodec = ht.get(String.format("ch%d_codec", (i + 1)));
				tempResolution = ht.get(String.format("ch%d_resolution", (i + 1)));
				tempQuality = ht.get(String.format("ch%d_quality", (i + 1)));
				tempPTZ = ht.get(String.format("ch%d_ptz", (i + 1)));
				tempFrameRate = ht.get(String.format("ch%d_framerate", (i + 1)));
				tempBitrate = ht.get(String.format("ch%d_bitrate", (i + 1)));
				profileCount = ht.get(String.format("ch%d_profile_count", (i + 1)));

				// The codec key decides whether a channel is treated as present; every branch adds
				// exactly one entry to each of the six lists, which keeps them all at countCh
				// entries for the copy below.
				if (tempCodec != null) {
					try {
						tempListCodec.add(Integer.parseInt(tempCodec));
					} catch (NumberFormatException e) {
						tempListCodec.add(-1);
					}
					tempListResolution.add(tempResolution);
					tempListQuality.add(tempQuality);

					// When the codec key exists, chN_ptz must exist too, or the whole parse fails
					// with a null result.
					if (tempPTZ.equals(TRUE)) {
						bTempPTZ = true;
					} else {
						bTempPTZ = false;
					}

					tempListPTZ.add(bTempPTZ);

					// Missing or empty frame rate and bitrate become -1; a non-empty non-numeric
					// value throws and aborts the parse.
					if (tempFrameRate == null || tempFrameRate.equals("")) {
						tempListFrameRate.add(-1);
					} else {
						tempListFrameRate.add(Integer.parseInt(tempFrameRate));
					}

					if (tempBitrate == null || tempBitrate.equals("")) {
						tempListBitrate.add(-1);
					} else {
						tempListBitrate.add(Integer.parseInt(tempBitrate));
					}

					// Without chN_profile_count the channel gets no entry in multiprofile; with
					// it, keys chN_profile1_* to chN_profileK_* must all be present and parse, or
					// the call returns null.
					if (profileCount != null) {
						int count = Integer.parseInt(profileCount);
						DvrInfo.MultiProfileInfo[] infos = new DvrInfo.MultiProfileInfo[count];

						for (int c = 0; c < count; c++) {
							String profileCodec = ht.get(String.format("ch%d_profile%d_video_codec", (i + 1), (c + 1)));
							String profileResol = ht.get(String.format("ch%d_profile%d_resolution", (i + 1), (c + 1)));
							String profileFps = ht.get(String.format("ch%d_profile%d_fps", (i + 1), (c + 1)));
							String profileQuality = ht.get(String.format("ch%d_profile%d_quality", (i + 1), (c + 1)));

							// MultiProfileInfo is an inner class, so a throwaway DvrInfo is
							// created to host each instance; the DvrInfo type is used here for
							// both model types.
							infos[c] = new DvrInfo().new MultiProfileInfo();

							infos[c].setIndex(c);
							infos[c].setVideoCodec(Integer.parseInt(profileCodec));
							infos[c].setResolution(profileResol.split(","));
							// fps and quality are comma lists converted element by element, with
							// unparsable entries turned into -1 rather than failing, e.g.
							// "30,x,15" gives {30, -1, 15}.
							infos[c].setFrameRate(convertStringArraytoIntArray(profileFps.split(",")));
							infos[c].setQuality(convertStringArraytoIntArray(profileQuality.split(",")));

						}

						// The SparseArray key is the 0-based channel index, matching the positions
						// in the flat arrays.
						multiprofile.put(i, infos);

					}

				} else {
					// Placeholders for an absent channel: codec, frame rate and bitrate -1, empty
					// resolution and quality, PTZ off.
					tempListCodec.add(-1);
					tempListResolution.add("");
					tempListQuality.add("");
					tempListPTZ.add(false);
					tempListFrameRate.add(-1);
					tempListBitrate.add(-1);
				}

			}

			// Lists are unboxed into fixed arrays of exactly countCh, which matches the lists
			// because each loop pass appended one entry to every list.
			codec = new int[countCh];
			resolution = new String[countCh];
			quality = new String[countCh];
			ptz = new boolean[countCh];
			fr = new int[countCh];
			br = new int[countCh];

			for (int i = 0; i < countCh; i++) {
				codec[i] = tempListCodec.get(i).intValue();
				resolution[i] = tempListResolution.get(i);
				quality[i] = tempListQuality.get(i);
				ptz[i] = tempListPTZ.get(i).booleanValue();
				fr[i] = tempListFrameRate.get(i).intValue();
				br[i] = tempListBitrate.get(i).intValue();
			}

			// The lists are local, so clearing them only drops their references before the arrays
			// are handed over.
			tempListCodec.clear();
			tempListResolution.clear();
			tempListQuality.clear();
			tempListPTZ.clear();
			tempListFrameRate.clear();
			tempListBitrate.clear();

			switch (modelType) {
				case 0:
					((DvrInfo.ProfileInfo) pi).setCodec(codec);
					((DvrInfo.ProfileInfo) pi).setResolution(resolution);
					((DvrInfo.ProfileInfo) pi).setQuailty(quality);
					((DvrInfo.ProfileInfo) pi).setAvailablePtz(ptz);
					((DvrInfo.ProfileInfo) pi).setFrameRate(fr);
					((DvrInfo.ProfileInfo) pi).setBitrate(br);
					((DvrInfo.ProfileInfo) pi).setMultiProfile(multiprofile);
					result = (DvrInfo.ProfileInfo) pi;
					break;
				case 1:
					((NvrInfo.ProfileInfo) pi).setCodec(codec);
					((NvrInfo.ProfileInfo) pi).setResolution(resolution);
					((NvrInfo.ProfileInfo) pi).setQuailty(quality);
					((NvrInfo.ProfileInfo) pi).setAvailablePtz(ptz);
					((NvrInfo.ProfileInfo) pi).setFrameRate(fr);
					((NvrInfo.ProfileInfo) pi).setBitrate(br);
					((NvrInfo.ProfileInfo) pi).setMultiProfile(multiprofile);
					result = (NvrInfo.ProfileInfo) pi;
					break;
				default:
					result = pi;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;
	}

	/**
	 * Reads a name and a video state for each of channel_count channels into arrays on the given
	 * CameraInfo.
	 */
	public Object parseCameraInfo(Object cameraInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object ci = null;

		try {
			ci = cameraInfo;

			String tempName = null;
			String tempVideo = null;

			int countCh = Integer.parseInt(ht.get("channel_count"));
			String[] chName = null;
			int[] video = null;

			ArrayList<String> tempListName = new ArrayList<String>();
			ArrayList<Integer> tempListVideo = new ArrayList<Integer>();

			for (int i = 0; i < countCh; i++) {
				tempName = ht.get(String.format("ch%d_name", (i + 1)));
				tempVideo = ht.get(String.format("ch%d_video", (i + 1)));
				// A missing chN_name marks the channel absent with name "" and video -1; when the
				// name exists, chN_video must be a valid integer or the parse fails and returns
				// null.
				if (tempName == null) {
					tempListName.add("");
					tempListVideo.add(-1);
				} else {
					tempListName.add(tempName);
					tempListVideo.add(Integer.parseInt(tempVideo));
				}

			}

			chName = new String[countCh];
			video = new int[countCh];

			for (int i = 0; i < countCh; i++) {
				chName[i] = tempListName.get(i);
				video[i] = tempListVideo.get(i).intValue();
			}

			tempListName.clear();
			tempListVideo.clear();

			switch (modelType) {
				case 0:
					((DvrInfo.CameraInfo) ci).setChannelCount(countCh);
					((DvrInfo.CameraInfo) ci).setChanelName(chName);
					((DvrInfo.CameraInfo) ci).setVideoState(video);
					result = (DvrInfo.CameraInfo) ci;
					break;
				case 1:
					((NvrInfo.CameraInfo) ci).setChannelCount(countCh);
					((NvrInfo.CameraInfo) ci).setChanelName(chName);
					((NvrInfo.CameraInfo) ci).setVideoState(video);
					result = (NvrInfo.CameraInfo) ci;
					break;
				default:
					result = ci;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;

	}

	/**
	 * Reads three access flags into the given AccessInfo; each of the keys live, search and ptz
	 * must be present or the call returns null.
	 */
	public Object parseAccessInfo(Object accessInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object ai = null;

		try {
			ai = accessInfo;

			boolean bLive = false;
			boolean bSearch = false;
			boolean bPTZ = false;

			String live = ht.get("live");
			String search = ht.get("search");
			String ptz = ht.get("ptz");

			// Each flag is true only for the value "1".
			if (live.equals(TRUE)) {
				bLive = true;
			}
			if (search.equals(TRUE)) {
				bSearch = true;
			}
			if (ptz.equals(TRUE)) {
				bPTZ = true;
			}

			switch (modelType) {
				case 0:
					((DvrInfo.AccessInfo) ai).setLive(bLive);
					((DvrInfo.AccessInfo) ai).setSearch(bSearch);
					((DvrInfo.AccessInfo) ai).setPTZ(bPTZ);
					result = (DvrInfo.AccessInfo) ai;
					break;
				case 1:
					((NvrInfo.AccessInfo) ai).setLive(bLive);
					((NvrInfo.AccessInfo) ai).setSearch(bSearch);
					((NvrInfo.AccessInfo) ai).setPTZ(bPTZ);
					result = (NvrInfo.AccessInfo) ai;
					break;
				default:
					result = ai;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;
	}

	/**
	 * Copies the "id" value, possibly null, onto the given AdminInfo.
	 */
	public Object parseAdminInfo(Object adminInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object ai = null;

		try {
			ai = adminInfo;

			String userId = ht.get("id");

			switch (modelType) {
				case 0:
					((DvrInfo.AdminInfo) ai).setId(userId);
					result = (DvrInfo.AdminInfo) ai;
					break;

				case 1:
					((NvrInfo.AdminInfo) ai).setId(userId);
					result = (NvrInfo.AdminInfo) ai;
					break;

				default:
					result = ai;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;

	}

	/**
	 * Stores the integer g_index on the given UserInfo; a missing or non-numeric value yields
	 * null.
	 */
	public Object parseUserInfo(Object userInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object ui = null;

		try {
			ui = userInfo;

			int gi;

			gi = Integer.parseInt(ht.get("g_index"));

			switch (modelType) {
				case 0:
					((DvrInfo.UserInfo) ui).setGroupIndex(gi);
					result = (DvrInfo.UserInfo) ui;
					break;
				case 1:
					((NvrInfo.UserInfo) ui).setGroupIndex(gi);
					result = (NvrInfo.UserInfo) ui;
					break;
				default:
					result = ui;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}

		return result;
	}

	/**
	 * Reads an overall search permission and a per-channel search permission list into the given
	 * GroupInfo.
	 */
	public Object parseGroupInfo(Object groupInfo, Hashtable<String, String> ht) {
		boolean bSearchChannel = false;
		boolean bSearchChAuthList[] = null;

		String searchField = null;
		String searchChAuthField = null;
		String searchChAuth[] = null;

		Object result = null;
		Object gi = null;

		try {

			gi = groupInfo;

			searchField = (String) ht.get("search");
			searchChAuthField = (String) ht.get("search_chs");
			// search_chs is split on commas into one flag per position, e.g. "1,0,1" gives {true,
			// false, true}; both search and search_chs must be present.
			searchChAuth = searchChAuthField.split(",");

			if (searchField.equals(TRUE)) {
				bSearchChannel = true;
			}

			bSearchChAuthList = new boolean[searchChAuth.length];

			for (int i = 0; i < bSearchChAuthList.length; i++) {
				if (searchChAuth[i].equals(TRUE)) {
					bSearchChAuthList[i] = true;
				} else {
					bSearchChAuthList[i] = false;
				}
			}

			switch (modelType) {
				case 0:
					((DvrInfo.GroupInfo) gi).setSearchPermission(bSearchChannel);
					((DvrInfo.GroupInfo) gi).setSearchChPermission(bSearchChAuthList);
					result = (DvrInfo.GroupInfo) gi;
					break;
				case 1:
					((NvrInfo.GroupInfo) gi).setSearchPermission(bSearchChannel);
					((NvrInfo.GroupInfo) gi).setSearchChPermission(bSearchChAuthList);
					result = (NvrInfo.GroupInfo) gi;
					break;
				default:
					result = gi;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}

		return result;
	}

	/**
	 * Turns the comma list under "num" into an int array on the given OverlapInfo, e.g. "2,5"
	 * gives {2, 5}.
	 */
	public Object parseOverlapInfo(Object overlapInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object oi = null;

		try {
			oi = overlapInfo;
			int[] overlapIndex = null;
			String tempIndex = ht.get("num");
			int length = 0;
			// An absent "num" stores a null index array; a non-numeric entry throws and the method
			// returns null.
			if (tempIndex != null) {
				String[] vecIndex = tempIndex.split(",");
				length = vecIndex.length;

				overlapIndex = new int[length];

				for (int i = 0; i < length; i++) {
					overlapIndex[i] = Integer.parseInt(vecIndex[i]);
				}
			}

			switch (modelType) {
				case 0:
					((DvrInfo.OverlapInfo) oi).setOverlapIndex(overlapIndex);
					result = (DvrInfo.OverlapInfo) oi;
					break;

				case 1:
					((NvrInfo.OverlapInfo) oi).setOverlapIndex(overlapIndex);
					result = (NvrInfo.OverlapInfo) oi;
					break;

				default:
					result = oi;
					break;

			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;
	}

	/**
	 * Converts the "calendar" string into one flag per character on the given CalendarInfo.
	 */
	public Object parseCalendarInfo(Object calendarInfo, Hashtable<String, String> ht) {
		Object result = null;
		Object ci = null;

		try {
			ci = calendarInfo;
			boolean[] calendar = null;

			String tempCalendar = ht.get("calendar");
			// The array length equals the string length and only '1' counts as true, e.g. "0110"
			// gives {false, true, true, false}; a missing key makes the call return null.
			int length = tempCalendar.length();
			calendar = new boolean[length];

			for (int i = 0; i < length; i++) {
				if (tempCalendar.charAt(i) == '1') {
					calendar[i] = true;
				} else {
					calendar[i] = false;
				}
			}

			switch (modelType) {
				case 0:
					((DvrInfo.CalendarInfo) ci).setVideoExists(calendar);
					result = (DvrInfo.CalendarInfo) ci;
					break;
				case 1:
					((NvrInfo.CalendarInfo) ci).setVideoExists(calendar);
					result = (NvrInfo.CalendarInfo) ci;
					break;
				default:
					result = ci;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}
		return result;
	}

	/**
	 * Parses one Timeline per table entry from keys timeLine0, timeLine1, … and stores the array
	 * on the given object through DvrInfo.TimeLineInfo.
	 */
	public Object parseTimeLineInfo(Object timelineInfo, Hashtable<String, String> ht) {
		Object result = null;
		DvrInfo.TimeLineInfo tli;

		try {

			Timeline[] timeline = null;
			// The array is sized by the table size, so the table is expected to hold only the
			// timeLineN keys, numbered from 0 without gaps.
			timeline = new Timeline[ht.size()];
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				for (int i = 0; i < ht.size(); i++) {
					// Each line is comma separated: channel, an optional event type, start time,
					// start time type, end time, end time type.
					String strLine = ht.get("timeLine" + i);
					String[] strLineItems = strLine.split(",");

					timeline[i] = new Timeline();
					int index = 0;
					int chNum = Integer.parseInt(strLineItems[index++]);

					// a short second field is an event type; otherwise the start time follows directly
					if (strLineItems[index].length() <= 2) {
						Timeline.EventType eventType = Timeline.getEventType(modelType,
								Integer.parseInt(strLineItems[index++]));

						timeline[i].setEventType(eventType);
					}

					// Times use the pattern yyyyMMddHHmmss, a 14-digit field, which is why the
					// two-character check above can tell an event type from a start time.
					GregorianCalendar calendarStart = new GregorianCalendar();
					calendarStart.setTime(sdf.parse(strLineItems[index++]));
					int iStartTimeType = Integer.valueOf(strLineItems[index++]);

					GregorianCalendar calendarEnd = new GregorianCalendar();
					calendarEnd.setTime(sdf.parse(strLineItems[index++]));
					int iEndTimeType = Integer.valueOf(strLineItems[index++]);

					timeline[i].setChannel(chNum);
					timeline[i].setStartTime(calendarStart);
					timeline[i].setStartTimeType(Timeline.getTimeType(iStartTimeType));

					timeline[i].setEndTime(calendarEnd);
					timeline[i].setEndTimeType(Timeline.getTimeType(iEndTimeType));
				}
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
			} catch (Exception e) {
				LogUtil.errorLogInfo("", "", e);
			} finally {

				// Runs even after a parse error and cuts the array just before the first entry
				// past position 0 whose channel is -1, so a line with channel -1 ends the returned
				// timeline.
				for (int index = 0; index < ht.size(); index++) {
					int currentCh = timeline[index].getChannel();
					if (index > 0 && currentCh == -1) {

						timeline = Arrays.copyOfRange(timeline, 0, index);
						break;

					}
				}

			}

			try {
				// Both model types 0 and 1 are cast to DvrInfo.TimeLineInfo here; a failed cast is
				// caught by the inner handler and result stays null.
				switch (modelType) {
					case 0:
						tli = (DvrInfo.TimeLineInfo) timelineInfo;
						tli.setTimeLine(timeline);
						result = tli;
						break;
					case 1:
						tli = (DvrInfo.TimeLineInfo) timelineInfo;
						tli.setTimeLine(timeline);
						result = tli;
						break;
					default:
						result = timelineInfo;
						break;
				}
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
			} catch (Exception e) {
				LogUtil.errorLogInfo("", "", e);
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}

		return result;
	}

	/**
	 * Parses timeLineN lines exactly like parseTimeLineInfo, then passes them with the four
	 * calendars to TimeLineDstCalc before storing the result.
	 */
	public Object parseParsedTimeLineInfo(Object timelineInfo, Hashtable<String, String> ht,
			GregorianCalendar startDate, GregorianCalendar startSample, GregorianCalendar endDate,
			GregorianCalendar endSample) {
		Object result = null;

		DvrInfo.TimeLineInfo tli;
		
		try {

			Timeline[] timeline = null;
			timeline = new Timeline[ht.size()];
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				for (int i = 0; i < ht.size(); i++) {
					String strLine = ht.get("timeLine" + i);

					String[] strLineItems = strLine.split(",");

					timeline[i] = new Timeline();
					int index = 0;
					int chNum = Integer.parseInt(strLineItems[index++]);

					// a short second field is an event type; otherwise the start time follows directly
					if (strLineItems[index].length() <= 2) {
						Timeline.EventType eventType = Timeline.getEventType(modelType,
								Integer.parseInt(strLineItems[index++]));

						timeline[i].setEventType(eventType);
					}

					GregorianCalendar calendarStart = new GregorianCalendar();
					calendarStart.setTime(sdf.parse(strLineItems[index++]));
					int iStartTimeType = Integer.valueOf(strLineItems[index++]);

					GregorianCalendar calendarEnd = new GregorianCalendar();
					calendarEnd.setTime(sdf.parse(strLineItems[index++]));

					int iEndTimeType = Integer.valueOf(strLineItems[index++]);

					timeline[i].setChannel(chNum);
					timeline[i].setStartTime(calendarStart);
					timeline[i].setStartTimeType(Timeline.getTimeType(iStartTimeType));

					timeline[i].setEndTime(calendarEnd);
					timeline[i].setEndTimeType(Timeline.getTimeType(iEndTimeType));

				}
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
			} catch (Exception e) {
				LogUtil.errorLogInfo("", "", e);
			} finally {

				for (int index = 0; index < ht.size(); index++) {
					int currentCh = timeline[index].getChannel();
					if (index > 0 && currentCh == -1) {

						timeline = Arrays.copyOfRange(timeline, 0, index);
						break;

					}
				}

			}

			// The array stored on the result is the one returned by
			// TimeLineDstCalc.getDstTimeLine, not the freshly parsed one.
			Timeline[] dstTimeLine = TimeLineDstCalc.getDstTimeLine(timeline, startDate, startSample, endDate, endSample);

			try {
				switch (modelType) {
					case 0:
						tli = (DvrInfo.TimeLineInfo) timelineInfo;
						((DvrInfo.TimeLineInfo) tli).setTimeLine(dstTimeLine);
						result = (DvrInfo.TimeLineInfo) tli;
						break;
					case 1:
						tli = (DvrInfo.TimeLineInfo) timelineInfo;
						tli.setTimeLine(dstTimeLine);
						result = tli;
						break;
					default:
						result = timelineInfo;
						break;
				}
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", "", e);
			} catch (Exception e) {
				LogUtil.errorLogInfo("", "", e);
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}

		return result;
	}

	/**
	 * Builds a new SessionInfo for the model type from login fields; the sessionInfo argument is
	 * returned only in the default case.
	 */
	public Object parseSessionInfo(Object sessionInfo, Hashtable<String, String> ht) {

		Object result = null;

		try {

			String sessionKey = ht.get("rnd_skey");
			String liveAuth = ht.get("live");
			String searchAuth = ht.get("search");
			String useableSession = ht.get("useable_session_count");
			String playbackSessionCount = ht.get("useable_pb_count");
			String rtspSessionCount = ht.get("useable_rtsp_pb_count");
			String isLoginOK = ht.get("is_login_ok");
			String strAuth = ht.get("auth");

			// Each hex digit of live and search carries four channel flags, so a string of n
			// digits yields 4·n flags.
			boolean[] liveAuthList = new boolean[liveAuth.length() * 4];
			boolean[] searchAuthList = new boolean[searchAuth.length() * 4];

			int liveField;
			int searchField;
			int authField;

			boolean useableLive;
			boolean useablePlayback;
			boolean useAdmin;

			// Live use is off only when useable_session_count is exactly "0"; the key must be
			// present.
			useableLive = useableSession.equals("0") ? false : true;

			// Playback is off if either the playback or the RTSP playback count is "0"; a missing
			// count does not disable it.
			if ((playbackSessionCount != null && playbackSessionCount.equals("0"))
					|| rtspSessionCount != null && rtspSessionCount.equals("0")) {
				useablePlayback = false;
			} else {
				useablePlayback = true;
			}

			// The admin flag is cleared only when is_login_ok is "3".
			useAdmin = isLoginOK.equals("3") ? false : true;

			int count = 0;

			// each hex digit holds four channel flags, read from the last digit onward
			for (int i = liveAuth.length() - 1; i >= 0; i--) {
				// The same digit position i is read from searchAuth, so it must have at least as
				// many digits as liveAuth; e.g. live "1F" gives 'F' for flags 0–3 all true, then
				// '1' for flag 4 true and flags 5–7 false.
				liveField = Integer.parseInt(String.valueOf(liveAuth.charAt(i)), 16);
				searchField = Integer.parseInt(String.valueOf(searchAuth.charAt(i)), 16);

				for (int j = 0; j < 4; j++) {
					if ((liveField & (1 << j)) != 0) {
						liveAuthList[count] = true;
					} else {
						liveAuthList[count] = false;
					}
					if ((searchField & (1 << j)) != 0) {
						searchAuthList[count] = true;
					} else {
						searchAuthList[count] = false;
					}
					count++;
				}
			}

			// auth is read as hexadecimal, e.g. "1A" gives 26; a missing or malformed value makes
			// the whole call return null.
			authField = Integer.parseInt(strAuth, 16);

			switch (modelType) {
				case 0:
					DvrInfo dvrInfo = new DvrInfo();
					DvrInfo.SessionInfo dvrSessionInfo = dvrInfo.new SessionInfo();

					dvrSessionInfo.setSessionKey(sessionKey);
					dvrSessionInfo.setLiveAuthList(liveAuthList);
					dvrSessionInfo.setSearchAuthList(searchAuthList);
					dvrSessionInfo.setUseableLive(useableLive);
					dvrSessionInfo.setUseablePlayback(useablePlayback);
					dvrSessionInfo.setUseAdmin(useAdmin);
					dvrSessionInfo.setAuth(authField);

					result = dvrSessionInfo;
					break;
				case 1:
					NvrInfo nvrInfo = new NvrInfo();
					NvrInfo.SessionInfo nvrSessionInfo = nvrInfo.new SessionInfo();

					nvrSessionInfo.setSessionKey(sessionKey);
					nvrSessionInfo.setLiveAuthList(liveAuthList);
					nvrSessionInfo.setSearchAuthList(searchAuthList);
					nvrSessionInfo.setUseableLive(useableLive);
					nvrSessionInfo.setUseablePlayback(useablePlayback);
					nvrSessionInfo.setUseAdmin(useAdmin);
					nvrSessionInfo.setAuth(authField);

					result = nvrSessionInfo;

					break;
				default:
					result = sessionInfo;
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", "", e);
		}

		return result;

	}
	
	/**
	 * Parses each string to an int, storing -1 for any entry that fails; a null array yields null
	 * and an empty array yields an empty one.
	 */
	private int[] convertStringArraytoIntArray(String[] IntStringArray) {
		int[] IntArray = null;
		if (IntStringArray != null) {
			IntArray = new int[IntStringArray.length];
			for (int i = 0; i < IntStringArray.length; i++) {
				try {
					IntArray[i] = Integer.parseInt(IntStringArray[i]);
				} catch (RuntimeException e) {
					IntArray[i] = -1;
					LogUtil.errorLogInfo("", "", e);
				} catch (Exception e) {
					IntArray[i] = -1;
				}

			}
		}

		return IntArray;
	}


}
