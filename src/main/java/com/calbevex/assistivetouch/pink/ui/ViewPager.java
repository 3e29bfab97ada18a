package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;

/**
 * The panel pager. Pages are the panels MainPanelAdapter shows; outside edit mode an empty main
 * panel is dropped, so page 0 then shows panel 1.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getCurrentPage() {
		return getCurrentItem();
	}

	/** The index (0 main, 1 second) of the panel on the current page. */
	public final int getCurrentPanel() {
		if (getAdapter() instanceof MainPanelAdapter) {
			MainPanelAdapter adapter = (MainPanelAdapter) getAdapter();
			if (!adapter.editMode && adapter.mainPanelEmpty) {
				return 1;
			}
		}
		return getCurrentItem();
	}

	public final void setPage(int page, boolean smoothScroll) {
		setCurrentItem(page, smoothScroll);
	}

	/** Back to the first page, without animation. */
	public final void resetPage() {
		setCurrentItem(0, false);
	}
}
