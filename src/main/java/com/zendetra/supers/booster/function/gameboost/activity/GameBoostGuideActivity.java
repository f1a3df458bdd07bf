/*
 * Runs the game boost guide screen. On create it shows GameBoostGuideView, creates the game folder
 * shortcut with a success toast, stores a settings flag that the guide was entered and reports
 * three entry events. The title back button and the system back key both go through
 * navigateToGameBoost, which opens GameBoostActivity rather than simply closing.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.accelanim.GameBoostGuideView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class GameBoostGuideActivity extends BaseActivity implements CommonTitle.TitleBackListener
{
    private GameBoostGuideView				guideView	= null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        guideView = new GameBoostGuideView(this);
        guideView.setBackListener(this);
        setContentView(guideView.getContentView());

        AppComponents.getInstance().getGameBoxManager().createGameFolderShortcut();
        Toast.makeText(this, getString(R.string.game_boost_folder_create_success), Toast.LENGTH_SHORT).show();

        // This is written as true every time the activity is created; nothing in this class reads
        // it back.
        AppComponents.getInstance().getSettingsCache().putBoolean("key_has_enter_game_boost_guide", true);

        StatisticsBean report1 = StatisticsBean.create();
        report1.operationId = "game_fir_enter";
        StatisticsReporter.report(report1);

        StatisticsBean report2 = StatisticsBean.create();
        report2.operationId = "game_gf_enter";
        StatisticsReporter.report(report2);

        StatisticsBean report3 = StatisticsBean.create();
        report3.operationId = "game_afo_set";
        StatisticsReporter.report(report3);
    }

    protected void onResume()
    {
        super.onResume();
        guideView.pause();
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBack()
    {
        navigateToGameBoost();
    }
    @Override
    public void onBackPressed()
    {
    	navigateToGameBoost();
    }
    @Override
    protected void onStop ( )
    {
        super.onStop ( );
        guideView.resume();
    }
    /**
     * Starts GameBoostActivity with the true flag and finishes this guide, so back does not return
     * here. overridePendingTransition follows finish so the fade replaces the default animation.
     * game_ban_int is reported on every call.
     */
    private void navigateToGameBoost()
    {
        startActivity(GameBoostActivity.newIntent(this, true));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.no_animtion);
        
        StatisticsBean report4 = StatisticsBean.create();
        report4.operationId = "game_ban_int";
        StatisticsReporter.report(report4);
    }
}
