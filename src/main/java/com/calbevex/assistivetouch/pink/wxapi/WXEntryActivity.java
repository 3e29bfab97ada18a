package com.calbevex.assistivetouch.pink.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.AccountApi;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;

/**
 * Shares the app's page through the system share chooser. Type 1 (from the coins screen) earns
 * the share coins, once a day, when the share target reports the share as done; other types only
 * share.
 */
public class WXEntryActivity extends Activity {
	static final String EXTRA_TYPE = "share_type";
	static final int SHARE_COINS = 1;

	public static void start(Activity activity, int type) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		activity.startActivity(intent);
	}

	public static void startShare(Activity activity, int type) {
		start(activity, type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_description)
				+ " http://play.google.com/store/apps/details?id=" + getPackageName());
		try {
			startActivityForResult(Intent.createChooser(send, getString(R.string.share_title)), type);
		} catch (Exception e) {
			Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a share that the target reports as done earns, once a day.
		if (requestCode == 1 && resultCode == RESULT_OK && canGetShareCoin(this)) {
			SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
			prefs.edit().putInt("check_share_get_coin_num", prefs.getInt("check_share_get_coin_num", 0) + 1).commit();
			final Context context = getApplicationContext();
			new Thread() {
				@Override
				public void run() {
					AccountApi.addGoldCoins(context, SHARE_COINS, "share");
				}
			}.start();
		}
		finish();
	}

	/** The same daily gate as ShareUtils.canGetCommentCoin, on the share keys. */
	static boolean canGetShareCoin(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("config", Context.MODE_PRIVATE);
		if (!IntervalChecker.isWithin(c, "check_share_get_coin_time", 24 * 60 * 60 * 1000, System.currentTimeMillis())) {
			return prefs.getInt("check_share_get_coin_num", 0) <= 0;
		}
		IntervalChecker.markChecked(c, "check_share_get_coin_time");
		prefs.edit().putInt("check_share_get_coin_num", 0).commit();
		return true;
	}
}
