/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

public class Placeholder {
}
