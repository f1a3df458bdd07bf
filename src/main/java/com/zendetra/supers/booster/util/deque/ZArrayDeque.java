package com.zendetra.supers.booster.util.deque;

import java.util.ArrayDeque;

/**
 * The queue of tasks waiting for the serial executor; a plain array deque.
 */
public class ZArrayDeque<E> extends ArrayDeque<E> {
    private static final long serialVersionUID = 1L;
}
