/*
 * Hosts the lag-done animation. It builds a CpuCoolDownPage of kind 3, makes the title visible and
 * has the page schedule its own finish before the view is shown. Back presses from the system or
 * the title bar pause an ad while the page reports one; otherwise they release the page and close
 * the screen. The activity is registered on the event bus from onCreate until onDestroy.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.event.AdClickEvent2;

public class CpuLagAnimActivity extends Activity implements CommonTitle.TitleBackListener
{

    private CpuCoolDownPage animView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        animView = new CpuCoolDownPage(this, CpuCoolDownPage.inflateView(inflater, null, false), 3);
        animView.setSceneType(-1);
        animView.setBackListener(this);
        animView.setTitleVisibility(View.VISIBLE);
        animView.scheduleFinish();
        setContentView(animView.getContentView());
    }

    /**
     * An AdClickEvent2 becomes a click on the title's back control; any exception, such as a
     * missing view, is ignored.
     */
    public void onEventMainThread(AdClickEvent2 e)
    {
        try
        {
            findViewById(R.id.common_title_back_and_text).performClick();
        }
        catch (Exception e2)
        {
        }
    }

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, CpuLagAnimActivity.class);
        // Only a non-Activity caller gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start
        // an activity from outside one.
        if(context instanceof Activity)
        {
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onDestroy()
    {
        BCleanerApplication.getEventBus().unregister(this);
        releaseAnimView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if(animView != null && animView.hasAd())
        {
            animView.pauseAd();
        }
        else
        {
            // The default handling closes the activity, and the page is released right after, so
            // onDestroy finds the field null and skips it.
            super.onBackPressed();
            releaseAnimView();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(animView != null)
        {
            animView.onLeave();
        }
    }

    /**
     * Nulling the field makes release happen once, whichever of onBack, onBackPressed or onDestroy
     * gets here first.
     */
    private void releaseAnimView()
    {
        if(animView != null)
        {
            animView.onDestroy();
            animView = null;
        }
    }

    @Override
    public void onBack()
    {
        if(animView != null && animView.hasAd())
        {
            animView.pauseAd();
        }
        else
        {
            releaseAnimView();
            finish();
        }
    }
}
