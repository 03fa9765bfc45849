/*
 * Card expiry picker with a month wheel and a year wheel, built in onCreate and so on first show
 * rather than at construction. After each year scroll, ExpiryYearScrollListener calls
 * updateMonthPicker, which rebuilds the month list depending on whether the current year is
 * selected and shifts the month index by the current month. OK passes the chosen month and year
 * texts to the listener, and cancel just dismisses.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.interfaces.ExpiryDateSelectionListener;
import com.renribex.mobile.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DialogTHYExpiryDatePicker extends DialogTHYFullscreenAnimated implements View.OnClickListener {
    private AbstractWheel monthPicker;
    private AbstractWheel yearPicker;
    private ArrayWheelAdapter<String> monthAdapter;
    /**
     * Package-private so that ExpiryYearScrollListener can read the selected year text; it stays
     * null when no year range is available.
     */
    ArrayWheelAdapter<String> yearAdapter;
    private ImageView okButton;
    private ImageView cancelButton;
    private Context context;
    private ExpiryDateSelectionListener selectionListener;
    /**
     * Zero-based month from Calendar, set after the first updateMonthPicker call.
     */
    private int currentMonth;
    /**
     * True while the month list was last built for the current year; it starts true to match the
     * first updateMonthPicker(true) call.
     */
    private boolean yearMode = true;

    public DialogTHYExpiryDatePicker(Context context, ExpiryDateSelectionListener listener) {
        super(context);
        this.context = context;
        selectionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_expiry_date_picker);
        cancelButton = (ImageView) findViewById(R.id.bp_button_cancel);
        okButton = (ImageView) findViewById(R.id.bp_button_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        String[] yearOptions = DateUtil.getYearRange(new Date(), 20);

        // With no years, the toast shows and the wheels stay unbound; yearAdapter stays null, so
        // OK only dismisses.
        if (yearOptions.length <= 0) {
            Toast.makeText(context, context.getString(R.string.problem_occuted_try_again), Toast.LENGTH_SHORT).show();
            return;
        }

        findViewById(R.id.bp_month_selection_container);
        findViewById(R.id.bp_year_selection_container);
        monthPicker = (AbstractWheel) findViewById(R.id.bp_month_picker);
        yearPicker = (AbstractWheel) findViewById(R.id.bp_year_picker);
        // Safe to run before currentMonth is read, because with yearMode true it takes the branch
        // that keeps the selection.
        updateMonthPicker(true);

        yearAdapter = new ArrayWheelAdapter<String>(context, yearOptions, R.layout.layout_installment_option_adapter_item, R.id.installment_number);
        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        final int currentYear = calendar.get(Calendar.YEAR);

        // The listener compares the selected year text with this captured year to choose the month
        // list.
        yearPicker.addScrollingListener(new ExpiryYearScrollListener(this, currentYear));

        yearPicker.setViewAdapter(yearAdapter);
        yearPicker.setVisibleItems(yearAdapter.getItemsCount());
        // Index 0 is the first entry of the year range, and the listener fires only after
        // scrolling, so the month list stays built for the current year until the year wheel
        // moves.
        yearPicker.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp_button_cancel:
                dismiss();
                break;
            case R.id.bp_button_ok:
                // monthAdapter is non-null whenever yearAdapter is, since updateMonthPicker runs
                // before yearAdapter is created.
                if (yearAdapter != null && selectionListener != null) {
                    selectionListener.onExpiryDateSelected(monthAdapter.getItemText(monthPicker.getCurrentItem()),
                            yearAdapter.getItemText(yearPicker.getCurrentItem()));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    // Rebuilds the month list and shifts the selected month by the current month
    // when switching between the current year and other years.
    final void updateMonthPicker(boolean currentYear) {
        String[] monthOptions = DateUtil.getMonthOptions(currentYear);
        monthAdapter = new ArrayWheelAdapter<String>(context, monthOptions, R.layout.layout_installment_option_adapter_item, R.id.installment_number);
        monthPicker.setViewAdapter(monthAdapter);
        monthPicker.setVisibleItems(monthAdapter.getItemsCount());

        if (currentYear && !yearMode) {
            // Moving from another year back to the current year: with currentMonth 4, index 6 maps
            // to 2, and any index up to 4 maps to 0.
            monthPicker.setCurrentItem(monthPicker.getCurrentItem() > currentMonth ? monthPicker.getCurrentItem() - currentMonth : 0);
        } else if (currentYear) {
            // Staying in the current year: the month list is the same, so the selection stays.
            monthPicker.setCurrentItem(monthPicker.getCurrentItem());
        } else if (yearMode) {
            // Moving from the current year to another year: with currentMonth 4, index 2 maps to
            // 6; moving between two other years sets no index.
            monthPicker.setCurrentItem(monthPicker.getCurrentItem() + currentMonth);
        }
        yearMode = currentYear;
    }

}
