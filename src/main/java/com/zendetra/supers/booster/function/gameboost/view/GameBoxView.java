package com.zendetra.supers.booster.function.gameboost.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The game box page below its sort bar: the user's games in rows, built again whenever the list or
 * the state changes. State 1 shows the games, state 2 is the edit mode where games can be removed.
 */
public class GameBoxView extends LinearLayout {
    private List<GameBoostItem> games = new ArrayList<GameBoostItem>();
    private int boxType;
    private int state = 1;
    private Activity activity;
    private GameZoneView zone;

    public GameBoxView(Context context) {
        super(context);
    }

    public GameBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameBoxType(int boxType) {
        this.boxType = boxType;
    }

    /**
     * The list is kept, not copied: the controller adds and removes games in it and then calls
     * refreshZone.
     */
    public void setGames(List<GameBoostItem> games) {
        this.games = games;
    }

    public void setContextActivity(Activity activity) {
        this.activity = activity;
    }

    public void createZone() {
        if (zone != null) {
            removeView(zone);
        }
        zone = new GameZoneView(getContext(), games, state, boxType, activity);
        addView(zone, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        zone.loadRows();
    }

    public void refreshZone() {
        createZone();
    }

    public void setBCleanerAdsZoneViewState(int state) {
        this.state = state;
    }

    public int getBCleanerAdsZoneViewState() {
        return state;
    }

    public void enterEditMode() {
        refreshZone();
    }

    public void exitEditMode() {
        refreshZone();
    }
}
