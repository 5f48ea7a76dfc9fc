/*
 * Lists AppConfig entries for the more-games screen with one recycled row each, showing the name
 * and, only on the first row of a run of equal appType values, a group title. The same object acts
 * as the list's scroll listener and copies the first visible row's appType into a
 * PinnedHeaderListView's header. onScroll casts the view, so it must be registered on that list
 * type. Groups read correctly only when entries of the same type are adjacent.
 */
package com.li.game.basketball.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.AppConfig;
import com.li.game.basketball.ui.list.PinnedHeaderListView;

import java.util.List;

/**
 * More games list, one row per game; keeps the pinned header on the first visible row's group
 * **/
public class CustomPinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private Context context;
	private List<AppConfig> dataList;

	//constructor
	public CustomPinnedHeaderAdapter(Context context, List<AppConfig> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// The list object is used as given, so it is read here without copying.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row; the list attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.more_game_item, parent, false);
		}
		AppConfig config = dataList.get(position);
		TextView typeText = (TextView) convertView.findViewById(R.id.gItemTypeId);
		// The text and visibility are set on every call because a recycled row may hold another
		// group's state.
		typeText.setText(config.getAppType());
		//group title where a new group starts
		boolean start = position == 0 || !config.getAppType().equals(dataList.get(position - 1).getAppType());
		// GONE collapses the title so the row shrinks; for types A, A, B, rows 0 and 2 show a
		// title.
		typeText.setVisibility(start ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.gItemNameId)).setText(config.getAppName());
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This skips the call the list may make while it has no rows, when firstVisibleItem would
		// not index the data.
		if (totalItemCount > 0) {
			((PinnedHeaderListView) view).setHeaderText(dataList.get(firstVisibleItem).getAppType());
		}
	}
}
