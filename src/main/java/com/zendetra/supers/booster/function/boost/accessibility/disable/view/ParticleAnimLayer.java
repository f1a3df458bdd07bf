/*
 * AnimGroup holding one DoneRocketAnim and three DoneStarAnim children, all added in the
 * constructor. Each resize relaunches the three stars with the new width and height, a shared
 * Random and their index. Drawing is left entirely to AnimGroup, which receives every child
 * through add.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.graphics.Canvas;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.function.boost.animation.DoneRocketAnim;
import com.zendetra.supers.booster.function.boost.animation.DoneStarAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleAnimLayer extends AnimGroup {
    
    /**
     * A single Random is shared by all stars, so each launch draws from one sequence.
     */
    private final Random random;
    private final List<DoneStarAnim> particles;
    private DoneRocketAnim headItem;
    
    public ParticleAnimLayer(AnimScene scene) {
        super(scene);
        
        this.random = new Random();
        this.particles = new ArrayList<DoneStarAnim>();
        
        headItem = new DoneRocketAnim(scene);
        add(headItem);
        
        // The loop bound sets the number of stars. The index passed in onResize follows the list
        // order, so it runs from 0 to the count minus one.
        for (int i = 0; i < 3; ++i) {
            DoneStarAnim particle = new DoneStarAnim(scene);
            particles.add(particle);
            add(particle);
        }
    }

    @Override
    protected void onResize(int width, int height) {
        // super runs first so the group handles the new size before the stars are relaunched.
        super.onResize(width, height);
        int index = 0;
        for (DoneStarAnim particle : particles) {
            // With three stars the indexes are 0, 1 and 2, in the order they were added.
            particle.launch(random, width, height, index);
            ++index;
        }
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long nowTime, long timeDelta) {
        // Only delegates to AnimGroup; no extra drawing happens here.
        super.draw(canvas, width, height, nowTime, timeDelta);
    }
}
