/*
 * Animated ImageView for a clean-up sequence inside an AbsoluteLayout. show must run first: it
 * stores the container, target, package list and mode, fades the target out or hides it at once,
 * removes icons left from before, moves itself to the target or the screen centre, and plays a 600
 * ms fade, grow and turn. playRotation then spins it for a time sized to the package count.
 * loadIcons adds up to ten app icons, which flyIconsIn launches 300 ms apart through the shared
 * Handler. hide plays the reverse of the appear animation.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;

import java.util.List;

public class CleanMasterAnimationView extends ImageView {
    int posX;
    int posY;
    /**
     * Length in ms of the appear, hide and target-fade animations; playRotation also uses it as
     * the time for one full turn.
     */
    private long animDuration = 600;
    ViewGroup container;
    View target;
    AnimationCallback callback;
    int targetId;
    List<String> packageNames;
    /**
     * Extra ms that playRotation adds, for any non-empty list, before the per-icon time.
     */
    long iconDelay = 580;
    /**
     * Built with no Looper argument, so it posts to the thread that created the view, normally the
     * UI thread.
     */
    private Handler handler = new Handler();

    public CleanMasterAnimationView(Context context) {
        super(context);
    }

    public CleanMasterAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanMasterAnimationView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public CleanMasterAnimationView(Context context, AttributeSet attrs,
            int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    boolean centered; // 是否以目标控件的位置为中心显示
    final void flyIconsIn(int targetCenterX, int targetCenterY) {
        if (null == container) {
            return;
        }

        final int childCount = container.getChildCount();
        // Walks children from last to first, so icons added last get the shortest delay. With
        // three icons at the end, the last child waits 300 ms and the first of them 900 ms.
        // Non-icon children still count in the index, so any placed after the icons push the
        // delays back.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView && child.getId() != R.id.iv_cleanmaster) {
                final ImageView icon = (ImageView) child;
                handler.postDelayed(new IconFlyRunnable(this, targetCenterX, 
                        targetCenterY, icon), (childCount - i) * 300);
            }
        }

    }

    /** 为最多10个应用添加隐藏的图标，然后让它们依次飞向目标中心 */
    static void loadIcons(CleanMasterAnimationView view, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Icons are inset 10 dp from the anchor, and the target centre passed to flyIconsIn is
        // shifted back by the same amount.
        int offset = ThemeManager.dp2px(view.getContext(), 10.0F);
        AbsoluteLayout.LayoutParams targetParams = (AbsoluteLayout.LayoutParams) view.target.getLayoutParams();
        AbsoluteLayout.LayoutParams iconParams;
        // All icons share one LayoutParams and start at the same point: the target's corner when
        // centered, otherwise posX and posY from show.
        if (view.centered) {
            iconParams = new AbsoluteLayout.LayoutParams(ThemeManager.dp2px(view.getContext(), 42.0F),
                    ThemeManager.dp2px(view.getContext(), 42.0F), targetParams.x + offset,
                    targetParams.y + offset);
        } else {
            iconParams = new AbsoluteLayout.LayoutParams(ThemeManager.dp2px(view.getContext(), 42.0F),
                    ThemeManager.dp2px(view.getContext(), 42.0F), view.posX + offset, view.posY + offset);
        }
        int centerX = view.target.getWidth() / 2 - offset;
        int centerY = view.target.getHeight() / 2 - offset;
        if (list != null && list.size() > 0) {
            PackageManager packageManager = view.getContext().getPackageManager();
            int count = 1;
            for (String packageName : list) {
                // count grows only when an icon loads, so packages that are not installed do not
                // use up one of the ten slots.
                if (count > 10) {
                    break;
                }
                try {
                    Drawable appIcon = packageManager.getApplicationIcon(packageName);
                    appIcon.setBounds(0, 0,
                            ThemeManager.dp2px(view.getContext(), 42.0F),
                            ThemeManager.dp2px(view.getContext(), 42.0F));
                    ImageView iconView = new ImageView(view.getContext());
                    iconView.setBackgroundDrawable(appIcon);
                    iconView.setLayoutParams(iconParams);
                    view.container.addView(iconView, iconParams);
                    // Icons are added as GONE and are then handed to IconFlyRunnable by
                    // flyIconsIn.
                    iconView.setVisibility(View.GONE);
                    count++;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        view.flyIconsIn(centerX, centerY);
    }

    private void removeIcons() {
        if (null == container) {
            return;
        }

        // Iterates backwards so removing a child does not shift the ones not yet visited; the view
        // with id iv_cleanmaster is kept.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView && child.getId() != R.id.iv_cleanmaster) {
                container.removeView(child);
            }
        }
    }

    public final void playRotation() {
        // Caps the count at 10 to match loadIcons. With 4 packages: 300 + 580 + 4 × 300 = 2080 ms,
        // and the turn is 2080 / 600 × 360 = 1248 degrees, which keeps the speed at one turn per
        // 600 ms.
        int count = packageNames == null ? 0 : packageNames.size() > 10 ? 10 : packageNames.size();
        long totalTime = count == 0 ? 300 : 300 + (iconDelay + count * 300);
        AnimationSet scanAnimationSet = new AnimationSet(false);
        scanAnimationSet.setDuration(totalTime);// 转动的扫描时间等于扫描结束
        scanAnimationSet.setRepeatCount(0);
        scanAnimationSet.setInterpolator(new LinearInterpolator());

        RotateAnimation scannningAnimation = new RotateAnimation(0, totalTime * 1.0f / animDuration * 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scannningAnimation.setInterpolator(new LinearInterpolator());
        scanAnimationSet.addAnimation(scannningAnimation);
        scanAnimationSet.setAnimationListener(new ScanEndListener(this));
        startAnimation(scanAnimationSet);
    }

    /**
     * 显示清理动画：淡出目标控件，移除旧的应用图标，并播放本控件出现的动画
     */
    public final void show(List<String> packageNames, ViewGroup container, View target, int targetId, AnimationCallback callback, boolean centered) {
        this.container = container;
        this.target = target;
        this.targetId = targetId;
        this.callback = callback;
        this.packageNames = packageNames;
        this.centered = centered;
        int []screenSize = ScreenUtils.getScreenSize(getContext().getApplicationContext());
        // When not centered, posX and posY centre a size_dialog square on screen: on 1080 × 1920
        // with a 600 px square, posX is 240 and posY is 660.
        if (!centered) {
            int sizeDialog = getResources().getDimensionPixelSize(R.dimen.size_dialog);
            posX = (screenSize[0] - sizeDialog)/2;
            posY = (screenSize[1] - sizeDialog)/2;
            if (container != null) container.setVisibility(View.VISIBLE);
        }
        
        // With no container or a zero id, onTargetHidden runs at once and target is set GONE, so
        // target must be non-null here.
        if(container == null || targetId == 0 ) {
            if (container != null) container.setVisibility(View.VISIBLE);
            if(callback != null) {
                callback.onTargetHidden();
            }
            target.setVisibility(View.GONE);
        }else {

            // If the id is not found in the container, the target is neither faded nor hidden.
            if (null != container.findViewById(targetId)) {
                AlphaAnimation centerShrinkAnimation = new AlphaAnimation(1.0f, 0.0f);
                centerShrinkAnimation.setDuration(animDuration);
                centerShrinkAnimation.setInterpolator(new LinearInterpolator());
                centerShrinkAnimation.setRepeatCount(0);
                centerShrinkAnimation.setAnimationListener(new CenterFadeOutListener(this));
                this.target.startAnimation(centerShrinkAnimation);
            }
        }

        removeIcons();

        // This view must sit in an AbsoluteLayout; other LayoutParams fail the cast.
        AbsoluteLayout.LayoutParams mCleanMasterAnimationViewParams = (AbsoluteLayout.LayoutParams) this.getLayoutParams();
        if (centered) {
            AbsoluteLayout.LayoutParams targetParam = (AbsoluteLayout.LayoutParams) target.getLayoutParams();
            mCleanMasterAnimationViewParams.x = targetParam.x;
            mCleanMasterAnimationViewParams.y = targetParam.y;
        } else {
            ScreenUtils.getScreenSize(getContext().getApplicationContext());
            getResources().getDimensionPixelSize(R.dimen.size_dialog);
            mCleanMasterAnimationViewParams.x = posX;
            mCleanMasterAnimationViewParams.y = posY;
        }
        // Clearing before the layout change and again before the new set stops an earlier
        // animation from running on.
        this.clearAnimation();
        this.setLayoutParams(mCleanMasterAnimationViewParams);

        // the animation of icon view
        this.invalidate();
        this.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Passing true makes the three parts share the set's linear interpolator and 600 ms
        // duration; the scale and the turn pivot on the view's centre.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(animDuration);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);

        this.setVisibility(View.VISIBLE);
        animationSet.setAnimationListener(new ShowEndListener(this));
        this.startAnimation(animationSet);

    }

    public final void hide() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(animDuration);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        // Mirrors the appear set: fades out, shrinks to 30 % and turns once.
        animationSet.setAnimationListener(new HideEndListener(this));
        this.startAnimation(animationSet);

    }
}
