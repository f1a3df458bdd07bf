/*
 * Member-less class; instances carry no data at all.
 */
package com.zendetra.supers.booster.function.filecategory.event;

public class ListMarker {
}
