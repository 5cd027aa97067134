/*
 * Turns device responses into the caller's info objects. Some methods take a key-value Hashtable
 * already split from a response; others scan the raw body with regular expressions or an XML pull
 * parser. Each parser reads the keys it needs, converts them to booleans, ints, arrays, calendars
 * or a time zone, and writes them through setters chosen by modelType. On success most methods
 * return the same object they were given; most also log any exception through LogUtil and return
 * null instead. The only shared state is modelType, fixed in the constructor, plus the private
 * static helpers at the end.
 */
package com.samsung.priveria.ipolis.control;

import android.text.TextUtils;

import com.samsung.priveria.ipolis.information.EncoderInfo;
import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.samsung.priveria.ipolis.information.ProfileData;
import com.samsung.priveria.ipolis.information.Timeline;
import com.util.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class SingleParsingTool
{
	/**
	 * Used by parsePresetInfo1. "." does not cross line breaks, so each line of the form
	 * index:name gives one match, and the greedy first group runs to the last colon on that line.
	 * For example "3:Gate" gives "3" and "Gate", while "3:A:B" gives "3:A", which Integer.valueOf
	 * rejects.
	 */
	private final static String			PATERN_PRESET_INFO_1		= "(.*):(.*)";
	/**
	 * Used by parsePresetInfo2, one match per line. For example "Channel.0.Preset.5.Name=Door"
	 * yields channel "0", index "5" and name "Door". The unescaped dots match any character.
	 */
	private final static String			PATERN_PRESET_INFO_2		= "Channel.(.*).Preset.(.*).Name=(.*)";
	
	/**
	 * Group 1 may be an empty string when no digits follow the "=". It is joined with the next
	 * pattern by "|" in parseTimeLineInfo2, so group numbers 2 to 5 belong to that pattern.
	 */
	private final static String			PATERN_TIMELINE_COUNT		= "TotalCount=(\\d*)";
	/**
	 * Groups are channel, result index, key and value. The greedy key group runs to the last "="
	 * on the line. For example "Channel.1.Result.4.Type=X" gives 1, 4, "Type" and "X".
	 */
	private final static String			PATERN_TIMELINE_INFO_2		= "Channel.(\\d*).Result.(\\d*).(.*)=(.*)";
	/**
	 * Parses StartTime and EndTime values in the default time zone. DateFormat.parse(String) reads
	 * from the start and may ignore trailing text, so a value with extra text after the seconds
	 * still parses.
	 */
	private final static SimpleDateFormat	dateFormat2					= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Group map: 2 is the sign, 3 the base hours and 5 the base minutes. 7 to 10 hold the start
	 * month, week, day and hour, with 12 and 13 as the start minutes and seconds. 14 to 17 hold
	 * the end month, week, day and hour, with 19 and 20 as the end minutes and seconds. The whole
	 * DST part after the base offset is optional. For example "M3.2.0/2" gives month 3, week 2,
	 * day 0 and hour 2.
	 */
	private final static String			PATERN_DATE					= "STWT((-?)([0-9]+))(:([0-9]+))?"
			+ "(STWST,M([0-9]+).([0-9]).([0-9])/([0-9]+)(:([0-9]+):([0-9]+))?,M([0-9]+).([0-9]).([0-9])/([0-9]+)(:([0-9]+):([0-9]+))?)?";

	// 2: network camera, 3: network encoder
	private int	modelType = -1;
	
	/**
	 * modelType picks the info classes the setters go through. Any value other than 2 or 3 makes
	 * every parser skip its setters but still return the object.
	 */
	public SingleParsingTool(int modelType)
	{
		this.modelType = modelType;
	}

	/**
	 * Missing Video.Resolution fails at split and missing Video.1.MaxPreset fails at parseInt. In
	 * either case the call returns null. The three flags use Boolean.parseBoolean, so only a
	 * case-insensitive "true" is true, and null gives false.
	 */
	public Object parseCapabilityInfo(Object capability, Hashtable<String, String> hashtable)
	{
		try
		{
			String modelName = hashtable.get("ModelName");
			String resoulistion = hashtable.get("Video.Resolution");
			String resolutionIndex = hashtable.get("Video.Resolution.Index");
			String videoPantTilt = hashtable.get("Video.1.PanTilt");
			String videoZoom = hashtable.get("Video.1.Zoom");
			String RS485 = hashtable.get("Video.1.Serial.RS485");
			String maxPreset = hashtable.get("Video.1.MaxPreset");
			// resoArr keeps the device order unless an index list reorders it below.
			String[] resoArr = resoulistion.split(",");
			boolean isTrustResolutionIndex = false;
			boolean bVideoPanTilt = Boolean.parseBoolean(videoPantTilt);
			boolean bVideoZoom = Boolean.parseBoolean(videoZoom);
			boolean bRS485 = Boolean.parseBoolean(RS485);
			// Integer.parseInt throws NumberFormatException for null or non-numeric text, so
			// MaxPreset is effectively required.
			int nMaxPreset = Integer.parseInt(maxPreset);
			
			// Each index entry names the slot where the i-th resolution goes. For example,
			// Resolution "A,B,C" with Index "2,0,1" yields [B,C,A]. The separate copy resoArr2 is
			// read as the source so slots already overwritten are never used as input. An index at
			// or beyond the array length throws, and the call returns null.
			if(resolutionIndex != null)
			{
				String[] resoArr2 = resoulistion.split(",");
				String[] indexArr = resolutionIndex.split(",");

				for(int i = 0; i < indexArr.length; i++)
				{
					resoArr[Integer.parseInt(indexArr[i])] = resoArr2[i];
				}
				isTrustResolutionIndex = true;
			}

			// Casts must match the object the caller passed for this modelType, or a
			// ClassCastException turns the result into null.
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.CapabilityInfo)capability).setModelName(modelName);
				((NWCameraInfo.CapabilityInfo)capability).setVideoResolution(resoArr);
				((NWCameraInfo.CapabilityInfo)capability).setTrustResolutionIndex(isTrustResolutionIndex);
				((NWCameraInfo.CapabilityInfo)capability).setVideoPanTilt(bVideoPanTilt);
				((NWCameraInfo.CapabilityInfo)capability).setVideoZoom(bVideoZoom);
				((NWCameraInfo.CapabilityInfo)capability).setRS485(bRS485);
				((NWCameraInfo.CapabilityInfo)capability).setMaxPreset(nMaxPreset);
				break;
			case 3:
				((EncoderInfo.CapabilityInfo)capability).setModelName(modelName);
				((EncoderInfo.CapabilityInfo)capability).setVideoResolution(resoArr);
				((EncoderInfo.CapabilityInfo)capability).setTrustResolutionIndex(isTrustResolutionIndex);
				((EncoderInfo.CapabilityInfo)capability).setVideoPanTilt(bVideoPanTilt);
				((EncoderInfo.CapabilityInfo)capability).setVideoZoom(bVideoZoom);
				((EncoderInfo.CapabilityInfo)capability).setRS485(bRS485);
				((EncoderInfo.CapabilityInfo)capability).setMaxPreset(nMaxPreset);
				break;
			}
			return capability;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Expects profile_count plus per-profile keys prefixed "no<i>_". Those entries are gathered
	 * into a small table per profile, and one ProfileData is built per index.
	 */
	public Object parseProfileInfo(Object profile, Hashtable<String, String> hashtable)
	{
		try
		{
			// A missing or non-numeric profile_count throws, so the call returns null.
			int nCount = Integer.parseInt(hashtable.get("profile_count"));
			// A zero count returns null without touching the profile object.
			if (nCount == 0) return null;
			// every listed profile needs its own entries in the response
			if (nCount > hashtable.size()) return null;
			
			ProfileData[] profileList = new ProfileData[nCount];
			for (int i = 0; i < nCount; i++)
			{
				// The whole table is rescanned for each profile, so the work is count times table
				// size.
				Hashtable<String, String> profile_hash = new Hashtable<String, String>();
				Enumeration<String> keyList = hashtable.keys();
				while(keyList.hasMoreElements())
				{
					String key = keyList.nextElement();
					// "no1_" cannot match "no10_" because of the underscore.
					if(key.startsWith(String.format("no%d_", i)))
					{
						// The fixed four-character cut fits the prefix only for indexes 0 to 9.
						// For example "no3_profile_name" becomes "profile_name".
						profile_hash.put(key.substring(4), hashtable.get(key));
					}
				}

				String profile_no = profile_hash.get("profile_no");
				String profile_name = profile_hash.get("profile_name");
				String default_profile = profile_hash.get("default_profile");
				String encoding_type = profile_hash.get("encoding_type");
				String resolution = "";
				String frate = "";
				String compression = "";
				String bit_control = "-1";
				String bitrate = "";

				// A missing default_profile means the profile is not the default.
				if (default_profile == null) default_profile = "0";
				// A missing encoding_type throws here. Code 0 reads mp_ keys, 1 reads m4_ keys and
				// 2 reads h4_ keys. Any other code leaves the fields empty, and they become -1
				// below.
				if (encoding_type.equals("0"))
				{
					resolution = profile_hash.get("mp_resolution");
					frate = profile_hash.get("mp_frate");
					compression = profile_hash.get("mp_compression");
					bitrate = profile_hash.get("mp_bitrate");
					// Only the "0" branch defaults bitrate explicitly. Its bit control stays "-1",
					// since that branch has no bit-control key.
					if(bitrate == null) bitrate = "-1";
				}
				else if (encoding_type.equals("1"))
				{
					resolution = profile_hash.get("m4_resolution");
					frate = profile_hash.get("m4_frate");
					compression = profile_hash.get("m4_compression");
					bit_control = profile_hash.get("m4_bit_control");
					bitrate = profile_hash.get("m4_bitrate");
				}
				else if (encoding_type.equals("2"))
				{
					resolution = profile_hash.get("h4_resolution");
					frate = profile_hash.get("h4_frate");
					compression = profile_hash.get("h4_compression");
					bit_control = profile_hash.get("h4_bit_control");
					bitrate = profile_hash.get("h4_bitrate");
				}

				profileList[i] = new ProfileData();
				// profile_no and encoding_type go through strict Integer.parseInt, so a bad value
				// fails the whole call.
				profileList[i].setProfileNumber(Integer.parseInt(profile_no));
				profileList[i].setProfileName(profile_name);
				profileList[i].setEncodingType(Integer.parseInt(encoding_type));
				profileList[i].setDefaultProfile(default_profile.equals("1"));
				// The helper parseInt maps null, empty or non-numeric values to -1, so these five
				// fields never fail the call.
				profileList[i].setResolutionIndex(parseInt(resolution, -1));
				profileList[i].setFrate(parseInt(frate, -1));
				profileList[i].setCompression(parseInt(compression, -1));
				profileList[i].setBitControl(parseInt(bit_control, -1));
				profileList[i].setBitrate(parseInt(bitrate, -1));
			}

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.ProfileInfo)profile).setProfileList(profileList);
				break;
			case 3:
				((EncoderInfo.ProfileInfo)profile).setProfileList(profileList);
				break;
			}
			return profile;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Reads the colon-separated "user" entry. Field 2 is video, field 3 is audio, and the
	 * second-to-last field is PTZ.
	 */
	public Object parseUserInfo(Object user, Hashtable<String, String> hashtable)
	{
		try
		{
			String userInfo = hashtable.get("user");
			// Fewer than four fields throws at userArr[3], and the call returns null.
			String[] userArr = userInfo.split(":");
			
			boolean bVideo = userArr[2].equals("1");
			boolean bAudio = userArr[3].equals("1");
			// PTZ is read before the length checks and then corrected below. With four fields
			// length-2 points at the video field, and with five it points at the audio field.
			boolean bPTZ = userArr[userArr.length-2].equals("1");
			// Five fields keep PTZ but clear audio, and four fields clear both. For example
			// "a:b:1:1:0:x" gives video true, audio true and PTZ false.
			if(userArr.length < 5) bPTZ = false;
			if(userArr.length < 6) bAudio = false;
			
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.UserInfo)user).setVideoAuth(bVideo);
				((NWCameraInfo.UserInfo)user).setAudioAuth(bAudio);
				((NWCameraInfo.UserInfo)user).setPTZUseable(bPTZ);
				break;
			case 3:
				((EncoderInfo.UserInfo)user).setVideoAuth(bVideo);
				((EncoderInfo.UserInfo)user).setAudioAuth(bAudio);
				((EncoderInfo.UserInfo)user).setPTZUseable(bPTZ);
				break;
			}
			
			return user;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * currentUserIndex selects the CurrentUsers.<n> block. For example, index 2 reads
	 * CurrentUsers.2.userRightVideo.
	 */
	public Object parseUserDetailInfo(Object user, Hashtable<String, String> hashtable, int currentUserIndex)
	{
		try
		{
			String strUserRightVideoKey = String.format("CurrentUsers.%d.userRightVideo", currentUserIndex);
			String strUserRightAudioInKey = String.format("CurrentUsers.%d.userRightAudioIn", currentUserIndex);
			String strUserRightPTZKey = String.format("CurrentUsers.%d.userRightPTZ", currentUserIndex);
			
			String strUserRightVideo = hashtable.get(strUserRightVideoKey);
			String strUserRightAudioIn = hashtable.get(strUserRightAudioInKey);
			String strUserRightPTZ = hashtable.get(strUserRightPTZKey);
			
			// Any of the three keys missing throws a NullPointerException, so the call returns
			// null. Only the exact text "1" counts as granted.
			boolean bUserRightVideo = strUserRightVideo.equals("1");
			boolean bUserRightAudioIn = strUserRightAudioIn.equals("1");
			boolean bUserRithPTZ = strUserRightPTZ.equals("1");
			
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.UserInfo)user).setVideoAuth(bUserRightVideo);
				((NWCameraInfo.UserInfo)user).setAudioAuth(bUserRightAudioIn);
				((NWCameraInfo.UserInfo)user).setPTZUseable(bUserRithPTZ);
				break;
			case 3:
				((EncoderInfo.UserInfo)user).setVideoAuth(bUserRightVideo);
				((EncoderInfo.UserInfo)user).setAudioAuth(bUserRightAudioIn);
				((EncoderInfo.UserInfo)user).setPTZUseable(bUserRithPTZ);
				break;
			}
			return user;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Missing keys keep "-1". When isDigitalZoomOnly is true, pan and tilt are neither read nor
	 * set, so the object keeps its earlier values.
	 */
	public Object parseCurrentPTZInfo(Object currentPTZInfo, Hashtable<String, String> hashtable, boolean isDigitalZoomOnly)
	{
		try
		{
			String zoom = "-1";
			String pan = "-1";
			String tilt = "-1";

			String strZoom = hashtable.get("zoom");
			String strPan = hashtable.get("pan");
			String strTilt = hashtable.get("tilt");

			// Splitting on a literal dot keeps the integer part. For example "12.7" becomes 12 and
			// "-3.5" becomes -3. A value such as ".5" leaves an empty string, and Float.parseFloat
			// rejects it.
			if(strZoom!=null)
			zoom = strZoom.split("\\.")[0];
			if(isDigitalZoomOnly==false)
			{
				if(strPan!=null)
					pan = strPan.split("\\.")[0];
				if(strTilt!=null)
					tilt = strTilt.split("\\.")[0];
			}
			switch (modelType)
			{
			case 2:
				if(isDigitalZoomOnly==false)
				{
					((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setPanValue((int)Float.parseFloat(pan));
					((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setTiltValue((int)Float.parseFloat(tilt));
				}
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setZoomValue((int)Float.parseFloat(zoom));
				break;
			case 3:
				if(isDigitalZoomOnly==false)
				{
					((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setPanValue((int)Float.parseFloat(pan));
					((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setTiltValue((int)Float.parseFloat(tilt));
				}
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setZoomValue((int)Float.parseFloat(zoom));
				break;
			}
			return currentPTZInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Copies Model and ConnectedMACAddress unchanged. A missing key passes null to the setter.
	 */
	public Object parseDeviceInfo(Object deviceInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strModel = hashtable.get("Model");
			String strIPAddr = hashtable.get("ConnectedMACAddress");

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.DeviceInfo)deviceInfo).setModel(strModel);
				((NWCameraInfo.DeviceInfo)deviceInfo).setMacAddress(strIPAddr);
				break;
			case 3:
				((NWCameraInfo.DeviceInfo)deviceInfo).setModel(strModel);
				((NWCameraInfo.DeviceInfo)deviceInfo).setMacAddress(strIPAddr);
				break;
				
			}
			return deviceInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Builds profiles from Channel.0.Profile.<n>.* keys. The profile numbers are found by scanning
	 * the Name keys rather than counting up from 1.
	 */
	public Object parseVideoProfileInfo(Object profileInfo,Hashtable<String, String> hashtable)
	{
		try
		{
			// A missing profile_count throws. A zero count returns null with the object untouched.
			int count = Integer.parseInt(hashtable.get("profile_count"));
			if (count == 0) return null;
			
			// profile numbers on the device may have gaps; take the named profiles in ascending order
			List<Integer> profileNumbers = findProfileNumbers(hashtable);
			// Fewer named profiles than the stated count returns null. A surplus of names is cut
			// to the count.
			if (count > profileNumbers.size()) return null;

			ProfileData[] profilelist = new ProfileData[count];

			for (int i = 0; i < count; i++)
			{
				// Profiles are taken in ascending number order. For example, names for 1, 3 and 4
				// with count 2 give profiles 1 and 3.
				int nProfileNumber = profileNumbers.get(i);
				String strProfileNumber = String.format("Channel.0.Profile.%d.Name", nProfileNumber);
				String profileName = hashtable.get(strProfileNumber);
				if (profileName != null)
				{
					String strEncoding = String.format("Channel.0.Profile.%d.EncodingType", nProfileNumber);
					String strResolution = String.format("Channel.0.Profile.%d.Resolution", nProfileNumber);
					String strFessionrate = String.format("Channel.0.Profile.%d.FrameRate", nProfileNumber);
					String strCompressionlevel = String.format("Channel.0.Profile.%d.CompressionLevel", nProfileNumber);
					String strBitrate = String.format("Channel.0.Profile.%d.Bitrate", nProfileNumber);
					String strBitrateControl = "-1";

					String encode_type = hashtable.get(strEncoding);
					String resolution = hashtable.get(strResolution);
					String frate = hashtable.get(strFessionrate);
					String compression = hashtable.get(strCompressionlevel);
					String bitrate = hashtable.get(strBitrate);
					String bit_control = "-1";


					// Only H264 and MPEG4 read a bitrate control type; MJPEG keeps "-1". A missing
					// EncodingType throws here.
					if(encode_type.equals("H264"))
					{
						strBitrateControl = String.format("Channel.0.Profile.%d.H264.BitrateControlType", nProfileNumber);
						bit_control = hashtable.get(strBitrateControl);
					}
					else if(encode_type.equals("MPEG4"))
					{
						strBitrateControl = String.format("Channel.0.Profile.%d.MPEG4.BitrateControlType", nProfileNumber);
						bit_control = hashtable.get(strBitrateControl);
					}
					
					if(encode_type.equals("MJPEG")) encode_type = "0";
					else if(encode_type.equals("H264")) encode_type = "1";
					else if(encode_type.equals("MPEG4")) encode_type = "2";
					
					// CBR becomes 0 and VBR becomes 1. A missing control key for H264 or MPEG4
					// leaves null, which throws here.
					if(bit_control.equals("CBR")) bit_control = "0";
					else if(bit_control.equals("VBR")) bit_control = "1";
					
					profilelist[i] = new ProfileData();
					profilelist[i].setProfileNumber(nProfileNumber);
					profilelist[i].setProfileName(profileName);
					profilelist[i].setEncodingType(Integer.parseInt(encode_type));
					// The default flag is always false here. The default number comes separately
					// from parseVideoProfilePolicyInfo.
					profilelist[i].setDefaultProfile(false);
					// The resolution is kept as the device's text, whereas parseProfileInfo stores
					// an index.
					profilelist[i].setResolution(resolution);
					// These use strict Integer.parseInt, so a missing or non-numeric frame rate,
					// compression or bitrate fails the whole call.
					profilelist[i].setFrate(Integer.parseInt(frate));
					profilelist[i].setCompression(Integer.parseInt(compression));
					profilelist[i].setBitControl(Integer.parseInt(bit_control));
					profilelist[i].setBitrate(Integer.parseInt(bitrate));
				}
			}

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.ProfileInfo)profileInfo).setProfileList(profilelist);
				break;
			case 3:
				((EncoderInfo.ProfileInfo)profileInfo).setProfileList(profilelist);
				break;
				
			}
			return profileInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * A missing or non-numeric Channel.0.DefaultProfile throws, and the call returns null.
	 */
	public Object parseVideoProfilePolicyInfo(Object profilePolicyInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strKey = String.format("Channel.0.DefaultProfile");
			String strDefaultProfile = hashtable.get(strKey);

			int nDefaultProfile = Integer.parseInt(strDefaultProfile);

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.VideoProfilePolicyInfo)profilePolicyInfo).setDefaultProfile(nDefaultProfile);
				break;
			case 3:
				((NWCameraInfo.VideoProfilePolicyInfo)profilePolicyInfo).setDefaultProfile(nDefaultProfile);
				break;
				
			}
			return profilePolicyInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * Scans Users.1 to Users.10 and stops at the first entry present. Each entry is
	 * slash-separated: field 3 is video, field 4 is PTZ and field 5 is audio.
	 */
	public Object parseCameraUsersInfo(Object userInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strUser = "False";
			String strAudio = "False";
			String strPTZ = "False";

			String userName = "";
			//최대 10개의 사용자 리스트를 가짐
			for(int i=0; i<10; ++i)
			{
				// Keys are 1-based, so i+1 is used.
				userName = hashtable.get(String.format("Users.%d", i+1));
				if(userName == null) continue;
				
				// The limit of 8 only keeps extra slashes in the last element, which leaves fields
				// 3 to 5 unchanged.
				String[] userInfoArr = userName.split("/", 8);
				// Fewer than six fields throws, and the call returns null. For example
				// "a/b/c/True/False/true" gives video true, PTZ false and audio true. If no user
				// entry exists, all three stay "False".
				strUser = userInfoArr[3];
				strPTZ = userInfoArr[4];
				strAudio = userInfoArr[5];
				// the first listed user is used
				break;
			}
			
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.UserInfo)userInfo).setVideoAuth(Boolean.parseBoolean(strUser));
				((NWCameraInfo.UserInfo)userInfo).setAudioAuth(Boolean.parseBoolean(strAudio));
				((NWCameraInfo.UserInfo)userInfo).setPTZUseable(Boolean.parseBoolean(strPTZ));
				break;
			case 3:
				((EncoderInfo.UserInfo)userInfo).setVideoAuth(Boolean.parseBoolean(strUser));
				((EncoderInfo.UserInfo)userInfo).setAudioAuth(Boolean.parseBoolean(strAudio));
				((EncoderInfo.UserInfo)userInfo).setPTZUseable(Boolean.parseBoolean(strPTZ));
				break;
			}
			return userInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * Catches the XML and IO exceptions that parseAttributeData declares, along with runtime ones,
	 * and turns them into null.
	 */
	public Object parseAttributeInfo(Object attributeInfo, String strBody)
	{
		try
		{
			return parseAttributeData(attributeInfo, strBody);
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	/**
	 * Walks the XML pull events and reads only the name and value attributes of <attribute> start
	 * tags. Unknown names are ignored, and a repeated name overwrites the earlier value.
	 */
	private Object parseAttributeData(Object attributeInfo,String szResponse ) throws XmlPullParserException, IOException
	{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(szResponse));

		// The event type starts at START_DOCUMENT, which falls through the switch until
		// parser.next() moves on.
		int event = parser.getEventType();
		String szName = "";
		String szValue = "";

		while (event != XmlPullParser.END_DOCUMENT)
		{
			String name = null;
			switch (event)
			{
			case XmlPullParser.START_TAG:
				name = parser.getName();
				// Only START_TAG events are handled; all other event types just advance.
				if ("attribute".equals(name))
				{
					// A null namespace makes the lookup ignore namespaces. A missing attribute
					// gives null, which makes the boolean false and makes MaxPreset throw.
					szName = parser.getAttributeValue(null, "name");
					szValue = parser.getAttributeValue(null, "value");

					if("Continuous.Pan".equals(szName) && modelType==2)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousPan(Boolean.parseBoolean(szValue));
					else if("Continuous.Tilt".equals(szName) && modelType==2)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousTilt(Boolean.parseBoolean(szValue));
					else if("Continuous.Zoom".equals(szName) && modelType==2)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousZoom(Boolean.parseBoolean(szValue));
					else if("MaxPreset".equals(szName) &&  modelType==2)
						((NWCameraInfo.AttributeInfo)attributeInfo).setMaxPreset(Integer.parseInt(szValue));
					else if("PlaybackSpeed".equals(szName) &&  modelType==2)
					{
						int[] speedList = null;
						
						if(szValue != null)
						{
							// For example, a value of "1x, 2x,4x" gives [1,2,4]. A missing value
							// sets a null array.
							String[] strArray = szValue.split(",");
							speedList = new int[strArray.length];
							for(int i = 0; i < strArray.length; i++)
							{
								// Non-integer speeds such as "0.5x" make Integer.valueOf throw,
								// and the whole attribute parse returns null.
								speedList[i] = Integer.valueOf(strArray[i].replace("x", "").trim());
							}
						}
						((NWCameraInfo.AttributeInfo)attributeInfo).setPlaybackSpeed(speedList);
					}
					else if("Recording".equals(szName) && modelType==2)
						((NWCameraInfo.AttributeInfo)attributeInfo).setRecording(Boolean.parseBoolean(szValue));
					
					else if("Continuous.Pan".equals(szName) && modelType==3)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousPan(Boolean.parseBoolean(szValue));
					else if("Continuous.Tilt".equals(szName) && modelType==3)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousTilt(Boolean.parseBoolean(szValue));
					else if("Continuous.Zoom".equals(szName) && modelType==3)
						((NWCameraInfo.AttributeInfo)attributeInfo).setContinuousZoom(Boolean.parseBoolean(szValue));
					else if("MaxPreset".equals(szName) &&  modelType==3)
						((NWCameraInfo.AttributeInfo)attributeInfo).setMaxPreset(Integer.parseInt(szValue));
					else if("PlaybackSpeed".equals(szName) &&  modelType==3)
					{
						int[] speedList = null;
						
						if(szValue != null)
						{
							String[] strArray = szValue.split(",");
							speedList = new int[strArray.length];
							for(int i = 0; i < strArray.length; i++)
							{
								speedList[i] = Integer.valueOf(strArray[i].replace("x", "").trim());
							}
						}
						((NWCameraInfo.AttributeInfo)attributeInfo).setPlaybackSpeed(speedList);
					}
					else if("Recording".equals(szName) && modelType==3)
						((NWCameraInfo.AttributeInfo)attributeInfo).setRecording(Boolean.parseBoolean(szValue));
				}
				break;
			}

			// Advancing last keeps the loop ending exactly at END_DOCUMENT.
			event = parser.next();
		}
		
		return attributeInfo;
	}
	
	public Object parseTimeLineInfo1(Object timeLineInfo, String body)
	{
		return null;
	}
	
	/**
	 * Adds one preset per matching line.
	 */
	public Object parsePresetInfo2(Object presetInfo, String strBody)
	{
		try
		{
			Pattern pattern = Pattern.compile(PATERN_PRESET_INFO_2);
			Matcher matcher = pattern.matcher(strBody);
	
			// A bad number on a later line returns null, but presets added from earlier lines stay
			// in the object.
			while (matcher.find())
			{
				// Group values keep any trailing text on the line, such as a carriage return, as
				// part of the name.
				String strChannel = matcher.group(1);
				String strPresetIndex = matcher.group(2);
				String strPresetName = matcher.group(3);
				switch (modelType)
				{
				case 2:
					((NWCameraInfo.PresetInfo)presetInfo).addPresetList(Integer.valueOf(strChannel),Integer.valueOf(strPresetIndex),strPresetName);
					break;
				case 3:
					((NWCameraInfo.PresetInfo)presetInfo).addPresetList(Integer.valueOf(strChannel),Integer.valueOf(strPresetIndex),strPresetName);
					break;	
				}
			}
			return presetInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		
		return null;
	}
	
	/**
	 * Adds each index:name line as a preset on channel 0. Lines without a colon are skipped.
	 */
	public Object	parsePresetInfo1(Object presetInfo, String strBody)
	{
		try
		{
			Pattern pattern = Pattern.compile(PATERN_PRESET_INFO_1);
			Matcher matcher = pattern.matcher(strBody);
	
			// As with parsePresetInfo2, entries added before a failing line remain in the object.
			while (matcher.find())
			{
				String strPresetIndex = matcher.group(1);
				String strPresetName = matcher.group(2);
				switch (modelType)
				{
				case 2:
					((NWCameraInfo.PresetInfo)presetInfo).addPresetList(Integer.valueOf("0"),Integer.valueOf(strPresetIndex),strPresetName);
					break;
				case 3:
					((NWCameraInfo.PresetInfo)presetInfo).addPresetList(Integer.valueOf("0"),Integer.valueOf(strPresetIndex),strPresetName);
					break;	
				}
			}
			return presetInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		
		return null;
	}
	
	/**
	 * Splits a comma list into ints. An empty field becomes 1, so "3,,5" gives [3,1,5].
	 * String.split drops trailing empties, so "3,5," gives [3,5]. An empty body gives [1].
	 */
	public Object parseOverlapInfo(Object overlapInfo, String strBody)
	{
		try
		{
			String[] strArray = strBody.split(",");
			int nLength = strArray.length;
			int[] nArray = new int[nLength];
			
			for (int i = 0; i < nLength; i++)
			{
				String strValue = strArray[i];
				// Any non-numeric field still throws, and the call returns null.
				if (strValue.length() == 0) strValue = "1";
				nArray[i] =Integer.parseInt(strValue);
			}
			
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.OverlapInfo)overlapInfo).setOverlappedIDList(nArray);
				break;
			case 3:
				((NWCameraInfo.OverlapInfo)overlapInfo).setOverlappedIDList(nArray);
				break;	
			}
			return overlapInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		
		return null;
	}
	
	/**
	 * Each character of the body becomes one flag, for example "0110" gives
	 * [false,true,true,false]. Only '1' is true, so whitespace or line breaks become false
	 * entries. An empty body gives an empty array.
	 */
	public Object parseCalendarInfo(Object calendarInfo, String strBody)
	{
		try
		{
			int nLength = strBody.length();
			boolean bFlagArray[] = new boolean[nLength];
			for (int i = 0; i < nLength; i++)
			{
				char nValue = strBody.charAt(i);
				if (nValue == '1') bFlagArray[i] = true;
				else bFlagArray[i] = false;
			}

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.CalendarInfo)calendarInfo).setVideoExists(bFlagArray);
				break;
			case 3:
				((NWCameraInfo.CalendarInfo)calendarInfo).setVideoExists(bFlagArray);
				break;	
			}
			return calendarInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		
		return null;
	}
	
	/**
	 * Each match is either a total count or one field of one result. The result index picks the
	 * slot the setters write into.
	 */
	public Object parseTimeLineInfo2(Object timeLineInfo, String strBody)
	{
		try
		{
			// At each position the count alternative is tried first. A count match leaves groups 2
			// to 5 null, and an entry match leaves group 1 null.
			Pattern pattern = Pattern.compile(PATERN_TIMELINE_COUNT + "|" + PATERN_TIMELINE_INFO_2);
			Matcher matcher = pattern.matcher(strBody);
	
			while (matcher.find())
			{
				String strTotalCount = matcher.group(1);
				String strChannel = matcher.group(2);
				String strResultIndex = matcher.group(3);
				String strKey = matcher.group(4);
				String strValue = matcher.group(5);

				// Entries other than StartTime and EndTime keep this calendar at the current time,
				// but it goes unused for them.
				GregorianCalendar greCal = new GregorianCalendar();
				// A malformed time throws ParseException, and the call returns null. Values
				// already stored stay in the object.
				if ("StartTime".equals(strKey) || "EndTime".equals(strKey)) greCal.setTime(dateFormat2.parse(strValue));

				Timeline.TimeType nTimeType = Timeline.TimeType.Normal;
				// A time whose text contains "DST" is tagged DST; all others are Normal.
				if ("StartTime".equals(strKey) && strValue.contains("DST")) nTimeType = Timeline.TimeType.DST;
				else if ("EndTime".equals(strKey) && strValue.contains("DST")) nTimeType = Timeline.TimeType.DST;

				switch (modelType)
				{
				case 2:
					// TextUtils.isEmpty treats null and "" alike. So "TotalCount=" with no digits
					// falls into the entry branch, where its null key matches nothing.
					if(!TextUtils.isEmpty(strTotalCount)) ((NWCameraInfo.TimeLineInfo)timeLineInfo).setTimelineCount(Integer.parseInt(strTotalCount));
					else
					{
						// The channel is recorded only with StartTime, so a result with no
						// StartTime line has no channel set here.
						if ("StartTime".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setChannel(Integer.parseInt(strResultIndex),Integer.parseInt(strChannel));
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setStartTime(Integer.parseInt(strResultIndex),greCal);
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setStartTimeType(Integer.parseInt(strResultIndex),nTimeType);
						}
						else if ("EndTime".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEndTime(Integer.parseInt(strResultIndex),greCal);
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEndTimeType(Integer.parseInt(strResultIndex),nTimeType);
						}
						else if ("Type".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEventType(Integer.parseInt(strResultIndex),Timeline.getEventType(strValue));
						}
					}
					break;
				case 3:
					if(!TextUtils.isEmpty(strTotalCount)) ((NWCameraInfo.TimeLineInfo)timeLineInfo).setTimelineCount(Integer.parseInt(strTotalCount));
					else
					{
						if ("StartTime".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setChannel(Integer.parseInt(strResultIndex),Integer.parseInt(strChannel));
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setStartTime(Integer.parseInt(strResultIndex),greCal);
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setStartTimeType(Integer.parseInt(strResultIndex),nTimeType);
						}
						else if ("EndTime".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEndTime(Integer.parseInt(strResultIndex),greCal);
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEndTimeType(Integer.parseInt(strResultIndex),nTimeType);
						}
						else if ("Type".equals(strKey))
						{
							((NWCameraInfo.TimeLineInfo)timeLineInfo).setEventType(Integer.parseInt(strResultIndex),Timeline.getEventType(strValue));
						}
					}
					break;	
				}
			}
			return timeLineInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		
		return null;
	}

	/**
	 * All three keys are required; a missing one throws at split, and the call returns null.
	 * Values are truncated as in the three-argument version, for example "45.9" gives 45.
	 */
	public Object parseCurrentPTZInfo(Object currentPTZInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strZoom = hashtable.get("zoom");
			String strPan = hashtable.get("pan");
			String strTilt = hashtable.get("tilt");
			// Splitting on a literal dot keeps the part before the decimal point, and the float
			// parse then accepts a sign.
			String zoom = strZoom.split("\\.")[0];
			String pan = strPan.split("\\.")[0];
			String tilt = strTilt.split("\\.")[0];
			
			switch (modelType)
			{
			case 2:
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setPanValue((int)Float.parseFloat(pan));
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setTiltValue((int)Float.parseFloat(tilt));
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setZoomValue((int)Float.parseFloat(zoom));
				break;
			case 3:
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setPanValue((int)Float.parseFloat(pan));
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setTiltValue((int)Float.parseFloat(tilt));
				((NWCameraInfo.CurrentPTZInfo)currentPTZInfo).setZoomValue((int)Float.parseFloat(zoom));
				break;	
			}
			return currentPTZInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Copies the URI text unchanged; a missing key passes null.
	 */
	public Object parseStreamUriInfo(Object streamUriInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String uri = hashtable.get("URI");

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.StreamUriInfo)streamUriInfo).setUri(uri);
				break;
			case 3:
				((NWCameraInfo.StreamUriInfo)streamUriInfo).setUri(uri);
				break;	
			}
			return streamUriInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * Builds a SimpleTimeZone from the POSIXTimeZone text and stores it with the numeric
	 * TimeZoneIndex. If nothing matches, the object is returned unchanged.
	 */
	public Object parseDateInfo(Object dateInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strTimeZoneIndex = hashtable.get("TimeZoneIndex");
			String strTimeZone = hashtable.get("POSIXTimeZone");
			
			Pattern pattern = Pattern.compile(PATERN_DATE);
			// A missing POSIXTimeZone key passes null, which throws and returns null.
			Matcher matcher = pattern.matcher(strTimeZone);
	
			// Each match overwrites the previous one, so the last match wins.
			while (matcher.find())
			{
				// Group 2 is always "-" or "", because the required offset group contains it.
				boolean posefix = matcher.group(2).equals("-")?false:true;
				
				// Optional groups that did not take part are null, and the helper maps them to 0.
				// Without the DST part, every rule number is 0.
				int baseHour		= parseInt(matcher.group(3), 0);
				int baseMin			= parseInt(matcher.group(5), 0);
				int startMonth		= parseInt(matcher.group(7), 0);
				int startWeekCont	= parseInt(matcher.group(8), 0);
				int startWeek		= parseInt(matcher.group(9), 0);
				int startHour		= parseInt(matcher.group(10), 0);
				int startMin		= parseInt(matcher.group(12), 0);
				int startSec		= parseInt(matcher.group(13), 0);
				int endMonth		= parseInt(matcher.group(14), 0);
				int endWeekCont		= parseInt(matcher.group(15), 0);
				int endWeek			= parseInt(matcher.group(16), 0);
				int endHour			= parseInt(matcher.group(17), 0);
				int endMin			= parseInt(matcher.group(19), 0);
				int endSec			= parseInt(matcher.group(20), 0);
				
				// For example, an unsigned base of 9 gives 32,400,000 ms, which the sign step
				// turns into -32,400,000.
				int ustBase 		= timeToMilliseconds(baseHour, baseMin, 0);
				int startTimeofDay 	= timeToMilliseconds(startHour, startMin, startSec);
				int endTimeofDay 	= timeToMilliseconds(endHour, endMin, endSec);
				
				// POSIX offsets count westward, so an unsigned offset is behind UTC
				SimpleTimeZone timezone = new SimpleTimeZone(posefix?-ustBase:ustBase, "TEST");
				// Months are 0-based here, hence month-1. POSIX weekday 0 is Sunday, which maps to
				// Calendar.SUNDAY = 1, hence +1. For example, a start time of "/2:00:00" becomes
				// 7,200,000 ms.
				timezone.setStartRule(startMonth-1, startWeekCont, startWeek+1, startTimeofDay);
				timezone.setEndRule(endMonth-1, endWeekCont, endWeek+1, endTimeofDay);
				
				switch (modelType)
				{
				case 2:
					((NWCameraInfo.DateInfo)dateInfo).setTimeZoneIndex(Integer.parseInt(strTimeZoneIndex));
					((NWCameraInfo.DateInfo)dateInfo).setTimeZone(timezone);
					break;
				case 3:
					((NWCameraInfo.DateInfo)dateInfo).setTimeZoneIndex(Integer.parseInt(strTimeZoneIndex));
					((NWCameraInfo.DateInfo)dateInfo).setTimeZone(timezone);
					break;	
				}
			}
			return dateInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}

	/**
	 * Reads the "MAC" key and upper-cases it; a missing key is passed on as null.
	 */
	public Object parseNetworkInfo1(Object networkInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strMacAddress = hashtable.get("MAC");
			// toUpperCase uses the default locale.
			if (strMacAddress != null) strMacAddress = strMacAddress.toUpperCase();

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.NetworkInfo)networkInfo).setMacAddress(strMacAddress);
				break;
			case 3:
				((NWCameraInfo.NetworkInfo)networkInfo).setMacAddress(strMacAddress);
				break;	
			}
			return networkInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * Same as parseNetworkInfo1 but reads the "MACAddress" key.
	 */
	public Object parseNetworkInfo2(Object networkInfo, Hashtable<String, String> hashtable)
	{
		try
		{
			String strMacAddress = hashtable.get("MACAddress");
			if (strMacAddress != null) strMacAddress = strMacAddress.toUpperCase();

			switch (modelType)
			{
			case 2:
				((NWCameraInfo.NetworkInfo)networkInfo).setMacAddress(strMacAddress);
				break;
			case 3:
				((NWCameraInfo.NetworkInfo)networkInfo).setMacAddress(strMacAddress);
				break;	
			}
			return networkInfo;
		}
		catch (RuntimeException ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		catch (Exception ex)
		{
			LogUtil.errorLogInfo("", "", ex);
		}
		return null;
	}
	
	/**
	 * Collects the profile numbers that have a Channel.0.Profile.<n>.Name key. Hashtable key order
	 * is not defined, so the list is sorted.
	 */
	private static List<Integer> findProfileNumbers(Hashtable<String, String> hashtable)
	{
		// The escaped dots and matches() require the whole key to fit. [1-9] excludes 0 and
		// leading zeros.
		Pattern pattern = Pattern.compile("Channel\\.0\\.Profile\\.([1-9][0-9]*)\\.Name");
		List<Integer> numbers = new ArrayList<Integer>();
		Enumeration<String> keyList = hashtable.keys();
		while (keyList.hasMoreElements())
		{
			Matcher matcher = pattern.matcher(keyList.nextElement());
			if (matcher.matches())
			{
				// A number too long for int yields -1 from the helper and is dropped.
				int number = parseInt(matcher.group(1), -1);
				if (number > 0) numbers.add(number);
			}
		}
		// The sort is numeric, so keys for 10, 2 and 1 give [1,2,10], not string order.
		Collections.sort(numbers);
		return numbers;
	}
	
	/**
	 * Returns nDefault when str is null, empty, non-numeric or outside the int range, because
	 * Integer.parseInt throws NumberFormatException for each of these.
	 */
	private static int	parseInt(String str, int nDefault)
	{
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException ex)
		{
		}
		return nDefault;
	}
	
	/**
	 * Uses int arithmetic. For example (2, 30, 0) gives 9,000,000. Results stay in range only up
	 * to about 596 hours.
	 */
	private static int timeToMilliseconds(int hour, int min, int sec)
	{
		int ret = 0;

		ret += hour*60*60*1000;
		ret += min*60*1000;
		ret += sec*1000;

		return ret;
	}
}
