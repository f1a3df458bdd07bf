/*
 * Hosts the WhatsApp image screens and hands navigation to a WhatsappImgNavigator presenter, which
 * gets first say on back presses. It calls ImageLoader.clear when destroyed or short on memory.
 * The two onEventMainThread handlers only log.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.FloatViewEvent;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

public class WhatsappImgActivity extends BaseFragmentActivity {
    @Override
    protected ActivityPresenter createPresenter() {
        return createDelegate();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WhatsappImgActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than the saved bundle, so the superclass restores no saved state and
        // screens start fresh after recreation.
        super.onCreate(null);


    }
    protected WhatsappImgNavigator createDelegate() {
        return new WhatsappImgNavigator(this);
    }


    public void onEventMainThread (AdInitEvent event) {
        Log.i("test","onEventMainThread");
    }

    public void onEventMainThread(FloatViewEvent event) {
        Log.i("test", "SettingFloatViewONEvent");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createPresenter returns createDelegate, which is typed
        // WhatsappImgNavigator. A true result means the navigator consumed the press.
        WhatsappImgNavigator presenter = (WhatsappImgNavigator) getPresenter();
        if (presenter.handleBackPressed()) {
            return;
        }
        // An IllegalStateException from the default back handling is printed instead of
        // propagating.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
