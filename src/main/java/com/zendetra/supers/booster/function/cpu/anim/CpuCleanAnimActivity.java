/*
 * Full-screen host for the cooling animation. It builds a CpuCoolDownPage of kind 1 and forwards
 * the start temperature, end temperature and unit from its launch intent as a CpuStat event on the
 * shared bus. Back presses from the system or the title bar are ignored until the click throttle
 * is ready. While the page shows an ad, a back press pauses the ad instead of closing. The
 * activity is registered on the bus from onCreate until onDestroy, where the page is torn down.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.function.cpu.info.CpuStat;
import com.zendetra.supers.booster.function.timing.ClickThrottle;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;

public class CpuCleanAnimActivity extends PrivacyConfirmGuardActivity implements CommonTitle.TitleBackListener
{
    private final ClickThrottle clickDebounce = new ClickThrottle(2000L);
    private CpuCoolDownPage animView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        animView = new CpuCoolDownPage(this, CpuCoolDownPage.inflateView(inflater, null, false), 1);
        animView.setSceneType(-1);
        animView.setBackListener(this);
        setContentView(animView.getContentView());

        final Intent intent = getIntent();
        if(intent != null)
        {
            final int startTemp = intent.getIntExtra("intent_extra_start_temp", 0);
            final int endTemp = intent.getIntExtra("intent_extra_end_temp", 0);
            final String temperUnit = intent.getStringExtra("intent_extra_temp_unit");

            // Missing temperature extras arrive here as 0, and a missing unit arrives as null.
            BCleanerApplication.getEventBus().post(new CpuStat(startTemp, endTemp, temperUnit));
        }
    }

    /**
     * Any AdClickEvent2 on the bus acts as a tap on the title bar's back control; any exception,
     * such as a missing view, is swallowed.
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

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-arms the click throttle, built with a 2000 ms window, on every resume; onBackPressed
        // and onBack return early until it reports ready.
        clickDebounce.schedule();
    }

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, CpuCleanAnimActivity.class);
        // Only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because such a context has no
        // task for the new activity to join.
        if(context instanceof Activity)
        {
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;

    }

    public static Intent createTempIntent(Context context, int startTemp, int endTemp, String tempUnit)
    {
        Intent intent = CpuCleanAnimActivity.createIntent(context);
        intent.putExtra("intent_extra_start_temp", startTemp);
        intent.putExtra("intent_extra_end_temp", endTemp);
        intent.putExtra("intent_extra_temp_unit", tempUnit);
        return intent;
    }

    @Override
    protected void onDestroy()
    {
        BCleanerApplication.getEventBus().unregister(this);
        checkPrivacyAgreed();
        super.onDestroy();
    }

    /**
     * Releases the page at most once: the field is nulled, so a later call from onBack,
     * onBackPressed or onDestroy skips it.
     */
    private void checkPrivacyAgreed()
    {
        if(animView != null)
        {
            animView.onDestroy();
            animView = null;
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

    @Override
    public void onBackPressed()
    {
        if(!clickDebounce.isReady())
        {
            return;
        }

        // While an ad is showing, back only pauses it; a second press after the ad is gone closes
        // the screen.
        if(animView != null && animView.hasAd())
        {
            animView.pauseAd();
        }
        else
        {
            checkPrivacyAgreed();
            finish();
        }
    }

    @Override
    public void onBack()
    {
        if(!clickDebounce.isReady())
        {
            return;
        }

        if(animView != null && animView.hasAd())
        {
            animView.pauseAd();
        }
        else
        {
            checkPrivacyAgreed();
            finish();
        }
    }
}
