/*
 * Turns gestures on one panel item into actions for a PanelTouchListener, reading its type, view,
 * pager and adapter and writing its scrolling flag. A tap goes to the service's onClick and a long
 * press to onLongClick, except type 7, whose long press shows recent apps and logs an event. A
 * horizontal fling faster than 150 px/s pages the ViewPager. onScroll sets the scrolling flag that
 * cancels a long press after the finger has moved, and onDown clears it.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.os.Build;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

import com.analytics.sdk.AnalyticsAgent;
import com.calbevex.assistivetouch.pink.theme.PanelController;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.util.PanelUtils;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.stats.sdk.StatsAgent;

import java.util.HashMap;

final class PanelGestureListener extends SimpleOnGestureListener {

    private final PanelTouchListener owner;

    PanelGestureListener(PanelTouchListener listener) {
        owner = listener;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Each new touch starts with scrolling cleared, so movement from an earlier gesture cannot
        // cancel this one's long press.
        owner.scrolling = false;
        // Only types 6 and 7 hide the system panel on touch down; type 7 always does and other
        // types never do.
        if (owner.type != 7) {
            if (owner.type == 6) {
                // on these models, skip when permission is granted and the accessibility service is enabled
                if (Build.MODEL.equals("Lenovo S810t") || Build.MODEL.startsWith("vivo X3S")) {
                    if (PanelUtils.hasPermission(owner.adapter.service)) {
                        boolean isEnable = PanelController.isAccessibilityEnabled(owner.adapter.service, owner.adapter.service.getPackageName(),
                                EasyTouchAccessibilityService.class.getName());
                        if (!isEnable) {
                            PanelUtils.hideSystemPanel(owner.adapter.service.getApplicationContext());
                        }
                    } else {
                        PanelUtils.hideSystemPanel(owner.adapter.service.getApplicationContext());
                    }
                } else {
                    PanelUtils.hideSystemPanel(owner.adapter.service.getApplicationContext());
                }
            }
        } else {
            PanelUtils.hideSystemPanel(owner.adapter.service.getApplicationContext());
        }
        return super.onDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        owner.scrolling = false;
        // Positive velocity (rightward) goes to page 0, negative to page 1; speeds between -150
        // and 150 leave the page alone. Example: 400 goes to page 0, -90 does nothing.
        if (velocityX > 150) {
            owner.pager.setCurrentItem(0, true);
        } else if (velocityX < -150) {
            owner.pager.setCurrentItem(1, true);
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // A press whose finger already moved more than 10 px is not treated as a long press.
        if (owner.scrolling) {
            return;
        }
        if (owner.type == 7) {
            // Type 7 hides the panel, toggles recent apps, and on any exception falls back to the
            // service's own recent-task window; it then hides the system panel and logs "homelong"
            // to both analytics agents.
            owner.adapter.service.hidePanel(false);
            try {
                ScreenshotController.getInstance();
                owner.adapter.service.getApplicationContext();
                ScreenshotController.toggleRecentApps();
            } catch (Exception e1) {
                e1.printStackTrace();
                owner.adapter.service.showRecentTaskWindow(true);
            }
            PanelUtils.hideSystemPanel(owner.adapter.service.getApplicationContext());
            HashMap<String, String> value = new HashMap<String, String>();
            value.put("type", "homelong");
            AnalyticsAgent.onEvent(owner.adapter.service.getApplicationContext(), "mainpanel_click", value);
            StatsAgent.onEvent(owner.adapter.service.getApplicationContext(), "mainpanel_click", "homelong", 1);
        } else {
            owner.adapter.service.onLongClick(owner.view);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Uses total distance from the down point, so e.g. dx 12, dy 3 sets the flag while dx 8,
        // dy 8 does not; nothing here clears it.
        if (Math.abs(e1.getX() - e2.getX()) > 10 || Math.abs(e1.getY() - e2.getY()) > 10) {
            owner.scrolling = true;
        }
        return false;
    }

    /**
     * Taps act in onSingleTapUp on finger up, so the double-tap wait before this callback is not
     * used.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // GestureDetector calls this only for a tap that stayed in touch slop and did not turn
        // into a long press, so it does not fire along with onLongPress.
        owner.adapter.service.onClick(owner.view);
        return false;
    }

}
