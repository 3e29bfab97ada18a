package com.calbevex.simpletools.common.utils;

/**
 * Same no-op logger as simpletools.common.util.LogUtils.
 */
public class LogUtils extends com.calbevex.simpletools.common.util.LogUtils {
}
