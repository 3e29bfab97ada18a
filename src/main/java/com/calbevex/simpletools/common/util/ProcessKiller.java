package com.calbevex.simpletools.common.util;

import android.os.Process;

public class ProcessKiller {

	/** Ends the calling process. */
	public static void killSelf() {
		Process.killProcess(Process.myPid());
	}
}
