/*
 * Persists the flower scene's choices in the shared preferences: loadCustom reads each key with
 * its default and saveCustom writes the same keys back. A fresh install starts with 200 particles,
 * size and distance 50, the first models and background, no silhouette and the background shown.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.opengl.OpenGLSettings;

// swayLevel is set by the engine, not saved.
public class FlowerSettings extends OpenGLSettings {
	/**
	 * No initializers here: they would run after the base constructor's load and overwrite what it
	 * read.
	 */
	public int swayLevel, particleModels, particleCount, flowerSize, backgroundDistance, background;
	public boolean silhouette, showBackground;

	public FlowerSettings(Context c) {
		super(c);
	}

	@Override
	public void loadCustom(SharedPreferences sp) {
		particleModels = sp.getInt("particle_models", 0);
		particleCount = sp.getInt("particle_count", 200);
		flowerSize = sp.getInt("flower_size", 50);
		backgroundDistance = sp.getInt("background_distance", 50);
		background = sp.getInt("background", 0);
		silhouette = sp.getBoolean("silhouette", false);
		showBackground = sp.getBoolean("show_background", true);
	}

	@Override
	public void saveCustom(SharedPreferences.Editor e) {
		e.putInt("particle_models", particleModels);
		e.putInt("particle_count", particleCount);
		e.putInt("flower_size", flowerSize);
		e.putInt("background_distance", backgroundDistance);
		e.putInt("background", background);
		e.putBoolean("silhouette", silhouette);
		e.putBoolean("show_background", showBackground);
	}
}
