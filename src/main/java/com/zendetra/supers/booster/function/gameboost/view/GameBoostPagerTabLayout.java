package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * One tab of the animation box pager: an icon over a title, with a red dot that stays hidden until
 * the discovery page has news.
 */
public class GameBoostPagerTabLayout extends FrameLayout {

    public GameBoostPagerTabLayout(Context context, int iconRes, int titleRes) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.text_with_icon_tab_layout, this, true);
        ((ImageView) findViewById(R.id.tab_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tab_title)).setText(titleRes);
    }

    /**
     * Alpha on the 0 to 255 scale the pager uses: 77 for an unselected tab, 255 for a selected one.
     */
    public void setAlpha(int alpha) {
        setAlpha(alpha / 255f);
    }
}
