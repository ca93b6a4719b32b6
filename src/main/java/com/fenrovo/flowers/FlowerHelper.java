/*
 * Supplies a scene's images and spinner labels; pos is a settings index, and the order of the
 * string arrays gives the positions the settings screen stores.
 */
package com.fenrovo.flowers;

import android.content.Context;

import com.fenrovo.opengl.Image;

public abstract class FlowerHelper {

	public FlowerHelper(Context c) {
	}

	public abstract Image[] getFlowerImages(int pos);

	public abstract Image[] getGrassImages(int pos);

	public abstract Image[] getParticleImages(int pos);

	public abstract Image getBackgroundImage(int pos);

	public abstract String[] getParticleStrings();

	public abstract String[] getBackgroundStrings();
}
