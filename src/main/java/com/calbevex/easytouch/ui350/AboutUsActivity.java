/*
 * Shows the about-us screen. The version label gets the installed version name appended, and the
 * email, QQ, website and Weibo entries share one click handler. Email opens a mailto compose
 * intent built from the displayed address. QQ copies its displayed text to the clipboard. The
 * website and Weibo entries open fixed URLs through BrowserUtils. startActivity is overridden so
 * that a mailto intent with no matching activity shows a toast instead of launching, and finish
 * applies the fade pair.
 */
package com.calbevex.easytouch.ui350;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.util.BrowserUtils;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionText;
    private TextView emailText;
    private TextView qqText;
    private ImageView sinaIcon;
    private TextView websiteText;
    private SuiCustomBottomBar bottomBar;

    /**
     * These fixed targets are opened for the Weibo icon and the website text, while the email and
     * QQ values are read from the displayed TextViews.
     */
    private String weiboUrl = "http://weibo.com/u/0000000000";
    private String websiteUrl = "http://website.example";

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version);     
        emailText = (TextView) findViewById(R.id.tv_email);
        // Paint.setFlags replaces all of the paint's flags, which clears anti-aliasing, so
        // setAntiAlias(true) turns it back on right after. The same pair is repeated for the QQ
        // and website texts.
        emailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emailText.getPaint().setAntiAlias(true);
        emailText.setOnClickListener(this);
        
        // Append the version name to the text of version.
        String versionName = getAppVersion();
        // The same prefix-plus-version scheme as the settings screen: the layout text is kept and
        // the version name, or "" when the lookup fails, is appended.
        String version = versionText.getText().toString();
        versionText.setText(version + versionName);

        qqText = (TextView) findViewById(R.id.tv_qq);
        qqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qqText.getPaint().setAntiAlias(true);
        qqText.setOnClickListener(this);

        sinaIcon = (ImageView) findViewById(R.id.iv_sina);
        sinaIcon.setOnClickListener(this);

        websiteText = (TextView) findViewById(R.id.tv_website);
        websiteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        websiteText.getPaint().setAntiAlias(true);
        websiteText.setOnClickListener(this);
    }

    /**
     * Gets the version name of easy touch.
     *
     * @return The version name of easy touch.
     */
    private String getAppVersion() {
        // Uses flags 0 on the app's own package name; a missing package leaves the empty default
        // in place.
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
            case R.id.tv_email:
                try{
                    // The address is whatever the email TextView shows. The intent goes through
                    // the overridden startActivity below, and any exception from building or
                    // starting it is discarded, so a failed launch does nothing.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.fromParts("mailto", emailText.getText().toString(), null));
                    startActivity(data);
                }catch(Exception e){}
                break;
            case R.id.tv_website:
                BrowserUtils.openUrl(this, websiteUrl);
                break;
            case R.id.tv_qq:
                // android.content.ClipboardManager with ClipData exists from Honeycomb (API 11);
                // older releases only have the text-only android.text.ClipboardManager, so this
                // branch picks the class that exists. The QQ text is used as both the clip label
                // and its content.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(qqText.getText(), qqText.getText()));
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(qqText.getText());
                }

                // The copied toast is shown after either clipboard branch.
                Toast.makeText(getApplicationContext(), R.string.about_us_hascopy, Toast.LENGTH_LONG).show();
                break;
            case R.id.iv_sina:
                BrowserUtils.openUrl(this, weiboUrl);
                break;
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
            	finish();
            	break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every startActivity from this activity passes through here. The check is a substring
        // test on the intent's toString, which includes its data URI. A matching intent is first
        // resolved with queryIntentActivities (flags 0), and a null or empty result shows the
        // no-email-app toast and launches nothing. Other intents go straight to the superclass.
        String intentString = intent.toString();
        if (intentString.indexOf("mailto") != -1) {
            PackageManager packageManager = this.getPackageManager();
            List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
            if (info == null || info.size() == 0) {
                Toast.makeText(this, getResources().getString(R.string.about_email_no_app), Toast.LENGTH_SHORT).show();
            } else {
                super.startActivity(intent);
            }
        } else {
            super.startActivity(intent);
        }
    }
}
