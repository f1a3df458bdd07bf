/*
 * Empty root interface that every listener type dispatched by ComponentManager extends.
 */
package com.zendetra.supers.booster.common;

public interface Component {
}
