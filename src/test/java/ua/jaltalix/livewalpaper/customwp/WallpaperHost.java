package ua.jaltalix.livewalpaper.customwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/*
 * Plays the wallpaper system's part: binds the service, takes its engine from onCreateEngine()
 * and attaches a surface whose canvas draws into a bitmap of the screen's size, then creates the
 * engine and reports the surface's size.
 */

class WallpaperHost {
	final StarFieldsShow service = Robolectric.setupService(StarFieldsShow.class);
	final StarFieldsShow.StarFieldsEngine engine = (StarFieldsShow.StarFieldsEngine) service.onCreateEngine();
	final Bitmap screen;
	final Canvas canvas;
	final SurfaceHolder holder = engine.getSurfaceHolder();

	WallpaperHost(int width, int height) {
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		ReflectionHelpers.setField(holder, "mSurface", new Surface() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return canvas;
			}

			@Override
			public void unlockCanvasAndPost(Canvas c) {
			}
		});
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
	}
}
