/*
 * Holds an ordered list of child layers. Resize is forwarded to every child, and draw walks the
 * list in order, so later children paint over earlier ones and hidden children are skipped. addAt
 * checks the index and rejects a layer already present before attaching it. remove detaches the
 * layer whether or not it was in the list.
 */
package com.zendetra.supers.booster.anim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层组,用于管理子图层
 */
public class AnimGroup extends AnimLayer {
    /**
     * List order is draw order: index 0 is drawn first and sits underneath.
     */
    private final List<AnimLayer> children = new ArrayList<>();

    public AnimGroup(AnimScene scene) {
        super(scene);
    }

    /**
     * 通知所有子图层
     *
     * @param width
     * @param height
     */
    @Override
    void resize(int width, int height) {
        // The group's own size is recorded first; each child's resize then calls onResize only if
        // that child's size differs.
        super.resize(width, height);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final AnimLayer child = getChild(i);
            child.resize(width, height);
        }
    }

    @Override
    protected void draw(Canvas canvas, int width, int height, long time, long duration) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final AnimLayer child = getChild(i);
            // Hidden children are still resized above, so their size is current when they become
            // visible again.
            if (child.isVisible()) {
                child.draw(canvas, width, height, time, duration);
            }
        }
    }

    public void add(AnimLayer layer) {
        addAt(layer, getChildCount());
    }

    public void addAt(AnimLayer layer, int index) {
        // An index equal to the count appends, so with 2 children the indices 0 through 2 are
        // accepted.
        if (index < 0 || index > getChildCount()) {
            throw new IllegalArgumentException("illegal index");
        }
        // The duplicate check uses equals, so one layer instance cannot appear twice in the group.
        if (this.children.contains(layer)) {
            throw new IllegalStateException("layer had be added previous");
        }

        this.children.add(index, layer);
        // attach resets the child's recorded size to -1, so the next resize always triggers
        // onResize, even with unchanged dimensions.
        layer.attach();
    }

    public void remove(AnimLayer layer) {
        this.children.remove(layer);
        // detach runs even when the layer was not a child, and marks it unattached anyway.
        layer.detach();
    }

    public AnimLayer getChild(int index) {
        return this.children.get(index);
    }

    public int getChildCount() {
        return this.children.size();
    }

    public boolean contains(AnimLayer layer) {
        return this.children.contains(layer);
    }
}
