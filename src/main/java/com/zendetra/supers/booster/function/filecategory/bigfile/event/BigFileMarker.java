/*
 * Empty type with no fields or methods; it carries no data.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile.event;

public class BigFileMarker {
}
