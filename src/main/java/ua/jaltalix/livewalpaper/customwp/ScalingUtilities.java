package ua.jaltalix.livewalpaper.customwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/*
 * Scales a decoded background to the wallpaper's size, either cut to fill it or whole inside it.
 */

public class ScalingUtilities {

	/**
	 * CROP fills the whole target with the centre of the source cut to the target's aspect
	 * ratio. FIT keeps the whole source and its aspect ratio, one side equal to the target's.
	 */
	public static enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * For example, a 400x200 source to 100x100 gives the middle 200x200 of the source with CROP,
	 * and a 100x50 bitmap with FIT.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaled, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		int srcWidth = unscaled.getWidth();
		int srcHeight = unscaled.getHeight();
		Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
		Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
		// Compares srcWidth/srcHeight with dstWidth/dstHeight without division.
		boolean srcWider = (long) srcWidth * dstHeight > (long) dstWidth * srcHeight;
		if (scalingLogic == ScalingLogic.CROP) {
			if (srcWider) {
				int cutWidth = (int) ((long) srcHeight * dstWidth / dstHeight);
				srcRect.left = (srcWidth - cutWidth) / 2;
				srcRect.right = srcRect.left + cutWidth;
			} else {
				int cutHeight = (int) ((long) srcWidth * dstHeight / dstWidth);
				srcRect.top = (srcHeight - cutHeight) / 2;
				srcRect.bottom = srcRect.top + cutHeight;
			}
		} else if (srcWider) {
			dstRect.bottom = (int) ((long) dstWidth * srcHeight / srcWidth);
		} else {
			dstRect.right = (int) ((long) dstHeight * srcWidth / srcHeight);
		}
		Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaled);
		canvas.drawBitmap(unscaled, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}
}
