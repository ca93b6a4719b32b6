/*
 * Decodes a drawable into a new texture on the current GL context and recycles the bitmap. buffer
 * pairs with Plane's corner order, giving the lower corners v 1, so the bitmap's top row lands on
 * the quad's top.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	public int textureId;
	public FloatBuffer buffer = Plane.buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });

	public Texture(GL10 gl, Context c, Image image) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = image.config;
		// inScaled false keeps the resource's pixel size whatever the screen density.
		o.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), image.resource, o);

		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		int filter = image.smooth ? GL10.GL_LINEAR : GL10.GL_NEAREST;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
}
