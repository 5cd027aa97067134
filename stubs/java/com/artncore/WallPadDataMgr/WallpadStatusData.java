// Stand-in for the wall-pad host's status database (the host's own library, not available): the
// household's address, the weather tables and the counters and settings the apps store by name,
// in the SQLite tables of wallpaddbmgr. Values with several fields are stored joined by '|'.
package com.artncore.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WallpadStatusData extends wallpaddbmgr {

	/** One forecast row; date is "MMdd". */
	public static class WeatherItem {
		public String date, state, code, low, high, am, pm;
	}

	public class WeatherTableController {
		public List<WeatherItem> GetWeatherData() {
			List<WeatherItem> list = new ArrayList<WeatherItem>();
			Cursor c = getDB().rawQuery("SELECT date, state, code, low, high, am, pm FROM weather ORDER BY seq", null);
			try {
				while(c.moveToNext()) {
					WeatherItem item = new WeatherItem();
					item.date = c.getString(0); item.state = c.getString(1); item.code = c.getString(2);
					item.low = c.getString(3); item.high = c.getString(4); item.am = c.getString(5); item.pm = c.getString(6);
					list.add(item);
				}
			} finally {
				c.close();
			}
			return list;
		}
	}

	public WallpadStatusData(Context context) {
		super(context);
	}

	public wallpaddbmgr.AddressSet getAddressMGR() {
		AddressSet addr = new AddressSet();
		Cursor c = getDB().rawQuery("SELECT ip, dong, ho, rent, ho_int FROM address LIMIT 1", null);
		try {
			if(c.moveToFirst()) {
				addr.IPAddress = c.getString(0); addr.Dong = c.getString(1); addr.Ho = c.getString(2);
				addr.UseOrNotRentHouse = c.getInt(3) != 0; addr.Ho_Integer = c.getInt(4);
			}
		} finally {
			c.close();
		}
		return addr;
	}

	public WeatherTableController GetWeatherTableController() {
		return new WeatherTableController();
	}

	/** Current weather: [3] code, [4] text, [5] temperature; empty when none. */
	public String[] GetCurWeatherData() {
		String value = GetValue("CurWeather", null);
		return value == null ? new String[0] : value.split("\\|", -1);
	}

	public String GetCurWeatherCode() {
		String[] cur = GetCurWeatherData();
		return cur.length > 3 ? cur[3] : null;
	}

	public String GetNoticeVer() { return GetValue("NoticeVer", "0000.00.00.00"); }
	public void SetNoticeVer(String ver) { SetValue("NoticeVer", ver); }
	public int GetNoticeCNT() { return Integer.parseInt(GetValue("NoticeCNT", "0")); }
	public void SetNoticeCNT(int count) { SetValue("NoticeCNT", String.valueOf(count)); }
	public String GetNewsCnt() { return GetValue("NewsCnt", "0"); }
	public void SetNewsCnt(String count) { SetValue("NewsCnt", count); }
	public int GetMemoCNT() { return Integer.parseInt(GetValue("MemoCNT", "0")); }
	public void SetMemoCNT(int count) { SetValue("MemoCNT", String.valueOf(count)); }
	public boolean GetEasyModeUxUse() { return GetValue("EasyModeUxUse", "0").equals("1"); }
	public int GetAlarmStatus() { return Integer.parseInt(GetValue("AlarmStatus", "0")); }

	/** Picture-frame indexes: set, start hour, start minute, end hour, end minute, interval, animation. */
	public int[] GetAutoPictureData() {
		String[] field = GetValue("AutoPicture", "0|0|0|0|0|0|0").split("\\|");
		int[] data = new int[7];
		for(int i = 0; i < data.length && i < field.length; i++) data[i] = Integer.parseInt(field[i]);
		return data;
	}

	public void SetAutoPictureData(int set, int startHour, int startMin, int endHour, int endMin, int interval, int animation) {
		SetValue("AutoPicture", set + "|" + startHour + "|" + startMin + "|" + endHour + "|" + endMin + "|" + interval + "|" + animation);
	}

	private String GetValue(String name, String def) {
		Cursor c = getDB().rawQuery("SELECT value FROM status WHERE name = ?", new String[] { name });
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : def;
		} finally {
			c.close();
		}
	}

	private void SetValue(String name, String value) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("value", value);
		getDB().insertWithOnConflict("status", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
