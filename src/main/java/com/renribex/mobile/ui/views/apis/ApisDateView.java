/*
 * Read-only text field that opens a calendar picker for a DatePickerField. bindField takes the
 * field's date format and optional min and max limits; stored values are parsed with that format
 * into selectedDate, while the visible text uses DateUtil's slash format. Tapping opens a
 * DatePickerDialog at selectedDate within the limits, and a picked date is formatted back with the
 * field's format as DATE content. The pick is reported to the parent FieldViewGroup through
 * onFieldAttached and then onFieldChanged. bindField must run before the other methods, since they
 * use the field, format and validator it sets.
 */
package com.renribex.mobile.ui.views.apis;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.lorberix.mea.android.formify.enums.ContentType;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.util.validators.EditableFieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.lorberix.mea.android.utils.MTSCalendarUtil;
import com.renribex.mobile.ui.views.THYFloatingEditText;
import com.renribex.mobile.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class ApisDateView extends THYFloatingEditText implements DatePickerDialog.OnDateSetListener, View.OnClickListener, EditableFieldView<DatePickerField> {

	private DatePickerField field;
	private EditableFieldViewConditionValidator<DatePickerField, ApisDateView> conditionValidator;

	/**
	 * Starts at the current date and time, so the picker opens on today until a value is set.
	 */
	private Calendar selectedDate;
	private String dateFormat;
	/**
	 * Null until a limit is set; onClick applies only the limits that exist.
	 */
	private Calendar minDate;
	private Calendar maxDate;

	public ApisDateView(Context context) {
		this(context, null);
	}

	public ApisDateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisDateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Not focusable but clickable, so a tap opens the picker instead of a keyboard.
		getEditText().setFocusable(false);
		getEditText().setClickable(true);
		getEditText().setOnClickListener(this);
		this.selectedDate = Calendar.getInstance();
	}

	public final void bindField(DatePickerField field) {
		this.field = field;
		this.conditionValidator = new EditableFieldViewConditionValidator<>(field, this);

		setHint(field.getTitle());

		this.dateFormat = field.getDateFormat();
		if (!TextUtils.isEmpty(field.getMaxDate())) {
			// Limits are parsed with the same format as the value, and an empty limit string
			// leaves that side open.
			setMaxDate(MTSCalendarUtil.parse(field.getMaxDate(), dateFormat));
		}
		if (!TextUtils.isEmpty(field.getMinDate())) {
			setMinDate(MTSCalendarUtil.parse(field.getMinDate(), dateFormat));
		}

		if (field.getValue() != null && !TextUtils.isEmpty(field.getValue().getContent())) {
			setValue(field.getValue(), false);
		} else if (field.getValue() != null && !TextUtils.isEmpty(field.getValue().getContent())) {
			selectedDate.setTime(DateUtil.parseDate(field.getValue().getContent(), dateFormat));
			setValue(new FieldContent(field.getValue().getContent(), ContentType.STRING), false);
		}
	}

	@Override
	public DatePickerField getField() {
		return field;
	}

	@Override
	public final void refresh() {
		conditionValidator.updateVisibility();
	}

	@Override
	public FieldViewGroup getFieldParent() {
		FieldViewGroup fieldViewGroup = null;
		try {
			fieldViewGroup = (FieldViewGroup) getParent();
		} catch (ClassCastException ignored) {
			getClass().getSimpleName();
			new StringBuilder().append(getParent().getClass().getSimpleName()).append(" should implement FieldViewGroup");
		}
		return fieldViewGroup;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setMandatory(boolean isMandatory) {
		String hint = field.getTitle();
		setHint(isMandatory ? hint + "*" : hint);
	}

	@Override
	public void setErrorStatus(boolean isError) {
		setErrorEnabled(isError);
	}

	@Override
	public void setValue(FieldContent fieldContent, boolean notify) {
		field.setValue(fieldContent);
		// Parsed with the field's format but displayed through getDateAsString, so the stored
		// string and the visible text can be laid out differently.
		selectedDate.setTime(DateUtil.parseDate(fieldContent.getContent(), dateFormat));
		setText(getDateAsString());
		if (notify) {
			getFieldParent().onFieldAttached(this);
		}
	}

	@Override
	public FormFieldState getCompletionState() {
		return new FormFieldState(conditionValidator.isMissingRequired(), field.getEmptyValidationMsg());
	}

	@Override
	public void onClick(View view) {
		// Calendar.MONTH is zero-based, as the dialog expects, so the month passes through without
		// adjustment.
		DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, this, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
				selectedDate.get(Calendar.DAY_OF_MONTH)
		);
		datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (minDate != null) {
			// The picker takes its limits as epoch milliseconds.
			datePickerDialog.getDatePicker().setMinDate(minDate.getTime().getTime());
		}
		if (maxDate != null) {
			datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime().getTime());
		}
		datePickerDialog.show();
	}

	@Override
	public void onDateSet(DatePicker datePicker, int y, int m, int d) {
		// Only year, month and day change, so the time-of-day fields keep their earlier values; a
		// pick in March arrives as m = 2.
		selectedDate.set(y, m, d);
		// The stored string uses the field's format, not the slash format shown in the text.
		setValue(new FieldContent(MTSCalendarUtil.format(selectedDate.getTime(), dateFormat), ContentType.DATE), Boolean.TRUE);
		getFieldParent().onFieldChanged(this);
	}

	public void setMinDate(final Date minDate) {
		if (this.minDate == null) {
			// The Calendar is created on the first call and reused afterwards.
			this.minDate = Calendar.getInstance();
		}
		this.minDate.setTime(minDate);
	}

	public void setMaxDate(final Date maxDate) {
		if (this.maxDate == null) {
			this.maxDate = Calendar.getInstance();
		}
		this.maxDate.setTime(maxDate);
		// On API levels above LOLLIPOP the stored maximum is replaced by the Calendar that
		// DateUtil.toEndOfDay returns for it; on LOLLIPOP and below it keeps the time given.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			this.maxDate = DateUtil.toEndOfDay(this.maxDate.getTime());
		}
	}

	public Date getDate() {
		return selectedDate.getTime();
	}

	/**
	 * Always formatted with DateUtil.formatSlashDate, whatever format the field uses.
	 */
	public String getDateAsString() {
		return DateUtil.formatSlashDate(getDate());
	}

	@Override
	public void setEnabled(final boolean enabled) {
		getEditText().setEnabled(enabled);
	}
}
