/*
 * Live-wallpaper service whose Engine hosts a GLSurfaceView drawing into the wallpaper surface
 * with a renderer of engineClass, which a subclass must set before engines are created. The engine
 * feeds touches to a gesture detector that reports double taps to the renderer, turns home-screen
 * offsets into offsetX, reloads settings and resumes the view when shown, pauses it when hidden,
 * and shuts the view down on destroy.
 */
package com.fenrovo.glwallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GLWallpaperService extends WallpaperService {
	public Class<? extends GLWallpaperEngine> engineClass;

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public GLWallpaperEngine renderer;
		public WallpaperView view;
		public GestureDetector detector;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			renderer = GLWallpaperEngine.newInstance(engineClass);
			renderer.start(GLWallpaperService.this);
			view = new WallpaperView();
			view.setRenderer(renderer);
			detector = new GestureDetector(GLWallpaperService.this,
					new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDoubleTap(MotionEvent ev) {
							renderer.doubleTap(ev.getX(), ev.getY());
							return true;
						}
					});
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			detector.onTouchEvent(event);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// The home screens span four units of the scene.
			renderer.offsetX = xOffset * 4;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				renderer.reloadSettings();
				view.onResume();
			} else {
				view.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			view.end();
		}

		// Draws into the wallpaper's own surface.
		public class WallpaperView extends GLSurfaceView {

			public WallpaperView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			public void end() {
				onDetachedFromWindow();
			}
		}
	}
}
