package com.calbevex.assistivetouch.pink.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.calbevex.assistivetouch.pink.ui.ViewPager;

/**
 * Feeds touches on one panel view into a gesture detector. type selects the behaviour in
 * PanelGestureListener, and pager receives flings.
 */
final class PanelTouchListener implements OnTouchListener {

    /**
     * A scroll of more than 10 px sets this, a new touch or a fling clears it, and a long press
     * is ignored while it is set.
     */
    boolean scrolling;
    private GestureDetector gestureDetector;
    final MainPanelAdapter adapter;
    final View view;
    final int type;
    final ViewPager pager;

    PanelTouchListener(MainPanelAdapter adapter, int type, ViewPager pager, View view) {
        this.adapter = adapter;
        this.type = type;
        this.pager = pager;
        this.view = view;
        scrolling = false;
        gestureDetector = new GestureDetector(adapter.service, new PanelGestureListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A null event is consumed rather than handed to the detector.
        if (event == null) {
            return true;
        }
        // A detector failure is logged and the touch is still reported as consumed.
        try {
            return gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

}
