/*
 * Each constant describes a two-option choice by pairing two Android string resource ids, one for
 * the first option and one for the second.
 */
package com.renribex.mobile.models;

import com.renribex.mobile.R;

public enum SelectorType {

    /**
     * The order matters: the first id fills the first option, so here the female label comes first
     * and the male label second.
     */
    Gender(R.string.ms_female, R.string.ms_male),
    GenderTitle(R.string.title_mrs, R.string.title_mr),
    GenderInfant(R.string.title_girl, R.string.title_boy),
    YesNo(R.string.yes, R.string.no),
    CabinType(R.string.button_economy, R.string.button_business);

    private int firstSelectionResId;

    private int secondSelectionResId;

    SelectorType(int firstSelectionResId, int secondSelectionResId) {
        this.firstSelectionResId = firstSelectionResId;
        this.secondSelectionResId = secondSelectionResId;
    }

    public final int getFirstSelectionResId() {
        return this.firstSelectionResId;
    }

    public final int getSecondSelectionResId() {
        return this.secondSelectionResId;
    }
}
