package ua.jaltalix.livewalpaper.customwp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/*
 * The start: Android's wallpaper system is the host, and this plays its part on a 720x1280
 * screen. It shows the wallpaper, touches and scrolls it, saves the screen as
 * target/wallpaper.png, then opens the settings as the picker's Settings button does and saves
 * them as target/settings.png. Run it with: mvn test -Dtest=WallpaperStart
 */

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperStart {

	@Test
	public void start() throws IOException, InterruptedException {
		WallpaperHost host = new WallpaperHost(720, 1280);
		host.engine.onVisibilityChanged(true);
		long now = SystemClock.uptimeMillis();
		host.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 900, 0));
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -360, 0);
		// About a second of frames, in real time too, as the sprites run on the wall clock.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(33);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
		save(host.screen, "target/wallpaper.png");

		StarSettings settings = Robolectric.buildActivity(StarSettings.class,
				new Intent(host.service, StarSettings.class)).setup().get();
		View window = settings.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		save(shot, "target/settings.png");
	}

	static void save(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
