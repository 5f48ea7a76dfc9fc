/*
 * Shows each UserRank as a row with its place, name and score. The place is taken from position +
 * 1 rather than from rankIndex, so the list's order is the ranking shown. Rows are inflated from
 * rank_list_item only when there is no recycled view.
 */
package com.li.game.basketball.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.li.game.basketball.R;
import com.li.game.basketball.domain.UserRank;

import java.util.List;

/**
 * Rank list: place, name and score per row
 * **/
public class RankListViewAdapter extends BaseAdapter {

	private Context context;
	private List<UserRank> rankList;

	//constructor
	public RankListViewAdapter(Context context, List<UserRank> rankList) {
		this.context = context;
		this.rankList = rankList;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, parent, false);
		}
		// All three texts are set on every call, so a recycled row keeps nothing stale; position 0
		// shows "1".
		UserRank rank = rankList.get(position);
		((TextView) convertView.findViewById(R.id.rItemIndexId)).setText("" + (position + 1));
		((TextView) convertView.findViewById(R.id.rItemNameId)).setText(rank.getUserName());
		((TextView) convertView.findViewById(R.id.rItemScoreId)).setText("" + rank.getRankValue());
		return convertView;
	}
}
