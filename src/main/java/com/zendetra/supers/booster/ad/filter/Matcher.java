/*
 * Abstract predicate over a value of type T, implemented by the condition classes of the command
 * package.
 */
package com.zendetra.supers.booster.ad.filter;

public abstract class Matcher<T> {
    public abstract boolean matches(T t);
}
