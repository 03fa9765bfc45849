/*
 * Form for one infant passenger: name, surname, gender, birth date, a yes/no Turkish-citizen
 * choice and a citizenship number. When a listener is set, each edit of the four text fields and
 * each selector change runs validateInputs. That method marks fields in error as it goes, and its
 * result is passed to the InfantDetailsListener. A tap on the birth date field is only forwarded
 * to that listener. The internationalPnr flag decides whether an invalid citizenship number blocks
 * validity; the form state is saved in one Bundle owned by this view, and getInfant turns the
 * current input into a THYPaymentPassengerDetail.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorberix.mea.android.utils.MTSIdentificationNumberUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.models.SelectorType;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.TypeSelectorStatus;
import com.renribex.mobile.util.DateUtil;

public class InfantDetailsLayout extends LinearLayout implements TextWatcher, View.OnClickListener, TypeSelectorView.TypeSelectionListener {

    /**
     * When true, an invalid citizenship number still shows the field's error but no longer makes
     * validateInputs return false.
     */
    private boolean internationalPnr;

    /**
     * Callbacks to the host: onValidityChanged after edits and selector changes, and
     * onDetailsClicked when the birth date field is tapped.
     */
    public interface InfantDetailsListener {
        void onValidityChanged(InfantDetailsLayout layout, boolean isValid);

        void onDetailsClicked(InfantDetailsLayout layout);
    }

    @BindView(R.id.infant_detail_input_name)
    THYFloatingEditText editTextName;

    @BindView(R.id.infant_detail_input_surname)
    THYFloatingEditText editTextSurname;

    @BindView(R.id.infant_detail_selector_gender)
    TypeSelectorView selectorGender;

    @BindView(R.id.infant_detail_input_birth)
    THYFloatingEditText editTextBirthDate;

    @BindView(R.id.infant_detail_selector_citizenship)
    TypeSelectorView selectorTurkishCitizen;

    @BindView(R.id.infant_detail_input_citizenship)
    THYFloatingEditText editTextCitizenship;

    @BindView(R.id.infant_detail_info_text_citizenship)
    THYTextView textViewInfoCitizenship;



    /**
     * Null until setListener is called; edits and selector changes only run validateInputs when
     * this is set, so without a listener those fields are not marked in error by typing.
     */
    private InfantDetailsListener listener;

    public InfantDetailsLayout(Context context) {
        this(context, null);
    }

    public InfantDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, since the bound fields are found among
     * the inflated children; listeners are attached only after binding, when the fields are no
     * longer null.
     */
    public InfantDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_infant_details, this);
        setOrientation(LinearLayout.VERTICAL);

        ButterKnife.bind(this);

        final Resources resources = getResources();
        selectorGender.setListener(this);
        selectorTurkishCitizen.setListener(this);

        selectorGender.setTypeSelection(resources.getString(R.string.gender), SelectorType.GenderInfant);
        selectorTurkishCitizen.setTypeSelection(resources.getString(R.string.turkish_citizen), SelectorType.YesNo);

        // All four text fields share this watcher, so an edit in any of them revalidates the whole
        // form.
        editTextName.getEditText().addTextChangedListener(this);
        editTextSurname.getEditText().addTextChangedListener(this);
        editTextBirthDate.getEditText().addTextChangedListener(this);
        editTextCitizenship.getEditText().addTextChangedListener(this);

        // Only the birth date field gets a click handler; onClick forwards to onDetailsClicked
        // without checking which view was clicked.
        editTextBirthDate.getEditText().setOnClickListener(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under the "state" key so onRestoreInstanceState can pass
        // it back; the selector statuses are stored as Serializable TypeSelectorStatus values.
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", parcelable);
        bundle.putString("name", editTextName.getText().toString());
        bundle.putString("surname", editTextSurname.getText().toString());
        bundle.putString("birthDate", editTextBirthDate.getText().toString());
        bundle.putString("citizenshipNumber", editTextCitizenship.getText().toString());
        bundle.putSerializable("gender", selectorGender.getStatus());
        bundle.putSerializable("citizenship", selectorTurkishCitizen.getStatus());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the Bundle built by onSaveInstanceState. Setting the texts
        // fires afterTextChanged, so with a listener set the form is revalidated during restore.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("state"));
        editTextName.setText(bundle.getString("name"));
        editTextSurname.setText(bundle.getString("surname"));
        editTextBirthDate.setText(bundle.getString("birthDate"));
        editTextCitizenship.setText(bundle.getString("citizenshipNumber"));
        selectorGender.setStatus((TypeSelectorStatus) bundle.getSerializable("gender"));
        selectorTurkishCitizen.setStatus((TypeSelectorStatus) bundle.get("citizenship"));
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezing self only keeps the child views, whose ids repeat in every instance of this
        // layout, from saving their own state into the shared container; their content travels
        // only in this view's Bundle.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Paired with the freeze above: children are not restored from the container, only through
        // onRestoreInstanceState.
        super.dispatchThawSelfOnly(container);
    }

    @Override
    public final void onSelectionChanged(TypeSelectorView view, int positionSelected) {
        if (this.listener != null) {
            listener.onValidityChanged(this, validateInputs());
        }

        if (view.getId() == selectorGender.getId()) {

        } else if (view.getId() == selectorTurkishCitizen.getId()) {
            // positionSelected is compared with a button view id, not an index; the first
            // citizenship button enables the number field and focuses it.
            if (R.id.type_selector_button_first == positionSelected) {
                textViewInfoCitizenship.setEnabled(true);
                editTextCitizenship.setEnabled(true);
                editTextCitizenship.requestFocus();

                // For a domestic booking an invalid number is flagged at once, and false is
                // reported to the listener a second time.
                if (!isCitizenshipValid() && !this.internationalPnr) {
                    editTextCitizenship.setErrorEnabled(true);

                    if (this.listener != null) {
                        listener.onValidityChanged(this, false);
                    }
                }
            } else {

                // Any other choice disables the number field and its info text, drops its error
                // and clears its text.
                textViewInfoCitizenship.setEnabled(false);
                editTextCitizenship.setEnabled(false);
                editTextCitizenship.clearFocus();
                editTextCitizenship.setErrorEnabled(false);
                editTextCitizenship.clearText();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onDetailsClicked(InfantDetailsLayout.this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Outside the first citizenship choice the number field's error is dropped on every edit,
        // whether or not a listener exists.
        if (!selectorTurkishCitizen.isFirstSelected()) {
            editTextCitizenship.setErrorEnabled(false);
        }

        if (this.listener != null) {
            listener.onValidityChanged(this, validateInputs());
        }
    }

    /**
     * Checks run in a fixed order and return at the first failure, so later fields keep whatever
     * error flag they had: with an empty name, the surname, gender, birth date and citizenship
     * marks are left untouched, because the || also skips the surname check.
     */
    private boolean validateInputs() {

        if (!isEditTextValid(editTextName) || !isEditTextValid(editTextSurname)) {
            return false;
        }

        if(selectorGender.getStatus() == TypeSelectorStatus.UNDEFINED) {
            selectorGender.setError(true);
            return false;
        } else {
            selectorGender.setError(false);

            if (!isEditTextValid(editTextBirthDate)) {
                return false;
            }

            if (selectorTurkishCitizen.getStatus() == TypeSelectorStatus.UNDEFINED) {
                selectorTurkishCitizen.setError(true);
                return false;
            } else {
                selectorTurkishCitizen.setError(false);

                if (selectorTurkishCitizen.isFirstSelected()) {
                    // Only a domestic booking fails here. Example: with internationalPnr true and
                    // a number that MTSIdentificationNumberUtil.isValid rejects, the field shows
                    // its error, yet the method goes on to return true.
                    if(!this.internationalPnr && !isCitizenshipValid()) {
                        editTextCitizenship.setErrorEnabled(true);
                        return false;
                    }else {
                        if(!isCitizenshipValid()) {
                            editTextCitizenship.setErrorEnabled(true);
                        }else {
                            editTextCitizenship.setErrorEnabled(false);
                        }
                    }
                } else {
                    editTextCitizenship.setErrorEnabled(false);
                }
            }
        }

        return true;
    }

    /**
     * Sets the field's error flag as a side effect: on for empty text, off otherwise.
     */
    private static boolean isEditTextValid(THYFloatingEditText editText) {
        if (editText.isTextEmpty()) {
            editText.setErrorEnabled(true);
            return false;
        }
        editText.setErrorEnabled(false);
        return true;
    }

    private boolean isCitizenshipValid() {
        return MTSIdentificationNumberUtil.isValid(editTextCitizenship.getText().toString());
    }

    public String getName() {
        return editTextName.getText().toString();
    }

    public String getSurname() {
        return editTextSurname.getText().toString();
    }

    /**
     * Unlike validateInputs, checks only emptiness and changes no error flags.
     */
    public final boolean isNameAndSurnameValid() {
        return !editTextName.isTextEmpty() && !editTextSurname.isTextEmpty();
    }

    public String getCitizenshipNo() {
        return editTextCitizenship.getText().toString();
    }

    public String getBirthDate() {
        return editTextBirthDate.getText().toString();
    }

    public void setBirthDate(String text) {
        editTextBirthDate.setText(text);
    }

    public void setListener(InfantDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Only hides or shows the info text; validity is not recomputed here, so the new rule applies
     * from the next edit or selector change.
     */
    public void setInternationalPnr(boolean internationalPnr) {
        this.internationalPnr = internationalPnr;

        textViewInfoCitizenship.setVisibility(this.internationalPnr ? View.GONE : View.VISIBLE);
    }

    public THYPaymentPassengerDetail getInfant() {
        return new THYPaymentPassengerDetail.Builder()
                .firstName(getName())
                .lastName(getSurname())
                .male(!selectorGender.isFirstSelected())
                .birthDate(DateUtil.toDotDate(getBirthDate()))
                .citizenId(getCitizenshipNo())
                .build();
    }
}
