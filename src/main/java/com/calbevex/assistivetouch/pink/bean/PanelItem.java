package com.calbevex.assistivetouch.pink.bean;

import android.view.View;

/**
 * One button of a panel: its view and where it sits in the panel's 3x3 grid.
 */
public final class PanelItem {

	public View view;
	public View itemView;
	/** The button's view id. */
	public int id;
	public int viewId;
	/** Column and row in the grid; they index the service's item animations. */
	public int panelIndex;
	public int itemIndex;

	/**
	 * Finds the button resId inside parent (the panel panelId).
	 */
	public static PanelItem create(View parent, int resId, int panelId, int column, int row) {
		PanelItem item = new PanelItem();
		item.view = parent.findViewById(resId);
		item.itemView = item.view;
		item.id = resId;
		item.viewId = resId;
		item.panelIndex = column;
		item.itemIndex = row;
		return item;
	}
}
