// Stand-in for the wall-pad host's device-service API (the host's own library, not available): it
// is connected as soon as it is made, hands out the living-room light unit's API and sends the
// notification-count broadcast. It also registers the host's answer to the parking request: a
// WALLPAD_NOTIFY broadcast with KIND 1048 makes the host load the parking records into
// WallpadParkInfo and broadcast WALLPAD_NOTIFY with KIND 1018 ("fresh parking data").
package com.artncore.wallpadapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadParkInfo;

public class WallPadAPI {
	private static final String TAG = "WallPadAPI";

	/** The application whose host receiver is registered. */
	private static Context sHostContext;

	private static final BroadcastReceiver HOST_RECEIVER = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getIntExtra("KIND", 0) != 1048) return;
			WallpadParkInfo park = new WallpadParkInfo(context);
			park.LoadHostParkingData();
			park.closeDB();
			Log.d(TAG, "[host] parking data loaded, sending KIND 1018");
			context.sendBroadcast(new Intent("WALLPAD_NOTIFY").putExtra("KIND", 1018));
		}
	};

	private final Sdb_LivingRoomLightAPI mLivingRoomLight = new Sdb_LivingRoomLightAPI();
	private final boolean mConnected;

	public WallPadAPI(Context context) {
		Context app = context.getApplicationContext();
		if(sHostContext != app) {
			sHostContext = app;
			IntentFilter filter = new IntentFilter("WALLPAD_NOTIFY");
			if(Build.VERSION.SDK_INT >= 33) {
				app.registerReceiver(HOST_RECEIVER, filter, Context.RECEIVER_EXPORTED);
			} else {
				app.registerReceiver(HOST_RECEIVER, filter);
			}
		}
		mConnected = true;
	}

	public boolean Check_Connect() {
		return mConnected;
	}

	/** The host's service stays bound while the activity is paused, so both only log. */
	public void Resume() {
		Log.d(TAG, "[Resume]");
	}

	public void Pause() {
		Log.d(TAG, "[Pause]");
	}

	public Sdb_LivingRoomLightAPI Get_Sdb_LivingRoomLightAPI() {
		return mLivingRoomLight;
	}

	/** Broadcasts action with the count under key, for the home screen's badge. */
	public void BroadcastNotiCount(Context context, String action, String key, int value) {
		context.sendBroadcast(new Intent(action).putExtra(key, value));
	}
}
