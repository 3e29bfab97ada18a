/*
 * Shows the About settings screen. On creation it sends every row and the bottom bar to one click
 * handler, hides the comment row on the "xiaomi" channel, and appends the installed version name
 * to the version label. onClick picks an action by view id: open the about-us screen, start a
 * version check when a network is available, open sharing, open the rating screen, open uninstall,
 * or close. The finish override gives each close through finish, including the bottom-bar clicks,
 * the fade pair.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.easytouch.UninstallActivity;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.util.ChannelUtils;
import com.calbevex.simpletools.common.util.NetworkUtils;

import java.util.HashMap;

/**
 * About setting ui.
 */
public class AboutSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AboutSettingActivity.class.getSimpleName();
    Handler handler = new Handler();
    private TextView versionText;
    private SuiCustomBottomBar bottomBar;

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition runs right after super.finish so that the fade pair replaces
        // the default exit animation for this close.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_setting);

        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setTitle(R.string.setting_system_about_35);
        bottomBar.setClickListener(this);
        
        versionText = (TextView) findViewById(R.id.tv_current_version);
        findViewById(R.id.lay_upgrade).setOnClickListener(this);
        findViewById(R.id.lay_share).setOnClickListener(this);
        
        // The channel is compared without regard to case, so "Xiaomi" also matches. In that branch
        // the comment row and its divider are GONE and get no listener, so the lay_comment case in
        // onClick cannot be reached from this screen.
        if ("xiaomi".equalsIgnoreCase(ChannelUtils.getChannel(this))) {
            findViewById(R.id.lay_comment).setVisibility(View.GONE);
            findViewById(R.id.lay_splitline).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lay_comment).setOnClickListener(this);
        }
        
        findViewById(R.id.lay_about).setOnClickListener(this);
        findViewById(R.id.lay_uninstall).setOnClickListener(this);

        // Append the version name to the text of version.
        String versionName = getAppVersion();
        // The layout text is kept as a prefix. If it read "Version " and getAppVersion returned
        // "3.5", the label would become "Version 3.5". When the lookup fails, appending "" leaves
        // the label as it was.
        String version = versionText.getText().toString();
        versionText.setText(version + versionName);
    }

    /**
     * Gets the version name of easy touch.
     *
     * @return The version name of easy touch.
     */
    private String getAppVersion() {
        // Looks up this app's own package with flags 0. A NameNotFoundException is swallowed, so
        // the result falls back to the empty string set below.
        PackageManager pckMgr = this.getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = pckMgr.getPackageInfo(
                    this.getPackageName(),
                    0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException noNameExc) {
        }
        return version;
    }

    @Override
    /**
     * Handles click events.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_about:
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.lay_upgrade:
                // The thread object is built on every click but started only when NetworkUtils
                // reports a network; otherwise an error toast is shown and the thread is never
                // started. The two calls after the if/else run in both branches.
                final Thread task = new VersionCheckThread(this);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(this, getString(R.string.checking_update), Toast.LENGTH_SHORT).show();
                    task.start();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
                }
                com.d.a.b_2.b(getApplicationContext(), "setting_system_more_update");
                com.e.a.a_2.c(getApplicationContext(), "setting_system_more_update");
                break;
            case R.id.lay_share:
            	WXEntryActivity.startShare(this, 2);
                break;
            case R.id.lay_comment:
            	FiveStarGoodCommentActivity.start(this, 0);
                
                // The map tags this opening with type "mainmenu", and the same event name and type
                // value are passed to both calls below.
                HashMap<String, String> attrMap = new HashMap<String, String>();
                attrMap.put("type", "mainmenu");
                com.d.a.b_2.a(getApplicationContext(), "pop_praisebox", attrMap);
                com.e.a.a_2.a(getApplicationContext(), "pop_praisebox", "mainmenu", 1);
                break;
            case R.id.lay_uninstall:
                UninstallActivity.start(this.getApplicationContext());
                break;
            // The bottom bar forwards its clicks to this listener, so either of its ids closes the
            // screen through the overridden finish.
            case R.id.BTN_bottom_back:
            case R.id.Bottom_bar:
                finish();
                break;
            default:
                break;
        }
    }
}
