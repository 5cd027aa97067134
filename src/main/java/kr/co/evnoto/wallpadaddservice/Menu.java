package kr.co.evnoto.wallpadaddservice;

/**
 * The menu start of this app: the screen id to start with and its start option (-1 for none).
 */
public class Menu {
	public int StartId = -1;
	public int Opiton = -1;

	public Menu() {
	}

	/**
	 * An empty menu of nSize entries. The entries themselves are kept in the stored menu list
	 * (wallpaddbmgr), so only the start is held here.
	 */
	public Menu(int nSize) {
	}

	public int getStartId() {
		return StartId;
	}
}
