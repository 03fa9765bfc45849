package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * Numeric Wheel adapter.
 */
public class HourWheelAdapter extends AbstractWheelTextAdapter
{
	/** The default min value */
	private int		minValue	= 0;

	/** The default max value */
	private int		maxValue	= 24;

	/** The format string */
	private String	timeFormat;

	/**
	 * Constructor; the min and max arguments are not used.
	 * 
	 * @param context
	 *            the current context
	 */
	public HourWheelAdapter(Context context, int minValue, int maxValue, String format)
	{
		super(context);

		this.timeFormat = format;
	}

	@Override
	public final CharSequence getItemText(int index)
	{
		// The range is fixed at 0..24, giving 25 items; index 5 yields hour 5.
		if (index >= 0 && index < getItemsCount())
		{
			int value = minValue + index;

			// format item label
			Calendar c = Calendar.getInstance();
			// The format string must use date/time conversions such as %tH, since a Calendar is
			// passed as the argument.
			c.set(Calendar.HOUR_OF_DAY, value);
			c.set(Calendar.MINUTE, 0);
			return timeFormat != null ? String.format(timeFormat, c) : Integer.toString(value);
		}

		return null;
	}

	@Override
	public final int getItemsCount()
	{
		return maxValue - minValue + 1;
	}

	@Override
	protected final void configureTextView(TextView itemText)
	{
		super.configureTextView(itemText);
		itemText.setPadding(5, 5, 5, 5);
		itemText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
	}
}
