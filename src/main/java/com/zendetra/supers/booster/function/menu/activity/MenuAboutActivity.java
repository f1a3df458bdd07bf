/*
 * Shows the about screen: the version label, legal and link rows, and a share button in the title
 * bar. Each tap goes through one onClick dispatcher to a browser, the store, the privacy page or a
 * share chooser. Each click handler first asks FastClickGuard, whose single static timestamp is
 * also used by the feedback screen, so a tap within 500 ms of the last accepted one is dropped.
 * Activity launches started directly here are wrapped in try/catch and end in a toast or a silent
 * return instead of a crash.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.menu.FastClickGuard;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.BCleanerUtil;

public class MenuAboutActivity extends BaseActivity implements android.view.View.OnClickListener,CommonTitle.TitleBackListener, CommonTitle.OnExtraListener {

    private CommonTitle title;

    private TextView appNameView;
    private TextView lawJumpView;
    private TextView lawOneView;
    private TextView versionNameView;
    private View iconView;
    private RelativeLayout googlePlusLayout;
    private RelativeLayout googlePlayLayout;
    private TextView facebookText;
    private TextView googlePlayText;
    private TextView googlePlusText;
    private TextView adChoiceText;
    private RelativeLayout adChoiceLayout;

    int clickCounter;
    private RelativeLayout facebookLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        initViews();
    }

    private void initViews() {

        versionNameView = (TextView) findViewById(R.id.versionName_setting_about);

        // The version name from BCleanerUtil is prefixed with "v", so a version name of 2.1.0
        // shows as v2.1.0.
        versionNameView.setText("v"+BCleanerUtil.getVersionName(getApplicationContext()));

        title = (CommonTitle) findViewById(R.id.title_setting_about);
        // The title's extra button acts as the share action; setOnExtraListener(this) routes its
        // taps to onExtraClick.
        title.setExtraBtn(R.drawable.share_setting_about);
        title.setOnExtraListener(this);
        title.setTitleName(R.string.title_about_setting);
        title.setOnBackListener(this);

        lawJumpView = (TextView) findViewById(R.id.law_jump_setting_about);
        // The resource is parsed with Html.fromHtml, so any HTML markup in it renders as styled
        // text; the four link labels below are set the same way.
        lawJumpView.setText(Html.fromHtml(getString(R.string.law_jump_setting_about)));
        lawJumpView.setOnClickListener(this);

        lawOneView = (TextView) findViewById(R.id.law_one_setting_about);
        lawOneView.setText(R.string.law_one_setting_about);

        facebookLayout = (RelativeLayout) findViewById(R.id.facebook_setting_relativelayout);
        googlePlusLayout = (RelativeLayout) findViewById(R.id.googleplus_setting_relativelayout);
        googlePlayLayout = (RelativeLayout) findViewById(R.id.googleplay_setting_relativelayout);
        adChoiceLayout = (RelativeLayout) findViewById(R.id.adchoice_setting_relativelayout);


        // These two rows are hidden even though they still get click listeners below, so of the
        // link rows only Play and AdChoices can be tapped here.
        facebookLayout.setVisibility(View.GONE);
        googlePlusLayout.setVisibility(View.GONE);


        iconView = findViewById(R.id.icon_setting_about);


        facebookLayout.setOnClickListener(this);
        googlePlayLayout.setOnClickListener(this);
        googlePlusLayout.setOnClickListener(this);
        adChoiceLayout.setOnClickListener(this);


        // A long press on the app icon is handed to AboutLongClickListener, which receives this
        // activity.
        iconView.setOnLongClickListener(new AboutLongClickListener(this));

        appNameView  = (TextView) findViewById(R.id.appname_setting_about);
        appNameView.setText(R.string.app_name);

        facebookText = (TextView) findViewById(R.id.facebook_tv);
        facebookText.setText(Html.fromHtml(getString(R.string.facebook_about_setting)));

        googlePlayText  = (TextView) findViewById(R.id.googleplay_tv);
        googlePlayText.setText(Html.fromHtml(getString(R.string.googleplay_about_setting)));

        googlePlusText = (TextView) findViewById(R.id.googleplus_tv);
        googlePlusText.setText(Html.fromHtml(getString(R.string.googleplus_about_setting)));

        adChoiceText = (TextView) findViewById(R.id.adchoice_tv);
        adChoiceText.setText(Html.fromHtml(getString(R.string.adchoice_about_setting)));
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Views are matched with equals against the stored fields, so a view not listed falls
        // through with no action. A rejected fast tap does not move the guard's timestamp: with an
        // accepted tap at 0 ms, a tap at 300 ms is rejected and a tap at 600 ms is accepted,
        // because the gap is measured from 0.
        if(v.equals(facebookLayout)) {
            if(!FastClickGuard.isFastClick()) {
                AppUtils.likeUsOnFacebook(this);

            }
        } else if(v.equals(googlePlusLayout)) {
            if(!FastClickGuard.isFastClick()) {
                openUrl(getResources().getString(R.string.http_gplus));

            }
        } else if(v.equals(googlePlayLayout)) {
            if(!FastClickGuard.isFastClick()) {
                openPlayStore();
            }
        } else if(v.equals(lawJumpView)) {
            if(!FastClickGuard.isFastClick()) {
                PrivacyUtils.openAboutPage(this);
            }
        } else if(v.equals(adChoiceLayout)) {
            if(!FastClickGuard.isFastClick()) {
                openUrl(getResources().getString(R.string.http_adchoice));
            }
        }
    }

    private void openPlayStore() {
        // The store is started from the application context rather than this activity, which is
        // why FLAG_ACTIVITY_NEW_TASK is set: a non-activity context needs it to start an activity.
        Context context = BCleanerApplication.getAppContext();
        Uri uri = Uri.parse("market://details?id=com.zendetra.supers.booster");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                BCleanerApplication.getAppContext().startActivity(intent);
            } catch(ActivityNotFoundException e1) {
                Toast.makeText(context, context.getResources().getString(R.string.gp_not_connect), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
            // Statistics are reported only after startActivity returns without throwing, and only
            // when the URL equals the Facebook or Google+ string resource; the AdChoices URL opens
            // with no report.
            if(url.equals(getResources().getString(R.string.http_facebook))) {
                StatisticsReporter.report("ab_fb");
            }
            if(url.equals(getResources().getString(R.string.http_gplus))) {
                StatisticsReporter.report("ab_g+");
            }
        } catch(Exception e) {
            // Any failure to open the URL, including having no app that can view it, is swallowed
            // with no message to the user.
            return;
        }
    }
    @Override
    public void onExtraClick() {
        if(!FastClickGuard.isFastClick()) {
            // Builds a plain-text ACTION_SEND and wraps it in a chooser whose title is the same
            // resource as the subject; the share statistic is reported only when the chooser
            // starts.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_title_setting_about));
            intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_setting_about));
            try {
                startActivity(Intent.createChooser(intent,getResources().getString(R.string.share_title_setting_about)));
                StatisticsReporter.report("ab_share_cli");
            } catch(android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "share fail", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
