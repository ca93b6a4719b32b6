/*
 * One positioned object: init picks a random plane for its runtime class, tick wraps it to the
 * incoming edge once it leaves view, and draw places it through the engine.
 */
package com.fenrovo.opengl;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public float x, y, z;
	public Plane plane;
	public OpenGLEngine e;

	public void registerEngine(OpenGLEngine ogle) {
		e = ogle;
	}

	public void init() {
		generateRandomPlane();
	}

	public void tick() {
		// Comes back just past the edge that scrolls into view.
		if (!e.isVisible(this)) {
			float edge = Math.abs(z) * e.aspect * .415f + plane.width * .5f;
			x = e.realOffsetX < e.offsetX ? e.realOffsetX + edge : e.realOffsetX - edge;
		}
	}

	public void draw(GL10 gl) {
		e.fillDraw(gl, this);
	}

	public void generateRandomPlane() {
		// Uses getClass, so a subclass needs planes loaded under its own class first.
		Plane[] planes = e.drawables.getPlanes(getClass());
		plane = planes[e.rand.nextInt(planes.length)];
	}
}
