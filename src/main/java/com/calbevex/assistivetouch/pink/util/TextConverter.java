package com.calbevex.assistivetouch.pink.util;

import java.text.Normalizer;

/**
 * Turns an app label into plain characters for the search keys: compatibility forms (full-width
 * letters and digits) become their plain form and accents are dropped, so "Ｃａｆé" gives "Cafe".
 */
public final class TextConverter {

	public static String convert(String text) {
		if (text == null) {
			return "";
		}
		String plain = Normalizer.normalize(text, Normalizer.Form.NFKD);
		return plain.replaceAll("\\p{M}+", "");
	}
}
