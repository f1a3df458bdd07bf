/*
 * Reports drawer-open statistics, tagging the click with a source id that toggleDrawer sets to 2
 * and that defaults to 3.
 */
package com.zendetra.supers.booster.home;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

public class MenuStatistics {

    private final HomeContext home;
    private int sid = 3;

    MenuStatistics(HomeContext homeContext) {
        this.home= homeContext;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void report() {
        StatisticsBean countBean = StatisticsBean.create();
        countBean.entrance = String.valueOf(sid);
        countBean.operationId = "sid_cli";
        StatisticsReporter.report(countBean);
        // Reset after sending, so the next open reports 3 unless setSid runs first.
        sid = 3;

        StatisticsBean menuBean = StatisticsBean.create();
        menuBean.operationId = "sc_menu_cli";
        StatisticsReporter.report(menuBean);
    }

}
