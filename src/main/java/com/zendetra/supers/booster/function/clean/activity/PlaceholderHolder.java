/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.zendetra.supers.booster.function.clean.activity;

class PlaceholderHolder {
}
