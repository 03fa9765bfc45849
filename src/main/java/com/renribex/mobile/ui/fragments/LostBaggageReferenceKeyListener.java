/*
 * Starts a baggage search from keys in the reference-number field.
 */
package com.renribex.mobile.ui.fragments;

import android.view.KeyEvent;
import android.view.View;

class LostBaggageReferenceKeyListener implements View.OnKeyListener {
    private FragTHYLostBaggage fragment;

    LostBaggageReferenceKeyListener(FragTHYLostBaggage fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The value -4 is compared against keyCode directly, so this search runs before any action
        // check.
        if (keyCode == -4) {
            this.fragment.searchBaggage();
        } else {
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == 160) {
                    this.fragment.searchBaggage();
                }
            }
        }
        // Returning false leaves the key unconsumed, so the field still handles it normally.
        return false;
    }
}
