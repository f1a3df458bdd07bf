/*
 * Routes analytics events to StatisticsReporter but holds them back until two conditions are met.
 * An event logged before AppComponents is initialized gets its own PendingEventSubscriber, which
 * records it on AdInitEvent. recordEvent then keeps it in pendingEvents until privacy is agreed,
 * and FlushSubscriber replays it through log. Events with an empty or null name are dropped.
 */
package com.zendetra.supers.booster.debug;

import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsLogger {

    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    /**
     * Filled only while privacy is not agreed; FlushSubscriber copies and clears it on
     * AgreementAcceptedEvent.
     */
    final List<PendingEvent> pendingEvents = new ArrayList<PendingEvent>();

    private AnalyticsLogger() {
        //收到事件后重新分发先前缓存的日志
        BCleanerApplication.getEventBus().register(new FlushSubscriber(this));
    }

    public static void log(String event, Map<String, String> params) {
        INSTANCE.logOrDefer(event, params);
    }

    //组件未初始化时，等待初始化事件后再记录
    private void logOrDefer(String event, Map<String, String> params) {
        if (!TextUtils.isEmpty(event)) {
            if (AppComponents.getInstance().isInitialized()) {
            	recordEvent(event, params);
            } else {
                BCleanerApplication.getEventBus().register(new PendingEventSubscriber(this, event, params));
            }
        }
    }

    final void recordEvent(String event, Map<String, String> params) {
        // Events arriving before agreement are kept, and FlushSubscriber replays them; after
        // agreement they go to StatisticsReporter.
        if (!PrivacyUtils.isPrivacyAgreed()) {
            pendingEvents.add(new PendingEvent(event, params));
        } else {
            StatisticsReporter.report(event, params);
        }
    }

    static class PendingEvent {

        final String event;

        final Map<String, String> params;

        PendingEvent(String event, Map<String, String> params) {
            this.event = event;
            this.params = params;
        }

        /**
         * Goes back through log rather than recordEvent, so a replayed event passes the
         * initialization and privacy checks again.
         */
        void dispatch() {
            log(event, params);
        }
    }
}
