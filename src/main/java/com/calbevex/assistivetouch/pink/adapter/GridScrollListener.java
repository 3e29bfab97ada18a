/*
 * Passes the inner grid's scroll-end event to the adapter's handler as message 1001, does nothing
 * when no handler is set, and returns false.
 */
package com.calbevex.assistivetouch.pink.adapter;

import com.calbevex.assistivetouch.pink.ui.ScrollEndListener;

final class GridScrollListener implements ScrollEndListener {

    private final AppGridAdapter owner;

    GridScrollListener(AppGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final boolean onScrollEnd() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(1001);
        }
        return false;
    }

}
