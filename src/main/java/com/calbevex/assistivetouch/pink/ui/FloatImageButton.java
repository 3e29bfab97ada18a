/*
 * Floating overlay button shown in its own window through WindowManager. Its context must be an
 * EasyTouchService, which init casts to. It wraps a full-size ImageButton inset by 2 dp and a
 * hidden 11 dp red dot at the top right. Touch events feed a GestureDetector using
 * GestureListener, and a drag that ends on ACTION_UP starts AdjustLocationThread. Positions are
 * clamped by clampX and clampY and stored as float_button_x and float_button_y in the "config"
 * preferences; snapToEdge re-fits the button after the screen size changes.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.EasyTouchService;

public class FloatImageButton extends RelativeLayout {
	private ImageButton	button;
	private ImageView	redDot;
	WindowManager		windowManager;
	int					screenWidth;
	int					screenHeight;
	EasyTouchService	service;
	DoubleClickListener	doubleClickListener;
	ClickListener		clickListener;
	LongPressListener	longPressListener;
	private int			orientation;
	private int			statusBarHeight;
	private int			edgeMargin;
	private int			margin;
	Handler				uiHandler	= new FloatHandler(this);

	/** 限制button的x坐标，使button不能越过屏幕的范围 */
	final int clampX(int value) {
		final ViewGroup.LayoutParams params = getLayoutParams();
		// edgeMargin is 0 dp, so on a 1080 px screen a 150 px button gets x from 0 to 930.
		// params.width must be a pixel size for this to hold.
		int end = screenWidth - edgeMargin - params.width;
		if (value < edgeMargin) {
			value = edgeMargin;
		} else if (value > end) {
			value = end;
		}
		return value;
	}

	/** 限制button的y坐标，使button不能越过屏幕的范围 */
	final int clampY(int value) {
		final ViewGroup.LayoutParams params = getLayoutParams();
		// The status bar height is also taken off: on a 1920 px screen with a 72 px bar and a 150
		// px button, y ends at 1698.
		int end = screenHeight - edgeMargin - statusBarHeight - params.height;
		if (value < edgeMargin) {
			value = edgeMargin;
		} else if (value > end) {
			value = end;
		}
		return value;
	}

	final void savePosition(int left, int top) {
		left = clampX(left);
		top = clampY(top);
		final SharedPreferences prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = prefs.edit();

		edit.putInt("float_button_x", left);
		edit.putInt("float_button_y", top);
		edit.commit();
	}

	/** 抬起手指时是否需要调整位置 */
	boolean	dragging	= false;

	/** 初始化FloatImageButton功能，并创作一个redDot对象作为提醒 */
	private void init(Context context) {
		// Any other context type throws ClassCastException here, so only the service can build
		// this view.
		service = (EasyTouchService) context;
		final Configuration configuration = context.getResources().getConfiguration();
		orientation = configuration.orientation;
		final Resources resources = Resources.getSystem();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		gestureDetector = new GestureDetector(context, new GestureListener(this));
		int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// Looked up by name in the system resources, so it is the platform's status bar height,
		// not an app dimension.
		statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
		edgeMargin = ThemeManager.dp2px(service, 0.0F);
		margin = ThemeManager.dp2px(service, 2.0F);

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		button = new ImageButton(context);
		LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lps.addRule(ALIGN_PARENT_LEFT);
		lps.addRule(ALIGN_PARENT_BOTTOM);

		lps.leftMargin = margin;
		lps.rightMargin = margin;
		lps.topMargin = margin;
		lps.bottomMargin = margin;

		// The inner button neither clicks nor takes focus, so touches fall through to this
		// layout's onTouchEvent.
		button.setClickable(false);
		button.setFocusable(false);
		addView(button, lps);

		redDot = new ImageView(context);
		redDot.setImageResource(R.drawable.helpdesk_red_dot);
		LayoutParams lpsRedDot = new LayoutParams(ThemeManager.dp2px(service, 11.0F), ThemeManager.dp2px(service, 11.0F));
		lpsRedDot.addRule(ALIGN_PARENT_RIGHT);
		lpsRedDot.addRule(ALIGN_PARENT_TOP);
		redDot.setClickable(false);
		redDot.setFocusable(false);
		redDot.setVisibility(View.GONE);
		addView(redDot, lpsRedDot);
	}

	public FloatImageButton(Context context) {
		super(context);
		init(context);
	}

	public FloatImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FloatImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** 返回FloatImageButton中的button对象，用于对button的监听 */
	public final ImageButton getButton() {
		return this.button;
	}

	/** 设置方向 */
	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	private GestureDetector	gestureDetector;

	public final void setDoubleClickListener(DoubleClickListener listener) {
		this.doubleClickListener = listener;
	}

	public final void setLongPressListener(LongPressListener listener) {
		this.longPressListener = listener;

	}

	/** 设置redDot是否显示 */
	public final void setRedDotVisible(boolean visible) {
		// isShown is also false when an ancestor is hidden or the view is detached, so in that
		// state a request to show always sets VISIBLE.
		if (visible != redDot.isShown()) {
			redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** 获取当前的方向 */
	public final int getOrientation() {
		return this.orientation;
	}

	/** 按新的屏幕尺寸将button移动到屏幕边缘，并保存位置 */
	public final void snapToEdge() {
		// Reloads the display size, for example after rotation, before fitting the button.
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
		int width = params.width;
		final boolean isLeft = params.x <= edgeMargin;
		final boolean isTop = params.y <= edgeMargin;
		final boolean isRight = screenWidth - width - params.x <= edgeMargin;

		// On a side edge, y scales by height over width: going from 1080 × 1920 to 1920 × 1080
		// takes y from 960 to 960 × 1080 / 1920 = 540. Otherwise the button goes to the top or
		// bottom and x scales the other way.
		if (isLeft || isRight) {
			params.x = isLeft ? edgeMargin : screenWidth - width - edgeMargin;
			params.y = params.y * screenHeight / screenWidth;
		} else {
			params.y = isTop ? edgeMargin : screenHeight - width - edgeMargin;
			params.x = params.x * screenWidth / screenHeight;
		}
		windowManager.updateViewLayout(this, params);

		// savePosition clamps again before storing, so the saved values can differ from the window
		// position just set.
		savePosition(params.x, params.y);
	}

	public final int getEdgeMargin() {
		return this.edgeMargin;
	}

	public final int getStatusBarHeight() {
		return statusBarHeight;
	}

	/** 判断button的当前状态是否是离左边很近，利用x的值是不是小于边框的宽度 */
	public final boolean isOnLeftEdge() {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
		return params.x <= edgeMargin;
	}

	public final int getMargin() {
		return this.margin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for every event, before the action is checked.
		service.scheduleButtonFade();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setSelected(true);
				break;
			case MotionEvent.ACTION_UP:
				setSelected(false);
				if (dragging) {
					// The flag is cleared first so one drag triggers only one adjustment; the
					// thread gets raw screen coordinates, y before x.
					dragging = false;
					int rawX = (int) event.getRawX();
					int rawY = (int) event.getRawY();
					new AdjustLocationThread(this, rawY, rawX).start();
				}
				break;
		}
		// The detector's result is returned, so whether later events of the gesture arrive depends
		// on GestureListener.
		return gestureDetector.onTouchEvent(event);
	}
}
