/*
 * Click handler for a child inside a panel item: it passes the view two levels up, which must be a
 * LinearLayout, to the service's onClick, and prints and drops any exception raised by a different
 * layout shape.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

final class PanelItemClickListener implements OnClickListener {

    private final MainPanelAdapter owner;

    PanelItemClickListener(MainPanelAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            LinearLayout itemRoot = (LinearLayout) view.getParent().getParent();
            if (itemRoot != null) {
                owner.service.onClick(itemRoot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
