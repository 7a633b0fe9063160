package ua.jaltalix.livewalpaper.customwp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/*
 * A setting picked with a seek bar between the minValue and maxValue attributes. The value is
 * stored as an int, since the engine reads these keys with getInt.
 */

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private int minValue;
	private int maxValue;
	private int defaultValue;
	private SeekBar seekBar;
	private TextView currentValue;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ua_jaltalix_livewalpaper_customwp_SeekBarPreference);
		minValue = a.getInt(R.styleable.ua_jaltalix_livewalpaper_customwp_SeekBarPreference_minValue, 0);
		maxValue = a.getInt(R.styleable.ua_jaltalix_livewalpaper_customwp_SeekBarPreference_maxValue, 100);
		a.recycle();
		setDialogLayoutResource(R.layout.dialog_slider);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		defaultValue = a.getInt(index, minValue);
		return defaultValue;
	}

	/**
	 * Shows the stored value, or the default while nothing is stored, on a bar from minValue to
	 * maxValue.
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar = view.findViewById(R.id.seek_bar);
		currentValue = view.findViewById(R.id.current_value);
		((TextView) view.findViewById(R.id.min_value)).setText(Integer.toString(minValue));
		((TextView) view.findViewById(R.id.max_value)).setText(Integer.toString(maxValue));
		seekBar.setMax(maxValue - minValue);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setProgress(getPersistedInt(defaultValue) - minValue);
		currentValue.setText(Integer.toString(seekBar.getProgress() + minValue));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		currentValue.setText(Integer.toString(progress + minValue));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	/**
	 * OK stores the bar's value; Cancel keeps the old one.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		int value = seekBar.getProgress() + minValue;
		if (positiveResult && callChangeListener(value)) {
			persistInt(value);
		}
	}
}
