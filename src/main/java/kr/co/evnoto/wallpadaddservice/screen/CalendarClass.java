package kr.co.evnoto.wallpadaddservice.screen;

/**
 * Origin of one calendar cell of the schedule screen, in design pixels.
 */
public class CalendarClass {
	private final int Start_X;
	private final int Start_Y;

	/**
	 * @param z unused; the callers pass 0
	 */
	public CalendarClass(int x, int y, int z) {
		Start_X = x;
		Start_Y = y;
	}

	public int getStart_X() {
		return Start_X;
	}

	public int getStart_Y() {
		return Start_Y;
	}
}
