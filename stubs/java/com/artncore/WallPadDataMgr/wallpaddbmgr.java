// Stand-in for the wall-pad host's database manager (the host's own library, not available). All
// host tables live in one SQLite database of the app ("wallpad.db"). On first open they are seeded
// from a plain data file, chosen by the system property "wallpad.data" (default:
// stubs/data/wallpad-data.txt); its format is described at the top of that file. This class keeps
// the menu list and is the base of the other WallPadDataMgr classes.
package com.artncore.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.artncore.commons.API_Menu;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class wallpaddbmgr {
	private static final String TAG = "wallpaddbmgr";

	/** The household's address. */
	public static class AddressSet {
		public String IPAddress = "127.0.0.1";
		public String Dong = "0";
		public String Ho = "0";
		public boolean UseOrNotRentHouse = false;
		public int Ho_Integer = 0;
	}

	private final Context mContext;
	private SQLiteOpenHelper mHelper;

	public wallpaddbmgr(Context context) {
		mContext = context;
		getDB();
	}

	/** The open database; a handle closed by closeDB is opened again. */
	protected SQLiteDatabase getDB() {
		if(mHelper == null) {
			mHelper = new HostDB(mContext);
		}
		return mHelper.getWritableDatabase();
	}

	public void closeDB() {
		if(mHelper != null) {
			mHelper.close();
			mHelper = null;
		}
	}

	public void DeleteMenuList() {
		getDB().delete("menu_list", null, null);
	}

	public void SetMenuList(ArrayList<ArrayList<Integer>> menu) {
		SQLiteDatabase db = getDB();
		for(int g = 0; g < menu.size(); g++) {
			for(int c = 0; c < menu.get(g).size(); c++) {
				ContentValues v = new ContentValues();
				v.put("grp", g);
				v.put("pos", c);
				v.put("id", menu.get(g).get(c));
				db.insert("menu_list", null, v);
			}
		}
	}

	/** The stored menu with group names and the names of the host's menu table; null when empty. */
	public API_Menu.MenuListDataClass GetMenuList() {
		API_Menu.MenuListDataClass menu = new API_Menu.MenuListDataClass();
		ArrayList<API_Menu.MenuListDataClass.ChildIDMapping> ids = new ArrayList<API_Menu.MenuListDataClass.ChildIDMapping>();
		ArrayList<String> children = null;
		int lastGroup = -1;
		Cursor c = getDB().rawQuery("SELECT l.grp, l.id, n.name FROM menu_list l LEFT JOIN menu_name n ON n.id = l.id ORDER BY l.grp, l.pos", null);
		try {
			while(c.moveToNext()) {
				if(c.getInt(0) != lastGroup) {
					lastGroup = c.getInt(0);
					int groupId = c.getInt(1) / 1000 * 1000;
					String group = API_Menu.GetGroupNameByID(groupId);
					if(group == null) group = String.valueOf(groupId);
					children = new ArrayList<String>();
					menu.SetArrayGroup(group);
					menu.SetArrayChild(group, children);
				}
				API_Menu.MenuListDataClass.ChildIDMapping item = new API_Menu.MenuListDataClass.ChildIDMapping();
				item.Id = c.getInt(1);
				item.Name = c.isNull(2) ? String.valueOf(item.Id) : c.getString(2);
				children.add(item.Name);
				ids.add(item);
			}
		} finally {
			c.close();
		}
		if(ids.isEmpty()) return null;
		menu.idMappingTable = ids.toArray(new API_Menu.MenuListDataClass.ChildIDMapping[0]);
		return menu;
	}

	/** The rows of one section of the data file, split on '|'; empty when the file is missing. */
	public static ArrayList<String[]> ReadHostData(String section) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		String path = System.getProperty("wallpad.data", "stubs/data/wallpad-data.txt");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
			try {
				String line;
				while((line = in.readLine()) != null) {
					if(line.trim().length() == 0 || line.startsWith("#")) continue;
					String[] row = line.split("\\|", -1);
					if(section == null || row[0].equals(section)) rows.add(row);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "[ReadHostData] " + path + " : " + e);
		}
		return rows;
	}

	/** A date of the data file: "yyyy-MM-dd[ HH:mm:ss]" or "+N"/"-N" days from today[ HH:mm:ss]. */
	static Calendar HostDate(String text) {
		Calendar cal = Calendar.getInstance();
		String[] part = text.trim().split(" ");
		if(part[0].startsWith("+") || part[0].startsWith("-")) {
			cal.add(Calendar.DATE, Integer.parseInt(part[0]));
		} else {
			String[] ymd = part[0].split("-");
			cal.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		}
		String[] hms = (part.length > 1 ? part[1] : "0:0:0").split(":");
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
		cal.set(Calendar.SECOND, Integer.parseInt(hms[2]));
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	static String TimeText(Calendar cal) {
		return String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS", cal);
	}

	private static class HostDB extends SQLiteOpenHelper {
		HostDB(Context context) {
			super(context, "wallpad.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE address (ip TEXT, dong TEXT, ho TEXT, rent INTEGER, ho_int INTEGER)");
			db.execSQL("CREATE TABLE device_set (name TEXT PRIMARY KEY, setted INTEGER, text TEXT)");
			db.execSQL("CREATE TABLE status (name TEXT PRIMARY KEY, value TEXT)");
			db.execSQL("CREATE TABLE weather (seq INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, state TEXT, code TEXT, low TEXT, high TEXT, am TEXT, pm TEXT)");
			db.execSQL("CREATE TABLE schedule (seqnum INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER, month INTEGER, day INTEGER, msg TEXT, type TEXT)");
			db.execSQL("CREATE TABLE sales_sample (idx INTEGER PRIMARY KEY, value INTEGER)");
			db.execSQL("CREATE TABLE park_info (seq INTEGER PRIMARY KEY AUTOINCREMENT, location_map TEXT, card_sn TEXT, card_num TEXT, vehicle_info TEXT, location_text TEXT, ftp_path TEXT)");
			db.execSQL("CREATE TABLE noise (seqnum INTEGER PRIMARY KEY AUTOINCREMENT, sensor TEXT, time INTEGER)");
			db.execSQL("CREATE TABLE car_event (seq INTEGER PRIMARY KEY AUTOINCREMENT, car_num TEXT, type INTEGER, time TEXT)");
			db.execSQL("CREATE TABLE menu_list (grp INTEGER, pos INTEGER, id INTEGER)");
			db.execSQL("CREATE TABLE menu_name (id INTEGER PRIMARY KEY, name TEXT)");
			for(String[] r : ReadHostData(null)) {
				try {
					Seed(db, r);
				} catch (RuntimeException e) {
					Log.w(TAG, "[onCreate] bad data row " + r[0] + " : " + e);
				}
			}
		}

		private void Seed(SQLiteDatabase db, String[] r) {
			ContentValues v = new ContentValues();
			String table = null;
			if(r[0].equals("address")) {
				table = "address";
				v.put("ip", r[1]); v.put("dong", r[2]); v.put("ho", r[3]);
				v.put("rent", Integer.parseInt(r[4])); v.put("ho_int", Integer.parseInt(r[5]));
			} else if(r[0].equals("device")) {
				table = "device_set";
				v.put("name", r[1]); v.put("setted", Integer.parseInt(r[2]));
				v.put("text", r.length > 3 && r[3].length() > 0 ? r[3] : null);
			} else if(r[0].equals("status")) {
				table = "status";
				StringBuilder value = new StringBuilder(r[2]);
				for(int i = 3; i < r.length; i++) value.append('|').append(r[i]);
				v.put("name", r[1]); v.put("value", value.toString());
			} else if(r[0].equals("weather")) {
				table = "weather";
				v.put("date", r[1].matches("\\d{4}") ? r[1] : String.format(Locale.US, "%1$tm%1$td", HostDate(r[1])));
				v.put("state", r[2]); v.put("code", r[3]); v.put("low", r[4]);
				v.put("high", r[5]); v.put("am", r[6]); v.put("pm", r[7]);
			} else if(r[0].equals("schedule")) {
				table = "schedule";
				Calendar cal = HostDate(r[1]);
				v.put("year", cal.get(Calendar.YEAR)); v.put("month", cal.get(Calendar.MONTH) + 1);
				v.put("day", cal.get(Calendar.DATE)); v.put("msg", r[2]); v.put("type", r[3]);
			} else if(r[0].equals("salessample")) {
				table = "sales_sample";
				v.put("idx", Integer.parseInt(r[1])); v.put("value", Integer.parseInt(r[2]));
			} else if(r[0].equals("noise")) {
				table = "noise";
				v.put("sensor", r[1]); v.put("time", HostDate(r[2]).getTimeInMillis());
			} else if(r[0].equals("carevent")) {
				table = "car_event";
				v.put("car_num", r[1]); v.put("type", Integer.parseInt(r[2])); v.put("time", TimeText(HostDate(r[3])));
			} else if(r[0].equals("menu")) {
				table = "menu_name";
				v.put("id", Integer.parseInt(r[1])); v.put("name", r[2]);
			}
			if(table != null) db.insertOrThrow(table, null, v);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
