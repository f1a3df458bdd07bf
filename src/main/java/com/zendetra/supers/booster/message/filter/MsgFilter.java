package com.zendetra.supers.booster.message.filter;

/**
 * Represents a local message filter. This class decides which message data can be used.
 */

public interface MsgFilter {

    /**
     * Returns true if the message data to show. Otherwise, return false.
     *
     * @param msg The message data provided by {@link MsgBeanSource}.
     * @return true if the message data is available, otherwise false.
     */
    boolean accept(MsgBeanSource msg);
}
