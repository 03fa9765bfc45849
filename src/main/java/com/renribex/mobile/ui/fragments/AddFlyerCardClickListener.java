/*
 * Toggles the flyer card fragment's editing flag on each tap. Leaving editing re-renders through
 * refreshCards, while entering it shows every checked row and relabels the button through
 * showDefaultCards.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

class AddFlyerCardClickListener
        implements View.OnClickListener
{

    // Variables
    private FragTHYFlyerCard cardInstance;

    AddFlyerCardClickListener(FragTHYFlyerCard frag)
    {
        // Constructor
        cardInstance = frag;
    }

    // Methods
    // region LISTENERS

    @Override
    public void onClick(View view)
    {
        if (cardInstance.editing)
        {
            cardInstance.editing = false;
            cardInstance.refreshCards();
        }
        else
        {
            cardInstance.editing = true;
            cardInstance.showDefaultCards();
        }
    }

}
