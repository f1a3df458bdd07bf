/*
 * Accepts a message whose game range is null or contains the number of games the game box manager
 * holds.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Filter according to game count.
 */

public class GameMsgFilter extends BaseMsgFilter {

    private int gameCount;

    public GameMsgFilter() {
        // 600000 ms; games added or removed are counted only after more than ten minutes have
        // passed since the last refresh.
        super(10 * 60 * 1000 /* Ten minutes */);
    }

    @Override
    boolean matches(MsgBeanSource msg) {
        IntRange range = msg.getGame();
        return range == null || range.contains(gameCount);
    }

    @Override
    void refresh() {
        gameCount = AppComponents.getInstance().getGameBoxManager().getGames().size();
        Loger.e("Msg", "当前游戏数 : " + gameCount);
    }

    @Override
    public String toString() {
        return super.toString()+"MsgGameFilter";
    }

}
