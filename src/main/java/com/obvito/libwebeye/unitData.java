/*
 * Describes one device entry in a list: connection and login details, model and channel count,
 * status codes, and a tree link through parent and sitelist for nested units. The int constants
 * give the values the state, expand, unit-type and notification fields take, and Print dumps a
 * subset of the fields to the debug log.
 */
package com.obvito.libwebeye;

import android.util.Log;

import java.util.ArrayList;

public class unitData {
	private static final String TAG = "WebEye_unitData";
	
	/**
	 * Connection state codes start at 1; the connectStatus default of -1 matches none of them.
	 */
	public static final int typeState_Connect = 1;
	public static final int typeState_NONE = 2;
	public static final int typeState_DiscoveryFail = 3;
	public static final int typeState_LoginFail = 4;
	
	public static final int typeExpand_Collapse = 0;
	public static final int typeExpand_Expand = 1;
	
	public static final int typeUnit_Normal = 0;
	public static final int typeUnit_Windvrs = 1;
	public static final int typeUnit_Sub = 2;
	public static final int typeUnit_P2P = 3;

	public static final int typeNoti_NotReceive = 0;
	public static final int typeNoti_Receive = 1;

	public String str_ip;
	public String str_name;
	public String str_serial;
	public String str_id;
	public String str_pw;
	public String str_model;
	public int num_port;
	public int cnt_channel;
	public String wrs_server;
	public String wrs_group;
	public String str_alias;
	public String discovery_type;
	public String dbId;
	
	public int ChannelEnable = 0;
	/**
	 * Starts at 2 rather than 0 or 1.
	 */
	public byte bFind = 2;
	/**
	 * Null until assigned, like parent, sitelist and every String field, so readers must check
	 * before use.
	 */
	public short[] magic = null;
	public int wrsFlag = 0;
	public int connectStatus = -1;
	
	public int Expand;
	public int win_dvr;
	public unitData parent;
	/**
	 * Holds child entries, each of which can point back through parent to form a two-way tree.
	 */
	public ArrayList<unitData> sitelist;
	
	public int serviceChannel = 0;
	public int NotiReceive;
	
	/**
	 * Logs identity, network and display fields only. str_id, str_pw, magic, wrsFlag,
	 * connectStatus, ChannelEnable and serviceChannel are not printed, and null strings appear as
	 * the text "null".
	 */
	public void Print()
	{
		Log.d(TAG, "====< unitData Info >====");
		Log.d(TAG, "DB id : " + dbId);
		Log.d(TAG, "IP : " + str_ip);
		Log.d(TAG, "alias : " + str_alias);
		Log.d(TAG, "Port : " + num_port);
		Log.d(TAG, "model : " + str_model);
		Log.d(TAG, "name : " + str_name);
		Log.d(TAG, "serial : " + str_serial);
		Log.d(TAG, "count channel : " + cnt_channel);
		
		Log.d(TAG, "server : " + wrs_server);
		Log.d(TAG, "group : " + wrs_group);
		Log.d(TAG, "discovery type : " + discovery_type);
		Log.d(TAG, "win dvr : " + win_dvr);
		Log.d(TAG, "Expand : " + Expand);
		Log.d(TAG, "Find : " + bFind);
		Log.d(TAG, "NotiReceive : " + NotiReceive);
		Log.d(TAG, "=========================");
	}
}
