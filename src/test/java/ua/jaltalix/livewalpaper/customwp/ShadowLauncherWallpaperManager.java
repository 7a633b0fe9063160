package ua.jaltalix.livewalpaper.customwp;

import android.app.WallpaperManager;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/*
 * Stand-in for the host's WallpaperManager (Robolectric's own shadow of it names an SDK 36 class
 * and fails on SDK 35). It answers only the desired size, as a launcher with scrolling home
 * screens sets it: twice the display's width, and its height.
 */

@Implements(WallpaperManager.class)
public class ShadowLauncherWallpaperManager {

	@Implementation
	protected int getDesiredMinimumWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels * 2;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
