// Stand-in for the wall-pad host's sales-sample (demo) switches (the host's own library, not
// available): one number per index in the SQLite tables of wallpaddbmgr.
package com.artncore.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;

public class WallpadSalesSampleData extends wallpaddbmgr {

	public WallpadSalesSampleData(Context context) {
		super(context);
	}

	/** The switch at index; 0 when it is not set. */
	public int getSalesSampleData(int index) {
		Cursor c = getDB().rawQuery("SELECT value FROM sales_sample WHERE idx = ?", new String[] { String.valueOf(index) });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
