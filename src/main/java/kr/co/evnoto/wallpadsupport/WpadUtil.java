package kr.co.evnoto.wallpadsupport;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout helpers working in design pixels.
 */
public class WpadUtil {

	/**
	 * Adds child to parent with the size w x h at the position (x, y), all in design pixels, and
	 * gives it the id. A child added later is drawn above the ones added before.
	 */
	public static void LayoutRegistration(RelativeLayout parent, RelativeLayout child, int w, int h, int x, int y, int id) {
		child.setId(id);
		AddView(parent, child, w, h, x, y);
	}

	/**
	 * Adds view to parent with the size w x h at (x, y), in design pixels. Views are placed by
	 * their margins alone, so ids need not be unique.
	 */
	static void AddView(RelativeLayout parent, View view, int w, int h, int x, int y) {
		WpadRelativeLayoutParams params = new WpadRelativeLayoutParams(w, h);
		params.setMargins(x, y, 0, 0);
		parent.addView(view, params);
	}

	/**
	 * Moves an added view to (x, y) in design pixels.
	 */
	static void MoveView(View view, int x, int y) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
		params.leftMargin = WpadScale.getWidth(x);
		params.topMargin = WpadScale.getHeight(y);
		view.setLayoutParams(params);
	}
}
