package com.zendetra.supers.booster.function.gameboost.animbox;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.function.gameboost.activity.GameAnimBoxFragmentActivity;

/**
 * Presenter of the animation box; its two pages are kept by the activity's pager, so the
 * presenter only ties the pages to the activity.
 */
public class GameAnimModel extends ActivityPresenter {

    public GameAnimModel(GameAnimBoxFragmentActivity activity) {
        super(activity);
    }
}
