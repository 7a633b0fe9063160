/*
 * A preference screen for options stored in the SharedPreferences file "StarFieldsSettings". The
 * XML screen edits most keys directly, and the click listeners attached in onCreate handle the
 * rest. Colour rows record a target key in the key field and open a colour picker; its
 * colorChanged callback writes that key. Four profile slots copy every key in the parallel key
 * arrays to a copy suffixed with the slot name, and back again. Theme rows first reset those keys
 * through toDefaultSettings, then overwrite a subset with sizes and positions scaled to the
 * display. A background image is chosen through an ACTION_PICK activity, and most actions show a
 * spinner held in pd that a delayed Handler task later dismisses.
 */
package ua.jaltalix.livewalpaper.customwp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.Toast;

/**
 * Acts both as the listener for its own preferences and as the colour picker's callback, so the
 * picker reports straight back to this activity.
 */
public class StarSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, UberColorPickerDialog.OnColorChangedListener
{
	/**
	 * Holds the spinner from onCreateDialogView. Each call replaces it, and the delayed tasks
	 * dismiss whatever dialog the field holds when they run; they catch the NullPointerException
	 * when none was ever created.
	 */
	ProgressDialog pd;
	/**
	 * Filled by getDisplayParameters and read by the neon and classic themes. The star_wars theme
	 * computes same-named locals instead.
	 */
	float textScale;
	double oneY;
	/**
	 * Shorter display side in pixels, set by getDisplayParameters.
	 */
	int width;
	int delay = 40, maxBarValue = 200;
	private int mColor = Color.RED;
	int typeBar;
	/**
	 * Preference key the open colour picker edits. Each colour row sets it before calling uColor,
	 * and colorChanged reads it again when a colour is chosen.
	 */
	String key;
	/**
	 * Nearly every method reassigns customSharedPreference and editor. A method that calls
	 * another, as the themes call toDefaultSettings, therefore continues with the callee's editor.
	 */
	SharedPreferences customSharedPreference;
	SharedPreferences.Editor editor;
	String counterBgColor;
	protected SharedPreferences pref;
	/**
	 * Slot suffix used by saveProfile and loadProfile. Their delayed tasks read it when they run,
	 * not when they are posted, so it must still name the chosen slot at that moment.
	 */
	String profilName;

	/**
	 * These suffixes are appended to every key when a profile is stored; for example, "useBgImage"
	 * in slot one becomes "useBgImageone".
	 */
	static final String profilOne = "one";
	static final String profilTwo = "two";
	static final String profilThree = "three";
	static final String profilFour = "four";

	// ua.jaltalix.livewalpaper.customwp.StarFieldsShow static settings
	public static boolean StringValuesForBoolean[] = {
		StarFieldsShow.USE_BGIMAGE, StarFieldsShow.USE_SHADOW_ONE, StarFieldsShow.TX_ONE_B, StarFieldsShow.TX_TWO_B, StarFieldsShow.CLOCK_B, StarFieldsShow.DAY_B, StarFieldsShow.DATE_B, StarFieldsShow.TIMER_B, StarFieldsShow.USE_SEC, StarFieldsShow.USE_DATE, StarFieldsShow.USE_DAY, StarFieldsShow.USE_TIMER, StarFieldsShow.USE_CLOCK, StarFieldsShow.MOVE_BG
	};
	/**
	 * Index i of the three boolean arrays belongs together: KeysForBoolean[i] is the stored key,
	 * BooleansDefaultValues[i] its fallback, and StringValuesForBoolean[i] receives the value last
	 * copied by saveProfile or loadProfile. All three hold 14 entries, and the loops index keys
	 * and defaults by the value array's length.
	 */
	public static String KeysForBoolean[] = {
		"useBgImage", "useShTextOne", "useBoldText", "useBoldTextTwo", "useBoldClock", "useBoldDay", "useBoldDate", "useBoldTimer", "useSeconds", "useDate", "useDay", "useTimer", "useClock", "moveBG"
	};	
	public static boolean BooleansDefaultValues[] = {
		false, true, false, false, true, false, false, false, true, false, false, false, true, false
	};
	/**
	 * Same three-array layout for strings, with 7 entries each.
	 */
	public static String StringValuesStrings[] = {
		StarFieldsShow.imageBg, StarFieldsShow.STAR_MAX, StarFieldsShow.STAR_MIN, StarFieldsShow.DATE_FORMAT, StarFieldsShow.TIMER_END_TEXT, StarFieldsShow.TYPEFACE, StarFieldsShow.scaleString
	};
	public static String KeysForStrings[] = {
		"image_custom", "star_max", "star_min", "dateFormat", "timertext", "typefaces", "scaleTx"
	};
	/**
	 * Index 0 is the fallback for "image_custom" when no image path is stored.
	 */
	public static String StringsDefaultValues[] = {
		"Bad Image", "What time is it?", "It is...", "dmy", StarFieldsShow.TIMER_END_TEXT, "Angelica", "1"
	};
	/**
	 * Same layout for ints, with 35 entries each; for example, "seekBarPreference" at index 16
	 * pairs with TEXT_SIZE and a default of 50.
	 */
	public static int StringValuesInteger[] = {
		StarFieldsShow.TX_ONE_SH_R, StarFieldsShow.TX_ONE_SH_X, StarFieldsShow.TX_ONE_SH_Y, StarFieldsShow.TX_ONE_A, StarFieldsShow.TX_TWO_A, StarFieldsShow.CLOCK_A, StarFieldsShow.DAY_A, StarFieldsShow.DATE_A, StarFieldsShow.TIMER_A, StarFieldsShow.TIMER_SIZE, StarFieldsShow.TIMER_X_POS, StarFieldsShow.TIMER_Y_POS, StarFieldsShow.DAY_SIZE, StarFieldsShow.DAY_X_POS, StarFieldsShow.DAY_Y_POS, StarFieldsShow.DATE_SIZE, StarFieldsShow.TEXT_SIZE, StarFieldsShow.TEXT_TWO_SIZE, StarFieldsShow.TEXT_CLOCK_SIZE, StarFieldsShow.TEXT_ONE_X_POS, StarFieldsShow.TEXT_TWO_X_POS, StarFieldsShow.CLOCK_X_POS, StarFieldsShow.TEXT_ONE_Y_POS, StarFieldsShow.TEXT_TWO_Y_POS, StarFieldsShow.CLOCK_Y_POS, StarFieldsShow.DATE_X_POS, StarFieldsShow.DATE_Y_POS, StarFieldsShow.TX_ONE_SH_COL, StarFieldsShow.DAY_COLOR, StarFieldsShow.TIMER_COLOR, StarFieldsShow.DATE_COLOR, StarFieldsShow.TX_THREE_COLOR, StarFieldsShow.TX_TWO_COLOR, StarFieldsShow.TX_ONE_COLOR, StarFieldsShow.COLORPICKER
	};
	public static String KeysForInteger[] = {
		"shtxoneRadius", "shtxoneXpos", "shtxoneYpos", "textOneAlpha", "textTwoAlpha", "clockAlpha", "dayAlpha", "dateAlpha", "timerAlpha", "timerSize", "timerXPos", "timerYPos", "daySize", "dayXPos", "dayYPos", "dateSize", "seekBarPreference", "textTwoSize", "clockSize", "textOneXPos", "textTwoXPos", "clockXPos", "textOneYPos", "textTwoYPos", "clockYPos", "dateXPos", "dateYPos", "ShFirstTextColor", "dayColor", "timerColor", "dateColor", "thirdTextColor", "secondTextColor", "firstTextColor", "colrpickerbg"
	};
	/**
	 * Color entries are packed ARGB ints, the same defaults the engine reads them with.
	 */
	public static int IntegerDefaultValues[] = {
		8, 8, 0, 255, 255, 255, 255, 255, 255, 30, 57, 30, 30, 57, 50, 30, 50, 30, 60, 57, 50, 57, 50, 65, 80, 57, 35, StarFieldsShow.MAGENTA, StarFieldsShow.COLOR_TX_DEFAULT, StarFieldsShow.COLOR_TX_DEFAULT, StarFieldsShow.COLOR_TX_DEFAULT, StarFieldsShow.WHITE, StarFieldsShow.COLOR_TX_DEFAULT, StarFieldsShow.YELLOW, Color.BLACK
	};
	
	/**
	 * Base width for textScale: e.g. a width of 400 gives 400/240 = 1.67.
	 */
	int defaultWidth = 240; // base screen width for text scaling

	/**
	 * Theme colours as packed ARGB ints with full alpha in the top byte.
	 */
	int yellow = 0xFFFFF800;
	int green = 0xFF2BFF00;
	int magenta = 0xFFFF00F2;
	int dateColor = 0xFFFF4EDD;
	int bright = 0xFF09FFE4;
	int black = 0;
	int red = 0xFFFF0000;

    String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    
	Handler h;

	/**
	 * Binds the screen to the preference file and attaches click listeners. Every key looked up
	 * here must exist in R.xml.star_settings; otherwise findPreference returns null and setting
	 * the listener throws.
	 */
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		// Must come before addPreferencesFromResource so the inflated preferences use the same
		// "StarFieldsSettings" file that the rest of this class opens with getSharedPreferences.
		getPreferenceManager().setSharedPreferencesName("StarFieldsSettings");
		addPreferencesFromResource(R.xml.star_settings);
		
		// Register the listener on the shared preference
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		// Opens a spinner, records the display size, then launches an image picker whose result
		// comes back to onActivityResult with request code 1.
		getPreferenceManager().findPreference("image_custom").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				onCreateDialogView();
				showWaitDialog();
				// remember the display size
				Display display = getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();

				customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
				editor = customSharedPreference.edit();

				// The display size is committed before the picker opens, so it is stored even when
				// the pick is cancelled.
				editor.putInt("DisplayWidth", width);
				editor.putInt("DisplayHeight", height);
				editor.commit();

				Toast.makeText(getBaseContext(), "Select Image - " + width + " x " + height, Toast.LENGTH_LONG).show();

				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 1);
				// Queues a second dismiss task; both target the same spinner about 900 ms after
				// the click.
				showWaitDialog();
				// Returning true marks the click as handled.
				return true;
			}

		});

		// Shows a spinner, opens the store page after 100 ms and dismisses the spinner after 2 s.
		// The two tasks are independent, so the spinner is removed whether or not the launch
		// succeeds.
		getPreferenceManager().findPreference("full_version").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				onCreateDialogView();
				Handler h1 = new Handler();
				h1.postDelayed(new Runnable()
				{
					public void run()
					{
						try
						{
							pd.dismiss();
						} catch (NullPointerException e)
						{
						}
					}
				}, 2000L);
				Handler h = new Handler();
				h.postDelayed(new Runnable()
				{
					public void run()
					{
						try
						{
							// If no app handles the market: scheme, nothing opens.
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.jaltalix.livewalpaper.customwpfull"));
							startActivity(viewIntent);
						} catch (IllegalArgumentException | ActivityNotFoundException e)
						{
						}
					}
				}, 100L);
				return true;

			}

		});
		
		// Only shows a short spinner, dismissed after 900 ms, alongside the row's normal handling.
		getPreferenceManager().findPreference("useBgImage").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					onCreateDialogView();
					showWaitDialog();
					return true;
				}
			});
		
		getPreferenceManager().findPreference("imageQualityKey").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Toast.makeText(getBaseContext(), "HD quality needed a lot of Time And memory to decode image!!!", Toast.LENGTH_LONG).show();
				return true;
			}
		});

		// The eight profile rows differ only in the slot name they set before calling saveProfile
		// or loadProfile.
		getPreferenceManager().findPreference("profil_one_save").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilOne;
				saveProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_one_load").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilOne;
				loadProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_two_save").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilTwo;
				saveProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_two_load").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilTwo;
				loadProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_three_save").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilThree;
				saveProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_three_load").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilThree;
				loadProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_four_save").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilFour;
				saveProfile();
				return true;
			}
		});

		getPreferenceManager().findPreference("profil_four_load").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				profilName = profilFour;
				loadProfile();
				return true;
			}
		});

		// Colour rows store their target key, then uColor opens the picker on the key's current
		// value; this row edits "colrpickerbg".
		getPreferenceManager().findPreference("bgcolor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "colrpickerbg";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("ShFirstTextColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "ShFirstTextColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("firstTextColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "firstTextColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("secondTextColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "secondTextColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("thirdTextColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "thirdTextColor";
				uColor();
				return true;
			}
		});
		getPreferenceManager().findPreference("dayColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "dayColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("dateColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "dateColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("timerColor").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				key = "timerColor";
				uColor();
				return true;
			}
		});

		getPreferenceManager().findPreference("themes").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Toast.makeText(getBaseContext(), "Save your settings before loading these themes!!!",Toast.LENGTH_LONG).show();
				return true;
			}
		});		

		// The star_wars theme resets to defaults, then lays out a large timer with two lines above
		// it. It scales by the raw display width, not the shorter side that getDisplayParameters
		// uses, so landscape gives larger sizes here.
		getPreferenceManager().findPreference("star_wars").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// text scale from the display size
				Display display = getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				// height/96 is integer division, e.g. 800/96 = 8.
				float textScale = width/(float)defaultWidth;
				double oneY = height/96;
				customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
				editor = customSharedPreference.edit();

				// Resets every listed key and replaces the editor field with its own, already
				// committed editor. The theme values below go into that editor and are committed
				// on top of the defaults.
				toDefaultSettings();

				boolean StarWarsValuesForBoolean[] = {
					true, false, false
				};
				String StarWarsKeysForBoolean[] = {
					"useTimer", "useClock", "useBgImage"
				};
				String StarWarsValuesStrings[] = {
					"I have", "to work", "17:30", "CampusOt", "1"
				};
				// "hora_inicio" is not in KeysForStrings, so toDefaultSettings does not reset it
				// and profiles do not copy it.
				String StarWarsKeysForStrings[] = {
					"star_max", "star_min", "hora_inicio", "typefaces", "scaleTx"
				};
				// At 480 x 800 (textScale 2.0, oneY 8): timerSize 108, textTwoSize 84, textTwoYPos
				// 85 - (int)13.5 = 72, textOneYPos 72 - (int)10.5 = 62, seekBarPreference 96. Each
				// line sits above the one below it, spaced by its height in oneY units.
				int StarWarsValuesInteger[] = {
					red, Color.BLACK, red, red, 85, (int)(textScale*54), red, (int)(textScale*42), 85-(int)(54*textScale/oneY), 57, 85-(int)(54*textScale/oneY)-(int)(42*textScale/oneY), (int)(textScale*48), 1, 1
				};
				String StarWarsKeysForInteger[] = {
					"firstTextColor", "colrpickerbg", "secondTextColor", "ShFirstTextColor", "timerYPos", "timerSize", "timerColor", "textTwoSize", "textTwoYPos", "textTwoXPos", "textOneYPos", "seekBarPreference", "shtxoneRadius", "shtxoneXpos"
				};

				// Each loop walks the value array and indexes the key array with the same i, so
				// the paired arrays must keep matching order and length.
				for (int i = 0; i < StarWarsValuesForBoolean.length; i++)
				{
					editor.putBoolean(StarWarsKeysForBoolean[i], StarWarsValuesForBoolean[i]);
				}
				for (int i = 0; i < StarWarsValuesStrings.length; i++)
				{
					editor.putString(StarWarsKeysForStrings[i], StarWarsValuesStrings[i]);
				}
				for (int i = 0; i < StarWarsValuesInteger.length; i++)
				{
					editor.putInt(StarWarsKeysForInteger[i], StarWarsValuesInteger[i]);
				}

				editor.commit();

				return true;
			}
		});
		// Calls getDisplayParameters first so that textScale and oneY hold the shorter side's
		// scale before the value array is built.
		getPreferenceManager().findPreference("neon").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				getDisplayParameters();

				customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
				editor = customSharedPreference.edit();

				toDefaultSettings();

				boolean StarWarsValuesForBoolean[] = {
					false, false, false, true, true, true, false, true, true
				};
				String StarWarsKeysForBoolean[] = {
					"useTimer", "useSeconds", "useBgImage", "useDate", "useClock", "useBoldClock", "useBoldDate", "useBoldText", "useBoldTextTwo"
				};
				String StarWarsValuesStrings[] = {
					"Neon", "style", "17:30", "Angelica", "1"
				};
				String StarWarsKeysForStrings[] = {
					"star_max", "star_min", "hora_inicio", "typefaces", "scaleTx"
				};
				// At 480 x 800 (textScale 2.0, oneY 8): clockYPos 20, clockSize 160, textTwoSize
				// 126, seekBarPreference 130, dateYPos 20 + (int)7.5 = 27, dateSize 60. The key
				// "thirdTextColor" appears twice, and the later put, bright, is the value
				// committed.
				int StarWarsValuesInteger[] = {
					yellow, Color.BLACK, green, yellow, (int)(80*textScale/oneY), (int)(80*textScale), (int)(63*textScale), 80, 80, 70, 30, (int)(65*textScale), 2, 0, 0, dateColor, green, 200, (int)(80*textScale/oneY)+(int)(30*textScale/oneY), 70, (int)(30*textScale), 64, bright
				};
				String StarWarsKeysForInteger[] = {
					"firstTextColor", "colrpickerbg", "secondTextColor", "ShFirstTextColor", "clockYPos", "clockSize", "textTwoSize", "textTwoYPos", "textTwoXPos", "textOneYPos", "textOneXPos", "seekBarPreference", "shtxoneRadius", "shtxoneXpos", "shtxoneYpos", "dateColor", "thirdTextColor", "clockAlpha", "dateYPos", "dateXPos", "dateSize", "clockXPos", "thirdTextColor"
				};

				for (int i = 0; i < StarWarsValuesForBoolean.length; i++)
				{
					editor.putBoolean(StarWarsKeysForBoolean[i], StarWarsValuesForBoolean[i]);
				}
				for (int i = 0; i < StarWarsValuesStrings.length; i++)
				{
					editor.putString(StarWarsKeysForStrings[i], StarWarsValuesStrings[i]);
				}
				for (int i = 0; i < StarWarsValuesInteger.length; i++)
				{
					editor.putInt(StarWarsKeysForInteger[i], StarWarsValuesInteger[i]);
				}

				editor.commit();

				return true;
			}
		});		
		
		// Same flow as neon, adding the day line, alpha values and a dateFormat string.
		getPreferenceManager().findPreference("classic").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				getDisplayParameters();

				customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
				editor = customSharedPreference.edit();

				toDefaultSettings();

				boolean StarWarsValuesForBoolean[] = {
					false, false, false, true, true, true, true, true, true, true, true
				};
				String StarWarsKeysForBoolean[] = {
					"useTimer", "useSeconds", "useBgImage", "useDate", "useClock", "useBoldClock", "useBoldDate", "useBoldText", "useBoldTextTwo", "useDay", "useBoldDay"
				};
				String StarWarsValuesStrings[] = {
					"It is", "today", "17:30", "monospace", "1", "dmonthy"
				};
				String StarWarsKeysForStrings[] = {
					"star_max", "star_min", "hora_inicio", "typefaces", "scaleTx", "dateFormat"
				};
				// At 480 x 800: clockYPos (int)(20 + 3) = 23, dateYPos 23 + (int)7.5 = 30,
				// clockSize 160, textTwoSize, seekBarPreference and daySize all 62, dateSize 50.
				// "thirdTextColor" is again set twice and ends as black.
				int StarWarsValuesInteger[] = {
					Color.BLACK, Color.BLACK, Color.BLACK, green, (int)(80*textScale/oneY+3), (int)(80*textScale), (int)(31*textScale), 81, 80, 55, 30, (int)(31*textScale), 5, 0, 0, Color.BLACK, Color.BLACK, 200, (int)(80*textScale/oneY+3)+(int)(30*textScale/oneY), 66, (int)(25*textScale), 64, Color.BLACK, 68, red, 240, 225, 225, 236, (int)(31*textScale)
				};
				String StarWarsKeysForInteger[] = {
					"firstTextColor", "colrpickerbg", "secondTextColor", "ShFirstTextColor", "clockYPos", "clockSize", "textTwoSize", "textTwoYPos", "textTwoXPos", "textOneYPos", "textOneXPos", "seekBarPreference", "shtxoneRadius", "shtxoneXpos", "shtxoneYpos", "dateColor", "thirdTextColor", "clockAlpha", "dateYPos", "dateXPos", "dateSize", "clockXPos", "thirdTextColor", "dayYPos", "dayColor", "dateAlpha", "textOneAlpha", "textTwoAlpha", "dayAlpha", "daySize"
				};

				for (int i = 0; i < StarWarsValuesForBoolean.length; i++)
				{
					editor.putBoolean(StarWarsKeysForBoolean[i], StarWarsValuesForBoolean[i]);
				}
				for (int i = 0; i < StarWarsValuesStrings.length; i++)
				{
					editor.putString(StarWarsKeysForStrings[i], StarWarsValuesStrings[i]);
				}
				for (int i = 0; i < StarWarsValuesInteger.length; i++)
				{
					editor.putInt(StarWarsKeysForInteger[i], StarWarsValuesInteger[i]);
				}

				editor.commit();

				return true;
			}
		});			
		
	}
	
	/**
	 * Maps a content Uri to a file path through the MediaStore DATA column. With no cursor, row
	 * or column it returns null.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj =
		{
			MediaStore.Images.Media.DATA
		};
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null)
		{
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// Only the first row is read.
		if (!cursor.moveToFirst() || column_index < 0)
		{
			return null;
		}
		return cursor.getString(column_index);
	}
	
	/**
	 * Handles only request code 1 from the image row. Any other code, or a cancelled pick, leaves
	 * the stored path unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The stored value is the file path. Without one it is null, which removes the key
			// and leaves the engine its bundled image.
			Uri selectedImage = intent.getData();
			customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
			editor = customSharedPreference.edit();
			editor.putString("image_custom", getRealPathFromURI(selectedImage));
			editor.commit();
			// Queues another dismiss of whatever spinner pd currently holds, normally the one the
			// image row created.
			showWaitDialog();
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Unregisters from the same SharedPreferences instance registered in onCreate, before the
	 * superclass tears the activity down.
	 */
	@Override
	protected void onDestroy()
	{
		// Unregister the listener
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Creates, shows and stores a new spinner in pd, replacing any earlier reference without
	 * dismissing it. Callers schedule the dismissal themselves.
	 */
	public void onCreateDialogView()
	{
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Please wait...");
		pd.show();
	}

	/**
	 * Reads the colour stored under key, falling back to 0xFFFF2800 when unset, and opens the
	 * picker on it with this activity as the callback.
	 */
	public void uColor()
	{
		customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
		editor = customSharedPreference.edit();
		mColor = customSharedPreference.getInt(key, 0xFFFF2800);
		UberColorPickerDialog dialog = new UberColorPickerDialog(this, this, mColor, true);
		dialog.show();
	}

	/**
	 * Writes the picked colour under the key last set by a colour row, so key must not change
	 * while a picker is open.
	 */
	@Override
	public void colorChanged(int color)
	{
		customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
		editor = customSharedPreference.edit();
		editor.putInt(key, color);
		editor.commit();
	}

	/**
	 * After 500 ms, copies each listed key's current value, or its default when absent, to the
	 * same key with profilName appended; the spinner closes and "Saved!" shows at 2 s. For
	 * example, slot two stores "timerColor" as "timerColortwo".
	 */
	public void saveProfile()
	{
		customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
		editor = customSharedPreference.edit();
		onCreateDialogView();
		Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < StringValuesForBoolean.length; i++)
				{
					// The value is also written into the shared static array, overwriting its
					// previous contents.
					StringValuesForBoolean[i] = customSharedPreference.getBoolean(KeysForBoolean[i], BooleansDefaultValues[i]);
					editor.putBoolean(KeysForBoolean[i] + profilName, StringValuesForBoolean[i]);
				}
				for (int i = 0; i < StringValuesStrings.length; i++)
				{
					StringValuesStrings[i] = customSharedPreference.getString(KeysForStrings[i], StringsDefaultValues[i]);
					editor.putString(KeysForStrings[i] + profilName, StringValuesStrings[i]);
				}
				for (int i = 0; i < StringValuesInteger.length; i++)
				{
					StringValuesInteger[i] = customSharedPreference.getInt(KeysForInteger[i], IntegerDefaultValues[i]);
					editor.putInt(KeysForInteger[i] + profilName, StringValuesInteger[i]);
				}
				// One commit writes all 56 slot keys (14 + 7 + 35) together.
				editor.commit();
			}
		}, 500L);
		Handler h1 = new Handler();
		h1.postDelayed(new Runnable()
		{
			public void run()
			{
				try
				{
					pd.dismiss();
				} catch (NullPointerException e)
				{
				}
				Toast.makeText(getBaseContext(), "Saved!", Toast.LENGTH_SHORT).show();
			}
		}, 2000L);

	}

	/**
	 * Reverses saveProfile after 100 ms by reading the suffixed keys and writing them back to the
	 * plain keys. A slot never saved yields only defaults, so loading it resets all 56 keys.
	 */
	public void loadProfile()
	{
		customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
		editor = customSharedPreference.edit();
		onCreateDialogView();
		Handler h = new Handler();
		h.postDelayed(new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < StringValuesForBoolean.length; i++)
				{
					StringValuesForBoolean[i] = customSharedPreference.getBoolean(KeysForBoolean[i] + profilName, BooleansDefaultValues[i]);
					editor.putBoolean(KeysForBoolean[i], StringValuesForBoolean[i]);
				}
				for (int i = 0; i < StringValuesStrings.length; i++)
				{
					StringValuesStrings[i] = customSharedPreference.getString(KeysForStrings[i] + profilName, StringsDefaultValues[i]);
					editor.putString(KeysForStrings[i], StringValuesStrings[i]);
				}
				for (int i = 0; i < StringValuesInteger.length; i++)
				{
					StringValuesInteger[i] = customSharedPreference.getInt(KeysForInteger[i] + profilName, IntegerDefaultValues[i]);
					editor.putInt(KeysForInteger[i], StringValuesInteger[i]);
				}
				editor.commit();
			}
		}, 100L);
		Handler h1 = new Handler();
		h1.postDelayed(new Runnable()
		{
			public void run()
			{
				try
				{
					pd.dismiss();
				} catch (NullPointerException e)
				{
				}
				Toast.makeText(getBaseContext(), "Loaded!", Toast.LENGTH_SHORT).show();
			}
		}, 2000L);

	}

	/**
	 * Only dismisses pd after 900 ms and shows nothing itself, so a spinner must already be open
	 * for it to have an effect.
	 */
	void showWaitDialog()
	{
		Handler h1 = new Handler();
		h1.postDelayed(new Runnable()
		{
			public void run()
			{
				try
				{
					pd.dismiss();
				} catch (NullPointerException e)
				{
				}
			}
		}, 900L);
	}		
	
	/**
	 * Writes all 56 defaults and commits before returning, with no delay, so callers can put
	 * overrides straight afterwards. The spinner it opens closes, and "Loaded!" shows, 2 s later.
	 */
	public void toDefaultSettings()
	{
		customSharedPreference = getSharedPreferences("StarFieldsSettings", MODE_PRIVATE);
		editor = customSharedPreference.edit();
		onCreateDialogView();
		
		for (int i = 0; i < StringValuesForBoolean.length; i++)
		{
			editor.putBoolean(KeysForBoolean[i], BooleansDefaultValues[i]);
		}
		for (int i = 0; i < StringValuesStrings.length; i++)
		{
			editor.putString(KeysForStrings[i], StringsDefaultValues[i]);
		}
		for (int i = 0; i < StringValuesInteger.length; i++)
		{
			editor.putInt(KeysForInteger[i], IntegerDefaultValues[i]);
		}
		editor.commit();

		Handler h1 = new Handler();
		h1.postDelayed(new Runnable()
		{
			public void run()
			{
				try
				{
					pd.dismiss();
				} catch (NullPointerException e)
				{
				}
				Toast.makeText(getBaseContext(), "Loaded!", Toast.LENGTH_SHORT).show();
			}
		}, 2000L);

	}
	
	/**
	 * Using the shorter side gives portrait and landscape the same textScale; for example, 800 x
	 * 480 landscape gives width 480 and textScale 2.0. oneY still uses the height, which is 480/96
	 * = 5 in that case.
	 */
	void getDisplayParameters(){
		// text scale from the shorter display side
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < display.getHeight()){
			width = display.getWidth();
		}else{
			width = display.getHeight();
		}		
		textScale = width/(float)defaultWidth;
		oneY = display.getHeight()/96;
	}
}
