package kr.co.evnoto.wallpadsupport;

import android.widget.RelativeLayout;

/**
 * RelativeLayout.LayoutParams given in design pixels: the size and the margins are scaled by
 * WpadScale.
 */
public class WpadRelativeLayoutParams extends RelativeLayout.LayoutParams {

	public WpadRelativeLayoutParams(int w, int h) {
		super(WpadScale.getWidth(w), WpadScale.getHeight(h));
	}

	@Override
	public void setMargins(int left, int top, int right, int bottom) {
		super.setMargins(WpadScale.getWidth(left), WpadScale.getHeight(top),
				WpadScale.getWidth(right), WpadScale.getHeight(bottom));
	}
}
