/*
 * Sends camera queries and commands over HTTP to two families of device paths, the /cgi-bin paths
 * and the /stw-cgi paths, and reports the results asynchronously. Each request method starts its
 * own thread and sends one query through mHttpControl. It turns the reply into a key/value table,
 * or keeps the raw text, and gives that to one parse method of the parser field. The parsed object
 * is wrapped by makeResultData and sent with sendMessage code 3001. PTZ, zoom, focus and preset
 * commands go through control, ptzControlByContinuous or movePreset's own thread, which report
 * with code 3002 and a table of reply lines, or null when the device answers OK. A query status of
 * 0 means success; a null parse result or a thrown exception becomes status -1000000.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.NWCameraInfo;
import com.samsung.priveria.ipolis.information.ResultData;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Relies on mHttpControl, mHttpConfig, makeResultData and sendMessage, none of which are declared
 * here, and on the parser field for all decoding. parser is never assigned in this class, so it
 * has to be set before a request reaches it. If it is null, the NullPointerException is caught and
 * reported as -1000000.
 */
abstract class AbstractSingleCameraController extends AbstractController {

	protected static final int SEPERATE_LIMIT = 2;
	/**
	 * Each request method calls exactly one parse method on this object. A null return from any of
	 * them turns the request into status -1000000, even when the HTTP status was 0.
	 */
	protected ISingleCameraInfoParser parser;

	public AbstractSingleCameraController() {
	}
	
	
	/* ------------------------*/
	// req
	/* ------------------------*/
	@Override
	void requestCapabilityInfo(final int req) {
		// Runs off the caller's thread, so the method returns at once and the outcome arrives only
		// through sendMessage. Two requests started together may therefore report in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					ResponseData data = mHttpControl.query("/cgi-bin/about.cgi?msubmenu=capability&action=view");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					// A nonzero status skips parsing, and that status is forwarded unchanged with
					// a null payload.
					if (statusCode == 0)
					{
						Hashtable<String, String> values = new Hashtable<String, String>();
						String targetBitrateStr = "";

						for (int i = 0 ; i < strings.length ; ++i)
						{
							// With a limit of 2, colons after the first stay in the value. A line
							// with no colon leaves pair with one element, pair[1] throws, and the
							// request reports -1000000.
							String[] pair = strings[i].split(":", 2);

							if (pair[0].equals("Video.TargetBitrate"))
							{
								// multiple bitrate lines are joined into one comma separated value
								if (targetBitrateStr.equals("")) {
									targetBitrateStr = pair[1];
								} else {
									targetBitrateStr += "," + pair[1];
								}
								// The table entry is rewritten on every bitrate line, so it always
								// holds the joined string so far. For the lines
								// "Video.TargetBitrate:1000" then "Video.TargetBitrate:2000", the
								// final value is "1000,2000".
								values.put("Video.TargetBitrate", targetBitrateStr);
							} else {
								// Any other key that repeats keeps only its last value, because
								// put replaces the earlier one.
								values.put(pair[0], pair[1]);
							}
						}

						Object obj = parser.parseCapabilityInfo(values);
						// The raw lines travel with the parsed object, so the receiver gets both.
						resultData = makeResultData(ResultData.TYPE_CAPABILITY_INFO, obj, strings);

						// resultData is already built when this check fails, so a null parse still
						// sends that resultData, now paired with -1000000.
						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e)
				{
					// Runtime failures, including malformed lines and a null parser, are logged.
					// The checked-exception branch below sends the same code without logging.
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestProfileInfo(final int req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// The reply lists every video profile as name:value lines, and each profile
					// begins with a profile_no line.
					ResponseData data = mHttpControl.query("/cgi-bin/basic.cgi?msubmenu=video&action=view_all");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = new Hashtable<String, String>();
						String skey = "";
						int index = 0;

						for (int i = 0 ; i < strings.length ; ++i)
						{
							// The split limit of 2 keeps any further colons inside the value. A
							// line without any colon makes pair[1] throw, and the request reports
							// -1000000.
							String[] pair = strings[i].split(":", 2);

							if (pair[0].equals("profile_no"))
							{
								// Each profile_no line opens a new key prefix, numbered from zero
								// in arrival order rather than from the profile_no value. For the
								// lines profile_no:1, name:A, profile_no:4, name:B, the table gets
								// no0_profile_no=1, no0_name=A, no1_profile_no=4 and no1_name=B.
								// Lines before the first profile_no keep their bare key.
								skey = String.format("no%d_", index++);
							}

							values.put(skey + pair[0], pair[1]);
						}

						// index now equals the number of profile_no lines seen, 2 in the example
						// above, which tells the parser which prefixes, no0_ to no1_, exist.
						values.put("profile_count", "" + index);

						Object obj = parser.parseProfileInfo(values);		// 영상채널 설정
						resultData = makeResultData(ResultData.TYPE_PROFILE_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}

	@Override
	void requestProfileInfo(final int req, final int index)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Asks for a single profile. The reply is keyed with the same no%d_ scheme as
					// the full listing, so a reply with one profile_no line yields the prefix no0_
					// and a profile_count of 1, whatever index was requested.
					String url = "/cgi-bin/basic.cgi?msubmenu=video&action=view2&profile_no=" + index;
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = new Hashtable<String, String>();
						String skey = "";
						// The capital letter keeps it apart from the index parameter captured by
						// the thread. It counts profile_no lines exactly as in the full listing.
						int Index = 0;

						for (int i = 0 ; i < strings.length ; ++i)
						{
							String[] pair = strings[i].split(":", 2);

							if (pair[0].equals("profile_no"))
							{
								skey = String.format("no%d_", Index++);
							}

							values.put(skey + pair[0], pair[1]);
						}

						values.put("profile_count", "" + Index);

						Object obj = parser.parseProfileInfo(values);		// 영상채널 설정
						resultData = makeResultData(ResultData.TYPE_PROFILE_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestUserInfo(final int req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// The configured login id picks both the user record asked for and the reply
					// line that is kept.
					String id = mHttpConfig.getId();
					String url = "/cgi-bin/basic.cgi?msubmenu=user&action=view&userid=" + id;
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = new Hashtable<String, String>();

						for (int i = 0 ; i < strings.length ; ++i)
						{
							String[] tmp = strings[i].split(":", 2);
							// Each line is split twice. "key:id:rest" gives tmp[1] = "id:rest" and
							// then pair = ["id", "rest"], so with the id "admin" the line
							// "user1:admin:xyz" stores user=xyz. A line with no colon throws at
							// tmp[1]; a line with one colon throws only if its value equals the
							// id.
							String[] pair = tmp[1].split(":", 2);

							if (id.equals(pair[0]))
							{
								// When several lines match, the last one wins. When none match,
								// the table stays empty and the parser decides the outcome.
								values.put("user", pair[1]);
							}
						}

						Object obj = parser.parseUserInfo(values);
						resultData = makeResultData(ResultData.TYPE_USER_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestUserDetailInfo(final int req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String id = mHttpConfig.getId();
					// view2 returns the detailed user listing. Unlike requestUserInfo, every line
					// is kept, not only the matched user.
					String url = "/cgi-bin/basic.cgi?msubmenu=user&action=view2&userid=" + id;
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = new Hashtable<String, String>();
						int userIndex = 0;

						for (int i = 0 ; i < strings.length ; ++i)
						{
							String[] pair = strings[i].split(":", 2);
							
							// Matches any key whose last letters are "name" and whose value equals
							// the login id.
							if (pair[0].endsWith("name") && id.equals(pair[1]))
							{
								// The user number is the second dot-separated part of the key. For
								// example, "u.3.name" with a value equal to the id gives 3. If no
								// line matches, it stays 0. A non-numeric part throws
								// NumberFormatException, which reports -1000000.
								userIndex = Integer.parseInt(pair[0].split("[.]")[1]);
							}

							// Every line is stored, including the matched one, so the parser gets
							// the whole table plus the index of the matching user.
							values.put(pair[0], pair[1]);
						}

						Object obj = parser.parseUserDetailInfo(values, userIndex);
						// Tagged with the same TYPE_USER_INFO as requestUserInfo.
						resultData = makeResultData(ResultData.TYPE_USER_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestCurrentPTZInfo(final int req, final boolean isZoomQuery) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// isZoomQuery picks query=zoom or query=ptz. The same flag is also handed to
					// the parser along with the table.
					String url = "/cgi-bin/ptz.cgi?query=" + (isZoomQuery ? "zoom" : "ptz");
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();
					ResultData resultData = null;

					if (statusCode == 0)
					{
						// parseString splits each line at ':' into a table. How it treats
						// malformed lines is decided inside mHttpControl, not by a loop here.
						Hashtable<String, String> values = mHttpControl.parseString(strings, ":");
						Object obj = null;

						obj = parser.parseCurrentPTZInfo(values, isZoomQuery);
						resultData = makeResultData(ResultData.TYPE_PTZ_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestAttributeInfo(final int req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Attributes are read as one raw text document, so the parser takes the raw
					// string and null is passed to makeResultData in place of the line array.
					ResponseData data = mHttpControl.query("/stw-cgi/attributes.cgi/attributes");
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = null;

						obj = parser.parseAttributeInfo(strings);
						resultData = makeResultData(ResultData.TYPE_ATTRIBUTE_INFO, obj, null);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestDeviceInfo(final int req) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					ResponseData data = mHttpControl.query("/stw-cgi/system.cgi?msubmenu=deviceinfo&action=view");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						// stw-cgi replies use key=value lines, which is why '=' is the separator.
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = null;

						obj = parser.parseDeviceInfo(values);
						resultData = makeResultData(ResultData.TYPE_DEVICE_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestVideoProfileInfo(final int req, final int channel, final int profile)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String url = "/stw-cgi/media.cgi?msubmenu=videoprofile&action=view";

					// -1 means "not given". Channel 0 with profile 2 adds "&Channel=0&Profile=2",
					// and channel 1 with profile -1 adds "&Channel=1". Channel -1 drops the
					// profile as well, whatever its value.
					if (channel != -1 && profile != -1)
					{
						url += String.format("&Channel=%d&Profile=%d", channel, profile);
					}
					else if (channel != -1)
					{
						url += "&Channel=" + channel;
					}

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = null;
						int count = 0;

						for (int i = 0 ; i < strings.length ; ++i)
						{
							// Counts profile names for channel 0 only, whatever channel was
							// requested. The lines Channel.0.Profile.1.Name=A and
							// Channel.0.Profile.2.Name=B give a count of 2; Channel.1 lines add
							// nothing.
							String[] pair = strings[i].split("=");
						
							if (pair[0].startsWith("Channel.0.Profile.") && pair[0].endsWith(".Name"))
							{
								count++;
							}
						}
						
						// Added after parseString, so it replaces any profile_count key the reply
						// itself might carry.
						values.put("profile_count", "" + count);

						obj = parser.parseVideoProfileInfo(values);
						resultData = makeResultData(ResultData.TYPE_VIDEO_PROFILE_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestVideoProfilePolicyInfo(final int req, final int channel)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String url = "/stw-cgi/media.cgi?msubmenu=videoprofilepolicy&action=view";
					
					// A channel of -1 leaves out the channel filter and asks for the unfiltered
					// policy listing.
					if (channel != -1)
					{
						url += "&Channel=" + channel;
					}

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = null;

						obj = parser.parseVideoProfilePolicyInfo(values);
						resultData = makeResultData(ResultData.TYPE_VIDEO_PROFILE_POLICY_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}

	@Override
	void requestCameraUsersInfo(final int req)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// The UserID parameter narrows the reply to the login user's record.
					String url = "/stw-cgi/security.cgi?msubmenu=users&action=view&UserID=" + mHttpConfig.getId();
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = null;

						obj = parser.parseCameraUsersInfo(values);
						resultData = makeResultData(ResultData.TYPE_CAMERA_USERS_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	
	/* ------------------------*/
	// control
	/* ------------------------*/
	@Override
	void moveLeft(int req, int speed) {
		// control adds the "/cgi-bin/ptz.cgi?" prefix, so speed 5 sends
		// "/cgi-bin/ptz.cgi?mode=ptz&move=left&speed=5". The other three directions differ only in
		// the move value.
		control(req, String.format("mode=ptz&move=left&speed=%d", speed));
	}

	@Override
	void moveRight(int req, int speed) {
		control(req, String.format("mode=ptz&move=right&speed=%d", speed));
	}

	@Override
	void moveUp(int req, int speed) {
		control(req, String.format("mode=ptz&move=up&speed=%d", speed));
	}

	@Override
	void moveDown(int req, int speed) {
		control(req, String.format("mode=ptz&move=down&speed=%d", speed));
	}

	void moveStop(int req) {
		// Sends move=stop with no speed. It goes through the same control thread, so it may reach
		// the device before or after a move sent just earlier.
		control(req, "mode=ptz&move=stop");
	}

	@Override
	void moveLeftAndStop(int req, int pan, int duration) {
		// The direction is carried by a minus sign written into the format, and pan is given as a
		// magnitude. Pan 10 with duration 3 gives "pan=-10&duration=3", while moveRightAndStop
		// gives "pan=10&duration=3".
		control(req, String.format("pan=-%d&duration=%d", pan, duration));
	}
	@Override
	void moveRightAndStop(int req, int pan, int duration) {
		control(req, String.format("pan=%d&duration=%d", pan, duration));
	}
	@Override
	void moveUpAndStop(int req, int tilt, int duration) {
		// Up is a positive tilt and down is negative, following the same sign rule as pan.
		control(req, String.format("tilt=%d&duration=%d", tilt, duration));
	}
	@Override
	void moveDownAndStop(int req, int tilt, int duration) {
		control(req, String.format("tilt=-%d&duration=%d", tilt, duration));
	}

	@Override
	void zoomIn(int req, int speed) {
		// zoomIn and zoomOut send a direction with a speed, and zoomStop sends a bare zoom=stop.
		control(req, String.format("zoom=in&speed=%d", speed));
	}

	@Override
	void zoomOut(int req, int speed) {
		control(req, String.format("zoom=out&speed=%d", speed));
	}

	@Override
	void zoomStop(int req) {
		control(req, "zoom=stop");
	}

	@Override
	void zoom(int req, int value) {
		// Sends the value as movezoom instead of a direction and speed.
		control(req, String.format("movezoom=%d", value));
	}

	@Override
	void focusNear(int req) {
		// Focus commands take no speed. focusNear, focusFar and focusStop each send one fixed
		// parameter.
		control(req, "focus=near");
	}

	@Override
	void focusFar(int req) {
		control(req, "focus=far");
	}

	@Override
	void focusStop(int req) {
		control(req, "focus=stop");
	}
	
	@Override
	void moveContinuousPanLeft(int req, int channel, int pan, int duration) {
		// Follows the same minus-in-format rule, on the stw-cgi continuous path. Channel 0, pan 10
		// and duration 3 give "Channel=0&Pan=-10&Duration=3".
		ptzControlByContinuous(req, String.format("Channel=%d&Pan=-%d&Duration=%d", channel, pan, duration));
	}
	
	@Override
	void moveContinuousPanRight(int req, int channel, int pan, int duration) {
		ptzControlByContinuous(req, String.format("Channel=%d&Pan=%d&Duration=%d", channel, pan, duration));
	}
	
	@Override
	void moveContinuousTiltUp(int req, int channel, int tilt, int duration) {
		// Tilt up is positive and tilt down is negative, matching moveUpAndStop and
		// moveDownAndStop.
		ptzControlByContinuous(req, String.format("Channel=%d&Tilt=%d&Duration=%d", channel, tilt, duration));
	}
	
	@Override
	void moveContinuousTiltDown(int req, int channel, int tilt, int duration) {
		ptzControlByContinuous(req, String.format("Channel=%d&Tilt=-%d&Duration=%d", channel, tilt, duration));
	}
	
	@Override
	void moveContinuousZoomIn(int req, int channel, int zoom, int duration) {
		// Zoom in is positive and zoom out is negative, each written into the format as for pan.
		ptzControlByContinuous(req, String.format("Channel=%d&Zoom=%d&Duration=%d", channel, zoom, duration));
	}
	
	@Override
	void moveContinuousZoomOut(int req, int channel, int zoom, int duration) {
		ptzControlByContinuous(req, String.format("Channel=%d&Zoom=-%d&Duration=%d", channel, zoom, duration));
	}
	
	
	/* ------------------------*/
	// preset
	/* ------------------------*/
	@Override
	void requestPresetInfo(final int req)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// The /cgi-bin preset list. parsePresetInfo1 takes the raw text, while the
					// split lines are attached to the result.
					String url = "/cgi-bin/ptz.cgi?preset=view";
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();
					String[] lines = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = null;

						obj = parser.parsePresetInfo1(strings);
						resultData = makeResultData(ResultData.TYPE_PRESET_INFO, obj, lines);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestPresetInfo(final int req, final int channel)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String url = "/stw-cgi/ptzconfig.cgi?msubmenu=preset&action=view";

					// -1 leaves out the channel filter. The stw-cgi reply goes to parsePresetInfo2
					// as raw text.
					if (channel != -1)
					{
						url += "&Channel=" + channel;
					}

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();
					String[] lines = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = null;

						obj = parser.parsePresetInfo2(strings);
						resultData = makeResultData(ResultData.TYPE_PRESET_INFO, obj, lines);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void movePreset(int req, int no)
	{
		// Moves to a preset by number through the same ptz.cgi path and 3002 reply as the other
		// control commands.
		control(req, String.format("movepresetno=%d", no));
	}

	@Override
	void movePreset(final int req, final int channel, final int number)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "/stw-cgi/ptzcontrol.cgi?msubmenu=preset&action=control";

				// The parameters are added only when both are set. With either at -1, the request
				// goes out with neither.
				if (channel != -1 && number != -1)
				{
					url += String.format("&Channel=%d&Preset=%d", channel, number);
				}

				ResponseData data = mHttpControl.query(url);
				int statusCode = data.getStatusCode();
				String[] strings = data.getResult();

				Hashtable<String, String> values = null;

				// A first line of "OK" means success with no details, and null is sent as the
				// payload. An empty result or a line without a colon sends 3002 with -1000000
				// and a null payload.
				try
				{
					if (statusCode == 0 && !strings[0].equals("OK"))
					{
						values = new Hashtable<String, String>();

						for (int i = 0 ; i < strings.length ; ++i)
						{
							// Without a limit, only the text up to the second colon is kept as the
							// value, so "a:b:c" stores a=b.
							String[] pair = strings[i].split(":");
							values.put(pair[0], pair[1]);
						}
					}
				}
				catch (RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					statusCode = -1000000;
					values = null;
				}

				// 3002 marks a control reply. Its payload is the reply table, not a ResultData.
				sendMessage(3002, req, statusCode, values);
			}
		}).start();
	}	
	
	
	/* ------------------------*/
	// recording
	/* ------------------------*/
	@Override
	void requestOverlapInfo(final int req, final GregorianCalendar calendar) {
		// Cloned on the caller's thread before the worker starts, so later changes by the caller
		// do not reach this request.
		final GregorianCalendar copy = (GregorianCalendar) calendar.clone();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Characters that are not letters are literal in SimpleDateFormat, so "%20"
					// appears in the URL as an already encoded space between the date and the
					// time.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
					// This changes a copy taken before the thread started, so the caller's own
					// calendar object is left as it was.
					GregorianCalendar calendar = copy;
					// The range runs from 00:00:00 to 23:59:59 of the same date, whatever time of
					// day the caller's calendar held. Milliseconds are left alone, but the pattern
					// does not print them.
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					String url = "/stw-cgi/recording.cgi?msubmenu=overlapped&action=view"
									+ "&FromDate=" + format.format(calendar.getTime());

					calendar.set(Calendar.HOUR_OF_DAY, 23);
					calendar.set(Calendar.MINUTE, 59);
					calendar.set(Calendar.SECOND, 59);
					url += "&ToDate=" + format.format(calendar.getTime());

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						// Only the OverlappedIDList value reaches the parser. If the key is
						// missing, get returns null and the parser receives null.
						Object obj = parser.parseOverlapInfo(values.get("OverlappedIDList"));

						// The type code is passed as the literal 5006, not as a named ResultData
						// constant.
						resultData = makeResultData(5006, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestCalendarInfo(final int req, final int year, final int month) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Year and month are sent as plain unpadded decimals on the /cgi-bin search
					// path, and the raw text goes to parseCalendarInfo1.
					String url = "/cgi-bin/search.cgi?msubmenu=time&action=view&mode=day&year=" + year;
					url += "&month=" + month;
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();
					String[] lines = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = parser.parseCalendarInfo1(strings);
						resultData = makeResultData(ResultData.TYPE_CALENDAR_INFO, obj, lines);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
		
	@Override
	void requestCalendarInfo2(final int req, final int year, final int month) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// The month is zero-padded as four digits, a dash, then two digits, so month 3
					// prints as "03".
					String url = "/stw-cgi/recording.cgi?msubmenu=calendarsearch&action=view" 
							+ String.format("&Month=%04d-%02d", year, month);
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						// Only channel 0's Result value is parsed. A missing key hands null to the
						// parser.
						Object obj = parser.parseCalendarInfo2(values.get("Channel.0.Result"));
						resultData = makeResultData(ResultData.TYPE_CALENDAR_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestTimeLineInfo(final int req, final int year, final int month, final int day) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Year, month and day are sent unpadded. mode=hour asks for one day's
					// timeline, parsed from the raw text by parseTimeLineInfo1.
					String url = "/cgi-bin/search.cgi?msubmenu=time&action=view&mode=hour&year=" + year;
					url += "&month=" + month;
					url += "&day=" + day;

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();
					String[] lines = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = parser.parseTimeLineInfo1(strings);
						resultData = makeResultData(ResultData.TYPE_TIME_LINE_INFO, obj, lines);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}

	@Override
	void requestTimeLineInfo(final int req, final NWCameraInfo.TimeLineInfo.Type type, final GregorianCalendar from, final GregorianCalendar to) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");

					// The type's toString text becomes the Type value. from and to are formatted
					// with the same encoded-space pattern as requestOverlapInfo, but they keep
					// their own times of day.
					String url = "/stw-cgi/recording.cgi?msubmenu=timeline&action=view&Type=" + type.toString();
					url += "&FromDate=" + format.format(from.getTime());
					url += "&ToDate=" + format.format(to.getTime());

					// Sets the timeout on mHttpControl, which every request in this class shares,
					// to 40000 before the query. Nothing in this file sets it back afterwards.
					mHttpControl.setTimeOut(40000);
					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String strings = data.getRawString();
					String[] lines = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Object obj = parser.parseTimeLineInfo2(strings);
						resultData = makeResultData(ResultData.TYPE_TIME_LINE_INFO, obj, lines);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	
	/* ------------------------*/
	// playback
	/* ------------------------*/
	@Override
	void requestStreamURI(final int req, final int channel, final int profile, final NWCameraInfo.StreamUriInfo.MediaType mediatype
								, final NWCameraInfo.StreamUriInfo.Mode mode, final NWCameraInfo.StreamUriInfo.StreamType streamtype
								, final NWCameraInfo.StreamUriInfo.TransportProtocol protocol, final boolean keepAlive) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Every enum is sent as its toString text. Channel 0 with profile 1 starts the
					// query with "&Channel=0&Profile=1".
					String url = "/stw-cgi/media.cgi?msubmenu=streamuri&action=view&Channel=" + channel;
					url += "&Profile=" + profile;
					url += "&MediaType=" + mediatype.toString();
					url += "&Mode=" + mode.toString();
					url += "&StreamType=" + streamtype.toString();
					url += "&TransportProtocol=" + protocol.toString();
					// keepAlive is sent as the literal text True or False in RTSPOverHTTP.
					url += "&RTSPOverHTTP=" + (keepAlive ? "True" : "False");

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = parser.parseStreamUri(values);

						resultData = makeResultData(ResultData.TYPE_STREAM_URI_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch(RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}

	
	/* ------------------------*/
	// device info
	/* ------------------------*/
	@Override
	void requestDateInfo(final int req)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					ResponseData data = mHttpControl.query("/stw-cgi/system.cgi?msubmenu=date&action=view");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						// The date reply uses key=value lines, and the whole table goes to
						// parseDateInfo.
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = parser.parseDateInfo(values);

						resultData = makeResultData(ResultData.TYPE_DATE_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	@Override
	void requestNetworkInfo1(final int req)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					ResponseData data = mHttpControl.query("/cgi-bin/basic.cgi?msubmenu=ip&action=view");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						// The /cgi-bin ip listing uses name:value lines, so ':' is the separator.
						// requestNetworkInfo2 on stw-cgi uses '=' instead, and both report
						// TYPE_NETWORK_INFO.
						Hashtable<String, String> values = mHttpControl.parseString(strings, ":");
						Object obj = parser.parseNetworkInfo1(values);

						resultData = makeResultData(ResultData.TYPE_NETWORK_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}

	@Override
	void requestNetworkInfo2(final int req)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					ResponseData data = mHttpControl.query("/stw-cgi/network.cgi?msubmenu=interface&action=view");
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						Hashtable<String, String> values = mHttpControl.parseString(strings, "=");
						Object obj = parser.parseNetworkInfo2(values);

						resultData = makeResultData(ResultData.TYPE_NETWORK_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	
	
	/* ------------------------*/
	// ptz
	/* ------------------------*/
	@Override
	void requestCurrentPTZInfo2(final int req, final boolean isZoomQuery)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					String url = "/stw-cgi/ptzcontrol.cgi?msubmenu=query&action=view";
				
					// A zoom query asks only for Zoom; otherwise it asks for Pan, Tilt and Zoom in
					// one query.
					url += isZoomQuery ? "&Query=Zoom" : "&Query=Pan,Tilt,Zoom";

					ResponseData data = mHttpControl.query(url);
					int statusCode = data.getStatusCode();
					String[] strings = data.getResult();

					ResultData resultData = null;

					if (statusCode == 0)
					{
						// Splits at ':' even though this is an stw-cgi path, where the other
						// replies in this class are split at '='.
						Hashtable<String, String> values = mHttpControl.parseString(strings, ":");
						Object obj = null;

						// Calls the one-argument parseCurrentPTZInfo, so unlike
						// requestCurrentPTZInfo the zoom flag is not passed on.
						obj = parser.parseCurrentPTZInfo(values);
						resultData = makeResultData(ResultData.TYPE_PTZ_INFO, obj, strings);

						if (obj == null)
						{
							statusCode = -1000000;
						}
					}

					sendMessage(3001, req, statusCode, resultData);
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
				catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, req, -1000000, null);
				}
			}
		}).start();
	}
	

	////////////////////////////////////////////////////////////////////////
	// Private Methods
	////////////////////////////////////////////////////////////////////////

	private void control(final int req, final String param)
	{
		// Starts one thread per command and reports the reply with code 3002. Calls made in quick
		// succession, such as a move followed by a stop, run on separate threads, so they may
		// reach the device in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// param is appended after the question mark unchanged, so each caller supplies the
				// whole query string.
				String url = "/cgi-bin/ptz.cgi?" + param;
				ResponseData data = mHttpControl.query(url);
				int statusCode = data.getStatusCode();
				String[] strings = data.getResult();

				Hashtable<String, String> values = null;

				// Same rule as in movePreset: "OK" gives a null payload. An empty result array or
				// a line without a colon sends 3002 with -1000000 and a null payload.
				try
				{
					if (statusCode == 0 && !strings[0].equals("OK"))
					{
						values = new Hashtable<String, String>();

						for (int i = 0 ; i < strings.length ; ++i)
						{
							// As in movePreset, a value that contains colons is cut at its second
							// colon.
							String[] pair = strings[i].split(":");
							values.put(pair[0], pair[1]);
						}
					}
				}
				catch (RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					statusCode = -1000000;
					values = null;
				}

				sendMessage(3002, req, statusCode, values);
			}
		}).start();
	}

	private void ptzControlByContinuous(final int req, final String param)
	{
		// Works like control, but on the stw-cgi continuous path, with param appended after
		// "action=control&".
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For moveContinuousTiltUp on channel 0 with tilt 4 and duration 2, the query ends
				// with "&Channel=0&Tilt=4&Duration=2".
				String url = "/stw-cgi/ptzcontrol.cgi?msubmenu=continuous&action=control&" + param;

				ResponseData data = mHttpControl.query(url);
				int statusCode = data.getStatusCode();
				String[] strings = data.getResult();

				Hashtable<String, String> values = null;

				// Same reply parsing as control. An empty result array or a line without a colon
				// sends 3002 with -1000000 and a null payload.
				try
				{
					if (statusCode == 0 && !strings[0].equals("OK"))
					{
						values = new Hashtable<String, String>();

						for (int i = 0 ; i < strings.length ; ++i)
						{
							String[] pair = strings[i].split(":");
							values.put(pair[0], pair[1]);
						}
					}
				}
				catch (RuntimeException e)
				{
					LogUtil.errorLogInfo("", "", e);
					statusCode = -1000000;
					values = null;
				}

				sendMessage(3002, req, statusCode, values);
			}
		}).start();
	}
	
}
