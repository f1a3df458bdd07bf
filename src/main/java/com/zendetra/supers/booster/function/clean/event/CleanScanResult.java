/*
 * A class with no members, carrying no scan data of its own.
 */
package com.zendetra.supers.booster.function.clean.event;

public class CleanScanResult {
}
