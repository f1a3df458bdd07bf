/*
 * Password setup screen. onCreate inflates the graphic-password layout when "password_type" is 0,
 * the default, then sets the bevel degree to 0.0 and colors the top bar by app theme. createIntent
 * builds the launch intent that the find-back flow uses.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.bevel.BevelView;
import com.zendetra.supers.booster.core.AppComponents;

public class SetPasswordActivity extends AppLockerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mPasswordType = getIntent().getIntExtra("password_type",0);


        if(mPasswordType==0){
            setContentView(R.layout.applock_activity_set_graphic_password);
        }


        BevelView bevelView = (BevelView) findViewById(R.id.bevel_view);
        bevelView.setDegree(0.0);
        RelativeLayout topBg=(RelativeLayout)findViewById(R.id.top_bg);
        View topBgStreakView=findViewById(R.id.top_bg_streak_view);
        String theme = AppComponents.getInstance().getAppPreferences().getAppTheme();
        // The classic theme gets a fixed top color with the streak hidden, and the simple theme
        // another color with the streak shown; any other theme keeps the layout's defaults.
        if (theme.equals("com.zendetra.supers.booster.internal.classic")) {
            topBg.setBackgroundColor(0xFF5D4CA8);
            topBgStreakView.setVisibility(View.GONE);
        }else if (theme.equals("com.zendetra.supers.booster.internal.simple")) {
            topBg.setBackgroundColor(0xFF434A54);
            topBgStreakView.setVisibility(View.VISIBLE);
        }
    }


    public static Intent createIntent(final  Context context){
        Intent intent = new Intent();
        intent.setClass(context, SetPasswordActivity.class);
        intent.putExtra("password_key",0x0);
        // A non-activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed or
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

}
