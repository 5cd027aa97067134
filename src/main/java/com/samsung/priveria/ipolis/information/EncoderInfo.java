package com.samsung.priveria.ipolis.information;

/**
 * An encoder answers like a network camera, so every nested type reuses its NWCameraInfo
 * counterpart, and LossCheckInfo adds the video loss state.
 */
public class EncoderInfo extends NWCameraInfo {
	public class CapabilityInfo extends NWCameraInfo.CapabilityInfo {}
	public class ProfileInfo extends NWCameraInfo.ProfileInfo {}
	public class UserInfo extends NWCameraInfo.UserInfo {}

	public class LossCheckInfo {
		private boolean isActive = false;

		public boolean isActive() {
			return isActive;
		}

		public void setActive(boolean isActive) {
			this.isActive = isActive;
		}
	}
}
