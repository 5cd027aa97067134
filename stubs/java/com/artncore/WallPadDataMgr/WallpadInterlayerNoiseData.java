// Stand-in for the wall-pad host's floor-noise event log (the host's own library, not available):
// the events in the SQLite tables of wallpaddbmgr, newest first; positions count in that order.
package com.artncore.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WallpadInterlayerNoiseData extends wallpaddbmgr {
	private static final String ORDER = "time DESC, seqnum DESC";

	public static class InterlayerNoiseDataClass {
		public int seqnum;
		public String sensorId;
		public Calendar Date;

		public String ToDebugString(int index) {
			return "[" + index + "] seqnum " + seqnum + ", sensorId " + sensorId + ", Date " + TimeText(Date);
		}
	}

	private int mMaxCount = Integer.MAX_VALUE;

	public WallpadInterlayerNoiseData(Context context) {
		super(context);
	}

	/** Insert keeps at most this many events, dropping the oldest. */
	public void setMaxCount(int max) {
		mMaxCount = max;
	}

	/** Logs an event of the sensor now; returns its number, or -1 on failure. */
	public int Insert(byte sensorId) {
		ContentValues v = new ContentValues();
		v.put("sensor", String.valueOf(sensorId));
		v.put("time", System.currentTimeMillis());
		long seq = getDB().insert("noise", null, v);
		getDB().execSQL("DELETE FROM noise WHERE seqnum NOT IN (SELECT seqnum FROM noise ORDER BY " + ORDER + " LIMIT ?)",
				new Object[] { mMaxCount });
		return (int) seq;
	}

	public List<InterlayerNoiseDataClass> GetData() {
		List<InterlayerNoiseDataClass> list = new ArrayList<InterlayerNoiseDataClass>();
		Cursor c = getDB().query("noise", new String[] { "seqnum", "sensor", "time" }, null, null, null, null, ORDER);
		try {
			while(c.moveToNext()) {
				InterlayerNoiseDataClass data = new InterlayerNoiseDataClass();
				data.seqnum = c.getInt(0);
				data.sensorId = c.getString(1);
				data.Date = Calendar.getInstance();
				data.Date.setTimeInMillis(c.getLong(2));
				list.add(data);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Deletes the event at position index of GetData; -1 when there is none. */
	public int Delete(int index) {
		Cursor c = getDB().query("noise", new String[] { "seqnum" }, null, null, null, null, ORDER);
		try {
			if(index < 0 || !c.moveToPosition(index)) return -1;
			return getDB().delete("noise", "seqnum = ?", new String[] { c.getString(0) });
		} finally {
			c.close();
		}
	}

	/** Deletes every event; returns how many. */
	public int DeleteAll() {
		return getDB().delete("noise", "1", null);
	}
}
