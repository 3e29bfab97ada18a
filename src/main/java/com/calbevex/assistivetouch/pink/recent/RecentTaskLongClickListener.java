package com.calbevex.assistivetouch.pink.recent;

import android.view.View;

final class RecentTaskLongClickListener implements View.OnLongClickListener {

    final RecentTaskAdapter adapter;

    RecentTaskLongClickListener(RecentTaskAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        // Any icon's long press kills tasks through the window, whichever row was pressed.
        // Returning true keeps a click from following.
        this.adapter.panel.killTasks();
        return true;
    }
}
