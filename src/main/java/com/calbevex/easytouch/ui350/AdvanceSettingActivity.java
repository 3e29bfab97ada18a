/*
 * Shows the advanced settings screen. Rows open the gesture, screenshot and notification setting
 * screens, two radio buttons choose the lock-screen type, and a row toggles vibration. The
 * lock-screen type is read from DeviceSettings on creation and written back as 1 or 2 on each
 * radio click. The vibration state is read through DeviceSettings but written straight to the
 * "config" preferences under "vibrate_open_enable". One click handler serves every view, and
 * finish applies the fade pair.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.ETRadioButton;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Advance Setting Activity.
 */
public class AdvanceSettingActivity extends BaseActivity implements View.OnClickListener {

    private ETRadioButton normalRadio;
    private ETRadioButton rootRadio;
    private CheckBox vibrateCheckBox;
    private SuiCustomBottomBar bottomBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_setting);

        bottomBar=(SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setClickListener(this);

        findViewById(R.id.lay_custom_action).setOnClickListener(this);
        findViewById(R.id.lay_screenshot_setting).setOnClickListener(this);
        findViewById(R.id.lay_vibrate_setting).setOnClickListener(this);
        vibrateCheckBox = (CheckBox) findViewById(R.id.cb_vibrate_open);
        boolean isVibrateOpen = DeviceSettings.getInstance()
            .isVibrateOpenEnabled(getApplicationContext());
        // The checkbox is not clickable, so it only mirrors state. Taps land on the
        // lay_vibrate_setting row, whose handler flips the box and stores the new value.
        vibrateCheckBox.setClickable(false);
        vibrateCheckBox.setChecked(isVibrateOpen);
        int lockscreenType = DeviceSettings.getInstance().getLockScreenType(getApplicationContext());
        // A stored type of 1 checks the normal button, and any other value checks root. The two
        // branches differ only in which button is checked last.
        if (1 == lockscreenType) {
            normalRadio = (ETRadioButton) findViewById(R.id.rb_normal);
            rootRadio = (ETRadioButton) findViewById(R.id.rb_root);
            normalRadio.setOnClickListener(this);
            rootRadio.setOnClickListener(this);
            rootRadio.getLabel().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
            normalRadio.getLabel().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
            resetRadioButtons();
            normalRadio.setChecked(true);
        } else {
            normalRadio = (ETRadioButton) findViewById(R.id.rb_normal);
            rootRadio = (ETRadioButton) findViewById(R.id.rb_root);
            normalRadio.setOnClickListener(this);
            rootRadio.setOnClickListener(this);
            rootRadio.getLabel().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
            normalRadio.getLabel().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
            resetRadioButtons();
            rootRadio.setChecked(true);
        }
        
        findViewById(R.id.lay_notification).setOnClickListener(this);
    }

    /**
     * Unchecks both buttons. Every caller then checks exactly one, which is how the two separate
     * buttons act as a single choice.
     */
    private void resetRadioButtons() {
        normalRadio.setChecked(false);
        rootRadio.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_custom_action:
                startActivity(new Intent(getApplicationContext(), GestureSettingActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.lay_screenshot_setting:
                Intent intent = new Intent(getApplicationContext(), ScreenCutSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.lay_notification:
                startActivity(new Intent(getApplicationContext(), NotificationSettingActivity350.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rb_normal:
                // Normal is stored as type 1 and root as 2; the buttons are updated before the
                // value is saved.
                resetRadioButtons();
                normalRadio.setChecked(true);
                DeviceSettings.getInstance().setLockScreenType(getApplicationContext(), 1);
                break;
            case R.id.rb_root:
                resetRadioButtons();
                rootRadio.setChecked(true);
                DeviceSettings.getInstance().setLockScreenType(getApplicationContext(), 2);
                break;
            case R.id.lay_vibrate_setting:
                // The new value comes from the checkbox's current state, not from a fresh read of
                // the preferences. For example, a checked box becomes unchecked and false is
                // stored. commit writes synchronously on the main thread.
                boolean isVibrate = vibrateCheckBox.isChecked();
                vibrateCheckBox.setChecked(!isVibrate);
                DeviceSettings.getInstance();
                Context context = getApplicationContext();
                SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                editor.putBoolean("vibrate_open_enable", !isVibrate);
                editor.commit();
                break;
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
            	// With no break here, control falls into default, which only breaks.
            	finish();
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The fade pair is applied after every finish, including the one reached from the
        // bottom-bar cases in onClick.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
