/*
 * Base view for guide-style ad cards. onInflate inflates a common layout and looks up the icon,
 * name, description and button views for subclasses to fill. onHide reports a gui_card_show event
 * and plays a staggered slide-and-fade entrance, and reportClick sends gui_card_cli and posts an
 * AdCloseEvent. Subclasses supply the card id used as the statistics entrance.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.functionad.event.AdCloseEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public abstract class BaseCardView extends AdCardView2 {

    protected ImageView iconView;
    protected TextView nameView;
    protected TextView descView;
    protected TextView buttonView;
    protected View contentView;
    /**
     * Holds the name, description and button in animation order; bindViews fills it, so
     * startEntranceAnimation needs onInflate to have run first.
     */
    private View[] animatedViews = new View[3];

    public BaseCardView(Context context) {
        super(context);
    }

    @Override
    protected void onInflate(ViewGroup container) {
        super.onInflate(container);
        // Inflated with attachToRoot false, so the layout is placed only through setContentView.
        contentView = getInflater().inflate(R.layout.common_function_guide_card_style_ad, container, false);
        setContentView(contentView);
        bindViews();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getTintColor() {
        // Opaque ARGB color, applied to the button text in bindViews.
        return 0xffeba85d;
    }

    @Override
    public void onHide() {
        super.onHide();
        reportShow();
        startEntranceAnimation();
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        buttonView = (TextView) findViewById(R.id.btn);
        animatedViews[0] = nameView;
        animatedViews[1] = descView;
        animatedViews[2] = buttonView;
        buttonView.setTextColor(getTintColor());
    }

    private void startEntranceAnimation() {
        iconView.startAnimation(createAnimation());
        // The icon starts at offset 0; the name, description and button start at 0, 100 and 200
        // ms.
        for (int i = 0; i < animatedViews.length; i++) {
            AnimationSet animationSet = createAnimation();
            animationSet.setStartOffset(i * 100);
            animatedViews[i].startAnimation(animationSet);
        }
    }

    protected AnimationSet createAnimation() {
        AnimationSet animationSet = new android.view.animation.AnimationSet(getContext(), null);

        // Starts 600 pixels below its place, as an absolute Y offset, and slides to its own
        // position.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, 600, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(1500);
        animationSet.addAnimation(anim);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        animationSet.addAnimation(alphaAnimation);
        // With control points (0,1) and (0,1) the curve rises steeply at once, so most of the
        // slide and fade happens early in the 1500 ms.
        animationSet.setInterpolator(new CubicBezierInterpolator(0.00f, 1.00f, 0.0f, 1.0f));
        // Keeps the final position and full opacity after the animation ends.
        animationSet.setFillAfter(true);
        return animationSet;
    }

    protected abstract int getCardId();

    protected final void reportShow() {
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "gui_card_show";
        // The subclass's card id, as a string, tells the cards apart in the report; remark carries
        // the A/B test user.
        statisticsBean.entrance = String.valueOf(getCardId());
        statisticsBean.remark = ABTest.getInstance().getUser();
        StatisticsReporter.report(statisticsBean);
    }

    protected void reportClick() {
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "gui_card_cli";
        statisticsBean.entrance = String.valueOf(getCardId());
        statisticsBean.remark = ABTest.getInstance().getUser();
        StatisticsReporter.report(statisticsBean);
        BCleanerApplication.postEvent(new AdCloseEvent());
    }

    public void setHtmlText(TextView textView, String htmlText) {
        // Html.fromHtml turns markup in the formatted string into styled text.
        textView.setText(Html.fromHtml(htmlText));
    }
}
