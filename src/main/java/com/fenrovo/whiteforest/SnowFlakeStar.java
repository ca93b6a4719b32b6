/*
 * Star snowflake drawn as its own plane, with the same motion and respawn rules as the fuzz flake
 * but a wider sideways drift of up to .005 per time unit.
 */
package com.fenrovo.whiteforest;

import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class SnowFlakeStar extends Particle {

	FinalEngine fie;

	public void registerEngine(OpenGLEngine ogle) {
		super.registerEngine(ogle);
		fie = (FinalEngine) ogle;
	}

	@Override
	public void tick() {
		sway = Math.sin(e.millis * swaySpeed * .01);

		x += xBaseDir * e.tf;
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

		// Spawn depth runs from -startZ * .2 back by up to 60% of plantMaxDistance; startZ 5 and
		// plantMaxDistance 10 give z from -1 to -7.
		z = -e.startZ * .2f - e.rand.nextFloat() * (e.plantMaxDistance * .6f);

		x = e.realOffsetX + e.getX(e.rand.nextFloat(), z, 0);

		y = e.getY(1, z, 0);

		xBaseDir = e.rand.nextFloat() * .01f - .005f;
		yBaseDir = -.0137f - e.rand.nextFloat() * .0072f;

		zBaseDir = e.rand.nextFloat() * .01f;

		swayOffset = e.rand.nextInt(1000000);
		swaySpeed = .1 + e.rand.nextDouble() * .1;
	}

	@Override
	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		// Tumbling about x, stepping back .12, then spinning about y makes the flake circle a
		// point instead of turning in place; swayOffset keeps flakes out of phase.
		gl.glTranslatef(x - e.realOffsetX, y, z + .05f);
		gl.glRotatef((float) (((e.millis + swayOffset) * swaySpeed) % 360), 1,
				0, 0);

		gl.glTranslatef(0, 0, -.12f);

		gl.glRotatef((float) (((e.millis + swayOffset) * swaySpeed) % 360), 0,
				.5f, 0);
		plane.setColor(e.flowerColor);

		// Same depth fade as Snow uses, so both flake models fade alike.
		plane.alpha = Util.invertedRangePercent(-z, e.startZ * .5f, e.startZ
				* .3f);
		plane.draw(gl);
	}
}
