// Stand-in for the wall-pad host's record classes (the host's own library, not available): the rows
// of the parking and car-event databases.
package com.artncore.commons;

import java.util.Calendar;

public class DataClasses {

	public static class CarParkingData {
		/** "name=file.png(x, y)" */
		public String location_map;
		public String card_sn;
		public String card_num;
		/** the car number after "s/" or "d/" */
		public String vehicle_info;
		public String location_text;
		public String ftp_path;

		public String ToDebugString() {
			return "location_map " + location_map + ", card_sn " + card_sn + ", card_num " + card_num + ", vehicle_info "
					+ vehicle_info + ", location_text " + location_text + ", ftp_path " + ftp_path;
		}
	}

	public static class CarEventData {
		public String CarNum;
		/** 1 entry, 2 exit, 3 parked */
		public int EventType;
		public Calendar time;
	}
}
