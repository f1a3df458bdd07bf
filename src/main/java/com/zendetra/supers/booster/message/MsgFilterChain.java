/*
 * Runs a message through a fixed, ordered list of filters and accepts it only when every filter
 * accepts. Evaluation stops at the first rejection, which is logged with that filter's toString.
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.message.filter.AppLockMsgFilter;
import com.zendetra.supers.booster.message.filter.BlackListMsgFilter;
import com.zendetra.supers.booster.message.filter.BuyMsgFilter;
import com.zendetra.supers.booster.message.filter.ChannelMsgFilter;
import com.zendetra.supers.booster.message.filter.CountryMsgFilter;
import com.zendetra.supers.booster.message.filter.DupImageMsgFilter;
import com.zendetra.supers.booster.message.filter.ElectricityMsgFilter;
import com.zendetra.supers.booster.message.filter.FloatWindowMsgFilter;
import com.zendetra.supers.booster.message.filter.GameMsgFilter;
import com.zendetra.supers.booster.message.filter.ImageMsgFilter;
import com.zendetra.supers.booster.message.filter.MemoryMsgFilter;
import com.zendetra.supers.booster.message.filter.MsgBeanSource;
import com.zendetra.supers.booster.message.filter.MsgFilter;
import com.zendetra.supers.booster.message.filter.NotifyToggleMsgFilter;
import com.zendetra.supers.booster.message.filter.PreInstallMsgFilter;
import com.zendetra.supers.booster.message.filter.RootMsgFilter;
import com.zendetra.supers.booster.message.filter.StorageFilter;
import com.zendetra.supers.booster.message.filter.UnPreInstallFilter;
import com.zendetra.supers.booster.message.filter.VersionFilter;
import com.zendetra.supers.booster.message.filter.WhiteListFilter;
import com.zendetra.supers.booster.message.filter.ABTestMsgFilter;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class MsgFilterChain {
    private static MsgFilterChain instance;
    /**
     * Filled once by the constructor and never changed afterwards, so every message sees the same
     * filters in the same order.
     */
    private List<MsgFilter> filters = new ArrayList<MsgFilter>();

    private MsgFilterChain() {
        registerFilters();
    }

    /**
     * Created lazily on first use; MessageManager calls this from start.
     */
    public static MsgFilterChain getInstance() {
        if (instance == null)
            instance = new MsgFilterChain();
        return instance;
    }

    private void registerFilters() {
        filters.add(new VersionFilter());
        filters.add(new BlackListMsgFilter());
        filters.add(new WhiteListFilter());
        filters.add(new ABTestMsgFilter());
        filters.add(new MemoryMsgFilter());
        filters.add(new StorageFilter());
        filters.add(new ElectricityMsgFilter());
        filters.add(new GameMsgFilter());
        filters.add(new PreInstallMsgFilter());
        filters.add(new UnPreInstallFilter());
        filters.add(new RootMsgFilter());
        filters.add(new NotifyToggleMsgFilter());


        filters.add(new FloatWindowMsgFilter());
        filters.add(new AppLockMsgFilter());


        filters.add(new BuyMsgFilter());
        filters.add(new CountryMsgFilter());
        filters.add(new ChannelMsgFilter());


        filters.add(new ImageMsgFilter());
        filters.add(new DupImageMsgFilter());
    }

    /**
     * The order of registration decides which filter runs, and is logged, first. For example, a
     * message rejected by VersionFilter never reaches the image filters. With an empty list the
     * method would return true.
     */
    public boolean passes(MsgBeanSource msg) {
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            MsgFilter p = filters.get(i);
            if (!p.accept(msg)) {
                Loger.i("Msg", "过滤不通过 : " + p.toString());
                return false;
            }
        }
        return true;
    }
}
