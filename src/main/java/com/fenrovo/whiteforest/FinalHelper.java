/*
 * Supplies the snowy scene's assets to the flower helper: particle image sets per model index, two
 * named backgrounds, four tree images and a snow ground strip. Index arguments pick a set, and
 * unmatched indices fall to the last branch.
 */
package com.fenrovo.whiteforest;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper {
	@Override
	public Image[] getParticleImages(int pos) {
		// Every particle model uses .11 by .11 quads.
		float size = .11f;
		
		// Index 0 gives four flake variants and 1 a single fuzz image; any other index, negatives
		// included, yields the snow ball, the only image here built with the final flag true.
		if (pos == 0) {
			return new Image[] {
					new Image(R.drawable.snowflake1, size, size,
							Bitmap.Config.ARGB_4444, false),
					new Image(R.drawable.snowflake2, size, size,
							Bitmap.Config.ARGB_4444, false),
					new Image(R.drawable.snowflake3, size, size,
							Bitmap.Config.ARGB_4444, false),
					new Image(R.drawable.snowflake4, size, size,
							Bitmap.Config.ARGB_4444, false)
							};
		} else if (pos == 1) {
			return new Image[] {
					new Image(R.drawable.snowflake_fuzz, size, size,
							Bitmap.Config.ARGB_4444, false)
							};
		} else {
			return new Image[] {
					new Image(R.drawable.snowflake_ball, size, size,
							Bitmap.Config.ARGB_4444, true)
							};
		}
	}

	public FinalHelper(Context c) {
		super(c);
	}

	@Override
	public String[] getBackgroundStrings() {
		// Order matches getBackgroundImage: position 0 is the forest, 1 the mountains.
		return new String[] {
				"Snowy Forest",
				"Mountains"
				};
	}

	public Image getBackgroundImage(int pos) {
		if (pos == 0) {
			return new Image(0, 0, R.drawable.snowforest, 1, .3f);
		} else {
			return new Image(0, 0, R.drawable.mountains, 1, .4f);
		}
	}

	@Override
	public Image[] getFlowerImages(int pos) {
		// pos is ignored, so every model gets the same trees; pine2, for example, is 1.1 * 2.5 =
		// 2.75 tall and 2.75 * .49 ≈ 1.35 wide.
		float size = 2.5f;

		return new Image[] {
				new FlowerImage(R.drawable.pine1, 8,
						.5f * size, 1 * size, Bitmap.Config.ARGB_4444, false, 30, 0, .0003),
				new FlowerImage(R.drawable.pine2, 8,
						1.1f * size * .49f, 1.1f * size, Bitmap.Config.ARGB_4444, false, 30, 0, .0003),
				new FlowerImage(R.drawable.pine3, 1,
						.96f * size * .44f, .96f * size, Bitmap.Config.ARGB_4444, false, 30, 0, .0003),
				new FlowerImage(R.drawable.cypress1, 3,
						.96f * size * .49f, .96f * size, Bitmap.Config.ARGB_4444, false, 30, 0, .0003) };
	}

	@Override
	public Image[] getGrassImages(int pos) {
		float size = 1.35f;

		// The strip is 6.75 by .54 units and, unlike the other images here, uses ARGB_8888.
		return new Image[] { new Image(R.drawable.snowground, 5 * size, .4f
				* size, Bitmap.Config.ARGB_8888, false) };
	}

	@Override
	public String[] getParticleStrings() {
		// Labels line up with the indices handled by getParticleImages.
		return new String[] {
				"Snow Stars",
				"Snow Fuzz",
				"Snow Balls"
				};
	}
}
