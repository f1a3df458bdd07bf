/*
 * Empty package-private class with no fields or methods.
 */
package com.zendetra.supers.booster.function.boost.item;

class Placeholder {
}
