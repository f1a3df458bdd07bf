/*
 * Empty package-private class with no members or behaviour.
 */
package com.zendetra.supers.booster.function.boost;

class BoostPlaceholder {}
