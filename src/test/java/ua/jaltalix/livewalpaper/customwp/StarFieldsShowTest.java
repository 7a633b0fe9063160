/*
 * Robolectric tests drive the wallpaper engine through WallpaperHost on a 720x1280 surface and
 * check what it draws. Settings go in through the shared preferences named by
 * StarFieldsShow.SHARED_PREFS_NAME, and later frames pick up changes committed after the host was
 * built. Drawn text is read back from the canvas shadow's history, which frame clears before one
 * drawFrame call. Timed behaviour is pushed by idling the paused main looper, and sprite frames
 * also need real sleeps.
 */
package ua.jaltalix.livewalpaper.customwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StarFieldsShowTest {

	/**
	 * Each call opens a new editor, so callers chain their puts and must commit before the engine
	 * can see them.
	 */
	static SharedPreferences.Editor edit() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(StarFieldsShow.SHARED_PREFS_NAME, 0).edit();
	}

	/** The texts of the last frame drawn, each with its paint. */
	static List<TextHistoryEvent> frame(WallpaperHost host) {
		// host.canvas is the canvas the fake surface returns on every lock, so its shadow records
		// everything the engine draws.
		ShadowLegacyCanvas canvas = Shadow.extract(host.canvas);
		// Clearing the history first means the list holds exactly one frame's texts.
		canvas.resetCanvasHistory();
		host.engine.drawFrame();
		List<TextHistoryEvent> texts = new ArrayList<TextHistoryEvent>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i));
		}
		return texts;
	}

	static List<String> texts(WallpaperHost host) {
		List<String> texts = new ArrayList<String>();
		for (TextHistoryEvent e : frame(host)) {
			texts.add(e.text);
		}
		return texts;
	}

	static void idle(long ms) {
		// This moves the main looper's clock forward and runs whatever falls due, such as repeated
		// frame posts and delayed reads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The paint is shared, so it shows the settings of the last text drawn. */
	@Test
	public void drawsTextsAndClockInTheirSettings() {
		edit().putString("star_max", "Hello").putString("star_min", "World").putInt("thirdTextColor", 0xFF112233)
				.putInt("clockAlpha", 100).putInt("clockSize", 40).putInt("clockXPos", 50).commit();
		WallpaperHost host = new WallpaperHost(720, 1280);
		List<TextHistoryEvent> frame = frame(host);
		// With default settings a frame draws three texts: the two strings, then the clock.
		assertEquals(3, frame.size());
		assertEquals("Hello", frame.get(0).text);
		assertEquals("World", frame.get(1).text);
		TextHistoryEvent clock = frame.get(2);
		// Seconds are shown by default, so the clock reads HH:mm:ss.
		assertTrue(clock.text.matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(0x112233, clock.paint.getColor() & 0xFFFFFF);
		assertEquals(100, clock.paint.getAlpha());
		assertEquals(40f, clock.paint.getTextSize(), 0f);
		// The clock is expected to be centred on 7 times clockXPos. With clockXPos 50 that is 350
		// less half the measured text width.
		assertEquals(7 * 50 - (int) clock.paint.measureText(clock.text) / 2, clock.x, 0f);
		assertEquals(12 * 80, clock.y, 0f);

		// Turning seconds off and date and day on adds two texts after the clock, so the frame has
		// five.
		edit().putBoolean("useSeconds", false).putBoolean("useDate", true).putBoolean("useDay", true).commit();
		List<String> texts = texts(host);
		assertTrue(texts.get(2).matches("\\d\\d:\\d\\d"));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texts.get(3));
		assertEquals(new SimpleDateFormat("EEEE").format(new Date()), texts.get(4));
	}

	@Test
	public void framesRepeatWhileVisibleAndStopWhenHidden() {
		WallpaperHost host = new WallpaperHost(720, 1280);
		ShadowLegacyCanvas canvas = Shadow.extract(host.canvas);
		host.engine.onVisibilityChanged(true);
		canvas.resetCanvasHistory();
		// At 33 ms a frame, 330 ms should give ten frames of three texts each, 30 in all.
		idle(33 * 10);
		assertEquals(10 * 3, canvas.getTextHistoryCount());

		host.engine.onVisibilityChanged(false);
		canvas.resetCanvasHistory();
		// Once the wallpaper is hidden, a full second of looper time must draw nothing, so the
		// repeating frame post has to stop.
		idle(1000);
		assertEquals(0, canvas.getTextHistoryCount());
	}

	@Test
	public void countdownShowsTimeLeftAndWrapsPastMidnight() {
		Calendar target = Calendar.getInstance();
		// The target is stored only to the minute, so depending on the current second the time
		// left is 1:29:xx or 1:30:xx.
		target.add(Calendar.MINUTE, 90);
		edit().putBoolean("useTimer", true).putBoolean("useClock", false)
				.putString("hora_inicio", String.format("%02d:%02d", target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE)))
				.commit();
		WallpaperHost host = new WallpaperHost(720, 1280);
		String left = texts(host).get(2);
		assertTrue(left, left.matches("01:(29|30):\\d\\d"));

		Calendar passed = Calendar.getInstance();
		// A start two minutes in the past counts to the same time the next day, leaving 23:57:xx
		// or 23:58:xx.
		passed.add(Calendar.MINUTE, -2);
		edit().putString("hora_inicio", String.format("%02d:%02d", passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE)))
				.commit();
		left = texts(host).get(2);
		assertTrue(left, left.matches("23:5[78]:\\d\\d"));
	}

	@Test
	public void backgroundImageIsDecodedAndScaledByItsSetting() throws Exception {
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		// This is a 2:1 image, 400x200, written as a PNG at the path that image_custom points to.
		Bitmap picked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(image)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		edit().putBoolean("useBgImage", true).putString("image_custom", image.getPath()).putString("scale_image", "FIT")
				.putString("imageQualityKey", "HD").commit();
		WallpaperHost host = new WallpaperHost(720, 1280);
		// FIT keeps the 2:1 ratio, so a width of 792 gives a height of 396.
		assertBackgroundAfterDelayedRead(host, 792, 396);

		// A path that does not exist still leaves a 792x1408 background.
		edit().putString("image_custom", "/no/such/file.png").commit();
		assertBackgroundAfterDelayedRead(host, 792, 1408);

		edit().putString("image_custom", image.getPath()).putString("scale_image", "CROP").commit();
		assertBackgroundAfterDelayedRead(host, 792, 1408);

		// RESIZE, the third scaling value, is expected to give the same 792x1408 as CROP.
		edit().putString("scale_image", "RESIZE").commit();
		assertBackgroundAfterDelayedRead(host, 792, 1408);

		File notImage = new File(image.getParent(), "notes.png");
		try (FileOutputStream out = new FileOutputStream(notImage)) {
			out.write("no picture".getBytes());
		}
		// With this set, Robolectric's BitmapFactory gives no bitmap for bytes that are not an
		// image, instead of a placeholder.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		edit().putString("image_custom", notImage.getPath()).putString("scale_image", "FIT").commit();
		// For the undecodable file under FIT, the expected background is 792x1320.
		assertBackgroundAfterDelayedRead(host, 792, 1320);
	}

	static void assertBackgroundAfterDelayedRead(WallpaperHost host, int width, int height) {
		// The background is read after a delay, so half a second of looper time passes before its
		// size is checked.
		idle(500);
		assertEquals(width, host.service.bg.getWidth());
		assertEquals(height, host.service.bg.getHeight());
	}

	@Test
	public void touchSpawnsAnimatedSpritesThatLeaveAfterFiveSeconds() throws InterruptedException {
		WallpaperHost host = new WallpaperHost(720, 1280);
		// This is the engine's own list, so its size follows every spawn and removal without
		// reading it again.
		List<AnimatedSprite> sprites = ReflectionHelpers.getField(host.service, "mSprites");
		touch(host, 100, 200);
		assertEquals(1, sprites.size());
		AnimatedSprite sprite = sprites.get(0);
		// AnimatedSprite times its frames with System.currentTimeMillis, which idling the looper
		// does not move. Real sleeps are needed, and two due updates leave mCurrentFrame at 2.
		Thread.sleep(150);
		host.engine.drawFrame();
		Thread.sleep(50);
		host.engine.drawFrame();
		assertEquals(2, (int) ReflectionHelpers.getField(sprite, "mCurrentFrame"));

		// drawFrame is called with drawing turned off; the test only requires that this does not
		// throw.
		ReflectionHelpers.setField(host.engine, "mDrawingAllowed", false);
		host.engine.drawFrame();

		// Five seconds of looper time must remove every sprite spawned so far.
		idle(5000);
		assertTrue(sprites.isEmpty());

		// Eighty touches give eighty sprites, and the eighty-first touch empties the list instead
		// of adding one.
		for (int i = 0; i < 80; i++) {
			touch(host, i, i);
		}
		assertEquals(80, sprites.size());
		touch(host, 1, 1);
		assertTrue(sprites.isEmpty());
	}

	static void touch(WallpaperHost host, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each touch is a single ACTION_DOWN at the given point with no meta state.
		host.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void scrollingMovesTheSceneOnlyWithMoveBgOn() {
		WallpaperHost host = new WallpaperHost(720, 1280);
		// The arguments are the x offset, y offset, x step, y step, x pixels and y pixels. With
		// moveBG off, the clock offset stays 0.
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -365, 0);
		assertEquals(0f, host.service.dxClock, 0f);

		edit().putBoolean("moveBG", true).commit();
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -365, -20);
		// With moveBG on, pixel offsets of -365 and -20 are expected to become -36 and -2.
		assertEquals(-36f, host.service.dx, 0f);
		assertEquals(-36f, host.service.dxClock, 0f);
		assertEquals(-2f, host.service.dyClock, 0f);
	}

	@Test
	public void changedSettingsShowInTheNextFrame() {
		WallpaperHost host = new WallpaperHost(720, 1280);
		// These settings change after the host exists, and the very next frame must show all of
		// them.
		edit().putString("star_max", "Changed").putInt("dateColor", 0xFF0000FF).putString("typefaces", "lexo")
				.putBoolean("useDate", true).putString("dateFormat", "ymd").commit();
		List<TextHistoryEvent> frame = frame(host);
		assertEquals("Changed", frame.get(0).text);
		// With useDate on, the date is the fourth text, at index 3.
		assertEquals(0xFF0000FF, frame.get(3).paint.getColor());
		assertNotNull(StarFieldsShow.LexoTp);
		// assertSame means the frame uses the very Typeface held in the static LexoTp, not an
		// equal copy.
		assertSame(StarFieldsShow.LexoTp, frame.get(0).paint.getTypeface());
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), frame.get(3).text);

		edit().putString("dateFormat", "dmonthy").commit();
		assertEquals(new SimpleDateFormat("dd/MMMM/yyyy").format(new Date()), frame(host).get(3).text);
	}

	@Test
	public void listValuesAreTheNamesTheEngineCompares() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Each of these lists is checked in full against literal strings, so the resource arrays
		// must hold exactly these values.
		assertEquals(Arrays.asList("dmy", "ymd", "dmonthy"), Arrays.asList(res.getStringArray(R.array.datetypes)));
		assertEquals(Arrays.asList("normal", "high", "HD"), Arrays.asList(res.getStringArray(R.array.qualityImageValues)));
		assertEquals(Arrays.asList("CROP", "FIT", "RESIZE"), Arrays.asList(res.getStringArray(R.array.scalingImageValues)));
		assertEquals(Arrays.asList("1", "2", "4", "8"), Arrays.asList(res.getStringArray(R.array.scale_values)));
		WallpaperHost host = new WallpaperHost(720, 1280);
		String[] fonts = res.getStringArray(R.array.fonts);
		assertEquals(21, fonts.length);
		for (String font : fonts) {
			edit().putString("typefaces", font).commit();
			// Every font except the one named by StarFieldsShow.Bold must leave host.service.fonts
			// on something other than Typeface.DEFAULT_BOLD.
			if (!font.equals(StarFieldsShow.Bold)) {
				assertNotSame(font, Typeface.DEFAULT_BOLD, host.service.fonts);
			}
		}
	}
}
