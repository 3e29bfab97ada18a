package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid measured to its full height, so it shows every row inside a scrolling parent. The
 * scroll-end listener is told when a touch on the grid ends.
 */
public class FullShowGridView extends GridView {
	private ScrollEndListener scrollEndListener;

	public FullShowGridView(Context context) {
		super(context);
	}

	public FullShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullShowGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnScrollEndListener(ScrollEndListener listener) {
		this.scrollEndListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (scrollEndListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scrollEndListener.onScrollEnd()) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
