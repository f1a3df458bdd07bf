/*
 * Empty class whose only possible use is by its type.
 */
package com.zendetra.supers.booster.function.boost.model;

public class EmptyMarkerC {

}
