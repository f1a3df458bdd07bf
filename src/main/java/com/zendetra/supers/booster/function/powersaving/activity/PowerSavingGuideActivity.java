package com.zendetra.supers.booster.function.powersaving.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.core.AppComponents;

/**
 * Offers the charge screen: Enable turns the charge switch on, and the guide fades out and closes
 * itself.
 */
public class PowerSavingGuideActivity extends BaseActivity implements View.OnClickListener {
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_saving_guide);
        contentView = findViewById(R.id.power_saving_guide_content);
        findViewById(R.id.power_saving_guide_enable).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppComponents.getInstance().getAppPreferences().setCharge(true);
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new GuideAnimationListener(this));
        contentView.startAnimation(fadeOut);
    }
}
