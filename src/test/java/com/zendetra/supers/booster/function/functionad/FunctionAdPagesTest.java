package com.zendetra.supers.booster.function.functionad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.ad.AdLoadingTest;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.boost.activity.IgnoreListActivity;
import com.zendetra.supers.booster.function.boost.activity.NormalBoostDoneActivity;
import com.zendetra.supers.booster.function.clean.activity.CleanDoneActivity;
import com.zendetra.supers.booster.function.cpu.anim.CpuLagAnimActivity;
import com.zendetra.supers.booster.sync.DataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The done pages ask for a commerce ad card, which never fills here, so their card area shows the
 * function card the page's card set offers and no ad card.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionAdPagesTest {

    @Test
    public void cleanDonePageOffersMemoryBoost() {
        Activity page = open(CleanDoneActivity.class);
        View card = shownCard(page);
        assertEquals(page.getString(R.string.finish_page_card_memory_boost_normal_name), text(card, R.id.name));
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(1).toString());

        card.findViewById(R.id.btn).performClick();
        assertEquals(BoostMainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostDonePageOffersIgnoreList() {
        Activity page = open(NormalBoostDoneActivity.class);
        View card = shownCard(page);
        assertEquals(page.getString(R.string.finish_page_card_whitelist_name), text(card, R.id.name));
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(2).toString());

        card.findViewById(R.id.btn).performClick();
        assertEquals(IgnoreListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cpuPageOffersUsageAccess() {
        Activity page = open(CpuLagAnimActivity.class);
        View card = shownCard(page);
        assertEquals(page.getString(R.string.finish_page_card_activate_usage_stats_permission_btn), text(card, R.id.btn));
        assertEquals("[admob_express]", AdLoadingTest.sdkRequests(8).toString());
    }

    /**
     * For a user from an ad campaign with the charge lock off, the charge lock card takes the
     * place of the ad, which is then not asked for; here the memory boost card steps aside as a
     * boost has just run.
     */
    @Test
    public void chargeLockCardHoldsBackTheAd() {
        TestApp.started();
        DataSync.getInstance().setBuyUser(true);
        AppComponents.getInstance().getAppPreferences().setCharge(false);
        Activity page = open(CleanDoneActivity.class);
        BoostProtector.getInstance().markActivity();
        View card = shownCard(page);
        assertEquals(page.getString(R.string.enable_super_boost_enable), text(card, R.id.btn));
        assertEquals("[]", AdLoadingTest.sdkRequests(1).toString());

        card.findViewById(R.id.btn).performClick();
        assertTrue(AppComponents.getInstance().getAppPreferences().isCharge());
    }

    /**
     * Starts the page as far as resumed, leaving its window unshown: the page's AnimView keeps
     * asking for frames that Robolectric never draws, so idling a shown window would not end.
     * The app's clock starts at 0 (1970), where the waits that the cards count from 0 (last shown,
     * last boost) are not over, so it is set to a date first.
     */
    static <T extends Activity> T open(Class<T> type) {
        TestApp.started();
        SystemClock.setCurrentTimeMillis(1700000000000L);
        return Robolectric.buildActivity(type).create().start().postCreate(null).resume().postResume().get();
    }

    /**
     * The one card in the page's card area once its longest wait (6 s) is over; the ad card
     * layout stays hidden.
     */
    static View shownCard(Activity page) {
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ViewGroup cards = (ViewGroup) page.findViewById(R.id.function_ads_layout);
        assertEquals(View.VISIBLE, ((View) cards.getParent()).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ads_layout).getVisibility());
        assertEquals(1, cards.getChildCount());
        return cards.getChildAt(0);
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
