package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Two image buttons for the right end of a title bar, each with its own listener.
 */
public class RightTileWithTwoBtn extends LinearLayout implements View.OnClickListener {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    private final ImageView leftView;
    private final ImageView rightView;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    public RightTileWithTwoBtn(Context context) {
        this(context, null);
    }

    public RightTileWithTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        leftView = new ImageView(context);
        rightView = new ImageView(context);
        for (ImageView view : new ImageView[]{leftView, rightView}) {
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(this);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftView) {
            if (leftListener != null) {
                leftListener.onLeftClick();
            }
        } else if (rightListener != null) {
            rightListener.onRightClick();
        }
    }

    public ImageView getLeftImageView() {
        return leftView;
    }

    public ImageView getRightImageView() {
        return rightView;
    }

    public void setLeftImgRes(int resId) {
        leftView.setImageResource(resId);
    }

    public void setRightImgRes(int resId) {
        rightView.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        leftListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightListener = listener;
    }

    public void setRightBtnVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    /**
     * alpha runs from 0 (hidden) to 255 (opaque).
     */
    public void setRightBtnAlpha(int alpha) {
        rightView.setImageAlpha(alpha);
    }

    public void setTwoBtnVisible(int visibility) {
        leftView.setVisibility(visibility);
        rightView.setVisibility(visibility);
    }
}
