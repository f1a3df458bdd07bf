/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zendetra.supers.booster.view;

class EmptySlideHelper {
}
