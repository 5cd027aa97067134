// Stand-in for the wall-pad host's parking-position database (the host's own library, not
// available): the records in the SQLite tables of wallpaddbmgr. The host fills them from the
// parking records of the data file ("park" rows) when it is asked for fresh parking data (see
// WallPadAPI).
package com.artncore.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.artncore.commons.DataClasses;

public class WallpadParkInfo extends wallpaddbmgr {

	public WallpadParkInfo(Context context) {
		super(context);
	}

	public DataClasses.CarParkingData[] getCarParkingData() {
		Cursor c = getDB().rawQuery("SELECT location_map, card_sn, card_num, vehicle_info, location_text, ftp_path FROM park_info ORDER BY seq", null);
		try {
			DataClasses.CarParkingData[] list = new DataClasses.CarParkingData[c.getCount()];
			for(int i = 0; c.moveToNext(); i++) {
				list[i] = new DataClasses.CarParkingData();
				list[i].location_map = c.getString(0); list[i].card_sn = c.getString(1); list[i].card_num = c.getString(2);
				list[i].vehicle_info = c.getString(3); list[i].location_text = c.getString(4); list[i].ftp_path = c.getString(5);
			}
			return list;
		} finally {
			c.close();
		}
	}

	/** Host side: replaces the records with the parking records of the data file. */
	public void LoadHostParkingData() {
		SQLiteDatabase db = getDB();
		db.delete("park_info", null, null);
		for(String[] r : ReadHostData("park")) {
			ContentValues v = new ContentValues();
			v.put("location_map", r[1]); v.put("card_sn", r[2]); v.put("card_num", r[3]);
			v.put("vehicle_info", r[4]); v.put("location_text", r[5]); v.put("ftp_path", r[6]);
			db.insert("park_info", null, v);
		}
	}
}
