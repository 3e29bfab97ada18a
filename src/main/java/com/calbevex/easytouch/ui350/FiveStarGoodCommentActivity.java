/*
 * Activity with no layout that sends the user to the store with a market: link built from its own
 * package name, then finishes inside onCreate.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Rating: opens this app's page in the app store, then closes.
 */
public class FiveStarGoodCommentActivity extends Activity {

	public static void start(Activity activity, int from) {
		activity.startActivity(new Intent(activity, FiveStarGoodCommentActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}
}
