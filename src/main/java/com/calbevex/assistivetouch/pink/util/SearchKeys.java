package com.calbevex.assistivetouch.pink.util;

/**
 * Search keys of an app label: the full key is the label without blanks, the short key the first
 * letter or digit of each word ("Google Play Store" gives "GooglePlayStore" and "GPS").
 */
public final class SearchKeys {

	public static String fullKey(String text) {
		return text == null ? "" : text.replaceAll("\\s+", "");
	}

	public static String shortKey(String text) {
		StringBuilder key = new StringBuilder();
		if (text != null) {
			boolean wordStart = true;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (Character.isLetterOrDigit(c)) {
					if (wordStart) {
						key.append(c);
					}
					wordStart = false;
				} else {
					wordStart = true;
				}
			}
		}
		return key.toString();
	}
}
