/*
 * Builds EncoderInfo records from device replies for the single-camera controller. Capability,
 * profile, user, PTZ and network records are created as inner objects of one shared EncoderInfo
 * and filled by a SingleParsingTool. The loss check, by contrast, is decoded here directly from
 * the table. Each method that does work catches exceptions, logs them and returns null, and the
 * interface methods with no encoder handling return null without reading their argument.
 */
package com.samsung.priveria.ipolis.control;

import android.text.TextUtils;

import com.samsung.priveria.ipolis.information.EncoderInfo;
import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.util.LogUtil;

import java.util.Hashtable;

class EncoderInfoParser implements ISingleCameraInfoParser {
	private static final String TAG = "EncoderInfoParser";

	private EncoderInfo encoderInfo;
	/**
	 * Built with 3 and shared by every delegating method below.
	 */
	private SingleParsingTool tool;

	public EncoderInfoParser() {
		encoderInfo = new EncoderInfo();
		tool = new SingleParsingTool(3);
	}

	@Override
	public Object parseVideoProfileInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseVideoProfilePolicyInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseOverlapInfo(String string) {
		return null;
	}

	@Override
	public Object parsePresetInfo1(String string) {
		return null;
	}

	@Override
	public Object parsePresetInfo2(String string) {
		return null;
	}

	@Override
	public Object parseDeviceInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseDateInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseStreamUri(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseCameraUsersInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseCurrentPTZInfo(Hashtable<String, String> table) {
		return null;
	}

	@Override
	public Object parseTimeLineInfo1(String string) {
		return null;
	}

	@Override
	public Object parseTimeLineInfo2(String string) {
		return null;
	}

	@Override
	public Object parseCalendarInfo1(String string) {
		return null;
	}

	@Override
	public Object parseCalendarInfo2(String string) {
		return null;
	}

	@Override
	public Object parseAttributeInfo(String string) {
		return null;
	}

	/**
	 * Creates a fresh CapabilityInfo per call, lets the tool fill it and casts it back. A tool
	 * result of another type surfaces as a logged ClassCastException and a null return.
	 */
	@Override
	public EncoderInfo.CapabilityInfo parseCapabilityInfo(Hashtable<String, String> table) {
		try {
			EncoderInfo.CapabilityInfo capabilityInfo = encoderInfo.new CapabilityInfo();
			return (EncoderInfo.CapabilityInfo) tool.parseCapabilityInfo(capabilityInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public EncoderInfo.ProfileInfo parseProfileInfo(Hashtable<String, String> table) {
		try {
			EncoderInfo.ProfileInfo profileInfo = encoderInfo.new ProfileInfo();
			return (EncoderInfo.ProfileInfo) tool.parseProfileInfo(profileInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public EncoderInfo.UserInfo parseUserInfo(Hashtable<String, String> table) {
		try {
			EncoderInfo.UserInfo userInfo = encoderInfo.new UserInfo();
			return (EncoderInfo.UserInfo) tool.parseUserInfo(userInfo, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Passes userIndex to the tool unchanged. This class does no range check, so any exception the
	 * tool throws for a bad index becomes a logged null.
	 */
	@Override
	public EncoderInfo.UserInfo parseUserDetailInfo(Hashtable<String, String> table, int userIndex) {
		try {
			EncoderInfo.UserInfo userInfo = encoderInfo.new UserInfo();
			return (EncoderInfo.UserInfo) tool.parseUserDetailInfo(userInfo, table, userIndex);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Unlike the one-argument overload, which returns null, this form fills a CurrentPTZInfo
	 * created against encoderInfo; isNewCGI is only forwarded to the tool.
	 */
	@Override
	public NWCameraInfo.CurrentPTZInfo parseCurrentPTZInfo(Hashtable<String, String> table, boolean isNewCGI) {
		try {
			NWCameraInfo.CurrentPTZInfo ptzInfo = encoderInfo.new CurrentPTZInfo();
			return (NWCameraInfo.CurrentPTZInfo) tool.parseCurrentPTZInfo(ptzInfo, table, isNewCGI);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Decodes video loss from two reply formats. A non-empty Video key wins and means loss only
	 * when it equals Active exactly; otherwise a non-empty vloss key means loss only when it
	 * equals L. For example, {Video=Active} gives true, {Video=Off, vloss=L} gives false because
	 * vloss is never read, {vloss=L} gives true and an empty table gives false.
	 */
	@Override
	public EncoderInfo.LossCheckInfo parseLossCheckInfo(Hashtable<String, String> table) {
		try {
			EncoderInfo.LossCheckInfo info = encoderInfo.new LossCheckInfo();
			boolean bloss = false;

			String vloss = table.get("Video");
			// TextUtils.isEmpty treats a missing key and an empty value alike, so either one falls
			// through to the vloss key.
			if (!TextUtils.isEmpty(vloss)) {
				if ("Active".equals(vloss)) {
					bloss = true;
				}
			} else {
				vloss = table.get("vloss");
				if (!TextUtils.isEmpty(vloss)) {
					if ("L".equals(vloss)) {
						bloss = true;
					}
				}
			}

			info.setActive(bloss);

			return info;
		} catch (RuntimeException e) {
			// A null table throws NullPointerException at the first get and lands here, so the
			// result is null rather than an inactive record.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	/**
	 * Declared to return Object, though the value is a NetworkInfo or null; parseNetworkInfo2
	 * differs only in the tool method it calls.
	 */
	@Override
	public Object parseNetworkInfo1(Hashtable<String, String> table) {
		try {
			NWCameraInfo.NetworkInfo info = encoderInfo.new NetworkInfo();
			return (NWCameraInfo.NetworkInfo) tool.parseNetworkInfo1(info, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

	@Override
	public Object parseNetworkInfo2(Hashtable<String, String> table) {
		try {
			NWCameraInfo.NetworkInfo info = encoderInfo.new NetworkInfo();
			return (NWCameraInfo.NetworkInfo) tool.parseNetworkInfo2(info, table);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return null;
	}

}
