/*
 * Builds a colour picker dialog entirely in code: a preview strip, then red, green and blue seek
 * bars from 0 to 255, then an OK button, in one vertical layout. Every bar change repaints the
 * preview from getColor, which reads all three bars at once. OK passes that colour to the listener
 * and dismisses. Color.rgb sets alpha to 255, so any alpha in initialColor is dropped and the
 * result is always opaque.
 */
package ua.jaltalix.livewalpaper.customwp;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/*
 * A colour picker: a preview of the colour over a red, a green and a blue bar. OK hands the
 * opaque colour to the listener.
 */

public class UberColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Only the OK button calls this, so a dialog closed any other way reports nothing.
	 */
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	/**
	 * Index 0 is red, 1 green and 2 blue; getColor and the initial parts and tints arrays rely on
	 * that order.
	 */
	private final SeekBar[] mBars = new SeekBar[3];
	private final View mPreview;

	/**
	 * Starts at initialColor; showTitle puts a title over the picker.
	 */
	public UberColorPickerDialog(Context context, OnColorChangedListener listener,
			int initialColor, boolean showTitle) {
		super(context);
		mListener = listener;
		if (showTitle) {
			setTitle("Pick a colour");
		} else {
			// requestWindowFeature has to run before setContentView below, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mPreview = new View(context);
		// The preview is the layout's first child, 120 pixels tall, ahead of the three bars and
		// the OK button.
		layout.addView(mPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		int[] parts = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		int[] tints = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < mBars.length; i++) {
			mBars[i] = new SeekBar(context);
			mBars[i].setMax(255);
			// The listener is attached only after this, so setting the initial progress repaints
			// nothing; the preview is painted once at the end of the constructor instead.
			mBars[i].setProgress(parts[i]);
			mBars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
			mBars[i].setOnSeekBarChangeListener(this);
			layout.addView(mBars[i]);
		}
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// For example, bars at 10, 20 and 30 give Color.rgb(10, 20, 30), which is
				// 0xFF0A141E.
				mListener.colorChanged(getColor());
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
		mPreview.setBackgroundColor(getColor());
	}

	int getColor() {
		return Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// This runs both for drags and for setProgress calls from code.
		mPreview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
