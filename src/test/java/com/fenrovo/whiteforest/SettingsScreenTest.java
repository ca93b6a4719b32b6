/*
 * Robolectric tests of the settings screen: each saves known settings, builds a GLActivity, and
 * drives its engine by hand with a recording GL stub at 480 by 800. Helpers release a seek bar or
 * pick a spinner item through the real listeners, then render one frame so pending settings apply.
 * Tests check saved values, sprite counts, plane sizes, colours and the GL calls made.
 */
package com.fenrovo.whiteforest;

import static com.fenrovo.whiteforest.WallpaperTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.fenrovo.flowers.Background;
import com.fenrovo.flowers.Flower;
import com.fenrovo.opengl.Plane;
import com.kaleghis.game.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	GLStub gl = new GLStub();
	GLActivity a;
	FinalEngine e;

	@Before
	public void open() {
		// Saved before the activity is built so the screen and engine start from these values.
		FinalSettings saved = new FinalSettings(RuntimeEnvironment.getApplication());
		saved.fogThickness = 30;
		saved.particleCount = 300;
		saved.silhouette = true;
		saved.background = 1;
		saved.save();
		a = Robolectric.buildActivity(GLActivity.class).setup().get();
		e = a.e;
		// Calling the surface callbacks directly builds the scene on the test thread with the
		// stub.
		e.onSurfaceCreated(gl.gl, null);
		e.onSurfaceChanged(gl.gl, 480, 800);
	}

	void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		// setProgress alone does not save; the stop-tracking callback writes the settings.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		frame(e, gl);
	}

	void select(AdapterView<?> chooser, int position) {
		// Calls the listener directly with the position as id, so saving and settingsChanged
		// happen before the frame.
		chooser.getOnItemSelectedListener().onItemSelected(chooser, null, position, position);
		frame(e, gl);
	}

	@Test
	public void opensWithThePreviewAndTheSavedValues() {
		assertSame(a, e.context);
		assertEquals("Fog thickness: 30", a.txtFogThickness.getText().toString());
		assertEquals(50, a.sbSnowFlakeDensity.getProgress());
		assertEquals(300, a.sbParticleCount.getProgress());
		assertTrue(a.cbSilhouette.isChecked() && a.cbShowBackground.isChecked());
		assertEquals(1, a.spBackground.getSelectedItemPosition());
		assertEquals("Snow Fuzz", a.spParticles.getItemAtPosition(1));
	}

	@Test
	public void fogThicknessSavesOnReleaseAndChangesTheFog() {
		a.sbFogThickness.setProgress(80);
		assertEquals("Fog thickness: 80", a.txtFogThickness.getText().toString());
		// A new FinalSettings reads the preferences afresh, showing nothing is saved while the bar
		// only moves.
		assertEquals(30, new FinalSettings(a).fogThickness);
		release(a.sbFogThickness, 80);
		assertEquals(80, new FinalSettings(a).fogThickness);
		// Fog end 13 = 5 + 10 * 4 * (1 - 80 / 100).
		assertEquals(13, fogEnd(gl), .001);
	}

	@Test
	public void snowflakeDensitySavesOnRelease() {
		a.sbSnowFlakeDensity.setProgress(90);
		assertEquals("Snowflake density: 90", a.txtSnowFlakeDensity.getText().toString());
		release(a.sbSnowFlakeDensity, 90);
		assertEquals(90, new FinalSettings(a).snowFlakeDensity);
		assertEquals(90, e.s.snowFlakeDensity);
	}

	@Test
	public void snowflakeCountSetsTheNumberOfFlakesUpToTheStarMaximum() {
		release(a.sbParticleCount, 350);
		assertEquals(350, new FinalSettings(a).particleCount);
		assertEquals(350, count(e, SnowFlakeStar.class));
		assertEquals(400, a.sbParticleCount.getMax());
	}

	@Test
	public void snowflakeTypeSwitchesTheFlakes() {
		select(a.spParticles, 1);
		assertEquals(1, new FinalSettings(a).particleModels);
		// Switching type keeps the saved count of 300 but replaces every flake with the fuzz kind.
		assertEquals(300, count(e, SnowFlakeFuzz.class));
		assertSame(e.drawables.getPlanes(SnowFlakeFuzz.class)[0].texture, e.snow.texture);
		assertEquals(1500, a.sbParticleCount.getMax());
		release(a.sbParticleCount, 1000);
		select(a.spParticles, 2);
		assertEquals(1000, count(e, SnowFlakeFuzz.class));
		select(a.spParticles, 0);
		assertNull(e.snow);
		assertEquals(400, a.sbParticleCount.getMax());
		// Returning to stars clamps the saved 1000 to the star maximum of 400.
		assertEquals(400, new FinalSettings(a).particleCount);
	}

	@Test
	public void backgroundChooserSwitchAndDistance() {
		select(a.spBackground, 0);
		Background b = (Background) first(e, BackgroundTrees.class);
		assertEquals(R.drawable.snowforest, b.image.resource);
		float width = b.plane.width;
		release(a.sbBackgroundDistance, 0);
		// Distance 0 makes the background plane wider than at the default 50.
		assertTrue(first(e, BackgroundTrees.class).plane.width > width);
		a.cbShowBackground.setChecked(false);
		frame(e, gl);
		// With the background hidden, one sprite fewer issues a glDrawArrays call.
		assertEquals(e.sprites.size() - 1, gl.calls("glDrawArrays").size());
	}

	@Test
	public void treeSizeResizesTheTrees() {
		release(a.sbFlowerSize, 100);
		for (Plane p : e.drawables.getPlanes(Flower.class)) {
			// Size 100 scales tree planes to 1.5 times their loaded height.
			assertEquals(p.origHeight * 1.5f, p.height, .001);
		}
	}

	@Test
	public void silhouetteChangesTheTreeColour() {
		int dark = e.flowerColor;
		a.cbSilhouette.setChecked(false);
		frame(e, gl);
		// Unticking silhouette moves the tree colour halfway from the dark colour toward white.
		assertEquals(Util.colorTransition(dark, 0xffffffff, .5f), e.flowerColor);
	}

	@Test
	public void fullVersionOpensTheStorePage() {
		a.findViewById(R.id.btnFullVersion).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.fenrovo.whiteforestfull", i.getDataString());
	}
}
