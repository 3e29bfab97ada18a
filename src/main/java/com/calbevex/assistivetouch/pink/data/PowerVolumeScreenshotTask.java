package com.calbevex.assistivetouch.pink.data;

import com.calbevex.easytouch.EasyTouchService;

/**
 * Hides the overlay, sends key codes 26 and 25 after 200 ms and restores
 * the overlay after 3 s.
 */
final class PowerVolumeScreenshotTask implements Runnable {
    final EasyTouchService service;
	final ScreenshotController outer;

    PowerVolumeScreenshotTask(final ScreenshotController outer, final EasyTouchService easyTouchService) {
    	this.outer = outer;
        this.service = easyTouchService;
    }

    @Override
    public void run() {
        // The overlay is hidden before the keys are sent 200 ms later. It is restored 3 s after
        // this run starts, not 3 s after the keys are sent.
        service.hideFloatButton();
        service.dismissPanel();
        service.handler.postDelayed(new PowerVolumeKeysTask(this), 200);
        service.handler.postDelayed(new PowerVolumeRestoreTask(this), 3000);
    }
}
