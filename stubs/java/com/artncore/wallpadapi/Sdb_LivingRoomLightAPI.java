// Stand-in for the wall-pad host's living-room light unit API (the host's own library, not
// available): the unit and its Wi-Fi module are hardware this machine lacks, so the switch is only
// recorded.
package com.artncore.wallpadapi;

import android.util.Log;

public class Sdb_LivingRoomLightAPI {
	private boolean mWifiModuleOn = true;

	public void SetWifiModuleOnOff(boolean on) {
		mWifiModuleOn = on;
		Log.d("Sdb_LivingRoomLightAPI", "[SetWifiModuleOnOff] " + mWifiModuleOn);
	}
}
