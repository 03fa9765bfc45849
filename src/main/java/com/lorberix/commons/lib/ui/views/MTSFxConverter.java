/*
 * Implements a currency converter keypad. Digit keys shift into a fixed eleven-character buffer
 * that is read as an amount with two implied decimals, and the left display shows that amount
 * formatted for the default locale. Two spinners share one adapter over a caller-supplied currency
 * list, and their selected positions are mirrored into leftCurrencyIndex, rightCurrencyIndex and
 * the currency labels. The views are inflated and wired in the constructor, but setSpinnerData
 * must run before the swap key is pressed, because that key reads the currency list. Any change to
 * the amount clears the right-hand result and the rate text.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorberix.commons.lib.R;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;

public class MTSFxConverter extends LinearLayout implements View.OnClickListener {

	// Fixed-width digit buffer; the last two digits are the fraction.
	private String amountDigits = "00000000000";
	/**
	 * Taken once from the default locale when the view is created, so the initial "0" label and
	 * every later label use the same separator.
	 */
	private char decimalSeparator = DecimalFormatSymbols.getInstance()
			.getDecimalSeparator();
	private NumberFormat numberFormat;
	/**
	 * Number of significant digits entered, from 0 to 11. Leading zeros are never counted, because
	 * a zero or double-zero key press is ignored while the count is 0.
	 */
	private int digitCount = 0;

	private TextView leftCurrencyText;
	private TextView rightCurrencyText;
	private Spinner leftCurrencySpinner;
	private Spinner rightCurrencySpinner;
	private TextView rateInfoText;
	private TextView leftValueText;
	private TextView leftValueFractionText;
	private TextView rightValueText;
	private TextView rightValueFractionText;

	int leftCurrencyIndex;
	int rightCurrencyIndex;

	private OnCalculateClickListener calculateClickListener;
	private List<String> currencies;

	public MTSFxConverter(Context context) {
		super(context);
		initViews();
	}

	public MTSFxConverter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MTSFxConverter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void setOnCalculateClickListener(
			OnCalculateClickListener calculateClickListener) {
		this.calculateClickListener = calculateClickListener;
	}

	/**
	 * The listeners are attached before the adapter so that the selection events that follow
	 * update the labels and indices. Both spinners use the same ArrayAdapter, so they list the
	 * same currencies. Each label is the currency code with a leading space.
	 */
	public void setSpinnerData(final List<String> currencies,
			int textViewSelectedItemLayout, int textViewDropDownItemLayut) {

		this.currencies = currencies;

		rightCurrencySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int pos, long id) {
						rightCurrencyText.setText(" " + currencies.get(pos));
						rightCurrencyIndex = pos;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		leftCurrencySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int pos, long id) {
						leftCurrencyText.setText(" " + currencies.get(pos));
						leftCurrencyIndex = pos;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
				getContext(), textViewSelectedItemLayout, currencies);

		spinnerAdapter.setDropDownViewResource(textViewDropDownItemLayut);

		rightCurrencySpinner.setAdapter(spinnerAdapter);
		leftCurrencySpinner.setAdapter(spinnerAdapter);

		selectDefaultCurrencies();

	}

	/**
	 * Inflates the converter layout into this view and makes this view the click handler for every
	 * key. It then resets the display to 0 with two zero fraction digits and empties the result
	 * side. The number format allows no fraction digits because the fraction comes from the buffer
	 * and is shown in a separate view.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.layout_fxconverter, this);

		findViewById(R.id.mts_fx_converter_interchange).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_1).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_2).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_3).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_4).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_5).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_6).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_7).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_8).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_9).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_0).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_00).setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_number_delete).setOnClickListener(
				this);
		findViewById(R.id.mts_fx_converter_calculate_buying)
				.setOnClickListener(this);
		findViewById(R.id.mts_fx_converter_calculate_selling)
				.setOnClickListener(this);

		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);

		leftCurrencyText = (TextView) findViewById(R.id.mts_fx_converter_currency_left);
		rightCurrencyText = (TextView) findViewById(R.id.mts_fx_converter_currency_right);
		leftCurrencySpinner = (Spinner) findViewById(R.id.mts_fx_converter_currency_left_spinner);
		rightCurrencySpinner = (Spinner) findViewById(R.id.mts_fx_converter_currency_right_spinner);
		rateInfoText = (TextView) findViewById(R.id.mts_fx_converter_rate_info);
		leftValueText = (TextView) findViewById(R.id.mts_fx_converter_value_left);
		leftValueFractionText = (TextView) findViewById(R.id.mts_fx_converter_value_left_fraction);
		rightValueText = (TextView) findViewById(R.id.mts_fx_converter_value_right);
		rightValueFractionText = (TextView) findViewById(R.id.mts_fx_converter_value_right_fraction);

		leftValueText.setText("0" + decimalSeparator);
		leftValueFractionText.setText("00");
		rightValueText.setText("");
		rightValueFractionText.setText("");

		amountDigits = "00000000000";
		digitCount = 0;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Swap key: exchanges the two indices, updates both labels and spinner selections to
		// match, and clears the result and rate text because they belong to the old direction.
		if (viewId == R.id.mts_fx_converter_interchange) {
			int leftTmp = leftCurrencyIndex;
			leftCurrencyIndex = rightCurrencyIndex;
			rightCurrencyIndex = leftTmp;
			leftCurrencyText.setText(" " + currencies.get(leftCurrencyIndex));
			leftCurrencySpinner.setSelection(leftCurrencyIndex);
			rightCurrencyText.setText(" " + currencies.get(rightCurrencyIndex));
			rightCurrencySpinner.setSelection(rightCurrencyIndex);
			rightValueText.setText("");
			rightValueFractionText.setText("");
			rateInfoText.setText("");
		} else if (viewId == R.id.mts_fx_converter_number_1) {
			appendDigit('1');
		} else if (viewId == R.id.mts_fx_converter_number_2) {
			appendDigit('2');
		} else if (viewId == R.id.mts_fx_converter_number_3) {
			appendDigit('3');
		} else if (viewId == R.id.mts_fx_converter_number_4) {
			appendDigit('4');
		} else if (viewId == R.id.mts_fx_converter_number_5) {
			appendDigit('5');
		} else if (viewId == R.id.mts_fx_converter_number_6) {
			appendDigit('6');
		} else if (viewId == R.id.mts_fx_converter_number_7) {
			appendDigit('7');
		} else if (viewId == R.id.mts_fx_converter_number_8) {
			appendDigit('8');
		} else if (viewId == R.id.mts_fx_converter_number_9) {
			appendDigit('9');
		} else if (viewId == R.id.mts_fx_converter_number_00) {
			// Double-zero key: ignored while nothing is entered. At 10 digits it adds a single
			// zero so the count stops at 11; otherwise it shifts in two zeros. For example,
			// '00000000125' (1.25) becomes '00000012500' (125.00) and the count goes from 3 to 5.
			if (digitCount != 0) {
				if (digitCount == 10) {
					appendDigit('0');
				} else if (digitCount < 11) {
					amountDigits = amountDigits.substring(2) + "00";
					digitCount += 2;
					updateDisplay();
				}
			}
		} else if (viewId == R.id.mts_fx_converter_number_0) {
			appendDigit('0');
		} else if (viewId == R.id.mts_fx_converter_number_delete) {
			// Delete shifts the buffer one place right, dropping the last digit and padding with a
			// leading zero, so '00000000125' (1.25) becomes '00000000012' (0.12).
			if (digitCount > 0) {
				amountDigits = "0" + amountDigits.substring(0,
						amountDigits.length() - 1);
				digitCount--;
				updateDisplay();
			}
		} else if (viewId == R.id.mts_fx_converter_calculate_buying) {
			// Puts a point before the last two buffer characters, so '00000000125' becomes
			// '000000001.25', which BigDecimal reads as 1.25.
			BigDecimal amountNumber = new BigDecimal(amountDigits.substring(0,
					amountDigits.length() - 2)
					+ "."
					+ amountDigits.substring(amountDigits.length() - 2,
							amountDigits.length()));
			// compareTo returns 1 only for a strictly positive amount, so a zero amount or the
			// same currency on both sides skips the block.
			if (amountNumber.compareTo(BigDecimal.valueOf(0)) == 1
					&& leftCurrencyIndex != rightCurrencyIndex) {
				currencies.get(leftCurrencyIndex);
				currencies.get(rightCurrencyIndex);
				amountNumber.toString();
			}
		} else if (viewId == R.id.mts_fx_converter_calculate_selling) {
			// Parses the amount the same way as the buying branch.
			BigDecimal amountNumber = new BigDecimal(amountDigits.substring(0,
					amountDigits.length() - 2)
					+ "."
					+ amountDigits.substring(amountDigits.length() - 2,
							amountDigits.length()));
			if (amountNumber.compareTo(BigDecimal.valueOf(0)) == 1
					&& leftCurrencyIndex != rightCurrencyIndex) {
				currencies.get(leftCurrencyIndex);
				currencies.get(rightCurrencyIndex);
				amountNumber.toString();
			}
		}
	}

	/**
	 * Picks "TL" for the left side and "USD" for the right, matched case-insensitively. If a code
	 * appears more than once the last match wins. A missing code leaves that index at its previous
	 * value, which is 0 on the first call.
	 */
	private void selectDefaultCurrencies() {
		int i = 0;
		for (String currency : currencies) {
			if (currency.equalsIgnoreCase("TL")) {
				leftCurrencyIndex = i;
			} else if (currency.equalsIgnoreCase("USD")) {
				rightCurrencyIndex = i;
			}
			i++;
		}
		leftCurrencySpinner.setSelection(leftCurrencyIndex);
		rightCurrencySpinner.setSelection(rightCurrencyIndex);
	}

	/**
	 * Redraws the left amount from the buffer after each key. From 8 digits upward, meaning six or
	 * more before the decimal point, all four value views switch to smaller sizes in sp. The
	 * integer part goes through the whole-number locale format: for example, '00123456789' shows
	 * as 1,234,567 followed by the separator and the fraction 89 in a locale that groups with
	 * commas.
	 */
	private void updateDisplay() {
		rateInfoText.setText("");
		rightValueText.setText("");
		rightValueFractionText.setText("");

		if (digitCount >= 8) {
			leftValueText.setTextSize(17);
			leftValueFractionText.setTextSize(13);
			rightValueText.setTextSize(17);
			rightValueFractionText.setTextSize(13);
		} else {
			leftValueText.setTextSize(21);
			leftValueFractionText.setTextSize(17);
			rightValueText.setTextSize(21);
			rightValueFractionText.setTextSize(17);
		}

		leftValueText
				.setText(numberFormat.format(Long.valueOf(amountDigits
						.substring(0, amountDigits.length() - 2)))
						+ decimalSeparator);
		leftValueFractionText.setText(amountDigits.substring(
				amountDigits.length() - 2, amountDigits.length()));
	}

	/**
	 * Shifts one digit in from the right and drops the leftmost character. A leading zero and any
	 * digit beyond the eleventh are ignored. With the buffer at '00000000012' and a count of 2,
	 * pressing 5 gives '00000000125', shown as 1.25.
	 */
	private void appendDigit(char digit) {
		if (digitCount != 0 || digit != '0') {
			if (digitCount < 11) {
				amountDigits = amountDigits.substring(1) + digit;
				digitCount++;
				updateDisplay();
			}
		}
	}

	public interface OnCalculateClickListener {
	}
}
