package com.calbevex.simpletools.common.util;

/**
 * Same check as StringUtils.
 */
public class TextHelper extends StringUtils {
}
