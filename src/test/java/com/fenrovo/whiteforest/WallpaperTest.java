/*
 * Robolectric tests of the wallpaper as the service runs it: each builds a FinalService engine,
 * calls onCreate, then feeds the renderer its surface callbacks with a recording GL stub at 480 by
 * 800. Static helpers, also used by the settings tests, step one frame with the stub's log
 * cleared, read the last GL_FOG_END value, and count or find sprites by class. Tests cover the
 * scene's contents, snow motion, scrolling, double taps and settings reloaded on visibility.
 */
package com.fenrovo.whiteforest;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenrovo.flowers.Flower;
import com.fenrovo.glwallpaper.GLWallpaperService;
import com.fenrovo.opengl.Sprite;
import com.kaleghis.game.Util;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	GLStub gl = new GLStub();
	GLWallpaperService.GLEngine wallpaper;
	FinalEngine e;

	@Before
	public void start() {
		wallpaper = (GLWallpaperService.GLEngine) Robolectric.buildService(FinalService.class)
				.create().get().onCreateEngine();
		wallpaper.onCreate(wallpaper.getSurfaceHolder());
		e = (FinalEngine) wallpaper.renderer;
		e.onSurfaceCreated(gl.gl, null);
		e.onSurfaceChanged(gl.gl, 480, 800);
	}

	static void frame(FinalEngine e, GLStub gl) {
		// A 17 ms step makes tf about 1 (17 / 16.7).
		SystemClock.sleep(17);
		// Leaves only this frame's GL calls for the assertions.
		gl.names.clear();
		gl.args.clear();
		e.onDrawFrame(gl.gl);
	}

	static float fogEnd(GLStub gl) {
		float end = -1;
		// Keeps the last GL_FOG_END value, or -1 when the frame set none.
		for (Object[] a : gl.calls("glFogf")) {
			if (a[0].equals(GL10.GL_FOG_END)) {
				end = (Float) a[1];
			}
		}
		return end;
	}

	static int count(FinalEngine e, Class<?> c) {
		int n = 0;
		for (Sprite s : e.sprites) {
			n += c.isInstance(s) ? 1 : 0;
		}
		return n;
	}

	static Sprite first(FinalEngine e, Class<?> c) {
		for (Sprite s : e.sprites) {
			if (c.isInstance(s)) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void drawsTreesGroundBackgroundAndFlakesWithFog() {
		frame(e, gl);
		assertEquals(30, count(e, Flower.class));
		for (Sprite s : e.sprites) {
			// Depths stay between startZ 5 and startZ + plantMaxDistance 15.
			assertTrue(!(s instanceof Flower) || s.z <= -5 && s.z >= -15);
		}
		assertEquals(1, count(e, BackgroundTrees.class));
		assertEquals(200, count(e, SnowFlakeStar.class));
		// 30 flowers, 1 background and 200 flakes leave at least two ground strips.
		assertTrue(e.sprites.size() > 232);
		// One quad a sprite; fog ends at startZ 5 + plantMaxDistance 10 * 4 * (1 - 50 / 100).
		assertEquals(e.sprites.size(), gl.calls("glDrawArrays").size());
		assertEquals(25, fogEnd(gl), .001);
	}

	@Test
	public void snowFallsFasterWithDensityAndStartsAgainAtTheTop() {
		Sprite flake = first(e, SnowFlakeStar.class);
		float[] fall = new float[2];
		for (int i = 0; i < 2; i++) {
			// Density 0, then 100: the fall in one frame must be over four times larger at 100.
			e.s.snowFlakeDensity = i * 100;
			flake.y = 1;
			frame(e, gl);
			fall[i] = 1 - flake.y;
		}
		assertTrue(fall[0] > 0 && fall[1] > 4 * fall[0]);
		// Below the ground the flake restarts above 0.
		flake.y = -5;
		frame(e, gl);
		assertTrue(flake.y > 0);
	}

	@Test
	public void flakesFadeNearerThanAThirdOfStartZ() {
		assertEquals(1, Util.invertedRangePercent(3, 2.5f, 1.5f), 0);
		assertEquals(.5f, Util.invertedRangePercent(2, 2.5f, 1.5f), .001);
		assertEquals(0, Util.invertedRangePercent(1, 2.5f, 1.5f), 0);
	}

	@Test
	public void fuzzFlakesDrawInOnePointsBatch() {
		e.s.particleModels = 1;
		e.settingsChanged = true;
		frame(e, gl);
		assertEquals(200, count(e, SnowFlakeFuzz.class));
		assertEquals(0, count(e, SnowFlakeStar.class));
		List<Object[]> draws = gl.calls("glDrawArrays");
		// All 200 fuzz flakes go in one GL_POINTS call.
		assertArrayEquals(new Object[] { GL10.GL_POINTS, 0, 200 }, draws.get(draws.size() - 1));
	}

	@Test
	public void scrollingPansAndTreesComeBackIntoView() {
		// xOffset 1 becomes offsetX 4; after 100 frames the gap is about 4 * .9^100, far under
		// .01.
		wallpaper.onOffsetsChanged(1, 0, .25f, 0, 0, 0);
		for (int i = 0; i < 100; i++) {
			frame(e, gl);
		}
		assertEquals(4, e.realOffsetX, .01);
		for (Sprite s : e.sprites) {
			// Wrapping keeps every sprite within half the view width plus a plane width of the new
			// centre.
			assertTrue(Math.abs(s.x - 4) < Math.abs(s.z) * e.aspect * .415f + s.plane.width);
		}
	}

	@Test
	public void doubleTapRearrangesTheTrees() {
		Sprite tree = first(e, Flower.class);
		for (int i = 0; i < 3; i++) {
			// Down, up, down at one point, 60 ms apart: the second down completes a double tap.
			wallpaper.onTouchEvent(MotionEvent.obtain(i * 60, i * 60, i % 2, 100, 100, 0));
		}
		// The tap replants every flower, so the old one is gone and 30 new ones exist.
		assertFalse(e.sprites.contains(tree));
		assertEquals(30, count(e, Flower.class));
	}

	@Test
	public void settingSavedElsewhereShowsWhenVisibleAgain() {
		FinalSettings saved = new FinalSettings(e.context);
		saved.fogThickness = 90;
		saved.save();
		wallpaper.onVisibilityChanged(false);
		wallpaper.onVisibilityChanged(true);
		frame(e, gl);
		// Fog end 5 + 10 * 4 * (1 - 90 / 100) = 9, seen only because becoming visible reloads the
		// settings.
		assertEquals(9, fogEnd(gl), .001);
	}
}
