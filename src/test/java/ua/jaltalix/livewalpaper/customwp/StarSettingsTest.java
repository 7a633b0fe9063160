/*
 * Robolectric tests build the StarSettings activity and work its preferences by clicking them. The
 * results are then read from the shared preferences named by StarFieldsShow.SHARED_PREFS_NAME.
 * Dialogs are fetched with ShadowDialog.getLatestDialog and driven through their views, and work
 * posted to the main looper is run with idle. A fake media store provider answers the image
 * picker's lookup, and each test gets a new activity from the field initialisers.
 */
package ua.jaltalix.livewalpaper.customwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarSettingsTest {
	final StarSettings settings = Robolectric.buildActivity(StarSettings.class).setup().get();
	final SharedPreferences prefs = settings.getSharedPreferences(StarFieldsShow.SHARED_PREFS_NAME, 0);

	void click(String key) {
		// performClick with the preference screen goes through the same path as a tap on the
		// preference's row.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void colourEntriesStoreThePickedColourUnderTheirKeys() {
		// Entry and stored keys match except for the background, whose bgcolor entry stores under
		// colrpickerbg.
		String[] entries = { "bgcolor", "ShFirstTextColor", "firstTextColor", "secondTextColor", "thirdTextColor", "dayColor", "dateColor", "timerColor" };
		String[] keys = { "colrpickerbg", "ShFirstTextColor", "firstTextColor", "secondTextColor", "thirdTextColor", "dayColor", "dateColor", "timerColor" };
		for (int i = 0; i < entries.length; i++) {
			click(entries[i]);
			Dialog picker = ShadowDialog.getLatestDialog();
			assertTrue(picker instanceof UberColorPickerDialog);
			// The content view's first child is the picker's layout: the preview at 0, the red,
			// green and blue bars at 1 to 3, and OK at 4.
			ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
			((SeekBar) layout.getChildAt(1)).setProgress(10);
			((SeekBar) layout.getChildAt(2)).setProgress(20);
			((SeekBar) layout.getChildAt(3)).setProgress(30 + i);
			layout.getChildAt(4).performClick();
			assertEquals(entries[i], Color.rgb(10, 20, 30 + i), prefs.getInt(keys[i], 0));
			// Pressing OK must also close the picker.
			assertTrue(!picker.isShowing());
		}
	}

	/** Each setting the engine reads has an entry that stores the type the engine reads. */
	@Test
	public void everyEngineSettingHasAnEntryOfItsType() {
		for (String key : StarSettings.KeysForBoolean) {
			assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
		}
		for (String key : StarSettings.KeysForInteger) {
			// Colour keys are let through without a seek bar, because their entries open
			// UberColorPickerDialog.
			boolean colour = key.endsWith("Color") || key.equals("colrpickerbg");
			assertTrue(key, colour || settings.findPreference(key) instanceof SeekBarPreference);
		}
		for (String key : new String[] { "dateFormat", "typefaces", "scaleTx", "imageQualityKey", "scale_image" }) {
			assertTrue(key, settings.findPreference(key) instanceof ListPreference);
		}
		for (String key : new String[] { "star_max", "star_min", "hora_inicio", "timertext" }) {
			assertTrue(key, settings.findPreference(key) instanceof EditTextPreference);
		}
	}

	@Test
	public void seekBarStoresAnIntOnOkOnly() {
		click("clockSize");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seek_bar);
		// The bar opens at clockSize's default of 60 on a range starting at 5, so its progress is
		// 55.
		assertEquals(60 - 5, bar.getProgress());
		// Progress 95 plus the minimum of 5 is stored as 100.
		bar.setProgress(95);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pending main-looper work runs here so the dialog's close, and with it the store,
		// completes before the read.
		idle(0);
		assertEquals(100, prefs.getInt("clockSize", 0));

		click("clockSize");
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(0);
		// Cancel after moving the bar to 0 must leave 100 stored.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(100, prefs.getInt("clockSize", 0));
	}

	/** Plays the media store for the picked image's Uri. */
	public static class MediaStoreProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Any query gets one row whose DATA column is a path built from the Uri's last segment, so
		 * a Uri ending in 42 gives /sdcard/Pictures/42.png.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { "/sdcard/Pictures/" + uri.getLastPathSegment() + ".png" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedImagePathIsStored() {
		// Registering the fake under the media store's authority makes the picked content Uri
		// resolve through it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		click("image_custom");
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")));
		assertEquals("/sdcard/Pictures/42.png", prefs.getString("image_custom", null));

		// A Uri that no provider answers leaves null stored in place of the old path.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://no.provider/7")));
		assertEquals(null, prefs.getString("image_custom", null));
	}

	@Test
	public void profileSlotRestoresItsSettingsAndAnEmptySlotTheDefaults() {
		prefs.edit().putString("star_max", "Mine").putInt("clockSize", 77).putBoolean("useDate", true).commit();
		click("profil_one_save");
		// Two seconds of looper time pass before the preferences are read.
		idle(2000);
		prefs.edit().putString("star_max", "Other").putInt("clockSize", 11).putBoolean("useDate", false).commit();
		click("profil_one_load");
		idle(2000);
		assertEquals("Mine", prefs.getString("star_max", null));
		assertEquals(77, prefs.getInt("clockSize", 0));
		assertTrue(prefs.getBoolean("useDate", false));

		// Slot four was never saved, so loading it brings back the defaults.
		click("profil_four_load");
		idle(2000);
		assertEquals(StarFieldsShow.MAX_DEFAULT, prefs.getString("star_max", null));
		assertEquals(StarFieldsShow.sixty, prefs.getInt("clockSize", 0));
		assertEquals(StarFieldsShow.TEXT_ONE_X_POS_DF, prefs.getInt("dateXPos", 0));
		assertEquals(StarFieldsShow.DATE_Y_POS_DF, prefs.getInt("dateYPos", 0));
	}

	@Test
	public void themesWriteTheirValuesOverTheDefaults() {
		prefs.edit().putString("timertext", "Mine").putInt("dayAlpha", 1).commit();
		// The theme's values go over the defaults, so timertext is overwritten and the dayAlpha of
		// 1 comes back as 255.
		click("star_wars");
		assertEquals("I have", prefs.getString("star_max", null));
		assertEquals(85, prefs.getInt("timerYPos", 0));
		assertTrue(prefs.getBoolean("useTimer", false));
		assertEquals(255, prefs.getInt("dayAlpha", 0));

		click("neon");
		assertEquals("Neon", prefs.getString("star_max", null));
		assertEquals(0xFF09FFE4, prefs.getInt("thirdTextColor", 0));
		assertEquals(false, prefs.getBoolean("useTimer", true));

		click("classic");
		assertEquals("dmonthy", prefs.getString("dateFormat", null));
		assertEquals("monospace", prefs.getString("typefaces", null));
		assertEquals(0xFFFF0000, prefs.getInt("dayColor", 0));

		// Clicking the themes entry itself only shows a warning toast.
		click("themes");
		assertEquals("Save your settings before loading these themes!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullVersionOpensTheStoreAndImageEntriesAdvise() {
		click("full_version");
		idle(100);
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
		// From here on, startActivity fails when no activity resolves the intent, so the second
		// click stands for a device with no store app; the test only needs it not to crash.
		shadowOf(settings.getApplication()).checkActivities(true);
		click("full_version");
		idle(100);

		click("imageQualityKey");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("HD quality"));

		// Turning useBgImage on shows a progress dialog and stores true. The dialog must be gone
		// after 900 ms of looper time.
		click("useBgImage");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(prefs.getBoolean("useBgImage", false));
		idle(900);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
