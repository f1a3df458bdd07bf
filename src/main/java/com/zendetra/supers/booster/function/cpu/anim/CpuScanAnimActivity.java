/*
 * Shows the CPU scan animation and moves on when a load result arrives. onCreate builds a
 * CpuCoolDownPage of kind 2, applies the scan type from the launch intent and starts an
 * AppListLoader whose callback receives this activity. When a CpuLoad event arrives, type 3 opens
 * CpuActivity and closes this screen; any other type is passed on as a CpuCores event. The
 * activity is registered on the event bus from onCreate until onDestroy.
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
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.cpu.activity.CpuActivity;
import com.zendetra.supers.booster.function.cpu.info.CpuCores;
import com.zendetra.supers.booster.function.cpu.info.CpuLoad;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;
import com.zendetra.supers.booster.util.log.Loger;

public class CpuScanAnimActivity extends PrivacyConfirmGuardActivity implements CommonTitle.TitleBackListener
{
    private Intent launchIntent = null;

    private CpuCoolDownPage animView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Any exception or error while building the page finishes the activity. animView then
        // stays null, so the rest of setup is skipped and the lifecycle methods below skip the
        // page.
        try
        {
            animView = new CpuCoolDownPage(this, CpuCoolDownPage.inflateView(inflater, null, false), 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
        catch (Error e)
        {
            e.printStackTrace();
            finish();
        }

        if(animView != null)
        {
            launchIntent = getIntent();
            // The value 3 is used only when there is no launch intent; an intent without the extra
            // gives 0.
            int type = 3;
            if(launchIntent != null)
            {
                type = launchIntent.getIntExtra("intent_extra_scan_type", 0);
            }
            animView.setSceneType(type);
            animView.setBackListener(this);
            setContentView(animView.getContentView());

            // The app list load starts once per creation, and only when the page was built.
            checkPrivacyAgreed();
        }
    }

    /**
     * Any AdClickEvent2 becomes a click on the title's back control; any exception, such as a
     * missing view, is swallowed.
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

    private void checkPrivacyAgreed()
    {
        final AppListLoader loader = new AppListLoader(this);
        loader.setListener(new ScanResultCallback(this));
        loader.startLoad();
        Loger.d("CpuFragment", "anim set data...");
    }

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, CpuScanAnimActivity.class);
        if(context instanceof Activity)
        {
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createScanIntent(Context context, int type)
    {
        Intent intent = CpuScanAnimActivity.createIntent(context);
        intent.putExtra("intent_extra_scan_type", type);
        return intent;
    }

    @Override
    protected void onDestroy()
    {
        if(animView != null)
        {
            animView.onDestroy();
        }
        BCleanerApplication.getEventBus().unregister(this);
        // After the first unregister, this check unregisters again only if the bus still lists the
        // activity.
        if(BCleanerApplication.getEventBus().isRegistered(this))
        {
            BCleanerApplication.getEventBus().unregister(this);
        }
        super.onDestroy();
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
    public void onBack()
    {
        if(animView != null && animView.hasAd())
        {
            animView.pauseAd();
        }
        else
        {
            finish();
        }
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
            super.onBackPressed();
        }
    }

    public void onEventMainThread(CpuLoad cpuLoad)
    {
        // launchIntent is set only when the page was built, so a CpuLoad that arrives after a
        // failed setup does nothing.
        if(launchIntent != null)
        {
            final int type = launchIntent.getIntExtra("intent_extra_scan_type", 0);
            if(type == 3)
            {
                startActivity(CpuActivity.newIntent(this));
                finish();
            }
            else
            {
                BCleanerApplication.getEventBus().post(new CpuCores(type));
            }
        }
    }

}
