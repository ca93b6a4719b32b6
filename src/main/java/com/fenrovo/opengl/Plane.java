/*
 * A unit quad scaled to width by height and tinted with colour and alpha, drawn with its texture.
 * draw scales the current modelview matrix, so callers must load and translate it first and reset
 * it before the next plane. origWidth and origHeight keep the loaded size while setSize changes
 * the drawn one.
 */
package com.fenrovo.opengl;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Plane {
	/**
	 * Corners lower-left, lower-right, upper-left, upper-right, centred on the origin, for a
	 * triangle strip.
	 */
	static final FloatBuffer QUAD = buffer(new float[] { -.5f, -.5f, 0, .5f, -.5f, 0,
			-.5f, .5f, 0, .5f, .5f, 0 });

	public float width, height, origWidth, origHeight, alpha = 1;
	public int color = 0xffffffff;
	public Texture texture;

	public Plane(Texture texture, float width, float height) {
		this.texture = texture;
		this.width = origWidth = width;
		this.height = origHeight = height;
	}

	public static FloatBuffer buffer(float[] values) {
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewinding to 0 makes GL read from the first value.
		fb.put(values).position(0);
		return fb;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void draw(GL10 gl) {
		gl.glScalef(width, height, 1);
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f,
				Color.blue(color) / 255f, alpha);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, QUAD);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
