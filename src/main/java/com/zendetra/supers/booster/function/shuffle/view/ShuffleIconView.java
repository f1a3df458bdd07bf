/*
 * Two stacked images inside a ClickTransparentLayout, with touch tracking and a capped animation
 * replay. Setting either image also makes it visible, and callers may start animations on the
 * bottom image. onTouchEvent records whether a finger is down, which the base layout reads through
 * isTouchDown. As an animation listener, the view restarts its animation player when an animation
 * ends, up to a count kept in the settings cache.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.common.ui.ClickTransparentLayout;
import com.zendetra.supers.booster.function.shuffle.animation.ShuffleAnimationPlayer;
import com.zendetra.supers.booster.guard.SettingsCache;

public class ShuffleIconView extends ClickTransparentLayout implements Animation.AnimationListener {

    /**
     * 上层图片
     */
    private ImageView topImage;

    /**
     * 下层图片
     */
    private ImageView bottomImage;

    /**
     * 动画播放器
     */
    private ShuffleAnimationPlayer animationPlayer;

    /**
     * 是否按下
     */
    private boolean pressed;

    public ShuffleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topImage = (ImageView) findViewById(R.id.shuffle_icon_top_image);
        bottomImage = (ImageView) findViewById(R.id.shuffle_icon_bottom_image);
    }

    /**
     * 设置上层要显示的图片
     *
     * @param resId 图片id
     */
    public void setTopImageView(int resId) {
        // onFinishInflate must have run first; before that, topImage is null.
        this.topImage.setVisibility(VISIBLE);
        topImage.setImageResource(resId);
    }

    /**
     * 设置下层要显示的图片
     *
     * @param resId 图片id
     */
    public void setBottomImageView(int resId) {
        this.bottomImage.setVisibility(VISIBLE);
        bottomImage.setImageResource(resId);
    }

    /**
     * 给下层图片启动动画
     *
     * @param anim 动画
     */
    public void setBottomAnim(Animation anim) {
        bottomImage.startAnimation(anim);
    }

    /**
     * 获取上层图片
     *
     * @return 上层图片
     */
    public ImageView getTopImageView() {
        return topImage;
    }

    /**
     * 获取下层图片
     *
     * @return 下层图片
     */
    public ImageView getBottomImageView() {
        return bottomImage;
    }

    @Override
    protected boolean isTouchDown() {
        return pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits before the comparisons; the result goes into the
        // inherited touchAction field.
        touchAction = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Move and other actions leave pressed unchanged until an up or cancel arrives.
            case MotionEvent.ACTION_UP:
                pressed = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 最多重新播放4次，次数保存在设置中
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        int times = cache.getInt("key_gift_play_times", 0);
        // Stored counts 0 to 3 pass and are raised by one, so at most four replays happen across
        // everything that reads that key; with no player, the count is left alone.
        if (times < 4 && animationPlayer != null) {
            times++;
            cache.putInt("key_gift_play_times", times);

            animationPlayer.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
