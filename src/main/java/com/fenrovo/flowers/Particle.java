/*
 * A plain Sprite plus sway timing and base-direction fields, adding no behaviour.
 */
package com.fenrovo.flowers;

import com.fenrovo.opengl.Sprite;

public class Particle extends Sprite {
	public double sway, swaySpeed;
	public int swayOffset;
	public float xBaseDir, yBaseDir, zBaseDir;
}
