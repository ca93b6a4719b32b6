/*
 * Moves a fuzz snowflake each tick; Snow reads its position and renders all such flakes together.
 * Flakes drift sideways, fall at a speed scaled by the density setting, jump to the far screen
 * side when off view and respawn through init once below the plant line.
 */
package com.fenrovo.whiteforest;

import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.OpenGLEngine;

import javax.microedition.khronos.opengles.GL10;

public class SnowFlakeFuzz extends Particle {

	FinalEngine fie;

	public void registerEngine(OpenGLEngine ogle) {
		super.registerEngine(ogle);
		fie = (FinalEngine) ogle;
	}

	@Override
	public void tick() {
		sway = Math.sin(e.millis * swaySpeed * .01);

		x += xBaseDir * e.tf;
		// Fall speed scales with density: 0 gives .2 of yBaseDir, 50 about .62, 100 about 1.03.
		y += yBaseDir * e.tf * (fie.s.snowFlakeDensity / 120f + .2f);
		z += zBaseDir * e.tf;

		if (!e.isVisible(this)) {
			if (e.realOffsetX < e.offsetX) {
				x = e.realOffsetX + Math.abs(z) * e.aspect * .415f + plane.width
						* .5f;
			} else {
				x = e.realOffsetX - Math.abs(z) * e.aspect * .415f - plane.width
						* .5f;
			}
		}

		if (y < e.getPlantY(this)) {
			init();
		}
	}

	@Override
	public void init() {
		generateRandomPlane();

		z = -e.startZ * .2f - e.rand.nextFloat() * (e.plantMaxDistance * .6f);

		x = e.realOffsetX + e.getX(e.rand.nextFloat(), z, 0);

		y = e.getY(1, z, 0);

		xBaseDir = e.rand.nextFloat() * .006f - .003f;
		yBaseDir = -.0137f - e.rand.nextFloat() * .0072f;

		zBaseDir = e.rand.nextFloat() * .01f;

		swayOffset = e.rand.nextInt(1000000);
		swaySpeed = .1 + e.rand.nextDouble() * .1;
	}

	/**
	 * Empty because Snow draws these flakes.
	 */
	@Override
	public void draw(GL10 gl) {
	}
}
