// Stand-in for the wall-pad host's menu/launcher API (the host's own library, not available): the
// menu groups (id, name, app package) are the "group" rows of the wall-pad data file (see
// wallpaddbmgr), and another app's screen is started through that app's launch intent with the
// extras "START_ID" (int, the screen id) and "START_OPTION" (int).
package com.artncore.commons;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.artncore.WallPadDataMgr.wallpaddbmgr;

import java.util.ArrayList;
import java.util.HashMap;

public class API_Menu {
	private static final String TAG = "API_Menu";

	public static final int MENU_START_OPTION_1 = 1;

	public static class MenuListDataClass {
		public ArrayList<String> arrayGroup = new ArrayList<String>();
		/** group name -> child names in menu order */
		public HashMap<String, ArrayList<String>> arrayChild = new HashMap<String, ArrayList<String>>();
		public ChildIDMapping[] idMappingTable;

		public static class ChildIDMapping {
			public int Id;
			public String Name;
		}

		public void SetArrayGroup(String group) {
			arrayGroup.add(group);
		}

		public void SetArrayChild(String group, ArrayList<String> children) {
			arrayChild.put(group, children);
		}
	}

	/** The name of the group id; null when unknown. */
	public static String GetGroupNameByID(int groupId) {
		String[] group = FindGroup(1, String.valueOf(groupId));
		return group == null ? null : group[2];
	}

	/** The group id of the app package; 0 when it has none. */
	public int GetMyGroupID(String packageName) {
		String[] group = FindGroup(3, packageName);
		return group == null ? 0 : Integer.parseInt(group[1]);
	}

	/** The app package of the group id; null when unknown. */
	public String GetAPK_Name_ByID(int groupId) {
		String[] group = FindGroup(1, String.valueOf(groupId));
		return group == null ? null : group[3];
	}

	public void startSubScreenActivity(Context context, int id, int option, String apkName) {
		Intent intent = apkName == null ? null : context.getPackageManager().getLaunchIntentForPackage(apkName);
		if(intent == null) {
			Log.e(TAG, "[startSubScreenActivity] no app " + apkName + " for " + id);
			return;
		}
		intent.putExtra("START_ID", id);
		intent.putExtra("START_OPTION", option);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String[] FindGroup(int field, String value) {
		for(String[] group : wallpaddbmgr.ReadHostData("group")) {
			if(group.length > 3 && group[field].equals(value)) return group;
		}
		return null;
	}
}
