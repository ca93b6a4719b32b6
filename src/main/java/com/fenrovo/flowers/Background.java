package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Sprite;

// Stays with the view; offset raises it by heights of the farthest plant.
public class Background extends Sprite {
	public Image image;
	public float offset;

	@Override
	public void tick() {
		x = e.realOffsetX + image.x;
	}
}
