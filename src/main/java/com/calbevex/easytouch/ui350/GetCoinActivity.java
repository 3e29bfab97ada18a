/*
 * Shows the earn-coins screen: a bottom bar titled with the coin string and two rows. One row
 * opens the share flow through WXEntryActivity with argument 1, and the other opens
 * ShopCommentActivity. The bar itself and its back button both close the screen with a fade.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.thirdshare.ShopCommentActivity;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 
 * 功能:赚取金币
 * 
 */
public class GetCoinActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = GetCoinActivity.class.getSimpleName();
	private SuiCustomBottomBar bottomBar;
	private Handler handler = new Handler();

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		// This activity looks up its bar by bottom_bar_get_coin rather than bottom_bar, so that id
		// is also listed here to close the screen.
		case R.id.bottom_bar_get_coin:
		case R.id.Bottom_bar:
			finish();
			break;
		case R.id.lay_share_get_coin:
			WXEntryActivity.start(this, 1);
			break;
		case R.id.lay_comment_get_coin:
			ShopCommentActivity.start(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_coin);
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar_get_coin);
		// Unlike the other settings screens here, this one sets the bar title in code.
		bottomBar.setTitle(R.string.str_get_coin);
		bottomBar.setClickListener(this);
		findViewById(R.id.lay_share_get_coin).setOnClickListener(this);
		findViewById(R.id.lay_comment_get_coin).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
