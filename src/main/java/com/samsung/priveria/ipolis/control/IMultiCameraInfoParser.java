/*
 * Declares the table-to-record conversions a multi-camera device parser must offer. Each one
 * returns Object, so an implementation such as DvrInfoParser can narrow the return type to its own
 * record classes.
 */
package com.samsung.priveria.ipolis.control;

import java.util.GregorianCalendar;
import java.util.Hashtable;

interface IMultiCameraInfoParser {

	public Object parseCalendarInfo(Hashtable<String, String> table);

	public Object parseTimeLineInfo(Hashtable<String, String> table);

	/**
	 * Takes the table plus four calendars, which DvrInfoParser forwards to its tool unchanged.
	 */
	public Object parseParsedTimeLineInfo(Hashtable<String, String> table, GregorianCalendar startSearchTime,
			GregorianCalendar endSearchTime, GregorianCalendar playTime, GregorianCalendar endPlayTime);

	public Object parseOverlapInfo(Hashtable<String, String> table);

	public Object parseModelInfo(Hashtable<String, String> table);

	public Object parseProfileInfo(Hashtable<String, String> table);

	public Object parseUserInfo(Hashtable<String, String> table);

	public Object parseAdminInfo(Hashtable<String, String> table);

	public Object parseCameraInfo(Hashtable<String, String> table);

	public Object parseAccessInfo(Hashtable<String, String> table);

	public Object parseGroupInfo(Hashtable<String, String> table);

	public Object parseSessionInfo(Hashtable<String, String> table);
}
