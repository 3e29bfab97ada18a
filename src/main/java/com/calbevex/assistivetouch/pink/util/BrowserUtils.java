package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BrowserUtils {

	/**
	 * Opens the url in a browser. Without any app for it nothing happens.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
