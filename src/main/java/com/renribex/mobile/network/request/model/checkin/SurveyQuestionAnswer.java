/*
 * Stores a yes or no answer for the survey question at a given index, in public mutable fields.
 */
package com.renribex.mobile.network.request.model.checkin;

import java.io.Serializable;

public class SurveyQuestionAnswer implements Serializable {
    public int questionIndex;
    public boolean isConfirmed;

    public SurveyQuestionAnswer(int questionIndex, boolean isConfirmed) {
        this.questionIndex = questionIndex;
        this.isConfirmed = isConfirmed;
    }

}
