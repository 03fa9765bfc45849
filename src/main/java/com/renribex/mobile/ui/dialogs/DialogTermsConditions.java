/*
 * Terms dialog in which Continue stays disabled until the terms checkbox is checked, tapping the
 * terms text opens the terms page, and two yes/no baggage questions are read back as survey
 * answers. Callers attach their own Cancel and Continue handlers, and the dialog does not dismiss
 * itself on either.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.network.request.model.checkin.SurveyQuestionAnswer;

import java.util.ArrayList;

public class DialogTermsConditions extends DialogTHYFullscreenAnimated {

    private final Button cancelButton;
    /**
     * Package-private so that TermsAcceptCheckedChangeListener can toggle it.
     */
    final Button continueButton;
    private final CheckBox termsCheckBox;
    private final RadioGroup baggageGroup;
    private ArrayList<SurveyQuestionAnswer> surveyAnswers;

    public DialogTermsConditions(Context context) {
        super(context);

        setContentView(R.layout.layout_terms_conditions);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        continueButton = (Button) findViewById(R.id.btn_continue);
        // Only a change of the checkbox enables it; it is not synced to the checkbox's initial
        // state.
        continueButton.setEnabled(false);
        termsCheckBox = ((CheckBox) findViewById(R.id.cb_accept_terms_conditions));
        // checkedListener is already set here because field initializers run before the
        // constructor body.
        termsCheckBox.setOnCheckedChangeListener(checkedListener);
        baggageGroup = ((RadioGroup) findViewById(R.id.rg_baggage));

        findViewById(R.id.rg_baggage23);
        findViewById(R.id.rb1_yes);
        findViewById(R.id.rb1_no);
        findViewById(R.id.rb2_yes);
        findViewById(R.id.rb2_no);

        ((TextView) findViewById(R.id.tv_accept_terms_conditions)).setOnClickListener(new TermsLinkClickListener(this));
    }

    /**
     * Enables continueButton whenever the box is checked and disables it again when the box is
     * unchecked.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new TermsAcceptCheckedChangeListener(this);

    /**
     * Replaces any earlier cancel listener; until this is called, Cancel does nothing.
     */
    public final void setCancelClickListener(View.OnClickListener clickListener) {
        cancelButton.setOnClickListener(clickListener);
    }

    public final void setContinueClickListener(View.OnClickListener clickListener) {
        continueButton.setOnClickListener(clickListener);
    }

    /**
     * Builds a fresh list on each call: question 0 is true only when rb1_yes is checked, question
     * 1 only when rb2_yes is, read from baggageGroup and rg_baggage23; no choice reads as false.
     */
    public final ArrayList<SurveyQuestionAnswer> getSurveyAnswers() {
        // Replacing the field leaves lists returned earlier unchanged.
        surveyAnswers = new ArrayList<>();
        surveyAnswers.add(new SurveyQuestionAnswer(0, baggageGroup.getCheckedRadioButtonId() == R.id.rb1_yes));
        surveyAnswers.add(new SurveyQuestionAnswer(1, ((RadioGroup) findViewById(R.id.rg_baggage23)).getCheckedRadioButtonId() == R.id.rb2_yes));
        return surveyAnswers;
    }
}
