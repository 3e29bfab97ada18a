package com.calbevex.assistivetouch.pink.data;

/**
* Closes the shell that runs the power key executor.
*/
final class ShellCloseTask implements Runnable {
	private final RootChecker shell;

	private final ScreenshotController outer;

	ShellCloseTask(ScreenshotController outer, final RootChecker shell) {
		this.outer = outer;
		this.shell = shell;
	}

	@Override
	public void run() {
		// Closes only the shell it was given, and the controller's shell field is left as it is.
		shell.close();
	}
}
