package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;

/**
 * Server hosts from the device settings: "단지서버" holds the complex server as "<host>:<port>" (the
 * iMAP port; the parking map images come from ports 8080 and 8081 of the same host), and
 * "안전가로등서버" the street-light web server as "<host>" or "<host>:<port>". Without a setting the
 * fixed address that the code names stays.
 */
public class iMAPServerAddr
{
	public static final String COMPLEX = "단지서버";
	public static final String STREETLIGHT = "안전가로등서버";

	/** The setting text, or def when there is no such setting. */
	public static String Get(Context context, String name, String def)
	{
		try
		{
			WallpadDeviceSet devset = new WallpadDeviceSet(context);
			String[] data = devset.GetSettingData(name);
			devset.closeDB();
			if (data != null && data.length > 1 && data[1] != null && data[1].trim().length() > 0)
				return data[1].trim();
		}
		catch (RuntimeException e)
		{
			Log.e("iMAPServerAddr", "[Get] " + name, e);
		}
		return def;
	}

	public static String Host(Context context, String name, String def)
	{
		return Get(context, name, def).split(":")[0];
	}

	public static int Port(Context context, String name, int def)
	{
		String[] addr = Get(context, name, "").split(":");
		try
		{
			return addr.length > 1 ? Integer.parseInt(addr[1].trim()) : def;
		}
		catch (NumberFormatException e)
		{
			Log.e("iMAPServerAddr", "[Port] " + name, e);
			return def;
		}
	}
}
