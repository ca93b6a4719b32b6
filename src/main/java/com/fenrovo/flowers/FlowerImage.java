package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

// Flowers sway by the settings' swayLevel, so the sway values here are not kept.
public class FlowerImage extends Image {

	public FlowerImage(int resource, int weight, float width, float height, Bitmap.Config config,
			boolean smooth, int swayAngle, int swayPhase, double swaySpeed) {
		super(resource, width, height, config, smooth);
		this.weight = weight;
	}
}
