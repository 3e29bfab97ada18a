/*
 * Last step of the power-plus-volume screenshot: shows the floating button again 3000 ms after the
 * first step hid it.
 */
package com.calbevex.assistivetouch.pink.data;

/**
* Restores the service overlay.
*/
final class PowerVolumeRestoreTask implements Runnable {
	private final PowerVolumeScreenshotTask parent;

	PowerVolumeRestoreTask(final PowerVolumeScreenshotTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
        parent.service.showFloatButton();
	}
}
