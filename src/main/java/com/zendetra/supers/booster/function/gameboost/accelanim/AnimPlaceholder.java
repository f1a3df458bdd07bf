/*
 * Declares an empty package-private class with no members.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

class AnimPlaceholder {

}
