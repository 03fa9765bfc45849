/*
 * Maps each card tier to a string code and three Android resource ids: a card drawable, an info
 * bar background drawable and an info bar button color. All four values are set once in the
 * constructor and are only read through getters.
 */
package com.renribex.mobile.models;

import com.renribex.mobile.R;

public enum MilesAndSmilesCardType {

    /**
     * Arguments follow the constructor's order: type, card image, info bar background, button
     * color. Swapping two drawable ids would still compile but would show the wrong image.
     */
    CLASSIC("CLASSIC", R.drawable.card_red, R.drawable.miles_and_smiles_classic, R.color.ms_classic),
    CLASSIC_PLUS("CLASSIC_PLUS", R.drawable.card_grey, R.drawable.miles_and_smiles_classic_plus, R.color.ms_classic_plus),
    ELITE("ELITE", R.drawable.card_yellow, R.drawable.miles_and_smiles_elite, R.color.ms_elite),
    ELITE_PLUS("ELITE_PLUS", R.drawable.card_black, R.drawable.miles_and_smiles_elite_plus, R.color.ms_elite_plus);

    private String type;
    private int cardImageResId;
    private int infoBarBackgroundResId;
    private int infoBarButtonColorResId;

    MilesAndSmilesCardType(String type, int cardImageResId, int infoBarBackgroundResId, int infoBarButtonColorResId) {
        this.type = type;
        this.cardImageResId = cardImageResId;
        this.infoBarBackgroundResId = infoBarBackgroundResId;
        this.infoBarButtonColorResId = infoBarButtonColorResId;
    }

    public final String getType() {
        return type;
    }

    public final int getCardImageResId() {
        return cardImageResId;
    }

    public final int getInfoBarBackgroundResId() {
        return infoBarBackgroundResId;
    }

    public final int getInfoBarButtonColorResId() {
        return infoBarButtonColorResId;
    }
}
