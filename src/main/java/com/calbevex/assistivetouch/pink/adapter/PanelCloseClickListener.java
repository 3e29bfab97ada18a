/*
 * Click handler that closes the floating panel by calling dismissPanel on the service of the
 * owning MainPanelAdapter.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class PanelCloseClickListener implements OnClickListener {

    private final MainPanelAdapter owner;

    PanelCloseClickListener(MainPanelAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        owner.service.dismissPanel();
    }

}
