package com.calbevex.simpletools.common.util;

/**
 * Logging switched off: every call does nothing.
 */
public class LogUtils {

	public static void init() {
	}

	public static void log() {
	}

	public static void debug() {
	}
}
