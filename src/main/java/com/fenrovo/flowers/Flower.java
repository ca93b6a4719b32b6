/*
 * Places each flower at a random depth and across the view when created, then each frame stands it
 * on the ground and draws it rotated about its base.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Flower extends Sprite {
	public float yOffset;

	@Override
	public void init() {
		super.init();
		z = -e.startZ - e.rand.nextFloat() * e.plantMaxDistance;
		x = e.realOffsetX + e.getX(e.rand.nextFloat(), z, 0);
	}

	@Override
	public void draw(GL10 gl) {
		// Sways about its base up to swayLevel / 8 degrees.
		y = e.getPlantY(this) - yOffset;
		gl.glLoadIdentity();
		// Moving down half the height before rotating puts the pivot at the plane's bottom edge.
		gl.glTranslatef(x - e.realOffsetX, y - plane.height * .5f, z);
		gl.glRotatef((float) Math.sin(e.millis * .001 + x) * ((FlowerEngine) e).s.swayLevel / 8f,
				0, 0, 1);
		gl.glTranslatef(0, plane.height * .5f, 0);
		plane.setColor(e.flowerColor);
		plane.draw(gl);
	}
}
