/*
 * Draws every fuzz flake in one OpenGL ES point-sprite call. Three direct float buffers hold per
 * flake a position (3 floats), an RGBA colour (4) and a point size (1); setParticleCount sizes
 * them to the number of SnowFlakeFuzz sprites, and transferPointsToBuffers refills them every
 * frame, rebuilding when the count no longer matches. draw binds the optional texture with
 * coordinate replacement, points the client arrays at the buffers, draws, then disables the state
 * it used.
 */
package com.fenrovo.whiteforest;

import android.graphics.Color;

import com.fenrovo.opengl.Sprite;
import com.fenrovo.opengl.Texture;
import com.kaleghis.game.Util;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Snow {
	public Texture texture = null;
	/**
	 * Engine whose sprite list, offset, colour and depth settings feed the buffers.
	 */
	public FinalEngine host;

	private FloatBuffer vertexBuffer = null,
			sizeBuffer = null, colorBuffer = null;

	public Snow(FinalEngine fe) {
		host = fe;
	}

	public void setParticleCount() {
		synchronized (this) {
			int count = 0;
			for (Sprite s : host.sprites) {
				if (s instanceof SnowFlakeFuzz) {
					count++;
				}
			}

			// Buffers are reallocated only when the count changes; capacity / 3 recovers the
			// count, so 400 flakes mean 1200 floats and 4800 bytes.
			if (vertexBuffer == null || vertexBuffer.capacity() / 3 != count) {
				ByteBuffer vbb = ByteBuffer.allocateDirect(count * 3 * 4);
				vbb.order(ByteOrder.nativeOrder());
				vertexBuffer = vbb.asFloatBuffer();

				// One float size and four float colour components per flake.
				ByteBuffer sbb = ByteBuffer.allocateDirect(count * 4);
				sbb.order(ByteOrder.nativeOrder());
				sizeBuffer = sbb.asFloatBuffer();

				ByteBuffer cbb = ByteBuffer.allocateDirect(count * 4 * 4);
				cbb.order(ByteOrder.nativeOrder());
				colorBuffer = cbb.asFloatBuffer();
			}
		}
	}

	public void setTexture(Texture t) {
		texture = t;
	}

	public void draw(GL10 gl) {
		// Allocation is lazy; with no flakes the buffers are created empty and zero points are
		// drawn.
		if (vertexBuffer == null) {
			setParticleCount();
		}
		if (vertexBuffer != null) {
			transferPointsToBuffers();

			gl.glFrontFace(GL10.GL_CCW);

			if (texture != null) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				// COORD_REPLACE makes GL generate texture coordinates across each point, in place
				// of per-vertex ones.
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);

				((GL11) gl).glTexEnvi(GL11.GL_POINT_SPRITE_OES,
						GL11.GL_COORD_REPLACE_OES, GL10.GL_TRUE);

				gl.glEnable(GL11.GL_POINT_SPRITE_OES);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			}

			gl.glEnable(GL10.GL_POINT_SMOOTH);

			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

			gl.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			((GL11) gl).glPointSizePointerOES(GL10.GL_FLOAT, 0, sizeBuffer);

			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

			// Positions are already offset by realOffsetX, so the modelview is simply reset;
			// translating by zero leaves it unchanged.
			gl.glLoadIdentity();
			gl.glTranslatef(0, 0, 0);

			// The point count comes from buffer capacity, which transferPointsToBuffers keeps
			// equal to the flake count.
			gl.glDrawArrays(GL10.GL_POINTS, 0, vertexBuffer.capacity() / 3);

			gl.glDisable(GL10.GL_POINT_SMOOTH);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisable(GL11.GL_POINT_SPRITE_OES);
			gl.glDisable(GL10.GL_ALPHA_TEST);
			gl.glDisable(GL10.GL_BLEND);

			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	public void transferPointsToBuffers() {
		if (vertexBuffer == null) {
			setParticleCount();
		}

		// Puts advance the positions, so they start at 0 and are reset again at the end for GL to
		// read from the start.
		vertexBuffer.position(0);
		colorBuffer.position(0);
		sizeBuffer.position(0);
		int count = 0;
		// Same lock FinalEngine.plantFlowers holds while iterating sprites.
		synchronized (host) {
			for (Sprite s : host.sprites) {
				if (s instanceof SnowFlakeFuzz) {
					count++;

					try {
						// x is made relative to realOffsetX, as SnowFlakeStar does for its planes.
						vertexBuffer.put(s.x - host.realOffsetX);
						vertexBuffer.put(s.y);
						vertexBuffer.put(s.z);

						colorBuffer.put(Color.red(host.flowerColor) / 255f);
						colorBuffer.put(Color.green(host.flowerColor) / 255f);
						colorBuffer.put(Color.blue(host.flowerColor) / 255f);
						
						// Alpha fades with depth between startZ * .5 and startZ * .3, the same
						// fade SnowFlakeStar applies.
						colorBuffer.put(Util.invertedRangePercent(-s.z,
								host.startZ * .5f, host.startZ * .3f));

						// Size shrinks with distance: particleSize 10 at z -2 gives 10 * 2 / 2 =
						// 10 pixels; at z -10 it would be 2, raised to the floor of 4.
						sizeBuffer.put(Math.max(4f, host.particleSize * 2
								/ -s.z));
					} catch (BufferOverflowException e) {
						setParticleCount();
						transferPointsToBuffers();
						return;
					}
				}
			}
		}

		// If fewer flakes were found, the buffers are resized and refilled.
		if (count < vertexBuffer.capacity() / 3) {
			setParticleCount();
			transferPointsToBuffers();
		}

		vertexBuffer.position(0);
		colorBuffer.position(0);
		sizeBuffer.position(0);
	}

}
