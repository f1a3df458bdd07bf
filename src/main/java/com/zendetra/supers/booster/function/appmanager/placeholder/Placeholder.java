/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendetra.supers.booster.function.appmanager.placeholder;

public class Placeholder {
}
