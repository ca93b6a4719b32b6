/*
 * Renderer base that services and settings screens create through newInstance and then start with
 * a Context; offsetX is the scroll target the wallpaper writes.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;

public abstract class GLWallpaperEngine implements GLSurfaceView.Renderer {
	public Context context;
	public float offsetX;

	public void start(Context c) {
		context = c;
	}

	public void doubleTap(float x, float y) {
	}

	public static <T> T newInstance(Class<T> c) {
		try {
			return c.newInstance();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public abstract void reloadSettings();
}
