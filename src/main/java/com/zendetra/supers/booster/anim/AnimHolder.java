/*
 * Package-private class with no fields or methods.
 */
package com.zendetra.supers.booster.anim;

class AnimHolder {
}
