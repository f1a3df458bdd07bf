/*
 * Builds the charge-boost card from its own layout and fields rather than the base ones. onInflate
 * inflates the layout, findViews looks up and orders the views, and bindViews picks the icon and
 * texts by the battery tier from ChargeLockHelper. onHide plays a four-step entrance and reports
 * cha_page_show, and ChargeLockClickListener2 calls reportPageClick after the button turns boost
 * on.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class ChargeLockCardView extends BaseCardView {

    protected ImageView cardIconView;
    protected TextView titleView;
    protected TextView cardDescView;
    protected TextView cardButtonView;
    protected View cardContentView;
    /**
     * Icon, title, description and button in animation order; filled by findViews.
     */
    private View[] animatedViews = new View[4];

    public ChargeLockCardView(Context context) {
        super(context);
    }

    @Override
    protected void onInflate(ViewGroup container) {
        // super.onInflate is not called, so the base layout is not inflated and the inherited
        // iconView, nameView, descView and buttonView stay unset; only the card fields declared
        // here are used.
        cardContentView = getInflater().inflate(R.layout.common_function_chglock_card_style_ad, container, false);
        setContentView(cardContentView);
        // findViews must run first, because bindViews fills the views it looks up.
        findViews();
        bindViews();
    }

    private void bindViews() {
        ChargeLockHelper helper = ChargeLockHelper.getInstance(context);
        // The tier comes from charge state and battery level: charging at 90% or more gives 4,
        // charging below 90% gives 3, not charging at 40% or more gives 1, and not charging below
        // 40% gives 2.
        int state = helper.getBatteryLevelTier();

        switch (state) {
            case 1:
                cardIconView.setImageResource(R.drawable.function_ad_chglock_battery_full);
                titleView.setText(R.string.function_ad_page_chglock_title_1);
                cardDescView.setText(R.string.function_ad_page_chglock_desc_1);
                break;

            case 2:
                cardIconView.setImageResource(R.drawable.function_ad_chglock_battery_low);
                // Example: unplugged at 25% gives tier 2, so the title is formatted with the level
                // 25.
                titleView.setText(getFormattedText(R.string.function_ad_page_chglock_title_2, BatteryMonitor.getInstance().getBatteryLevel()));
                cardDescView.setText(R.string.function_ad_page_chglock_desc_2);
                break;

            case 3:
                cardIconView.setImageResource(R.drawable.function_ad_chglock_battery_normal);
                titleView.setText(getFormattedText(R.string.function_ad_page_chglock_title_3,
                        ChargeInfo.formatChargingTime(context)));
                cardDescView.setText(R.string.function_ad_page_chglock_desc_3);
                break;

            // Tier 4, charging at 90% or more, lands here and uses the full-battery icon, as tier
            // 1 does.
            default:
                cardIconView.setImageResource(R.drawable.function_ad_chglock_battery_full);
                titleView.setText(R.string.function_ad_page_chglock_title_4);
                cardDescView.setText(R.string.function_ad_page_chglock_desc_4);
                break;
        }

        cardButtonView.setText(R.string.enable_super_boost_enable);
        // The listener sets the charge preference to true, after which
        // ChargeLockHelper.shouldShowCard and AutoStartCardAdapter.isEnabled both return false.
        cardButtonView.setOnClickListener(new ChargeLockClickListener2(this));
    }

    @Override
    public void onHide() {
        // Replaces the base onHide without calling it, so no gui_card_show report is sent; the
        // local reportPageShow sends cha_page_show instead.
        startEntranceAnimation();
        reportPageShow();
    }

    private void reportPageShow() {
        StatisticsBean statisticsBean = StatisticsBean.create();
        // Carries no entrance or remark, unlike the base gui_card_show report.
        statisticsBean.operationId = "cha_page_show";
        StatisticsReporter.report(statisticsBean);
    }

    final void reportPageClick() {
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "cha_page_cli";
        StatisticsReporter.report(statisticsBean);
    }

    private void findViews() {
        cardIconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.name);
        cardDescView = (TextView) findViewById(R.id.desc);
        cardButtonView = (TextView) findViewById(R.id.btn);
        animatedViews[0] = cardIconView;
        animatedViews[1] = titleView;
        animatedViews[2] = cardDescView;
        animatedViews[3] = cardButtonView;
        cardButtonView.setTextColor(getTintColor());
    }

    private void startEntranceAnimation() {
        // The icon is also element 0 of animatedViews, so it gets a second animation at offset 0
        // that replaces this one.
        cardIconView.startAnimation(createAnimation());
        for (int i = 0; i < animatedViews.length; i++) {
            AnimationSet animationSet = createAnimation();
            // Offsets of 0, 100, 200 and 300 ms for the icon, title, description and button.
            animationSet.setStartOffset(i * 100);
            animatedViews[i].startAnimation(animationSet);
        }
    }

    @Override
    protected int getCardId() {
        // Same value as ChargeLockCardAdapter.getCardType.
        return -1;
    }
}
