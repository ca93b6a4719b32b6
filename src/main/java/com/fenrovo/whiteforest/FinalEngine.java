/*
 * Adapts the shared flower engine to a snowy forest. Settings and helper are registered before the
 * base start, first-time init replaces base defaults, and loadParticles chooses between
 * individually drawn star flakes and a Snow object that batches fuzz flakes into one point draw.
 * Sprite and snow passes are wrapped in standard alpha blending and optional linear fog coloured
 * from the low sky colour, then the GL_ONE source blend factor is restored.
 */
package com.fenrovo.whiteforest;

import android.content.Context;

import com.fenrovo.flowers.Flower;
import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine {
	/**
	 * Same object the base engine receives in registerSettings, kept with its concrete type so
	 * fields such as fogThickness and snowFlakeDensity can be read.
	 */
	public FinalSettings s;
	/**
	 * Non-null only while the fuzz model is loaded; draw uses this as the signal to render batched
	 * flakes.
	 */
	public Snow snow = null;
	
	@Override
	public void start(Context c) {
		// registerSettings resolves to the override below, so s is also assigned here.
		registerSettings(new FinalSettings(c));
		registerHelper(new FinalHelper(c));
		super.start(c);
	}
	
	@Override
	public void registerSettings(OpenGLSettings ogls) {
		s = (FinalSettings) ogls;
		super.registerSettings(ogls);
	}
	
	@Override
	public void initFlowerDraw() {
		super.initFlowerDraw();
		
		if (!s.silhouette) {
			// With silhouette off, the colour picked by the base method is moved toward opaque
			// white by the factor .5, lightening the trees.
			flowerColor = Util.colorTransition(flowerColor, 0xffffffff, .5f);
		}
	}

	@Override
	public void init(GL10 gl) {
		if (!initialized) {
			super.init(gl);

			// Assigned after super.init so these values take precedence over any the base call
			// sets.
			s.swayLevel = 8;
			grassXDistance = .7f;
			maxHorizonLevel = .5f;
			particleClass = SnowFlakeStar.class;
			groundColor = 0xffffffff;
			backgroundClass = BackgroundTrees.class;
		}
	}

	@Override
	public void doubleTap(float x, float y) {
		rearrangeFlowers();
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		
		if (snow != null) {
			// The snow pass reuses whatever fog mode, range and colour were last set in
			// drawSprites.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_FOG);
			
			snow.draw(gl);
			gl.glDisable(GL10.GL_FOG);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	public void drawSprites(GL10 gl) {
		// At thickness 0 no fog parameters are set and sprites draw unfogged.
		if (s.fogThickness > 0) {
			gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
			setFogThickness(gl);
			gl.glFogfv(GL10.GL_FOG_COLOR, new float[] { skyFaderLow.r(),
					skyFaderLow.g(), skyFaderLow.b(), 1.0f }, 0);
			gl.glEnable(GL10.GL_FOG);
		}

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.drawSprites(gl);

		gl.glDisable(GL10.GL_FOG);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void setFogThickness(GL10 gl) {
		gl.glFogf(GL10.GL_FOG_START, startZ);
		// Fog ends closer as thickness rises: with startZ 1 and plantMaxDistance 10, thickness 50
		// gives end 1 + 40 * .5 = 21, and thickness 100 makes end equal start.
		gl.glFogf(GL10.GL_FOG_END, startZ + plantMaxDistance * 4
				* (1 - s.fogThickness / 100f));
	}
	
	public void loadParticles(GL10 gl) {
		// Sprites of the old class are removed before the class is swapped, or flakes of the
		// previous model would stay in the scene.
		removeSprites(particleClass);
		
		// particleModels 0 maps to star flakes; every other value uses the fuzz class.
		if (s.particleModels == 0) {
			particleClass = SnowFlakeStar.class;
		} else {
			particleClass = SnowFlakeFuzz.class;
		}
		
		super.loadParticles(gl);
		
		if (particleClass == SnowFlakeFuzz.class) {
			snow = new Snow(this);
			// Reuses the texture of the first fuzz plane, which exists only after
			// super.loadParticles has run.
			snow.texture = drawables.getPlanes(SnowFlakeFuzz.class)[0].texture;
		
			// The particle slider allows 1500 batched fuzz flakes but 400 stars; in the star case
			// a stored count above 400 is clamped and saved.
			if (context instanceof GLActivity) {
				((GLActivity)context).setMaxParticleCount(1500);
			}
		} else {
			snow = null;
			
			if (context instanceof GLActivity) {
				((GLActivity)context).setMaxParticleCount(400);
				s.particleCount = Math.min(s.particleCount, 400);
				s.save();
				
			}
		}
	}

	@Override
	public void emitParticles() {
		super.emitParticles();
	}

	@Override
	public void setFlowerSize() {
		Plane[] planes = drawables.getPlanes(Flower.class);
		
		for (Plane p : planes) {
			// Each side is orig * (.5 + flowerSize / 100): size 0 halves the tree, 50 keeps it,
			// 100 gives 1.5 times.
			p.setSize(p.origWidth * .5f + p.origWidth
					* (s.flowerSize / 100f), p.origHeight * .5f + p.origHeight
					* (s.flowerSize / 100f));
		}
	}
	
	public void plantFlowers() {
		super.plantFlowers();
		
		// Synchronises on the engine, the same monitor Snow.transferPointsToBuffers holds while
		// walking sprites.
		synchronized (this) {
			for (Sprite s : sprites) {
				if (s instanceof Flower) {
					Flower f = (Flower) s;
					f.yOffset = .02f;
				}
			}
		}
	}

	/**
	 * Tree sprite that follows the engine's horizontal offset and sways by rotating at most one
	 * degree around the view axis.
	 */
	public class Tree extends Sprite {

		public Tree(FinalEngine fe) {
			registerEngine(fe);
		}

		@Override
		public void tick() {
			super.tick();

			// Off screen, the tree is moved past the side chosen by comparing realOffsetX to
			// offsetX, at |z| * aspect * .415 plus half the plane width from realOffsetX.
			if (!FinalEngine.this.isVisible(this)) {
				if (realOffsetX < offsetX) {
					x = realOffsetX + Math.abs(z) * aspect * .415f + plane.width
							* .5f;
				} else {
					x = realOffsetX - Math.abs(z) * aspect * .415f - plane.width
							* .5f;
				}
			}
		}

		@Override
		public void draw(GL10 gl) {
			y = getPlantY(this);

			gl.glLoadIdentity();
			// Translating to the base, rotating, then moving up half the height makes the sway
			// pivot at the tree's bottom instead of its centre.
			gl.glTranslatef(x - realOffsetX, y - plane.height * .5f, z);

			gl.glRotatef((float) Math.sin(millis * .001), 0, 0, 1);

			gl.glTranslatef(0, plane.height * .5f, 0);

			plane.setColor(flowerColor);
			plane.draw(gl);
		}

	}
}
