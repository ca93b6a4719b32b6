package com.fenrovo.opengl;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// A 45 degree vertical field of view down -z: at depth z the view is 2 * |z| * .415 high.
public abstract class OpenGLEngine extends GLWallpaperEngine {
	public ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	public Drawables drawables = new Drawables();
	public Random rand = new Random();
	public long millis;
	public float tf = 1, aspect = 1, realOffsetX, startZ = 5, plantMaxDistance = 10,
			horizonLevel = .5f;
	public int flowerColor = 0xffffffff;
	public Sprite farthestPlant;

	public Sprite addSprite(Sprite s) {
		s.registerEngine(this);
		s.init();
		sprites.add(s);
		return s;
	}

	public void removeSprites(Class<?> c) {
		for (Iterator<Sprite> i = sprites.iterator(); i.hasNext();) {
			if (c.isInstance(i.next())) {
				i.remove();
			}
		}
	}

	// Where a sprite w wide starts, or h high stands, at a fraction of the view.
	public float getX(float f, float z, float w) {
		return (f * 2 - 1) * Math.abs(z) * aspect * .415f + w * .5f;
	}

	public float getY(float f, float z, float h) {
		return (f * 2 - 1) * Math.abs(z) * .415f + h * .5f;
	}

	public float getY(float f, float z, Plane p) {
		return getY(f, z, p.height);
	}

	// The ground lies one unit below the horizon.
	public float getPlantY(Sprite s) {
		return getY(horizonLevel, s.z, s.plane) - 1;
	}

	public boolean isVisible(Sprite s) {
		return Math.abs(s.x - realOffsetX) - s.plane.width * .5f < Math.abs(s.z) * aspect * .415f;
	}

	public void fillDraw(GL10 gl, Sprite s) {
		gl.glLoadIdentity();
		gl.glTranslatef(s.x - realOffsetX, s.y, s.z);
		s.plane.draw(gl);
	}
}
