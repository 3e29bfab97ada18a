package com.calbevex.assistivetouch.pink.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calbevex.easytouch.ui350.FiveStarGoodCommentActivity;

/**
 * The "praise box": after a feature has worked a few times, the user is asked once to rate the
 * app. Counts per feature key and the shown flag are kept in prefs "float_config".
 */
public final class FloatConfig {

	private static final int PRAISE_AFTER = 3;

	private final Context context;

	public FloatConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Counts one success of the feature key. True when this count opens the praise box, which
	 * happens at most once per install.
	 */
	public boolean checkPraiseBox(String key) {
		SharedPreferences prefs = context.getSharedPreferences("float_config", Context.MODE_PRIVATE);
		if (prefs.getBoolean("praise_box_shown", false)) {
			return false;
		}
		int count = prefs.getInt("praise_count_" + key, 0) + 1;
		boolean show = count >= PRAISE_AFTER;
		prefs.edit().putInt("praise_count_" + key, count).putBoolean("praise_box_shown", show).commit();
		if (show) {
			Intent intent = new Intent(context, FiveStarGoodCommentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return show;
	}
}
