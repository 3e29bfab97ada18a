/*
 * Reveals one panel by its view id. It makes the matching child of panelView visible, refreshes
 * that panel through the service, then animates each PanelItem listed for the id in
 * menuItemsByPanel. An item whose createPanelAnimation returns null keeps its current visibility,
 * so only animated items are made visible here.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.animation.Animation;

import com.calbevex.assistivetouch.pink.bean.PanelItem;

import java.util.ArrayList;

final class ShowPanelRunnable implements Runnable {
    final EasyTouchService service;
    final int panelId;

    ShowPanelRunnable(EasyTouchService service, int panelId) {
        this.service = service;
        this.panelId = panelId;
    }

    public final void run() {
        // Without a panelView the visibility step is skipped, but the refresh and item animations
        // still run.
        if (this.service.panelView != null) {
            this.service.panelView.findViewById(this.panelId).setVisibility(View.VISIBLE);
        }
        this.service.refreshPanel(this.panelId);
        ArrayList<PanelItem> items = this.service.menuItemsByPanel.get(this.panelId);
        if (items != null && items.size() > 0) {
            for (PanelItem param : items) {
                Animation animation = this.service.createPanelAnimation(param);
                if (animation != null) {
                    param.view.setVisibility(View.VISIBLE);
                    param.view.startAnimation(animation);
                }
            }
        }
    }
}
