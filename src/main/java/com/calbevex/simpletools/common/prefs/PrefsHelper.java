package com.calbevex.simpletools.common.prefs;

/**
 * Same helper as simpletools.common.util.PrefsHelper.
 */
public class PrefsHelper extends com.calbevex.simpletools.common.util.PrefsHelper {
}
