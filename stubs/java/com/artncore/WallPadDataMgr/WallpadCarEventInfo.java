// Stand-in for the wall-pad host's car entry/exit log (the host's own library, not available): the
// events in the SQLite tables of wallpaddbmgr, keyed by their time "yyyy-MM-dd HH:mm:ss", newest
// first.
package com.artncore.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.artncore.commons.DataClasses;

public class WallpadCarEventInfo extends wallpaddbmgr {

	public WallpadCarEventInfo(Context context) {
		super(context);
	}

	public int RowCountCarEventInfo() {
		return (int) DatabaseUtils.queryNumEntries(getDB(), "car_event");
	}

	/** Deletes the count oldest events. */
	public void DeleteCarEventData(String count) {
		getDB().execSQL("DELETE FROM car_event WHERE seq IN (SELECT seq FROM car_event ORDER BY time, seq LIMIT ?)",
				new Object[] { Integer.parseInt(count) });
	}

	public DataClasses.CarEventData[] getCarEventData() {
		Cursor c = getDB().rawQuery("SELECT car_num, type, time FROM car_event ORDER BY time DESC, seq DESC", null);
		try {
			DataClasses.CarEventData[] list = new DataClasses.CarEventData[c.getCount()];
			for(int i = 0; c.moveToNext(); i++) {
				list[i] = new DataClasses.CarEventData();
				list[i].CarNum = c.getString(0);
				list[i].EventType = c.getInt(1);
				list[i].time = HostDate(c.getString(2));
			}
			return list;
		} finally {
			c.close();
		}
	}

	/** Deletes the events of that time. */
	public void DeleteCarEventInfo(String time) {
		getDB().delete("car_event", "time = ?", new String[] { time });
	}

	public void DeleteAllCarEventInfo() {
		getDB().delete("car_event", null, null);
	}
}
