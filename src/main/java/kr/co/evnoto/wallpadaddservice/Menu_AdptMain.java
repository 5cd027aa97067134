/*
 * Adapter over a list of group titles and a map from each title to its item titles. Rows are plain
 * TextViews that getRowView creates or reuses, then restyles on every bind. The highlighted item
 * is fixed at construction, so a new adapter is needed to move it. Ids are positions and are
 * reported as not stable.
 */
package kr.co.evnoto.wallpadaddservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import kr.co.evnoto.wallpadsupport.WpadScale;

/**
 * Rows of the side menu: the menu groups and, under each, its items. The item of the current
 * screen is shown selected. A tap on an item sends the broadcast "MENU_EVENT" with the int extras
 * "groupPosition" and "childPosition", which MainActivity acts on.
 */
public class Menu_AdptMain extends BaseExpandableListAdapter {
	private final Context mContext;
	private final List<String> mArrayGroup;
	/**
	 * Keyed by group title, so two groups with the same title share one item list.
	 */
	private final Map<String, ? extends List<String>> mArrayChild;
	private final int mSelectedGroup;
	private final int mSelectedChild;

	public Menu_AdptMain(Context context, List<String> arrayGroup, Map<String, ? extends List<String>> arrayChild, int nSelectedGroup, int nSelectedChild) {
		mContext = context;
		mArrayGroup = arrayGroup;
		mArrayChild = arrayChild;
		mSelectedGroup = nSelectedGroup;
		mSelectedChild = nSelectedChild;
	}

	@Override
	public int getGroupCount() {
		return mArrayGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> children = mArrayChild.get(mArrayGroup.get(groupPosition));
		// A group without a map entry has no children.
		return (children == null) ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mArrayGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mArrayChild.get(mArrayGroup.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView getRowView(View convertView, int nHeight) {
		TextView row;
		// Only a TextView can be reused; any other view is replaced by a new row.
		if(convertView instanceof TextView) {
			row = (TextView)convertView;
		} else {
			row = new TextView(mContext);
			row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Text size in pixels, scaled from 34 design pixels.
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, WpadScale.getHeight(34));
			// Only on a new row: the list keeps its own marks in a reused row's layout params.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, WpadScale.getHeight(nHeight)));
		}
		return row;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Groups are 90 design pixels high and items 80; a reused row keeps the height it was
		// created with.
		TextView row = getRowView(convertView, 90);
		row.setText(mArrayGroup.get(groupPosition));
		// Every style property is set on each bind because a reused row still carries its previous
		// look.
		row.setPadding(WpadScale.getWidth(40), 0, 0, 0);
		row.setTypeface(Typeface.DEFAULT_BOLD);
		row.setTextColor(Color.WHITE);
		row.setBackgroundColor(Color.rgb(48, 48, 48));
		return row;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView row = getRowView(convertView, 80);
		row.setText((String)getChild(groupPosition, childPosition));
		row.setPadding(WpadScale.getWidth(80), 0, 0, 0);
		row.setTypeface(Typeface.DEFAULT);
		// Highlighted only when both the group and the item index match the selection.
		if(groupPosition == mSelectedGroup && childPosition == mSelectedChild) {
			row.setTextColor(Color.WHITE);
			row.setBackgroundColor(Color.rgb(0, 120, 215));
		} else {
			row.setTextColor(Color.LTGRAY);
			row.setBackgroundColor(Color.BLACK);
		}
		// A new listener on each bind captures this row's positions and replaces the one left on a
		// reused row.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("MENU_EVENT");
				intent.putExtra("groupPosition", groupPosition);
				intent.putExtra("childPosition", childPosition);
				mContext.sendBroadcast(intent);
			}
		});
		return row;
	}
}
