package com.zendetra.supers.booster.util.deque;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A LinkedBlockingDeque which always add and poll with the head.
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
    private static final long serialVersionUID = -4114786347960826192L;

    /**
     * Offer and remove both use the head, giving stack (last in, first out) order.
     */
    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }

    @Override
    public T remove() {
        return super.removeFirst();
    }

}
