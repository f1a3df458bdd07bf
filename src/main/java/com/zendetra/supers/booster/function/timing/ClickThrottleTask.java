/*
 * Posted by ClickThrottle.schedule; when it runs after the delay, it marks the throttle ready for
 * clicks.
 */
package com.zendetra.supers.booster.function.timing;

class ClickThrottleTask implements Runnable {
    final ClickThrottle throttle;

    ClickThrottleTask(ClickThrottle throttle) {
        this.throttle = throttle;
    }

    @Override
    public void run() {
        throttle.ready = true;
    }
}
