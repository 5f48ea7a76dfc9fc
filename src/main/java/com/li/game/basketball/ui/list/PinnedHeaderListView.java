package com.li.game.basketball.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView drawing a header pinned at its top
 * **/
public class PinnedHeaderListView extends ListView {

	//pinned header (a TextView, layout pinned_item_header)
	private View mHeader;

	//constructor
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeader(View view) {
		mHeader = view;
		requestLayout();
	}

	//header text of the first visible row (one line, so its size stays)
	public void setHeaderText(CharSequence text) {
		((TextView) mHeader).setText(text);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeader != null) {
			measureChild(mHeader, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeader != null) {
			mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		//over the rows, only when there are rows
		if (mHeader != null && getChildCount() > 0) {
			drawChild(canvas, mHeader, getDrawingTime());
		}
	}
}
