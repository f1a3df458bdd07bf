/*
 * Plain mutable holder for a position, size and rotation; the constructor fills all five public
 * fields and checks none of them.
 */
package com.zendetra.supers.booster.function.shuffle.model;

public class ShuffleParams {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;

    public ShuffleParams(float x, float y, float width, float height, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
