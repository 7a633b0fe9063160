/*
 * A live wallpaper that repaints about every 33 ms. Each frame paints a solid colour, an optional
 * decoded background image, two user texts, an optional countdown, a clock, the date and the
 * weekday, then animated sprites spawned at touch points. Each preference change makes the engine
 * re-read every setting into mostly static fields, which drawScreen reads on every frame.
 * getBackground decodes and scales the chosen image into bg, sized to the display values that
 * onSurfaceChanged sets. Drawing is a self-rescheduling Runnable on mHandler: it starts when the
 * engine becomes visible and stops when it is hidden or destroyed.
 */
package ua.jaltalix.livewalpaper.customwp;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings, paints, the sprite lists and the background bitmap are fields of this service, not of
 * the engine, so every engine it creates reads and writes the same state.
 */
public class StarFieldsShow extends WallpaperService {
	
	/**
	 * Holds the file path read from the image_custom preference. getBackground decodes it only if
	 * a file exists at that path and otherwise falls back to the bundled drawable.
	 */
	static String imageBg = "R.drawable.bgimage";
	
	@Override
	public Engine onCreateEngine() {
		// Each call gives a new engine, but all engines share the service's static settings,
		// sprite lists and bg.
		return new StarFieldsEngine();

	}

	/**
	 * Multiplier for every text size, parsed from the scaleTx preference. getBackground declares a
	 * local of the same name that hides this one.
	 */
	static int scale = 1;

	/**
	 * updatePhysics adds each frame interval here and, after ten samples, sets fps to 10000
	 * divided by their total in ms. For example, ten frames totalling 330 ms give 10000 / 330 =
	 * 30.
	 */
	private int frameSamplesCollected = 0;
	private int frameSampleTime = 0;
	private int fps = 0;
	/**
	 * Number of sprites left after the last prune in updatePhysics.
	 */
	private int numSprites;

	/**
	 * Time of the last physics update. On ACTION_DOWN onTouchEvent moves it 100 ms into the
	 * future, so updatePhysics skips frames until then; any other action moves it 100 ms into the
	 * past.
	 */
	private long mLastTime;

	class StarFieldsEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Set true on every preference change. drawScreen sets it false when the current second
		 * equals the timer target, and the end text then stays up until the next preference
		 * change.
		 */
		boolean finish = false;

		/**
		 * Posted to mHandler by drawFrame. removeCallbacks on this instance keeps at most one
		 * frame pending.
		 */
		private final Runnable draw_frame = new Runnable() {

			public void run() {
				drawFrame();
			}

		};
		/**
		 * Preference file opened in the constructor; this engine listens on it for changes until
		 * it is destroyed.
		 */
		private SharedPreferences mPrefs;
		private boolean mVisible;
		/**
		 * Surface size recorded by onSurfaceChanged; it is 1 until the first surface arrives.
		 */
		private int screen_width = 1;
		private int screen_height = 1;
		/**
		 * Parsed parts of the "HH:MM" timer preference. settime is the target expressed as
		 * milliseconds after midnight.
		 */
		String[] pieces;
		int setHour;
		int setMinute;
		Long settime;



		/**
		 * Sets up the shared paints, registers for preference changes, and then loads every
		 * setting once by calling the listener directly.
		 */
		StarFieldsEngine() {
			black.setColor(Color.BLACK);
			p.setAntiAlias(true);
			mPrefs = StarFieldsShow.this.getSharedPreferences(
					SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);

			// A null key does not matter here, because the listener ignores the key and reloads
			// everything.
			onSharedPreferenceChanged(mPrefs, null);

		}

		

		/**
		 * Reloads all settings whatever key changed. Sizes are multiplied by scale and positions
		 * by scalePos; drawScreen treats positions as percent of the canvas.
		 */
		@Override
		public void onSharedPreferenceChanged(final SharedPreferences prefs,
				String key) {
			
			// Re-arms the countdown so it shows remaining time again after it has reached its end
			// text.
			finish = true;

			
			// Background fill colour; it defaults to opaque black.
			COLORPICKER = prefs.getInt(colrpickerbg, COLOR_DEFAULT);
			
			USE_BGIMAGE = prefs.getBoolean(useBgImage, false);
			
			// Image settings are read 500 ms later on a new Handler tied to the calling thread's
			// Looper. Each "Two" field remembers the last value seen. A changed value triggers a
			// decode; an unchanged value triggers one only while its counter is below 1. For
			// example, with imageBgtwo at its start value "dg", path X decodes and is stored; the
			// next change with the same X decodes once more and sets getBgCount to 1; later
			// unchanged paths do not decode here.
			if (USE_BGIMAGE == true) {

				Handler h4 = new Handler();
				h4.postDelayed(new Runnable() {
					public void run() {

						imageQuality = prefs.getString(imageQualityKey, "normal");
						scalingImageType = prefs.getString(scale_image, CROP);
						imageBg = prefs.getString(image_custom, Bad_Image);														
						if (imageBg.equals(imageBgtwo)) {
							if (getBgCount < 1) {
								getBackground();
								getBgCount++;
							}	
						} else {
							getBackground();
							imageBgtwo = imageBg;
						}
						
						// Covers the case where nothing above produced a bitmap.
						if (bg == null) getBackground();
						

						
						if (imageQuality.equals(imageQualityTwo)) {
							if (getImQCount < 1) {
								getBackground();
								getImQCount++;
							}	
						} else {
							getBackground();
							imageQualityTwo = imageQuality;
						}						
						
						if (imageQuality == null) {
							getBackground();
						}
						
						
						
						if (scalingImageType.equals(scalingImageTypeTwo)) {
							if (getBgCountType < 1) {
								getBackground();
								getBgCountType++;
							}	
						} else {
							getBackground();
							scalingImageTypeTwo = scalingImageType;
						}	
						
						
						if (scalingImageType == null ) {
							getBackground();
						}	
						
						
						
						
					}
				}, 500);
			} else {
				// Clears the remembered values and counters, so turning the image back on always
				// finds a "changed" path and decodes again.
				imageBgtwo = NOTHING;
				scalingImageType = NOTHING;		
				imageQuality = NOTHING;
				getBgCount = 0;
				getBgCountType = 0;
				getImQCount = 0;
			}
			
		
			// Sets textScaleSize from the wallpaper width, and that value becomes the default for
			// the scaleTx preference.
			displaySize();
						
			scaleDef = textScaleSize;
			
			scaleString = prefs.getString(scaleTx, scaleDef);
							// Integer.parseInt throws NumberFormatException for a non-numeric
							// stored value, and that exception leaves this listener.
							scale = Integer.parseInt(scaleString);
			// scalePos ends as 1 on both branches, so positions stay in percent units.
			if(scale > 3) {
				scalePos = 1;
			} else {
				scalePos = 1;				
			}
		
											
			
			// With the shadow off only the radius is zeroed. Later texts pass that radius to
			// setShadowLayer, and a radius of 0 removes the shadow layer.
			USE_SHADOW_ONE = prefs.getBoolean(useShTextOne, true);
			if (USE_SHADOW_ONE) {
				TX_ONE_SH_R = prefs.getInt(shtxoneRadius, 4);			
				TX_ONE_SH_X = prefs.getInt(shtxoneXpos, 0);
				TX_ONE_SH_Y = prefs.getInt(shtxoneYpos, 0);
				TX_ONE_SH_COL = prefs.getInt(ShFirstTextColor, MAGENTA);		
			} else {
				TX_ONE_SH_R = 0;
			}
			
			// Alpha values range from 0 to 255 and default to fully opaque. The _B flags turn on
			// fake bold for each text.
			TX_ONE_A = prefs.getInt(textOneAlpha, 255);
			TX_ONE_B = prefs.getBoolean(useBoldText, false);			
			TX_TWO_A = prefs.getInt(textTwoAlpha, 255);
			TX_TWO_B = prefs.getBoolean(useBoldTextTwo, false);
			CLOCK_A = prefs.getInt(clockAlpha, 255);
			CLOCK_B = prefs.getBoolean(useBoldClock, true);
			DAY_A = prefs.getInt(dayAlpha, 255);
			DAY_B = prefs.getBoolean(useBoldDay, false);
			DATE_A = prefs.getInt(dateAlpha, 255);
			DATE_B = prefs.getBoolean(useBoldDate, false);
			TIMER_A = prefs.getInt(timerAlpha, 255);
			TIMER_B = prefs.getBoolean(useBoldTimer, false);
			STAR_MAX = prefs.getString(STAR_M, MAX_DEFAULT);
			STAR_MIN = prefs.getString(STAR_N, MIN_DEFAULT);
			TX_ONE_COLOR = prefs.getInt(firstTextColor, YELLOW);
			TX_TWO_COLOR = prefs.getInt(secondTextColor, COLOR_TX_DEFAULT);
			TX_THREE_COLOR = prefs.getInt(thirdTextColor, WHITE);
			DATE_FORMAT = prefs.getString(dateFormatestring, DATE_FORMAT_DF);
			DATE_COLOR = prefs.getInt(dateColorS, COLOR_TX_DEFAULT);
			TIMER = prefs.getString(hora_inicioS, TIMER_DEFAULT);
			USE_TIMER = prefs.getBoolean(useTimerS, false);	
			// Splits "HH:MM" on the colon and converts it to ms after midnight. For example,
			// "07:30" gives 7*3600000 + 30*60000 = 27000000. Text without a colon throws
			// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
			if (USE_TIMER == true) {						
				pieces = TIMER.split(TWO_DOTE);
				setHour = Integer.parseInt(pieces[0]);
				setMinute = Integer.parseInt(pieces[1]);
				settime = (long) (((setHour * sixty * sixty * thousand) + (setMinute * sixty * thousand)));			
			}			
			// The current value is the default, so a missing key keeps the previous end text.
			TIMER_END_TEXT = prefs.getString(timertext, TIMER_END_TEXT);
			TIMER_COLOR = prefs.getInt(timerColorS, COLOR_TX_DEFAULT);
			TYPEFACE = prefs.getString(typefacesS, TYPEFACE_DEFAULT);
			// Maps the typeface name to a Typeface. Built-in faces are used directly. Asset fonts
			// are created from assets the first time they are chosen and then reused from their
			// static field by every engine. An unknown name falls back to default bold.
			if(TYPEFACE.equals(Bold)) {
				fonts = Typeface.DEFAULT_BOLD;
			} else if(TYPEFACE.equals(Monospace)) {
				fonts = Typeface.MONOSPACE;
			} else if(TYPEFACE.equals(Serif)) {
				fonts = Typeface.SERIF; 
			} else if(TYPEFACE.equals(Sans)) {
				fonts = Typeface.SANS_SERIF;
			} else if(TYPEFACE.equals(LCDNova)) {
				if (LCDNovaTp == null) {
					LCDNovaTp = Typeface.createFromAsset(getAssets(),
							LCDNova3d);
				}
				fonts = LCDNovaTp;
			} else if(TYPEFACE.equals(LolitaScorned)) {
			    if (LolitaTp == null) {
			    	LolitaTp = Typeface.createFromAsset(getAssets(),
							"fonts/A-Lolita-Scorned.ttf");
				}
				fonts = LolitaTp;
			} else if(TYPEFACE.equals(AILiftled)) {
				if (liftledTp == null) {
					liftledTp = Typeface.createFromAsset(getAssets(),
							"fonts/AI-liftled.ttf");
				}
				fonts = liftledTp;
			} else if(TYPEFACE.equals(Angelica)) {
				if (AngelicaTp == null) {
					AngelicaTp = Typeface.createFromAsset(getAssets(),
							"fonts/Angelica.ttf");
				}
				fonts = AngelicaTp;
			} else if(TYPEFACE.equals(PerfoCone)) {
				if (PerfoConeTp == null) {
					PerfoConeTp = Typeface.createFromAsset(getAssets(),
							"fonts/PerfoCone.ttf");
				}
				fonts = PerfoConeTp;
			} else if(TYPEFACE.equals(flamme)) {
				if (FlammeTp == null) {
					FlammeTp = Typeface.createFromAsset(getAssets(),
							"fonts/1-Flamme-LET---Plain1.0.ttf");
				}
				fonts = FlammeTp;
			} else if(TYPEFACE.equals(Rubino)) {
				if (RubinoTp == null) {
					RubinoTp = Typeface.createFromAsset(getAssets(),
							"fonts/1-Rubino--Plain.ttf");
				}
				fonts = RubinoTp;
			} else if(TYPEFACE.equals(Bremen3D)) {
				if (a_BremenCm3DTp == null) {
					a_BremenCm3DTp = Typeface.createFromAsset(getAssets(),
							"fonts/a_BremenCm3D.ttf");
				}
				fonts = a_BremenCm3DTp;
			} else if(TYPEFACE.equals(Campus3D)) {
				if (a_CampusOtl3DShadTp == null) {
					a_CampusOtl3DShadTp = Typeface.createFromAsset(getAssets(),
							"fonts/a_CampusOtl3DShad.ttf");
				}
				fonts = a_CampusOtl3DShadTp;
			} else if(TYPEFACE.equals(CampusOt)) {
				if (a_CampusPrspDnShTp == null) {
					a_CampusPrspDnShTp = Typeface.createFromAsset(getAssets(),
							"fonts/a_CampusPrspDnSh (1).ttf");
				}
				fonts = a_CampusPrspDnShTp;	
			} else if(TYPEFACE.equals(Copper)) {
				if (a_CopperGothTitul3DTp == null) {
					a_CopperGothTitul3DTp = Typeface.createFromAsset(getAssets(),
							"fonts/a_CopperGothTitul3D.ttf");
				}
				fonts = a_CopperGothTitul3DTp;	
			} else if(TYPEFACE.equals(Beast)) {
				if (BeastTp == null) {
					BeastTp = Typeface.createFromAsset(getAssets(),
							"fonts/Beast-Impacted-Regular.ttf");
				}
				fonts = BeastTp;	
			} else if(TYPEFACE.equals(DSCrystal)) {
				if (CrystalTp == null) {
					CrystalTp = Typeface.createFromAsset(getAssets(),
							"fonts/DS-Crystal.ttf");
				}
				fonts = CrystalTp;	
			} else if(TYPEFACE.equals(Etude)) {
				if (EtudeTp == null) {
					EtudeTp = Typeface.createFromAsset(getAssets(),
							"fonts/Etude.ttf");
				}
				fonts = EtudeTp;	
			} else if(TYPEFACE.equals(Grunge)) {
				if (GrungeTp == null) {
					GrungeTp = Typeface.createFromAsset(getAssets(),
							"fonts/Grunge.ttf");
				}
				fonts = GrungeTp;	
			} else if(TYPEFACE.equals(Wooden)) {
				if (WoodenTp == null) {
					WoodenTp = Typeface.createFromAsset(getAssets(),
							"fonts/Wooden-Ship-Decorated.ttf");
				}
				fonts = WoodenTp;	
			} else if(TYPEFACE.equals(Lexo)) {
				if (LexoTp == null) {
					LexoTp = Typeface.createFromAsset(getAssets(),
							"fonts/lexo.ttf");
				}
				fonts = LexoTp;
			} else {
				fonts = Typeface.DEFAULT_BOLD;
			}
			// Text sizes are scaled by scale, and X/Y positions by scalePos. Positions are
			// percentages that drawScreen multiplies by one hundredth of the canvas size.
			TIMER_SIZE = prefs.getInt(timerSizeS, TEXT_SIZE_DF);
			TIMER_SIZE = TIMER_SIZE * scale;						
			TIMER_X_POS = prefs.getInt(timerXPosS, TEXT_ONE_X_POS_DF);
			TIMER_X_POS = TIMER_X_POS * scalePos;
			TIMER_Y_POS = prefs.getInt(timerYPosS, TIMER_Y_POS_DF);
			TIMER_Y_POS = TIMER_Y_POS * scalePos;
			DAY_COLOR = prefs.getInt(dayColorS, COLOR_TX_DEFAULT);
			DAY_SIZE = prefs.getInt(daySizeS, TEXT_SIZE_DF); 
			DAY_SIZE = DAY_SIZE * scale;
			DAY_X_POS = prefs.getInt(dayXPosS, TEXT_ONE_X_POS_DF);
			DAY_X_POS = DAY_X_POS * scalePos;
			DAY_Y_POS = prefs.getInt(dayYPosS, TEXT_ONE_Y_POS_DF);
			DAY_Y_POS = DAY_Y_POS * scalePos;
			DATE_SIZE = prefs.getInt(dateSizeS, TEXT_SIZE_DF); 
			DATE_SIZE = DATE_SIZE * scale;			
			TEXT_SIZE = prefs.getInt(seekBarPreferenceS, 50);
			TEXT_SIZE = TEXT_SIZE * scale;
			TEXT_TWO_SIZE = prefs.getInt(textTwoSizeS, TEXT_SIZE_DF);
			TEXT_TWO_SIZE = TEXT_TWO_SIZE * scale;
			TEXT_CLOCK_SIZE = prefs.getInt(clockSizeS, sixty);
			TEXT_CLOCK_SIZE = TEXT_CLOCK_SIZE * scale;			
			TEXT_ONE_X_POS = prefs.getInt(textOneXPosS, TEXT_ONE_X_POS_DF);
			TEXT_ONE_X_POS = TEXT_ONE_X_POS * scalePos;
			TEXT_TWO_X_POS = prefs.getInt(textTwoXPosS, TEXT_TWO_X_POS_DF);
			TEXT_TWO_X_POS = TEXT_TWO_X_POS * scalePos;
			CLOCK_X_POS = prefs.getInt(clockXPosS, TEXT_ONE_X_POS_DF);
			CLOCK_X_POS = CLOCK_X_POS * scalePos;			
			TEXT_ONE_Y_POS = prefs.getInt(textOneYPosS, TEXT_ONE_Y_POS_DF);
			TEXT_ONE_Y_POS = TEXT_ONE_Y_POS * scalePos;
			TEXT_TWO_Y_POS = prefs.getInt(textTwoYPosS, TEXT_TWO_Y_POS_DF);
			TEXT_TWO_Y_POS = TEXT_TWO_Y_POS * scalePos;
			CLOCK_Y_POS = prefs.getInt(clockYPosS, CLOCK_Y_POS_DF);
			CLOCK_Y_POS = CLOCK_Y_POS * scalePos;
			DATE_X_POS = prefs.getInt(dateXPosS, TEXT_ONE_X_POS_DF);
			DATE_X_POS = DATE_X_POS * scalePos;
			DATE_Y_POS = prefs.getInt(dateYPosS, DATE_Y_POS_DF);
			DATE_Y_POS = DATE_Y_POS * scalePos;
			// Flags that choose which optional items drawScreen paints, and whether scrolling
			// moves the scene (MOVE_BG) or touches spawn sprites (USE_MAGIC).
			USE_SEC = prefs.getBoolean(useSecondsS, true);
			USE_DATE = prefs.getBoolean(useDateS, false);
			USE_DAY = prefs.getBoolean(useDayS, false);
			USE_CLOCK = prefs.getBoolean(useClockS, true);
			MOVE_BG = prefs.getBoolean(moveBG, false);
			USE_MAGIC = prefs.getBoolean(useMagicS, true);
							
		}

		/**
		 * Creates the sprite lists and reads the display size for sprite frames. These lists are
		 * service fields, so a later engine's onCreate replaces them.
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			initFrameParams();
			mSurfaceHolder = surfaceHolder;
			
			res = getResources();
			mSprites = new ArrayList<AnimatedSprite>();	
			mSpritestoRemove = new ArrayList<AnimatedSprite>();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops the pending frame so no draw runs after destruction.
			mHandler.removeCallbacks(draw_frame);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		/**
		 * Becoming visible draws at once, and that draw schedules the next one. Becoming hidden
		 * drops the pending frame, which ends the loop.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(draw_frame);
			}
		}

		/**
		 * The background target is 110% of the surface, so it still covers the screen when offset
		 * by dx and dy. For example, 720x1280 gives 792x1408. Old sprites are dropped, and the
		 * image is decoded again for the new size before the first draw.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			clearSprites();
			screen_width = width;
			screen_height = height;
			displayWidth = (int) (width * 1.1);
			displayHeight = (int) (height * 1.1);									
			getBackground();									
			drawFrame();			
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(draw_frame);
		}

		/**
		 * A press records the point and may spawn a sprite there. The change to mLastTime either
		 * holds physics back for 100 ms or lets the next frame update.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
	            mTouchX = event.getX();
	            mTouchY = event.getY();
	            if (USE_MAGIC == true) {
	            	doTouch(event);
	            }
	            mLastTime = System.currentTimeMillis() + 100;
	        } else {
	            mLastTime = System.currentTimeMillis() - 100; 
	        }
			super.onTouchEvent(event);
		}

		/**
		 * Scroll offsets are divided by 10 for a slight parallax. For example, xPixels of -540
		 * gives dx of -54. Integer division happens before the result is stored as float.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xStep, float yStep, int xPixels, int yPixels) {
			if (MOVE_BG == true) {
				dx = (xPixels / 10);
				dy = (yPixels / 10);
				dxClock = (xPixels / 10);
				dyClock = (yPixels / 10);
			} else {
				dx = 0;
				dy = 0;
				dxClock = 0;
				dyClock = 0;
			}					
			drawFrame();
		}

		/**
		 * Locks the canvas, paints the scene, then advances sprites when USE_MAGIC is on and
		 * paints them when a canvas came. The canvas is posted in finally even if drawing throws.
		 * The next frame is then queued 33 ms later while visible.
		 */
		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					drawScreen(c);
				}
				if (USE_MAGIC == true) {
				updatePhysics();
				if (c != null) {
					doDraw(c);
				}
				}
			} finally {
				if (c != null) {					
					holder.unlockCanvasAndPost(c);
				}
			}
			// Removing before posting keeps a single pending frame even when drawFrame is also
			// called directly from onOffsetsChanged, onSurfaceChanged or onVisibilityChanged.
			mHandler.removeCallbacks(draw_frame);
			if (mVisible) {
				mHandler.postDelayed(draw_frame, 33);
			}
		}
		

		/**
		 * save and restore bracket the translations, so offsets from one frame do not carry into
		 * the next.
		 */
		void drawScreen(Canvas c) {
			c.save();
			// Fills the 110% area black, then paints the whole canvas with COLORPICKER.
			clear.set(0, 0, displayWidth, displayHeight);
			c.drawRect(clear, black);
			p.setColor(COLORPICKER);
		    c.drawRect(0,0, c.getWidth(), c.getHeight(), p );
			
			if (USE_BGIMAGE == true) {				
				// The image is shifted by dx and dy. The text shift further down is added on top
				// of this, so when the image is on the text moves by dx+dxClock.
				c.translate( dx, dy);
				// Needs bg to be non-null whenever USE_BGIMAGE is true; onSurfaceChanged and the
				// preference listener fill it through getBackground.
				c.drawBitmap(bg, 0,0, null);				
			}			
		
			// One percent of the canvas in whole pixels. For example, a 720 px width gives 7, so
			// an X position of 57 lands at 399 before centering, and 100% reaches only 700.
			partOfWidth = c.getWidth()/hundred;
			partOfHeight = c.getHeight()/hundred;
			p.setTypeface(fonts);
			p.setColor(TX_ONE_COLOR);
			p.setFakeBoldText(TX_ONE_B);
			if (USE_SHADOW_ONE == true) {
			p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
			}
			p.setAlpha(TX_ONE_A);
			p.setTextSize(TEXT_SIZE);
			float w = p.measureText(STAR_MAX, 0, STAR_MAX.length());
			// Subtracting half the measured width centres each text on its percentage point.
			int offsetOfText = (int) w/2;
			int x = (partOfWidth * TEXT_ONE_X_POS) - offsetOfText;
			int y = (partOfHeight * TEXT_ONE_Y_POS);			
			// Moves every text by the scroll offset; restore at the end undoes it.
			c.translate( dxClock, dyClock);
			c.drawText(STAR_MAX, x, y, p);			
			p.setColor(TX_TWO_COLOR);
			p.setFakeBoldText(TX_TWO_B);
			// Later texts reapply the first text's shadow settings every frame, so they share its
			// shadow. A zero radius clears it.
			p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
			p.setAlpha(TX_TWO_A);
			p.setTextSize(TEXT_TWO_SIZE);
			float m = p.measureText(STAR_MIN, 0, STAR_MIN.length());
			int offsetOfTime = (int) m/2;
			int xt = (partOfWidth * TEXT_TWO_X_POS) - offsetOfTime;
			int yt = (partOfHeight * TEXT_TWO_Y_POS);
			c.drawText(STAR_MIN, xt, yt, p);
			
			// Current time in ms after midnight is compared with settime. A target already passed
			// today wraps to tomorrow. For example, target 27000000 at 22:00:00 (79200000) gives
			// 86400000 + 27000000 - 79200000 = 34200000, shown as "09:30:00".
			if (USE_TIMER == true) {
				Calendar calendar = Calendar.getInstance();
				int h = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				int sec = calendar.get(Calendar.SECOND);
				Long currenttime = (long) (((h * sixty * sixty * thousand) + (min * sixty * thousand) + (sec * thousand)));
				// Time left until the target, wrapping past midnight
				Long left = 0L;			
				if(settime > currenttime) {
					left = settime-currenttime;				
				} else if(settime < currenttime) {
					 left = ((86400000L)+settime)-currenttime;				
				} else {
					// Only the exact second of the target lands here. From then until the next
					// preference change, the end text is shown.
					finish = false;				
				}
				if (finish == true) {
					// Splits the remainder into hours, minutes and seconds. For non-negative
					// values long division already floors, so Math.floor changes nothing.
					long hours = (long) Math.floor(left/3600000L);
					left = left - (hours*3600000L);
					long minutes = (long) Math.floor(left/60000L);
					long seconds = (long) Math.floor((left - (minutes*60000L))/1000L);				
														
					// Pads each part to two digits, so 9 becomes "09".
					if (hours < 10) {
						leftHours = ZERO + Long.toString(hours);				
					} else {
						leftHours = Long.toString(hours);
					}
					if (minutes < 10) {
						leftMins = ZERO + Long.toString(minutes);				
					} else {
						leftMins = Long.toString(minutes);
					}				
					if (seconds < 10) {
						leftSecs = ZERO + Long.toString(seconds);				
					} else {
						leftSecs = Long.toString(seconds);
					}
													
					timerUse = leftHours + TWO_DOTE + leftMins + TWO_DOTE + leftSecs;				
					p.setColor(TIMER_COLOR);
					p.setFakeBoldText(TIMER_B);		
					p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
					p.setAlpha(TIMER_A);
					p.setTextSize(TIMER_SIZE);		
					float tl = p.measureText(timerUse, 0, timerUse.length());
					int offsetoftimer = (int) tl/2;
					int xtft = (partOfWidth * TIMER_X_POS) - offsetoftimer;
					int ytft = (partOfHeight * TIMER_Y_POS);
					c.drawText(timerUse, xtft, ytft, p);
				} else {
					timerUse = TIMER_END_TEXT;
					p.setColor(TIMER_COLOR);
					p.setFakeBoldText(TIMER_B);		
					p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
					p.setAlpha(TIMER_A);
					p.setTextSize(TIMER_SIZE);		
					float tl = p.measureText(timerUse, 0, timerUse.length());
					int offsetoftimer = (int) tl/2;
					int xtft = (partOfWidth * TIMER_X_POS) - offsetoftimer;
					int ytft = (partOfHeight * TIMER_Y_POS);
					c.drawText(timerUse, xtft, ytft, p);				
				}			
			}
					    	    
			
    		
    		
    		// Builds HH:mm or HH:mm:ss from the shared formatters in the device's default time
    		// zone and locale.
    		if (USE_CLOCK == true) {
    			currentMinute = minutes.format(new Date());
    			currentHour = hours.format(new Date());
    			if (USE_SEC == true) {   				
    				currentSecond = seconds.format(new Date());
    				timeFormatted = currentHour + TWO_DOTE + currentMinute + TWO_DOTE + currentSecond;
    			} else {
    				timeFormatted = currentHour + TWO_DOTE + currentMinute;
    			}
    			p.setColor(TX_THREE_COLOR);
    			p.setFakeBoldText(CLOCK_B);
    			p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
    			p.setAlpha(CLOCK_A);
    			p.setTextSize(TEXT_CLOCK_SIZE);
    			float t = p.measureText(timeFormatted, 0, timeFormatted.length());
    			int offset = (int) t/2;
    			int xtf = (partOfWidth * CLOCK_X_POS) - offset;
    			int ytf = (partOfHeight * CLOCK_Y_POS);
    			c.drawText(timeFormatted, xtf, ytf, p);   			
    		}
    		
    		
    		
    		
    		// "dmy" and any unrecognised format give day/month/year. "ymd" reverses that order,
    		// and "dmonthy" uses the full month name.
    		if (USE_DATE == true) {
    			currentDate = date.format(new Date());
    			currentMonth = month.format(new Date());
    			currentYear = year.format(new Date());
    			currentMonthLong = monthlong.format(new Date());
    			if (DATE_FORMAT.equals(DATE_FORMAT_DF)) {
    				dateFormatted = currentDate + DROP + currentMonth + DROP + currentYear;
    			} else if(DATE_FORMAT.equals(YMD)) {
    				dateFormatted = currentYear + DROP + currentMonth + DROP + currentDate;
    			} else if(DATE_FORMAT.equals(DMONTHY)) {
    				dateFormatted = currentDate + DROP + currentMonthLong + DROP + currentYear;
    			} else{
    				dateFormatted = currentDate + DROP + currentMonth + DROP + currentYear;
    			}    			
    			p.setColor(DATE_COLOR);
    			p.setFakeBoldText(DATE_B);
    			p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
    			p.setAlpha(DATE_A);
    			p.setTextSize(DATE_SIZE);
    			float d = p.measureText(dateFormatted, 0, dateFormatted.length());
    			int offsetOfDate = (int) d/2;
    			int xd = (partOfWidth * DATE_X_POS) - offsetOfDate;
    			int yd = (partOfHeight * DATE_Y_POS);
    			c.drawText(dateFormatted, xd, yd, p);   			
    		}
    		   	
    		
    		// EEEE gives the full weekday name in the default locale.
    		if (USE_DAY == true) {
    			currentDay = day.format(new Date());
    			p.setColor(DAY_COLOR);
    			p.setFakeBoldText(DAY_B);
    			p.setShadowLayer(TX_ONE_SH_R, TX_ONE_SH_X, TX_ONE_SH_Y, TX_ONE_SH_COL);
    			p.setAlpha(DAY_A);
    			p.setTextSize(DAY_SIZE);
    			float dl = p.measureText(currentDay, 0, currentDay.length());
    			int offsetofday = (int) dl/2;
    			int xtd = (partOfWidth * DAY_X_POS) - offsetofday;
    			int ytd = (partOfHeight * DAY_Y_POS);
    			c.drawText(currentDay, xtd, ytd, p);   			 			
    		}
			// Undoes both translations made in this method.
			c.restore();
		}
	}

	private int mDifficulty;
	private int mMode;
	 private SurfaceHolder mSurfaceHolder;
	 /**
	  * Live sprites, shared by the touch handler, the delayed removals and the draw loop. Changes
	  * are made under its lock.
	  */
	 private ArrayList<AnimatedSprite> mSprites;
	 /**
	  * Disposed sprites collected during an update and removed afterwards.
	  */
	 private ArrayList<AnimatedSprite> mSpritestoRemove;
	private Resources res;
			
	
	
	
	/**
	 * A zero size is replaced with 800x480. If the image file exists, its bounds are read first
	 * and a sample size is picked from imageQuality. The image is then decoded and scaled to the
	 * target by scalingImageType. Otherwise the bundled drawable is stretched to the target and
	 * another attempt is scheduled.
	 */
	void getBackground() {

		if (displayHeight == 0 || displayWidth == 0) {
			 displayHeight = 480;
			 displayWidth = 800;
		}																
		
		// imageBg is a filesystem path, so a missing path sends control to the bundled-image
		// branch. A file that does not decode gets the bundled image, scaled like a picked one.
		if (new File(imageBg).exists()) {
		int retryScale = 1;
		boolean outOfMemory;
		do {
		    BitmapFactory.Options o = new BitmapFactory.Options();
		    // With inJustDecodeBounds the decoder only fills outWidth and outHeight and returns
		    // null, so bg is null at this point.
		    o.inJustDecodeBounds = true;		    
		   bg = BitmapFactory.decodeFile(imageBg, o);
		   int scale = 1;
		   // The division is integer before Math.ceil. For example, a 4000 px image with a 792 px
		   // target gives 4000/1584 = 2, so normal = 4, high = 2, and HD = 4000/3168 = 1. A
		   // quotient of 0 acts as 1, and the decoder rounds other values down to a power of two.
		   if (imageQuality.equals(normal)) {
			   scale = (int) (Math.ceil(o.outWidth / (displayWidth * 2)) * 2);						
		   } else if (imageQuality.equals(high)) {
			   scale = (int) Math.ceil(o.outWidth / (displayWidth * 2));
		   } else if (imageQuality.equals(HD)){
			   scale = (int) Math.ceil(o.outWidth / (displayWidth * 4));
		   } else {
			   scale = (int) (Math.ceil(o.outWidth / (displayWidth * 2)) * 2);
		   }
		   o.inJustDecodeBounds = false;
		   outOfMemory = false;

		   try {
		   o.inSampleSize = Math.max(scale, 1) * retryScale;
		   bg = BitmapFactory.decodeFile(imageBg, o);
		   } catch (OutOfMemoryError e) {
			   // Doubles the sample size for the next attempt; a scale of 0 counts as 1.
			   retryScale = retryScale * 2;
			   outOfMemory = true;
		   }
		  } while (bg == null && outOfMemory);
		  if (bg == null) {
			  bg = BitmapFactory.decodeResource(getResources(), R.drawable.bgimage);
		  }
		      

		    // CROP and FIT go through ScalingUtilities, and RESIZE stretches with filtering. Any
		    // other value is treated as CROP.
		    if (scalingImageType.equals(CROP)) { 
		    	bg = ScalingUtilities.createScaledBitmap(bg, displayWidth,
		 			   displayHeight, ScalingUtilities.ScalingLogic.CROP);
		    } else if (scalingImageType.equals(FIT)) {
		    	bg = ScalingUtilities.createScaledBitmap(bg, displayWidth,
		 			   displayHeight, ScalingUtilities.ScalingLogic.FIT);
		    } else if (scalingImageType.equals(RESIZE)) {
			    bg = Bitmap.createScaledBitmap(bg, displayWidth,
						displayHeight, true);
		    } else {
		    	bg = ScalingUtilities.createScaledBitmap(bg, displayWidth,
		 			   displayHeight, ScalingUtilities.ScalingLogic.CROP);
		    }
		  } else {
			  // Use the bundled image and retry the custom one a few times
			  if (cycleNumber < 3) {
			   bg = BitmapFactory.decodeResource(getResources(),
					   R.drawable.bgimage);
			   bg = Bitmap.createScaledBitmap(bg, displayWidth,
						displayHeight, true);
			   // cycleNumber is incremented only after the retried call returns, so attempts at
			   // counts 0, 1 and 2 each schedule another. From 3 on, the fallback loads without
			   // scheduling.
			   final Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			      @Override
			      public void run() {
			      	getBackground();
			      	cycleNumber++;
			      }
			    }, 25000);			    				
			  } else {
				  bg = BitmapFactory.decodeResource(getResources(),
						  R.drawable.bgimage);
				  bg = Bitmap.createScaledBitmap(bg, displayWidth,
							displayHeight, true);
			  }			  
		  }	
	}

	/**
	 * Background bitmap drawn each frame; each decode replaces it.
	 */
	Bitmap bg;
	Bitmap bgTwo;
	/**
	 * Counts delayed retries for a missing image file. It is only ever incremented.
	 */
	int cycleNumber = 0;
	/**
	 * Paints sprites in list order after the text, so they appear on top.
	 */
	private void doDraw(Canvas c) {

		for (AnimatedSprite a : mSprites) {
			a.draw(c);
		}
	}
	
	

	/**
	 * Skips the update while mLastTime is in the future. Otherwise it records frame timing, lets
	 * each sprite update, and removes those marked dispose.
	 */
	private void updatePhysics() {
		numSprites = 0;

		long now = System.currentTimeMillis();

		// Do nothing if mLastTime is in the future.
		if (mLastTime > now)
			return;

		// The very first call has no previous time, so no interval is sampled.
		if (mLastTime != 0) {
			int time = (int) (now - mLastTime);
			frameSampleTime += time;
			frameSamplesCollected++;
			if (frameSamplesCollected == 10) {
				fps = 10000 / frameSampleTime;
				frameSampleTime = 0;
				frameSamplesCollected = 0;
			}
			
		}
		
		// Disposed sprites are gathered first and removed after the loop. Removing inside the
		// for-each would throw ConcurrentModificationException.
		synchronized (mSprites) {
			for (AnimatedSprite a : mSprites) {
				a.Update(now);
				if (a.dispose)
					mSpritestoRemove.add(a);
			}
		}

		synchronized (mSpritestoRemove) {
			mSprites.removeAll(mSpritestoRemove);
			mSpritestoRemove.clear();
		}
		// Saving now as mLastTime makes the next call measure a single frame's interval.
		numSprites = mSprites.size();
		mLastTime = now;

	}
	 private Bitmap b;
	 /**
	  * Spawns a sprite at the last touch point. The sprite sheet is decoded once and scaled to
	  * cells of animWidth/4. For example, animWidth 720 gives 180 px cells and a 900x1260 sheet of 5
	  * columns by 7 rows, 35 frames.
	  */
	 public void doTouch(MotionEvent event) {
			AnimatedSprite a;
			// At most 80 sprites: a touch at that count clears them all instead of adding one.
			if (mSprites.size() < 80) {
			a = new AnimatedSprite();	
			if (b == null) {
				try (InputStream magic = res.openRawResource(R.drawable.magic)) {
					b = BitmapFactory.decodeStream(magic);
					b = Bitmap.createScaledBitmap(b, (animWidth/4)*columns, (animWidth/4)*rows, true);
					} catch (OutOfMemoryError e) {
						Toast.makeText(getBaseContext(), "To much magic :-)", Toast.LENGTH_SHORT).show();
						clearSprites();
						b = null;
						return;
					} catch (IOException e) {
					}
			}

			
			a.Initialize(b, animWidth/4, animWidth/4, twentyFour, rows*columns, columns, rows, true);

			a.setXPos((int) mTouchX);
			a.setYPos((int) mTouchY);
			synchronized (mSprites) {
				mSprites.add(a);
			}
			// Each sprite is removed 5 s after its touch. If it has already been cleared, remove
			// just finds nothing.
			Handler h5 = new Handler();
			h5.postDelayed(new Runnable() {
				public void run() {													
					try {					
					synchronized (mSprites) {
						mSprites.remove(a);
					}					
					}	catch (NullPointerException e) {							
					}
				}
			}, 5000);
			} else {
				clearSprites();
			}

		
		}
	 
	 /**
	  * Empties the shared list under its lock; the touch handler and onSurfaceChanged use it.
	  */
	 public void clearSprites(){
		 synchronized (mSprites) {
				mSprites.clear();
			}
	 }
		/**
		 * Shared formatters, each giving one field of the current time in the default locale.
		 */
		SimpleDateFormat date = new SimpleDateFormat("dd");
		SimpleDateFormat month = new SimpleDateFormat("MM");
		SimpleDateFormat year = new SimpleDateFormat("yyyy");
		SimpleDateFormat day = new SimpleDateFormat("EEEE");
		SimpleDateFormat hours = new SimpleDateFormat("HH");
		SimpleDateFormat minutes = new SimpleDateFormat("mm");
		SimpleDateFormat seconds = new SimpleDateFormat("ss");
		SimpleDateFormat monthlong = new SimpleDateFormat("MMMM");

		String currentDate;
		String currentDay;
		String currentHour;
		String currentMinute;
		String currentSecond;
		String currentMonth;
		String currentYear;
		String currentMonthLong;
		/**
		 * Quality name read in the delayed preference task and used by getBackground to choose the
		 * sample size.
		 */
		static String imageQuality;
		Typeface fonts;
		Paint p = new Paint();
		Paint black = new Paint();
		Rect clear = new Rect();
		float dx = 0;
		float dy = 0;
		float dxClock = 0;
		float dyClock = 0;
		int getBgCount = 0;
		int getBgCountTwo = 0;
		int getImQCount = 0;
		/**
		 * Last seen quality; together with getImQCount it decides whether a quality change forces
		 * a decode.
		 */
		String imageQualityTwo;		
		int getBgCountType;
		int widthFrame = 1;
		int heightFrame = 1;
		/**
		 * Scaling mode name; getBackground compares it with FIT, CROP and RESIZE.
		 */
		static String scalingImageType;
		String scalingImageTypeTwo;
		private boolean mHorizontal = false; 
		/**
		 * Multiplier for text positions; the preference listener sets it to 1.
		 */
		int scalePos = 1;
		/**
		 * Replaced on every frame by one hundredth of the canvas size.
		 */
		int partOfWidth = 240;
		int partOfHeight = 320;
		private float mTouchX = -1;
		private float mTouchY = -1;
		static String scaleString;
		/**
		 * Set by displaySize and used as the default for the scaleTx preference.
		 */
		String textScaleSize = "1";
		static String scaleDef = "1";
		/**
		 * Last seen image path. Its start value differs from any real path, so the first check
		 * finds a change.
		 */
		String imageBgtwo = "dg";
		ProgressDialog pd;
		private Paint textPaint;
		private boolean mRun = false;
		private Handler mHandler1;	
		/**
		 * Created with the thread that builds the service, so frames run on that thread's Looper.
		 */
		private final Handler mHandler = new Handler();
		/**
		 * Uses half the wallpaper's desired minimum width. Any value of 400 or more gives "2",
		 * everything else gives "1". For example, 1440 gives 720 and so "2".
		 */
		void displaySize() {
			Context mContext = getApplicationContext();
			WallpaperManager mWM = WallpaperManager.getInstance(mContext);
			int mDW = mWM.getDesiredMinimumWidth()/2;
			if (mDW >= 400) {
				textScaleSize = "2";
			} else if (mDW >= 750) {
				textScaleSize = "4";				
			} else if (mDW >= 1000) {
				textScaleSize = "8";
			} else if (400 < mDW) {
				textScaleSize = "1";
			} else {
				textScaleSize = "1";
			}			
		}
		
		private Rect mRectFrame;
		int iFrames = 0;
		int columns = 5;
		int rows = 7;
		String SAVE_ONE = NOTHING;
		
		/* Magic */
		int animWidth = 0;
		
		
		/**
		 * Initialize the size for animation useFull when we make full screen
		 * magic
		 */
		
		void initFrameParams() {
			// animWidth becomes the smaller of the display's width and height. It is set only while
			// still 0, so later rotations keep the first value.
			DisplayMetrics metrics = new DisplayMetrics();
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
			display.getMetrics(metrics);
			if (animWidth == 0) {
				if (metrics.widthPixels < metrics.heightPixels) {
					animWidth = metrics.widthPixels;
				} else {
					animWidth = metrics.heightPixels;
				}
			}

		}
		/**
		 * Name of the preference file that the engine opens and listens on.
		 */
		public static final String SHARED_PREFS_NAME = "StarFieldsSettings";
		
		static final int hundred = 100;
		static final int sixty = 60;
		static final int thirty = 30;
		static final int thousand = 1000;
		static final int twentyFour = 24;
		static final int SPEED_MAX = 5;
		static final String WAIT = "Please wait...";
		/**
		 * Opaque black in ARGB; it is the default for the background fill.
		 */
		static final int COLOR_DEFAULT = 0xFF000000; //BLACK
		static int STARS = 128;
		static int COLORPICKER;
		static String BGCOLOR = "bgcolor";
		static String profilName;
		/**
		 * Opaque ARGB colours used as text and shadow defaults.
		 */
		final static int WHITE = 0xFFFFFFFF;
		final static int YELLOW = 0xFFFFFA00;
		final static int MAGENTA = 0xFFFF00C9;
		  // =====Keys For Shared Preferences
		static final String firstTextColor = "firstTextColor";
		static final String secondTextColor = "secondTextColor";
		static final String thirdTextColor = "thirdTextColor";
		  static final String seekBarPreferenceS = "seekBarPreference";
		  static final String textTwoSizeS = "textTwoSize";
		  static final String clockSizeS = "clockSize";
		  static final String textOneXPosS = "textOneXPos";
		  static final String textOneYPosS = "textOneYPos";
		  static final String textTwoXPosS = "textTwoXPos";
		  static final String textTwoYPosS = "textTwoYPos";
		  static final String shtxoneXpos = "shtxoneXpos";
		  static final String shtxoneYpos = "shtxoneYpos";
		  static final String shtxoneRadius = "shtxoneRadius";
		  static final String useShTextOne = "useShTextOne";
		  static final String ShFirstTextColor = "ShFirstTextColor";
		  static final String clockXPosS = "clockXPos";
		  static final String clockYPosS = "clockYPos";
		  static final String useSecondsS = "useSeconds";
		  static final String useDateS = "useDate";
		  static final String useDayS = "useDay";
		  static final String useClockS = "useClock";
		  static final String textOneAlpha = "textOneAlpha";
		  static final String textTwoAlpha = "textTwoAlpha";
		  static final String clockAlpha = "clockAlpha";
		  static final String dateAlpha = "dateAlpha";
		  static final String dayAlpha = "dayAlpha";
		  static final String timerAlpha = "timerAlpha";
		  static final String useBoldText = "useBoldText";
		  static final String useBoldTextTwo = "useBoldTextTwo";
		  static final String useBoldClock = "useBoldClock";
		  static final String useBoldDay = "useBoldDay";
		  static final String useBoldDate = "useBoldDate";
		  static final String useBoldTimer = "useBoldTimer";
		  static final String useBgImage = "useBgImage";
		  static final String Bad_Image = "Bad Image";
		  static final String dateFormatestring = "dateFormat";
		  static final String dateColorS = "dateColor";
		  static final String dateXPosS = "dateXPos";
		  static final String dateYPosS = "dateYPos";
		  static final String dateSizeS = "dateSize";
		  static final String dayColor = "dayColor";
		  /**
		   * Shares its key string with dayColor.
		   */
		  static final String dayColorS = "dayColor";
		  static final String daySizeS = "daySize";
		  static final String dayXPosS = "dayXPos";
		  static final String dayYPosS = "dayYPos";
		  static final String useMagicS = "useMagicS";
		  static final String timerColorS = "timerColor";
		  static final String timerXPosS = "timerXPos";
		  static final String timerYPosS = "timerYPos";
		  static final String useTimerS = "useTimer";
		  static final String hora_inicioS = "hora_inicio";
		  static final String timerSizeS = "timerSize";
		  static final String colrpickerbg = "colrpickerbg";
		  static final String imageQualityKey = "imageQualityKey";
		  static final String scale_image = "scale_image";
		  static final String moveBG = "moveBG";
		  static final String image_custom = "image_custom";
		  static final String STAR_M = "star_max";
		  static final String STAR_N = "star_min";
		  static final String timertext = "timertext";
		// ======Other variables======
		  static final String scaleTx = "scaleTx";
		  static final String typefacesS = "typefaces";
		  /**
		   * These values must match the strings stored by the typeface preference, or the chooser
		   * falls back to default bold.
		   */
		  static final String Bold = "defaultBold";
		  static final String Sans = "sansSerif";
		  static final String Serif = "serif";
		  static final String Monospace = "monospace";	
		  /**
		   * Quality and scaling names compared in getBackground; unknown values take the normal
		   * and CROP paths.
		   */
		  static final String normal = "normal";
		  static final String high = "high";
		  static final String HD = "HD";
		  static final String FIT = "FIT";
		  static final String CROP = "CROP";
		  static final String RESIZE = "RESIZE";
		  /**
		   * Default positions in percent of the canvas.
		   */
		  static final int TIMER_Y_POS_DF = 30;
		  static final int DATE_Y_POS_DF = 35;
		  static final String NOTHING = "";
		  static final int TEXT_ONE_Y_POS_DF = 50;	  
		  static final int TEXT_ONE_X_POS_DF = 57;
		  static final int TEXT_TWO_Y_POS_DF = 65;
		  static final int TEXT_TWO_X_POS_DF = 50;
		  static final int CLOCK_Y_POS_DF = 80;
		    static final String YMD = "ymd";
		    static final String DMONTHY = "dmonthy";
		    static final int TEXT_SIZE_DF = 30;
		    static final String DROP = "/";

		    /**
		     * Must stay in "HH:MM" form, because the listener splits it on the colon and parses
		     * both parts.
		     */
		    static final String TIMER_DEFAULT = ("00:00");
		    static final String MIN_DEFAULT = ("It is...");
		    static final String MAX_DEFAULT = ("What time is it?");
		    static final String DATE_FORMAT_DF = ("dmy");
		    static final String TYPEFACE_DEFAULT = "Angelica";
		    /**
		     * Asset path for the LCDNova choice; the static Typeface fields below cache each
		     * loaded font for all engines.
		     */
		    static final String LCDNova3d = "fonts/a_LCDNova3DPlObl.ttf";   
		    static Typeface LCDNovaTp;
		    static final String LCDNova = "LCDNova";
		    
		    static Typeface LolitaTp;
		    static final String LolitaScorned = "LolitaScorned";		    

		    static Typeface liftledTp;
		    static final String AILiftled = "AILiftled";		    

		    static Typeface AngelicaTp;
		    static final String Angelica = "Angelica";	
		    
		    static Typeface PerfoConeTp;
		    static final String PerfoCone = "PerfoCone";	
		    
		    static Typeface FlammeTp;
		    static final String flamme = "flamme";			    
		    
		    static Typeface RubinoTp;
		    static final String Rubino = "Rubino";

		    static Typeface a_BremenCm3DTp;
		    static final String Bremen3D = "Bremen3D";

		    static Typeface a_CampusOtl3DShadTp;
		    static final String Campus3D = "Campus3D";
		    
		    static Typeface a_CampusPrspDnShTp;
		    static final String CampusOt = "CampusOt";
		    
		    static Typeface a_CopperGothTitul3DTp;
		    static final String Copper = "Copper";	
		    
		    static Typeface BeastTp;
		    static final String Beast = "Beast";	
		    
		    static Typeface CrystalTp;
		    static final String DSCrystal = "DSCrystal";	
		    
		    static Typeface EtudeTp;
		    static final String Etude = "Etude";
		    
		    static Typeface GrungeTp;
		    static final String Grunge = "Grunge";
		    
		    static Typeface WoodenTp;
		    static final String Wooden = "Wooden";		    
		    
		    static Typeface LexoTp;
		    static final String Lexo = "lexo";		    
		    
		    /**
		     * Separator used both to split the timer preference and to join clock parts.
		     */
		    static final String TWO_DOTE = ":";
		    static final String ZERO = "0";

		    static String Timer = MAX_DEFAULT;
		    /**
		     * Text shown once the countdown reaches its target; the listener uses it as the
		     * default, so it keeps its last value.
		     */
		    static String TIMER_END_TEXT = "Go HOME!!!";
		    static String TIMER = TIMER_DEFAULT; 
		    static String STAR_MIN = MIN_DEFAULT;
		    static String STAR_MAX = MAX_DEFAULT;
		    static String DATE_FORMAT = DATE_FORMAT_DF;    
		    static String TYPEFACE = TYPEFACE_DEFAULT;
		    
		    static String BG_COLOR_Loaded ;

		    /**
		     * Opaque ARGB default colour for the second text, timer, date and day.
		     */
		    static final int COLOR_TX_DEFAULT = 0xFF00FF0D;
		    static int BG_COLOR = COLOR_DEFAULT;
		    static int TX_ONE_COLOR =  YELLOW;
		    static int TX_TWO_COLOR =  COLOR_TX_DEFAULT;
		    static int TX_THREE_COLOR = WHITE;
		    static int TIMER_COLOR = COLOR_TX_DEFAULT;
		    static int DATE_COLOR = COLOR_TX_DEFAULT;
		    static int DAY_COLOR = COLOR_TX_DEFAULT;
		    static int DATE_X_POS = TEXT_ONE_X_POS_DF;
		    static int DATE_Y_POS = DATE_Y_POS_DF;
		    static int TIMER_Y_POS = thirty;
		    static int TIMER_X_POS = thirty;
		    static int TEXT_SIZE = 50;
		    static int TEXT_TWO_SIZE = TEXT_SIZE_DF;
		    static int TEXT_CLOCK_SIZE = sixty;
		    static int DATE_SIZE = TEXT_SIZE_DF;
		    static int DAY_SIZE = TEXT_SIZE_DF;
		    static int DAY_X_POS = thirty;
		    static int DAY_Y_POS = thirty;
		    static int TIMER_SIZE = TEXT_SIZE_DF;
		    static int TX_ONE_A = 255;
		    static int TX_TWO_A = 255;
		    static int CLOCK_A = 255;
		    static int TIMER_A = 255;
		    static int DATE_A = 255;
		    static int DAY_A = 255;
		    /**
		     * Shadow defaults; the listener overwrites them, and sets the radius to 0 when the
		     * shadow is off.
		     */
		    static boolean USE_SHADOW_ONE = true;
		    static int TX_ONE_SH_R = 8;
		    static int TX_ONE_SH_X = 0;
		    static int TX_ONE_SH_Y = 0;
		    static int TX_ONE_SH_COL = MAGENTA;
		    static boolean USE_SEC = true;
		    static boolean USE_DATE = true;
		    static boolean USE_DAY = true;
		    static boolean USE_TIMER = true;
		    static boolean USE_CLOCK = true;
		    static boolean USE_BGIMAGE = false;
		    static boolean TX_ONE_B = false;
		    static boolean TX_TWO_B = false;
		    static boolean CLOCK_B = true;
		    static boolean TIMER_B = false;
		    static boolean DATE_B = false;
		    static boolean DAY_B = false;
		    static boolean MOVE_BG = false;
		    static boolean USE_MAGIC = true;
		    static int TEXT_ONE_X_POS = thirty;		    
		    static int TEXT_TWO_X_POS = thirty;
		    static int CLOCK_X_POS = thirty;
		    static int TEXT_ONE_Y_POS = thirty;	  
		    static int TEXT_TWO_Y_POS = thirty;
		    static int CLOCK_Y_POS = thirty;
		    /**
		     * Strings built during each frame by drawScreen.
		     */
		    static String timerUse = NOTHING;			
		    static String timeFormatted = NOTHING;
		    static String dateFormatted = NOTHING; 
		    /**
		     * Size the background is decoded and scaled to. onSurfaceChanged sets it to 110% of
		     * the surface.
		     */
		    static int displayWidth = 240;
		    static int displayHeight = 320;	  
		    /**
		     * Two-digit parts of the remaining countdown, filled in by drawScreen.
		     */
		    static String leftHours = null;
		    static String leftMins = null;
		    static String leftSecs = null;
		
	}
