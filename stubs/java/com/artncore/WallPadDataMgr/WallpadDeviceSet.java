// Stand-in for the wall-pad host's device-settings database written by the installer (the host's
// own library, not available): one row per setting name with a number (2 = in use for the menu
// settings) and an optional setting text, in the SQLite tables of wallpaddbmgr. The single-purpose
// getters read the rows named in their comments.
package com.artncore.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;

public class WallpadDeviceSet extends wallpaddbmgr {

	public WallpadDeviceSet(Context context) {
		super(context);
	}

	/** The setting's number; 0 when there is no such setting. */
	public int GetDeviceSetted(String name) {
		Cursor c = getDB().rawQuery("SELECT setted FROM device_set WHERE name = ?", new String[] { name });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** { name, setting text }; null when the setting or its text is missing. */
	public String[] GetSettingData(String name) {
		Cursor c = getDB().rawQuery("SELECT text FROM device_set WHERE name = ?", new String[] { name });
		try {
			return c.moveToFirst() && !c.isNull(0) ? new String[] { name, c.getString(0) } : null;
		} finally {
			c.close();
		}
	}

	/** "층간소음센서": 1 = floor-noise sensor in use. */
	public int Get_NoiseSensor_Use() {
		return GetDeviceSetted("층간소음센서");
	}

	/** "비인터넷모델": a model without internet services. */
	public boolean Get_NonInternetSupportUse() {
		return GetDeviceSetted("비인터넷모델") > 0;
	}

	/** "RF도어카메라": the door camera's numbers, from its text "a,b,..."; null when missing. */
	public int[] Get_RFDoorCAM_Info() {
		String[] data = GetSettingData("RF도어카메라");
		if(data == null) return null;
		String[] field = data[1].split(",");
		int[] info = new int[field.length];
		for(int i = 0; i < field.length; i++) info[i] = Integer.parseInt(field[i].trim());
		return info;
	}

	/** "입주민안전점검": 151 = resident-safety check on. */
	public int getResidentSafetyCheck() {
		return GetDeviceSetted("입주민안전점검");
	}

	/** "쉬운모드지원": the device supports easy mode. */
	public boolean Get_EasyModeUX_Support() {
		return GetDeviceSetted("쉬운모드지원") > 0;
	}

	/** "카카오사용": the voice assistant is installed. */
	public boolean Get_KakaoUse() {
		return GetDeviceSetted("카카오사용") > 0;
	}

	/** "카카오표시": the voice assistant is shown. */
	public boolean Get_KakaoShow() {
		return GetDeviceSetted("카카오표시") > 0;
	}
}
