/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zendetra.supers.booster.function.applock.activity.menu;

class MenuPlaceholder {
}
