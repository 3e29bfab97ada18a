package com.calbevex.assistivetouch.pink.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.AccountApi;
import com.calbevex.assistivetouch.pink.thirdshare.ShareUtils;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares the app's page through WeChat, and receives WeChat's reply (this is the SDK's callback
 * activity by its name). Type 1 (from the coins screen) goes to the moments timeline and a
 * successful share earns the share coins, once a day; other types go to a chat.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static final String EXTRA_TYPE = "share_type";
	static final int SHARE_COINS = 1;
	private IWXAPI api;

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
		String appId = "";
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.getString("WX_APP_ID") != null) {
				appId = meta.getString("WX_APP_ID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
		// A reply from WeChat comes back to this activity; it is handled in onResp.
		if (api.handleIntent(getIntent(), this)) {
			return;
		}
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, R.string.share_wechat_missing, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = getString(R.string.share_title);
		message.description = getString(R.string.share_description);
		message.thumbData = ShareUtils.compressBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo72), false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "share" + type + "_" + System.currentTimeMillis();
		req.message = message;
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!api.sendReq(req)) {
			Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// The transaction names the share type; only a successful timeline share (type 1) earns.
		if (resp.errCode == 0 && resp.transaction != null && resp.transaction.startsWith("share1_")
				&& canGetShareCoin(this)) {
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
