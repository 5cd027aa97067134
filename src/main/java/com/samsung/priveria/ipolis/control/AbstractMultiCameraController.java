/*
 * Turns view, search and camera move, zoom and focus requests into CGI query strings and runs each
 * query through mHttpControl on a new thread, so the caller does not wait for the reply. For view
 * and search requests, a worker builds the path, reads the status code and result lines, and on
 * status 0 turns the lines into a Hashtable. The matching parser method reads that table, and
 * makeResultData wraps its output together with the raw lines. The worker then reports through
 * sendMessage with code 3001, the request id, the status and the data, while move, zoom and focus
 * commands go through control and report 3002 with no data. The parser field is read by every view
 * and search worker.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.ResultData;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Gives shared request logic to subclasses, which are expected to set parser. Relies on
 * mHttpControl, mHttpConfig, sendMessage, makeResultData and setAssert from AbstractController.
 */
abstract class AbstractMultiCameraController extends AbstractController {

	/**
	 * Must be set before any request runs. If it is null, a zero-status reply throws in the worker
	 * thread and ends in the RuntimeException branch, which reports -1000000.
	 */
	protected IMultiCameraInfoParser parser;

	/**
	 * Sent as the key parameter of the add-session query, after the id taken from the connection
	 * config.
	 */
	private static final String SESSION_KEY = "12345";

	public AbstractMultiCameraController() {
	}

	/**
	 * Registers a session on the device and returns the parsed session info under
	 * TYPE_SESSION_INFO.
	 */
	@Override
	void requestAddSession(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/system.cgi?msubmenu=mobilesession&action=add");
					sb.append("&id=");
					sb.append(mHttpControl.getConnectionConfig().getId());
					sb.append("&key=");
					sb.append(SESSION_KEY);

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = new ResultData();

					if (statusCode == 0) {
						// This reply is split on " = " with spaces, while the other view replies
						// here use ":" and the calendar reply uses "=".
						Hashtable<String, String> hst = mHttpControl.parseString(result, " = ");
						Object info = parser.parseSessionInfo(hst);
						resultData = makeResultData(ResultData.TYPE_SESSION_INFO, info, result);
					} else {
						// A non-zero status replaces the empty ResultData made above, so failures
						// send null data, as the other requests do.
						resultData = null;
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					// Both catch branches log with empty tags and send 3001 with -1000000 and null
					// data. The same pair appears in every view and search worker below.
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	@Override
	void requestDeleteSession(final int requestId, final String sessionKey) {
		// With a null or empty key, no thread starts and no 3001 message is sent for this request
		// id, so a caller waiting on that id gets nothing.
		if (sessionKey == null || sessionKey.length() == 0)
			return;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/system.cgi?msubmenu=mobilesession&action=del");
					sb.append("&sid=");
					// The key is appended exactly as given, with no encoding.
					sb.append(sessionKey);

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();

					// Only the status is reported, with no ResultData, even when it is 0.
					sendMessage(3001, requestId, statusCode, null);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Queries system.cgi for sysinfo. On status 0, the colon-split table goes to parseModelInfo
	 * under TYPE_SYSTEM_INFO.
	 */
	@Override
	void requestSystemInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/system.cgi?msubmenu=sysinfo");
					sb.append("&action=view");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					// Stays null unless the status is 0, so the message carries data only on
					// success.
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseModelInfo(hst);
						resultData = makeResultData(ResultData.TYPE_SYSTEM_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}

			}
		}).start();
	}

	/**
	 * Same flow as requestSystemInfo, but against basic_sdk.cgi with msubmenu=access, parsed by
	 * parseAccessInfo.
	 */
	@Override
	void requestAccessInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=access");
					sb.append("&action=view");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseAccessInfo(hst);
						resultData = makeResultData(ResultData.TYPE_ACCESS_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
				
			}
		}).start();
	}

	/**
	 * Same flow against msubmenu=admin, parsed by parseAdminInfo under TYPE_ADMIN_INFO.
	 */
	@Override
	void requestAdminInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=admin");
					sb.append("&action=view");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseAdminInfo(hst);
						resultData = makeResultData(ResultData.TYPE_ADMIN_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Fetches the user list and keeps only the block for the connected user before parsing. The
	 * line-by-line parse lets it stop partway instead of merging every user's keys.
	 */
	@Override
	void requestUserInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=user");
					sb.append("&action=view");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;
					// The id from mHttpConfig is what the "id" lines are compared with. The match
					// is exact and case-sensitive, since it uses String.equals.
					String id = mHttpConfig.getId();

					if (statusCode == 0) {
						Hashtable<String, String> hst = new Hashtable<String, String>();
						String[] keyValue;
						boolean findCurrentUser = false;

						// Collect entries up to the group that follows the connected user's id
						for (int i = 0; i < result.length; ++i) {
							// The limit of 2 keeps any later colons in the value. For example,
							// "time:12:30" gives the key "time" and the value "12:30".
							keyValue = result[i].split(":", 2);
							// Lines with no colon are skipped, so they neither clear the table nor
							// end the search.
							if (keyValue.length < 2)
								continue;
							// The table keeps overwriting keys, so each key holds the value from
							// the last line read before the stop. The stop is the first "g_index"
							// after the line whose id equals the connected id. For example, with
							// lines id:a, g_index:2, id:b and the connected id b, reading stops at
							// the next g_index. Each earlier g_index clears the table, so only
							// b's block is kept.
							if (findCurrentUser && keyValue[0].equals("g_index")) {
								break;
							} else {
								if (keyValue[0].equals("g_index")) {
									hst.clear();
								}
								hst.put(keyValue[0], keyValue[1]);

								if (keyValue[0].equals("id") && keyValue[1].equals(id)) {
									findCurrentUser = true;
								}
							}
						}

						// If no id matched, the parser gets an empty table. The status stays 0 and
						// the ResultData is still built from it.
						if (!findCurrentUser) {
							hst.clear();
						}

						Object info = parser.parseUserInfo(hst);
						resultData = makeResultData(ResultData.TYPE_USER_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * The index is appended as an int with no range check. The reply is parsed as colon-split
	 * lines by parseGroupInfo.
	 */
	@Override
	void requestGroupInfo(final int requestId, final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/basic_sdk.cgi?msubmenu=group");
					sb.append("&action=view");
					sb.append("&index=");
					sb.append(index);

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseGroupInfo(hst);
						resultData = makeResultData(ResultData.TYPE_GROUP_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Asks for the profiles of every channel with ch=all. The overload below asks for one channel
	 * and uses the same parser and result type.
	 */
	@Override
	void requestProfileInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/device.cgi?msubmenu=profile");
					sb.append("&action=view");
					sb.append("&ch=all");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseProfileInfo(hst);
						resultData = makeResultData(ResultData.TYPE_PROFILE_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * For index 2, the query ends "&ch=2". The result type and parser are the same as for ch=all.
	 */
	@Override
	void requestProfileInfo(final int requestId, final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/device.cgi?msubmenu=profile");
					sb.append("&action=view");
					sb.append("&ch=");
					sb.append(index);

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseProfileInfo(hst);
						resultData = makeResultData(ResultData.TYPE_PROFILE_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Camera info for every channel. Unlike the other views, it also checks whether the parser
	 * produced anything.
	 */
	@Override
	void requestCameraInfo(final int requestId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();

					sb.append("/cgi-bin/sdk/device.cgi?msubmenu=camera");
					sb.append("&action=view");
					sb.append("&ch=all");

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = mHttpControl.parseString(result, ":");
						Object info = parser.parseCameraInfo(hst);

						// The ResultData is built even when info is null, so a null-info reply
						// still sends data alongside the changed status.
						resultData = makeResultData(ResultData.TYPE_CAMERA_INFO, info, result);

						if (info == null) {
							// A successful query whose parse returns null is reported as -1000000,
							// the same code the catch branches send.
							statusCode = -1000000;
						}
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Asks for the overlap count of one day, sent as yyyyMMdd in the formatter's default time
	 * zone.
	 */
	@Override
	void requestOverlapInfo(final int requestId, final GregorianCalendar date) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();
					// SimpleDateFormat holds mutable state, so each worker makes its own instead
					// of sharing one.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

					sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=overlapcount");
					sb.append("&action=view");
					sb.append("&date=");
					sb.append(sdf.format(date.getTime()));

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable<String, String> hst = new Hashtable<String, String>();

						for (int i = 0; i < result.length; ++i) {
							// All lines without "num" are stored under the one key "num", so only
							// the last such line is kept. For example, lines "num=1" and "3" leave
							// "3" in the table.
							if (!result[i].contains("num")) {
								hst.put("num", result[i]);
							}
						}

						Object info = parser.parseOverlapInfo(hst);
						resultData = makeResultData(ResultData.TYPE_OVERLAP_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Month-calendar search over several channels. The year and month are appended as the ints
	 * given.
	 */
	@Override
	void requestCalendarInfo(final int requestId, final int[] ch, final int year, final int month) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();
					StringBuffer chBuffer = new StringBuffer();

					// Channel numbers are joined with commas: {1, 2, 10} becomes "1,2,10". An
					// empty array sends "ch=" with nothing after it.
					for (int i = 0; i < ch.length; ++i) {
						if (i > 0) chBuffer.append(',');
						chBuffer.append(ch[i]);
					}

					sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=calendar");
					sb.append("&action=view");
					sb.append("&ch=");
					sb.append(chBuffer.toString());
					sb.append("&year=");
					sb.append(year);
					sb.append("&mon=");
					sb.append(month);

					String argument = sb.toString();
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						// This reply is split on "=", unlike the ":" used by most views here.
						Hashtable<String, String> hst = mHttpControl.parseString(result, "=");
						Object info = parser.parseCalendarInfo(hst);
						resultData = makeResultData(ResultData.TYPE_CALENDAR_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}

		}).start();
	}

	/**
	 * Timeline search with date and times already given as strings. They are appended without
	 * checks or encoding.
	 */
	@Override
	void requestTimeLineInfo(final int type, final int requestId, final int[] ch, final String date, final String stime, final String etime, final int overlap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();
					StringBuffer chBuffer = new StringBuffer();

					// Joins channels with commas, as in requestCalendarInfo. An empty array leaves
					// "ch=" with no value.
					for (int i = 0; i < ch.length; ++i) {
						if (i > 0) chBuffer.append(',');
						chBuffer.append(ch[i]);
					}

					// A type of 0 selects timeline2, and any other value selects timeline. Every
					// parameter after ch is the same for both.
					if (type == 0) {
						sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=");
						sb.append("timeline2");
						sb.append("&action=view");
						sb.append("&ch=");
						sb.append(chBuffer.toString());
					} else {
						sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=");
						sb.append("timeline");
						sb.append("&action=view");
						sb.append("&ch=");
						sb.append(chBuffer.toString());
					}

					sb.append("&date=");
					sb.append(date);
					sb.append("&stime=");
					sb.append(stime);
					sb.append("&etime=");
					sb.append(etime);
					sb.append("&overlap=");
					sb.append(overlap);

					String argument = sb.toString();
					// 40000 is passed to setTimeOut on the shared mHttpControl before this query,
					// for the timeline search only.
					mHttpControl.setTimeOut(40000);
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						// Each line is stored under "timeLine" plus its index, for example
						// "timeLine0" and "timeLine1". Hashtable keeps no order, so a parser that
						// needs line order has to rebuild it from these suffixes.
						Hashtable hst = new Hashtable<String, String>();

						for (int i = 0; i < result.length; ++i) {
							hst.put("timeLine" + i, result[i]);
						}

						Object info = parser.parseTimeLineInfo(hst);
						resultData = makeResultData(ResultData.TYPE_TIME_LINE_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();
	}

	/**
	 * Builds the timeline query from calendars instead of strings. Date and time strings are made
	 * on the calling thread, and the calendars are passed to the parser with the lines.
	 */
	@Override
	void requestParsedTimeLineInfo(final int type, final int requestId, final int[] channel, final GregorianCalendar startTime, final GregorianCalendar endTime, final GregorianCalendar dstStartTime, final GregorianCalendar dstEndTime, final int overlapIndex) {
		// Pulls an end time that falls in hour 0 back to the last second before it. For example,
		// 00:00:30 becomes 23:59:59 of the day before, because add moves the minute and then set
		// fixes the seconds. The caller's dstEndTime object is changed in place.
		if (dstEndTime != null && dstEndTime.get(Calendar.HOUR_OF_DAY) == 0) {
			dstEndTime.add(Calendar.MINUTE, -1);
			dstEndTime.set(Calendar.SECOND, 59);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// The query date comes from startTime only, so the day sent is the start's day.
		final String date = sdf.format(startTime.getTime());

		String endDate = sdf.format(endTime.getTime());

		// When the start and end days differ, the message goes to setAssert. The code here does
		// not return, and the request is still built with the start's date.
		if (!date.equals(endDate)) {
			setAssert("Date of start and end times are different. please check it");
		}

		// getStringTime runs on the calling thread, before the worker starts, so these strings are
		// fixed when the query is built.
		final String stime = getStringTime(startTime, dstStartTime, dstEndTime);
		final String etime = getStringTime(endTime, dstStartTime, dstEndTime);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder sb = new StringBuilder();
					StringBuffer chBuffer = new StringBuffer();

					// Joins the channel numbers with commas, as the other searches do.
					for (int i = 0; i < channel.length; ++i) {
						if (i > 0) chBuffer.append(',');
						chBuffer.append(channel[i]);
					}

					if (type == 0) {
						sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=");
						sb.append("timeline2");
						sb.append("&action=view");
						sb.append("&ch=");
						sb.append(chBuffer.toString());
					} else {
						sb.append("/cgi-bin/sdk/search_sdk.cgi?msubmenu=");
						sb.append("timeline");
						sb.append("&action=view");
						sb.append("&ch=");
						sb.append(chBuffer.toString());
					}

					sb.append("&date=");
					sb.append(date);
					sb.append("&stime=");
					sb.append(stime);
					sb.append("&etime=");
					sb.append(etime);
					sb.append("&overlap=");
					sb.append(overlapIndex);

					String argument = sb.toString();
					mHttpControl.setTimeOut(40000);
					ResponseData response = mHttpControl.query(argument);
					int statusCode = response.getStatusCode();
					String[] result = response.getResult();
					ResultData resultData = null;

					if (statusCode == 0) {
						Hashtable hst = new Hashtable<String, String>();

						for (int i = 0; i < result.length; ++i) {
							hst.put("timeLine" + i, result[i]);
						}

						// Unlike parseTimeLineInfo, this parser also gets the four calendars,
						// including dstEndTime after any change made above.
						Object info = parser.parseParsedTimeLineInfo(hst, startTime, endTime, dstStartTime, dstEndTime);
						// Uses the same TYPE_TIME_LINE_INFO as the plain timeline request, so the
						// result type alone does not tell which request produced it.
						resultData = makeResultData(ResultData.TYPE_TIME_LINE_INFO, info, result);
					}

					sendMessage(3001, requestId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, requestId, -1000000, null);
				}
			}
		}).start();

	}

	/**
	 * Each move, zoom and focus method formats the channel and its command into control's query.
	 * For channel 3, this one sends "/cgi-bin/sdk/ptz.cgi?ch=3&move=left".
	 */
	@Override
	void moveLeft(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=left", channel));
	}

	@Override
	void moveLeftAndStop(final int requestId, final int channel) {
		// The AndStop forms put both values of the parameter in one query, for example
		// "ch=3&move=left&move=stop". No second request is made.
		control(requestId, String.format("ch=%d&move=left&move=stop", channel));
	}

	@Override
	void moveRight(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=right", channel));
	}

	@Override
	void moveRightAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=right&move=stop", channel));
	}

	@Override
	void moveUp(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=up", channel));
	}

	@Override
	void moveUpAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=up&move=stop", channel));
	}

	@Override
	void moveDown(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=down", channel));
	}

	@Override
	void moveDownAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=down&move=stop", channel));
	}

	/**
	 * Sends only the stop value for move, with no direction.
	 */
	@Override
	void moveStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&move=stop", channel));
	}

	@Override
	void zoomIn(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&zoom=in", channel));
	}

	@Override
	void zoomInAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&zoom=in&zoom=stop", channel));
	}

	@Override
	void zoomOut(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&zoom=out", channel));
	}

	@Override
	void zoomOutAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&zoom=out&zoom=stop", channel));
	}

	/**
	 * Sends zoom=stop alone, as moveStop does for move.
	 */
	@Override
	void zoomStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&zoom=stop", channel));
	}

	@Override
	void focusNear(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&focus=near", channel));
	}

	@Override
	void focusNearAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&focus=near&focus=stop", channel));
	}

	@Override
	void focusFar(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&focus=far", channel));
	}

	@Override
	void focusFarAndStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&focus=far&focus=stop", channel));
	}

	/**
	 * Sends focus=stop alone, matching the other stop commands.
	 */
	@Override
	void focusStop(final int requestId, final int channel) {
		control(requestId, String.format("ch=%d&focus=stop", channel));
	}

	/**
	 * Unlike the view requests, this sends 3002. A runtime exception from the query sends 3002
	 * with -1000000.
	 */
	private void control(final int requestId, final String command) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The command string is appended after "?" unchanged, so it must already be in
				// query-string form.
				String url = "/cgi-bin/sdk/ptz.cgi?" + command;
				int statusCode;
				try {
					ResponseData response = mHttpControl.query(url);
					statusCode = response.getStatusCode();
				} catch (RuntimeException e) {
					// Only RuntimeException is caught here, unlike the view workers, which also
					// catch Exception.
					LogUtil.errorLogInfo("", "", e);
					statusCode = -1000000;
				}
				// The command is sent with null data after a reply or a caught failure, since
				// nothing is parsed from a command's reply.
				sendMessage(3002, requestId, statusCode, null);
			}
		}).start();
	}
}
