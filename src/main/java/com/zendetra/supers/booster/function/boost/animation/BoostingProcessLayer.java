/*
 * Draws the in-progress screen: a radial background with equal start and end colors, BlackHoleAnim
 * and RocketUpAnim children in that order, and spinning icons. Icons come from a pool and are
 * added and removed only through runnables posted to the scene. draw just posts removal for
 * clipped icons, since removing from icons inside its for-each would throw
 * ConcurrentModificationException. onResize records the size used by new icons and reseeded
 * particles.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.common.ObjectPool;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 清理加速进度图层
 */
public class BoostingProcessLayer extends AnimGroup {
    // 效果
    private final BlackHoleAnim glow;
    // 小粒子
    private final RocketUpAnim particles;
    // 背景色
    private RadialGradientBackground background;
    final Random random = new Random();
    /**
     * Icons currently animating; only AddIconRunnable and RemoveIconRunnable change this list.
     */
    final List<IconSpinAnim> icons = new ArrayList<>();
    final ObjectPool<IconSpinAnim> iconPool;

    int sceneWidth;
	int sceneHeight;

    public BoostingProcessLayer(AnimScene scene) {
		super(scene);
        if (Loger.DEBUG) {
            Loger.d("BoostingProcessLayer", "BoostingProcessLayer()");
        }
		iconPool = new ObjectPool<>(
                IconSpinAnim.Factory.of(scene),
				3);
        background = new RadialGradientBackground(scene, 0xff050025, 0xff050025);
        add(background);
        glow = new BlackHoleAnim(scene);
		add(glow);

        particles = new RocketUpAnim(scene);
        add(particles);
	}

	@Override
	protected void onResize(int sceneWidth, int sceneHeight) {
        if (Loger.DEBUG) {
            Loger.d("BoostingProcessLayer", "onDrawRectChanged() sceneWidth=" + sceneWidth + " sceneHeight=" + sceneHeight);
        }
        // Stored before super.onResize; AddIconRunnable reads these to start icons.
        this.sceneWidth = sceneWidth;
        this.sceneHeight = sceneHeight;

        super.onResize(sceneWidth, sceneHeight);
        particles.initRandom(random, sceneWidth, sceneHeight);
	}

	@Override
	public void draw(Canvas canvas, int width, int height, long elapsedMillis, long deltaMillis) {
        super.draw(canvas, width, height, elapsedMillis, deltaMillis);
        if (Loger.DEBUG) {
            Loger.d("BoostingProcessLayer", "drawFrame() sceneWidth=" + width + " sceneHeight=" + height);
        }
        // Once clipped, the particle layer is reseeded with the current frame size so particles
        // keep cycling.
        if (particles.isClipped()) {
            particles.initRandom(random, width, height);
        }

        for (IconSpinAnim icon : icons) {
            if (icon.isClipped()) {
                scene.post(new RemoveIconRunnable(this, icon));
            }
        }
	}

    /**
     * Counts only icons and ignores the glow and particle children.
     */
    public boolean isEmpty() {
        return icons.size() == 0;
    }

    public void addIcon(Drawable drawable) {
        if (Loger.DEBUG) {
            Loger.d("BoostingProcessLayer", "addIcon()");
        }
		// A null drawable is dropped here, before anything is posted.
		if (drawable == null) {
			return;
		}

        scene.post(new AddIconRunnable(this, drawable));
    }

	// 进度
	public void setProgress(float progressRate) {
        if (particles != null) {
        }
    }

    // 原点
    public void setOrigin (int x, int y) {
        if (particles != null) {
            particles.updateProcessRate(x, y);
        }
    }
}
