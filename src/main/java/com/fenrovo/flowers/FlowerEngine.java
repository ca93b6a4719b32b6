/*
 * Builds and runs the scene: ground strips, 30 flowers, one background and a settings-driven
 * number of particles, all in the shared sprites list. onSurfaceCreated starts a fresh texture
 * cache, onSurfaceChanged sets the projection and rebuilds every sprite, and onDrawFrame applies
 * pending settings, advances time and the smoothed scroll, ticks every sprite and draws them far
 * to near. s and helper must be registered before the surface callbacks, which read both. Sprite
 * list changes run under the engine's lock, which onDrawFrame also holds.
 */
package com.fenrovo.flowers;

import android.opengl.GLU;
import android.os.SystemClock;

import com.fenrovo.opengl.Drawables;
import com.fenrovo.opengl.Fader;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// The scene is built when the surface gets its size; settings changes apply at the next frame.
public abstract class FlowerEngine extends OpenGLEngine {
	public FlowerSettings s;
	public FlowerHelper helper;
	public boolean initialized;
	/**
	 * Written by the settings screen and reloadSettings, read and cleared by onDrawFrame on the GL
	 * thread.
	 */
	public volatile boolean settingsChanged;
	public Class<? extends Sprite> particleClass;
	public Class<? extends Background> backgroundClass;
	public int groundColor;
	public float grassXDistance, maxHorizonLevel, particleSize;
	public Fader skyFaderLow;

	public void registerSettings(OpenGLSettings ogls) {
		s = (FlowerSettings) ogls;
	}

	public void registerHelper(FlowerHelper h) {
		helper = h;
	}

	public void reloadSettings() {
		s.load();
		settingsChanged = true;
	}

	public void init(GL10 gl) {
		initialized = true;
		skyFaderLow = new Fader(0xffc8d2de);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		init(gl);
		// A new GL context has none of the old textures.
		drawables = new Drawables();
		millis = SystemClock.uptimeMillis();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// For example 480 by 800 gives .6, which getX and the strip rows scale widths by.
		aspect = (float) width / height;
		// Snow draws points particleSize * 2 / depth pixels wide, as a .11 wide flake looks.
		particleSize = height * .066f;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near .1 and far 300; with the defaults flowers sit between 5 and 15 units deep.
		GLU.gluPerspective(gl, 45, aspect, .1f, 300);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// getPlantY reads horizonLevel, so it is set before any sprite is placed.
		horizonLevel = maxHorizonLevel;

		synchronized (this) {
			sprites.clear();
			// Flower planes must exist before plantFlowers, since each sprite picks a random plane
			// of its class in init.
			drawables.load(gl, context, Flower.class, helper.getFlowerImages(0));
			// Ground strips are plain Sprites, so their planes are stored under Sprite.class.
			for (Plane p : drawables.load(gl, context, Sprite.class, helper.getGrassImages(0))) {
				p.setColor(groundColor);
			}
			plantFlowers();

			// Overlapping rows of ground strips, grassXDistance of their width apart.
			for (float d = startZ * .2f; d < startZ + plantMaxDistance; d *= 1.5f) {
				// half is half the view width at depth d.
				float half = d * aspect * .415f, strip = drawables.getPlanes(Sprite.class)[0].width;
				// A grassXDistance below 1 makes neighbouring strips overlap.
				for (float gx = -half; gx < half + strip * .5f; gx += strip * grassXDistance) {
					Sprite g = addSprite(new Sprite());
					g.z = -d;
					g.x = realOffsetX + gx;
					g.y = getPlantY(g);
				}
			}
			// Inside the lock, so background and particles are in place before the first frame
			// draws.
			applySettings(gl);
		}
	}

	public void applySettings(GL10 gl) {
		initFlowerDraw();
		setFlowerSize();
		loadBackground(gl);
		loadParticles(gl);
	}

	public void onDrawFrame(GL10 gl) {
		synchronized (this) {
			if (settingsChanged) {
				settingsChanged = false;
				applySettings(gl);
			}
			// tf is 1 at 60 frames a second.
			long now = SystemClock.uptimeMillis();
			// Elapsed time in 60 fps frames, capped at 3 so a long pause does not jump the scene;
			// 33 ms gives about 2.
			tf = Math.min((now - millis) / 16.7f, 3);
			millis = now;
			// Moves 10% of the way to offsetX per 60 fps frame, more for larger tf, never past it.
			realOffsetX += (offsetX - realOffsetX) * Math.min(1, .1f * tf);

			for (Sprite sprite : sprites) {
				sprite.tick();
			}
			draw(gl);
		}
	}

	public void draw(GL10 gl) {
		gl.glClearColor(skyFaderLow.r(), skyFaderLow.g(), skyFaderLow.b(), 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		drawSprites(gl);
	}

	public void drawSprites(GL10 gl) {
		// Far to near.
		Collections.sort(sprites, new Comparator<Sprite>() {
			public int compare(Sprite a, Sprite b) {
				return Float.compare(a.z, b.z);
			}
		});
		for (Sprite sprite : sprites) {
			sprite.draw(gl);
		}
	}

	public void initFlowerDraw() {
		flowerColor = 0xff303c48;
	}

	public abstract void setFlowerSize();

	public void plantFlowers() {
		// Clearing first keeps exactly 30 flowers however often this runs.
		removeSprites(Flower.class);
		// Ends as the flower with the smallest z.
		farthestPlant = null;
		for (int i = 0; i < 30; i++) {
			Sprite f = addSprite(new Flower());
			if (farthestPlant == null || f.z < farthestPlant.z) {
				farthestPlant = f;
			}
		}
	}

	public void rearrangeFlowers() {
		synchronized (this) {
			plantFlowers();
		}
	}

	public void loadBackground(GL10 gl) {
		removeSprites(Background.class);
		Image image = helper.getBackgroundImage(s.background);
		Background b = newInstance(backgroundClass);
		b.image = image;
		b.offset = image.y;
		// Loading deletes the textures stored before for backgroundClass, matching the removal of
		// the old sprite.
		b.plane = drawables.load(gl, context, backgroundClass, new Image[] { image })[0];
		addSprite(b);
	}

	public void loadParticles(GL10 gl) {
		// Must come before emitParticles, whose sprites pick planes of particleClass in init.
		drawables.load(gl, context, particleClass, helper.getParticleImages(s.particleModels));
		emitParticles();
	}

	public void emitParticles() {
		removeSprites(particleClass);
		for (int i = 0; i < s.particleCount; i++) {
			Sprite p = addSprite(newInstance(particleClass));
			// Anywhere between the ground and the top.
			p.y -= rand.nextFloat() * (p.y - getPlantY(p));
		}
	}
}
