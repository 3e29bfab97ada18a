package com.calbevex.assistivetouch.pink.thirdshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.AccountApi;

/**
 * Opens the app's page in the app store for a comment. Coming back from the store earns the
 * comment coins, at most as often as ShareUtils.canGetCommentCoin allows. Then it finishes.
 */
public class ShopCommentActivity extends Activity {
	static final int COMMENT_COINS = 1;
	private boolean storeOpened;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, ShopCommentActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			storeOpened = true;
		} catch (Exception e) {
			Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (storeOpened && ShareUtils.canGetCommentCoin(this)) {
			ShareUtils.addCommentCoinCount(this);
			final Context context = getApplicationContext();
			new Thread() {
				@Override
				public void run() {
					AccountApi.addGoldCoins(context, COMMENT_COINS, "comment");
				}
			}.start();
		}
		finish();
	}
}
