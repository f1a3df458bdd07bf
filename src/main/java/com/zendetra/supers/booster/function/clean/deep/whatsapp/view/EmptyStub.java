/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

public class EmptyStub {
}
