/*
 * Shows the start-up consent page. Six views slide and fade in one after another when the
 * animation task runs, 400 ms after creation. Tapping start stores the experience-plan choice and
 * records the agreement. It then posts PrivacyPageClosedEvent so guard activities can react,
 * applies first-run defaults and finishes. The policy and plan links open browser pages, and each
 * step reports a statistics event with its own operation id. Pressing back before agreeing exits
 * the app.
 */
package com.zendetra.supers.booster.privacy;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.bootstrap.ContextInitializer;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.event.PrivacyPageClosedEvent;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.shortcut.ShortcutHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class PrivacyConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked in onCreate, so the user joins the experience plan unless they uncheck it.
     */
    private CheckBox joinUepCheckBox;
    private TextView joinUepText;
    private TextView policyText;
    private TextView startButton;
    private TextView descView;
    private View iconView;
    private View nameView;
    private TextView declarationView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_page_layout);

        policyText = (TextView) findViewById(R.id.private_policy_tv);
        startButton = (TextView) findViewById(R.id.start_btn);
        // The start button and declaration begin invisible; startEntranceAnimations makes them
        // visible as their animations begin.
        startButton.setVisibility(View.INVISIBLE);
        iconView = findViewById(R.id.icon);
        nameView = findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.desc);
        declarationView = (TextView) findViewById(R.id.declaration);
        declarationView.setVisibility(View.INVISIBLE);
        joinUepCheckBox = (CheckBox) findViewById(R.id.join_uep_cb);
        joinUepCheckBox.setChecked(true);
        joinUepText = (TextView) findViewById(R.id.join_uep_tv);
        joinUepText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        joinUepCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));
        setButtonsEnabled(true);
        BCleanerApplication.postToMainThreadDelayed(new EntranceAnimationTask(this), 400L);

        setupTexts();
        reportOtherStartPop();
    }

    private void reportUeStart() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "start_int_ue";
        StatisticsReporter.report(bean, true);
    }

    private void reportIntClick(boolean checked) {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "start_int_cli";
        // Remark 1 means the plan box was checked when the user agreed, and 2 means it was
        // unchecked.
        bean.remark = checked ? "1" : "2";
        StatisticsReporter.report(bean, true);
    }

    private void reportOtherStartPop() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "oth_start_pop";
        StatisticsReporter.report(bean, true);
    }

    final void reportClick(boolean checked) {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "start_cli";

        // Unlike reportIntClick, the checked flag goes into entrance rather than remark.
        bean.entrance = checked ? "1" : "2";
        StatisticsReporter.report(bean, true);
    }

    private void reportPrivacyAgree() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "oth_pri_agr";
        StatisticsReporter.report(bean, true);
    }

    private void setupTexts() {
        declarationView.setText(R.string.law_one_setting_about);
        startButton.setText(R.string.private_start);
        policyText.setText(Html.fromHtml(getString(R.string.privacy_start_by_agree_policy)));
        joinUepText.setText(Html.fromHtml(getString(R.string.private_join_uep)));
    }

    @Override
    protected void onDestroy() {
        // Guard subscribers finish their activity here when the page closes without agreement.
        // Back, exit and start also post this event, so subscribers can receive it more than once.
        BCleanerApplication.postEvent(new PrivacyPageClosedEvent());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without agreement, back exits the whole app instead of returning to the guarded activity
        // behind this page.
        if (!PrivacyUtils.isPrivacyAgreed()) {
            exitApp();
        } else {
            super.onBackPressed();
        }
        BCleanerApplication.postEvent(new PrivacyPageClosedEvent());
    }

    @Override
    protected void onExitApp() {
        BCleanerApplication.postEvent(new PrivacyPageClosedEvent());
        finish();
        super.onExitApp();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(policyText)) {
            openPolicy();
        } else if (view.equals(joinUepText)) {
            openUepPlan();
        } else if (view.equals(startButton)) {
            // Agreement is stored before the close event is posted, so subscribers that check
            // isPrivacyAgreed see true and keep the guarded activity open.
            PrivacyUtils.setFeatureEnabled(joinUepCheckBox.isChecked());
            PrivacyUtils.agreePrivacy();
            BCleanerApplication.postEvent(new PrivacyPageClosedEvent());
            initDefaultSettings();
            finish();
            reportPrivacyAgree();

            reportIntClick(joinUepCheckBox.isChecked());
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        policyText.setSelected(enabled);
        startButton.setEnabled(enabled);
    }

    private void initDefaultSettings() {
        // Upgrade users skip this block, so their stored preferences are not overwritten with
        // first-run defaults.
        if (!ABTest.getInstance().isUpGradeUser()) {
            AppPreferences preferences = AppComponents.getInstance().getAppPreferences();
            preferences.setFloatViewOn(false, false);
            preferences.setNotificationToggle(true);
            preferences.setCharge(true);
            preferences.setMemoryBoostNeeded(true, false);
            // Starting components, creating the shortcut, refreshing boost mode and initialising
            // the context happen only when AppComponents reports it is initialized.
            if (AppComponents.getInstance().isInitialized()) {
                AppComponents.getInstance().start();
                ShortcutHelper.createShortcut(getApplicationContext());
                BoostManager.getInstance().refreshBoostMode();
                ContextInitializer.init(getApplicationContext());
            }
        }
    }

    private void openPolicy() {
        PrivacyUtils.openAboutPage(this);
    }

    private void openUepPlan() {
        PrivacyUtils.openUepPlanPage(this);
        reportUeStart();
    }

    private AnimationSet createEnterAnimation() {
        AnimationSet animationSet = new AnimationSet(getApplicationContext(), null);

        // Each view rises from one parent height below (y fraction 1) to its laid-out place, with
        // no horizontal movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(1500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1500);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        // Control points (0,1) and (0,1) make the motion fast at first and slow as it settles.
        animationSet.setInterpolator(new CubicBezierInterpolator(0, 1, 0, 1));
        // fillAfter keeps each view at its final position and full opacity once the 1500 ms run
        // ends.
        animationSet.setFillAfter(true);

        return animationSet;
    }

    final void startEntranceAnimations() {
        View[] everyAnimView = new View[]{iconView, nameView,
                descView, startButton, policyText, declarationView};

        for (int i = 0; i < everyAnimView.length; i++) {
            View view = everyAnimView[i];

            view.setVisibility(View.VISIBLE);
            // Each view needs its own set because each gets a different start offset.
            AnimationSet enterAnimation = createEnterAnimation();
            // Staggers starts by 60 ms per view: icon at 0, name at 60, and so on up to the
            // declaration at 300 ms.
            int delay = i * 60;
            enterAnimation.setStartOffset(delay);
            view.startAnimation(enterAnimation);
        }
    }
}
