/*
 * Shows a fullscreen dialog for choosing between English and Turkish, with the language the
 * application currently uses already selected. The two radio buttons are kept mutually exclusive
 * by hand in onCheckedChanged, and the change listener sits only on the unchecked button. Saving
 * stores the checked language on the application, notifies an optional listener, empties the
 * network stack's request cache and then closes the dialog; the other button only closes it.
 */
package com.renribex.mobile.ui.dialogs.settings;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.LanguageType;

public class DialogTHYLanguage extends DialogTHYFullscreenAnimated implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Optional callback set through setLanguageChangeListener; when it is null, saving still
     * stores the language and clears the cache.
     */
    private LanguageChangeListener listener;
    private RadioButton englishCheckbox;
    private RadioButton turkishCheckbox;
    private MTSTextView dontSaveButton;
    private MTSTextView saveButton;

    public DialogTHYLanguage(final Context context) {
        super(context);
        setContentView(R.layout.layout_save_language_info);
        findViewById(R.id.title);
        dontSaveButton = (MTSTextView) findViewById(R.id.dont_save_button);
        dontSaveButton.setClickable(true);
        dontSaveButton.setOnClickListener(this);

        saveButton = (MTSTextView) findViewById(R.id.save_button);
        saveButton.setClickable(true);
        saveButton.setOnClickListener(this);


        englishCheckbox = (RadioButton) findViewById(R.id.english_checkbox);

        turkishCheckbox = (RadioButton) findViewById(R.id.turkish_checkbox);

	    // Any stored language other than the EN value, including an unrecognized one, selects
	    // Turkish. Only the unchecked button gets the listener, so the setChecked calls here fire
	    // no callback.
	    if (THYApplication.getInstance().getLanguage().equals(LanguageType.EN.getValue())) {
		    englishCheckbox.setChecked(true);
		    turkishCheckbox.setChecked(false);
		    turkishCheckbox.setOnCheckedChangeListener(this);
	    } else {
		    englishCheckbox.setChecked(false);
		    turkishCheckbox.setChecked(true);
		    englishCheckbox.setOnCheckedChangeListener(this);
	    }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.save_button:
                // The constructor and onCheckedChanged always leave one button checked, so one of
                // these branches runs.
                if (englishCheckbox.isChecked()) {
	                THYApplication.getInstance().setLanguage(LanguageType.EN.getValue());
                } else if (turkishCheckbox.isChecked()) {
	                THYApplication.getInstance().setLanguage(LanguageType.TR.getValue());
                }
                if (listener != null) {
                    listener.onLanguageChanged();
                }
                // Runs after the listener has been notified and before the dialog closes, so later
                // requests reuse no response cached before the switch.
                MTSNetworkStack.getInstance().getRequestQueue().getCache().clear();
                // falls through: saving also closes the dialog
            case R.id.dont_save_button:
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Fires only for the button that was unchecked, since only that button has the listener. After
     * checking it and unchecking the other, the handler moves the listener to the now unchecked
     * button. Calling setChecked(false) on a button without a listener triggers no nested
     * callback, so the handler cannot re-enter itself.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.turkish_checkbox:
                englishCheckbox.setChecked(false);
                turkishCheckbox.setChecked(true);
                turkishCheckbox.setOnCheckedChangeListener(null);
                englishCheckbox.setOnCheckedChangeListener(this);
                break;
            case R.id.english_checkbox:
                englishCheckbox.setChecked(true);
                turkishCheckbox.setChecked(false);
                turkishCheckbox.setOnCheckedChangeListener(this);
                englishCheckbox.setOnCheckedChangeListener(null);
                break;

            default:
                break;
        }
    }

    public interface LanguageChangeListener {
        void onLanguageChanged();
    }


    public final void setLanguageChangeListener(final LanguageChangeListener listener) {
        this.listener = listener;
    }

}
