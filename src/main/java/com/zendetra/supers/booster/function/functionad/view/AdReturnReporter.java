/*
 * Sends at most one "fb_com_page_return" statistic per instance. The tab comes from the status
 * held in a shared AdReportStatus, and the entrance comes from the ad position. The owner creates
 * the status, passes it to setAdListener and keeps updating it, so reportReturn reads whatever
 * status was set last.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;

public class AdReturnReporter {

    /**
     * The first reportReturn call latches this flag, even when that call sends nothing.
     */
    private boolean reported = false;
    private Context context;
    private AdReportStatus adListener;

    /**
     * Mutable holder shared by reference between this reporter and its caller; the status starts
     * at 0.
     */
    public static class AdReportStatus {
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public AdReturnReporter(Context context) {
        this.context = context;
    }

    private boolean isFbExist() {
        return AppUtils.isFbExist(context);
    }

    /**
     * Ad positions 11, 13, 21 and 31 map to page codes "1" to "4". Any other position, such as 51,
     * yields "-1".
     */
    private String getReturnPage(int adPosition) {
        if (adPosition == 11) {
            return "1";
        }
        if (adPosition == 13) {
            return "2";
        }
        if (adPosition == 21) {
            return "3";
        }
        if (adPosition == 31) {
            return "4";
        }
        return "-1";
    }

    private void reportFirstReturn(int adPosition) {
        StatisticsBean stat = new StatisticsBean();
        stat.operationId = "fb_com_page_return";
        stat.entrance = getReturnPage(adPosition);
        stat.tab = "1";
        StatisticsReporter.report(stat);
    }

    private void reportFourthReturn(int adPosition) {
        StatisticsBean stat = new StatisticsBean();
        stat.operationId = "fb_com_page_return";
        stat.entrance = getReturnPage(adPosition);
        stat.tab = "4";
        StatisticsReporter.report(stat);
    }

    private void reportThirdReturn(int adPosition) {
        StatisticsBean stat = new StatisticsBean();
        stat.operationId = "fb_com_page_return";
        stat.entrance = getReturnPage(adPosition);
        stat.tab = "3";
        StatisticsReporter.report(stat);
    }

    private void reportSecondReturn(int adPosition) {
        StatisticsBean stat = new StatisticsBean();
        stat.operationId = "fb_com_page_return";
        stat.entrance = getReturnPage(adPosition);
        stat.tab = "2";
        StatisticsReporter.report(stat);
    }

    public void setAdListener(AdReportStatus adReportStatus) {
        adListener = adReportStatus;
    }

    /**
     * The status picks the tab: 0 gives "1", 1 gives "4", 2 gives "3", and anything else (for
     * example 3) gives "2". When isFbExist is false or no listener is set, nothing is reported,
     * but the call still uses up the one allowed report.
     */
    public void reportReturn(int adPosition) {
        if (!reported) {
            if (isFbExist() && adListener != null) {
                if (adListener.getStatus() == 0) {
                    reportFirstReturn(adPosition);
                } else if (adListener.getStatus() == 1) {
                    reportFourthReturn(adPosition);
                } else if (adListener.getStatus() == 2) {
                    reportThirdReturn(adPosition);
                } else {
                    reportSecondReturn(adPosition);
                }
            }
            reported = true;
        }
    }
}
