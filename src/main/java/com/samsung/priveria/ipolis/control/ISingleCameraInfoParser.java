/*
 * Declares what a single-camera parser must offer: some methods read a key/value table, others a
 * raw string, and several come in numbered pairs or overloads. Every method returns Object, so an
 * implementation such as EncoderInfoParser can narrow the type or return null where it has no
 * handling.
 */
package com.samsung.priveria.ipolis.control;

import java.util.Hashtable;

interface ISingleCameraInfoParser {

	public Object parseVideoProfileInfo(Hashtable<String, String> table);

	public Object parseVideoProfilePolicyInfo(Hashtable<String, String> table);

	public Object parsePresetInfo1(String string);

	public Object parsePresetInfo2(String string);

	/**
	 * Takes a raw string, unlike the table-based parseOverlapInfo of the multi-camera interface.
	 */
	public Object parseOverlapInfo(String string);

	public Object parseDeviceInfo(Hashtable<String, String> table);

	public Object parseDateInfo(Hashtable<String, String> table);

	public Object parseStreamUri(Hashtable<String, String> table);

	public Object parseCameraUsersInfo(Hashtable<String, String> table);

	/**
	 * Overloaded by the two-argument form below; EncoderInfoParser returns null from this one and
	 * does its parsing in the other.
	 */
	public Object parseCurrentPTZInfo(Hashtable<String, String> table);

	public Object parseTimeLineInfo1(String string);

	public Object parseTimeLineInfo2(String string);

	public Object parseCalendarInfo1(String string);

	public Object parseCalendarInfo2(String string);

	public Object parseAttributeInfo(String string);

	public Object parseCapabilityInfo(Hashtable<String, String> table);

	public Object parseProfileInfo(Hashtable<String, String> table);

	public Object parseUserInfo(Hashtable<String, String> table);

	public Object parseUserDetailInfo(Hashtable<String, String> table, int userIndex);

	public Object parseCurrentPTZInfo(Hashtable<String, String> table, boolean isNewCGI);

	/**
	 * EncoderController calls this with a table split on colons and casts the result to
	 * EncoderInfo.LossCheckInfo.
	 */
	public Object parseLossCheckInfo(Hashtable<String, String> table);

	public Object parseNetworkInfo1(Hashtable<String, String> table);

	public Object parseNetworkInfo2(Hashtable<String, String> table);
}
