/*
 * Caches textured planes by sprite class; load frees that class's earlier textures and makes one
 * texture per image, so a uniform random index, as Sprite uses, picks a weight 3 image three times
 * as often as a weight 1 image.
 */
package com.fenrovo.opengl;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

// Each plane is listed as often as its image's weight.
public class Drawables {
	public HashMap<Class<?>, Plane[]> planes = new HashMap<Class<?>, Plane[]>();

	public Plane[] getPlanes(Class<?> c) {
		return planes.get(c);
	}

	public Plane[] load(GL10 gl, Context context, Class<?> c, Image[] images) {
		if (planes.containsKey(c)) {
			for (Plane p : planes.get(c)) {
				gl.glDeleteTextures(1, new int[] { p.texture.textureId }, 0);
			}
		}
		ArrayList<Plane> list = new ArrayList<Plane>();
		for (Image i : images) {
			Plane p = new Plane(new Texture(gl, context, i), i.width, i.height);
			// A weight of 0 leaves the image out of the list.
			for (int w = 0; w < i.weight; w++) {
				list.add(p);
			}
		}
		planes.put(c, list.toArray(new Plane[0]));
		return planes.get(c);
	}
}
