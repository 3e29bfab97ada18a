package com.calbevex.assistivetouch.pink.data;

import com.rootshell.core.LicenseManager;

import java.io.IOException;

/**
 * Root checks, and a root shell session that runs one command line per execute call. The shell
 * opens only when root access is given; a line the shell reports as failed throws.
 */
public class RootChecker {

	private LicenseManager shell;

	public RootChecker() throws IOException {
		LicenseManager manager = LicenseManager.getInstance();
		if (!manager.isAccessGiven()) {
			throw new IOException("root access not given");
		}
		shell = manager;
	}

	public void execute(String command) throws IOException {
		if (shell == null) {
			throw new IOException("shell closed");
		}
		if (!shell.runCommand(command).isSuccess().booleanValue()) {
			throw new IOException("command failed: " + command);
		}
	}

	public void close() {
		shell = null;
	}

	/** The device is rooted: su is present. */
	public static boolean isRooted() {
		return LicenseManager.getInstance().isRootAvailable();
	}

	public static boolean check() {
		return isRooted();
	}

	/** Root access is given to this app. */
	public static boolean hasRoot() {
		return LicenseManager.getInstance().isAccessGiven();
	}

	public static boolean isRootGranted() {
		return hasRoot();
	}

	public static String concat(String first, String second, String third) {
		return first + second + third;
	}

	/** The command followed by its argument, e.g. "service call activity 79 s16 " + package. */
	public static String formatCommand(String command, String argument) {
		return command + argument;
	}
}
