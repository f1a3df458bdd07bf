package com.zendetra.supers.booster.util.deque;

public class ZArrayDeque {
}
