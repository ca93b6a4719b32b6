/*
 * Positions and draws the scene's background picture behind the farthest plants, resizing it every
 * frame from engine depth and the background distance setting. It draws nothing while
 * showBackground is off.
 */
package com.fenrovo.whiteforest;

import com.fenrovo.flowers.Background;
import com.fenrovo.flowers.FlowerEngine;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundTrees extends Background {

	@Override
	public void draw(GL10 gl) {
		if (((FlowerEngine) e).s.showBackground) {
			init();

			plane.setColor(e.flowerColor);

			e.fillDraw(gl, this);
		}
	}

	@Override
	public void init() {
		z = -e.startZ - Math.abs(e.plantMaxDistance);

		// Only the plane size uses realZ, so a lower distance setting enlarges the picture; at 50
		// realZ is z - 25.
		float realZ = z - (1 - ((FlowerEngine) e).s.backgroundDistance / 100f) * 50f;

		plane.setSize(Math.abs(realZ) * e.aspect * .415f * 2
				* image.width, Math.abs(realZ) * e.aspect * .415f * 2
				* image.height);

		y = e.getY(e.horizonLevel, z, plane);

		if (e.farthestPlant != null) {
			y += offset * e.farthestPlant.plane.height;
		}
	}

}
