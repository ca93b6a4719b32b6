/*
 * Wallpaper service whose engines render with FinalEngine, set in its constructor.
 */
package com.fenrovo.whiteforest;

import com.fenrovo.glwallpaper.GLWallpaperService;

public class FinalService extends GLWallpaperService {

	public FinalService() {
		engineClass = FinalEngine.class;
	}
}
