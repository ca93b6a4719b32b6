/*
 * Describes one texture to load: drawable resource, size in scene units, bitmap config, filtering,
 * a weight for random picks, and an x, y placement.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;

public class Image {
	public int resource, weight = 1;
	public float x, y, width, height;
	public Bitmap.Config config;
	public boolean smooth;

	public Image(int resource, float width, float height, Bitmap.Config config, boolean smooth) {
		this.resource = resource;
		this.width = width;
		this.height = height;
		this.config = config;
		this.smooth = smooth;
	}

	public Image(float x, float y, int resource, float width, float height) {
		this(resource, width, height, Bitmap.Config.ARGB_8888, true);
		this.x = x;
		this.y = y;
	}
}
