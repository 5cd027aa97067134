// Stand-in for the wall-pad host's schedule database, filled by the schedule app (the host's own
// library, not available): entries by date in the SQLite tables of wallpaddbmgr.
package com.artncore.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class WallpadScheduleData extends wallpaddbmgr {

	public static class ScheduleData {
		public int seqnum;
		public int inqmonth;
		public int inqday;
		public String inqmsg;
		/** "moon" for a lunar-calendar entry. */
		public String inqttype;
	}

	public WallpadScheduleData(Context context) {
		super(context);
	}

	/** The entries of one month (1-12) in day order; empty when none. */
	public List<ScheduleData> NewGetScheduleData(int year, int month) {
		List<ScheduleData> list = new ArrayList<ScheduleData>();
		Cursor c = getDB().rawQuery("SELECT seqnum, month, day, msg, type FROM schedule WHERE year = ? AND month = ? ORDER BY day, seqnum",
				new String[] { String.valueOf(year), String.valueOf(month) });
		try {
			while(c.moveToNext()) {
				ScheduleData data = new ScheduleData();
				data.seqnum = c.getInt(0); data.inqmonth = c.getInt(1); data.inqday = c.getInt(2);
				data.inqmsg = c.getString(3); data.inqttype = c.getString(4);
				list.add(data);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
