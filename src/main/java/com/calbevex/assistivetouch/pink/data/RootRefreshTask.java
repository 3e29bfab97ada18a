package com.calbevex.assistivetouch.pink.data;

import com.calbevex.easytouch.EasyTouchService;

/**
 * Hides the service overlay on the main thread before a capture.
 */
final class RootRefreshTask implements Runnable {
    private final EasyTouchService service;
	private final ScreenshotController outer;
    RootRefreshTask(final ScreenshotController outer, final EasyTouchService service) {
		this.outer = outer;
		this.service = service;
	}

    @Override
    public void run() {
        // takeScreenshot posts this task and then sleeps 500 ms so the overlay and panel are
        // hidden before the capture.
        service.hideFloatButton();
        service.dismissPanel();
    }
}
