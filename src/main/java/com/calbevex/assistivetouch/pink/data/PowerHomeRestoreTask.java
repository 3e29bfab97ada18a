/*
 * Last step of the power-plus-home screenshot: shows the floating button again 5000 ms after the
 * first step hid it.
 */
package com.calbevex.assistivetouch.pink.data;

/**
 * Restores the service overlay.
 */
final class PowerHomeRestoreTask implements Runnable {
	private final PowerHomeScreenshotTask parent;
	PowerHomeRestoreTask(final PowerHomeScreenshotTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
        parent.service.showFloatButton();
	}
}
