package com.calbevex.assistivetouch.pink.base;

import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Key events sent through root: directly as "input keyevent", or as a line for the key executor
 * of ScreenshotController. Results: 1 sent, 0 failed, -1 no root or no shell.
 */
public final class KeyInjector {

	private static KeyInjector instance;

	public static synchronized KeyInjector getInstance() {
		if (instance == null) {
			instance = new KeyInjector();
		}
		return instance;
	}

	public int injectKeyEvent(int keyCode) {
		return ScreenshotController.sendKeyEvent(keyCode);
	}

	/** The key executor started through app_process, after a root check. */
	public int execKeyEvent(EasyTouchService service, String command, int keyCode) {
		return ScreenshotController.getInstance().runRootCommand(service, command, keyCode);
	}

	/** The key executor started through myapp_process, without the root check. */
	public int execKeyEventDirect(EasyTouchService service, String command, int keyCode) {
		return ScreenshotController.getInstance().runCommand(service, command, keyCode);
	}
}
