/*
 * Animation group base for the CPU layers. Construction resets DrawUtil's density against the
 * owning scene, and draw passes straight through to the group.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.graphics.Canvas;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class CpuBaseAnimLayer extends AnimGroup
{
    public CpuBaseAnimLayer(AnimScene scene)
    {
        super(scene);
        DrawUtil.resetDensity(this.scene);
    }

    @Override
    public void draw(Canvas canvas, int w, int h, long pageTransOffsetTime, long elapsedSinceLastRenderMs)
    {
        super.draw(canvas, w, h, pageTransOffsetTime, elapsedSinceLastRenderMs);
    }

}
